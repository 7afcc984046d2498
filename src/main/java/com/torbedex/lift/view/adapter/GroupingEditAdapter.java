/*
 * Shows the habit groups from HabitManager as editable rows, with one shared listener of each kind
 * for every row; each listener finds its row from a position tag set in bindItemState. Tapping a
 * delete icon sets selectedPosition, and the redraw swaps that row's icon for a remove button.
 * Tapping that button reports onItemRemove, while tapping the text either clears the selection or
 * reports onItemClick. removeItem deletes the group through HabitManager and clears the selection.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitGroup;
import com.torbedex.lift.view.model.HabitManager;

import java.util.ArrayList;

public class GroupingEditAdapter extends BaseAdapter{
	private ArrayList<HabitGroup> items;
	private Context context;
	/**
	 * Index of the row that shows its remove button; -1, or any value outside 0 to getCount()-1,
	 * means no row is selected.
	 */
	int selectedPosition=-1;
	
	GroupEditListener listener;
	
	private View.OnClickListener toggleListener = new DeleteToggleListener(this);
	private View.OnClickListener removeListener = new GroupingRemoveClickListener(this);
	private View.OnClickListener itemClickListener = new GroupingItemClickListener(this);
	
	public GroupingEditAdapter(Context context) {
		super();
		this.context = context;
		// The list is fetched once here; getCount and getItemAt read this same object afterwards.
		items = HabitManager.getInstance().getGroups();
	}
	
	private void bindItemState(AdapterItemViews itemViews, int position) {
		// the selected item shows its remove button, all others show the delete icon
		itemViews.leftText.setTag(R.id.tvContent, position);
		itemViews.leftText.setOnClickListener(itemClickListener);
		if (position==selectedPosition && selectedPosition>=0 
				&& selectedPosition<getCount()) {
			itemViews.leftIcon.setVisibility(View.GONE);
			itemViews.rightText.setVisibility(View.VISIBLE);
			itemViews.rightText.setTag(R.id.ivClickRemove, position);
			itemViews.rightText.setOnClickListener(removeListener);
		} else {
			itemViews.rightText.setVisibility(View.GONE);
			itemViews.leftIcon.setVisibility(View.VISIBLE);
			itemViews.leftIcon.setTag(R.id.ivDel, position);
			itemViews.leftIcon.setOnClickListener(toggleListener);
		}
	}
		
	public ArrayList<HabitGroup> getItems() {
		return items;
	}

	/**
	 * Clearing the selection keeps it from moving to a neighbour: if row 2 is removed, the old row
	 * 3 becomes row 2 and would otherwise show the remove button.
	 */
	public void removeItem(int position) {
		HabitManager.getInstance().removeGroup(context, position);
		selectedPosition = -1;
		notifyDataSetChanged();
	}
	
	public void setListener(GroupEditListener listener) {
		this.listener = listener;
	}
	
	public HabitGroup getItemAt(int position){
		return items.get(position);
	}
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		AdapterItemViews itemViews = null;
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.item_grouping_edit,
					null);
			itemViews = new AdapterItemViews(this);
			itemViews.leftIcon = (ImageView) itemView.findViewById(R.id.ivDel);
			itemViews.leftText = (TextView) itemView.findViewById(R.id.tvContent);
			itemViews.rightIcon = (ImageView) itemView.findViewById(R.id.drag_handle);
			itemViews.rightText = (TextView) itemView.findViewById(R.id.ivClickRemove);
			itemView.setTag(itemViews);
		} else {
			itemViews = (AdapterItemViews) itemView.getTag();
		}

		// Throws IndexOutOfBoundsException when position is past the list's end.
		HabitGroup group = getItemAt(position);
		itemViews.leftText.setText(group.name);
		bindItemState(itemViews, position);
		return itemView;
	}

}
