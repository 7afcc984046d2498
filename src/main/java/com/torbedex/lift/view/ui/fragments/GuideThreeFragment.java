/*
 * Shows a fixed guide page by inflating guide_v2_3 with no parent; it keeps no state and wires no
 * listeners of its own.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.BaseFragment;

public class GuideThreeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.guide_v2_3, null);
    }
}
