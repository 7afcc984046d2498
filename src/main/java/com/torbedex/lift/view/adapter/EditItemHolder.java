/*
 * Caches the views of one row in the edit list, so that ParticipationEditAdapter.getView can reuse
 * a recycled row without looking its views up again; getView fills the fields.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EditItemHolder {
    final ParticipationEditAdapter adapter;
    public ImageView delView;
    public TextView contentView;
    public TextView removeView;
    public ImageView dragHandle;

    EditItemHolder(ParticipationEditAdapter adapter) {
        this.adapter = adapter;
    }
}
