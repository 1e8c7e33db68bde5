/*
 * Fills a list of photo folders, one row per PhotoDirectory, showing each folder's cover image,
 * name and photo count; every getView call inflates a fresh row.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {
    private List<PhotoDirectory> directories = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public SelectPhotoAdapter(Context context, List<PhotoDirectory> listItem) {
        this.context = context;
        // The caller's list is kept as given; a null list yields no rows.
        this.directories = listItem;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return directories == null ? 0 : directories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must look up the folder by position in their
        // own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectPhotoAdapter.ViewHolder holder;
        holder = new ViewHolder();
        View view = inflater.inflate(R.layout.pop_windows_item_listview,parent,false);
        holder.ivCover = (ImageView) view.findViewById(R.id.photo_first_picture);
        holder.tvName = (TextView) view.findViewById(R.id.photo_name);
        holder.tvCount = (TextView) view.findViewById(R.id.photo_count);

        PhotoDirectory photoItem = directories.get(position);

        // Glide loads the cover without a fade-in and first shows a thumbnail at a tenth of full
        // size until the full image is ready.
        RequestOptions options = new RequestOptions().dontAnimate();
        Glide.with(context).load(photoItem.getCoverPath()).apply(options).thumbnail(0.1f).into(holder.ivCover);
        holder.tvName.setText(photoItem.getName());
        // The count is the size of the folder's photo list in brackets: a folder of 12 photos
        // shows (12).
        holder.tvCount.setText("(" + photoItem.getPhotos().size() + ")");

        return view;
    }

    class ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvCount;
    }
}
