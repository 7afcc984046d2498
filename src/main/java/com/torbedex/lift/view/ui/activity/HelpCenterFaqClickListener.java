/*
 * Handles taps on the FAQ list. The top-left image goes back. A question row opens
 * HelpCenterMoreActivity when it is the adapter's last position, and otherwise opens
 * HelpCenterDescActivity with that question's title and answer.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;

class HelpCenterFaqClickListener implements View.OnClickListener {
    final HelpCenterFaqActivity activity;

    HelpCenterFaqClickListener(HelpCenterFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.tvName:
                // The row index is stored as an Integer tag under the tvName id.
                int index = (Integer) v.getTag(R.id.tvName);

                if (activity.adapter.isLastPosition(index)) {
                    activity.openActivity(HelpCenterMoreActivity.class);
                } else {
                    // The answer comes from the faq_content string array at the same index as the
                    // title, so that array's order must match the adapter's items.
                    String title = activity.adapter.getItem(index);

                    String[] stringArray = activity.getResources().getStringArray(
                            R.array.faq_content);

                    // If the array is missing or too short, an empty answer is sent instead of
                    // throwing; for example, index 7 against 5 entries keeps the default.
                    String content = "";
                    if (stringArray != null && stringArray.length > index) {
                        content = stringArray[index];
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("FAQTitle", title);
                    bundle.putString("FAQContent", content);
                    activity.openActivity(HelpCenterDescActivity.class, bundle);
                }

                break;

            default:
                break;
        }

    }
}
