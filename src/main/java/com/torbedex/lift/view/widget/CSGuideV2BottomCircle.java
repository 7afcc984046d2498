/*
 * Draws a horizontal step indicator of four numbered circles joined by a line, and highlights the
 * circle whose zero-based index equals the value passed to setCurrentTab. onMeasure derives a unit
 * width from the measured width, and dispatchDraw lays everything out in multiples of that unit,
 * so drawing depends on a measure pass having run first.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;

public class CSGuideV2BottomCircle extends View {

	private final int padding = 20;
	private Paint textPaint;
	private Paint circlePaint;
	private float unitWidth;
	private int currentTab = 0;
	private Paint.FontMetrics fontMetrics;
	private int selectedColor;

	public CSGuideV2BottomCircle(Context context) {
		super(context);
		setWillNotDraw(false);
		initPaints(context);
	}

	public CSGuideV2BottomCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		initPaints(context);
	}

	private int computeSize() {
		// The row spans 15 units: two end lines of 2, three inner lines of 1 and four circles of
		// 2. Example: a width of 330 gives (330 - 40) / 15 ≈ 19.33, so the height is 42 after the
		// int cast, leaving room around a 2-unit circle for the stroke.
		unitWidth = (getMeasuredWidth() - padding * 2)/(1.0f*(5+4+6));
		return (int)(2.2*unitWidth);
	}

	private void initPaints(Context context) {
		selectedColor = context.getResources().getColor(R.color.oneColor);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(getContext().getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));

		circlePaint = new Paint();
		circlePaint.setStrokeWidth(3);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if(isInEditMode() || circlePaint == null || textPaint == null) {
			return;
		}

		float cy = getHeight()/2;
		float offsetY;

		// 绘制文字
		textPaint.setTextSize(unitWidth);
		fontMetrics = textPaint.getFontMetrics();
		// Moves the baseline so the box from the text's ascent to its descent is centered on cy.
		offsetY = cy - fontMetrics.descent + ((fontMetrics.descent - fontMetrics.ascent)/2);

		float startX = padding;

		int index = 0;
		// currentIndex runs from 0 to 8: even steps draw the five line segments and odd steps the
		// four circles, while index counts the circles from 0 to 3.
		for(int i = 8; i >= 0; i--) {
			int currentIndex = 8 - i;
			if(currentIndex%2 == 0) {// 绘制横线
				float lineWidth = unitWidth;
				if(i == 0 || i == 8) {
					lineWidth = 2 * unitWidth;
				}
				canvas.drawLine(startX, cy, startX + lineWidth, cy, circlePaint);
				startX += lineWidth;
			} else {// 绘制圆点
				// selected
				if(currentTab == index) {
					textPaint.setColor(selectedColor);
					circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
				} else {
					textPaint.setColor(Color.WHITE);
					circlePaint.setStyle(Paint.Style.STROKE);
				}
				canvas.drawCircle(startX + unitWidth, cy, unitWidth, circlePaint);
				canvas.drawText(Integer.toString(index+1), startX + unitWidth, offsetY, textPaint);
				startX += unitWidth * 2;
				index++;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height comes from the width taken from widthMeasureSpec, set as the measured width
		// first.
		setMeasuredDimension(width, 0);
		int height = computeSize();
		setMeasuredDimension(width, height);
	}

	public void setCurrentTab(int tab) {
		if(currentTab == tab) {
			return;
		}
		currentTab = tab;
		invalidate();
	}
}
