/*
 * Finds a view in an activity's window, cast to the caller's type.
 */
package com.dorrafen.www.frameworks.utils;

import android.app.Activity;

public class BindViewUtils {
	
	@SuppressWarnings("unchecked")
	public static <T> T findViewById(Activity act, int resId){
		return (T) act.getWindow().findViewById(resId);
	}
	
}
