/*
 * Feeds a wheel widget with the titles of a list of Announce items: the count and text come
 * straight from the list, and row views are left to the AbstractWheelTextAdapter base, which is
 * told to put text in txtWheelTitle.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.impl.Announce;
import com.solmedex.ec.view.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * @description 文章滚转适配器
 */
public class AnnoWheelAdapter extends AbstractWheelTextAdapter {
	private List<Announce> announces;
	public AnnoWheelAdapter(Context context, List<Announce> list) {
		super(context,R.layout.item_wheel, 0);
		announces = list;
		setItemTextResource(R.id.txtWheelTitle);
	}
	
	/**
	 * Passes textViewID where the other constructor passes R.layout.item_wheel, but still writes
	 * text into txtWheelTitle.
	 */
	public AnnoWheelAdapter(int textViewID,Context context, List<Announce> list) {
		super(context,textViewID, 0);
		announces = list;
		setItemTextResource(R.id.txtWheelTitle);
	}
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		return view;
	}

	@Override
	public int getItemsCount() {
		return announces.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return announces.get(index).getTitle();
	}
}
