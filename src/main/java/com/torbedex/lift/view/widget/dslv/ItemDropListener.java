/*
 * Adds no members of its own, so drop(from, to) is its only method.
 */
package com.torbedex.lift.view.widget.dslv;

public interface ItemDropListener extends DropListener {
}
