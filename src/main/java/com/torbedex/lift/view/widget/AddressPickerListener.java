package com.torbedex.lift.view.widget;

/** Gets the indices picked in CSDialogAddressPicker. */
public interface AddressPickerListener {
	void onDatePicked(int province, int city, int district);
}
