/*
 * Screen where the user files a rights-protection (维权) request for an order whose number arrives
 * as the "orderSN" extra. loadData stores that number and fills the contact fields from the saved
 * user. requestServer then uses the stored number to fetch the order's goods into the list, so
 * loadData must run first. The user picks a reason, adds up to three images through
 * ImagesGridActivity and fills in the remark, name and phone. applyRight validates these fields,
 * uploads the images if there are any, and then submits the request with the returned image paths
 * through apply.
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
import com.solmedex.ec.http.req.order.OrderApplyRightReq;
import com.solmedex.ec.http.req.order.UserOrderDetailReq;
import com.solmedex.ec.http.resp.img.ImageUploadMoreResp;
import com.solmedex.ec.http.resp.order.OrderApplyRightResp;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.UserOrderDetailResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.acct.ImagesGridActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BeanValidateUtil;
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

public class ApplyRightActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TitleBarView mTitleView;
    private Button mBtnUpload;
    private TextView mTextReason;
    private EditText mTextInput;
    private EditText mTextName;
    private EditText mTextPhone;
    private View mSelReasonView;
    private CommonGridView mGridView;
    private CommonListView ll_goods;
    private ImageShowAdapter mAdapter;
    /**
     * Index of the chosen reason in StaticUtils.ReasonTexts. It stays -1 until the user taps an
     * entry in the dialog.
     */
    private int reasonCode = -1;
    /**
     * Local paths of the picked images. After the first pick this is the same list object the grid
     * adapter holds.
     */
    private List<String> mImagePath = new ArrayList<String>();
    private String ordersn;
    private GoodsLineAdapter gAdapter;

    private List<IindexGoodsInfo> items = new ArrayList<IindexGoodsInfo>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_apply_right_v3;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.title);
        mTitleView.setBaseType(this, "维权申请");

        mGridView = $(R.id.gridview);
        mAdapter = new ImageShowAdapter(this);
        mGridView.setAdapter(mAdapter);

        mSelReasonView = $(R.id.view_reason);
        mTextReason = $(R.id.text_reason);
        mTextInput = $(R.id.text_remark);
        mBtnUpload = $(R.id.order_reback_up);
        mTextName = $(R.id.text_link_name);
        mTextPhone = $(R.id.text_link_number);
        ll_goods = $(R.id.ll_goods);

        gAdapter = new GoodsLineAdapter(this);
        ll_goods.setAdapter(gAdapter);
    }

    @Override
    protected void regListener() {
        mTitleView.setRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TitleBarPopWindows windows = new TitleBarPopWindows(getContext());
                windows.setPopupWidowDropDown(v);
            }
        });

        // Emoji filtering is applied to the remark and the contact name, but not to the phone
        // field.
        EditUtils.checkEmoji2Regx(getContext(), mTextInput);
        EditUtils.checkEmoji2Regx(getContext(), mTextName);

        // 监听上传按钮
        mBtnUpload.setOnClickListener(this);
        // 监听退款理由
        mSelReasonView.setOnClickListener(this);
        // 监听添加图片
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        if (getIntent() != null) {
            ordersn = getIntent().getStringExtra("orderSN");
        }

        // With no stored user, the contact fields stay empty and the user must type them in.
        LoginResp resp = UserDaoUtil.getUser();
        if (resp == null) {
            return;
        }

        String nickName = resp.getNickname();
        if (nickName != null && !nickName.isEmpty()) {
            // Skipped for a null or empty nickname, so the name field stays blank rather than
            // showing an empty value.
            mTextName.setText(nickName);
        }

        // 电话号码使用用户名，可修改
        mTextPhone.setText(resp.getUserName());
    }

    @Override
    public void requestServer() {
        getOrderData(ordersn);
    }

    /**
     * 请求订单详情
     * 
     * @param orderSn
     *            传递订单号
     */
    private void getOrderData(String orderSn) {
        // With no order number, no request is sent and the goods list stays empty.
        if (orderSn == null || orderSn.isEmpty()) {
            return;
        }

        UserOrderDetailReq req = new UserOrderDetailReq();
        req.setOrderSn(orderSn);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserOrderDetailResp>() {
            @Override
            public void onSuccess(UserOrderDetailResp resp) {
                // The list is filled only when processHttpError returns true; otherwise nothing
                // here changes.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // Replaces the whole list contents with the order's items.
                    gAdapter.resetData(convertGoodsData(resp.getDetail()));
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 将订单商品转换为列表显示数据
     */
    private List<IindexGoodsInfo> convertGoodsData(List<OrderDetailItem> list) {
        List<IindexGoodsInfo> mList = new ArrayList<IindexGoodsInfo>();
        for (OrderDetailItem item : list) {
            IndexGoodsInfo info = new IndexGoodsInfo();
            info.setGoodsId(item.getGoodsId());
            info.setName(item.getGoodsName());
            // Order items carry no remark, so an empty string is set.
            info.setRemark("");
            info.setPrice(item.getFinalPrice());
            info.setImgUrl(item.getGoodsPic());
            info.setPerUnit(item.getStandardName());
            info.setAmount(item.getGoodsNum());
            mList.add(info);
        }
        return mList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_reback_up:
            // 上传
            applyRight();
            break;
        case R.id.view_reason:
            // 选择维权原因
            showDialogToSel();
            break;
        default:
            break;
        }
    }

    /**
     * 申请维权
     */
    private void applyRight() {

        if (ordersn == null || ordersn.isEmpty()) {
            ToastUtils.show(getContext(), "无法获取订单号");
            return;
        }

        // Requires both the shown reason text and a reasonCode other than -1. Opening the dialog
        // and cancelling leaves the code at -1.
        if (mTextReason.getText() == null || mTextReason.getText().equals("") || reasonCode == -1) {
            ToastUtils.show(getContext(), "请选择退款理由");
            return;
        }

        if (mTextInput.getText() == null || mTextInput.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "请填写备注");
            return;
        }

        if (mTextName.getText() == null || mTextName.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "请填写联系人");
            return;
        }

        if (mTextPhone.getText() == null || mTextPhone.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "请填写联系电话");
            return;
        }

        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges followed by 8
        // more digits. For example, 13800001111 passes, but 12800001111 and any 10-digit number
        // fail.
        if (!BeanValidateUtil.matcher(mTextPhone.getText().toString(), "^((13[0-9])|(14[5-7])"
                + "|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$")) {
            ToastUtils.show(getContext(), "请正确填写联系电话");
            return;
        }

        // Without images, the request is submitted directly with no image paths.
        if (mImagePath == null || mImagePath.isEmpty()) {
            apply(null);
            return;
        }

        // 批量上传图片
        uploadImages();
    }

    /**
     * 返回图片数据
     * 
     * @return
     */
    private List<String> getImageDatas() {
        // Returns null when there are no images. Otherwise it returns one string per path, in the
        // same order.
        if (mImagePath == null || mImagePath.isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        list.clear();
        for (String path : mImagePath) {
            // Each image is turned into a thumbnail and then into a string before being placed in
            // the upload request.
            Bitmap bitmap = BitmapUtils.createImageThumbnail(path);
            LogUtils.I("EC", "bitmap " + bitmap.getHeight() + bitmap.getWidth());
            list.add(BitmapUtils.bitmapToString(bitmap));
        }
        return list;
    }

    /**
     * 批量上传图片
     */
    private void uploadImages() {
        ImageUploadMoreReq req = new ImageUploadMoreReq();
        req.setFiles(getImageDatas());
        req.setFileSuffix("jpg");
        req.setUseWay("3");
        // The rights request is sent only after this upload succeeds, so a failed upload leaves
        // nothing submitted.
        HttpUtil.postByUser(req, new HttpBaseCallback<ImageUploadMoreResp>() {
            @Override
            public void onSuccess(ImageUploadMoreResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    List<ImageUploadMoreResp.ImageInfo> imageinfo = resp.getData();
                    apply(imageinfo);
                }
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 申请维权
     * 
     * @param imageinfo
     *            图片路径
     */
    private void apply(List<ImageUploadMoreResp.ImageInfo> imageinfo) {

        // Builds the request from the current form values. The validation in applyRight has
        // already run.
        OrderApplyRightReq req = new OrderApplyRightReq();
        req.setOrdersn(ordersn);
        // The reason is sent as the dialog index in text form, for example "2" for the third
        // entry.
        req.setReason(reasonCode + "");
        // Copies up to the first three returned paths into image1 to image3. With two results,
        // image1 and image2 are set and image3 is left unset.
        if (imageinfo != null) {
            if (imageinfo.size() >= 1) {
                LogUtils.I("EC", "imageinfo.get(0) = " + imageinfo.get(0).toString());
                req.setImage1(imageinfo.get(0).getPath());
            }
            if (imageinfo.size() >= 2) {
                req.setImage2(imageinfo.get(1).getPath());
            }
            if (imageinfo.size() >= 3) {
                req.setImage3(imageinfo.get(2).getPath());
            }
        }
        req.setRemark(mTextInput.getText().toString());
        req.setLinkman(mTextName.getText().toString());
        req.setLinktel(mTextPhone.getText().toString());
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderApplyRightResp>() {
            @Override
            public void onSuccess(OrderApplyRightResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    ToastUtils.show(getContext(), "已提交申请");
                    // Closes the screen only after a successful submission. On failure the form
                    // stays filled in.
                    finish();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 选择退款理由
     */
    private void showDialogToSel() {
        // The dialog shows entry 0 as checked, but reasonCode changes only when an entry is
        // actually tapped.
        new AlertDialog.Builder(getContext()).setTitle("请选择退款理由").setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(StaticUtils.ReasonTexts, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reasonCode = which;
                        mTextReason.setText(StaticUtils.ReasonTexts[which]);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add-image action fires only when the tapped position equals the number of images
        // already picked and is below 3. Position 3 instead shows the three-image limit message.
        if (position == mImagePath.size() && position < 3) {
            Intent intent = new Intent(this, ImagesGridActivity.class);
            intent.putExtra("isUseForOrderReback", true);
            // Limits the picker to the remaining slots, for example 3 - 2 = 1 when two images are
            // already shown.
            intent.putExtra("MAX_COUNT", 3 - mAdapter.getData().size());
            // 272 is the request code that onActivityResult matches.
            startActivityForResult(intent, 272);
        } else if (position == 3) {
            ToastUtils.show(getContext(), "最多只能选择三张图片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The new picks are appended to the adapter's existing list, and mImagePath then
            // points to that combined list, so the adapter and this field share one list.
            mImagePath = data.getStringArrayListExtra("images");
            List<String> lists = mAdapter.getData();
            lists.addAll(mImagePath);
            mImagePath = lists;
            mAdapter.setData(mImagePath);
        }
    }
}
