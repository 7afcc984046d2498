/*
 * Callbacks the group-edit list fires for a row tap and for a remove tap.
 */
package com.torbedex.lift.view.adapter;

public interface GroupEditListener {
	void onItemClick(int position);
	void onItemRemove(int position);
}
