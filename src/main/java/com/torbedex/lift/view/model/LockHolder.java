package com.torbedex.lift.view.model;

import java.io.Serializable;

/**
 * Serializable lock object that keeps a reference back to its owner.
 */
class LockHolder implements Serializable {
    final HabitManager owner;

    LockHolder(HabitManager owner) {
        this.owner = owner;
    }
}
// Local Variables:
// mode: java-mode
// c-basic-offset: 4
// tab-width: 4
// End:
