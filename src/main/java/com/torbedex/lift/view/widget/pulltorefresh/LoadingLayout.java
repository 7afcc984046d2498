package com.torbedex.lift.view.widget.pulltorefresh;

/** The state of the pull header, handed to OnRefreshListener on every change. */
public enum LoadingLayout {
	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
