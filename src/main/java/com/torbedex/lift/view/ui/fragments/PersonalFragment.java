/*
 * Runs the personal tab of the home screen: a top bar with an achievements icon, a
 * login/register/forgot-password panel, and a RecyclerView. The list's PersonalAdapter shows
 * either the user's habits (tab 1) or paged habit records (tab 0). The host MainHomeActivity calls
 * back through HomeActionCallback, and those callbacks reload habits from HabitManager, load
 * missing records, or clear everything. Habit-record and user-detail fetches use RequestHandle
 * fields that are null when idle, which limits each to one at a time; they are cancelled on pause
 * and when the view is destroyed. Changing the avatar runs take or pick, then crop to a 150x150
 * cache file, then a Base64 upload.
 */
package com.torbedex.lift.view.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.FileUploadParams;
import com.torbedex.lift.http.request.GenUserPageParams;
import com.torbedex.lift.http.request.OptionalFriendParams;
import com.torbedex.lift.http.response.IHabitRecordRes;
import com.torbedex.lift.http.response.IUserDetailRes;
import com.torbedex.lift.http.response.IUserPhotoRes;
import com.torbedex.lift.utils.FileUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.adapter.PersonalAdapter;
import com.torbedex.lift.view.adapter.PersonalListener;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitRecord;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.MainHomeActivity;
import com.torbedex.lift.view.ui.activity.HomeActionCallback;
import com.torbedex.lift.view.widget.DialogBuilder;
import com.torbedex.lift.view.widget.ListAlertDialog;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class PersonalFragment extends BaseFragment implements HomeActionCallback {

	/**
	 * Unlike onPause, this also empties habits and records. uploadRequest is left untouched.
	 */
	private void cancelRequests() {
		if (habitRecordRequest != null) {
			habitRecordRequest.cancel(true);
			habitRecordRequest = null;
		}
		if (userDetailRequest != null) {
			userDetailRequest.cancel(true);
			userDetailRequest = null;
		}
		if (habits != null) {
			habits.clear();
		}
		if (records != null) {
			records.clear();
		}
	}

	/**
	 * Returns early before bindViews has run. Otherwise it sets the title to the nickname and
	 * shows whichever panel matches whether UserSession has a user id.
	 */
	private void updateLoginView() {
		if (loggedInView == null || loggedOutView == null) {
			return;
		}
		tvcent.setText(UserSession.getInstance().getNickName());
		if (UserSession.getInstance().hasUserId()) {
			loggedInView.setVisibility(View.VISIBLE);
			loggedOutView.setVisibility(View.GONE);
		} else {
			loggedInView.setVisibility(View.GONE);
			loggedOutView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Linear scan by Id. i reaches len only when no habit matched, and the final check turns that
	 * case into null. habitId must be non-null, because equals is called on it.
	 */
	HabitMyself findHabit(String habitId) {
		Object object = null;
		int i = 0;
		int len = habits.size();
		while (i < len) {
			object = habits.get(i);
			if (habitId.equals(((HabitMyself) object).Id)) {
				break;
			}
			i++;
		}
		return i < len ? (HabitMyself) object : null;
	}

	private void cropPhoto(Uri uri) {
		// The crop always writes to the same cache file, so each crop replaces the last, and
		// uploadAvatar later reads this same file.
		tempCropPhotoFile = FileUtils.touchCacheFile(activity, "tempCropPhoto.jpg");
		// Asks for a 1:1 crop scaled to 150x150 and written to EXTRA_OUTPUT. With return-data
		// false, the image comes back through the file, not inside the result Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempCropPhotoFile));
		startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
	}

	private void bindViews(View root) {
		tvcent = (TextView) root.findViewById(R.id.tvTopTitle);
		tvcent.setTextColor(getResources().getColor(R.color.sixColor));
		// The title's parent gets the gradient, so the whole top bar is restyled, not just the
		// text.
		View pcent = (View) tvcent.getParent();
		pcent.setBackgroundResource(R.drawable.shape_gradient_top);
		ImageView ivright = (ImageView) root.findViewById(R.id.ivTopRightImg);
		ivright.setImageResource(R.drawable.achi_icon);
		ivright.setOnClickListener(clickListener);
		loggedInView = root.findViewById(R.id.linearLayout1);
		loggedOutView = root.findViewById(R.id.frameLayout);
		root.findViewById(R.id.tvLogin).setOnClickListener(clickListener);
		root.findViewById(R.id.tvRegister).setOnClickListener(clickListener);
		TextView tvFindPass = (TextView) root.findViewById(R.id.tvForgetPass);
		tvFindPass.setOnClickListener(clickListener);
		tvFindPass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
		recyclerView.addOnScrollListener(new RecordScrollListener(this));
	}

	void requestHabitRecords(String recordId) {
		// While a record request is pending, further calls are ignored. recordId goes to both the
		// request params and HabitRecordHandler, and loadIfNeeded always passes null.
		if (habitRecordRequest == null) {
			GenUserPageParams params = new GenUserPageParams(null, recordId);
			habitRecordRequest = HabitManager.getInstance().getHttpClient().post(activity,
					ApiUrls.sketchUserSysMsgUrl, params, new HabitRecordHandler(this, IHabitRecordRes.class, recordId));
		}
	}

	MainHomeActivity activity;
	/**
	 * The three request codes route results in onActivityResult, so their values must stay
	 * distinct.
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 8041;
	private View loggedInView;
	private TextView tvcent;
	public static final int REQUEST_CODE_PICK_PICTURE = 8043;
	public static final int REQUEST_CODE_CROP_PICTURE = 8044;
	File tempTakePhotoFile;
	File tempCropPhotoFile;
	RequestHandle habitRecordRequest;
	RequestHandle userDetailRequest;
	RequestHandle uploadRequest;
	ArrayList<HabitMyself> habits = new ArrayList<HabitMyself>();
	ArrayList<HabitRecord> records = new ArrayList<HabitRecord>();
	LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private View loggedOutView;
	com.torbedex.lift.view.adapter.PersonalAdapter adapter;
	/**
	 * While true, loadIfNeeded skips fetching an empty record list and updateListState hides the
	 * load-more row. onFinish resets it to false.
	 */
	boolean reachedEnd;
	private PersonalListener personalListener = new PersonalCenterClickListener(this);
	private View.OnClickListener clickListener = new LoginPanelClickListener(this);

	// tab 1 lists the user's habits, tab 0 the habit records
	final void loadIfNeeded() {
		if (adapter == null) {
			return;
		}
		// Tab 1 needs a signed-in user. If the home activity is visible and nobody is logged in or
		// logging in, the login screen is requested instead of loading. The refresh check runs
		// before the empty-list check, so a pending refresh refetches even when records exist or
		// reachedEnd is set.
		if (adapter.getTabIndex() == 1 && !activity.isHidden && !activity.isLoggedInOrLoggingIn()) {
			activity.showLogin();
		} else if (adapter.getTabIndex() == 0 && HabitManager.getInstance().needsRefresh()) {
			requestHabitRecords(null);
		} else if (adapter.getTabIndex() == 0 && !reachedEnd && records.size() == 0) {
			requestHabitRecords(null);
		}
	}

	private void reloadFromModel() {
		// Replaces the habits field with the model's list and pushes it to the adapter.
		habits = HabitManager.getInstance().getHabits(activity.getApplicationContext());
		refreshAdapter();
	}

	final void showPictureChooser() {
		DialogBuilder builder = new DialogBuilder(activity, 0).setMessage(R.string.choose_picture)
				.setItems(R.array.picture_opt).setNegativeListener(new TwoButtonDialogAdapter(this))
				.setItemListener(new ThreeButtonDialogAdapter(this));
		new ListAlertDialog(activity, builder).show();
	}

	/**
	 * Halts a running fling before the list's data is swapped.
	 */
	void prepareListSwitch() {
		recyclerView.stopScroll();
	}

	private void refreshAdapter() {
		if (adapter == null) {
			return;
		}
		if (adapter.getTabIndex() == 1) {
			// Only the current tab's list is pushed to the adapter.
			adapter.setHabits(habits, true);
		} else if (adapter.getTabIndex() == 0) {
			adapter.setRecords(records, true);
		}
		updateListState();
	}

	@SuppressWarnings("deprecation")
	private void requestUserDetail() {
		if (userDetailRequest == null) {
			OptionalFriendParams params = new OptionalFriendParams(null);
			UserDetailHandler handler = new UserDetailHandler(this, IUserDetailRes.class);
			userDetailRequest = HabitManager.getInstance().getHttpClient().post(activity, ApiUrls.followDetailUrl,
					params, handler);
		}
	}

	final void takePhoto() {
		tempTakePhotoFile = FileUtils.touchCacheFile(activity, "tempTakePhoto.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempTakePhotoFile));
		startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
	}

	final void pickPhoto() {
		Intent intent = new Intent(activity, com.torbedex.lift.view.ui.activity.AlbumFilesListActivity.class);
		startActivityForResult(intent, REQUEST_CODE_PICK_PICTURE);
	}

	private void uploadAvatar() {
		// Skips the upload without a user id or without a non-empty crop file, so a cancelled or
		// failed crop sends nothing.
		if (UserSession.getInstance().getUserId().length() == 0 || tempCropPhotoFile == null || !tempCropPhotoFile.isFile()
				|| tempCropPhotoFile.length() == 0) {
			return;
		}
		byte[] data = FileUtils.readBytes(tempCropPhotoFile);
		String photoBase64 = null;
		try {
			// Base64.DEFAULT wraps lines every 76 characters, and that wrapped string is what goes
			// into FileUploadParams.
			photoBase64 = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (photoBase64 == null || photoBase64.length() == 0) {
			return;
		}
		String fileName;
		// A path ending in png yields the name 0.png; any other ending yields 0.jpg.
		if (tempCropPhotoFile.getAbsolutePath().toLowerCase(Locale.getDefault()).endsWith("png")) {
			fileName = "0.png";
		} else {
			fileName = "0.jpg";
		}
		// The dismiss listener is built with this fragment, whose uploadRequest holds the handle
		// of the upload started below.
		showProgressDialog(R.string.upload_please_wait, true)
				.setOnDismissListener(new CancelRequestOnDismissListener(this));
		FileUploadParams params = new FileUploadParams(photoBase64, fileName, 0);
		// The handler receives the raw image bytes as well as the expected response type.
		AvatarUploadHandler handler = new AvatarUploadHandler(this, IUserPhotoRes.class, data);
		uploadRequest = HabitManager.getInstance().getHttpClient().post(activity, ApiUrls.uploadPictureUrl, params, handler);
	}

	@Override
	public void onCancel() {
		reloadFromModel();
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onStarted() {
		// Callbacks can arrive before onActivityCreated has set activity; until then they are
		// ignored.
		if (activity != null) {
			// When the home activity is visible, this loads whatever the current tab lacks. When
			// it is hidden, it only reloads habits from the model.
			if (!activity.isHidden) {
				loadIfNeeded();
			} else {
				this.onCancel();
			}
		}
	}

	@Override
	public void onFinish() {
		// Resets to the logged-out state: requests cancelled, lists and adapter data emptied,
		// reachedEnd cleared.
		cancelRequests();
		updateListState();
		if (adapter != null) {
			adapter.clearData();
		}
		reachedEnd = false;
	}

	@Override
	public void onError() {
		reloadFromModel();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (habitRecordRequest != null) {
			habitRecordRequest.cancel(true);
			habitRecordRequest = null;
		}
		if (userDetailRequest != null) {
			userDetailRequest.cancel(true);
			userDetailRequest = null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// Only signed-in users get the time-format refresh and the user-detail fetch.
		// requestUserDetail does nothing while an earlier call is still pending.
		if (UserSession.getInstance().hasUserId()) {
			if (adapter != null) {
				adapter.refreshTimeFormat();
			}
			requestUserDetail();
		}
	}

	void removeImageCache(String photoUrl) {
		if (!TextUtils.isEmpty(photoUrl)) {
			// Evicts the disk-cached image at the resolved URL, so the next display of that URL is
			// not served from the disk cache. Empty or null input does nothing.
			String url = ApiUrls.resolveUrl(photoUrl);
			DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
		}
	}

	protected void updateListState() {
		if (adapter == null) {
			return;
		}
		if (adapter.getTabIndex() == 1) {
			adapter.setHasLoadingMore(false);
		} else if (adapter.getTabIndex() == 0) {
			// The load-more row shows only on tab 0 when paging is not exhausted and at least one
			// record exists. For example, 0 records gives no loader even while reachedEnd is
			// false.
			if (reachedEnd || adapter.getRecordCount() == 0) {
				adapter.setHasLoadingMore(false);
			} else {
				adapter.setHasLoadingMore(true);
			}
		}
		updateLoginView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (MainHomeActivity) getActivity();
		View contentView = inflater.inflate(R.layout.fragment_personal, null);
		bindViews(contentView);
		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results stop here; any other result code is processed.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_TAKE_PICTURE:
			// The camera wrote its image to tempTakePhotoFile, so that file's Uri feeds the
			// cropper instead of the result Intent.
			Uri tempUri = Uri.fromFile(tempTakePhotoFile);
			if (tempUri != null) {
				cropPhoto(tempUri);
			}
			break;
		case REQUEST_CODE_PICK_PICTURE:
			Uri uri = data.getData();
			String authority = uri.getAuthority();
			// A picked Uri with no authority is reported by toast as an unusable picture, and
			// nothing is cropped.
			if (!TextUtils.isEmpty(authority)) {
				cropPhoto(uri);
			} else {
				ToastUtils.showToastRes(activity, R.string.user_inexistence_picture);
			}
			break;
		case REQUEST_CODE_CROP_PICTURE:
			// The cropped image is read from tempCropPhotoFile, not from data; data only has to be
			// non-null.
			if (data != null) {
				uploadAvatar();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MainHomeActivity) getActivity();
		activity.setHomeActionCallback(this);
		// The adapter, layout manager and sticky-header decoration are set up here, after
		// onCreateView has found recyclerView.
		adapter = new PersonalAdapter(activity, personalListener);
		adapter.setHasTopItem(true);
		recyclerView.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		StickyRecyclerHeadersDecoration stickyHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
		recyclerView.addItemDecoration(stickyHeadersDecoration);
		// A stored user id loads habits and possibly records. Otherwise onFinish puts the list
		// into its cleared state.
		if (UserSession.getInstance().hasUserId()) {
			reloadFromModel();
			loadIfNeeded();
		} else {
			onFinish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// cancelRequests also empties both lists, and stopScroll halts any fling on the list being
		// torn down.
		cancelRequests();
		if (recyclerView != null) {
			recyclerView.stopScroll();
		}
	}

}
