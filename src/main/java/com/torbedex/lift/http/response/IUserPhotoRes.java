package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitDesc;

/**
 * Upload answer: the stored picture (Original, Thumbnail).
 */
public class IUserPhotoRes extends BaseResponse {
	@Expose
	public HabitDesc.UserMsgPhoto Value;
}
