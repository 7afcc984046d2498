/*
 * Collects settings for a list dialog through setters that each return the builder, so calls can
 * be chained. It holds a style code, a message and item strings loaded from the Context's
 * resources, the index of a preselected item, and listeners for item taps and the negative button.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.content.res.Resources;

public class DialogBuilder {

	int style;
	/**
	 * The default of -1 means no item is preselected.
	 */
	int checkedItem = -1;
	
	CharSequence message;
	CharSequence[] items;
	CharSequence positiveText;
	CharSequence negativeText;
	
	ItemChoiceListener itemListener;
	PositiveButtonListener positiveListener;
	NegativeButtonListener negativeListener;
	
	private Context context;

	/**
	 * The Context is kept only for resource lookups in setMessage and setItems; style is stored
	 * and never interpreted here.
	 */
	public DialogBuilder(final Context context, final int style) {
		this.context = context;
		this.style = style;
	}

	private Resources getResources() {
		return context.getResources();
	}

	public DialogBuilder setMessage(final int strId) {
		message = getResources().getString(strId);
		return this;
	}

	public DialogBuilder setItemListener(final ItemChoiceListener itemListener) {
		this.itemListener = itemListener;
		return this;
	}
	
	public DialogBuilder setNegativeListener(final NegativeButtonListener negativeListener) {
		this.negativeListener = negativeListener;
		return this;
	}

	public DialogBuilder setItems(final int itemsId) {
		this.items = getResources().getStringArray(itemsId);
		return this;
	}

	public DialogBuilder setCheckedItem(final int checkedItem) {
		this.checkedItem = checkedItem;
		return this;
	}
}
