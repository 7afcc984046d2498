/*
 * Contract for a component that can load its contents again on request.
 */
package com.torbedex.lift.view.ui.activity;

public interface Reloadable {

	public abstract void reload();

}
