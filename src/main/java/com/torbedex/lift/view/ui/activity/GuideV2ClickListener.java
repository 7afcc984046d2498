/*
 * Routes taps on the guide screen. The arrows move the activity's pager one page back or forward
 * with smooth scrolling, kept within pages 0 through 3, and confirm or back leave the guide.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gohkd.lift.R;

class GuideV2ClickListener implements View.OnClickListener {
    final GuideV2Activity activity;

    GuideV2ClickListener(GuideV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Example: on page 0 the left arrow computes max(-1, 0) = 0, so the pager stays on the
            // first page instead of going negative.
            case R.id.ivLeftArrow:
                // 上一张
                int pageLeft = Math.max(activity.viewPager.getCurrentItem() - 1, 0);
                activity.viewPager.setCurrentItem(pageLeft, true);
                break;

            // The upper bound 3 is the last index of the four pages GuideV2PagerAdapter reports,
            // so on page 3 the right arrow stays on page 3.
            case R.id.ivRightArrow:
                // 下一张
                int pageRight = Math.min(1 + activity.viewPager.getCurrentItem(),
                        3);
                activity.viewPager.setCurrentItem(pageRight, true);
                break;

            // Confirm and back share one path. Full screen ends, MainHomeActivity opens
            // only when isUsed is false, and then this screen closes.
            case R.id.btnConfirm:
            case R.id.ivBack:
                activity.exitFullScreen();
                if(!activity.isUsed){
                    activity.startActivity(new Intent(activity,MainHomeActivity.class));
                }
                activity.onBackPressed();
                break;

            default:
                break;
        }

    }
}
