/*
 * Home screen list where position 0 is a banner row (BannerHolder) and each later position is a
 * TopCategory row (HomeContentHolder), so category index is position minus one. Package-visible
 * fields share the album list, banner views, image options, banner pager adapter and loading
 * listener with BannerPagerAdapter, BannerLoadingListener and the holders. setAlbums pads a list
 * of two or more albums and refreshes only the banner row. setCategories refreshes everything.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.RecommendAlbum;
import com.torbedex.lift.view.model.bean.TopCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<TopCategory> categories;
    ArrayList<RecommendAlbum> albums;
    View.OnClickListener clickListener;

    /**
     * Banner height is half the screen width: a 1080 px wide screen gives 540 px.
     */
    FrameLayout.LayoutParams bannerParams;

    ArrayList<View> bannerViews = new ArrayList<>();

    /**
     * Memory and disk caching, shared by banner pages and category icons.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).build();

    Handler handler = new Handler(Looper.getMainLooper());

    android.support.v4.view.PagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this);

    SimpleImageLoadingListener loadingListener = new BannerLoadingListener(this);

    public HomepageAdapter(Context context, ArrayList<TopCategory> categories,
            ArrayList<RecommendAlbum> albums, View.OnClickListener clickListener) {
        this.context = context;
        this.categories = categories;
        this.albums = albums;
        this.clickListener = clickListener;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                metrics.widthPixels / 2);
    }

    final boolean hasMultipleAlbums() {
        return this.albums != null && this.albums.size() > 1;
    }

    final boolean hasAlbums() {
        return this.albums != null && this.albums.size() > 0;
    }

    /**
     * Appends two spaces after every text, the last one included: ["a", "b"] gives "a  b  ". An
     * empty list gives an empty string and null gives null.
     */
    final String joinTexts(ArrayList<String> texts) {
        String joined = null;

        if (texts != null) {
            int count = texts.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                builder.append(texts.get(i)).append("  ");
            }

            joined = builder.toString();
        }
        
        return joined;
    }

    public TopCategory getCategory(int position) {
        // Shifts past the banner row: position 1 maps to categories index 0, and position 0 gives
        // null.
        position--;

        return position >= 0 && categories != null && categories.size() > position ? categories
                .get(position)
                : null;
    }
    
    /**
     * The passed list itself is changed. [A, B, C] becomes [C, A, B, C, A], a copy of the last at
     * the front and of the first at the end, and a single album is left as is. Calling it twice
     * with the same list pads it again.
     */
    public void setAlbums(ArrayList<RecommendAlbum> albums) {
        this.albums = albums;

        if (hasMultipleAlbums()) {
            RecommendAlbum head = this.albums.get(0);
            RecommendAlbum tail = this.albums.get(this.albums.size() - 1);

            this.albums.add(0, tail);
            this.albums.add(head);
        }

        // Rebinds only the banner row; category rows are untouched.
        notifyItemChanged(0);
    }

    public RecommendAlbum getAlbum(int position) {
        // Indexes the padded list directly, so position 0 is the copied tail album when there are
        // two or more.
        return position >= 0 && albums != null && albums.size() > position ? albums.get(position)
                : null;
    }

    public void setCategories(ArrayList<TopCategory> categories) {
        // Keeps the caller's list by reference, without copying.
        this.categories = categories;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null category list still leaves one item, the banner row.
        return categories == null ? 1 : categories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderType = getItemViewType(position);

        switch (holderType) {
            case 0:
                BannerHolder bannerHolder = (BannerHolder) holder;
                bannerHolder.updateBanner();
                break;
            default:
                HomeContentHolder contentHolder = (HomeContentHolder) holder;
                contentHolder.bindItem(position);
                break;
        }
    }

    /**
     * The parameter named position receives the view type: 0 creates the banner holder, and any
     * other value a category holder. Rows are inflated with a null parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        switch (position) {
            case 0:
                // 首页上面的banner图片
                return new BannerHolder(this, LayoutInflater.from(group.getContext()).inflate(
                        R.layout.item_homepage_top, null));
            default:
                // 首页的项目分类
                return new HomeContentHolder(this, LayoutInflater.from(group.getContext()).inflate(
                        R.layout.item_homepage_content, null));
        }
    }
}
