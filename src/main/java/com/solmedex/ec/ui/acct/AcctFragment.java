/*
 * Drives the account tab: a profile header with name, picture and balances, plus a personal menu
 * grid and a shop menu grid. onResume and pull-to-refresh both start GetDataTask, which posts the
 * account-info request only when a user is cached. An accepted reply is kept in mAcctBaseInfo, and
 * loadData then redraws the header and rebuilds both grids. Grid taps must pass the login check,
 * then dispatch on the string resource id at the tapped position, so each icon array must stay
 * parallel to its name array.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardBindoncashReq;
import com.solmedex.ec.http.req.acct.AcctBaseInfoReq;
import com.solmedex.ec.http.req.uc.UserInfoUpdateReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardBindoncashResp;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.http.resp.acct.AcctBaseInfoResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.UserInfoUpdateResp;
import com.solmedex.ec.ui.coupon.MyGiftCouponActivity;
import com.solmedex.ec.ui.im.IMActivity;
import com.solmedex.ec.ui.order.PovertyOrderActivity;
import com.solmedex.ec.ui.order.PovertyUserOrderListActivity;
import com.solmedex.ec.ui.pos.PosListActivity;
import com.solmedex.ec.ui.shop.ServiceManagementActivity;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.user.UserSettingActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.ImageLoader;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.CommonGridView;
import com.solmedex.ec.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the item-click listener for both grids, telling them apart by the parent view id
 * in onItemClick.
 */
public class AcctFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "AcctFragment";
    private View mMainView;
    private CommonGridView gv_business,mShopManegeGridView;
    private Button mBtnUserSet, mGetCash;
    private PullToRefreshScrollView mRefreshScrollView;
    private TextView mUserName;
    private SelectableRoundedImageView mUserHeadPic;
    private TextView mUserCash,
    		mUserShopName;
    private AcctBankCardQueryResp.AcctBankCardItem mBankCard = null;
    private SimpleAdapter simpleAdapter;
    /**
     * Latest account-info reply accepted by getAcctBaseInfo; it stays null until the first
     * accepted reply, and loadUserData leaves the balance fields alone while it is null.
     */
    private AcctBaseInfoResp mAcctBaseInfo ;
    private TextView mTotalFund,mLocalFund,mComingFund;
    /**
     * Icons for the personal grid, paired by index with personalMenuNameId; both hold seven
     * entries, so changing one array without the other shifts every label and click target after
     * that point.
     */
    private int[] personalMenuImgs = { R.drawable.icon_menu_income,R.drawable.icon_btn_mylist, R.drawable.icon_sale,
            R.drawable.icon_menu_vipcard,R.drawable.giftcoupon_icon ,R.drawable.nongmai , R.drawable.icon_menu_loan};
    /**
     * Icons for the shop grid, paired by index with shopMenuNameId; both hold nine entries and
     * must keep the same order, since onItemClick reads names by position.
     */
    private int[] shopNemuImgs = { R.drawable.icon_menu_goods_manage, R.drawable.icon_menu_business_order, R.drawable.icon_menu_freight_manage,
                R.drawable.icon_menu_refund_manage, R.drawable.icon_menu_vipcard, R.drawable.icon_menu_coupon, R.drawable.icon_menu_shop_set, R.drawable.pos_icon , R.drawable.icon_menu_want_buy};
    /**
     * onItemClick looks these ids up by grid position, so its switch acts on these ids rather than
     * on the visible text.
     */
    private int[] personalMenuNameId = { R.string.income,R.string.order, R.string.coupon,
            R.string.vipcard,R.string.mygiftcoupon, R.string.main_tab_name_im,R.string.poverty_order};
    private int[] shopMenuNameId = { R.string.goods_manage, R.string.business_order, R.string.freight_manage, R.string.refund_manage,
            R.string.vipcard_manage, R.string.coupon_manage, R.string.shop_set  , R.string.shop_pos , R.string.poverty_alleviation };
    /**
     * Fixed location of the header picture read by resetUserHead and uploadUserHead; the file must
     * already exist there, or BitmapFactory.decodeFile returns null.
     */
    private String path=Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    @Override
    protected int loadLayout() {
        return R.layout.fragment_business_interface;
    }

    /**
     * Binds every view used later; regListener and the load methods dereference these fields, so
     * this has to run before them.
     */
    @Override
    protected void findView(View view) {
        LogUtils.I("NSB02", "findView");
        mMainView = view;
        // Called after mMainView is assigned, because initGridView looks the grids up through that
        // field and does nothing while it is null.
        initGridView();
        mRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.local_scrollView);
        mBtnUserSet = (Button) view.findViewById(R.id.btn_user_set);
        mGetCash = (Button) view.findViewById(R.id.btn_getcash);
        mUserHeadPic = (SelectableRoundedImageView) view.findViewById(R.id.user_head);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mUserShopName = (TextView) view.findViewById(R.id.userattr);
        mUserCash = (TextView) view.findViewById(R.id.cash);
        
        mTotalFund = (TextView)view.findViewById(R.id.textview1);
        mLocalFund = (TextView)view.findViewById(R.id.textview2);
        mComingFund = (TextView)view.findViewById(R.id.textview3);
    }

    /**
     * Builds fresh adapters for both grids on every call, so the menu lengths reflect the current
     * poverty-user checks; loadData calls it again after redrawing user data, so a change in login
     * state changes the menus.
     */
    private void initGridView() {
        if (mMainView != null) {
            gv_business = (CommonGridView) mMainView.findViewById(R.id.gridview);
            mShopManegeGridView = (CommonGridView) mMainView.findViewById(R.id.shopgridview);
            // Both grids must be present in the layout; if either lookup fails, neither adapter is
            // set.
            if (null != gv_business && null != mShopManegeGridView) {
                String[] from = { "pictures", "names" };
                int[] to = { R.id.home_cat_img, R.id.home_cat_name };
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                // The personal grid uses the one-argument addData, which reads the personal arrays
                // directly and does not clear the list first.
                addData(data);
                simpleAdapter = new SimpleAdapter(getmContext(), data, R.layout.fragment_item_gridview, from, to);
                gv_business.setAdapter(simpleAdapter);
                
                List<Map<String, Object>> menuData = new ArrayList<Map<String, Object>>();
				// The returned flag is ignored; with the non-empty shop arrays and a new list, the
				// guard in addData always passes.
				addData(menuData, shopNemuImgs, shopMenuNameId);
				mShopManegeGridView.setAdapter(new SimpleAdapter(getmContext(),
						menuData, R.layout.fragment_item_gridview, from, to));
            }
        }
    }

    /**
     * Appends one map per personal menu item, using the "pictures" and "names" keys that the
     * adapter maps onto the icon and label views.
     */
    private void addData(List<Map<String, Object>> data) {

        // Example: seven icons give seven cells for a poverty-alleviation user and six otherwise,
        // dropping only the final entry, so positions 0 to 5 still match personalMenuNameId.
        int count = personalMenuImgs.length ;
        // the last menu entry is only shown to poverty-alleviation users
        if (!UserUtils.isUserForPovertyUser()){
        	count = count - 1 ;
        }
        for (int i = 0; i <count ; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pictures", personalMenuImgs[i]);
            map.put("names", getmContext().getResources().getString(personalMenuNameId[i]));
            data.add(map);
        }
    }
    
    /**
     * Refills data from a pair of icon and label arrays and returns true. It returns false and
     * leaves data untouched when the list or either array is null or empty.
     */
    private boolean addData(List<Map<String, Object>> data, int[] imgsid, int[] textId){
		boolean rls = false;
		if (data != null && imgsid != null && imgsid.length>0 && textId !=null && textId.length>0){
			// Cleared first, so a repeated call replaces the menu rather than appending a second
			// copy.
			data.clear();
			// Example with the shop arrays: nine icons give nine cells for a poverty-alleviation
			// shop owner and eight for anyone else.
			int count = imgsid.length ;
			// the last menu entry is only shown to poverty-alleviation shop owners
			if (!UserUtils.isUserForPovertyShoper()){
				count = count -1;
			}
			for(int i = 0; i < count; i++){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pictures", imgsid[i]);
				// A label array shorter than the icon array is tolerated: positions past its end
				// get an empty label instead of an index error.
				if (textId.length > i){
					map.put("names", getmContext().getString(textId[i]));
				} else {
					map.put("names", "");
				}
				data.add(map);
			}
			rls = true;
		}
		
		return rls;
	}

    /**
     * Relies on gv_business and mShopManegeGridView, which only initGridView assigns, so both
     * grids must exist before this runs or the first call throws a NullPointerException.
     */
    @Override
    protected void regListener() {
        LogUtils.I("NSB02", "regListener");
        gv_business.setOnItemClickListener(this);
        mShopManegeGridView.setOnItemClickListener(this);
        mBtnUserSet.setOnClickListener(mClickListener);
        mGetCash.setOnClickListener(mClickListener);
        mUserHeadPic.setOnClickListener(mClickListener);
        /** 设置下拉刷新 */
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A new task is created for each pull, since an AsyncTask instance can be executed
                // only once.
                new GetDataTask().execute();
            }
        });
    }
    /**
     * Fetches balances for the cached user. The refresh indicator is stopped in onFinished, and an
     * accepted reply is stored before loadData redraws the header and grids.
     */
    private void getAcctBaseInfo() {
        HttpUtil.postByUser( new AcctBaseInfoReq(),
            new HttpBaseCallback<AcctBaseInfoResp>() {
                @Override
                public void onFinished() {
                    // Stops the pull-to-refresh indicator; while a user is cached, GetDataTask
                    // leaves this step to the request callback.
                    mRefreshScrollView.onRefreshComplete();
                }
        
                public void onSuccess(AcctBaseInfoResp result) {
                    // processHttpError decides whether the reply is accepted; when it returns
                    // false, the previous mAcctBaseInfo and the current display are kept.
                    if ( HttpErrorUtil.processHttpError(getmContext(), result) ){
                    	// Logs the value held before this reply replaces it.
                    	LogUtils.I(TAG, "getAcctBaseInfo  mAcctBaseInfo = " + mAcctBaseInfo);
                    	mAcctBaseInfo = result ;
                        loadData();
                    }
                }
        });
    }
    /**
     * doInBackground only issues the request and returns null. The reply arrives later through the
     * HttpBaseCallback, so onPostExecute only handles the case where no request was made.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            if (UserDaoUtil.getUser()!=null)
            {
                LogUtils.I("NSB02", "doInBackground  start=");
                getAcctBaseInfo();
                LogUtils.I("NSB02", "doInBackground  end=");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // With no cached user, no request was sent, so no onFinished will stop the refresh
            // indicator; it is stopped here instead.
            if (UserDaoUtil.getUser() == null) {
                mRefreshScrollView.onRefreshComplete();
            }
        }
    }
   

    /**
     * Runs after each accepted account-info reply: it redraws the header from the cached user and
     * mAcctBaseInfo, then rebuilds both menus.
     */
    @Override
    protected void loadData() {
        LogUtils.I("NSB02", " loadData ");
        loadUserData();
        initGridView();// 初始化
    }
    /**
     * Logged-out view: clears the name and shop name, shows the default picture, labels the
     * settings button as login and shows zero in every balance field.
     */
    private void loadDefaultData() {
    	mUserName.setText("");
        mUserHeadPic.setImageResource(R.drawable.icon_default1);
        mUserShopName.setText("");
        mUserCash.setText("￥0.00");
        mBtnUserSet.setText("登录");
        LogUtils.I(TAG, "loadDefaultData  mAcctBaseInfo = " + mAcctBaseInfo);
        mUserCash.setText("￥0.00");
        mTotalFund.setText("￥0.00");
        mLocalFund.setText("￥0.00");
        mComingFund.setText("￥0.00");
    }
    /**
     * Fills the header from the user cached by UserDaoUtil, falling back to loadDefaultData when
     * there is none. Shop-only items are shown or hidden according to UserUtils.isUserForShoper.
     */
    private void loadUserData() {
        LoginResp userinfo = UserDaoUtil.getUser();
        if (null == userinfo) {
            loadDefaultData();
        } else {
            
            mBtnUserSet.setText("个人设置");

            String nicname = userinfo.getNickname();
            if (null != nicname && !nicname.isEmpty()) {
                mUserName.setText(nicname);
            } else {
                mUserName.setText("");
            }

            String headpic = userinfo.getHeadImg();
            LogUtils.D(TAG, "headpic = "+headpic);
            // The default picture is set first, so the previous image is not left in place when
            // the URL is empty or while ImageLoader fetches the new one.
            mUserHeadPic.setImageResource(R.drawable.icon_default1);
            if (headpic != null && !headpic.isEmpty()) {
            	// 头像图片都放入url的了 
            	ImageLoader.getInstance().loadImage(headpic,mUserHeadPic, true);
            }
            
            if (UserUtils.isUserForShoper()) {
            	mUserShopName.setVisibility(View.VISIBLE);
                mUserShopName.setText(userinfo.getShopName());
            } else {
            	// INVISIBLE keeps the shop-name line's space in the layout, whereas the cash
            	// button below uses GONE and gives up its space.
            	mUserShopName.setVisibility(View.INVISIBLE);
            }
            // Without an accepted reply, the balance fields keep whatever they last showed, such
            // as the zeros from loadDefaultData.
            if (mAcctBaseInfo!=null)
            {
            	LogUtils.I(TAG, "loadUserData  mAcctBaseInfo = " + mAcctBaseInfo );
                // The header cash field and the total field both show getTotalGeneralfund; the
                // other two fields show getGeneralfund and getNotIntoGeneralfund.
                mUserCash.setText(NumberFormatUtils.MoneyFormat(mAcctBaseInfo.getTotalGeneralfund()));
                
                mTotalFund.setText(NumberFormatUtils.MoneyFormat(mAcctBaseInfo.getTotalGeneralfund()));
                mLocalFund.setText(NumberFormatUtils.MoneyFormat(mAcctBaseInfo.getGeneralfund()));
                mComingFund.setText(NumberFormatUtils.MoneyFormat(mAcctBaseInfo.getNotIntoGeneralfund()));
            }


            if (UserUtils.isUserForShoper()) {
                mGetCash.setVisibility(View.VISIBLE);
            } else {
                mGetCash.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void requestServer() {

    }

    /** 按钮动作 */
    private android.view.View.OnClickListener mClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the withdraw button, the header picture and the settings button; any other
            // view given this listener is only logged.
            int id = v.getId();
            switch (id) {
                case R.id.btn_getcash: {
                	// The cast requires this fragment to be hosted by MainActivity; any other host
                	// raises a ClassCastException here.
                	if (AppUtil.isNetworkAvailable((MainActivity)getmContext())){
                		// The network is checked first, then login: isNeedLoginFrist opens the
                		// login screen itself when no user is cached, and the bound-card query is
                		// sent only after both checks pass.
                		if (!isNeedLoginFrist()) {
                			loadBankCardDefault();
	                    }
		            }else{
						ToastUtils.show(getmContext(),"网络无法连接，请检查网络设置，再重试");
		    		}
                }
                    break;
                // Same handling as btn_user_set below; here login is judged by UserUtils.isLogin,
                // not by the cached user that isNeedLoginFrist checks.
                case R.id.user_head: {
                    /** 查询如果已经登陆,则进入设置页面,否则进入登陆页面 */
                    boolean isLogin = UserUtils.isLogin(getmContext());
                    if (isLogin) {
                        getmContext().startActivity(new Intent(getmContext(), UserSettingActivity.class));
                    } else {
                        LoginActivity.startActivity(getActivity(), true);
                    }
                }
                    break;
                case R.id.btn_user_set: {
                    /** 查询如果已经登陆,则进入设置页面,否则进入登陆页面 */
                    boolean isLogin = UserUtils.isLogin(getmContext());
                    if (isLogin) {
                        getmContext().startActivity(new Intent(getmContext(), UserSettingActivity.class));
                    } else {
                        LoginActivity.startActivity(getActivity(), true);
                    }
                }
                    break;
                default:
                    LogUtils.V(TAG, "view onClick don't be dealed");
                    break;
            }
        }
    };

    /**
     * Shows the picture from path at once, then uploads it; uploadUserHead decodes the file again
     * rather than reusing this bitmap.
     */
    public void resetUserHead(){
    	mUserHeadPic.setImageBitmap(BitmapFactory.decodeFile(path));
        uploadUserHead();
    }
    private void uploadUserHead(){
    	//上传到服务器
        Bitmap head=BitmapFactory.decodeFile(path);
        // BitmapUtils turns the bitmap into a string that is sent as the head image field; a null
        // or empty string skips the request entirely.
        String headUrl=BitmapUtils.bitmapToString(head);
        if (headUrl!=null&&!headUrl.isEmpty())
        {
            UserInfoUpdateReq req = new UserInfoUpdateReq();
            req.setHeadimg(headUrl);
            HttpUtil.postByUser(req, new HttpBaseCallback<UserInfoUpdateResp>() {
                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(UserInfoUpdateResp result) {
                    // On an accepted reply, the URL returned by the server, not the local file,
                    // becomes the cached head image and is loaded into the header.
                    if ( HttpErrorUtil.processHttpError(getmContext(), result) ){
                        ToastUtils.show(getmContext(), "成功修改头像");
                        String headPath =result.getHeadimg();
                        LoginResp user = UserDaoUtil.getUser();
                        // The cached user is updated and saved only when one exists, so the next
                        // loadUserData shows the new picture.
                        if (user != null) {
                            user.setHeadImg(headPath);
                            UserDaoUtil.saveUser(user);
                        }
                        ImageLoader.getInstance().loadImage(headPath, mUserHeadPic, true);
                    }
                }
            });
        }
    }

    /** 菜单点中 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isNeedLoginFrist both checks and redirects: with no cached user it opens the login
        // screen, and no menu action runs.
        if (!isNeedLoginFrist()) {
			if (parent.getId() == R.id.gridview) {
				// The position indexes the full name array; because addData only ever drops the
				// last entry, every visible position maps to the same index here.
				switch (personalMenuNameId[position]) {
				case R.string.income: // 我的收入
					startActivity(new Intent(getActivity(), MyBillListActivity.class));
					break;
				case R.string.order: // 我的订单
					startActivity(new Intent(getActivity(), OrderPageActivity.class));
					break;
				case R.string.coupon: // 我的优惠券
					startActivity(new Intent(getActivity(), MyCouponListActivity.class));
					break;
				case R.string.mygiftcoupon: // 我的消费券
					MyGiftCouponActivity.startActivity(getmContext());
					break ;
				case R.string.bankcard: // 我的银行卡
					startActivity(new Intent(getActivity(), MyBankCardActivity.class));
					break;
				case R.string.vipcard: // 我的会员卡
					startActivity(new Intent(getActivity(), MyVipCardListActivity.class));
					break;
				case R.string.main_tab_name_im: // 我的消息
					startActivity(new Intent(getmContext(), IMActivity.class));
					break;
				case R.string.want_buy: // 我要购
					startActivity(new Intent(getActivity(), PurchaseManagerActivity.class));
					break;
                case R.string.poverty_order: // 我的精准扶贫
                    startActivity(new Intent(getmContext(), PovertyUserOrderListActivity.class));
                    break;
				default:
					break;
				}
			} else if (parent.getId() == R.id.shopgridview) {
				// Any tap in the shop grid by a user who is not a shop owner leads to the shop
				// application screen instead.
				if (!UserUtils.isUserForShoper()) {
					Toast.makeText(getActivity(), "请先开通商户", Toast.LENGTH_LONG).show();
					startActivity(new Intent(getmContext(), ApplyBusinessActivity.class));
				} else {

					switch (shopMenuNameId[position]) {
					case R.string.goods_manage:// 商品管理
						startActivity(new Intent(getActivity(), GoodManagerActivity.class));
						break;
					case R.string.business_order:// 商户订单
						startActivity(new Intent(getActivity(), ShoperOrderListActivity.class));
						break;
					case R.string.freight_manage:// 运费管理
						startActivity(new Intent(getActivity(), FareManagerActivity.class));
						break;
					case R.string.refund_manage:// 退货管理
						startActivity(new Intent(getActivity(), ServiceManagementActivity.class));
						break;
					case R.string.vipcard_manage:// 会员卡管理
						startActivity(new Intent(getActivity(), VipCardManagerActivity.class));
						break;
					case R.string.coupon_manage:// 优惠券管理
						startActivity(new Intent(getActivity(), CouponManagerActivity.class));
						break;
					case R.string.shop_set:// 商户设置
						startActivity(new Intent(getActivity(), ShopSettingActivity.class));
						break;
					case R.string.shop_pos:// pos管理
						startActivity(new Intent(getActivity(), PosListActivity.class));
						break;
					case R.string.poverty_alleviation:// 精准扶贫
						startActivity(new Intent(getActivity(), PovertyOrderActivity.class));
						break;
					default:
					    break;
					}
				}
			}
        }
    }
    /**
     * Queries the bank cards usable for withdrawal and opens PullCashActivity only when at least
     * one card is returned; otherwise a toast asks the user to contact support to bind a card.
     */
    private void loadBankCardDefault() {
        AcctBankCardBindoncashReq req = new AcctBankCardBindoncashReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<AcctBankCardBindoncashResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(AcctBankCardBindoncashResp result) {
                // This reply is not passed to processHttpError: a null result does nothing, and
                // only the returned data list decides the outcome.
                if (result != null) {
                    List<AcctBankCardQueryResp.AcctBankCardItem> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                    	getmContext().startActivity(new Intent(getmContext(), PullCashActivity.class));
                    }else{
                    	ToastUtils.show(getmContext(),"请联系我们客服进行绑定银行卡");
                    }
                }
            }
        });
    }
	/**
	 * Returns true when no user is cached, after showing a toast and opening the login screen, so
	 * callers only need to skip their action.
	 */
	private boolean isNeedLoginFrist() {
        boolean needLogin = true;
        LoginResp userinfo = UserDaoUtil.getUser();
        if (null == userinfo) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
            LoginActivity.startActivity(getActivity(), true);
        } else {
            needLogin = false;
        }

        return needLogin;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.I("NSB02", " onResume AcctFragment");
        // Each return to the fragment either resets it to the logged-out view or starts a fresh
        // account-info fetch, so balances reload whenever it is shown.
        if (UserDaoUtil.getUser() == null){
        	loadDefaultData() ;
        }else{
            new GetDataTask().execute() ;
        }
    }
}
