/*
 * Callback interface that receives a single integer action code.
 */
package com.torbedex.lift.view.listener;

public interface ActionCallback {
	void onAction(int action);
}
