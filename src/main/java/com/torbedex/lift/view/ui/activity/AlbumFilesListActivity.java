package com.torbedex.lift.view.ui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.adapter.PhotoAdapter;
import com.torbedex.lift.view.model.PhotoLibrary;
import com.torbedex.lift.view.model.bean.PhotoInfo;
import com.torbedex.lift.view.ui.BaseActivity;

import java.util.ArrayList;

/**
 * The device's photo folders ("最近照片" first). A folder opens AlbumPhotoActivity; when photos are
 * chosen there, this screen answers its caller with RESULT_OK and the media-store URI of the first
 * chosen photo as the result's data, as a gallery pick does.
 */
public class AlbumFilesListActivity extends BaseActivity {
	PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_files);
		setupViews();
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.photo_album);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new AlbumFilesClickListener(this));
		adapter = new PhotoAdapter(this);
		adapter.setPhotos(PhotoLibrary.getInstance().loadAlbums(this));
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && resultCode == 999) {
			ArrayList<PhotoInfo> photos = PhotoLibrary.getInstance().getSelectedPhotos();
			if (photos.size() > 0) {
				Intent result = new Intent();
				result.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.get(0).mId));
				setResult(RESULT_OK, result);
				finish();
			}
		}
	}
}
