/*
 * Shows one row per file in the given list, decoding each file from disk at full size when its row
 * is bound. It reuses the background list's row holder and item layout, and it never touches the
 * holder's lock mark.
 */
package com.ralveza.superhero.editor.adpapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.superhero.editor.R;

import java.io.File;
import java.util.List;

/**
 * The Add Image list: one row for each cut-out picture file, decoded from the file.
 */
public class Recy_Image_File_Adapter extends RecyclerView.Adapter<Recy_Image_url_adapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference rather than copied, so the row count follows whatever this list holds.
     */
    private final List<File> files;

    public Recy_Image_File_Adapter(Context context, List<File> files) {
        mContext = context;
        this.files = files;
    }

    @Override
    public Recy_Image_url_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Recy_Image_url_adapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Recy_Image_url_adapter.MyViewHolder holder, int position) {
        // A file that cannot be decoded gives a null bitmap, which leaves the row's picture empty.
        holder.item_img.setImageBitmap(BitmapFactory.decodeFile(files.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
