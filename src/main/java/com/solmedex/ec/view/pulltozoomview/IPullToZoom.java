/*
 * Contract for a pull-to-zoom container over a root view of type T that exposes its header, zoom
 * and root views, its mode flags, and a hook for reading styled XML attributes.
 */
package com.solmedex.ec.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

	public boolean isParallax();

	public boolean isPullToZoomEnabled();

	public boolean isZooming();

	public boolean isHideHeader();

	public void handleStyledAttributes(TypedArray typedArray);

	public View getHeaderView();

	public T getPullRootView();

	public View getZoomView();

}
