/*
 * Shows one tab of achieves in a RecyclerView and keeps it in step with the hosting
 * AchieveMedalScheActivity; the integer "type" argument picks the tab. onCreate reads the type and
 * onCreateView builds the list. onActivityCreated then registers the fragment with the activity
 * under that type, attaches an AchieveAdapter wired to AchieveMedalClickListener, and loads the
 * data. Later refreshes come through reload(), which pulls this type's list from the activity
 * again.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.view.adapter.AchieveAdapter;
import com.torbedex.lift.view.adapter.decoration.EdgeDividerDecoration;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.AchieveMedalScheActivity;
import com.torbedex.lift.view.ui.activity.Reloadable;

public class AchieveMedalScheFragment extends BaseFragment implements Reloadable {
    private AchieveMedalScheActivity activity;
    AchieveAdapter adapter;
    private View.OnClickListener itemClickListener = new AchieveMedalClickListener(this);
    private RecyclerView recyclerView;
    int type;

    private void initViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.addItemDecoration(new EdgeDividerDecoration(getResources().getColor(R.color.twoColor)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achieve_sche, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void reload() {
        // Needs both the activity and the adapter, so it works only from onActivityCreated onward.
        this.adapter.setAchieves(this.activity.getAchieves(this.type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, and every later step uses the
        // type read here.
        this.type = getArguments().getInt("type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (AchieveMedalScheActivity) getActivity();
        this.activity.register(this.type, this);
        this.adapter = new AchieveAdapter(this.itemClickListener);
        // Type 1 lists are drawn in grayscale, and the click listener ignores taps on them.
        if (this.type == 1) {
            this.adapter.setGrayscale();
        }
        this.recyclerView.setAdapter(this.adapter);
        reload();
    }

    @Override
    public void onShow() {
        super.onShow();
        this.activity.notifyResume(this.type);
    }
}
