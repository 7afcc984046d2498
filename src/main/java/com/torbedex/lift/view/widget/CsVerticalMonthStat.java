/*
 * Draws five vertical bars, one per ObjMonth built by CalendarUtils.buildMonthStats. Each bar is a
 * full-height background rectangle with a lower portion filled in proportion to getRatio, an
 * amount label above and a month label below. Bar height, margins and gap are computed once at
 * construction, scaling screen pixels against a 720 by 1130 reference. setData replaces the list
 * and schedules a redraw. onDraw draws nothing until the list holds at least five months, and only
 * the first five are drawn.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.CalendarUtils;
import com.torbedex.lift.view.model.bean.ObjMonth;

import java.util.ArrayList;

public class CsVerticalMonthStat extends View {
	private final int columnCount = 5;
	private final int barMaxHeight = 400;
	private final int barWidth = 60, barSpacing = barWidth - 10, backgroundColor,
			barColor;
	private int itemWidth;// 根据列距变化而变化
	private int chartHeight, topMargin, columnGap;// 字体上下各留一半的高度显示，

	private ArrayList<ObjMonth> monthList;
	private Paint paint;
	private Paint.FontMetrics fontMetrics;

	public CsVerticalMonthStat(Context context) {
		this(context, null);
	}

	public CsVerticalMonthStat(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		Resources resources = context.getResources();
		backgroundColor = resources.getColor(R.color.tenColor);
		barColor = resources.getColor(R.color.oneColor);
		initPaint(context);
	}
	
	private int computeChartHeight(){
		int drawHeightDp = 1130;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Example: a 1920-pixel-high screen gives 1920 * 400 / 1130 = 679 after integer division.
		return screenHeight * barMaxHeight / drawHeightDp;
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(getContext().getAssets(),
				"fonts/fangzheng_lantingkanghei_gbk.ttf"));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(context.getResources().getDimensionPixelOffset(
				R.dimen.draw_week_font_size));

		fontMetrics = paint.getFontMetrics();
		// These depend on display metrics only, so they are fixed for the view's lifetime.
		chartHeight = computeChartHeight();
		topMargin = computeTopMargin();
		columnGap = computeColumnGap();
	}
	
	private int computeColumnGap(){
		int gapDp = 50;
		int chartDrawDp = 720;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Example: 1080 pixels wide gives 1080 * 50 / 720 = 75.
		return screenWidth * gapDp / chartDrawDp;
	}
	
	private int computeTopMargin(){
		int marginDp = 60;//预留文字高度
		int chartDrawDp = 1130;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// This band appears twice, once above the chart for the amount label and once below for
		// the month label; 1920 high gives 101.
		return screenHeight * marginDp / chartDrawDp;
	}

	public void setData(ArrayList<Integer> data, long millis) {
		this.monthList = CalendarUtils.buildMonthStats(getContext(), data,
				millis);
		// postInvalidate lets data be set from a non-UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getMeasuredWidth();

		if (paint == null || monthList == null || monthList.size() < columnCount) {
			return;
		}

		// Example: 1080 wide with a gap of 75 gives (1080 - 300) / 5 = 156 per bar.
		itemWidth = (viewWidth - columnGap * (columnCount - 1)) / columnCount;

		// Places the baseline so the text is vertically centred in a band topMargin high; note
		// that topMargin / 2 is integer division.
		float yOffset = topMargin / 2 - fontMetrics.descent
				+ (fontMetrics.descent - fontMetrics.ascent) / 2.0f;
		for (int i = 0; i < columnCount; i++) {
			ObjMonth ss = monthList.get(i);
			int left = i * (itemWidth + columnGap);

			paint.setColor(backgroundColor);
			canvas.drawRect(left, topMargin, left + itemWidth,
					topMargin + chartHeight, paint);

			if (ss.curAmount > 0) {
				paint.setColor(barColor);
				// Example: a ratio of 0.25 with a chartHeight of 679 gives a top of 509.25, so the
				// bottom quarter is filled; nothing is filled for a zero amount.
				float top = (1 - ss.getRatio()) * chartHeight;
				canvas.drawRect(
						left, top + topMargin, left + itemWidth, topMargin + chartHeight, paint);
			}

			paint.setColor(Color.BLACK);
			canvas.drawText(ss.getCurAmount(), left + itemWidth / 2, yOffset, paint);
			canvas.drawText(ss.strMonth, left + itemWidth / 2, chartHeight + topMargin + yOffset,
					paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is chart plus two label bands, ignoring the height spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), chartHeight + topMargin * 2);
	}
}
