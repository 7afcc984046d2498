/*
 * Lets the user write a text note for a habit, attach a cropped photo, and publish the note.
 * onCreate takes either a HabitDesc or a HabitMyself from TransientStore and closes at once if
 * neither arrives; the getters below read whichever one is set, checking HabitDesc first. A photo
 * comes from the camera or the album, goes through the system crop activity, and returns to
 * onActivityResult, which shows the cropped file in the icon. submitMsg posts the text, and
 * savePhoto copies the crop to a timestamped cache file and hands it to a background service; the
 * temp camera and crop files stay until deleteTempFiles removes them.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.TopicMsgParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.service.TimeConsumIntentService;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.FileUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitDesc;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.ui.fragments.PersonalFragment;
import com.torbedex.lift.view.widget.DialogBuilder;
import com.torbedex.lift.view.widget.ListAlertDialog;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 习惯点评
 */
public class AnnotationActivity extends BaseActivity {

	/**
	 * After onCreate, one of habitDesc and habitMyself is set and the other stays null.
	 */
	HabitDesc habitDesc;
	HabitMyself habitMyself;
	private ImageView iconView, slideView;
	ImageView deleteView;
	EditText inputView;
	/**
	 * Handle of the pending publish request; while it is non-null submitMsg sends nothing, and no
	 * method in this class sets it back to null.
	 */
	RequestHandle postRequest;
	/**
	 * Mirrors the "check_popup.disabled" setting; the slide toggle shows selected for the opposite
	 * value.
	 */
	boolean popupDisabled;
	/**
	 * Cache files: cameraFile receives the camera shot and cropFile the crop output;
	 * deleteTempFiles deletes both and sets them to null.
	 */
	private File cameraFile, cropFile;

	/**
	 * Used for local file URIs: shows the plus sign for an empty URI or a failed load, without
	 * disk caching.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.plus_sign_ico).showImageOnFail(R.drawable.plus_sign_ico).build();
	/**
	 * Same placeholders as imageOptions, plus disk caching; used for every value that is not a
	 * file URI, including null.
	 */
	private DisplayImageOptions cachedImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.plus_sign_ico).showImageOnFail(R.drawable.plus_sign_ico).cacheOnDisk(true).build();
	private View.OnClickListener clickListener = new AnnotationClickListener(this);

	/**
	 * Returns the GenId of whichever habit bean is set, HabitDesc first, or an empty string if
	 * neither is set.
	 */
	private String getGenId() {
		if (habitDesc != null) {
			return habitDesc.GenId;
		}
		if (habitMyself != null) {
			return habitMyself.GenId;
		}
		return "";
	}

	private String getUserMsg() {
		if (habitDesc != null) {
			return habitDesc.UserMsg;
		}
		if (habitMyself != null) {
			return habitMyself.UserMsg;
		}
		return "";
	}

	/**
	 * Only a HabitDesc can supply an existing photo; a HabitMyself or an empty thumbnail gives
	 * null, which loadImage shows as the plus sign.
	 */
	private String getThumbnailUrl() {
		if (habitDesc != null) {
			String thumb = habitDesc.getMsgPhotoThumbnail();
			if (!TextUtils.isEmpty(thumb)) {
				return ApiUrls.resolveUrl(thumb);
			}
		}
		return null;
	}

	/**
	 * A crop counts only when the file exists as a regular file with at least one byte, so an
	 * empty file left by a failed crop is ignored.
	 */
	private boolean hasPhotoFile() {
		return cropFile != null && cropFile.isFile() && cropFile.length() > 0;
	}

	private void startCrop(Uri photoUri) {
		// The crop box is the screen width minus 50 pixels at a 4:3 ratio; on a 1080-pixel-wide
		// screen that is 1030 by 772, since 1030*3/4 truncates from 772.5.
		final int croppedWidth = getResources().getDisplayMetrics().widthPixels - 50;
		final int croppedHeight = croppedWidth * 3 / 4;

		// The crop result is written to this cache file through EXTRA_OUTPUT rather than returned
		// as data, so the result step reads cropFile.
		cropFile = FileUtils.touchCacheFile(this, "tempCropPhoto.jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", croppedWidth);
		intent.putExtra("aspectY", croppedHeight);
		intent.putExtra("outputX", croppedWidth);
		intent.putExtra("outputY", croppedHeight);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		startActivityForResult(intent, PersonalFragment.REQUEST_CODE_CROP_PICTURE);
	}

	private void loadImage(String imageUrl) {
		DisplayImageOptions options = cachedImageOptions;
		// Local file URIs, such as the wrapped crop path, use the options without disk caching;
		// null, empty and other URLs use the disk-cached options.
		if (!TextUtils.isEmpty(imageUrl) && Scheme.ofUri(imageUrl) == Scheme.FILE) {
			options = imageOptions;
		}
		ImageLoader.getInstance().displayImage(imageUrl, iconView, options, new AnnotationImageLoadingListener(this));
	}

	private void loadPopupSetting() {
		// Calling updatePopupCheck right after reading also writes the same value back to the
		// store.
		popupDisabled = SettingsStore.getInstance().getBooleanOrFalse(this, "check_popup.disabled");
		updatePopupCheck();
	}

	/**
	 * Syncs the toggle with popupDisabled and saves it; call this after every change to
	 * popupDisabled.
	 */
	final void updatePopupCheck() {
		slideView.setSelected(!popupDisabled);
		SettingsStore.getInstance().putBoolean(this, "check_popup.disabled", popupDisabled);
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(getString(R.string.add_habit_annotction));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

		iconView = (ImageView) findViewById(R.id.ivIcon);
		iconView.setOnClickListener(clickListener);
		deleteView = (ImageView) findViewById(R.id.ivDel);
		deleteView.setOnClickListener(clickListener);

		Button topSaveBtn = (Button) findViewById(R.id.btnTopRightBtn);
		topSaveBtn.setOnClickListener(clickListener);
		topSaveBtn.setText(R.string.publish);

		inputView = (EditText) findViewById(R.id.etInput);
		inputView.setOnEditorActionListener(new AnnotationEditorActionListener(this));
		inputView.setText(getUserMsg());

		slideView = (ImageView) findViewById(R.id.ivSlide);
		slideView.setOnClickListener(clickListener);
		loadImage(getThumbnailUrl());
	}

	/**
	 * Shows the picked photo, or with null the plus sign; the delete icon only shows with a photo.
	 */
	final void setPickBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			iconView.setImageResource(R.drawable.plus_sign_ico);
		} else {
			iconView.setImageBitmap(bitmap);
		}
		deleteView.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
	}

	/**
	 * A file that is already null is skipped, so repeated calls do nothing extra.
	 */
	final void deleteTempFiles() {
		if (cameraFile != null) {
			cameraFile.delete();
			cameraFile = null;
		}
		if (cropFile != null) {
			cropFile.delete();
			cropFile = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, crop or album result changes nothing.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// takePhoto made the camera write to cameraFile, so cropping starts from that file and not
		// from the returned intent.
		if (requestCode == PersonalFragment.REQUEST_CODE_TAKE_PICTURE) {
			Uri photoUri = Uri.fromFile(cameraFile);
			if (photoUri != null) {
				startCrop(photoUri);
			}
			return;
		}
		if (requestCode == PersonalFragment.REQUEST_CODE_CROP_PICTURE) {
			// The crop is shown by wrapping its absolute path in a file URI, which makes loadImage
			// pick the options without disk caching.
			if (hasPhotoFile()) {
				loadImage(Scheme.FILE.wrap(cropFile.getAbsolutePath()));
			}
			return;
		}
		if (requestCode == PersonalFragment.REQUEST_CODE_PICK_PICTURE) {
			Uri uri = data.getData();
			// An album URI without an authority is not cropped; the user gets a toast instead.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				startCrop(uri);
				return;
			}
			ToastUtils.showToastRes(this, R.string.user_inexistence_picture);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_annotation);

		// The launching screen hands over the habit bean through TransientStore under this key.
		Object object = TransientStore.take(7);
		if (object != null) {
			if (object instanceof HabitDesc) {
				habitDesc = (HabitDesc) object;
			} else if (object instanceof HabitMyself) {
				habitMyself = (HabitMyself) object;
			}
		}
		// Without a habit bean there is no GenId to post against, so the screen closes before any
		// view is set up.
		if (habitDesc != null || habitMyself != null) {
			setupViews();
			loadPopupSetting();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Removes the temp files and cancels this screen's HabitManager requests before finishing.
		deleteTempFiles();
		HabitManager.getInstance().cancelRequests(this);
		finish();
		ActivityTransition.applyExitTransition(this, (byte) 102);
	}

	final void submitMsg() {
		if (postRequest == null) {
			final String desc = inputView.getText().toString();
			// Empty text is rejected with a toast and no request is sent; text of only spaces
			// passes this check.
			if (TextUtils.isEmpty(desc)) {
				ToastUtils.showToastRes(getApplicationContext(), R.string.please_input_context);
				return;
			}
			showProgressDialog(R.string.please_wait);
			// Posts the habit GenId with the text, and also passes the text to the response
			// handler.
			postRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.zoneUserMsgUrl, new TopicMsgParams(getGenId(), desc), new AnnotationSaveResponseHandler(this, BaseResponse.class, desc));
		}
	}

	final void takePhoto() {
		cameraFile = FileUtils.touchCacheFile(this, "tempTakePhoto.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, PersonalFragment.REQUEST_CODE_TAKE_PICTURE);
	}

	final void pickPhoto() {
		Intent intent = new Intent(this, AlbumFilesListActivity.class);
		startActivityForResult(intent, PersonalFragment.REQUEST_CODE_PICK_PICTURE);
	}

	final void showPickerDialog() {
		DialogBuilder builder = new DialogBuilder(this, 0);
		builder.setMessage(R.string.choose_picture);
		builder.setItems(R.array.picture_opt);
		builder.setNegativeListener(new AnnotationDialogCancelListener(this));
		builder.setItemListener(new AnnotationChoiceListener(this));
		new ListAlertDialog(this, builder).show();
	}

	/**
	 * Any existing photo on the HabitDesc is cleared first, so without a new crop the description
	 * ends up with no photo.
	 */
	final void savePhoto() {
		if (habitDesc != null) {
			habitDesc.cleanMsgPhoto();
		}
		// A new photo is stored only when there is a non-empty crop and a GenId; the copy's path
		// goes onto the HabitDesc and into a TimeConsumIntentService task.
		if (hasPhotoFile() && !TextUtils.isEmpty(getGenId())) {
			String path = copyCroppedPhoto();
			if (!TextUtils.isEmpty(path)) {
				if (habitDesc != null) {
					habitDesc.setMsgPhoto(path);
				}
				TimeConsumIntentService.startTask(getApplicationContext(), 2, getGenId(), path);
			}
		}
	}

	/**
	 * Copies the crop into a timestamped file in the "GDCameraTemp" cache folder and returns its
	 * path; returns null when there is no crop, the target file does not exist, or the copy is
	 * empty.
	 */
	private String copyCroppedPhoto() {
		if (hasPhotoFile()) {
			File picFile = FileUtils.getCacheFile(this, "GDCameraTemp", buildPhotoFileName());
			if (picFile != null && picFile.exists()) {
				FileUtils.copyFile(cropFile, picFile);
				if (picFile.length() > 0) {
					return picFile.getAbsolutePath();
				}
			}
		}
		return null;
	}

	/**
	 * The name is a 14-digit timestamp to the second plus ".jpg", so two saves within the same
	 * second get the same name.
	 */
	private String buildPhotoFileName() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date()) + ".jpg";
	}
}
