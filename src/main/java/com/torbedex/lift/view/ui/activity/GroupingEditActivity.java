/*
 * Lists the user's habit groups for reordering by drag, removal and editing, using
 * DragSortListView with drop, remove and item listeners. The top-right image opens group creation
 * through the shared click listener. Any edit that returns result 999 for request 46 sets changed.
 * On back, changed decides whether 999 is passed on to this screen's caller.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.view.adapter.GroupingEditAdapter;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.dslv.DragSortListView;

public class GroupingEditActivity extends BaseActivity {

    DragSortListView listView;
    GroupingEditAdapter adapter;
    private View.OnClickListener clickListener = new GroupingEditClickListener(this);
    /**
     * Set once a child screen reports a change; never reset while this screen lives.
     */
    boolean changed;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999 && 46 == requestCode) {
            changed = true;
            // The adapter is redrawn so the list shows the edited groups.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouping_edit);
        setupViews();
    }

    @Override
    protected void setupViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(R.string.edit_group);
        ImageView ivTopRightImg = (ImageView) findViewById(R.id.ivTopRightImg);
        ivTopRightImg.setImageResource(R.drawable.group_create);
        ivTopRightImg.setOnClickListener(clickListener);
        listView = (DragSortListView) findViewById(R.id.listview);
        listView.setDropListener(new GroupingEditDragListener(this));
        listView.setRemoveListener(new GroupingEditRemoveListener(this));
        adapter = new GroupingEditAdapter(this);
        adapter.setListener(new GroupingEditItemListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // setResult must run before super.onBackPressed, which finishes the activity, or the
            // caller would not receive 999.
            GroupingEditActivity.this.setResult(999);
        }
        super.onBackPressed();
        ActivityTransition.applyExitTransition(this, (byte) 102);
    }
}
