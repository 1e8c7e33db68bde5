/*
 * Shows the signed-in user's nickname and a square QR code built from a share code fetched from
 * the server. findView sizes the image view to two thirds of the screen width and stores that size
 * in qrcodewidth. loadData's success callback later passes that size to getQRCodeBitmap, so
 * findView must run before the response arrives. The QR image is written to a file by XingUtil,
 * decoded back into a Bitmap and set on the view.
 */
package com.solmedex.ec.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.GetUserQRCodeReq;
import com.solmedex.ec.http.resp.uc.GetUserQRCodeResp;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.XingUtil;
import com.solmedex.ec.view.TitleBarView;

public class MyQRCodeAvtivity extends BaseActivity {
    private TitleBarView title;
    private ImageView qrcodeimg;
    private TextView name;
    private int qrcodewidth;
    @Override
    protected void regListener() {

    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.title);
        title.setBaseType(this,"我的二维码");
        name = (TextView) $(R.id.shop_name);
        qrcodeimg = (ImageView) $(R.id.qrcode);
        DisplayMetrics dm= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The multiplication happens before the integer division, so a 1080-pixel-wide screen
        // gives 2160/3 = 720 pixels. A 1081-pixel screen gives 2162/3 = 720 as well. The same
        // value is used as the QR image's width and height.
        qrcodewidth = dm.widthPixels*2/3;
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(qrcodewidth,qrcodewidth);
        qrcodeimg.setLayoutParams(para);
    }

    @Override
    protected void loadData() {
        // Without a network the request is never sent, so the name and the image stay empty.
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastUtils.show(getContext(), "网络无法连接");
            return;
        }
        GetUserQRCodeReq req=new GetUserQRCodeReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<GetUserQRCodeResp>() {
            @Override
            public void onSuccess(GetUserQRCodeResp response) {
                // The nickname and the QR code are updated only when the response passes
                // processHttpError.
                if (HttpErrorUtil.processHttpError(getContext(), response)) {
                    name.setText(response.getNickname());
                    getQRCodeBitmap(response.getShareCode(),response.getHeadImg());
                }
            }

            @Override
            public void onFinished() {

            }


        });
    }

    protected void getQRCodeBitmap(String code,String headImg) {
        // A null share code leaves the image view blank and writes no file.
        if(code==null) return;
        // The encoded text is the share code with "IM_" in front of it, drawn at the square size
        // computed in findView.
        String qrcodeImgPath = XingUtil.createQRImage("IM_" + code, qrcodewidth, qrcodewidth, null, getContext());
        Bitmap qrCodeBitmap = BitmapFactory.decodeFile(qrcodeImgPath);
        qrcodeimg.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_user_qrcode;
    }
}
