/*
 * Creates a habit group or edits an existing one. The user enters a name and picks habits in a
 * RecyclerView. initData reads the "Action" extra. Action 1 loads the group from TransientStore
 * slot 46 and pre-selects its habits, and action 0 starts with nothing selected. validate must
 * pass before a save; the save itself is reached through GroupingCreateClickListener, shared by
 * the back and top-right buttons.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.HabitPickAdapter;
import com.torbedex.lift.view.model.HabitGroup;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;

import java.util.HashMap;

public class GroupingCreateActivity extends BaseActivity {

    private RecyclerView recyclerView;
    HabitPickAdapter adapter;
    EditText nameEdit;
    /**
     * 0 for create, 1 for edit, read from the intent extras.
     */
    int action;
    /**
     * Set only in edit mode, from the object taken out of TransientStore.
     */
    HabitGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouping_add);
        setupViews();
        // Must follow setupViews, because initData writes to nameEdit and recyclerView.
        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        action =  bundle.getInt("Action", 0);
        HashMap<String, Integer> selectedMap = null;
        // Action 1 edits an existing group, action 0 creates a new one
        if (action == 1) {
            group = (HabitGroup) TransientStore.take(46);
            nameEdit.setText(group.name);
            // Each habit id of the group becomes a key in the selection map, each with a count of
            // zero.
            selectedMap = HabitManager.createZeroCountMap(group.habitIds);
        } else if (action == 0) {
            // Any action other than 0 or 1 leaves selectedMap null when it reaches the adapter.
            selectedMap =  new HashMap<>();
        }
        adapter = new HabitPickAdapter(this, selectedMap);
        recyclerView.setAdapter(adapter);
    }

    private View.OnClickListener clickListener = new GroupingCreateClickListener(this);

    /**
     * The name is checked first, so at most one toast shows. An empty name fails even when habits
     * are picked.
     */
    final boolean validate() {
        boolean validate = false;
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(this, R.string.prompt_grouping_name_notnull);
        } else {
            if (!adapter.hasSelection()) {
                ToastUtils.showToastRes(this, R.string.prompt_grouping_habit_notnull);
            } else {
                validate = true;
            }
        }
        return validate;
    }


    @Override
    protected void setupViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
        nameEdit = (EditText) findViewById(R.id.etInput);
        // The name field's editor action goes to its own listener, separate from the button
        // listener.
        nameEdit.setOnEditorActionListener(new GroupingCreateEditorActionListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

}
