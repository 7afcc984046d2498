package com.torbedex.lift.view.widget;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/** The names shown on one wheel of CSDialogAddressPicker; null shows an empty wheel. */
class AddressWheelAdapter extends AbstractWheelTextAdapter {

	private String[] items;

	AddressWheelAdapter(CSDialogAddressPicker picker) {
		super(picker.getContext());
	}

	void setItems(String[] items) {
		this.items = items;
		notifyDataChangedEvent();
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
