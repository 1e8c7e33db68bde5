package com.dorrafen.www.frameworks.libs.pulltorefresh.internal;

import android.view.View;

/**
 * Simple Interface which allows PullToRefresh to call
 * AdapterView.(set|get)EmptyView(), without it being public in the AdapterView
 * class.
 * <p>
 * This interface is used by
 * setEmptyView()
 * and
 * getEmptyView() if
 * the AdapterView being refreshed does not have a getter/setter.
 * 
 */
public interface EmptyViewMethodAccessor {

	/**
	 * A 'proxy' call to AdapterView.setEmptyView()
	 * 
	 * @param emptyView - View to set as Empty View
	 */
	public void setEmptyView(View emptyView);

	/**
	 * A 'proxy' call to AdapterView.setEmptyViewInternal()
	 * 
	 * @param emptyView - View to set as Empty View
	 */
	public void setEmptyViewInternal(View emptyView);

	
}
