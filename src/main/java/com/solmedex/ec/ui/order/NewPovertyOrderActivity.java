/*
 * First step of creating an order. The user types a goods name and picks a category on
 * GoodsClassSelActivity, which returns a code and a display name. The Next button checks both
 * values, then passes the name and the category code to SelPovertyUserActivity and closes this
 * screen. mGoodCode stays null until a category comes back, and that is how checkInput tells
 * whether one was chosen.
 */
package com.solmedex.ec.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.ui.goods.GoodsClassSelActivity;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class NewPovertyOrderActivity extends BaseActivity {

    private EditText mGoodName;
    private TextView mGoodType;
    private Button mBtnNext;
    private TitleBarView title;

    /**
     * Category code from the selection screen's "code" extra; null until the user picks one.
     */
    private String mGoodCode = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_new_poverty_order;
    }

    @Override
    protected void findView() {
        mBtnNext = $(R.id.btn_next);
        mGoodType = $(R.id.good_type);
        mGoodName = $(R.id.good_name);
        // Only a search for a focused view; this call does not give mGoodType focus.
        mGoodType.findFocus();

        title = $(R.id.title);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitle("新建订单");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);
    }

    @Override
    protected void regListener() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(checkInput()) {
                    Intent intent = new Intent(getContext() , SelPovertyUserActivity.class);
                    intent.putExtra("goodname", mGoodName.getEditableText().toString());
                    intent.putExtra("goodcode", mGoodCode);
                    getContext().startActivity(intent);
                    // Finishing here means going back from the next screen skips this one.
                    finish();
                }
            }
        });

        mGoodType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext() , GoodsClassSelActivity.class);
                // The same request code is matched in onActivityResult to take the chosen
                // category.
                startActivityForResult(intent, 0x00000107);
            }
        });
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks the name first, then the category, and shows a toast only for the first value
     * missing. Text made only of spaces counts as a name, because the only test is isEmpty.
     */
    protected boolean checkInput() {
        boolean result = false;

        if(mGoodName.getEditableText() != null && mGoodName.getEditableText().toString() != null
                && !mGoodName.getEditableText().toString().isEmpty()) {
            if(mGoodCode != null && !mGoodCode.isEmpty()) {
                result = true;
            }else
                ToastUtils.show(getContext(), "您还没有选择分类哟！");
        }else
            ToastUtils.show(getContext(), "您还没有输入货品名称哟！");

        return result ;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0x00000107) {
            // A cancelled pick or one with no data keeps the earlier selection, if any.
            if (resultCode == RESULT_OK && data != null) {
                mGoodCode = data.getStringExtra("code");
                mGoodType.setText(data.getStringExtra("name"));
                // The text colour changes so a chosen category looks different from the
                // placeholder.
                mGoodType.setTextColor(getResources().getColor(R.color.color_text_nick));
            }
        }
    }
}
