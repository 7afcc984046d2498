package com.torbedex.lift.http.request;

/**
 * Habit search by keyword (keySearchUrl); pageIndex = rows already listed.
 */
public class KeywordSearchParams extends BaseParams {

	public KeywordSearchParams(String keyword, int pageIndex) {
		put("Keyword", keyword);
		put("PageIndex", pageIndex);
	}
}
