package com.torbedex.lift.view.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/** A new province refills the city and district wheels; a new city refills the districts. */
class AddressWheelChangedListener implements OnWheelChangedListener {

	final CSDialogAddressPicker picker;

	AddressWheelChangedListener(CSDialogAddressPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == picker.provinceWheel) {
			picker.setCityIndex(0);
			picker.setDistrictIndex(0);
		} else if (wheel == picker.cityWheel) {
			picker.setDistrictIndex(0);
		}
	}
}
