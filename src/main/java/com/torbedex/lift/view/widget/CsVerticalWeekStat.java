/*
 * Draws five columns of seven rounded cells stacked top to bottom. In each column the bottom count
 * cells use barColor and the cells above use the background colour, with a centred label beneath.
 * Counts come from setData, and labels come from CalendarUtils.recentWeekLabels. Cell height is
 * fixed at construction from screen height; cell width is recomputed from the measured width on
 * each draw.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.CalendarUtils;

import java.util.ArrayList;

public class CsVerticalWeekStat extends View {

	private final int columnCount = 5, rowCount = 7;
	private final int rowGap = 12, columnGap = 24;
	private final int itemHeight;
	private int itemWidth;// 根据画面大小得出
	private final int cornerRadius = 10;
	private final RectF rect = new RectF();

	private final int backgroundColor, barColor;
	private ArrayList<Integer> weekCounts;
	private ArrayList<String> labels;

	private Paint paint;
	private Paint.FontMetrics fontMetrics;

	public CsVerticalWeekStat(Context context) {
		this(context, null);
	}

	public CsVerticalWeekStat(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		Resources resources = context.getResources();
		backgroundColor = resources.getColor(R.color.tenColor);
		barColor = resources.getColor(R.color.oneColor);
		itemHeight = computeItemHeight();

		initPaint(context);
	}
	
    private int computeItemHeight(){
    	final int rowHeightDp = 24;
    	final int chartDrawDp = 1280;
    	int screenHeight = getResources().getDisplayMetrics().heightPixels;
    	// Example: 1920 pixels high gives 1920 * 24 / 1280 = 36.
    	return screenHeight * rowHeightDp / chartDrawDp;
    }

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(getContext().getAssets(),
				"fonts/fangzheng_lantingkanghei_gbk.ttf"));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(context.getResources().getDimensionPixelOffset(
				R.dimen.draw_week_font_size));

		fontMetrics = paint.getFontMetrics();
	}

	public void setData(ArrayList<Integer> data, long millis) {
		weekCounts = data;
		labels = CalendarUtils.recentWeekLabels(millis);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fewer than five counts draws nothing; only the first five are used.
		if (weekCounts == null || weekCounts.size() < columnCount) {
			return;
		}

		int viewWidth = getMeasuredWidth();
		if (paint == null) {
			return;
		}

		// Example: 1080 wide minus 4 * 24 gaps leaves 984, so each column is 196.
		viewWidth -= columnGap * (columnCount - 1);
		int itemWidth = viewWidth / columnCount;
		this.itemWidth = itemWidth;

		for (int i = 0; i < columnCount; i++) {
			// Capped at seven so a column never exceeds rowCount cells.
			int count = Math.min(rowCount, weekCounts.get(i));
			// Empty cells are drawn first from the top, so filled cells end up at the bottom; a
			// count of 3 gives 4 empty cells then 3 filled.
			int yOffset = 7 - count;// 空的row count

			int left = i * (itemWidth + columnGap);
			int top = 0;
			for (int j = 0; j < yOffset; j++) {
				paint.setColor(backgroundColor);
				rect.left = left;
				rect.top = top;
				rect.right = left + itemWidth;
				rect.bottom = top + itemHeight;
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				// Each cell advances by itemHeight + rowGap; after seven 36px cells top is 7 * 48
				// = 336, where the label goes.
				top += itemHeight + rowGap;
			}

			for (int j = 0, length = count; j < length; j++) {
				paint.setColor(barColor);
				rect.left = left;
				rect.top = top;
				rect.right = left + itemWidth;
				rect.bottom = top + itemHeight;
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				top += itemHeight + rowGap;
			}

			// labels needs at least five entries once set; the text is centred by hand with
			// measureText because this paint keeps its default left alignment.
			if (labels != null) {
				paint.setColor(Color.BLACK);
				float labelWidth = paint.measureText(labels.get(i));
				float offset = (itemWidth - labelWidth) / 2;
				canvas.drawText(labels.get(i), left + offset,
						top + fontMetrics.descent - fontMetrics.ascent - 6,
						paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Seven cell pitches plus one line of text, matching where onDraw puts the labels.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				(itemHeight + rowGap) * rowCount
						+ (int) (fontMetrics.descent - fontMetrics.ascent));
	}
}
