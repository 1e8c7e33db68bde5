/*
 * Copies plain text to the system clipboard through the application-wide context, so callers need
 * no Context of their own; below API 11 the call does nothing.
 */
package com.solmedex.ec.utils.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.solmedex.ec.app.ECApplication;

/**
 * 剪贴板工具类
 *
 */
public class ClipboardUtils {


    @SuppressWarnings("deprecation")
	public static void copy(String copyedTxt)
    {
    	
    	
    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
        	android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ECApplication.getInstance()
                    .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        	// The null label leaves the clip unlabelled, and setting it as the primary clip
        	// replaces whatever was on the clipboard.
        	ClipData clip = ClipData.newPlainText(null, copyedTxt);
        	clipboard.setPrimaryClip(clip);
			
		}
    	
    }
        	
    
    

    
}
