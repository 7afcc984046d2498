/*
 * Lists the help-center question titles from the faq_title string array in a vertical
 * RecyclerView. HelpCenterFaqClickListener handles both the back arrow and, through
 * HelpCenterAdapter, taps on the rows.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.adapter.HelpCenterAdapter;
import com.torbedex.lift.view.ui.BaseActivity;

public class HelpCenterFaqActivity extends BaseActivity {

    HelpCenterAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The same listener instance is given to the back arrow and to the adapter for its rows.
     */
    private View.OnClickListener clickListener = new HelpCenterFaqClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        setupViews();
    }


    @Override
    protected void setupViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(R.string.help_center);

        String[] helps = getResources().getStringArray(R.array.faq_title);
        adapter = new HelpCenterAdapter(helps, clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // setHasFixedSize is allowed because the list comes from a resource array that does not
        // change while the screen is open.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


}
