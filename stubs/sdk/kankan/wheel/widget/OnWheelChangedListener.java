// Small replacement for the android-wheel library (kankan.wheel.widget, not served): told when the
// current item of a WheelView changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
