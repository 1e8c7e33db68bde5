/*
 * Builds a list dialog from two parallel string-array resources, showing the names and reporting
 * the picked position together with its name and value.
 */
package com.dorrafen.www.frameworks.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ChooseItemDialogUtils {

	public interface OnClickListener {
		void onClick(DialogInterface dialog, int position, String name, String value);
	}

	/**
	 * 创建基于AlertDialog的选择Dialog
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param title
	 *            标题
	 * @param nameResId
	 *            Item名称的资源strings.xml的string-array id
	 * @param valueResId
	 *            Item值的资源strings.xml的string-array id
	 * @param onClickListener
	 *            点击事件监听器
	 * @return 基于AlertDialog的选择Dialog
	 */
	public static AlertDialog createDialog(final Context ctx, CharSequence title, final int nameResId,
			final int valueResId, final OnClickListener onClickListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setItems(nameResId, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both arrays are read at click time and indexed by the same position, so the
				// value array needs at least as many entries as the names shown or this throws
				// ArrayIndexOutOfBoundsException.
				String name = ctx.getResources().getStringArray(nameResId)[which];
				String value = ctx.getResources().getStringArray(valueResId)[which];
				if (onClickListener != null) {
					onClickListener.onClick(dialog, which, name, value);
				}
			}
		});
		b.setTitle(title);
		return b.create();
	}

}
