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
	 * Kept so the uploaded image can fill the disk cache under its new address after success.
	 */
	final byte[] imageBytes;

	AvatarUploadHandler(PersonalFragment paramPersonalFragment,
			Class paramClass, byte[] paramArrayOfByte) {
		super(paramClass);
		owner = paramPersonalFragment;
		imageBytes = paramArrayOfByte;
	}

	public void handleAvatarUpload(String paramString1,
			int paramInt, IUserPhotoRes paramIUserPhotoRes, String paramString2) {
		String str;
		switch (paramInt) {
		case CODE_PARSED:
			if ((paramIUserPhotoRes != null) && (paramIUserPhotoRes.isSuccess())
					&& (paramIUserPhotoRes.Value != null)) {
				try {
					str = paramIUserPhotoRes.Value.Original;
					UserInfo localUserInfo = UserSession.getInstance()
							.getUserInfo();
					if (localUserInfo != null) {
						// The old address is kept so its cache entry can be removed after the
						// session is saved with the new photo.
						String oldPhoto = localUserInfo.Photo;
						localUserInfo.Photo = str;
						UserSession.getInstance().login(owner.activity,
								localUserInfo);
						owner.removeImageCache(oldPhoto);
					}
					// 将上传的图片直接写入新地址的磁盘缓存
					ImageLoader.getInstance().getDiskCache().save(ApiUrls.resolveUrl(str),
							new ByteArrayInputStream(imageBytes), null);
					if (owner.adapter != null)
						owner.adapter.notifyDataSetChanged();
					// Temporary files are deleted only on success; a failed upload leaves them.
					if (owner.tempTakePhotoFile != null) {
						owner.tempTakePhotoFile.delete();
					}
					if (owner.tempCropPhotoFile != null) {
						owner.tempCropPhotoFile.delete();
					}
					ToastUtils.showToastRes(owner.activity, R.string.uploaded_image_succeed);
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				break;
			}
			// Reached only for status 9990 with an unusable response; other statuses show no
			// toast.
			ToastUtils.showToastRes(owner.activity, R.string.uploaded_image_fail);
			break;
		default:
			break;
		}
		// The progress dialog is closed for every status.
		owner.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String paramString1, int paramInt,
			Object paramObject, String paramString2) {
		handleAvatarUpload(paramString1, paramInt, (IUserPhotoRes) paramObject,
				paramString2);
	}
}
