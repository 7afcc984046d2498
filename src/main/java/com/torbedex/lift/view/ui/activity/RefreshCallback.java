/*
 * Single callback for code that is told to refresh.
 */
package com.torbedex.lift.view.ui.activity;

public interface RefreshCallback {
    void onRefresh();
}
