package com.torbedex.lift.view.widget.checkswipe;

/** The edge the hidden view of a CheckSwipeLayout sits on; the surface is dragged away from it. */
public enum DragEdge {
	Left
}
