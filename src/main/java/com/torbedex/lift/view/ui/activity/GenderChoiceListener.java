/*
 * Applies a choice from the gender dialog. Item 0 or 1 sets the matching text, the displayed text
 * is sent as profile field 3, and the dialog closes.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.gohkd.lift.R;
import com.torbedex.lift.view.widget.ItemChoiceListener;

class GenderChoiceListener implements ItemChoiceListener {
    final UserInfoActivity activity;

    GenderChoiceListener(UserInfoActivity useinfoactivity) {
        activity = useinfoactivity;
    }

    @Override
    public void onItemChoose(DialogInterface dialog, int which, int id) {
        // Any other index leaves the text unchanged, but the current text is still sent.
        if (which == 0) {
            activity.genderView.setText(R.string.man);
        } else if (which == 1) {
            activity.genderView.setText(R.string.woman);
        }
        // 更新个人信息中的性别
        activity.updateProfileField(3,
                activity.genderView.getText().toString());
        dialog.dismiss();
    }
}
