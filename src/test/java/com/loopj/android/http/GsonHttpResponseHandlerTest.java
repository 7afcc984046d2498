/*
 * Starts a local HTTP server that answers /keySearch with a chosen status and body. It posts a
 * form to it through AsyncHttpClient with a recording handler and pumps the main looper until the
 * handler's callback arrives. It then checks the result code, URL and parsed IKeySearchRes, for
 * one good answer and for an error status, a non-JSON body and a refused connection.
 */
package com.loopj.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torbedex.lift.http.response.IKeySearchRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** The answer of a backend call reaches the handlers as a parsed I*Res with its result code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonHttpResponseHandlerTest {
	private HttpServer server;

	/**
	 * Keeps the url, code and parsed object of the last callback; code stays 0 until onActionMsg
	 * runs, which post polls for.
	 */
	private static class Recorder extends GsonHttpResponseHandler<IKeySearchRes> {
		String url;
		int code;
		IKeySearchRes parsed;

		Recorder() {
			super(IKeySearchRes.class);
		}

		@Override
		public void onActionMsg(String url, int code, IKeySearchRes parsed, String raw) {
			this.url = url;
			this.code = code;
			this.parsed = parsed;
		}
	}

	/** Serves one answer (status, body) at /keySearch and returns its URL. */
	private String serve(int status, String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address to
		// build the URL.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/keySearch", exchange -> {
			// The length sent in the headers is the UTF-8 byte count, which differs from the
			// character count for the Chinese text in the bodies.
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/keySearch";
	}

	private static Recorder post(String url) throws InterruptedException {
		Recorder handler = new Recorder();
		AsyncHttpClient client = new AsyncHttpClient();
		client.setMaxRetriesAndTimeout(0, 0); // a refused connection is not tried again
		client.post(url, new RequestParams("Keyword", "跑步"), handler);
		// Runs the main looper's queued tasks, where the handler's callbacks are delivered, every
		// 10 ms for at most about 20 s, and stops as soon as a code is set.
		for (int i = 0; i < 2000 && handler.code == 0; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return handler;
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void answerIsParsedIntoItsResponseClass() throws Exception {
		String url = serve(200, "{\"Success\":true,\"ExceptionMsg\":null,\"Value\":{\"PageList\":"
				+ "[{\"Id\":\"h1\",\"Name\":\"跑步\",\"JoinCount\":3,\"HabitStatus\":2}],\"TotalRecord\":1}}");
		Recorder handler = post(url);

		assertEquals(9990, handler.code);
		assertEquals(url, handler.url);
		assertEquals(true, handler.parsed.isSuccess());
		assertEquals(1, handler.parsed.Value.TotalRecord);
		assertEquals("跑步", handler.parsed.Value.PageList.get(0).Name);
		assertEquals(3, handler.parsed.Value.PageList.get(0).JoinCount);
	}

	@Test
	public void failuresGetTheirCodes() throws Exception {
		Recorder httpError = post(serve(500, "{\"Success\":false,\"ExceptionMsg\":\"服务器错误\"}"));
		// Even a 500 body is parsed, so its error message reaches the handler.
		assertEquals(9991, httpError.code);
		assertEquals("服务器错误", httpError.parsed.ExceptionMsg);
		// Stops the first server before serve overwrites the field, since @After stops only the
		// latest one.
		stop();

		Recorder badBody = post(serve(200, "<html>busy</html>"));
		assertEquals(9992, badBody.code);
		assertNull(badBody.parsed);

		int closedPort;
		// Binds a free port and closes it at once, so nothing listens there when the post
		// connects.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Recorder noAnswer = post("http://localhost:" + closedPort + "/keySearch");
		assertEquals(9993, noAnswer.code);
		assertNull(noAnswer.parsed);
	}
}
