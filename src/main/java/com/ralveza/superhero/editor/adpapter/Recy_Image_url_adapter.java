/*
 * Backs the background list. Row 0 is a fixed gallery icon, and each later row loads one remote
 * image through Picasso, so the list has one row more than there are URLs. Lock state is not kept
 * here: each bind asks BackgroundSetActivity.isLocked, passing the row position rather than the
 * URL index.
 */
package com.ralveza.superhero.editor.adpapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.superhero.editor.BackgroundSetActivity;
import com.ralveza.superhero.editor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The background list. Position 0 is the gallery entry; position p >= 1 shows image URL p - 1,
 * with the lock mark while BackgroundSetActivity.isLocked(p).
 */
public class Recy_Image_url_adapter extends RecyclerView.Adapter<Recy_Image_url_adapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Not final because setItem swaps it. A null list is allowed and leaves only the gallery row.
     */
    private ArrayList<String> urls;

    public Recy_Image_url_adapter(Context context, ArrayList<String> urls) {
        mContext = context;
        this.urls = urls;
    }

    /**
     * This only replaces the list. The adapter is not notified here, so the rows redraw only once
     * the caller notifies it.
     */
    public void setItem(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position == 0) {
            holder.item_img.setImageResource(R.drawable.gallary1);
            // Hidden explicitly because holders are recycled and may still show a lock mark from
            // another row.
            holder.item_lock.setVisibility(View.GONE);
        } else {
            // The index is shifted by one for the gallery row, so row 3 shows urls.get(2).
            Picasso.get().load(urls.get(position - 1)).into(holder.item_img);
            holder.item_lock.setVisibility(BackgroundSetActivity.isLocked(position) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, three URLs give four rows, and a null list still gives the single gallery
        // row.
        return urls == null ? 1 : urls.size() + 1;
    }

    /**
     * One list row: the picture and, for the background list, its lock mark.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The file adapter shares this holder and leaves item_lock as the layout inflated it.
         */
        public final ImageView item_img, item_lock;

        public MyViewHolder(View view) {
            super(view);
            item_img = view.findViewById(R.id.item_img);
            item_lock = view.findViewById(R.id.item_lock);
        }
    }
}
