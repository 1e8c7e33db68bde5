/*
 * Shows the user's bank cards and returns the tapped one to the calling screen as the "bankcard"
 * extra with RESULT_OK. loadData fetches the card list into the adapter and separately queries the
 * account id, which decides where the add button leads. With no id (-1) the button opens
 * OrderBankBindActivity. Otherwise it opens BankSelActivity for a result under request code 273,
 * and a successful result is passed straight through to this screen's own caller before it
 * finishes. onResume reloads, so the list is refreshed whenever the screen comes back to the
 * front.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardBindoncashReq;
import com.solmedex.ec.http.req.acct.AcctIdAuthGetReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardBindoncashResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.http.resp.acct.AcctIdAuthGetResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

/**
 * 银行卡选择
 */
public class BankCardSelectActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarView mTitleView;
    private ListView mBankCardList;
    private BankCardListAdapter mAdapter;
    private Button mBtnAddNewCard;
    private static final String TAG = "BankCardSelectActivity";
    /**
     * Stays -1 until the account id query returns a non-null id. It picks the add button's target,
     * and once set, later reloads keep it.
     */
    private int userAcctid = -1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_bankcard_sel;
    }

    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.setting_title);
        mTitleView.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitleView.setTitle("选择银行卡");
        mTitleView.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitleView.setTitleTextSize(18);
        mTitleView.setRightImage(R.drawable.image_more);
        mTitleView.setLeftImage(R.drawable.back_selector);

        mBankCardList = (ListView)findViewById(R.id.bankcardlist);
        mAdapter = new BankCardListAdapter();
        mBankCardList.setAdapter(mAdapter);
        mBtnAddNewCard = (Button)$(R.id.add_new_bankcard);
    }

    @Override
    protected void regListener() {
        // Both title icons go to onClick, which tells them apart by view id.
        mTitleView.setLeftClick(this);
        mTitleView.setRightClick(this);

        mBankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                // getItem returns null for an out-of-range position; the card object itself
                // travels back in the result Intent.
                mIntent.putExtra("bankcard", (AcctBankCardQueryResp.AcctBankCardItem)mAdapter.getItem(position));
                BankCardSelectActivity.this.setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        mBtnAddNewCard.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        AcctBankCardBindoncashReq req=new AcctBankCardBindoncashReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardBindoncashResp>(){

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(AcctBankCardBindoncashResp resp) {
                if(HttpErrorUtil.processHttpError(getContext(), resp)){
                    // Replaces the whole list; a rejected reply keeps whatever was shown before.
                    mAdapter.setData(resp.getData());
                }

            }
        });


        // The list and account requests are sent independently, so their replies may arrive in
        // either order.
        getAcctID();
    }

    private void getAcctID() {

        HttpUtil.postByUser(new AcctIdAuthGetReq(), new HttpBaseCallback<AcctIdAuthGetResp>() {

            @Override
            public void onSuccess(AcctIdAuthGetResp r) {
                if(HttpErrorUtil.processHttpError(getContext(), r)){
                    if(r.getId()!=null){
                        userAcctid=r.getId();
                    }
                }

                // Runs even when the reply was rejected, so with no id the button reads as adding
                // a new card.
                if(userAcctid==-1){
                    mBtnAddNewCard.setText("新增银行卡");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_new_bankcard:
                // Without an account id the user is sent to binding, without waiting for a result.
                if(userAcctid==-1){
                    getContext().startActivity(new Intent(getContext(),OrderBankBindActivity.class));
                }else{
                    Intent it=new Intent(getContext(),BankSelActivity.class);
                    it.putExtra("type","issupportcash");
                    startActivityForResult(it,273);
                }
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows popWindows = new TitleBarPopWindows(getContext());
                popWindows.setPopupWidowDropDown(v);
                break;
        }
    }

    /**
     * Reloading here lets cards added on another screen appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request 273 is forwarded; the BankSelActivity result Intent
        // is handed unchanged to this screen's caller.
        if(requestCode==273 && resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    private class BankCardListAdapter extends BaseAdapter {

        class ViewHolder {
            ImageView bankLogo;
            TextView bankName;
            TextView bankNum;
        }

        private List<AcctBankCardQueryResp.AcctBankCardItem> datas;
        @Override
        public int getCount() {
            // A null list, as before the first reply, shows as empty.
            return datas==null?0:datas.size();
        }
        public void setData(List<AcctBankCardQueryResp.AcctBankCardItem> data){
            this.datas=data;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int i) {
            return datas!=null && datas.size()>i?datas.get(i):null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            ViewHolder viewholder = null;
            // Inflates once per recycled row and caches the child views in the tag so later binds
            // skip findViewById.
            if (contentView == null) {
                viewholder = new ViewHolder();
                contentView = LayoutInflater.from(BankCardSelectActivity.this).inflate(
                        R.layout.bankcard_listview_item, null);
                viewholder.bankLogo = (ImageView) contentView.findViewById(R.id.bank_logo);
                viewholder.bankName = (TextView) contentView.findViewById(R.id.bank_name);
                viewholder.bankNum = (TextView) contentView.findViewById(R.id.card_number_end);
                contentView.setTag(viewholder);
            } else{
                viewholder = (ViewHolder)contentView.getTag();
            }
            // The bounds and null checks leave a stale row showing the previous content rather
            // than failing.
            if(datas!=null && datas.size()>i) {
                AcctBankCardQueryResp.AcctBankCardItem item = datas.get(i);
                if (item != null) {
                    // xUtils loads the logo from the item's value into the ImageView.
                    x.image().bind(viewholder.bankLogo, item.getBankLogo());
                    viewholder.bankName.setText(item.getBankName());
                    viewholder.bankNum.setText(item.getBankcardCode());
                }
            }
            return contentView;
        }
    }
}
