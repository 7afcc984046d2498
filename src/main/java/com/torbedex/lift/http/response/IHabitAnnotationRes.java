/*
 * Gson target for a page of notes; Value stays null when the answer has no Value key.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.AnnotationInfo;

import java.util.ArrayList;

/**
 * One page of notes.
 */
public class IHabitAnnotationRes extends BaseResponse {
	@Expose
	public ArrayList<AnnotationInfo> Value;
}
