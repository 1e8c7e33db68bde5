/*
 * Confirmation screen shown after a payment. Its title always says payment succeeded, and it
 * offers two actions: view orders or keep shopping. Callers open it through one of the two static
 * starters, which differ only in the type extra they put. Leaving through the title's back arrow
 * or the back key goes to MainActivity with CLEAR_TOP, while for_more only finishes this screen.
 */
package com.solmedex.ec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.view.TitleBarView;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextView;
    private TitleBarView title;
    private final static String TYPE_PAY = "pay";
    private final static String TYPE_CASH = "cash";
    private TextView for_order;
    private TextView for_more;

    @Override
    protected void findView() {
        mTextView = (TextView) $(R.id.success_text);
        title = (TitleBarView) $(R.id.title);
        title.setBaseType(this, "支付成功");
        for_order = (TextView) $(R.id.for_order);
        for_more = (TextView) $(R.id.for_more);
    }

    /**
     * Starts this screen from the given Context with type set to pay. The cash starter below is
     * identical except that it puts cash.
     */
    public static void StartActivityPaySuccess(Context context) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("type", TYPE_PAY);
        context.startActivity(intent);
    }

    public static void StartActivityCashSuccess(Context context) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("type", TYPE_CASH);
        context.startActivity(intent);
    }

    @Override
    protected void regListener() {
        for_order.setOnClickListener(this);
        for_more.setOnClickListener(this);
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.for_more:
                finish();
                break;
            case R.id.for_order:
                // CLEAR_TOP plus SINGLE_TOP removes any activities above an existing
                // OrderPageActivity and hands it this intent through onNewIntent instead of
                // building a new instance. pageIndex 0 selects its first page, and this screen
                // finishes in either case.
                Intent intent = new Intent(SuccessActivity.this, OrderPageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果OrderPageActivity实例存在则直接回到该页面
                intent.putExtra("pageIndex", 0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns to MainActivity, clearing every activity above it in the task when it is already
     * there, and closes this screen.
     */
    private void goBack(){
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, goBack runs first; the event is then still passed to the base class,
        // and its result is returned.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);

    }
}
