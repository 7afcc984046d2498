/*
 * Background scan that rebuilds a DiskCache's size and count totals from the files in its
 * directory and records each file's last-modified time.
 */
package com.torbedex.lift.utils;

import java.io.File;

class DirScanTask implements Runnable {

	final DiskCache owner;

	DirScanTask(DiskCache dc) {
		owner = dc;
	}

	@Override
	public void run() {
		File[] allFiles = owner.cacheDir.listFiles();
		int totalSize = 0;
		int totalCount = 0;

		if (allFiles != null) {
			for (File file : allFiles) {
				// Sizes come from DiskCache.fileSize and are summed into an int.
				totalSize += DiskCache.fileSize(owner, file);
				totalCount += 1;
				owner.fileTimes.put(file, file.lastModified());
			}
			// The totals are set only when listing succeeds; if listFiles returns null, the
			// earlier values stay.
			owner.totalSize.set(totalSize);
			owner.fileCount.set(totalCount);
		}
	}
}
