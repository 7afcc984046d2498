/*
 * Binds a list of SquareInfo check-in posts to list rows, one post per row. getView inflates
 * item_square_info once per recycled view, caches its child views in a SquareItemHolder stored as
 * the view tag, and then fills the avatar, name, elapsed time, check text, annotation, sign icon,
 * praise and reply counts, praiser avatars and comment lines. Clickable views carry the row
 * position in tags keyed by resource ids, and they share the two listeners passed to the
 * constructor, which tell the views apart by those tags. Both text builders write into one shared
 * SpannableStringBuilder.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.ReplyObj;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SquareInfoAdapter extends BaseAdapter {

    /**
     * Backing list, set through setItems; while it is null, getCount reports zero rows.
     */
    private ArrayList<SquareInfo> items;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Value from HabitManager's getServerNowMillis, read once at construction and passed to
     * formatElapsed in getView as the reference time for every row, so it stays fixed for the
     * adapter's lifetime.
     */
    private long userId;

    /**
     * Shared by the avatar, praise button, praiser-avatar frame and more link; each of these gets
     * the row position under its own tag key (ivAvatar, tvPraise, relativeLayout1, tvMore).
     */
    private View.OnClickListener clickListener;
    /**
     * Shared by the reply button and each comment line; both carry the row position under view_2
     * and an index under view_3, which is -1 for the reply button and the comment's list index
     * (from 0) for a comment line.
     */
    private View.OnClickListener replyListener;


    /**
     * Reused by buildCommentText and buildCheckText: each call clears it, refills it and returns
     * it, so its content must be handed to setText before the next build call overwrites it.
     */
    private SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * 80 by 80 raw pixels, not density-scaled; this one instance is shared by every avatar
     * ImageView that addPhotoViews creates.
     */
    private final ViewGroup.LayoutParams photoLayoutParams = new ViewGroup.LayoutParams(80, 80);

    private ForegroundColorSpan senderSpan;
    private ForegroundColorSpan receiverSpan;
    private ForegroundColorSpan checkCountSpan;
    /**
     * 14 density-independent units because of the true flag; applied only to the first two
     * characters of the continuous-check text.
     */
    private AbsoluteSizeSpan sizeSpan;

    /**
     * Options for the small sign icon: show default_item_bg while loading and cache the image both
     * in memory and on disk.
     */
    public static DisplayImageOptions signPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_item_bg)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    public SquareInfoAdapter(Context context, View.OnClickListener listener, View.OnClickListener commentListener) {
        this.context = context;
        this.userId = HabitManager.getInstance().getServerNowMillis();
        this.clickListener = listener;
        this.replyListener = commentListener;
        this.inflater = LayoutInflater.from(context);

        int greenColor = this.context.getResources().getColor(R.color.fourColor);
        int grayColor = this.context.getResources().getColor(R.color.oneColor);

        checkCountSpan = new ForegroundColorSpan(greenColor);
        senderSpan = new ForegroundColorSpan(grayColor);
        receiverSpan = new ForegroundColorSpan(grayColor);
        sizeSpan = new AbsoluteSizeSpan(14, true);
    }


    /**
     * Produces "sender回复receiver：message" when a receiver exists, else "sender：message", and
     * colors the sender name and any receiver name. The receiver span starts at sEnd + 2 because
     * 回复 is two characters: for sender "Ann" and receiver "Bo", sEnd is 3 and the receiver span
     * covers indices 5 to 7.
     */
    private SpannableStringBuilder buildCommentText(CommentObj comment) {
        int sEnd = comment.ReplySender.NickName.length();

        StringBuffer sb = new StringBuffer(comment.ReplySender.NickName);
        if (comment.ReplyReceiver != null) {
            sb.append("回复");
            sb.append(comment.ReplyReceiver.NickName);
        }
        sb.append("：").append(comment.Msg);

        text.clear();
        text.append(sb);
        text.setSpan(senderSpan, 0, sEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (comment.ReplyReceiver != null) {
            text.setSpan(receiverSpan, sEnd + 2, sEnd + 2 + comment.ReplyReceiver.NickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return text;
    }

    /**
     * Habit name, two spaces, then the formatted continuous-check string, of which only the first
     * two characters get the color and size spans. For habit "Run", the formatted text starts at
     * index 5, so both spans cover 5 to 7; the formatted text must be at least two characters
     * long, or setSpan throws.
     */
    private SpannableStringBuilder buildCheckText(String habitName, int count) {
        StringBuilder sb = new StringBuilder(habitName).append("  ");
        int secondStartIndex = sb.length();
        sb.append(context.getString(R.string.format_continuous_check, count));

        text.clear();
        text.append(sb);
        text.setSpan(checkCountSpan, secondStartIndex, secondStartIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(sizeSpan, secondStartIndex, secondStartIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }


    /**
     * Replaces all children of layout with one ImageView per praiser, in list order, each tagged
     * with the praiser's UserId under view_1 and loaded asynchronously by ImageLoader with the
     * shared avatar options; an empty list leaves the layout empty.
     */
    private void addPhotoViews(int position, LinearLayout layout, ArrayList<ReplyObj> data) {
        int childCount = data.size();

        layout.removeAllViews();

        for (int i = 0; i < childCount; i++) {
            ReplyObj obj = data.get(i);

            ImageView childView = new ImageView(context);
            childView.setLayoutParams(photoLayoutParams);
            childView.setPadding(10, 10, 10, 10);

            childView.setTag(R.id.view_1, obj.UserId);

            layout.addView(childView);

            ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(obj.Photo), childView, CommonUtils.avatarOptions);
        }
    }

    /**
     * Rebuilds the comment lines from scratch on every bind: it removes the old children and
     * creates a new TextView per comment, with the bundled font, 14sp text, a pressed-state
     * background and the text from buildCommentText.
     */
    private void addCommentViews(int position, LinearLayout layout, ArrayList<CommentObj> data) {
        int childCount = data.size();

        layout.removeAllViews();

        for (int i = 0; i < childCount; i++) {
            CommentObj obj = data.get(i);
            TextView childView = new TextView(context);
            childView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
            childView.setTextSize(14);
            childView.setBackgroundResource(R.drawable.state_pressed_5color);

            childView.setTag(R.id.view_2, position);
            childView.setTag(R.id.view_3, i);

            childView.setPadding(15, 5, 0, 5);
            childView.setGravity(Gravity.CENTER_VERTICAL);
            childView.setText(buildCommentText(obj));

            childView.setOnClickListener(replyListener);

            layout.addView(childView);
        }
    }


    /**
     * Returns the post at position with no bounds check; getItem delegates here.
     */
    public SquareInfo getSquareInfo(int position) {
        return items.get(position);
    }

    public ArrayList<SquareInfo> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in the next
     * getView.
     */
    public void setItems(ArrayList<SquareInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSquareInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows have no distinct ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        SquareItemHolder holder = null;

        // First use of this row view: inflate the layout and cache the child lookups. On reuse,
        // the holder comes back from the view tag, so that tag must keep holding the holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_square_info, null);
            holder = new SquareItemHolder(this);
            holder.avatar = (ImageView) view.findViewById(R.id.ivAvatar);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.timeView = (TextView) view.findViewById(R.id.tvTime);
            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.annotationView = (TextView) view.findViewById(R.id.tvAnnotation);
            holder.signView = (ImageView) view.findViewById(R.id.ivIcon);
            holder.praiseView = (TextView) view.findViewById(R.id.tvPraise);
            holder.replyView = (TextView) view.findViewById(R.id.tvReply);

            holder.photosFrame = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
            holder.photosRow = (LinearLayout) view.findViewById(R.id.linearLayout1);
            holder.commentsFrame = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
            holder.commentsRow = (LinearLayout) view.findViewById(R.id.linearLayout2);
            holder.moreView = (TextView) view.findViewById(R.id.tvMore);

            view.setTag(holder);
        } else {
            holder = (SquareItemHolder) view.getTag();
        }

        // Only a position inside the list with a non-null post is bound.
        if (items != null && items.size() > position) {
            SquareInfo item = items.get(position);
            if (item != null) {

                ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(item.GenPhoto), holder.avatar, CommonUtils.avatarOptions);
                holder.avatar.setTag(R.id.ivAvatar, position);
                holder.avatar.setOnClickListener(clickListener);

                holder.nameView.setText(item.GenNickName);
                holder.timeView.setText(CommonUtils.formatElapsed(holder.timeView.getContext(), userId, item.CheckTime));

                holder.titleView.setText(buildCheckText(item.HabitName, item.Checks));

                // A null or empty note hides the annotation line; otherwise the note is wrapped by
                // the marks_annotation format string.
                if (item.UserMsg == null || item.UserMsg.length() == 0) {
                    holder.annotationView.setVisibility(View.GONE);
                } else {
                    holder.annotationView.setText(context.getResources().getString(R.string.marks_annotation, item.UserMsg));
                    holder.annotationView.setVisibility(View.VISIBLE);
                }

                // 签到小图标
                if (TextUtils.isEmpty(item.getSignPhoto())) {
                    holder.signView.setVisibility(View.GONE);
                } else {
                    holder.signView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(item.getSignPhoto()), holder.signView, signPhotoOptions);
                }

                // Selected only when IsPraise is 1; a zero count shows the word 赞 instead of a
                // number, just as the reply button shows 评论.
                holder.praiseView.setSelected(item.IsPraise == 1);
                holder.praiseView.setText(item.PraiseCount > 0 ? Integer.toString(item.PraiseCount) : "赞");
                holder.praiseView.setTag(R.id.tvPraise, position);
                holder.praiseView.setOnClickListener(clickListener);

                holder.replyView.setText(item.CommentCount > 0 ? Integer.toString(item.CommentCount) : "评论");
                holder.replyView.setTag(R.id.view_2, position);
                holder.replyView.setTag(R.id.view_3, -1);
                holder.replyView.setOnClickListener(replyListener);

                // Each visibility is set in both branches because a recycled row view keeps
                // whatever visibility the post it last showed left behind.
                if (item.PraisePhotos != null && item.PraisePhotos.size() > 0) {
                    holder.photosFrame.setVisibility(View.VISIBLE);
                    holder.photosFrame.setOnClickListener(clickListener);
                    holder.photosFrame.setTag(R.id.relativeLayout1, position);

                    addPhotoViews(position, holder.photosRow, item.PraisePhotos);
                } else {
                    holder.photosFrame.setVisibility(View.GONE);
                }

                if (item.CommentList != null && item.CommentList.size() > 0) {
                    holder.commentsFrame.setVisibility(View.VISIBLE);
                    addCommentViews(position, holder.commentsRow, item.CommentList);

                    // The more link appears only while fewer comments are loaded than CommentCount
                    // reports: 3 loaded of 5 shows it, 5 of 5 hides it.
                    if (item.CommentList == null || item.CommentList.size() >= item.CommentCount) {
                        holder.moreView.setVisibility(View.GONE);
                    } else {
                        holder.moreView.setVisibility(View.VISIBLE);
                        holder.moreView.setOnClickListener(clickListener);
                        holder.moreView.setTag(R.id.tvMore, position);
                    }
                } else {
                    holder.commentsFrame.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

}
