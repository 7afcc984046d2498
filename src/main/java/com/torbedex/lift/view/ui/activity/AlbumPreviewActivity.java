/*
 * Pages through the list that PhotoLibrary.getPhotoList returns, with the title showing the page
 * number and the select mark showing whether that page's photo is in the shared selection.
 * setupViews fills in the first page by hand with onPageChanged(0) and refreshSelection, because
 * adding a page-change listener does not report the page already shown. fullScreen is read by
 * updateFullScreen to hide or show the top bar and the confirm button together.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.PhotoLibrary;
import com.torbedex.lift.view.model.bean.PhotoInfo;
import com.torbedex.lift.view.ui.BaseActivity;

import java.util.ArrayList;

/**
 * The chosen photos full size, one a page. The top-right mark takes a photo out of (or back into)
 * the choice; a tap on a photo hides or shows the bars; confirm answers 999.
 */
public class AlbumPreviewActivity extends BaseActivity {
	ArrayList<PhotoInfo> photoList;
	ViewPager viewPager;
	View selectButton;
	boolean fullScreen;
	PhotoTapListener photoTapListener = new PhotoTapListener(this);
	private View topBar;
	private Button confirmButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_preview);
		photoList = PhotoLibrary.getInstance().getPhotoList(this);
		// A null list closes the screen before any view is set up.
		if (photoList == null) {
			finish();
			return;
		}
		setupViews();
	}

	@Override
	protected void setupViews() {
		AlbumPreviewClickListener clickListener = new AlbumPreviewClickListener(this);
		topBar = findViewById(R.id.linearLayout1);
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		selectButton = findViewById(R.id.ivTopRightImg);
		selectButton.setOnClickListener(clickListener);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(clickListener);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new AlbumPagerAdapter(this));
		viewPager.addOnPageChangeListener(new AlbumPagerChangeListener(this));
		onPageChanged(0);
		refreshSelection();
	}

	final void onPageChanged(int position) {
		// Titles count from 1: the third of five photos reads 3/5.
		titleView.setText((position + 1) + "/" + photoList.size());
		// The mark is selected only while this photo's id is in the shared selection.
		selectButton.setSelected(PhotoLibrary.getInstance().containsPhoto(photoList.get(position).mId));
	}

	final void refreshSelection() {
		int count = PhotoLibrary.getInstance().getCount();
		confirmButton.setText(getString(R.string.finish) + "(" + count + "/9)");
		// Unlike the grid screen, only the confirm button depends on the count here.
		confirmButton.setEnabled(count > 0);
	}

	final void updateFullScreen() {
		// GONE takes the bars out of the layout rather than only out of sight.
		int visibility = fullScreen ? View.GONE : View.VISIBLE;
		topBar.setVisibility(visibility);
		confirmButton.setVisibility(visibility);
	}
}
