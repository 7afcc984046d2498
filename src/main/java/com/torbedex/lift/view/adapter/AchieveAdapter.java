/*
 * RecyclerView adapter that keeps its own list of Achieve items and shows each in an AchieveHolder
 * inflated from item_achieve_info. Holders get this adapter and their root view, and binding only
 * calls the holder's bind with the position. setAchieves replaces the list contents and refreshes
 * the whole list. setGrayscale stores a gray filter and flag in package-visible fields.
 */
package com.torbedex.lift.view.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.IAchieveListRes.Achieve;

import java.util.ArrayList;

public class AchieveAdapter extends RecyclerView.Adapter {
    private ArrayList<Achieve> achieves = new ArrayList<>();

    View.OnClickListener clickListener;

    ColorMatrixColorFilter grayFilter;
    boolean grayed;
    
    public AchieveAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns null for a position past the end of the list.
     */
    public Achieve getAchieve(int position) {
        return achieves.size() > position ? achieves.get(position) : null;
    }

    /**
     * The second argument is ignored; every row uses the same layout and holder class.
     */
    public AchieveHolder createHolder(ViewGroup group, int position) {
        View root = LayoutInflater
                .from(group.getContext()).inflate(R.layout.item_achieve_info, group,
                        false);
        AchieveHolder holder = new AchieveHolder(this, root);
        return holder;
    }
    
    /**
     * 设为灰色显示
     */
    public void setGrayscale(){
    	// A saturation of 0 turns colors into grays; this only sets the fields and requests no
    	// rebind.
    	grayed = true;
    	ColorMatrix matrix = new ColorMatrix();
    	matrix.setSaturation(0);
    	grayFilter = new ColorMatrixColorFilter(matrix);
    }

    public void bindHolder(AchieveHolder holder, int position) {
        holder.bind(position);
    }

    public void setAchieves(ArrayList<Achieve> achieves) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen.
        this.achieves.clear();
        this.achieves.addAll(achieves);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return achieves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AchieveHolder) holder, position);
    }

    /**
     * No getItemViewType override exists, so the type passed on to createHolder is always 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        return createHolder(group, type);
    }
}
