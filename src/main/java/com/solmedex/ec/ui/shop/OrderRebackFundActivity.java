/*
 * Collects a refund-only request for one order. It reads the order number from the launching
 * intent, loads that order's goods for display and prefills the contact fields from the stored
 * user. The user then picks a reason and up to three photos. On submit, any photos are first
 * encoded and uploaded, and the paths the server returns are passed to a second request that files
 * the refund; with no photos that second request is sent directly. The order number, reason index
 * and chosen image paths live in fields shared by the click handlers, the reason dialog and the
 * network callbacks, and a successful refund closes the screen.
 */
package com.solmedex.ec.ui.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImageShowAdapter;
import com.solmedex.ec.adapter.v3.GoodsLineAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.img.ImageUploadMoreReq;
import com.solmedex.ec.http.req.order.UserApplyRefundReq;
import com.solmedex.ec.http.req.order.UserOrderDetailReq;
import com.solmedex.ec.http.resp.img.ImageUploadMoreResp;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.UserApplyRefundResp;
import com.solmedex.ec.http.resp.order.UserOrderDetailResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.acct.ImagesGridActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonGridView;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请仅退款V3页面
 */

public class OrderRebackFundActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private GoodsLineAdapter gAdapter;
    private ImageShowAdapter mAdapter;
    private TitleBarView mTitleView;

    private CommonListView ll_goods;
    private CommonGridView mGridView;
    private View mSelReasonView;
    private TextView mTextReason;

    private EditText mTextInput;
    private Button mBtnUpload;

    private EditText et_contact;
    private EditText et_contact_way;

    /**
     * Index of the chosen reason in StaticUtils.ReasonTexts; -1 means nothing has been picked yet,
     * and applyRefund refuses to submit while it stays -1.
     */
    private int reasonCode = -1;
    private String ordersn; // 订单号

    /**
     * Paths of the chosen photos. After the first picker result this becomes the very list the
     * image adapter holds, so it drives both the grid and the upload.
     */
    private List<String> mImagePath = new ArrayList<String>();
    private List<IindexGoodsInfo> items = new ArrayList<IindexGoodsInfo>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_reback_v3;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.title);
        mTitleView.setBaseType(this, R.string.reback);

        mGridView = $(R.id.gridview);
        mAdapter = new ImageShowAdapter(this);
        mGridView.setAdapter(mAdapter);

        ll_goods = $(R.id.ll_goods);
        gAdapter = new GoodsLineAdapter(this);
        ll_goods.setAdapter(gAdapter);

        mSelReasonView = $(R.id.view_reason);
        mTextReason = $(R.id.text_reason);

        et_contact = $(R.id.tv_contact);
        et_contact_way = $(R.id.tv_contact_way);

        mTextInput = $(R.id.text_remark);

        mBtnUpload = (Button) $(R.id.order_reback_up);
    }

    @Override
    protected void regListener() {
        mTitleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
                pop.setPopupWidowDropDown(v);
            }
        });

        EditUtils.checkEmoji2Regx(getContext(), mTextInput);

        mBtnUpload.setOnClickListener(this);
        mSelReasonView.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // The phone field is filled from the user name unconditionally, while the nickname
        // replaces the contact field only when it is non-empty. With no stored user, both fields
        // keep whatever the layout gave them.
        if (getIntent() != null) {
            ordersn = getIntent().getStringExtra("orderSN");
        }

        LoginResp resp = UserDaoUtil.getUser();
        if (resp == null)
            return;

        String nick = resp.getNickname();
        if (nick != null && !nick.isEmpty()) {
            et_contact.setText(nick);
        }
        et_contact_way.setText(resp.getUserName());
    }

    @Override
    public void requestServer() {
        getOrderData(ordersn);
    }

    private void getOrderData(String ordersn) {
        // Without an order number no request is made, the goods list stays empty, and applyRefund
        // will also reject a submit.
        if (ordersn == null || ordersn.isEmpty())
            return;

        UserOrderDetailReq req = new UserOrderDetailReq();
        req.setOrderSn(ordersn);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserOrderDetailResp>() {
            @Override
            public void onSuccess(UserOrderDetailResp resp) {
                // The goods list is refreshed only when processHttpError returns true for the
                // response.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    List<OrderDetailItem> orderDetails = resp.getDetail();
                    gAdapter.resetData(convertGoodsData(orderDetails));
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Maps each order line, in order, to one display item: final price as the price, standard name
     * as the unit, goods number as the amount, and an empty remark.
     */
    private List<IindexGoodsInfo> convertGoodsData(
            List<OrderDetailItem> orderDetails) {
        List<IindexGoodsInfo> goodsList = new ArrayList<IindexGoodsInfo>();
        for (OrderDetailItem item : orderDetails) {
            IndexGoodsInfo goodsInfo = new IndexGoodsInfo();
            goodsInfo.setGoodsId(item.getGoodsId());
            goodsInfo.setName(item.getGoodsName());
            goodsInfo.setRemark("");
            goodsInfo.setPrice(item.getFinalPrice());
            goodsInfo.setImgUrl(item.getGoodsPic());
            goodsInfo.setPerUnit(item.getStandardName());
            goodsInfo.setAmount(item.getGoodsNum());
            goodsList.add(goodsInfo);
        }
        return goodsList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.order_reback_up:
            applyRefund();
            break;
        case R.id.view_reason:
            showDialogToSel();
            break;
        default:
            break;
        }
    }

    private void applyRefund() {
        if (ordersn == null || ordersn.isEmpty()) {
            ToastUtils.show(getContext(), "无法获取订单号");
            return;
        }
        // Both the shown reason text and reasonCode are checked.
        if (mTextReason.getText() == null || mTextReason.getText().equals("")
                || (reasonCode == -1)) {
            ToastUtils.show(getContext(), "请选择退款理由");
            return;
        }

        // With no photos the upload step is skipped and the refund is filed with no image paths.
        if (mImagePath == null || mImagePath.isEmpty()) {
            apply(null);
        } else {
            uploadImages();
        }
    }

    // 将列表里的图片转换成字符串
    private List<String> getImageDatas() {
        // Returns null when nothing is selected. Otherwise each path is turned into a thumbnail
        // and then a string, keeping selection order.
        if (mImagePath == null || mImagePath.isEmpty())
            return null;
        List<String> datas = new ArrayList<String>();
        datas.clear();
        for (String path : mImagePath) {
            Bitmap bm = BitmapUtils.createImageThumbnail(path);
            LogUtils.I("EC", "bitmap " + bm.getHeight() + bm.getWidth());
            datas.add(BitmapUtils.bitmapToString(bm));
        }
        return datas;
    }

    private void uploadImages() {
        ImageUploadMoreReq imageMore = new ImageUploadMoreReq();
        imageMore.setFiles(getImageDatas());
        // Every photo is sent with the fixed suffix "jpg" and use-way "3".
        imageMore.setFileSuffix("jpg");
        imageMore.setUseWay("3");
        HttpUtil.postByUser(imageMore, new HttpBaseCallback<ImageUploadMoreResp>() {
            @Override
            public void onSuccess(ImageUploadMoreResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // The refund is filed only after the upload passes processHttpError, so a
                    // failed upload sends no refund request.
                    apply(resp.getData());
                }
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * At most three uploaded paths are used, in list order, and any further entries are ignored;
     * for example, two returned paths fill image1 and image2 and leave image3 unset. The reason is
     * sent as the decimal index, so picking the second option sends "1".
     */
    private void apply(List<ImageUploadMoreResp.ImageInfo> imageInfo) {

        UserApplyRefundReq userApply = new UserApplyRefundReq();
        userApply.setLinkman(et_contact.getText().toString());
        userApply.setLinktel(et_contact_way.getText().toString());
        userApply.setOrdersn(ordersn);
        userApply.setReason("" + reasonCode);
        if (imageInfo != null) {
            if (imageInfo.size() >= 1) {
                LogUtils.I("EC", "imageinfo.get(0) = "
                        + imageInfo.get(0).toString());
                userApply.setImage1(imageInfo.get(0).getPath());
            }
            if (imageInfo.size() >= 2) {
                userApply.setImage2(imageInfo.get(1).getPath());
            }
            if (imageInfo.size() >= 3) {
                userApply.setImage3(imageInfo.get(2).getPath());
            }
        }
        if (mTextInput.getText() != null) {
            userApply.setRemark(mTextInput.getText().toString());
        }
        // The success toast and finish() happen only when processHttpError accepts the response;
        // otherwise the form stays open for another try.
        HttpUtil.postByUser(userApply, new HttpBaseCallback<UserApplyRefundResp>() {

            @Override
            public void onSuccess(UserApplyRefundResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(), "申请成功");
                    finish();
                }
            }

            @Override
            public void onFinished() {
            }

        });

    }

    /**
     * Item 0 is only highlighted at first; reasonCode changes only when an item is tapped.
     * Cancelling or dismissing without a tap therefore leaves -1, and submit is rejected.
     */
    private void showDialogToSel() {
        new AlertDialog.Builder(getContext())
                .setTitle("请选择退款理由")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(StaticUtils.ReasonTexts, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                reasonCode = which;
                                mTextReason
                                        .setText(StaticUtils.ReasonTexts[which]);
                            }
                        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A tap at the position just past the chosen photos opens the picker while fewer than
        // three are chosen. For example, with one photo, a tap at position 1 opens it with
        // MAX_COUNT 2. Before any picker result mImagePath is empty, so only position 0 qualifies.
        if (position == mImagePath.size() && position < 3) {
            Intent i = new Intent(this, ImagesGridActivity.class);
            i.putExtra("isUseForOrderReback", true);
            // 按可选图片的最大数－已选图片集合的大小
            i.putExtra("MAX_COUNT", 3 - mAdapter.getData().size());
            startActivityForResult(i, 16 * 17);
        } else if (position == 3 || mAdapter.getData().size() == 3) {
            ToastUtils.show(getContext(), "最多只能选择三张图片");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must equal the one passed to startActivityForResult in onItemClick, or
        // the picked photos are ignored.
        if (requestCode == 16 * 17 && resultCode == RESULT_OK) {
            if (data != null) {
                // The returned paths are appended to the adapter's current list, and mImagePath is
                // pointed at that combined list. For example, one earlier photo plus two picked
                // gives three photos.
                mImagePath = data
                        .getStringArrayListExtra("images");
                List<String> tmp = mAdapter.getData();
                tmp.addAll(mImagePath);
                mImagePath = tmp;
                mAdapter.setData(mImagePath);
            }
        }
    }

}
