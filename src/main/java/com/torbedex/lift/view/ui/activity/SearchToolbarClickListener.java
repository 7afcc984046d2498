/*
 * Dispatches clicks in SearchForActivity. The delete icon empties the search box and the results,
 * and the back image and the cancel text both leave the screen. The add control passes the row
 * index stored in its tag to onHabitClicked.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.umeng.analytics.MobclickAgent;

class SearchToolbarClickListener implements View.OnClickListener {
    final SearchForActivity activity;

    SearchToolbarClickListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDel:
                // setText("") also fires SearchForTextWatcher, which at once posts the search
                // runnable that clears the list again.
                this.activity.reachedEnd = false;
                this.activity.etSearch.setText("");
                this.activity.habits.clear();
                this.activity.updateListVisibility();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.updateListState();
                return;
            case R.id.ivTopLeftImg:
                this.activity.onBackPressed();
                return;
            case R.id.tvAdd:
                // The tag stored under R.id.tvAdd must be an Integer row index, since a missing
                // tag fails on unboxing.
                this.activity.onHabitClicked(((Integer) view.getTag(R.id.tvAdd)).intValue());
                return;
            case R.id.tvCancel:
                this.activity.onBackPressed();
                MobclickAgent.onEvent(this.activity, "Home-SearchBox-ClickCancel");
                return;
            default:
                return;
        }
    }
}
