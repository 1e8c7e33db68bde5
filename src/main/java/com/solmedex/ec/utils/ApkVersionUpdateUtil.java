/*
 * Asks the server for the latest app version and reacts in one of two ways. With isBackRun true, a
 * newer version is announced quietly by posting a version message to the handler of the topmost
 * activity. With isBackRun false, the user sees either an update dialog or a toast saying the app
 * is already current.
 */
package com.solmedex.ec.utils;

import android.app.Activity;
import android.content.Context;

import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.VersionQueryReq;
import com.solmedex.ec.http.resp.base.VersionQueryResp;
import com.solmedex.ec.view.DialogManager;

public class ApkVersionUpdateUtil {
	public static void checkAppVersion(final Context context,
			final boolean isBackRun) {
		VersionQueryReq req = new VersionQueryReq();
		HttpUtil.post(req, new HttpBaseCallback<VersionQueryResp>() {

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(VersionQueryResp result) {
				// Nothing happens unless processHttpError returns true for the response.
				if (HttpErrorUtil.processHttpError(result)) {
					if (isBackRun) {// 后台静默访问相应
						// Isnew equal to "1" marks a newer version; any other value, including
						// null, is treated as up to date.
						if ("1".equals(result.getIsnew())) {
							Activity activity = AppManager.getInstance()
									.getTopActivity();
							if (activity != null) {
								// A top activity of any other type, or no top activity, receives
								// no message.
								if (activity instanceof BaseActivity) {
									BaseActivity baseActivity = (BaseActivity) activity;
									baseActivity._Handler
											.sendMessage(BundleUtil
													.getVersionMessage(
															result.getVersion(),
															result.getUrl(),
															result.getRemark(),
															result.getIsup()));
								} else if (activity instanceof BaseFragmentActivity) {
									BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) activity;
									fragmentActivity._Handler
											.sendMessage(BundleUtil
													.getVersionMessage(
															result.getVersion(),
															result.getUrl(),
															result.getRemark(),
															result.getIsup()));
								}
							}
						}
					} else {
						if ("1".equals(result.getIsnew())) {
							DialogManager.getInstall().showVersion(context,
									result.getVersion(), result.getUrl(),
									result.getRemark(), result.getIsup());

						} else {
							ToastUtils.show(context, "当前已经是最新版本");
						}
					}

				}

			}

		});
	}
}
