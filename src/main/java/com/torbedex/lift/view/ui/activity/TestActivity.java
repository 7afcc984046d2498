/*
 * Shows the activity_test layout, and its view setup does nothing.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void setupViews() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setupViews();
    }

}
