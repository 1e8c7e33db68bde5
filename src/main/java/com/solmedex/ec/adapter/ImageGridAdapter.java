/*
 * Serves the photo picker grid. getPhotos picks the current album from mDirectories, and getCount
 * and getItem shift positions by one when the camera cell is shown. mSelectedPaths holds the picks
 * by path; toggleSelection and addPhoto change it and redraw, while getView draws either the
 * camera icon or a photo with its tick.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.Photo;
import com.solmedex.ec.bean.PhotoDirectory;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the picker: the photos of the current album, each with a tick when picked. With
 * showCamera the first cell is the camera entry. Picked paths are kept across albums, in the order
 * they were picked, up to the selection limit.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoDirectory> mDirectories;
    private boolean mShowCamera;
    private int mCurrentDirectoryIndex = 0;
    /**
     * setMaxSelConut only changes the limit; lowering it keeps any picks already past it.
     */
    private int mMaxCount = 9;
    private ArrayList<String> mSelectedPaths = new ArrayList<String>();

    public ImageGridAdapter(Context context, List<PhotoDirectory> directories, boolean showCamera) {
        mContext = context;
        mDirectories = directories;
        mShowCamera = showCamera;
    }

    public void setMaxSelConut(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * Switches the grid to the album at index; the caller redraws.
     */
    public void setCurrentDirectoryIndex(int index) {
        mCurrentDirectoryIndex = index;
    }

    /**
     * Returns the adapter's own list, so changes the caller makes show up in the grid.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        return mSelectedPaths;
    }

    public boolean isCamera(int position) {
        return mShowCamera && position == 0;
    }

    private List<Photo> getPhotos() {
        // An index out of range or a missing album list yields a new empty list, so the grid shows
        // no photos rather than failing.
        if (mDirectories == null || mCurrentDirectoryIndex < 0 || mCurrentDirectoryIndex >= mDirectories.size()) {
            return new ArrayList<Photo>();
        }
        return mDirectories.get(mCurrentDirectoryIndex).getPhotos();
    }

    /**
     * Picks or unpicks the photo at position; picking past the limit shows a toast instead.
     */
    public void toggleSelection(int position) {
        // position must not be the camera cell, where getItem returns null.
        String path = getItem(position).getPath();
        if (mSelectedPaths.contains(path)) {
            mSelectedPaths.remove(path);
        } else if (mSelectedPaths.size() >= mMaxCount) {
            ToastUtils.show(mContext, "最多只能选择" + mMaxCount + "张图片");
            return;
        } else {
            mSelectedPaths.add(path);
        }
        notifyDataSetChanged();
    }

    /**
     * A photo just taken goes first in the current album and is picked when the limit allows.
     */
    public void addPhoto(String path) {
        // With the camera cell shown, the new photo lands at grid position 1; when the limit is
        // reached it is shown but left unpicked.
        getPhotos().add(0, new Photo(path));
        if (mSelectedPaths.size() < mMaxCount) {
            mSelectedPaths.add(path);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 20 photos plus the camera cell give 21 cells.
        return getPhotos().size() + (mShowCamera ? 1 : 0);
    }

    @Override
    public Photo getItem(int position) {
        // With the camera cell shown, grid position 3 maps to photo index 2.
        return isCamera(position) ? null : getPhotos().get(mShowCamera ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.photo_image);
        ImageView check = (ImageView) convertView.findViewById(R.id.photo_check);
        if (isCamera(position)) {
            // Clearing cancels any photo load still aimed at this recycled view, so that load
            // cannot overwrite the camera icon.
            Glide.with(mContext).clear(image);
            image.setImageResource(R.drawable.photo_add_v3);
            check.setVisibility(View.GONE);
        } else {
            String path = getItem(position).getPath();
            Glide.with(mContext).load(path).into(image);
            check.setVisibility(View.VISIBLE);
            check.setImageResource(mSelectedPaths.contains(path) ? R.drawable.icon_select_tick : R.drawable.icon_checkbox);
        }
        return convertView;
    }
}
