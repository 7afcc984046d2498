package com.torbedex.lift.http.request;

/**
 * Picture upload (uploadPictureUrl): Base64 data, file name, type (0 avatar, 2 note photo).
 */
public class FileUploadParams extends BaseParams {

	public FileUploadParams(String fileData, String fileName, int type) {
		put("FileData", fileData);
		put("FileName", fileName);
		put("Type", type);
	}
}
