/*
 * Backs the personal page list: an optional top profile row, then either dated habit records (tab
 * 0) or habits two per row (tab 1), then an optional loading-more footer. Every position passes
 * through hasTopItem, tabIndex and the list sizes, so view types, item count, record and habit
 * lookups and sticky header ids must all apply the same offsets. Setters notify the list only when
 * the visible content changes. The holder classes read the adapter's package fields for sizes,
 * formats, image options and the shared click listener.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.BitmapUtils;
import com.torbedex.lift.utils.CalendarUtils;
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>
{
	/**
	 * Corner radius in pixels, used for the rounded placeholder and for displayed images.
	 */
	private final int cornerRadius = 20;
	/**
	 * Habits per grid row; getPosition and getHabitRowCount both depend on it.
	 */
	private final int itemsPerRow = 2;
	
	private Context context;
	private boolean hasTopItem;
	private boolean hasLoadingMore;
	private ArrayList<HabitRecord> records;
	private ArrayList<HabitMyself> habits;
	PersonalListener actionListener;
	/**
	 * 0 shows records and 1 shows habits; the two setters and ItemClickListener change it.
	 */
	int tabIndex = 0;
	
	int imageWidth;
	int imageHeight;
	/**
	 * A single instance is reused by every getDayKey call.
	 */
	Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
	DisplayImageOptions displayOptions;
	String timeFormat;
	String dateLabelFormat;
	
	FriendUserBasicInfo userInfo;
	/**
	 * Set by LayoutListener once the achievement strip has been measured; while it is null,
	 * TopHolder adds no icons.
	 */
	LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Number of achievement items that fit across the strip; 0 until it is measured.
	 */
	int columnCount;
	
	public PersonalAdapter(Context context, PersonalListener listener) {
		this.context = context;
		actionListener = listener;
		timeFormat = CalendarUtils.is24HourFormat(context)
				? "kk:mm" : "h:mm aa";
		dateLabelFormat = this.context.getString(R.string.format_date);
		initImages();
	}

	int getDayKey(HabitRecord record)
	{
		// A missing record gets -1, the same id used for rows without a header.
		int key = -1;
		if(record != null) {
			// Shifts the check time back 8 hours, then keys on month*100 + day; March 5 gives 205
			// because MONTH is zero-based.
			calendar.setTimeInMillis(record.CheckTime - 8 * 60 * 60 * 1000);
			key = calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DATE);
		}
		return key;
	}
	
	private void initImages()
	{
		// Two images plus 60dp of spacing fill the screen width: on a 1080px screen where 60dp is
		// 180px, each image is round(900 / 2) = 450 wide and 225 tall.
		int decorSpaces = (int) DensityUtils.dpToPx(context, 60.0F);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		imageWidth = Math.round((screenWidth - decorSpaces) / (float)itemsPerRow);
		imageHeight = imageWidth / 2;
		
		Bitmap defaultBg = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_item_bg);
		Bitmap bg = ThumbnailUtils.extractThumbnail(defaultBg, imageWidth, imageHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		// Images are cached on disk and in memory, drawn with rounded corners, and show a rounded
		// default background while loading.
		displayOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(cornerRadius))
			.showImageOnLoading(new BitmapDrawable(context.getResources(),
					BitmapUtils.getRoundedCornerBitmap(bg, cornerRadius))).build();
		
		if(defaultBg != null) {
			defaultBg.recycle();
		}
		if(bg != null) {
			bg.recycle();
		}
	}

	public int getPosition(int row, int column)
	{
		// Maps an adapter row to a habit index: with a top item, row 2 column 1 gives (2 - 1) * 2
		// + 1 = 3.
		int position = row;
		if(hasTopItem) {
			position -= 1;
		}
		
		return position * itemsPerRow + column;
	}

	public HabitRecord getRecord(int position)
	{
		// Drops the top-row offset; any index outside the list, including -1 for the top row
		// itself, returns null.
		if(hasTopItem) {
			position -= 1;
		}
		
		return records != null && records.size() > position && position >= 0
				? records.get(position) : null;
	}
	
	public void refreshTimeFormat()
	{
		setTimeFormat(CalendarUtils.is24HourFormat(context)
			? "kk:mm" : "h:mm aa");
	}
	
	public void setUserInfo(FriendUserBasicInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	public void setTimeFormat(String format)
	{
		if(!timeFormat.equals(format)) {
			timeFormat = format;
			notifyDataSetChanged();
		}
	}

	public void setHabits(ArrayList<HabitMyself> habits, boolean forceShowTab)
	{
		this.habits = habits;
		// Forcing switches to the habit tab; otherwise the list refreshes only if habits are
		// already the visible tab.
		if(forceShowTab) {
			tabIndex = 1;
			notifyDataSetChanged();
		} else if(tabIndex == 1) {
			notifyDataSetChanged();
		}
	}

	public void setHasTopItem(boolean hasTop)
	{
		// Adding or removing the top row shifts every position, so all rows are rebound.
		if(hasTop != hasTopItem) {
			hasTopItem = hasTop;
			notifyDataSetChanged();
		}
	}
	
	public int getTabIndex()
	{
		return tabIndex;
	}
	
	public HabitMyself getHabit(int position)
	{
		return habits != null && habits.size() > position && position >= 0
				? habits.get(position) : null;
	}

	public void setRecords(ArrayList<HabitRecord> records, boolean forceShowTab)
	{
		this.records = records;
		// Forcing switches to the record tab; otherwise the list refreshes only if records are
		// already the visible tab.
		if(forceShowTab) {
			tabIndex = 0;
			notifyDataSetChanged();
		} else if(tabIndex == 0) {
			notifyDataSetChanged();
		}
	}

	public void setHasLoadingMore(boolean hasMore)
	{
		if(hasMore != hasLoadingMore) {
			hasLoadingMore = hasMore;
			notifyDataSetChanged();
		}
	}
	
	public boolean hasTopItem()
	{
		return hasTopItem;
	}
	
	public boolean hasLoadingMore()
	{
		return hasLoadingMore;
	}
	
	public void clearData()
	{
		// Clears the same list objects the setters received, because the adapter holds them by
		// reference.
		if(habits != null) {
			habits.clear();
		}
		
		if(records != null) {
			records.clear();;
		}
		
		notifyDataSetChanged();
	}
	
	public int getRecordCount()
	{
		return records != null ? records.size() : 0;
	}
	
	public int getHabitCount()
	{
		return habits != null ? habits.size() : 0;
	}

	@Override
	public long getHeaderId(int position)
	{
		// -1 marks rows without a day header: the whole habit tab, the top row and the footer.
		if(tabIndex == 1) {
			return -1;
		}
		
		if((position == 0 && hasTopItem()) ||
			(position == getItemCount() - 1 && hasLoadingMore())) {
			return -1;
		}
		
		// Records on the same shifted day share a key, so they group under one sticky header.
		return getDayKey(getRecord(position));
	}

	@Override
	public int getItemCount()
	{
		// Count is top row + footer + records or habit rows; a top row, a footer and 5 habits give
		// 1 + 1 + 3 = 5.
		int count = 0;
		if(hasTopItem()) {
			++count;
		}
		
		if(hasLoadingMore()) {
			++count;
		}
		
		if(tabIndex == 0) {
			count += getRecordCount();
		} else {
			count += getHabitRowCount();
		}
		
		return count;
	}

	@Override
	public long getItemId(int position)
	{
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position)
	{
		// View types are 0 for the top row, 1 for the footer, 2 for a record and 3 for a habit
		// row; onCreateViewHolder and onBindViewHolder use the same numbers.
		if(hasTopItem() && position == 0) {
			return 0;
		}
		
		if(hasLoadingMore() && position == getItemCount() - 1) {
			return 1;
		}
		
		return tabIndex == 0 ? 2 : 3;
	}
	
	public int getHabitRowCount()
	{
		int count = getHabitCount();
		if(count > 0) {
			// Rounds up, so 5 habits fill 3 rows with one cell on the last.
			if(count % itemsPerRow > 0) {
				count = count / itemsPerRow + 1;
			} else {
				count = count / itemsPerRow;
			}
		}
		
		return count;
	}

	/**
	 * Each header holder comes from onCreateHeaderViewHolder as a RecordDayHolder and is bound
	 * with the list position.
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		((RecordDayHolder)holder).bind(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		int viewType = getItemViewType(position);
		// Type 1, the footer, has nothing to bind; any type other than 0, 1 or 3 is bound as a
		// record.
		if(viewType == 0) {
			((TopHolder)holder).bind();
		} else if(viewType == 1) {
			
		} else if(viewType == 3) {
			((HabitHolder)holder).bindRow(position);
		} else {
			((RecordHolder)holder).bind(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_personal_sticky_headers, parent, false);
		return new RecordDayHolder(this, itemView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		if(viewType == 0) {
			return new TopHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_personal_top, parent, false));
		} else if(viewType == 1) {
			return new LoadingMoreHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_loading_more, parent, false));
		} else if(viewType == 2) {
			return new RecordHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_personal_record, parent, false));
		} else {
			return new HabitHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_personal_habit, parent, false));
		}
	}
	
	/**
	 * Declared after the methods, but as a field initializer it is set before the constructor body
	 * runs; every holder shares this one instance.
	 */
	View.OnClickListener itemClickListener = new ItemClickListener(this);
}
