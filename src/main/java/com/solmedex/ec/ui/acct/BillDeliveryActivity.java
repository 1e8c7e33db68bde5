/*
 * Displays one account-flow entry, passed in as the serializable "data" extra, without any network
 * call. loadData casts the extra to AcctFlowResp.FlowItem, and updateViewByFlowData fills six text
 * views from it. StaticUtils maps the direction, business code and relation remark to display
 * text. The back image finishes the screen, and the right image opens the title pop-up menu.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.resp.acct.AcctFlowResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.view.TitleBarView;

public class BillDeliveryActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "BillDeliveryActivity";
	private TitleBarView mTitleView;
	private TextView time;
	private TextView billSn;
	private TextView billFund;
	private TextView snName;
	private TextView billState;
	private TextView billType;

	@Override
	protected int loadLayout() {
		return R.layout.activity_bill_delivery;
	}

	@Override
	protected void findView() {

		mTitleView = (TitleBarView) findViewById(R.id.titlebar);
		mTitleView.setBackground(getResources().getColor(
				R.color.color_head_top_title));
		mTitleView.setTitle("详情");
		mTitleView.setTitleTextColor(getResources().getColor(
				R.color.color_text_nick));
		mTitleView.setTitleTextSize(18);
		mTitleView.setRightImage(R.drawable.image_more);
		mTitleView.setLeftImage(R.drawable.back_selector);

		time = (TextView) $(R.id.bill_time);
		billSn = (TextView) $(R.id.bill_sn);
		billFund = (TextView) $(R.id.bill_sum);
		snName = (TextView) $(R.id.sn_name);
		billState = (TextView) $(R.id.bill_state);
		billType = (TextView)$(R.id.bill_type);
	}

	@Override
	protected void regListener() {
		mTitleView.setLeftClick(this);
		mTitleView.setRightClick(this);
	}

	@Override
	protected void loadData() {
       Intent intent = getIntent();
       // The extra is read twice: the first read keeps a missing extra away from the cast. An
       // extra of another type would throw ClassCastException at the cast.
       if(intent != null && intent.getSerializableExtra("data") != null){
    	   AcctFlowResp.FlowItem item = (AcctFlowResp.FlowItem)intent.getSerializableExtra("data");
    	   updateViewByFlowData(item);
       }
	}
	private void updateViewByFlowData(AcctFlowResp.FlowItem item){
		// A null item leaves every text view showing its layout text.
		if(item != null){
			time.setText(item.getCreateDate());
			billSn.setText(item.getRelationsn());
			// Direction "1" shows the amount prefixed with "+"; other or missing directions
			// show the amount as given.
			if("1".equals(item.getCurrentacctinout())){
				billFund.setText("+"+item.getFund());
			}else{
				// Concatenating with "" converts whatever getFund returns into text.
				billFund.setText(""+item.getFund());
			}
			snName.setText(StaticUtils.getRelationSNString(item.getRelationsnremark()));
			
			// The same direction value chooses both the "+" sign above and this state text.
			billState.setText(StaticUtils.getAcctInOutString(item.getCurrentacctinout()));
			//根据交易类型显示中文
			billType.setText(StaticUtils.getBusicodeString(item.getBusicode()));
		}
	}
	@Override
	public void requestServer() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;

		case R.id.title_right_imageview:
			TitleBarPopWindows popWindMySelf = new TitleBarPopWindows(
					getContext());
			popWindMySelf.setPopupWidowDropDown(v);
			break;

		default:
			break;
		}
	}

}
