/*
 * Applies the server reply to an avatar upload. A parsed, successful reply with a value stores the
 * new photo path in the session's user info and logs that user in again, evicts the old photo from
 * the image cache and saves the uploaded bytes to the disk cache under the new resolved URL. It
 * then refreshes the adapter, deletes both temporary photo files and shows a success toast. A
 * parsed reply that fails those checks shows a failure toast, other status codes show nothing, and
 * the progress dialog is dismissed after every reply.
 */
package com.torbedex.lift.view.ui.fragments;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.response.IUserPhotoRes;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class AvatarUploadHandler extends GsonHttpResponseHandler {
	final PersonalFragment owner;
	/**
	 * Bytes of the image that was sent, written to the disk cache under the new photo URL on
	 * success.
	 */
	final byte[] imageBytes;

	AvatarUploadHandler(PersonalFragment fragment,
			Class responseClass, byte[] imageBytes) {
		super(responseClass);
		owner = fragment;
		this.imageBytes = imageBytes;
	}

	public void handleAvatarUpload(String url,
			int statusCode, IUserPhotoRes response, String raw) {
		String photo;
		switch (statusCode) {
		case CODE_PARSED:
			if ((response != null) && (response.isSuccess())
					&& (response.Value != null)) {
				try {
					photo = response.Value.Original;
					UserInfo userInfo = UserSession.getInstance()
							.getUserInfo();
					if (userInfo != null) {
						// The old path is kept so its cached image can be removed once the session
						// holds the new one.
						String oldPhoto = userInfo.Photo;
						userInfo.Photo = photo;
						UserSession.getInstance().login(owner.activity,
								userInfo);
						owner.removeImageCache(oldPhoto);
					}
					// 将上传的图片直接写入新地址的磁盘缓存
					ImageLoader.getInstance().getDiskCache().save(ApiUrls.resolveUrl(photo),
							new ByteArrayInputStream(imageBytes), null);
					if (owner.adapter != null)
						owner.adapter.notifyDataSetChanged();
					if (owner.tempTakePhotoFile != null) {
						owner.tempTakePhotoFile.delete();
					}
					if (owner.tempCropPhotoFile != null) {
						owner.tempCropPhotoFile.delete();
					}
					ToastUtils.showToastRes(owner.activity, R.string.uploaded_image_succeed);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Breaking here skips the failure toast below, even when an exception was caught
				// inside the try.
				break;
			}
			ToastUtils.showToastRes(owner.activity, R.string.uploaded_image_fail);
			break;
		default:
			break;
		}
		owner.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String url, int statusCode,
			Object response, String raw) {
		handleAvatarUpload(url, statusCode, (IUserPhotoRes) response,
				raw);
	}
}
