package com.loopj.android.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.http.Header;

/**
 * Parses the answer of a backend call with Gson into the class given to the constructor and hands
 * it to {@link #onActionMsg}, with one of the result codes below.
 */
public abstract class GsonHttpResponseHandler<T> extends TextHttpResponseHandler {
	/** Answer parsed (parsed is null for an empty body). */
	public static final int CODE_PARSED = 9990;
	/** HTTP error status; parsed holds the body when it is JSON, else null. */
	public static final int CODE_HTTP_ERROR = 9991;
	/** Answer whose body does not parse. */
	public static final int CODE_PARSE_ERROR = 9992;
	/** No answer: the connection failed. */
	public static final int CODE_CONNECT_ERROR = 9993;

	private final Class<T> responseClass;

	public GsonHttpResponseHandler(Class<T> responseClass) {
		this.responseClass = responseClass;
	}

	/**
	 * @param url    the request URL
	 * @param code   9990-9993
	 * @param parsed the parsed body or null
	 * @param raw    the body as text (the error message when there is no answer)
	 */
	public abstract void onActionMsg(String url, int code, T parsed, String raw);

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		T parsed;
		try {
			parsed = new Gson().fromJson(body, responseClass);
		} catch (JsonParseException e) {
			onActionMsg(requestUrl(), CODE_PARSE_ERROR, null, body);
			return;
		}
		onActionMsg(requestUrl(), CODE_PARSED, parsed, body);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		if (statusCode == 0) {
			onActionMsg(requestUrl(), CODE_CONNECT_ERROR, null, error != null ? error.toString() : null);
			return;
		}
		T parsed = null;
		try {
			parsed = new Gson().fromJson(body, responseClass);
		} catch (JsonParseException e) {
			// not JSON: parsed stays null
		}
		onActionMsg(requestUrl(), CODE_HTTP_ERROR, parsed, body);
	}

	private String requestUrl() {
		return getRequestURI() != null ? getRequestURI().toString() : null;
	}
}
