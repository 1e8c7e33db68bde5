/*
 * Builds the app's pop-up dialogs through one shared instance: password-change prompts, chat
 * message menus and a new-version notice. The password prompts can only be closed by a button,
 * which either opens the password screen or logs the user out. showVersion inflates its own layout
 * and hands it to showDialog, which shows it at once; showVersion then tightens the cancel rules
 * and wires the update button to start a download. Each method needs a Context that is able to
 * show a window.
 */
package com.solmedex.ec.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.ui.user.ChangePasswordActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.UserUtil;

import io.rong.imkit.RongIM;

/**
 * 各种弹出框 管理类
 */
public class DialogManager {
	/**
	 * Created when the class loads; getInstall always returns this same object, and the private
	 * constructor prevents any other.
	 */
	private static  DialogManager _DialogManager = new DialogManager();
	public static DialogManager getInstall(){
		return _DialogManager;
	}
	private DialogManager(){}
	
	
	/**
	 * 提示修改密码
	 */
	public void dialogEditPW(final Context context){
		
		
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					
					// The prompt is closed first, then the password screen is started from the
					// same context.
					ChangePasswordActivity.startActivityPassword(context);
					
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					
					
						dialog.dismiss();
						
						
						// Logs out but leaves the calling screen open, unlike the second variant
						// below.
						UserUtil.logout(context);
					
					
					break;
				}
				
			}
		};
		
		// Uses the builder overload whose second argument selects a theme.
		AlertDialog.Builder dialog    = new AlertDialog.Builder(context,5);
		
		dialog.setTitle("提示");
		dialog.setMessage("为了保证你的账户安全，请修改密码");
		dialog.setPositiveButton("修改密码", onClickListener);
		dialog.setNegativeButton("重新登录", onClickListener);
		// Not cancelable, so the back key cannot close the prompt; the user must pick one of the
		// two buttons.
		dialog.setCancelable(false);
		dialog.create().show();
	}
	
	/**
	 * 提示修改密码
	 */
	public void dialogEditPW2(final Context context){
		
		
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Here the positive button only closes the prompt and opens no other screen.
					dialog.dismiss();
					
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					// The context must be an Activity, or the cast on the next line throws after
					// the logout has already run.
					UserUtil.logout(context);
					((Activity)context).finish();
					break;
				}
				
			}
		};
		
		AlertDialog.Builder dialog    = new AlertDialog.Builder(context,5);
		
		dialog.setTitle("提示");
		dialog.setMessage("为了保证你的账户安全，请修改密码");
		dialog.setPositiveButton("修改密码", onClickListener);
		dialog.setNegativeButton("重新登录", onClickListener);
		dialog.setCancelable(false);
		dialog.create().show();
	}
	
	
	/***
	 * 消息长按操作
	 */
	public void imMsgMenu(final Context context,final int  messageId){
		CharSequence[] items = { "删除消息" };

		// The title comes from the app_base_name string; tapping the single item deletes the
		// message with this id through the RongIM client.
		new AlertDialog.Builder(context).setTitle(
				context.getResources().getString(
						R.string.app_base_name)).setItems(
				items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int item) {
						RongIM.getInstance()
								.getRongIMClient()
								.deleteMessages(
										new int[] { messageId });
					}
				}).show();
		
	
	}
	
	
	public void imLinkMenu(Context context,DialogInterface.OnClickListener onClickListener){
		CharSequence[] items = { "删除聊天消息", "删除联系人" };

		// The caller's listener receives the tapped index: 0 for deleting chat messages, 1 for
		// deleting the contact.
		new AlertDialog.Builder(context).setItems(items, onClickListener).show();
	}
	
	
	public void downLoadVersion(final Context context,String url){
		
		
	}
	
	public Dialog showVersion(final Context context,String versionName,final String url ,String content,String type){

		 LayoutInflater inflater = LayoutInflater.from(context);
		 final View view = inflater.inflate(R.layout.dialog_version, null);
		 TextView d_version_no = (TextView) view.findViewById(R.id.d_version_no);
		 TextView d_version_content = (TextView) view.findViewById(R.id.d_version_content);
		
		Button dialog_v_cancle_but = (Button)view.findViewById(R.id.dialog_v_cancle_but);
		Button dialog_v_update_but = (Button)view.findViewById(R.id.dialog_v_update_but);
	

		// A type of "1" hides the cancel button so updating is the only way out; any other value,
		// null included, shows it.
		if("1".equals(type)){
			dialog_v_cancle_but.setVisibility(View.GONE);
		}else{
			dialog_v_cancle_but.setVisibility(View.VISIBLE);
		}
		d_version_no.setText("最新版本:"+versionName);
		d_version_content.setText(content);
		
		

		// showDialog has already shown the dialog with outside touches allowed, so these two calls
		// override that afterwards, leaving neither an outside touch nor the back key able to
		// close it.
		final Dialog dialog = showDialog(context, view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		dialog_v_cancle_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
			}
		});
		dialog_v_update_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The APK file name comes from AppUtil, and the download starts before this notice
				// is dismissed.
				VersionDownloadDialog vd = new VersionDownloadDialog(context, url, AppUtil.getAPKFileName(context));
				vd.startDownload();
				
				dialog.dismiss();
				
			}
		});
		
		return dialog;
	}
	
	
	public Dialog showDialog(Context context,View view){
		// The dialog is shown before it is returned, so callers change its settings on an already
		// visible dialog.
		final  Dialog dialog_pay = new Dialog(context, R.style.Dialog);
		dialog_pay.setContentView(view);
		dialog_pay.setCanceledOnTouchOutside(true);
		
		dialog_pay.show();
		return dialog_pay;
	}
}
