package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.IDataContrast;

/**
 * Comparison of the caller with another user.
 */
public class IDataContrastRes extends BaseResponse {
	@Expose
	public IDataContrast Value;
}
