/*
 * Opens the detail for a tapped feed row. One-item groups go to MsgDetailActivity through
 * TransientStore key 8, and larger groups go to SquareItemActivity through key 10, the same split
 * as the more button in SquareClickListener.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.activity.MsgDetailActivity;
import com.torbedex.lift.view.ui.activity.SquareItemActivity;

import java.util.ArrayList;

class SquareItemClickListener implements AdapterView.OnItemClickListener {
    final SquareFragment fragment;

    SquareItemClickListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.adapter != null) {
            ArrayList<ArrayList<SquareInfo>> totalList = this.fragment.adapter.getGroups();
            int lastIndex = totalList.size();
            if (lastIndex != 0) {
                // List positions are one ahead of group indexes, so position 0 never maps to a
                // group and position 3 maps to group 2. Both bounds are checked before the lookup;
                // for example, position 6 with 5 groups is ignored.
                int index = position - 1;
                if (index >= 0 && index < lastIndex) {
                    ArrayList<SquareInfo> infos = totalList.get(index);
                    if (infos != null && infos.size() > 0) {
                        if (infos.size() == 1) {
                            TransientStore.put(8, infos.get(0));
                            this.fragment.openActivity(MsgDetailActivity.class, 8);
                            return;
                        } else {
                            TransientStore.put(10, infos);
                            this.fragment.openActivity(SquareItemActivity.class, 10);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
    }
}
