/*
 * Process-wide handoff map that holds objects by int id until one take call removes them.
 */
package com.torbedex.lift.utils;

import android.util.SparseArray;

public class TransientStore {

	private static SparseArray<Object> store = new SparseArray<Object>();

	/**
	 * Each object is returned once: take removes it, and a second call or an unknown id gives
	 * null.
	 */
	public static Object take(int id) {
		Object obj = null;
		if (null != store) {
			obj = store.get(id);
			store.remove(id);
		}
		return obj;
	}

	/**
	 * A second put with the same id replaces the earlier object.
	 */
	public static void put(int id, Object obj) {
		if (null == store) {
			store = new SparseArray<Object>();
		}
		store.put(id, obj);
	}

}
