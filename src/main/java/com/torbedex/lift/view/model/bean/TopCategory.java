/*
 * Gson model of a top habit category: id, name, picture URL and the subdivision names as plain
 * strings.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: TopCategory
 * @Description: (习惯大类)
 */
public class TopCategory implements Serializable {
	@Expose
	public String Id;
	@Expose
	public String Name;
	@Expose
	public String PicUrl;
	@Expose
	public ArrayList<String> TopSubdivision;
}
