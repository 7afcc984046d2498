/*
 * Builds a vertical article body from a list of typed entries. setTextContext first takes out at
 * most one related-articles entry (key 4) and renders it as a titled list of clickable rows. It
 * then appends an image, HTML text or plain text view for each remaining entry with key 2, 1 or 3,
 * in list order. Because the related block is added first, it sits above the body. Images load
 * asynchronously through the shared ImageLoader instance with memory and disk caching. This class
 * only adds child views, so each call to setTextContext appends to what is already shown.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.bean.HabitType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewBackgroundAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述文本线性内容布局
 */
public class CSLinearLayoutDesc extends LinearLayout{

	private Context context;
	/**
	 * One instance is shared by every text view and related row, so changing it would change all
	 * of them at once.
	 */
	private LayoutParams textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	/**
	 * Created on the first image and shared by every image view afterwards; gravity centres each
	 * image horizontally in the vertical layout.
	 */
	private LayoutParams imageLayoutParams;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * A single listener, given this layout, is reused for every image load.
	 */
	private SimpleImageLoadingListener imageLoadingListener = new DescImageListener(this);
	
	public CSLinearLayoutDesc(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public CSLinearLayoutDesc(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}
	
	private void addImage(String imageUrl){
		if(imageLayoutParams == null){
			imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}
		ImageView ivImage = new ImageView(context);
		imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		ivImage.setLayoutParams(imageLayoutParams);
		// The loaded bitmap is applied as the ImageView's background, not its image content.
		ImageLoader.getInstance().displayImage(imageUrl,new ViewBackgroundAware(ivImage), imageOptions, imageLoadingListener);
		addView(ivImage);
	}

	private TextView addText(String content){
		TextView tv = new TextView(context);
		tv.setTextSize(15);
		tv.setLineSpacing(0, 1.5f);
		tv.setLayoutParams(textLayoutParams);
		// Content is parsed as HTML, so tags are rendered and entities decoded, unlike
		// addPlainText, which shows the string as given.
		tv.setText(Html.fromHtml(content));
		tv.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
		addView(tv);
		return tv;
	}

	/**
	 * 添加相关文章到内容
	 */
	private void addRelatedArticles(String content){
		// Content should be a JSON array of objects with Title and Url; a bad element part way
		// through throws, which ends the loop, while the title and rows already added stay.
		try {
			JSONArray ja = new JSONArray(content);
			final int length = ja.length();
			// An empty array adds nothing, not even the heading.
			if(length > 0) {
				TextView tvTitle = new TextView(context);
				tvTitle.setTextSize(15);
				tvTitle.setLineSpacing(0,1.5f);
				tvTitle.setText(R.string.related_articles);
				tvTitle.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
				addView(tvTitle);
				JSONObject jo = null;
				String title = null;
				String url = null;
				TextView tvContent = null;
				View splitView = null;
				RelatedClickListener relatedClickListener = new RelatedClickListener(this);
				int color = context.getResources().getColor(R.color.oneColor);
				int splitColor = context.getResources().getColor(R.color.list_split_line);
				// -1 is MATCH_PARENT, so each divider is a full-width line one pixel high.
				LayoutParams splitParams = new LayoutParams(-1, 1);
				LayoutParams lastSplitParams = null;
				for(int i = 0;i < length;i++){
					jo = (JSONObject) ja.opt(i);
					// optString yields an empty string for a missing key, so a row can read just
					// "· ".
					title = jo.optString("Title");
					url = jo.optString("Url");
					tvContent = new TextView(context);
					tvContent.setSingleLine();
					tvContent.setTextSize(16);
					tvContent.setPadding(0, 20, 0, 20);
					tvContent.setTextColor(color);
					tvContent.setText("· " + title);
					tvContent.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
					// The url is stored under the R.id.tvTitle tag key so the one shared click
					// listener can read it from whichever row was tapped.
					tvContent.setTag(R.id.tvTitle, url);
					tvContent.setOnClickListener(relatedClickListener);
					addView(tvContent, textLayoutParams);
					splitView = new View(context);
					splitView.setBackgroundColor(splitColor);
					// Every row except the last gets a plain divider; the last divider carries a
					// 20dp bottom margin separating the block from the body views added after it.
					if(i != length - 1){
						addView(splitView, splitParams);
					}else{
						lastSplitParams = new LayoutParams(-1, 1);
						lastSplitParams.bottomMargin = (int) DensityUtils.dpToPx(context, 20);
						addView(splitView, lastSplitParams);
					}
				}
			}
		}catch (JSONException e){
			// 数据格式不正确时忽略
		}catch (Exception e){
			// 数据格式不正确时忽略
		}
	}
	
	/**
	 * objList must be non-null and is modified: the first key-4 entry is removed from the caller's
	 * list. Null entries and other keys are skipped, and later key-4 entries are ignored by the
	 * second loop. Example: [text(1), related(4), image(2)] yields the related block, then the
	 * text, then the image.
	 */
	public void setTextContext(ArrayList<HabitType> objList){
		int size = objList.size();
		HabitType ht;
		for(int i = 0;i < size;i++){
			ht = objList.get(i);
			if(ht != null && ht.key == 4){
				addRelatedArticles(ht.value);
				// Removing while indexing is harmless only because the loop breaks at once; size
				// is re-read below.
				objList.remove(i);
				break;
			}
		}
		size = objList.size();
		for(int i = 0;i < size;i++){
			ht = objList.get(i);
			if(ht != null){
				if(ht.key == 2){
					addImage(ht.value);
				}else if(ht.key == 1){
					addText(ht.value);
				}else if(ht.key == 3){
					addPlainText(ht.value);
				}
			}
		}
	}
	
	private void addPlainText(String content){
		TextView tv = new TextView(context);
		tv.setTextSize(15);
		tv.setLineSpacing(0, 1.5f);
		tv.setLayoutParams(textLayoutParams);
		tv.setText(content);
		tv.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
		addView(tv);
	}
	
}
