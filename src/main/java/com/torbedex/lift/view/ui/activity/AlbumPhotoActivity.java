/*
 * Shows one photo folder as a grid, with the confirm and preview buttons following the count of
 * PhotoLibrary's shared selection. Because the selection lives in PhotoLibrary rather than here,
 * the preview screen edits the same choice and this screen redraws from it when the preview
 * returns. onCreate must resolve the folder before setupViews, which reads the folder's name;
 * without a folder the screen closes instead.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.PhotoLibrary;
import com.torbedex.lift.view.model.bean.PhotoFileInfo;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * The photos of the folder whose position is under TransientStore key 11, three a row; up to 9
 * are chosen. Confirm (here or in the preview) answers 999.
 */
public class AlbumPhotoActivity extends BaseActivity {
	PhotoFileInfo album;
	PhotoGridAdapter adapter;
	private Button confirmButton;
	private Button previewButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_photo);
		// Anything other than an Integer, including nothing at all, leaves album null and ends the
		// screen below.
		Object position = TransientStore.take(11);
		if (position instanceof Integer) {
			album = PhotoLibrary.getInstance().getAlbum(this, (Integer) position);
		}
		if (album == null) {
			finish();
			return;
		}
		setupViews();
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(album.mFileName);
		AlbumPhotoClickListener clickListener = new AlbumPhotoClickListener(this);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(clickListener);
		previewButton = (Button) findViewById(R.id.btnModifiction);
		previewButton.setOnClickListener(clickListener);
		adapter = new PhotoGridAdapter(this);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AlbumPhotoItemClickListener(this));
		refreshCheckedState();
	}

	/** Shows the chosen count on confirm; confirm and preview need a choice. */
	final void refreshCheckedState() {
		int count = PhotoLibrary.getInstance().getCount();
		// With 3 photos chosen, the button reads the finish text followed by (3/9).
		confirmButton.setText(getString(R.string.finish) + "(" + count + "/9)");
		confirmButton.setEnabled(count > 0);
		previewButton.setEnabled(count > 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && resultCode == 999) {
			// Result 999 from request 11 is passed up unchanged, so a caller waiting for 999, as
			// AlbumFilesListActivity does, gets it too.
			setResult(999);
			finish();
			return;
		}
		// The preview may have changed the choice.
		adapter.notifyDataSetChanged();
		refreshCheckedState();
	}
}
