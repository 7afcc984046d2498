/*
 * Draws one month as a Sunday-first grid of seven columns: a row of week-day labels, then up to
 * six rows of day numbers. getMonthCalendar or setMonth fills dayNumbers and works out today's
 * date; until one of them runs, every cell is zero and only the labels draw. setCheckArray marks
 * days whose number is a key in the array with an outline circle. Today gets a small filled dot
 * beneath its number. The Sunday and Saturday columns are drawn grey. Text size scales with screen
 * width, and setScaleViewSize can shrink or grow it.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import com.gohkd.lift.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomCalendarYear extends View {
	
	private final int columnCount = 7;
	private final int rowCount = 6;
	private final int cellCount = columnCount * rowCount;
	private final int firstDay = Calendar.SUNDAY;

	private Paint textPaint, dotPaint;
	private Paint.FontMetrics fontMetrics;
	
	private SparseIntArray checkedDays;

	private int today;
	private String[] weekLabels;
	private float dotRadius;
	/**
	 * One slot per grid cell, holding the day of month or 0 for a blank cell.
	 */
	private int[] dayNumbers = new int[cellCount];

	public CustomCalendarYear(Context context) {
		super(context);
		
		setWillNotDraw(false);
		
		dotRadius = getResources().getDimension(R.dimen.draw_calendar_dot_radius);
		initPaints(context);
	}
	
	public CustomCalendarYear(Context context, AttributeSet attrs){
		super(context, attrs);
		
		setWillNotDraw(false);
		
		dotRadius = getResources().getDimension(R.dimen.draw_calendar_dot_radius);
		initPaints(context);
	}
	
	private int todayIfMonth(int monthPoint/*current point month of calendar*/) {
		Calendar cldToday = Calendar.getInstance();
		// Only the month field is compared; 0 means no today dot is drawn.
		return monthPoint == cldToday.get(Calendar.MONTH) ? cldToday.get(Calendar.DAY_OF_MONTH) : 0;
	}

	private void initPaints(Context context) {
		textPaint = new Paint();
		textPaint.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
		textPaint.setTextSize(computeTextSize());

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		fontMetrics = textPaint.getFontMetrics();

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setTextAlign(Paint.Align.CENTER);
		dotPaint.setStrokeWidth(1.0f);
		dotPaint.setColor(getResources().getColor(R.color.oneColor));
		dotPaint.setStyle(Paint.Style.STROKE);

		weekLabels = context.getResources().getStringArray(R.array.week_day_single);
	}
	
	private void drawTodayDot(Canvas canvas, float x, float y) {
        dotPaint.setColor(getResources().getColor(R.color.nineColor));
        dotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
    }

    private void drawCheckDot(Canvas canvas, float x, float y, float radius) {
        dotPaint.setColor(getResources().getColor(R.color.oneColor));
        dotPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, radius, dotPaint);// 画空心圆
    }

	private void fillDayNumbers(Calendar cldExp){
		// cldExp must be on day 1 here; DAY_OF_WEEK Sunday (1) maps to index 0, so a month
		// starting on Wednesday starts at index 3.
		int startIndex = cldExp.get(Calendar.DAY_OF_WEEK) - 1;	// Using zero based indices.
		cldExp.add(Calendar.MONTH, 1);
		// One month forward and then one day back lands on this month's last day: Feb 1 of a
		// non-leap year becomes Feb 28, so maxDate is 28. This leaves cldExp moved to that day.
		cldExp.add(Calendar.DAY_OF_MONTH, -1);
		int maxDate = cldExp.get(Calendar.DAY_OF_MONTH);
	
		Arrays.fill(dayNumbers, 0);
		int day = 1;
		// The largest index reached is 6 + 31 - 1 = 36, which stays within the 42 cells.
		for(int i = startIndex; i < startIndex + maxDate; i++, day++){
			dayNumbers[i] = day;
		}
	}

	private float computeTextSize(){
		final float drawTextSize = 24.0f;
		final float drawWidthDp = 720.0f;
		// Example: 1080 pixels wide gives 1080 * 24 / 720 = 36px text.
		return getResources().getDisplayMetrics().widthPixels * drawTextSize / drawWidthDp;
	}
	
	public GregorianCalendar getMonthCalendar(long time, int delta){
		GregorianCalendar cldCurrentExp = new GregorianCalendar();
		cldCurrentExp.setTimeInMillis(time);
		// Moving to day 1 before adding months gives the first of the target month, which
		// fillDayNumbers relies on.
		cldCurrentExp.set(Calendar.DAY_OF_MONTH, 1);
		cldCurrentExp.add(Calendar.MONTH, delta);
		
		fillDayNumbers(cldCurrentExp);
		today = todayIfMonth(cldCurrentExp.get(Calendar.MONTH));
		
		return cldCurrentExp;
		
	}

	public void setMonth(Calendar cldExp, int month){

		cldExp.set(Calendar.DAY_OF_MONTH, 1);//必须调用，否则，月份数不准，如果月份增加，加到一个多余月份后，再减一个月份，得不到正确月份，于是为0.
		// A negative month keeps the calendar's current month and only resets it to day 1.
		if(month >= 0){
			cldExp.set(Calendar.MONTH, month);
		}

		fillDayNumbers(cldExp);
		today = todayIfMonth(cldExp.get(Calendar.MONTH));
	}

	public boolean hasCheckedDays(){
		return checkedDays != null;
	}
	
	@Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
        if(textPaint == null || dayNumbers == null){
        	return;
        }
        
        final float cellWidth = getWidth() * 1.0f / columnCount;
        // Height is split into seven bands: one for the week labels and six for the day rows.
        final float cellHeight = getHeight() * 1.0f / (rowCount + 1);
        // The check circle's radius is 80% of half the cell width.
        final float checkedRadius = cellWidth / 2.0f * 0.8f;
        // The baseline offset that vertically centres text within one band.
        final float offset = cellHeight / 2.0f - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f;

        for(int i = 0; i < columnCount; i++){//drawWeekLabels
            final float xOffset = i * cellWidth + cellWidth / 2f;
            // Here i runs 0 to 6, so only the first and last columns turn grey; weekLabels needs
            // at least seven entries.
            if(i % 7 == 0 || i % 7 == 6) {
                textPaint.setColor(Color.GRAY);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            canvas.drawText(weekLabels[i], xOffset, offset, textPaint);
        }

        // totalYOffset_big is the top of the current day row; it grows at every column 0, so the
        // first row starts one band below the labels.
        float totalYOffset_big = 0, totalYOffset_small;
        for(int i = 0, length = cellCount; i < length; i++){//drawDays
            int column = i % columnCount;
            boolean isValid = dayNumbers[i] != 0;
            if(!isValid){
            	// A blank first cell must still advance the row, or the rest of that row would
            	// draw over the previous one.
            	if(column == 0){
            		totalYOffset_big += cellHeight;
            	}
                continue;
            }
            float xOffset = column * cellWidth + cellWidth / 2f;
            if(column == 0){
                totalYOffset_big += cellHeight;
                textPaint.setColor(Color.GRAY);
            }else if(column == 6){
                textPaint.setColor(Color.GRAY);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            
            totalYOffset_small = totalYOffset_big;
            // Only the key, the day of month, is consulted; the stored value is ignored.
            if(checkedDays != null && checkedDays.indexOfKey(dayNumbers[i]) >= 0){
                drawCheckDot(canvas, xOffset, cellHeight / 2f + totalYOffset_big, checkedRadius);// 画选中日期的空心圆
            }
            if (today != 0) {// NOT ZERO
                if (today == dayNumbers[i]) {
                	// Centres the today dot just below the check circle: row top + half a cell +
                	// checkedRadius + dotRadius + 1px.
                	totalYOffset_small += cellHeight / 2F + checkedRadius + dotRadius + 1F;
					drawTodayDot(canvas, xOffset, totalYOffset_small);// 画今天的小圆点
                }
            }
            canvas.drawText(Integer.toString(dayNumbers[i]), xOffset, totalYOffset_big + offset, textPaint);// 画日期
        }
    }

	/**
	 * A null array clears all marks.
	 */
	public void setCheckArray(SparseIntArray checkArray){
		this.checkedDays = checkArray;
		invalidate();
	}
	
	public void setScaleViewSize(float scaleSize){
		// No invalidate here, so the new sizes show at the next redraw.
		textPaint.setTextSize(computeTextSize() * scaleSize);
		fontMetrics = textPaint.getFontMetrics();
		dotRadius = getResources().getDimension(R.dimen.draw_calendar_dot_radius) * scaleSize;
	}
}
