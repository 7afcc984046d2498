package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class MainHomeClickListener implements View.OnClickListener {

    final MainHomeActivity activity;

    MainHomeClickListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switches the home tab for a tapped bottom view, tinting the tabs before selecting the
        // tab by tag. Nothing happens until tabController exists.
        if (activity.tabController != null) {
            String tabId = "";
            // Tags map by index: view_1 to 0, relativeLayout1 to 1, view_3 to 2, view_4 to 3. Any
            // other id passes the initial empty tabId to both calls.
            switch (v.getId()) {
                case R.id.view_1:
                    tabId = activity.tabTags[0];
                    break;
                case R.id.view_3:
                    tabId = activity.tabTags[2];
                    break;
                case R.id.view_4:
                    tabId = activity.tabTags[3];
                    break;
                case R.id.relativeLayout1:
                    tabId = activity.tabTags[1];
                    break;
            }
            activity.tintTabs(tabId);
            activity.tabController.select(tabId);
        }
    }
}
