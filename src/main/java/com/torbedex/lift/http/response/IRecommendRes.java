/*
 * Gson target for the recommendation banner; each element of Value is read into a RecommendAlbum.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.RecommendAlbum;

import java.util.ArrayList;

/**
 * Recommended habits (banner).
 */
public class IRecommendRes extends BaseResponse {
	@Expose
	public ArrayList<RecommendAlbum> Value;
}
