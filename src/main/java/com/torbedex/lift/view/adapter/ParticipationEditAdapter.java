/*
 * ListView adapter for editing the habit list, where each row shows the habit name, a delete icon,
 * a drag handle and a remove button. At most one row is selected, tracked by selectedPosition, and
 * that row swaps its delete icon for the remove button. SwipeToggleListener sets or clears the
 * selection, ClearSelectionListener clears it from a tap on any row's text, and
 * RemoveClickListener passes the selected position to the OnRemoveListener. All three read the row
 * position from view tags set in bindRow and share state through this adapter's fields.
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
import com.torbedex.lift.view.model.bean.HabitMyself;

import java.util.ArrayList;

public class ParticipationEditAdapter extends BaseAdapter {
    private ArrayList<HabitMyself> items;
    /**
     * Selected row position, or -1; any value outside 0 to count-1 counts as no selection.
     */
    int selectedPosition = -1;
    private LayoutInflater inflater;
    OnRemoveListener removeCallback;
    private View.OnClickListener toggleListener = new SwipeToggleListener(this);
    private View.OnClickListener removeClickListener = new RemoveClickListener(this);
    private View.OnClickListener contentClickListener = new ClearSelectionListener(this);

    public ParticipationEditAdapter(Context context, OnRemoveListener listener) {
        items = new ArrayList<HabitMyself>();
        inflater = LayoutInflater.from(context);
        removeCallback = listener;
    }

    private void bindRow(EditItemHolder holder, int position) {
        holder.contentView.setTag(R.id.tvContent, position);
        holder.contentView.setOnClickListener(contentClickListener);

        // Example: with 3 items and a selectedPosition of 5 left over from a longer list, no row
        // counts as selected and every row shows its delete icon.
        boolean hasSelected = selectedPosition >= 0 && selectedPosition < getCount();
        if (position == selectedPosition && hasSelected) {
            holder.delView.setVisibility(View.GONE);
            holder.removeView.setVisibility(View.VISIBLE);
            // Tags and listeners are set again on every bind because ListView reuses row views for
            // other positions.
            holder.removeView.setTag(R.id.ivClickRemove, position);
            holder.removeView.setOnClickListener(removeClickListener);
        } else {
            holder.removeView.setVisibility(View.GONE);
            holder.delView.setVisibility(View.VISIBLE);
            holder.delView.setTag(R.id.ivDel, position);
            holder.delView.setOnClickListener(toggleListener);
        }
    }

    public HabitMyself getHabit(int position) {
        return items.get(position);
    }

    public ArrayList<HabitMyself> getItems() {
        return items;
    }

    public void setItems(ArrayList<HabitMyself> items) {
        // The caller's list is kept by reference, not copied; null is allowed and gives a count of
        // zero.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // No notify call is made, so rows keep their look until the next redraw.
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHabit(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EditItemHolder holder = null;
        if (view == null) {
            // With a null parent, the layout's root layout parameters are not applied.
            view = inflater.inflate(R.layout.item_participation_edit, null);
            holder = new EditItemHolder(this);
            holder.delView = (ImageView) view.findViewById(R.id.ivDel);
            holder.contentView = (TextView) view.findViewById(R.id.tvContent);
            holder.dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
            holder.removeView = (TextView) view.findViewById(R.id.ivClickRemove);
            // The holder is stored on the row view's tag, so a recycled view hands it back in the
            // else branch.
            view.setTag(holder);
        } else {
            holder = (EditItemHolder) view.getTag();
        }

        if (items != null && items.size() > position) {
            HabitMyself habit = items.get(position);
            if (habit != null) {
                holder.contentView.setText(habit.Name);
                bindRow(holder, position);
            }
        }
        return view;
    }

}
