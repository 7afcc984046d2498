package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: RecommendAlbum
 * @Description: (推荐习惯, Id 为习惯Id)
 */
public class RecommendAlbum implements Serializable {
	@Expose
	public String Id;
	@Expose
	public String PicUrl;
}
