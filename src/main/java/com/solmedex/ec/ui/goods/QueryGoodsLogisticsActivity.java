/*
 * Collects a courier company and a tracking number and hands both to KuaidiActivity for the
 * tracking lookup. The company comes back from SelSendCompanyActivity (request 270) as a display
 * name and a code. The number is typed or filled in from a CaptureActivity scan (request 266).
 * queryGood proceeds only once checkInput finds both fields non-empty, and it sends the stored
 * code, not the shown name.
 */
package com.solmedex.ec.ui.goods;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.zxing.android.CaptureActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.ui.acct.KuaidiActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.shop.SelSendCompanyActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

/**
 *
 * Description: 物流查询
 */
public class QueryGoodsLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title;
    private TextView mSendCompany;// 快递公司
    private EditText mSendSN;//快递单号
    private Button mBtnSend;//查询
    private View mSelSendCompany;//快递公司
    /**
     * Company code from the picker; it is null until a company is chosen, but checkInput tests the
     * shown name, which is set from the same result.
     */
    private String           sendComCode;
    private ImageView mIVScanSN;


    @Override
    protected int loadLayout() {
        return R.layout.activity_query_logistics;
    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.title);
        title.setBackground(this.getResources().getColor(R.color.color_head_top_title));
        title.setTitle("物流查询");
        title.setRightImage(R.drawable.image_more);

        mSendCompany = (TextView) $(R.id.send_company);//快递公司
        mSendSN = (EditText) $(R.id.send_sn);//快递单号
        mBtnSend = (Button) $(R.id.order_good_send);//查询
        mSelSendCompany = $(R.id.sel_send_company);//快递公司
        mIVScanSN = (ImageView) $(R.id.iv_scan_sn);//快递单号点击扫描图标
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryGoodsLogisticsActivity.this.finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new popup on each tap and drops it below the tapped view.
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
            }
        });

        mBtnSend.setOnClickListener(this);
        mSelSendCompany.setOnClickListener(this);
        mIVScanSN.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_good_send:
                queryGood();
                break;
            case R.id.sel_send_company:
                // 270 and 266 are the request codes matched in onActivityResult.
                startActivityForResult(new Intent(getContext(), SelSendCompanyActivity.class), 270);
                break;
            case R.id.iv_scan_sn://快递单号扫描按钮
                Intent openCameraIntent = new Intent(getContext(), CaptureActivity.class);
                startActivityForResult(openCameraIntent, 266);
                break;
            default:
                break;
        }
    }

    /**
     * 查询物流
     */
    private void queryGood() {
        if (checkInput()) {
            // Sends the code from the picker and the number as typed, without trimming.
            KuaidiActivity.startActivity(getContext(), sendComCode, mSendSN.getText().toString());
        }
    }

    /**
     * 校验输入
     *
     * @return 是否通过校验
     */
    private boolean checkInput() {

        // The company is checked before the number, so when both are empty only the company prompt
        // appears.
        if (mSendCompany.getText().toString() == null || mSendCompany.getText().toString().equals("")) {
            ToastUtils.show(getContext(), "请选择快递公司");
        } else if (mSendSN.getText() == null || mSendSN.getText().toString() == null || mSendSN.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "请填写快递单号");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or scan leaves both fields unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 266) {
                LogUtils.I("NSB02","return data = " +data.getStringExtra("codedContent") );
                // The scanned text overwrites any number already typed.
                mSendSN.setText(data.getStringExtra("codedContent"));
            } else if (requestCode == 270) {
                // Code and display name arrive together, which keeps sendComCode in step with the
                // shown company.
                sendComCode = data.getStringExtra("code");
                mSendCompany.setText(data.getStringExtra("name"));
            }
        }
    }


}
