/*
 * Lists habit group names followed by one extra edit row at the end. View type 1 marks a group row
 * built as GroupItemHolder, and type 0 marks the last row built as GroupEditHolder. One shared
 * click listener receives clicks from both row kinds. Group rows carry their position as a tag
 * under R.id.tvName.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;

import java.util.ArrayList;

public class HabitGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener clickListener;
    private ArrayList<String> groups = new ArrayList<>();

    public HabitGroupAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns an empty string for the edit row position or any index past the list.
     */
    public String getGroup(int position) {
        return groups.size() > position ? groups.get(position) : "";
    }

    /**
     * Copies the names into the adapter's own list; null just clears it, leaving only the edit
     * row.
     */
    public void setGroups(ArrayList<String> groups) {
        this.groups.clear();

        if (groups != null) {
            this.groups.addAll(groups);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the edit entry: 3 groups give 4 items, positions 0 to 2 being groups
        // and 3 the edit row.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the group count is type 0; with no groups, position 0 is the
        // edit row.
        return position == groups.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderType = getItemViewType(position);

        switch (holderType) {
            case 1:
                // Guards the cast and lookup so a group-type position beyond the list binds
                // nothing.
                if (groups.size() > position) {
                    GroupItemHolder groupHolder = (GroupItemHolder) holder;
                    groupHolder.nameView.setText(groups.get(position));
                    groupHolder.nameView.setTag(R.id.tvName, position);
                    groupHolder.nameView.setOnClickListener(clickListener);
                }
                break;
            case 0:
                GroupEditHolder editHolder = (GroupEditHolder) holder;
                editHolder.editLabel.setOnClickListener(clickListener);
                break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(group.getContext());

        switch (position) {
            case 1:
                holder = new GroupItemHolder(this, inflater.inflate(
                        R.layout.item_habit_grouping, group, false));
                break;
            case 0:
                holder = new GroupEditHolder(this, inflater.inflate(
                        R.layout.item_habit_grouping_edit, group, false));
                break;
            default:
                break;
        }

        return holder;
    }
}
