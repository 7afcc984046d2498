package com.torbedex.lift.view.widget.dslv;

/** remove(which): the item at which was removed, e.g. through removeItem. */
public interface RemoveListener extends com.mobeta.android.dslv.DragSortListView.RemoveListener {
}
