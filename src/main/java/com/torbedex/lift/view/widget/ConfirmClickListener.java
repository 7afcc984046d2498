package com.torbedex.lift.view.widget;

import android.view.View;

/** Hands the three picked indices to the picker's listener and closes the dialog. */
class ConfirmClickListener implements View.OnClickListener {

	final CSDialogAddressPicker picker;

	ConfirmClickListener(CSDialogAddressPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.addressListener != null) {
			picker.addressListener.onDatePicked(picker.provinceWheel.getCurrentItem(),
					picker.cityWheel.getCurrentItem(), picker.districtWheel.getCurrentItem());
		}
		picker.dismiss();
	}
}
