package com.torbedex.lift.view.widget;

/** Told when a RulerWheel starts and stops scrolling and when its value changes. */
public interface RulerWheelListener {
	void onScrollStart(RulerWheel wheel);

	void onValueChanged(RulerWheel wheel, int oldValue, int newValue);

	void onScrollStop(RulerWheel wheel);
}
