package com.torbedex.lift.http.request;

/**
 * Habits of a category (categorySubdivisionUrl); pageIndex = rows already listed.
 */
public class CollectionListParams extends BaseParams {

	public CollectionListParams(String categoryId, int pageIndex) {
		put("CategoryId", categoryId);
		put("PageIndex", pageIndex);
	}
}
