/*
 * Empties both the memory cache and the disk cache of the shared ImageLoader, then toasts
 * cache_clear through the owning listener's SettingActivity.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheTask implements Runnable {
    final ClearCacheConfirmListener listener;

    ClearCacheTask(ClearCacheConfirmListener clearCacheConfirmListener) {
        this.listener = clearCacheConfirmListener;
    }

    @Override
    public void run() {
        try {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ToastUtils.showToastRes(this.listener.activity, R.string.cache_clear);
        } catch (Exception e) {
            // Any exception from clearing is printed and swallowed, so a failure shows no toast.
            e.printStackTrace();
        }
    }
}
