/*
 * Gson target for more comments: Value is a flat array of CommentObj, with no paging fields.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.CommentObj;

import java.util.ArrayList;

/**
 * More comments of a card.
 */
public class IMoreCommentRes extends BaseResponse {
	@Expose
	public ArrayList<CommentObj> Value;
}
