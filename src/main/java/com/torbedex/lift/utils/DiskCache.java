package com.torbedex.lift.utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A cache directory: the total size, count and last-modified time of its files, counted in the
 * background by DirScanTask when the cache is created.
 */
public class DiskCache {
	final File cacheDir;
	final AtomicLong totalSize = new AtomicLong();
	final AtomicInteger fileCount = new AtomicInteger();
	final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

	public DiskCache(File cacheDir) {
		this.cacheDir = cacheDir;
		new Thread(new DirScanTask(this)).start();
	}

	static long fileSize(DiskCache cache, File file) {
		return file.length();
	}
}
