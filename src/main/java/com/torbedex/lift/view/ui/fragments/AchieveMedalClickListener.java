/*
 * Opens the medal detail screen when a row of an AchieveMedalScheFragment list is tapped, handing
 * the tapped achieve over through TransientStore under key 47. Rows of a type 1 list do nothing,
 * and neither do hidden achieves on a type 2 list.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.IAchieveListRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.ui.activity.AchieveMedalDialogActivity;

class AchieveMedalClickListener implements View.OnClickListener {
    final AchieveMedalScheFragment fragment;

    AchieveMedalClickListener(AchieveMedalScheFragment achieveMedalScheFragment) {
        this.fragment = achieveMedalScheFragment;
    }

    @Override
    public void onClick(View view) {
        // Type 1 lists, which the fragment draws in grayscale, ignore every tap.
        if (this.fragment.type != 1) {
            switch (view.getId()) {
                case R.id.linearLayout1:
                    int index = ((Integer) view.getTag(R.id.linearLayout1)).intValue();
                    IAchieveListRes.Achieve achieve = this.fragment.adapter.getAchieve(index);
                    // A Hidden value of 1 blocks the tap only on a type 2 list.
                    if (achieve != null && (this.fragment.type != 2 || achieve.Hidden != 1)) {
                        TransientStore.put(47, achieve);
                        this.fragment.openActivity(AchieveMedalDialogActivity.class, (byte) 0);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
