package com.torbedex.lift.view.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分隔线，drawFirst／drawLast 决定是否画第一条和最后一条分隔线
 */
public class EdgeDividerDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;
	private boolean drawFirst = false;
	private boolean drawLast = false;

	public EdgeDividerDecoration(int color) {
		divider = new FixedSizeColorDrawable(color, 1, 1);
	}

	private int getOrientation(RecyclerView parent) {
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
		} else {
			throw new IllegalStateException(
					"DividerItemDecoration can only be used with a "
							+ "LinearLayoutManager.");
		}
	}

	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		if (divider == null) {
			return;
		}

		int pos = parent.getChildAdapterPosition(view);
		// Every item from pos 1 on gets a divider-sized gap. pos 0 and the space after the last
		// item get none.
		if (pos >= 1) {
			if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
				outRect.top = divider.getIntrinsicHeight();
			} else {
				outRect.left = divider.getIntrinsicWidth();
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

		// With drawFirst, pos 0 also gets a line, above it where no gap was reserved.
		int skipPos = (drawFirst == true)?0:1;
		// Dividers follow whichever rows are currently laid out; without drawFirst only the row at
		// pos 0 is skipped.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (skipPos == 1 && parent.getChildAdapterPosition(child) == 0) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Vertical lists: the divider ends at the child's top edge
			if (orientation == LinearLayoutManager.VERTICAL) {
				bottom = child.getTop() - params.topMargin ;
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
		
		// Draw a divider after the last child
		if (drawLast && childCount > 0) {
			View child = parent.getChildAt(childCount-1);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Vertical lists: the divider starts at the child's bottom edge
			if (orientation == LinearLayoutManager.VERTICAL) {
				// Example: bottom 300 and bottomMargin 4 give bounds 304 to 305.
				top = child.getBottom() + params.bottomMargin ;
				bottom = top + size;
			}
			// Horizontal lists: the divider starts at the child's right edge
			else {
				left = child.getRight() + params.rightMargin;
				right = left + size;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
