package com.torbedex.lift.view.widget.pulltorefresh;

/** The direction a pull came from: only pulling the list down from its start refreshes. */
public enum RefreshMode {
	PULL_FROM_START
}
