/*
 * Shows a fixed array of help topic strings, kept by reference. The last entry goes into a
 * HelpCenterHeaderHolder, which wraps it in a frame with vertical margins, and the others into
 * HelpCenterItemHolder. Both kinds inflate item_help_center. Each gets its text, a position tag
 * under R.id.tvName and the shared click listener.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;

public class HelpCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private String[] items;
	private View.OnClickListener clickListener;

	public HelpCenterAdapter(String[] items, View.OnClickListener clickListener) {
		this.items = items;
		this.clickListener = clickListener;
	}

	/**
	 * Returns an empty string past the end; a null array counts as zero items.
	 */
	public String getItem(int position) {
		return getItemCount() > position ? items[position] : "";
	}

	public boolean isLastPosition(int position) {
		return position == getItemCount() - 1;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 5 items, position 4 is type 0 and positions 0 to 3 are type 1.
		return position == getItemCount() - 1 ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemCount() > position) {
			switch (getItemViewType(position)) {
			case 0:
				HelpCenterHeaderHolder headerHolder = (HelpCenterHeaderHolder) holder;
				headerHolder.nameView.setText(items[position]);
				headerHolder.nameView.setTag(R.id.tvName, position);
				headerHolder.nameView.setOnClickListener(clickListener);
				break;
			case 1:
				HelpCenterItemHolder itemHolder = (HelpCenterItemHolder) holder;
				itemHolder.nameView.setText(items[position]);
				itemHolder.nameView.setTag(R.id.tvName, position);
				itemHolder.nameView.setOnClickListener(clickListener);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
		// Inflating with a null parent means the root's layout_ attributes are not applied from
		// the RecyclerView; the header holder adds its own frame layout params instead.
		return  type == 0 ? new HelpCenterHeaderHolder(
				LayoutInflater.from(group.getContext()).inflate(
						R.layout.item_help_center, null)) : new HelpCenterItemHolder(
								LayoutInflater.from(group.getContext()).inflate(
										R.layout.item_help_center, null));
	}
}
