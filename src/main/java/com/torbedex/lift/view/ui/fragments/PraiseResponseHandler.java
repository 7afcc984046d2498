/*
 * Applies a praise or unpraise result to a batch of SquareInfo items once the server confirms it,
 * then redraws the fragment's list. The action chosen when the request was made sets the
 * direction: 4 clears the praise and 1 sets it. Any other value leaves the items as they are but
 * still triggers the redraw.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

import java.util.ArrayList;

class PraiseResponseHandler extends GsonHttpResponseHandler {
    final SquareFragment fragment;
    final int action;
    final ArrayList infos;

    PraiseResponseHandler(SquareFragment squareFragment, Class cls, ArrayList arrayList, int i) {
        super(cls);
        this.fragment = squareFragment;
        this.infos = arrayList;
        this.action = i;
    }

    public void onPraised(String methodName, int promptCode, BaseResponse response, String promptMessage) {
        switch (promptCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    int size = this.infos.size();
                    // Only items that are still praised change, so an item already cleared is not
                    // counted twice. For example, with three items of which two are praised,
                    // action 4 lowers just those two PraiseCounts by one.
                    if (this.action == 4) {
                        for (int i = 0; i < size; i++) {
                            SquareInfo info = (SquareInfo) this.infos.get(i);
                            if (info.IsPraise == 1) {
                                info.IsPraise = 0;
                                info.PraiseCount--;
                                info.delPraiseUser();
                            }
                        }
                    } else if (this.action == 1) {
                        for (int i = 0; i < size; i++) {
                            SquareInfo info = (SquareInfo) this.infos.get(i);
                            // Mirrors the branch above: only unpraised items gain one praise and a
                            // praise user.
                            if (info.IsPraise == 0) {
                                info.IsPraise = 1;
                                info.PraiseCount++;
                                info.insertPraiseUser();
                            }
                        }
                    }
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onActionMsg(String methodName, int promptCode, Object rsp, String promptMessage) {
        // The class given to the constructor must produce a BaseResponse, or this cast fails.
        onPraised(methodName, promptCode, (BaseResponse) rsp, promptMessage);
    }
}
