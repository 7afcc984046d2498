/*
 * Binds groups of SquareInfo posts to list rows, one group per row. The header (avatar, name,
 * address, elapsed time) comes from the group's first post, while the check rows, counts, praiser
 * avatars and comments cover every post in the group. getView inflates item_square_multi once per
 * recycled view, caches its children in a SquareMultiHolder, then calls addCheckRows,
 * bindPraiseAndReply, bindPhotos and bindComments in turn. Clickable views carry the group
 * position (and, for comments, post and comment indexes) in tags keyed by resource ids for the two
 * constructor listeners. The text builders share one SpannableStringBuilder, and bindPhotos reuses
 * the seenUserIds map.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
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
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.ReplyObj;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SquareMultiAdapter extends BaseAdapter {

    /**
     * Each inner list is one row; while the outer list is null, getCount reports zero rows.
     */
    private ArrayList<ArrayList<SquareInfo>> groups;

    private LayoutInflater inflater;
    private Context context;

    private View.OnClickListener clickListener;
    private View.OnClickListener commentListener;

    private SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * A 24dp square with 10px margins on every side, built in the constructor and shared by all
     * praiser avatar views.
     */
    private LinearLayout.LayoutParams photoLayoutParams;
    /**
     * Maximum number of praiser avatars that bindPhotos places in one row, computed once from the
     * screen width.
     */
    private int photosPerRow;

    private ForegroundColorSpan senderSpan;
    private ForegroundColorSpan receiverSpan;
    private ForegroundColorSpan checkCountSpan;
    /**
     * 14 density-independent units because of the true flag, applied to the first two characters
     * of the continuous-check text.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);

    /**
     * Scratch set of praiser UserIds already placed during the current bindPhotos call; only the
     * keys matter, and it is cleared at the start of each call.
     */
    private HashMap<String, String> seenUserIds = new HashMap<String, String>();

    public static DisplayImageOptions signPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_item_bg)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    public SquareMultiAdapter(Context context, View.OnClickListener listener, View.OnClickListener commentListener) {
        this.context = context;
        this.clickListener = listener;
        this.commentListener = commentListener;
        this.inflater = LayoutInflater.from(context);

        int dp24 = Math.round(DensityUtils.dpToPx(context, 24));

        photoLayoutParams = new LinearLayout.LayoutParams(dp24, dp24);
        photoLayoutParams.setMargins(10, 10, 10, 10);

        int color1 = this.context.getResources().getColor(R.color.fourColor);
        int color2 = this.context.getResources().getColor(R.color.oneColor);

        checkCountSpan = new ForegroundColorSpan(color1);
        senderSpan = new ForegroundColorSpan(color2);
        receiverSpan = new ForegroundColorSpan(color2);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // photosPerRow is (screen width minus 24dp minus 28dp) divided by one avatar's width plus
        // both margins. On a 1080px-wide screen at density 3, dp24 is 72 and 28dp is 84, so (1080
        // - 156) / (72 + 20) = 10.04, which truncates to 10 avatars.
        float photoWidth = dp24 + DensityUtils.dpToPx(context, 28);
        int res = (int)((dm.widthPixels - photoWidth) / (photoLayoutParams.leftMargin + photoLayoutParams.rightMargin + photoLayoutParams.width));
        this.photosPerRow = res;
    }


    /**
     * Writes "sender", then the R.string.reply separator and receiver name when a receiver exists,
     * then "：message". The sender name is colored, and the receiver span starts two characters
     * after the end of the sender name and runs for the receiver name's length.
     */
    private SpannableStringBuilder buildCommentText(CommentObj comment) {
        int sEnd = comment.ReplySender.NickName.length();

        StringBuilder sb = new StringBuilder(comment.ReplySender.NickName);
        if (comment.ReplyReceiver != null) {
            sb.append(context.getString(R.string.reply));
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
     * Habit name, two spaces, then the formatted continuous-check string; only the first two
     * characters of that string get the color and size. For habit "Read", both spans cover indices
     * 6 to 8.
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
     * Removes the old rows and inflates a fresh item_square_check_row for each post on every bind,
     * so rows are never reused. Each title is tagged with its SquareInfo object itself under
     * tvTitle, not with an index.
     */
    private void addCheckRows(LinearLayout layout, ArrayList<SquareInfo> items) {
        layout.removeAllViews();

        int count = items.size();
        if (count > 0) {
            for (int index = 0; index < count; ++index) {
                SquareInfo item = items.get(index);

                View row = inflater.inflate(R.layout.item_square_check_row, null);
                // 打卡习惯
                TextView nameView = (TextView) row.findViewById(R.id.tvTitle);
                nameView.setText(buildCheckText(item.HabitName, item.Checks));
                nameView.setTag(R.id.tvTitle, item);
                nameView.setOnClickListener(clickListener);

                // 批注，签到小图标
                if (TextUtils.isEmpty(item.UserMsg)) {
                    row.findViewById(R.id.tvAnnotation).setVisibility(View.GONE);
                } else {
                    ((TextView) row.findViewById(R.id.tvAnnotation)).setText(context.getResources().getString(R.string.marks_annotation, item.UserMsg));
                    row.findViewById(R.id.tvAnnotation).setVisibility(View.VISIBLE);
                }

                ImageView signView = (ImageView) row.findViewById(R.id.ivIcon);
                if (TextUtils.isEmpty(item.getSignPhoto())) {
                    signView.setVisibility(View.GONE);
                } else {
                    signView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(item.getSignPhoto()), signView, signPhotoOptions);
                }

                layout.addView(row, index);
            }
        }
    }

    /**
     * Sums PraiseCount and CommentCount across the group to label both buttons, showing the praise
     * and comment strings when a sum is zero; the selected state comes from the first post only.
     * Both buttons go to clickListener, with the group position under tvPraise and tvReply.
     */
    private void bindPraiseAndReply(TextView praiseView, TextView replyView, ArrayList<SquareInfo> items, int groupIndex) {
        int count = items.size();
        int praiseCount = 0;
        int replyCount = 0;
        for (int index = 0; index < count; ++index) {
            SquareInfo item = items.get(index);
            praiseCount += item.PraiseCount;
            replyCount += item.CommentCount;

            if (index == 0) {
                praiseView.setSelected(item.IsPraise == 1);
            }
        }

        praiseView.setText(praiseCount > 0 ? Integer.toString(praiseCount) : context.getString(R.string.praise));
        praiseView.setTag(R.id.tvPraise, groupIndex);
        praiseView.setOnClickListener(clickListener);

        replyView.setText(replyCount > 0 ? Integer.toString(replyCount) : context.getString(R.string.comment));
        replyView.setTag(R.id.tvReply, groupIndex);
        replyView.setOnClickListener(clickListener);
    }

    /**
     * Places the group's praiser avatars in layout, skipping any UserId already placed, reusing
     * existing ImageView children by index and adding new ones only where a child is missing. It
     * stops once photosPerRow avatars are placed; in that case and otherwise, children past
     * viewIndex are removed, so the row ends with exactly viewIndex avatars.
     */
    private void bindPhotos(ArrayList<SquareInfo> items, int groupIndex, LinearLayout layout, View moreLayout) {
        seenUserIds.clear();

        boolean stop = false;
        int count = items.size();

        int praiseCount = 0;
        int viewIndex = 0;

        for (int index = 0; index < count && !stop; ++index) {
            SquareInfo item = items.get(index);
            praiseCount += item.PraiseCount;

            if (item.PraisePhotos != null) {
                int photoCount = item.PraisePhotos.size();
                for (int photoIndex = 0; photoIndex < photoCount; ++photoIndex) {
                    ReplyObj obj = item.PraisePhotos.get(photoIndex);

                    // 避免同一人的头像重复显示
                    if (seenUserIds.get(obj.UserId) == null) {
                        seenUserIds.put(obj.UserId, "hasValue");
                    } else {
                        continue;
                    }

                    ImageView imageView = (ImageView) layout.getChildAt(viewIndex);
                    if (imageView == null) {
                        imageView = new ImageView(context);
                        imageView.setLayoutParams(photoLayoutParams);

                        layout.addView(imageView, viewIndex);
                    }

                    ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(obj.Photo), imageView, CommonUtils.avatarOptions);

                    ++viewIndex;
                    // 一行最多显示 photosPerRow 个头像
                    if (viewIndex >= this.photosPerRow) {
                        int existViewCount = layout.getChildCount();
                        if (existViewCount > viewIndex) {
                            layout.removeViews(viewIndex, existViewCount - viewIndex);
                        }
                        // stop also ends the outer post loop, since break only leaves the inner
                        // photo loop.
                        stop = true;
                        break;
                    }
                }
            }
        }

        if (!stop) {
            int existViewCount = layout.getChildCount();
            if (existViewCount > viewIndex) {
                layout.removeViews(viewIndex, existViewCount - viewIndex);
            }
        }

        // The frame follows the summed PraiseCount, not the number of avatars placed: with counts
        // 0 and 2, the sum is 2 and the frame shows.
        if (praiseCount > 0) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(clickListener);
            moreLayout.setTag(R.id.relativeLayout1, groupIndex);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the comments of every post in the group into one column, reusing TextView children
     * by running index and styling a new one only when none exists at that index. Each line is
     * tagged with the group position (view_1), the post index within the group (view_2) and the
     * comment index within that post (view_3) for commentListener.
     */
    private void bindComments(ArrayList<SquareInfo> items, int groupIndex, LinearLayout layout, View layoutContainer, View moreText) {
        int index = 0;
        int count = items.size();
        int commentCount = 0;
        for (int k = 0; k < count; ++k) {
            SquareInfo item = items.get(k);
            commentCount += item.CommentCount;

            if (item.CommentList != null) {
                int commentListCount = item.CommentList.size();
                for (int commentIndex = 0; commentIndex < commentListCount; ++commentIndex) {
                    CommentObj obj = item.CommentList.get(commentIndex);

                    TextView commentView = (TextView) layout.getChildAt(index);

                    if (commentView == null) {
                        commentView = new TextView(context);
                        commentView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
                        commentView.setTextSize(14);
                        commentView.setBackgroundResource(R.drawable.state_pressed_5color);

                        commentView.setPadding(15, 5, 0, 5);
                        commentView.setGravity(Gravity.CENTER_VERTICAL);

                        layout.addView(commentView, index);
                    }

                    commentView.setTag(R.id.view_1, groupIndex);
                    commentView.setTag(R.id.view_2, k);
                    commentView.setTag(R.id.view_3, commentIndex);

                    commentView.setText(buildCommentText(obj));
                    commentView.setOnClickListener(commentListener);

                    ++index;
                }
            }
        }

        // Children left over from a longer previous group are removed, so the column holds exactly
        // index lines.
        int existCount = layout.getChildCount();
        if (existCount > index) {
            layout.removeViews(index, existCount - index);
        }

        // The more link shows when the summed CommentCount exceeds the lines shown: counts 4 and 3
        // with 2 and 3 loaded comments give 7 > 5.
        if (commentCount > layout.getChildCount()) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setOnClickListener(clickListener);
            moreText.setTag(R.id.tvMore, groupIndex);
        } else {
            moreText.setVisibility(View.GONE);
        }

        // The comment frame is hidden only when the summed count is zero, whatever the number of
        // lines.
        layoutContainer.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
    }


    public ArrayList<ArrayList<SquareInfo>> getGroups() {
        return this.groups;
    }

    public void setGroups(ArrayList<ArrayList<SquareInfo>> groups) {
        this.groups = groups;
    }

    /**
     * Number of posts across all groups, unlike getCount, which counts groups: groups of 2, 1 and
     * 3 give 6.
     */
    public int getTotalCount() {
        int count = 0;
        if (groups != null) {
            int groupCount = groups.size();
            for (int i = 0; i < groupCount; i++) {
                ArrayList<SquareInfo> items = groups.get(i);
                count = count + items.size();
            }
        }

        return count;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the row data is exposed through getGroups.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        SquareMultiHolder holder = null;

        // First use of this row view: inflate the layout and cache the child lookups in a holder
        // kept as the view tag. On reuse, the holder is read back from that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_square_multi, null);
            holder = new SquareMultiHolder(this);

            holder.avatar = (ImageView) view.findViewById(R.id.ivAvatar);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.locationView = (TextView) view.findViewById(R.id.tvLocation);
            holder.timeView = (TextView) view.findViewById(R.id.tvTime);
            holder.checkRows = (LinearLayout) view.findViewById(R.id.view_5);
            holder.praiseView = (TextView) view.findViewById(R.id.tvPraise);
            holder.replyView = (TextView) view.findViewById(R.id.tvReply);
            holder.photosFrame = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
            holder.photosRow = (LinearLayout) view.findViewById(R.id.linearLayout1);
            holder.commentsFrame = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
            holder.commentsRow = (LinearLayout) view.findViewById(R.id.linearLayout2);
            holder.moreView = (TextView) view.findViewById(R.id.tvMore);

            view.setTag(holder);

        } else {
            holder = (SquareMultiHolder) view.getTag();
        }

        // A row is bound only for an in-range position whose group is non-empty and whose first
        // post is non-null.
        if (groups != null && groups.size() > position) {
            ArrayList<SquareInfo> items = groups.get(position);
            int count = items.size();
            if (count > 0) {
                SquareInfo item = items.get(0);
                if (item != null) {
                    // 用户头像、昵称、地点
                    ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(item.GenPhoto), holder.avatar, CommonUtils.avatarOptions);
                    holder.avatar.setTag(R.id.ivAvatar, position);
                    holder.avatar.setOnClickListener(clickListener);

                    holder.nameView.setText(item.GenNickName);

                    if (TextUtils.isEmpty(item.Address)) {
                        holder.locationView.setVisibility(View.GONE);
                    } else {
                        holder.locationView.setText(item.Address);
                        holder.locationView.setVisibility(View.VISIBLE);
                    }

                    // 时间戳
                    holder.timeView.setText(CommonUtils.formatElapsed(holder.timeView.getContext(), HabitManager.getInstance().getServerNowMillis(), item.CheckTime));

                    // 打卡习惯
                    addCheckRows(holder.checkRows, items);

                    // 评论，点赞
                    bindPraiseAndReply(holder.praiseView, holder.replyView, items, position);

                    // 点赞用户头像
                    bindPhotos(items, position, holder.photosRow, holder.photosFrame);

                    // 评论列表
                    bindComments(items, position, holder.commentsRow, holder.commentsFrame, holder.moreView);

                }
            }
        }

        return view;
    }

}
