/*
 * Spaces and marks items in a RecyclerView laid out by a LinearLayoutManager. getItemOffsets
 * reserves a divider-thick gap before the item at adapter position 1, a 15-pixel gap before each
 * later item, and nothing before position 0. onDrawOver fills only the gap before position 1, with
 * a line spanning the list between its padding. With any other layout manager, onDrawOver throws
 * IllegalStateException, and so does getItemOffsets for positions from 1 on.
 */
package com.torbedex.lift.view.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gohkd.lift.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;
	
	public ListDividerDecoration(Context context) {
		// Sized 1 by 1 pixel, so both the gap before position 1 and the drawn line are 1 pixel
		// thick.
		divider = new FixedSizeColorDrawable(context.getResources().getColor(R.color.twoColor), 1, 1);
	}

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return((LinearLayoutManager)parent.getLayoutManager()).getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a " +
                            "LinearLayoutManager.");
        }
    }
    
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		if (divider == null) {
            return;
        }
		
		int pos = parent.getChildAdapterPosition(view);
		// Position 0 and NO_POSITION (-1) get no offset.
		if (pos>=1) {
			if (pos==1) {
				if (getOrientation(parent)==LinearLayoutManager.VERTICAL) {
					outRect.top = divider.getIntrinsicHeight();
				} else {
					outRect.left = divider.getIntrinsicWidth();
				}
			} else {
				if (getOrientation(parent)==LinearLayoutManager.VERTICAL) {
					// Later items get a plain 15-pixel gap with no line. In a vertical list the
					// gap before item 1 is 1 pixel, and the gaps before items 2, 3 and on are 15.
					outRect.top = 15;
				} else {
					outRect.left = 15;
				}
			}
		}
	}

	public void onDrawOver(Canvas c, RecyclerView parent,
			RecyclerView.State state) {
		if (divider == null) {
			super.onDrawOver(c, parent, state);
			return;
		}

		// Initialize variables used in calculations.
		int orientation = getOrientation(parent);
		int childCount = parent.getChildCount();

		int size;
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;
		if (orientation == LinearLayoutManager.VERTICAL) {
			size = divider.getIntrinsicHeight();
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
		} else {
			size = divider.getIntrinsicWidth();
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
		}

		// Draw a single divider in front of the child at pos 1
		View child = null;
		// This is a linear scan of attached children, since child index and adapter position
		// differ once the list has scrolled.
		for (int i = 0; i < childCount; i++) {
			if (parent.getChildAdapterPosition(parent.getChildAt(i)) == 1) {
				child = parent.getChildAt(i);
				break;
			}
		}
		if (child != null) {
			// Only drawn while the view at pos 1 is attached.
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Vertical lists: the divider ends at the child's top edge
			if (orientation == LinearLayoutManager.VERTICAL) {
				// Example: child top 120 and topMargin 4 give bounds 115 to 116.
				bottom = child.getTop() - params.topMargin;
				top = bottom - size;
			}
			// Horizontal lists: the divider starts at the child's left edge
			else {
				left = child.getLeft() - params.leftMargin;
				right = left + size;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
