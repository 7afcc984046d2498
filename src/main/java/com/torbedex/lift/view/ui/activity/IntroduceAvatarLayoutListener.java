/*
 * Once the avatar row has been laid out, removes itself and works out dot sizes from the row's
 * measured height and width. It then hides the profile parent view and posts a request for today's
 * check-in users, limited to as many avatars as fit in one row.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.DetailPageParams;
import com.torbedex.lift.http.response.ITodayCompletedUserRes;
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.HabitManager;

class IntroduceAvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IntroduceActivity activity;
    final LinearLayout layout;

    IntroduceAvatarLayoutListener(IntroduceActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means the request is sent once, not again on each later
        // layout.
        if (Build.VERSION.SDK_INT >= 16) {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // The 3dp radius and the 6dp margin are converted to pixels and rounded.
        int dotRadius = Math.round(DensityUtils.dpToPx(activity, 3.0F));

        int dotMargin = Math.round(DensityUtils.dpToPx(activity, 6.0F));
        int dotHeight = layout.getHeight() - dotMargin * 2;
        // Example: a row 48px high and 600px wide, with radius 3 and margin 6, gives dotHeight
        // 48-12=36 and maxCount 600/(36+6)=14.
        int maxCount = layout.getWidth() / (dotHeight + dotRadius * 2);

        activity.findViewById(R.id.flProfileParent).setVisibility(View.GONE);

        HabitManager.getInstance().getHttpClient()
                .post(activity, ApiUrls.todayCheckUserUrl, new DetailPageParams(activity.habitId, null, maxCount), new IntroduceAvatarHandler(this, ITodayCompletedUserRes.class, dotRadius, dotMargin, dotHeight));

    }
}
