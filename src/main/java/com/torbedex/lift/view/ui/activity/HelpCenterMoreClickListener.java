/*
 * Handles taps on the more-FAQ screen. When faqIndex equals 100, a row tap reopens this activity
 * with the tapped index passed as FAQIndex and the row's title. For any other faqIndex it opens
 * HelpCenterDescActivity with the row's title and the answer from getFaqAnswer. The top-left image
 * goes back.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;

class HelpCenterMoreClickListener implements View.OnClickListener {
    final HelpCenterMoreActivity activity;

    HelpCenterMoreClickListener(HelpCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.tvName:
                // Returns early while there is no adapter, because every title is read from it.
                if (activity.adapter == null) {
                    return;
                }
                if (activity.faqIndex == 100) {
                    // The tapped row's index is stored as an Integer tag under the tvName id.
                    int index = (Integer) v.getTag(R.id.tvName);

                    Bundle bundle = new Bundle();
                    bundle.putInt("FAQIndex", index);
                    bundle.putString("FAQTitle",
                            activity.adapter.getItem(index));
                    activity.openActivity(HelpCenterMoreActivity.class, bundle);

                } else {
                    int index = (Integer) v.getTag(R.id.tvName);

                    Bundle bundle = new Bundle();
                    bundle.putString("FAQTitle",
                            activity.adapter.getItem(index));
                    // The answer is looked up by both the screen's current faqIndex and the tapped
                    // row's index.
                    bundle.putString("FAQContent",
                            activity.getFaqAnswer(activity.faqIndex, index));
                    activity.openActivity(HelpCenterDescActivity.class, bundle);
                }

                break;

            default:
                break;
        }

    }
}
