package com.torbedex.lift.view.widget;

import android.os.Bundle;

/** One page of a pager: its title, the fragment class shown and that fragment's arguments. */
public class GuidePage {
	public final String title;
	public final Class<?> fragmentClass;
	public final Bundle arguments;

	public GuidePage(String title, Class<?> fragmentClass, Bundle arguments) {
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}
}
