package com.torbedex.lift.view.model;

/**
 * Empty package-private class with no fields or methods.
 */
class HabitStub {
}
// Local Variables:
// mode: java-mode
// c-basic-offset: 4
// tab-width: 4
// End:
