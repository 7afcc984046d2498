/*
 * Binds one row of the habit grid, showing up to two habits side by side. The adapter turns the
 * list row into two habit indices. Each filled cell gets its name, its count, an icon sized to the
 * adapter's computed image size, and the shared click listener, which reads the stored index back.
 * A missing right habit hides its cell but keeps the cell's space.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.nostra13.universalimageloader.core.ImageLoader;

class HabitHolder extends RecyclerView.ViewHolder
{
	final PersonalAdapter adapter;
	private View leftContainer;
	private View rightContainer;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView leftName;
	private TextView rightName;
	private TextView leftCount;
	private TextView rightCount;

	public HabitHolder(PersonalAdapter adapter, View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		
		leftContainer = itemView.findViewById(R.id.relativeLayout1);
		rightContainer = itemView.findViewById(R.id.relativeLayout2);
		leftIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
		rightIcon = (ImageView)itemView.findViewById(R.id.ivIcon2);
		leftName = (TextView)itemView.findViewById(R.id.tvName);
		rightName = (TextView)itemView.findViewById(R.id.tvName2);
		leftCount = (TextView)itemView.findViewById(R.id.tvCount);
		rightCount = (TextView)itemView.findViewById(R.id.tvCount2);
	}
	
	public void bindRow(int row)
	{
		// With a top item, list row 3 becomes habit indices 4 and 5; getHabit returns null for any
		// index past the end of the list.
		int position = adapter.getPosition(row, 0);
		HabitMyself habit = adapter.getHabit(position);
		if(habit != null) {
			// The index is stored under the relativeLayout1 key, which ItemClickListener reads
			// back to call onRecordClicked.
			leftContainer.setTag(R.id.relativeLayout1, position);
			leftContainer.setOnClickListener(adapter.itemClickListener);
			
			leftCount.setText(Integer.toString(habit.Amount));
			leftName.setText(habit.Name);
			
			ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams)leftIcon.getLayoutParams();
			// Params are reassigned only when the size differs, so rebinding a recycled row does
			// not request a needless layout.
			if(imageParams.width != adapter.imageWidth || imageParams.height != adapter.imageHeight) {
				imageParams.width = adapter.imageWidth;
				imageParams.height = adapter.imageHeight;
				leftIcon.setLayoutParams(imageParams);
			}
			ImageLoader.getInstance().displayImage(
					ApiUrls.resolveUrl(habit.Icon),
					leftIcon, adapter.displayOptions);
		}
		
		position = adapter.getPosition(row, 1);
		habit = adapter.getHabit(position);
		if(habit != null) {
			// The right cell also uses the relativeLayout1 key, because the click listener reads
			// only that key for both cells.
			rightContainer.setTag(R.id.relativeLayout1, position);
			rightContainer.setOnClickListener(adapter.itemClickListener);
			
			rightCount.setText(Integer.toString(habit.Amount));
			rightName.setText(habit.Name);
			
			ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams)rightIcon.getLayoutParams();
			if(imageParams.width != adapter.imageWidth || imageParams.height != adapter.imageHeight) {
				imageParams.width = adapter.imageWidth;
				imageParams.height = adapter.imageHeight;
				rightIcon.setLayoutParams(imageParams);
			}
			ImageLoader.getInstance().displayImage(
					ApiUrls.resolveUrl(habit.Icon),
					rightIcon, adapter.displayOptions);
			rightContainer.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the empty cell's space in the layout, as happens on the last row
			// when the habit count is odd.
			rightContainer.setVisibility(View.INVISIBLE);
		}
	}
}
