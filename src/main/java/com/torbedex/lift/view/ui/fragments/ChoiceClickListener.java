/*
 * Dialog choice handler. When the picked index is below the size of the names list, it asks
 * SquareFragment to show comment input for the given infos, type and index. It then closes the
 * dialog either way.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import java.util.ArrayList;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ArrayList names;
    final ArrayList infos;
    final int type;
    final SquareFragment fragment;

    ChoiceClickListener(SquareFragment squareFragment, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.fragment = squareFragment;
        this.names = arrayList;
        this.infos = arrayList2;
        this.type = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.names.size() > which) {
            this.fragment.showCommentInput(this.infos, this.type, which, -1);
        }
        dialog.dismiss();
    }
}
