package com.torbedex.lift.view.widget.dslv;

/** drop(from, to): the dragged item at from was dropped at to. */
public interface DropListener extends com.mobeta.android.dslv.DragSortListView.DropListener {
}
