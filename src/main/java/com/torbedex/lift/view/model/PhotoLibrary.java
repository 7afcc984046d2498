/*
 * Singleton that caches the device's images as albums and tracks a photo selection. loadAlbums
 * queries the media store newest first, groups images by parent folder name, and puts up to 100 of
 * the newest into a leading recent album. It skips the rebuild when both the row count and the
 * newest image id match the last load. The selection is held twice, in photosById for lookups by
 * id and in photoOrder for the order of adding, and clearPhotos copies it into selectedPhotos
 * before emptying both.
 */
package com.torbedex.lift.view.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.torbedex.lift.view.model.bean.PhotoFileInfo;
import com.torbedex.lift.view.model.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint hint to use a SparseArray for the Long-keyed photosById map.
 */
@SuppressLint("UseSparseArrays") 
public class PhotoLibrary {
	/**
	 * Created eagerly, so getInstance finds the field already set.
	 */
	private static PhotoLibrary instance = new PhotoLibrary();
	private ArrayList<PhotoFileInfo> albums;
	private ArrayList<PhotoInfo> selectedPhotos;
	private HashMap<Long, PhotoInfo> photosById;
	private ArrayList<PhotoInfo> photoOrder;
	/**
	 * Row count at the last rebuild; it starts at 0, so the first query that returns any rows
	 * always rebuilds.
	 */
	private int lastCount;

	private PhotoLibrary() {
		albums = new ArrayList<PhotoFileInfo>();
		selectedPhotos = new ArrayList<PhotoInfo>();
		photosById = new HashMap<Long, PhotoInfo>();
		photoOrder = new ArrayList<PhotoInfo>();
	}


	public static PhotoLibrary getInstance() {
		if (instance == null) {
			synchronized (PhotoLibrary.class) {
				if (instance == null) {
					instance = new PhotoLibrary();
				}
			}
		}
		return instance;
	}

	/**
	 * Linear search of photoOrder by id, returning -1 when the id is absent.
	 */
	private int indexOfPhoto(long itemId) {
		PhotoInfo item;
		int index = -1;
		int count = photoOrder.size();
		for (int i = 0; i < count; i++) {
			item = photoOrder.get(i);
			if (itemId == item.mId) {
				index = i;
				break;
			}
		}
		return index;
	}

	// Returns a cursor positioned before the first row when the media store changed, else null.
	private Cursor queryMediaCursor(Context context) {
		Cursor cursor;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Uri uri = intent.getData();
		String[] cols = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED };
		ContentResolver cr = context.getContentResolver();

		cursor = cr.query(uri, cols, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return null;
		}
		// A changed row count means images were added or removed, so the albums are rebuilt.
		if (lastCount != cursor.getCount()) {
			return cursor;
		} else if (cursor.moveToNext()) {
			long itemId = cursor.getLong(0);
			if (albums.size() == 0) {
				// Rewinds so the moveToNext loop in loadAlbums starts at the first row.
				cursor.moveToPosition(-1);
				return cursor;
			}

			PhotoFileInfo recent = albums.get(0);
			if (recent.mPhotos == null || recent.mPhotos.size() == 0) {
				cursor.moveToPosition(-1);
				return cursor;
			}

			if (recent.mPhotos.get(0).mId != itemId) {
				cursor.moveToPosition(-1);
				return cursor;
			}

			// Nothing changed, so the cursor is closed here and the caller keeps the cached
			// albums.
			cursor.close();
			return null;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Rebuilds selectedPhotos in selection order from photoOrder entries whose id is still in
	 * photosById.
	 */
	private void refreshSelected() {
		PhotoInfo item;
		PhotoInfo selected;

		selectedPhotos.clear();
		int count = photoOrder.size();
		for (int i = 0; i < count; i++) {
			item = photoOrder.get(i);
			selected = photosById.get(item.mId);
			if (selected != null) {
				selectedPhotos.add(item);
			}
		}
	}

	/**
	 * Position 0 is the recent album whenever one was built; a position past the end gives null.
	 */
	public PhotoFileInfo getAlbum(Context context, int position) {
		ArrayList<PhotoFileInfo> albums = loadAlbums(context);
		return albums.size() > position ? albums.get(position) : null;
	}

	/**
	 * Returns the shared albums list itself, cleared and refilled on a rebuild, so lists returned
	 * earlier show the new contents.
	 */
	public ArrayList<PhotoFileInfo> loadAlbums(Context context) {
		Cursor cursor = queryMediaCursor(context);
		if (cursor == null) {
			return albums;
		} else {
			HashMap<String, ArrayList<PhotoInfo>> albumsMap = new HashMap<String, ArrayList<PhotoInfo>>();
			ArrayList<PhotoInfo> recent = new ArrayList<PhotoInfo>(100);
			// Counts down once for each photo that has a folder. Only the first 100 enter recent,
			// and the DATE_ADDED DESC order makes them the newest; the 101st photo finds 0 and is
			// skipped.
			int recentCount = 100;

			long itemId;
			String filePath;
			String dir;
			PhotoInfo item;
			ArrayList<PhotoInfo> photos;

			while (cursor.moveToNext()) {
				itemId = cursor.getLong(0);
				filePath = cursor.getString(1);
				File file = new File(filePath);
				File parentDir = file.getParentFile();
				// The album key is only the folder's name, so folders with the same name on
				// different paths merge into one album.
				dir = parentDir != null ? parentDir.getName() : null;

				item = new PhotoInfo(itemId, filePath, cursor.getLong(2));
				if (dir != null) {
					photos = albumsMap.get(dir);
					if (photos == null) {
						photos = new ArrayList<PhotoInfo>();
						photos.add(item);
						albumsMap.put(dir, photos);
					} else {
						photos.add(item);
					}

					if (recentCount > 0) {
						recent.add(item);
					}
					recentCount--;
				}
			}
			if (cursor != null) {
				// Recording the count lets the next queryMediaCursor skip an unchanged store.
				lastCount = cursor.getCount();
				cursor.close();
			}
			albums.clear();
			if (albumsMap.size() > 0) {
				PhotoFileInfo album;
				if (recent.size() > 0) {
					album = new PhotoFileInfo("最近照片");
					album.mPhotos = recent;
					albums.add(album);
				}
				// HashMap iteration order is unspecified, so the folder albums after the recent
				// one come in no fixed order.
				for (Map.Entry<String, ArrayList<PhotoInfo>> albumItem : albumsMap.entrySet()) {
					album = new PhotoFileInfo(albumItem.getKey());
					album.mPhotos = albumItem.getValue();
					albums.add(album);
				}
			}
			return albums;
		}
	}

	/**
	 * Adding an existing id moves it to the end of photoOrder, so adding A, B, then A gives B, A.
	 * photoOrder keeps the earlier PhotoInfo instance while photosById holds the new one.
	 */
	public void addPhoto(PhotoInfo photo) {
		photosById.put(photo.mId, photo);
		int index = indexOfPhoto(photo.mId);
		if (-1 != index) {
			photo = photoOrder.remove(index);
			photoOrder.add(photo);
		} else {
			photoOrder.add(photo);
		}
	}

	public boolean containsPhoto(long itemId) {
		return photosById.get(itemId) != null;
	}

	/**
	 * Returns a new list of the photoOrder entries found in photosById, or null rather than an
	 * empty list when nothing is selected.
	 */
	public ArrayList<PhotoInfo> getPhotoList(Context context) {
		PhotoInfo item;
		PhotoInfo selected;
		ArrayList<PhotoInfo> copyList = null;
		int count = photoOrder.size();

		if (count > 0) {
			copyList = new ArrayList<PhotoInfo>(count);
			for (int i = 0; i < count; i++) {
				item = photoOrder.get(i);
				selected = photosById.get(item.mId);
				if (selected != null) {
					copyList.add(item);
				}
			}
		}
		return copyList;
	}

	/**
	 * refreshSelected must run before the clears, or the copy would be empty.
	 */
	public void clearPhotos() {
		refreshSelected();
		photoOrder.clear();
		photosById.clear();
	}

	/**
	 * The selection as it stood at the last clearPhotos, in selection order.
	 */
	public ArrayList<PhotoInfo> getSelectedPhotos() {
		return selectedPhotos;
	}

	/**
	 * The map entry is removed by id, while photoOrder.remove(Object) matches with
	 * PhotoInfo.equals.
	 */
	public void removePhoto(PhotoInfo photo) {
		photosById.remove(photo.mId);
		photoOrder.remove(photo);
	}

	/**
	 * Counts selected photos, not images in the library.
	 */
	public int getCount() {
		return photosById.size();
	}

	public boolean hasPhotos() {
		return photosById.size() > 0;
	}
}
