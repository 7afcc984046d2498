/*
 * Packs data behind a text header of a 13-digit zero-padded millisecond timestamp, '-', a lifetime
 * in seconds and a space, and reads that header back to test for expiry or remove it. Example:
 * lifetime 60 gives the header "0001234567890-60 ". hasTimestamp checks the layout, splitTimestamp
 * splits it, and isExpired and stripTimestamp build on both.
 */
package com.torbedex.lift.utils;

class TimedPayload {

	/**
	 * Returns the first index whose byte equals chr, or -1.
	 */
	private static int indexOfByte(byte[] payload, char chr) {
		int idx = -1;
		for (int i = 0; i < payload.length; i++) {
			if (payload[i] == chr) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	private static String timestampPrefix(int lifetime) {
		String prefix = System.currentTimeMillis() + "";
		// Left-pads to 13 digits, so the '-' always sits at index 13.
		while (prefix.length() < 13) {
			prefix = "0" + prefix;
		}
		prefix += "-" + lifetime + " ";

		return prefix;
	}

	/**
	 * Throws when to < from. If to runs past the payload, the missing tail stays zero-filled.
	 */
	private static byte[] copyRange(byte[] payload, int from, int to) {
		int len = to - from;
		if (len < 0) {
			throw new IllegalArgumentException(from + " > " + to);
		}
		byte[] ret = new byte[len];
		System.arraycopy(payload, from, ret, 0, Math.min(payload.length - from, len));
		return ret;
	}

	/**
	 * Header bytes come from the platform default charset; the digits, '-' and space are ASCII in
	 * common charsets.
	 */
	static byte[] prefixWithTimestamp(int lifetime, byte[] data) {
		byte[] tsPrefix = timestampPrefix(lifetime).getBytes();
		byte[] mix = new byte[tsPrefix.length + data.length];

		System.arraycopy(tsPrefix, 0, mix, 0, tsPrefix.length);
		System.arraycopy(data, 0, mix, tsPrefix.length, data.length);

		return mix;
	}

	private static boolean isExpired(String data) {
		return isExpired(data.getBytes());
	}

	/**
	 * A payload with no valid header is never expired.
	 */
	private static boolean isExpired(byte[] data) {
		String[] parts = splitTimestamp(data);
		if (parts != null && parts.length == 2) {
			// remove 0 prefix
			String tsString = parts[0];
			// Strips leading zeros from the padded timestamp before parsing.
			while (tsString.startsWith("0")) {
				tsString = tsString.substring(1, tsString.length());
			}

			long timestamp = Long.valueOf(tsString);
			long lifetime = Long.valueOf(parts[1]);

			// lifetime is given in seconds
			if (System.currentTimeMillis() > timestamp + lifetime * 1000l) {
				return true;
			}
		}
		return false;
	}

	private static String stripTimestamp(String data) {
		if (data != null && hasTimestamp(data.getBytes())) {
			data = data.substring(data.indexOf(' ') + 1, data.length());
		}
		return data;
	}

	/**
	 * Drops everything up to and including the first space, leaving the original data.
	 */
	private static byte[] stripTimestamp(byte[] data) {
		if (hasTimestamp(data)) {
			data = copyRange(data, indexOfByte(data, ' ') + 1, data.length);
		}
		return data;
	}

	private static boolean hasTimestamp(byte[] data) {
		// Needs more than 15 bytes, '-' at index 13, and the first space after index 14 so the
		// lifetime has at least one digit.
		return data != null && data.length > 15 && data[13] == '-' && indexOfByte(data, ' ') > 14;
	}

	// split timestamp payload into timestamp and lifetime
	private static String[] splitTimestamp(byte[] payload) {
		String[] ret = null;
		if (hasTimestamp(payload)) {
			// Bytes 0 to 12 are the timestamp; bytes 14 up to the first space are the lifetime.
			String timestampStr = new String(copyRange(payload, 0, 13));
			String lifetimeStr = new String(copyRange(payload, 14, indexOfByte(payload, ' ')));

			ret = new String[] { timestampStr, lifetimeStr };
		}
		return ret;
	}

}
