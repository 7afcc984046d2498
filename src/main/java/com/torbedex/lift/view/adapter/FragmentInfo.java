/*
 * Pairs a fragment class with the argument bundle passed to Fragment.instantiate; both are fixed
 * at construction.
 */
package com.torbedex.lift.view.adapter;

import android.os.Bundle;

public final class FragmentInfo {
	final Class<?> fragmentClass;
	final Bundle arguments;

	public FragmentInfo(Class<?> fragmentClass, Bundle arguments) {
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}
}
