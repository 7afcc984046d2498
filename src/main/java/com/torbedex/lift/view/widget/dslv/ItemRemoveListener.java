/*
 * Adds no members of its own, so remove(which) is its only method.
 */
package com.torbedex.lift.view.widget.dslv;

public interface ItemRemoveListener extends RemoveListener {
}
