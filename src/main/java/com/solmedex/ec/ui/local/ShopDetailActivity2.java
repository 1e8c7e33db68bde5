/*
 * Shows one shop's page: a pull-to-refresh grid of its goods under a header with the shop's name,
 * description, round logo and buttons for map, chat, coupons and price sorting. loadData takes the
 * shop id from the intent, and updateHttpData then fetches the shop record into mShopData and
 * starts loading the first goods page. Pulling down reloads page 1 and pulling up asks for the
 * next page; both go through getCurrentGoodsList, which collects items in suggestGoodsDatas and
 * gives the adapter the whole converted list. currentPriceStatus is the sort state shared by the
 * header buttons, refreshBtnUI and the goods request. When the network is down, a tip dialog
 * offers retry, exit or Wi-Fi settings.
 */
package com.solmedex.ec.ui.local;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshHeadGridView;
import com.app.pullfresh.library.internal.HeaderGridView;
import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.GoodsItem;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsQueryByShopIdReq;
import com.solmedex.ec.http.req.im.IMStartTalkReq;
import com.solmedex.ec.http.req.shop.ShopSearchByIDReq;
import com.solmedex.ec.http.resp.goods.GoodsQueryByShopIdResp;
import com.solmedex.ec.http.resp.im.IMStartTalkResp;
import com.solmedex.ec.http.resp.shop.ShopSearchByIDResp;
import com.solmedex.ec.im.RongCloudEvent;
import com.solmedex.ec.ui.acct.v2.ShopCouponListActivity;
import com.solmedex.ec.ui.map.GaoDeMapActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialogfragment.TipDialogFragment;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过ID 跳转商户
 */
public class ShopDetailActivity2 extends BaseFragmentActivity implements View.OnClickListener, TipDialogFragment.TipDialogListener {
    private static final String TAG = "ShopDetailActivity2";

    private PullToRefreshHeadGridView mGridView;
    private TitleBarView mTitleView;
    private TextView mShopName;
    private TextView mShopDescription;
    private ImageView mShopHeadView;
    private Button mBtnShowShopAddress;
    private Button mBtnTalkToSeller;
    /**
     * Holds the int extra "id", or -1 when the extra is missing; it is used for both the shop
     * request and the goods requests.
     */
    private int shopID;
    /**
     * Stays null until a shop response succeeds and HttpErrorUtil.processHttpError accepts it;
     * onClick and updateView check it before use.
     */
    private ShopSearchByIDResp mShopData;
    /**
     * Holds the goods from every page loaded so far, in request order; it is cleared only when a
     * page-1 load returns items.
     */
    private List<GoodsItem> suggestGoodsDatas = new ArrayList<>();
    private GoodsAdapter mGridAdapter;
    private TextView text_default, price_title, btn_saler_coupon;
    private ImageView priceAsc, priceDesc, topImg;
    private RelativeLayout rl_default, rl_price;
    /**
     * 0 means no sorting, 1 ascending price and -1 descending price; getCurrentGoodsList maps
     * these to request price types 0, 1 and 2.
     */
    private int currentPriceStatus = 0;//当前排序状态
    /**
     * Last page that came back with items; it moves only in onSuccess, so an empty next page
     * leaves it unchanged and the next pull-up asks for the same page again.
     */
    private int mCurIndex = 1;
    private static final int ROW_GOODS = 4;//每次查询4条
    /**
     * Starts true and is set true whenever a page comes back empty; the load-more scroll step in
     * getCurrentGoodsList reads it.
     */
    private boolean noMore = true;
    /**
     * List size just before the latest non-empty page was handled, used to scroll the grid to
     * where new items begin.
     */
    private int lastSize = 0;
    private TipDialogFragment tipDialogFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets c be a non-Activity context; the shop id travels as the int
     * extra "id".
     */
    public static void startActivity(Context c, int id, boolean isNewTask) {
        Intent intent = new Intent(c, ShopDetailActivity2.class);
        intent.putExtra("id", id);
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void findView() {
        mGridView = (PullToRefreshHeadGridView) findViewById(R.id.goods_listview);
        mGridAdapter = new GoodsAdapter(this);
        // The header is built in this callback, and it assigns the sort bar, the map, chat and
        // coupon buttons and the shop info views, which regListener, refreshBtnUI and updateView
        // all use.
        mGridView.initHeadView(this, new PullToRefreshHeadGridView.ViewCallback() {
            @Override
            public View setHeadView() {
                View top_view = View.inflate(getContext(), R.layout.item_top_shop_detail_v3, null);
                text_default = (TextView) top_view.findViewById(R.id.text_default);
                price_title = (TextView) top_view.findViewById(R.id.price_title);
                btn_saler_coupon = (TextView) top_view.findViewById(R.id.btn_saler_coupon);
                priceAsc = (ImageView) top_view.findViewById(R.id.price_asc);
                priceDesc = (ImageView) top_view.findViewById(R.id.price_desc);
                rl_default = (RelativeLayout) top_view.findViewById(R.id.rl_default);
                rl_price = (RelativeLayout) top_view.findViewById(R.id.rl_price);
                mBtnShowShopAddress = (Button) top_view.findViewById(R.id.shopmap);
                mBtnTalkToSeller = (Button) top_view.findViewById(R.id.connectmaster);
                mShopHeadView = (ImageView) top_view.findViewById(R.id.mShopHeadView);
                mShopName = (TextView) top_view.findViewById(R.id.shopname);
                mShopDescription = (TextView) top_view.findViewById(R.id.shopdescription);
                return top_view;
            }
        });
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setAdapter(mGridAdapter);

        mTitleView = $(R.id.titleBarView1);
        mTitleView.setBaseType(this,"店铺");

        tipDialogFragment = new TipDialogFragment();
        // The dialog is shown at once when no network is available; its buttons are handled by the
        // onDialog click methods below.
        if (!AppUtil.isNetworkAvailable(this)) {
            LogUtils.I("TAG","findView:");
            tipDialogFragment.show(getSupportFragmentManager(), "tipDialogFragment");
        }
    }

    /**
     * Maps each GoodsItem to an IndexGoodsInfo, and descript becomes the remark. The price is the
     * final price unless that is 0, then the plain price: final 0 and price 25 gives 25, final 18
     * gives 18. An empty list gives an empty list.
     */
    private List<IindexGoodsInfo> convertGoodsData(List<GoodsItem> list) {
        List<IindexGoodsInfo> gs = new ArrayList<IindexGoodsInfo>();
        for (GoodsItem g : list) {
            IndexGoodsInfo ig = new IndexGoodsInfo();
            ig.setGoodsId(g.getGoodsId());
            ig.setName(g.getName());
            ig.setRemark(g.getDescript());
            ig.setPrice(0 == g.getFinalPrice() ? g.getPrice() : g.getFinalPrice());
            ig.setImgUrl(g.getImgPath());
            gs.add(ig);

        }
        return gs;
    }

    @Override
    protected void regListener() {
        mTitleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the title bar's dropdown menu under the tapped right button.
                new TitleBarPopWindows(ShopDetailActivity2.this).setPopupWidowDropDown(view);
            }
        });
        mBtnShowShopAddress.setOnClickListener(this);
        mBtnTalkToSeller.setOnClickListener(this);
        btn_saler_coupon.setOnClickListener(this);
        rl_default.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        mGridAdapter.setCallBack(new GoodsAdapter.GoodsBaseItemCallBack() {
            @Override
            public void onItemClick(IindexGoodsInfo v) {//more goods click
                // A null item is ignored, so no goods page opens.
                if (v == null) {
                    return;
                }
                GoodsDetailMessageActivity3.startActivity(getContext(),v.getGoodsId(),true);
            }
        });
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                getCurrentGoodsList(shopID, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-up asks for page mCurIndex + 1 and appends it.
                getCurrentGoodsList(shopID, false);
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_detail2;
    }

    @Override
    protected void loadData() {
        // The header first shows the current sort state; mCurIndex is set back to 1 before any
        // request.
        refreshBtnUI();
        mCurIndex = 1;

        Intent intent = getIntent();
        // With no intent neither the shop nor its goods are requested.
        if (intent != null) {
            shopID = intent.getIntExtra("id", -1);
            updateHttpData();
        }
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.shopmap || v.getId() == R.id.connectmaster || v.getId() == R.id.btn_saler_coupon)
                && (mShopData == null || mShopData.getData() == null))
            return;
        switch (v.getId()) {
            // mShopData is filled only after the shop request succeeds. Until then it is null, and
            // the shop map, chat and coupon buttons do nothing.
            case R.id.shopmap: {
                LogUtils.I(TAG, "shop addr lat, lng = " + mShopData.getData().getLatitude() + ", " + mShopData.getData().getLongitude());
                LogUtils.I(TAG, "shop addr = " + mShopData.getData().getAddr());
                // With no address a toast is shown instead of the map; the coordinates are passed
                // as stored.
                if (mShopData.getData().getAddr() != null)
                    GaoDeMapActivity.StartGaoDeMapActivity(getContext(),
                            mShopData.getData().getLatitude(), mShopData.getData().getLongitude(), mShopData.getData().getAddr());
                else
                    ToastUtils.show(getContext(), "没有找到商户地址");
            }
            break;

            case R.id.connectmaster:
                // The shop owner's user id starts the chat, and the short shop name becomes the
                // chat title.
                callMantel(mShopData.getData().getShopuserid(), mShopData.getData().getShopname());
                break;
            case R.id.btn_saler_coupon:
                if (UserUtils.isNeedLoginFrist(getContext()))
                    ShopCouponListActivity.startActivity(ShopDetailActivity2.this, mShopData.getData().getId(), mShopData.getData().getShopname());
                break;
            case R.id.rl_default:
                // Clears the sort and reloads from page 1.
                currentPriceStatus = 0;
                refreshBtnUI();
                getCurrentGoodsList(shopID, true);
                break;
            case R.id.rl_price:
                // The first tap sorts by descending price, and later taps alternate: 0 to -1, -1
                // to 1, 1 to -1.
                if (currentPriceStatus == 0)
                    currentPriceStatus = -1;
                else
                    currentPriceStatus = -currentPriceStatus;
                refreshBtnUI();
                getCurrentGoodsList(shopID, true);
                break;
        }
    }

    private void refreshBtnUI() {
        // The ascending icon is highlighted only at 1 and the descending icon only at -1; the
        // default label is red at 0 and the price label is red otherwise.
        priceAsc.setImageResource(currentPriceStatus == 1 ? R.drawable.icon_goods_price_asc_selected : R.drawable.icon_goods_price_asc);
        priceDesc.setImageResource(currentPriceStatus == -1 ? R.drawable.icon_goods_price_desc_selected : R.drawable.icon_goods_price_desc);
        text_default.setTextColor(ContextCompat.getColor(this, currentPriceStatus == 0 ? R.color.text_red_v3 : R.color.black));
        price_title.setTextColor(ContextCompat.getColor(this, currentPriceStatus != 0 ? R.color.text_red_v3 : R.color.black));
    }

    private void getCurrentGoodsList(int idShop, final boolean isFirst) {
        // For example, status -1 gives priceType 2 and status 1 gives priceType 1.
        int priceType = currentPriceStatus > 0 ? 1 : currentPriceStatus < 0 ? 2 : 0;
        //0没有排序条件，1价格升序，2价格降序
        GoodsQueryByShopIdReq req = new GoodsQueryByShopIdReq();
        req.setShopId(idShop);
        req.setPriceType(priceType);
       // Refreshes ask for page 1; load-more asks for the page after the last loaded one. After
       // pages 1 and 2, the request is for page 3 with 4 rows.
       final int target = isFirst ? 1 : mCurIndex + 1;
        req.setPage(target);
        req.setRows(ROW_GOODS);

        HttpUtil.post(req, new HttpBaseCallback<GoodsQueryByShopIdResp>() {
            @Override
            public void onSuccess(GoodsQueryByShopIdResp obj) {
                if (obj.getData() != null && obj.getData().size() > 0) {
                    LogUtils.D(TAG, "查询商品成功");
                    // Recorded before any clear, so on a refresh lastSize is the old list's size,
                    // not 0.
                    lastSize = suggestGoodsDatas.size();
                    if (isFirst)
                        suggestGoodsDatas.clear();
                    mCurIndex = target;
                    addGoodsModelToGoodList(obj.getData());

                    // The adapter always gets the full accumulated list, not only the new page.
                    mGridAdapter.resetData(convertGoodsData(suggestGoodsDatas));
                } else {
                    noMore = true;
                    // An empty later page keeps the current grid and only shows a toast; an empty
                    // page 1, for example after a sort change, empties the grid.
                    if (target > 1) {
                        ToastUtils.show(ShopDetailActivity2.this, "没有更多推荐商品了");
                    } else {
                        mGridAdapter.resetData(new ArrayList<IindexGoodsInfo>());
                        ToastUtils.show(ShopDetailActivity2.this, "没有找到该商店推荐商品");
                    }
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull indicator whichever way the request went.
                mGridView.onRefreshComplete();
                if (!isFirst) {
                    // After a load-more, this checks every 100 ms until the refresh animation has
                    // ended, then scrolls.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mGridView.isRefreshing()) {
                                handler.postDelayed(this, 100);
                            } else {
                                if (noMore && lastSize > 0) {
                                    int position;
                                    // An odd lastSize moves the selection up by one and an even
                                    // one by two, so lastSize 5 and lastSize 4 both select
                                    // position 6.
                                    if (lastSize % 2 == 1) {
                                        position = (lastSize + 1);
                                    } else {
                                        position = (lastSize + 2);
                                    }
                                    mGridView.getRefreshableView().setSelection(position);

                                }
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Recreates the list if it is null and ignores null or empty input; new items go at the end.
     */
    protected void addGoodsModelToGoodList(List<GoodsItem> goodsItemModels) {
        if (suggestGoodsDatas == null) {
            suggestGoodsDatas = new ArrayList<>();
        }
        if (goodsItemModels != null && !goodsItemModels.isEmpty()) {
            suggestGoodsDatas.addAll(goodsItemModels);
        }
    }

    private void callMantel(final int shopuserid, final String name) {
        // Nothing is sent unless UserUtils.isNeedLoginFrist returns true for this context.
        if (UserUtils.isNeedLoginFrist(getContext())) {
            IMStartTalkReq req = new IMStartTalkReq();
            req.setFriendid(shopuserid);
            // Group id 0 goes with a one-to-one friend id.
            req.setGroupid(0);
            HttpUtil.postByUser(req, new HttpBaseCallback<IMStartTalkResp>() {
                @Override
                public void onSuccess(final IMStartTalkResp obj) {
                    // The chat opens only after processHttpError accepts the response and the IM
                    // user for shopuserid has been loaded through IMDaoUtil.
                    if (HttpErrorUtil.processHttpError(getContext(), obj)) {
                        IMDaoUtil.getIMUser2RunHttp(shopuserid, new IMDaoUtil.IMCallback() {
                            @Override
                            public void callback() {
                                // The friend id is stored on RongCloudEvent before the chat
                                // starts; an empty name gives the chat the title "聊天".
                                RongCloudEvent.setFriendId(shopuserid);
                                RongIM.getInstance().startPrivateChat(getContext(), String.valueOf(shopuserid),
                                        StringUtils.isEmpty(name) ? "聊天" : name);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // A network error only logs and shows a toast; no chat opens.
                    LogUtils.I("EC", "+++++HttpBaseCallback:onError " + arg0.toString());
                    ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void updateView() {
        // Returns early until a shop record exists, so calling it before the request finishes
        // changes nothing.
        if (null == mShopData || null == mShopData.getData()) {
            return;
        }


        // The title bar and the name label both show the full shop name.
        mTitleView.setTitle(mShopData.getData().getShopfullname());
        mShopName.setText(mShopData.getData().getShopfullname());
        mShopDescription.setText(mShopData.getData().getDescription());
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .build();

        // The logo is loaded and shown as a circle by the xutils image loader.
        x.image().bind(mShopHeadView,mShopData.getData().getLogoPath(),imageOptions,null);
        Log.i(TAG, "updateView--logpath=" + mShopData.getData().getLogoPath());
    }

    private void updateHttpData() {
        ShopSearchByIDReq req = new ShopSearchByIDReq();
        req.setShopid(shopID);
        LogUtils.I(TAG, "updateHttpData shopID = " + shopID);

        // The shop request and the first goods page are sent one after the other without waiting,
        // so their callbacks can arrive in either order.
        HttpUtil.post(req, new HttpBaseCallback<ShopSearchByIDResp>() {
            @Override
            public void onSuccess(ShopSearchByIDResp obj) {
                // mShopData is replaced only when processHttpError accepts the response; a
                // rejected response keeps the earlier value.
                if (HttpErrorUtil.processHttpError(getContext(), obj)) {
                    mShopData = obj;
                    updateView();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
                LogUtils.I("TAG", "onError:" + arg0.toString());
                ToastUtils.show(getContext(), "网络异常，请稍后再试");
            }

        });
        getCurrentGoodsList(shopID, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The dialog is dismissed and the network checked again: still offline shows it again,
        // otherwise loadData reloads the shop and page 1.
        tipDialogFragment.dismiss();
        if (!AppUtil.isNetworkAvailable(this)) {
            tipDialogFragment.show(getSupportFragmentManager(), "tipDialogFragment");
        } else {
            loadData();
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Declining closes the shop page.
        finish();
    }

    @Override
    public void onDialogNeutralClick(DialogFragment fragment) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // If no activity handles the Wi-Fi settings intent, this tap does nothing; otherwise
        // settings open and this page closes.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            finish();
        }
    }
}
