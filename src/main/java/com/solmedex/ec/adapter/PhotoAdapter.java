/*
 * Shows image files from one directory in a four-column grid and lets the user pick up to nine of
 * them. The selection lives in the static mSelectImg list of full paths, each made of the
 * directory, a slash and the file name. Being static, it is shared by every instance and outlives
 * any one adapter. getView paints each cell from that list, and tapping a cell toggles its path in
 * the list and repaints the cell in place. deleteSelectImgByPath lets other code drop a path from
 * the same list.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public static ArrayList<String> mSelectImg = new ArrayList<>();

	private String mDirPath;
	private GridView mGridView;
	/**
	 * These are file names relative to mDirPath, not full paths.
	 */
	private List<String> mImgPaths;
	private LayoutInflater mInflater;

	public PhotoAdapter(String mDirPath, List<String> mImgPaths, GridView gv, Context context) {
		this.mDirPath = mDirPath;
		this.mImgPaths = mImgPaths;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		mGridView = gv;
	}

	@Override
	public int getCount() {
		return mImgPaths.size();
	}

	@Override
	public String getItem(int position) {
		return mImgPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_publish_addpic_grid,
					null);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.image_view);
			viewHolder.mSelect = (ImageButton) convertView
					.findViewById(R.id.choosedbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}



		/**
		 * 设置data
		 */
		int horizontalSpacing = mGridView.getHorizontalSpacing();
		// Four cells and three gaps share the grid's inner width. For example, a width of 1080,
		// spacing of 10 and padding of 20 on each side give (1080-30-40)/4 = 252 pixels per side
		// of each square cell.
		int width = (mGridView.getWidth() - horizontalSpacing * 3 - mGridView.getPaddingLeft() - mGridView.getPaddingRight()) / 4;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
		viewHolder.img.setLayoutParams(layoutParams);
		// The placeholder is set first so that a recycled cell does not keep showing its previous
		// photo while the new one loads.
		viewHolder.img.setImageResource(R.drawable.icon_default1);
		ImageLoader.Type type = ImageLoader.Type.LIFO;
		ImageLoader.getInstance(3, type).loadImage(mDirPath + "/" + mImgPaths.get(position),
				viewHolder.img, false);

		final String filePath = mDirPath + "/" + mImgPaths.get(position);
		final ViewHolder holder = viewHolder;
		// Both the overlay and the marker are set in each branch, because a recycled cell may
		// still carry the state of a selected photo.
		if (mSelectImg.contains(filePath)) {
			viewHolder.mSelect.setImageResource(R.drawable.cicle_select_checked_03);
			// The overlay is black with alpha 0x77, which dims selected photos.
			viewHolder.img.setColorFilter(Color.parseColor("#77000000"));
		} else {
			viewHolder.img.setColorFilter(null);

			viewHolder.mSelect.setImageResource(R.drawable.cicle_select_normal_03);
		}

		/**
		 * 设置OnClickListener
		 */
		viewHolder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The limit check lets paths that are already chosen pass through, so with nine
				// chosen a selected photo can still be deselected.
				if (mSelectImg != null && mSelectImg.size() >= 9 && !mSelectImg.contains(filePath)) {
					Toast.makeText(context, "最多只能九张", Toast.LENGTH_LONG).show();
					return;
				}
				// 已经选择，点击后移除
				if (mSelectImg.contains(filePath)) {
					mSelectImg.remove(filePath);
					holder.img.setColorFilter(null);
					holder.mSelect.setImageResource(R.drawable.cicle_select_normal_03);
				} else {
					mSelectImg.add(filePath);
					holder.img.setColorFilter(Color.parseColor("#77000000"));
					holder.mSelect.setImageResource(R.drawable.cicle_select_checked_03);
				}
			}
		});

		return convertView;
	}

	/**
	 * Removes one matching entry but does not repaint, so the grid keeps the old overlay until it
	 * is redrawn.
	 */
	public void deleteSelectImgByPath(String path) {
		if (mSelectImg.contains(path)) {
			mSelectImg.remove(path);
		}
	}

	private class ViewHolder {
		public ImageView img;
		public ImageButton mSelect;
	}
}
