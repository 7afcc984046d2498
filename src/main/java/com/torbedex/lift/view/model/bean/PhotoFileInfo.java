/*
 * An album by name with its photos; mPhotos stays null until the caller assigns a list.
 */
package com.torbedex.lift.view.model.bean;

import java.util.ArrayList;

/**
 * @ClassName: PhotoFileInfo
 * @Description: (相册: 名称与其中的照片)
 */
public class PhotoFileInfo {
	public String mFileName;
	public ArrayList<PhotoInfo> mPhotos;

	public PhotoFileInfo(String name) {
		mFileName = name;
	}
}
