/*
 * Supplies the rows of a list dialog from an array of strings and puts a check-mark drawable on
 * the right of the row whose index equals the checked index. Rows are inflated through the owning
 * dialog's inflater. A recycled row is reused through the ViewHolder kept in its tag.
 * setCheckedIndex refreshes the list so the mark moves to the new row.
 */
package com.torbedex.lift.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gohkd.lift.R;

public class DialogListAdapter extends BaseAdapter {

	final ListAlertDialog dialog;
	
	private CharSequence[] items;
	private int checkedIndex;

	public DialogListAdapter(final ListAlertDialog dialog, final CharSequence[] items, final int checkedIndex) {
		super();
		this.dialog = dialog;
		this.items = items;
		this.checkedIndex = checkedIndex;
	}

	public void setCheckedIndex(final int checkedIndex) {
		this.checkedIndex = checkedIndex;
		notifyDataSetChanged();
	}

	public CharSequence getItemText(final int position) {
		// A null array or a position at or past the end yields null rather than throwing.
		if (items == null || items.length <= position)
			return null;
		return items[position];
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id because items have no other key.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = dialog.inflater.inflate(R.layout.item_dialog_list_txt, null);
			holder = new ViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.tvName);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.nameText.setText(getItemText(position));
		// Only the right drawable is set, and 0 clears it, so a recycled row never keeps a stale
		// check mark.
		holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, (position == checkedIndex ? R.drawable.pri_checked : 0), 0);
		
		return view;
	}
}
