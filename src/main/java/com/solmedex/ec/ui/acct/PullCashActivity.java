/*
 * Runs a cash-withdrawal screen. It loads the user's default withdrawal card, lets the user pick a
 * saved card or a new bank, checks the amount and card fields, and submits the withdrawal. A tap
 * on the cash button first makes sure a pay password exists, then validates input. A new card is
 * bound first to get its id, then a six-digit password popup opens, and only a passing password
 * check sends the withdrawal. Which path runs depends on whether the new-card and branch panels
 * are visible. All server calls are asynchronous, and each step starts the next only from its
 * success callback.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardAddToCashReq;
import com.solmedex.ec.http.req.acct.AcctBankCardBindoncashReq;
import com.solmedex.ec.http.req.acct.AcctIdAuthGetReq;
import com.solmedex.ec.http.req.acct.DrawCashApplyReq;
import com.solmedex.ec.http.req.uc.SPWCheckReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardAddToCashResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardBindoncashResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp.AcctBankCardItem;
import com.solmedex.ec.http.resp.acct.AcctIdAuthGetResp;
import com.solmedex.ec.http.resp.acct.DrawCashApplyResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.ui.user.SetPayPasswordActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PullCashActivity extends BaseActivity implements OnClickListener {


    private static final String TAG = "PullCashActivity";
    private TitleBarView mTitleView;
    private View mBankSelView; // 银行卡选择
    private TextView mBankName; // 银行卡名称
    private TextView mBankCardNum; // 银行卡尾号
    private Button mGetCash; // 提现按钮
    private EditText mInputText; // 输入金额
    private TextView mCashNumShow;
    private View mInputViewEx;
    private View mInputBandCard;
    private EditText mProvince; //开户行所在省
    private EditText mCity;
    private EditText mBranchName;
    private TextView mGetTime;//到账时间
    private EditText mBandBankcardNum;
    private TextView mUserName;
    private EditText mUserPhone;
    private ImageView mBankLogo;
    private TextView mUserId;
    /**
     * Bank code of a newly chosen bank. Only updateBankViewbyData sets it, from the "code" extra,
     * and only BandCashCard sends it.
     */
    private String bankCode;
    /**
     * Card id returned by a new-card binding. applyPullCash unboxes it into an int when the
     * new-card panel is visible.
     */
    private Integer bankcardid;
    /**
     * Saved card to withdraw to. It is set by the default-card load or by a saved-card selection.
     * Choosing a new bank leaves it unchanged; the visible new-card panel then makes every later
     * step ignore it.
     */
    private AcctBankCardQueryResp.AcctBankCardItem mBankCard=null;
    @Override
    protected int loadLayout() {

        return R.layout.activity_getcash;
    }

    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.setting_title);
        mBankSelView = $(R.id.bank_sel);
        mBankName = (TextView) $(R.id.bank_name);
        mBankCardNum = (TextView) $(R.id.card_number_end);
        mGetCash = (Button) $(R.id.btn_getcash);
        mInputText = (EditText) $(R.id.cash_number_input);
        mCashNumShow = (TextView) $(R.id.cash_number_show);
        mInputViewEx = $(R.id.ex_input);
        mInputBandCard = $(R.id.band_card_input);
        mProvince = (EditText) $(R.id.cash_province_input);
        mCity = (EditText) $(R.id.cash_city_input);
        mBranchName = (EditText) $(R.id.cash_branchname_input);
        mGetTime = (TextView) $(R.id.received_time);
        mBandBankcardNum = (EditText) $(R.id.cash_card_number_input);
        mUserName = (TextView) $(R.id.order_pay_bind_namecontent);
        mUserId = (TextView) $(R.id.order_pay_bind_bodycontent);
        mUserPhone = (EditText) $(R.id.order_pay_bind_phonecontent);
        mBankLogo=(ImageView)$(R.id.bank_logo);

    }

    @Override
    protected void regListener() {
        mTitleView.setLeftClick(this);
        mTitleView.setRightClick(this);
        mBankSelView.setOnClickListener(selectBankListener);
        mGetCash.setOnClickListener(getCashListener);
        mInputText.addTextChangedListener(new EditChangedListener());
    }

    @Override
    protected void loadData() {
        mTitleView.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitleView.setTitle(R.string.getcash);
        mTitleView.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitleView.setTitleTextSize(18);
        mTitleView.setRightImage(R.drawable.image_more);
        mTitleView.setLeftImage(R.drawable.back_selector);
        // Only the default card is fetched here. Identity auth data is fetched in onResume
        // instead.
        loadBankCardDefault();
    }
    
    
    /**
     * 加载用户绑定的默认银行卡
     */
    private void loadBankCardDefault() {
        AcctBankCardBindoncashReq req = new AcctBankCardBindoncashReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardBindoncashResp>() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(AcctBankCardBindoncashResp result) {
                // Only when processHttpError returns true is the first list entry taken as the
                // default. A null or empty list leaves mBankCard null, so CheckInput will refuse a
                // withdrawal to a saved card.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    List<AcctBankCardItem> data = result.getData();
                    if ( data != null && !data.isEmpty() ) {
                        mBankCard = data.get(0);
                        updateBankCardView();//update bank card view
                    }

                }
            }
        });
        
    }

    /**
     * Left empty; loading runs from loadData and onResume.
     */
    @Override
    public void requestServer() {


    }

    /**
     * Handles only the title bar's back and "more" icons. The bank row and cash button have their
     * own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:

                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows mPopWindows = new TitleBarPopWindows(getContext());
                mPopWindows.setPopupWidowDropDown(v);
                break;
            default:
                break;
        }

    }

    private OnClickListener selectBankListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 273 is checked again in onActivityResult to pick up the chosen card.
            startActivityForResult(new Intent(getContext(), BankCardSelectActivity.class), 273);
        }
    };


    private OnClickListener getCashListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pay-password check comes before input validation, so a user without one goes to
            // SetPayPasswordActivity and no fields are checked. With the new-card panel shown,
            // binding runs first and opens the password popup itself on success.
            if(!UserUtils.IsSetPassWord())
            {
                startActivity(new Intent(getContext(), SetPayPasswordActivity.class));
            }
            else if(CheckInput())
            {
                if(mInputBandCard.getVisibility() == View.VISIBLE)//绑新卡
                    BandCashCard();
                else
                    ShowPassWordPopwindow(v);
            }
        }
    };
    /**
     * The popup passes whatever string the user entered to CheckPassWord through onInputFinish.
     * CheckPassWord then decides whether the input is long enough to send.
     */
    private void ShowPassWordPopwindow(View v)
    {
        InputPasswordPopWindow popwindow = new InputPasswordPopWindow(getContext());
        popwindow.showAsDropDown(v);
        popwindow.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {
            @Override
            public void onInputFinish(String psw) {
                CheckPassWord(psw);
            }
        });
    }
    /**
     * Builds the binding request from the on-screen card and holder fields. userAcctid stays -1
     * until getAcctID succeeds, and it is sent as is. Appending "" turns the bank name
     * CharSequence into a String.
     */
    private void BandCashCard() {
        AcctBankCardAddToCashReq req =new AcctBankCardAddToCashReq();
        req.setBankName(mBankName.getText()+"");
        req.setBankCode(bankCode);
        req.setBankcardNo(mBandBankcardNum.getText().toString());
        req.setUserAuthId(userAcctid);
        req.setMobile(mUserPhone.getText().toString());
        // Branch, city and province go into the request only when the chosen bank needs them, as
        // flagged by isNeedBranch in updateBankViewbyData.
        if(mInputViewEx.getVisibility() == View.VISIBLE){
            req.setBranchName(mBranchName.getText().toString());
            req.setCity(mCity.getText().toString());
            req.setProvince(mProvince.getText().toString());
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardAddToCashResp>() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(AcctBankCardAddToCashResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                   // The password popup opens only after the card id is stored here. A failed
                   // binding therefore never reaches the password or withdrawal steps.
                   bankcardid = result.getBankcardId();
                    ShowPassWordPopwindow(mGetCash);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("NSB02", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(),"提现绑卡失败，请检查银行卡信息是否正确");

            }
        });
    }
    private void CheckPassWord(String psw) {
        // Only a six-character entry reaches the server. Null or any other length returns quietly
        // with no message.
        if(psw!=null &&psw.length()==6) {
            SPWCheckReq req = new SPWCheckReq();
            req.setSecuritypassword(psw);
            // The biz code marks this password check as being for a withdrawal. applyPullCash runs
            // only from the success branch.
            req.setBizCode("drawCash");
            HttpUtil.postByUser(req, new HttpBaseCallback<SPWCheckOnCashResp>() {
                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(SPWCheckOnCashResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        applyPullCash();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.I("NSB02", "+++++HttpBaseCallback:onError " + ex.toString());
                    ToastUtils.show(getContext(), "密码验证失败");
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 273 must match the request code used in selectBankListener. Only RESULT_OK takes the
        // selection, so a cancelled selection leaves the view as it was.
        if (requestCode == 273) {
            if (resultCode == RESULT_OK) {
                AcctBankCardItem data = (AcctBankCardItem) intent.getSerializableExtra("bankcard");
                if (data != null){
                	//选择的银行卡来自用户已经绑定的列表
                	this.mBankCard= data;
                	updateBankCardView();//update bank card view
                } else {
                	//选择的银行卡来自新绑定
                	updateBankViewbyData(intent);
                }
            }

        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false. For the
     * amount, only an empty value or a leading "." is rejected. For example, "12.5" passes, while
     * ".5" stops at the second check.
     */
    protected boolean CheckInput() {
        String content = mInputText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "亲，请输入金额！");
            return false;
        } else if (content.startsWith(".")) {
            ToastUtils.show(getContext(), "输入金额不合法！");
            return false;
        }
        // A saved card must be chosen unless a new card is being bound. applyPullCash falls
        // back to mBankCard's branch data when withdrawing to a saved card.
        if(mBankCard==null && mInputBandCard.getVisibility() != View.VISIBLE){
            ToastUtils.show(getContext(), "没有选择提现银行卡");
            return false;
        }
        // Province, city and branch are required only while the branch panel is shown.
        if(mInputViewEx.getVisibility() == View.VISIBLE)//绑新卡
        {
            if(mProvince.getText() ==null || mProvince.getText().toString() == null || mProvince.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有填写开户银行所在省");
                return false;
            }
            if(mCity.getText() ==null || mCity.getText().toString() ==null|| mCity.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有填写开户银行所在市");
                return false;
            }
            if(mBranchName.getText() ==null||mBranchName.getText().toString() ==null|| mBranchName.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有填写开户银行支行");
                return false;
            }
        }
        // The holder name and ID number are TextViews. updateBankViewbyData fills them from the
        // identity auth data, so they are empty here only if that data never arrived.
        if(mInputBandCard.getVisibility() == View.VISIBLE)//绑新卡
        {
            if(mBandBankcardNum.getText()==null ||mBandBankcardNum.getText().toString() ==null|| mBandBankcardNum.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有银行卡号");
                return false;
            }
            if(mUserName.getText()==null ||mUserName.getText().toString() ==null|| mUserName.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有填写持卡人姓名");
                return false;
            }
            if(mUserPhone.getText()==null ||mUserPhone.getText().toString() ==null|| mUserPhone.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有填写手机号码");
                return false;
            }
            if(mUserId.getText()==null ||mUserId.getText().toString() ==null|| mUserId.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "没有填写身份证号码");
                return false;
            }
        }

        return true;

    }
    /**
     * Chooses the card id from the new binding or from the saved card, using the same panel
     * visibility as CheckInput. That keeps the id matched to the path that validated it.
     */
    private void applyPullCash()
    {
        int id;
        if(mInputBandCard.getVisibility() == View.VISIBLE)//绑新卡
        {
            id = bankcardid;
        }
        else
            id = mBankCard.getId();
        DrawCashApplyReq req = new DrawCashApplyReq();
        // The amount text is parsed as a double. For example, "100.50" is sent as 100.5; the
        // leading-dot case was already rejected by CheckInput.
        req.setFund(Double.parseDouble(mInputText.getText().toString()));
        req.setBankcardid(id);
        // Branch, city and province come from the inputs when the bank needs them. For a saved
        // card they are otherwise copied from that card.
        if(mInputViewEx.getVisibility()== View.VISIBLE) {
            req.setBranchName(mBranchName.getText().toString());
            req.setCity(mCity.getText().toString());
            req.setProvince(mProvince.getText().toString());
        }
        else if(mInputBandCard.getVisibility() != View.VISIBLE) {
            req.setBranchName(mBankCard.getBranchName());
            req.setCity(mBankCard.getCity());
            req.setProvince(mBankCard.getProvince());
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<DrawCashApplyResp>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(DrawCashApplyResp result) {
                // After a successful request, the success screen always opens. If the stored
                // user's secret-question flag is "0", the question setup screen is also started
                // with "addQuestion".
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    LogUtils.I("NSB02", "sn = " + result.getSn() );
                    SuccessActivity.StartActivityCashSuccess(getContext());
                    if(UserDaoUtil.getUser() != null) {
                        if (UserDaoUtil.getUser().getIsSetSecretQuestion() != null)
                            if (UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0"))
                                SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), "addQuestion");
                    }
                }
            }
        });
    }

    /**
     * Only afterTextChanged does work. It mirrors the typed amount into mCashNumShow as currency.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable e) {
            // A China-locale currency format is created on each text change. Typing 12.5 shows
            // 12.50 with the yuan sign in front.
            NumberFormat fmt = NumberFormat.getCurrencyInstance(Locale.CHINA);
            // A leading "." only shows a toast and leaves the shown amount as it was. Emptied
            // input resets the display to a fixed zero amount.
            if (e.toString().startsWith(".")) {
                ToastUtils.show(getContext(), "输入不合法");
            } else if (e != null && e.length() > 0) {
                mCashNumShow.setText(fmt.format(Double.parseDouble(e.toString())));
            } else {
                mCashNumShow.setText("￥0.00");
            }

        }
    }
    /**
     * Switches the screen to binding a new card at the bank chosen in the selection screen. It
     * reads the name, logo, code, isNeedBranch and isWeekend extras. A null intent changes
     * nothing.
     */
    private void updateBankViewbyData(Intent data) {
    	
    	 if (data != null) {
         	String name = data.getStringExtra("name");
         	String logo = data.getStringExtra("logo");
         	bankCode = data.getStringExtra("code");
         	final String isNeedBranch = data.getStringExtra("isNeedBranch");
         	final String isWeekend =data.getStringExtra("isWeekend");
         	mBankName.setText(name);
         	// A new card has no number yet, so the card-number tail shown for a saved card is
         	// cleared.
         	mBankCardNum.setText("");
         	x.image().bind(mBankLogo, logo);
         	// Only the string "1" shows the branch panel. Null or any other value hides it, and
         	// then CheckInput skips the branch fields.
         	if ( isNeedBranch != null && isNeedBranch.equals("1") )
         		mInputViewEx.setVisibility(View.VISIBLE);
         	else
         		mInputViewEx.setVisibility(View.GONE);
         	// The new-card panel is always shown here. Its visibility is what sends the cash
         	// button through BandCashCard and makes applyPullCash use bankcardid.
         	mInputBandCard.setVisibility(View.VISIBLE);
         	// isWeekend "1" picks the next-day arrival text; anything else, including null, shows
         	// T+1 working day.
         	if ( isWeekend != null && isWeekend.equals("1") )
                 mGetTime.setText("次日24点前");
         	else
         		mGetTime.setText("T+1工作日");
            // The holder name and ID number are filled from the auth data only once getAcctID has
            // found an id. Otherwise they keep their current text.
            if(userAcctid != -1){

                mUserName.setText(mAcctIdAuthData.getName());
                mUserId.setText(mAcctIdAuthData.getCardNo());
            }
		}    	
    }

    
    /**
     * update bank card view with BankCard info
     */
  	private void updateBankCardView() {
  		if ( mBankCard != null ) {
  			mInputBandCard.setVisibility(View.GONE);
  			mInputViewEx.setVisibility(View.GONE);
  			x.image().bind(mBankLogo, mBankCard.getBankLogo());
  			mBankName.setText(mBankCard.getBankName());
  			mBankCardNum.setText(mBankCard.getBankcardCode());
	    	// An IsCashOnWeekend value of "1" shows next-working-day arrival; any other value
	    	// shows T+1 working day.
	    	if ( mBankCard.getIsCashOnWeekend().equals("1") ) 
	    		mGetTime.setText("下一工作日24点前");
	    	else
	    		mGetTime.setText("T+1工作日");
  		}
  	}

    /**
     * Identity auth data, set in the same step as userAcctid. updateBankViewbyData reads the
     * holder name and ID number from it.
     */
    private AcctIdAuthGetResp mAcctIdAuthData ;
    /**
     * -1 means no auth id has been received yet. updateBankViewbyData tests for it, and
     * BandCashCard sends the value as is.
     */
    private int userAcctid = -1;

    private void getAcctID(){//获取自己的AcctID
        AcctIdAuthGetReq acctidreq = new AcctIdAuthGetReq();
        HttpUtil.postByUser(acctidreq, new HttpBaseCallback<AcctIdAuthGetResp>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(AcctIdAuthGetResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // A response without an id keeps both auth fields unchanged and only shows a
                    // toast telling the user to bind a card first.
                    if(result.getId() != null) {
                        userAcctid = result.getId();
                        mAcctIdAuthData = result;
                    } else {
                        ToastUtils.show(PullCashActivity.this, "用户未鉴权，请先绑卡");
                    }
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The auth data is fetched again on every resume, including after returning from the card
        // selection or password setup screens. That keeps userAcctid current before a binding.
        getAcctID();
    }
}
