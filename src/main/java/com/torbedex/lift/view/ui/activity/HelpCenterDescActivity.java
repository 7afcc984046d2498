/*
 * Shows one help-center question and its answer, passed in the "FAQTitle" and "FAQContent" intent
 * extras, under a fixed title bar with a back arrow.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.BaseActivity;

public class HelpCenterDescActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desc);
        setupViews();
    }


    @Override
    protected void setupViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new HelpCenterDescClickListener(this));
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(R.string.faq_desc);

        // The extras bundle must be present; both texts are read from it.
        Bundle bundle = getIntent().getExtras();
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(bundle.getString("FAQTitle"));
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(bundle.getString("FAQContent"));
    }

}
