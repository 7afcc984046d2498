/*
 * Callback for alarm-list clicks; the view it receives carries the row position as a tag keyed by
 * its own id.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

public interface AlarmItemClickListener {

	void onItemClick(View view);
}
