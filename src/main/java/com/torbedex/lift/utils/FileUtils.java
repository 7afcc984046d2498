/*
 * Static file helpers: locate or create cache directories and files, copy files, and read a file
 * or an asset whole into memory. Failures are caught and reported as null or a printed stack
 * trace, never thrown.
 */
package com.torbedex.lift.utils;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.http.util.EncodingUtils;

public final class FileUtils {

	/**
	 * The cache root comes from the image loader's StorageUtils. The subdirectory is created on
	 * demand, and the mkdirs result is not checked.
	 */
	public static File getCacheDir(Context ctx, String dirName) {
		File cacheDir = StorageUtils.getCacheDirectory(ctx);
		File albumsDir = new File(cacheDir, dirName);
		if (!albumsDir.exists()) {
			albumsDir.mkdirs();
		}
		return albumsDir;
	}

	/**
	 * Returns null only when creating a missing file throws; an existing file is returned as is.
	 */
	public static File getCacheFile(Context ctx, String dirName, String fileName) {
		File file = new File(getCacheDir(ctx, dirName), fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				file = null;
			}
		}
		return file;
	}

	/**
	 * Errors are printed, not thrown, so the caller gets no sign of failure, and the target may be
	 * partly written.
	 */
	public static void copyFile(File sourceFile, File targetFile) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		FileChannel iChannel = null;
		FileChannel oChannel = null;
		try {
			inputStream = new FileInputStream(sourceFile);
			outputStream = new FileOutputStream(targetFile);
			iChannel = inputStream.getChannel();
			oChannel = outputStream.getChannel();
			// Copies the whole source, from offset 0 to its current size, in one channel transfer.
			iChannel.transferTo(0, iChannel.size(), oChannel);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (iChannel != null) {
					iChannel.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (oChannel != null) {
					oChannel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * close stream quietly
	 * 
	 * @param in
	 */
	public static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignore) {
				// ignore closing exception
			}
		}
	}

	/**
	 * read file and get bytes
	 * 
	 * @param file
	 * @return file bytes
	 */
	public static byte[] readBytes(File file) {
		// Null means the file is missing, empty or unreadable; callers cannot tell which.
		if (null == file || !file.exists()) {
			return null;
		}
		byte[] bytes = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from available(), read in a single call.
			int length = in.available();
			if (length <= 0) {
				closeQuietly(in);
				return bytes;
			}
			bytes = new byte[length];
			in.read(bytes);
			in.close();
		} catch (Exception e) {
			// ignore reading exception
			bytes = null;
		} finally {
			closeQuietly(in);
		}
		return bytes;
	}

	/**
	 * Unlike getCacheFile, this uses the cache root with no subdirectory and returns the File even
	 * if creation failed.
	 */
	public static File touchCacheFile(Context ctx, String fileName) {
		File cacheDir = StorageUtils.getCacheDirectory(ctx);
		File file = new File(cacheDir, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException ignore) {
				// ignore exception, the file is returned anyway
			}
		}
		return file;
	}

	/**
	 * Returns null when the asset cannot be opened or read.
	 */
	public static String readAssetText(Context ctx, String fileName) {
		InputStream in = null;
		String response = null;
		try {
			in = ctx.getAssets().open(fileName);
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			// Bytes are decoded as UTF-8 regardless of the platform default.
			response = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response;
	}

}
