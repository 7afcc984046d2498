/*
 * Callback that ParticipationEditAdapter uses when the remove button of the selected row is
 * tapped; it receives that row's list position.
 */
package com.torbedex.lift.view.adapter;

public interface OnRemoveListener {
    void onRemove(int position);
}
