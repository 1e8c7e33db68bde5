/*
 * Bottom sheet that shares one page (title, link, image and text) to WeChat, WeChat Moments,
 * Weibo, QQ or QZone. The constructor stores the share data and builds the view at once. showPopup
 * dims the host activity and shows the sheet at the bottom. A tap on a target reaches onClick,
 * which either hands the data to WXUtil or sends ShareParams through a ShareSDK platform, then
 * dismisses. The host Activity's window attributes are the shared state: they are lowered in alpha
 * while the sheet shows and reset to full when it closes.
 */
package com.solmedex.ec.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.solmedex.ec.R;
import com.solmedex.ec.share.ShareWXImgInfo;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.wxapi.WXUtil;

import java.util.HashMap;

public class SharePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Values for showType: SIMPLE shows only the two WeChat targets, while ALL also shows Weibo,
	 * QQ, QZone and the ll_share2 row.
	 */
	public static final int SIMPLE = 0;
	public static final int ALL = 1;
	private int showType = 0;
	private Activity context;
	private String title;
	private String url;
	private String img;
	private String content;

	public SharePopup(Activity context, String title,String url,String img,String content, int showType) {
		// Starts with no content view at full-screen size. setPopupWindows supplies the inflated
		// layout only after the fields are stored, because it reads showType.
		super(null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;
		this.title = title;
		this.url = url;
		this.img = img;
		this.content = content;
		this.showType = showType;
		setPopupWindows();
	}

	private void setPopupWindows() {
		View contentView = View.inflate(context, R.layout.share_popwindow, null);
		setContentView(contentView);
		setAnimationStyle(R.style.popWindow_anim_style);
		// A transparent background keeps the full-screen sheet see-through around the layout's own
		// content.
		setBackgroundDrawable(new ColorDrawable(0));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true); 
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the host window to full opacity whenever the sheet closes, including
				// through the close button and every share branch that calls dismiss.
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				context.getWindow().setAttributes(lp);
			}
		});

		View iv1 = contentView.findViewById(R.id.wechat);
		View iv2 = contentView.findViewById(R.id.wechatMoment);

		View iv3 = contentView.findViewById(R.id.weibo);
		View iv4 = contentView.findViewById(R.id.qq);
		View iv5 = contentView.findViewById(R.id.qZone);

		View v_close = contentView.findViewById(R.id.btn_close);
		View ll_share2 = contentView.findViewById(R.id.ll_share2);
		
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);

		// INVISIBLE keeps the space of these three icons in SIMPLE mode, whereas GONE below
		// removes the whole second row from layout.
		iv3.setVisibility(showType == ALL ? View.VISIBLE : View.INVISIBLE);
		iv4.setVisibility(showType == ALL ? View.VISIBLE : View.INVISIBLE);
		iv5.setVisibility(showType == ALL ? View.VISIBLE : View.INVISIBLE);

		ll_share2.setVisibility(showType == ALL ? View.VISIBLE : View.GONE);
		
		v_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showPopup(View view) {
		// Dims the activity behind to 0.4 alpha before showing. The dismiss listener sets it back
		// to 1.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.4f;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		update();
	}

	@Override
	public void onClick(View v) {
		// A ShareParams is built on every tap, but only the ShareSDK branches use it. The WeChat
		// branches pass the raw fields to WXUtil. img is given both as an image URL and as an
		// image path.
		ShareParams sp = new ShareParams();
		sp.setText(content);
		sp.setTitle(title);
		sp.setTitleUrl(url);
		sp.setImageUrl(img);
		sp.setImagePath(img);
		sp.setSite(url);
		sp.setSiteUrl(url);
		
		sp.setShareType(Platform.SHARE_WEBPAGE);

		Platform pm = null;

		switch (v.getId()) {
		case R.id.wechat:
			// 启动微信分享
			ShareWXImgInfo imgInfo = new ShareWXImgInfo(title, content, url, img);
			// The only difference from the Moments branch is the last argument, 0 here versus 1.
			// Returning early skips the ShareSDK path below.
			WXUtil.shareWebPageToWx(context, imgInfo.getCallbackURL(), imgInfo.getTitle(), imgInfo.getContent(),img, 0);
			dismiss();

			return;

		case R.id.wechatMoment:
			// 微信分享朋友圈
			ShareWXImgInfo imgInfo2 = new ShareWXImgInfo(title, content, url, img);
			WXUtil.shareWebPageToWx(context, imgInfo2.getCallbackURL(), imgInfo2.getTitle(), imgInfo2.getContent(),
					img, 1);
			dismiss();
			return;

		case R.id.weibo:
			// 微博
			pm = ShareSDK.getPlatform(SinaWeibo.NAME);
			break;

		case R.id.qq:
			// qq
			pm = ShareSDK.getPlatform(QQ.NAME);
			break;

		case R.id.qZone:
			// QQ空间
			pm = ShareSDK.getPlatform(QZone.NAME);
			break;
		default:
			break;
		}

		// pm stays null for any other view id, so such a tap neither shares nor closes the sheet.
		if (pm != null) {
			share(pm, sp);
			dismiss();
		}

	}

	private void share(Platform pm, ShareParams sp) {
		// The listener is attached before share is called, so each outcome shows a toast on this
		// activity: failure, success or cancellation.
		pm.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				// String.valueOf turns a null message into the text "null" instead of handing null
				// to Log.e.
				Log.e("share", String.valueOf(throwable.getMessage()));
				ToastUtils.show(context, "分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap result) {
				ToastUtils.show(context, "分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				ToastUtils.show(context, "分享取消");
			}
		});

		pm.share(sp);
	}

}
