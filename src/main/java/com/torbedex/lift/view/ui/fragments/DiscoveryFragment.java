/*
 * Builds the discovery tab: a title, three clickable rows handled by a shared
 * DiscoveryClickListener, and two badge views whose visibility follows counters from UserSession.
 * The fragment registers itself as the home activity's HomeActionCallback. Of those callbacks only
 * onProgress does anything, and it refreshes the badges. onResume refreshes them as well, so they
 * are current whenever the tab comes back.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.MainHomeActivity;
import com.torbedex.lift.view.ui.activity.HomeActionCallback;

public class DiscoveryFragment extends BaseFragment implements HomeActionCallback {
    MainHomeActivity homeActivity;
    private View messageBadge;
    private View requestBadge;
    private View.OnClickListener itemClickListener = new DiscoveryClickListener(this);

    private void updateBadges() {
        // Starts as 0 (View.VISIBLE) and is set to 8 (View.GONE) when there is nothing to flag.
        int i = 0;
        // Both badges are null until initViews runs, so earlier callbacks skip them.
        if (this.messageBadge != null) {
            // Shown while getRetryCount() is above zero; for example, 3 shows the badge and 0
            // hides it.
            this.messageBadge.setVisibility(UserSession.getInstance().getRetryCount() > 0 ? 0 : 8);
        }
        if (this.requestBadge != null) {
            View view = this.requestBadge;
            if (UserSession.getInstance().getMaxRetries() <= 0) {
                i = 8;
            }
            view.setVisibility(i);
        }
    }

    private void initViews(View view) {
        ((TextView) view.findViewById(R.id.tvTopTitle)).setText(R.string.discover);
        this.messageBadge = view.findViewById(R.id.view_1);
        this.requestBadge = view.findViewById(R.id.view_2);
        // The three rows share one listener, which tells them apart by view id.
        view.findViewById(R.id.linearLayout1).setOnClickListener(this.itemClickListener);
        view.findViewById(R.id.linearLayout2).setOnClickListener(this.itemClickListener);
        view.findViewById(R.id.linearLayout3).setOnClickListener(this.itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discovery, null);
        initViews(root);
        return root;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int position) {
        updateBadges();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.homeActivity = (MainHomeActivity) getActivity();
        // From here on, the activity's progress callbacks reach onProgress.
        this.homeActivity.setHomeActionCallback(this);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBadges();
    }
}
