/*
 * Lists a partner user's bound bank cards in a swipe-menu list. It lets the user unbind a card by
 * swiping, or make a card the default by tapping it. The base list fragment loads the list through
 * the "mpayPFQueryBindCards" service with params from createQueryParams, and convertData picks out
 * the cards and the default pact number. A list cached under "r_current_bindCardList" is shown
 * first, then a fresh load runs. Unbinding and setting the default call their own services and
 * update the shared cache keys, so the adapter, the cache and later default checks agree. After
 * each load or unbind, the list view's height is recomputed from the item count, capped by
 * maxHeight.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorrafen.www.frameworks.adapter.BaseAdapter;
import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenu;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuCreator;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuItem;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuLayout;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuListView;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.ui.BaseListFragment;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.utils.DensityUtils;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.adapter.BindCardsAdapter;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.SetDefaultCardParams;
import com.dorrafen.www.paymentcenter.entities.UnsignBindCardParams;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 已绑定银行卡列表界面
 */
public class BindCardsListFragment extends BaseListFragment<BindCard, QueryBindCardsResponse, BaseUserParams> {
    /**
     * Argument keys written by newInstance and read back in initVariables.
     */
    public static final String ARGS_PARTNER_USER_ID = "partnerUserId";
    public static final String ARGS_DEFAULT_PACT_NO = "defaultPactNo";
    private BindCardsAdapter mBindCardsAdapter;
    private String mPartnerUserId;
    private String mDefaultPactNo;
    /**
     * Height cap used by updateListViewHeight; zero or less means no cap.
     */
    private int maxHeight;
    private SwipeMenuListView.OnSwipeListener onSwipeListener;

    public static BindCardsListFragment newInstance(String partnerUserId, String defaultPactNo) {
        BindCardsListFragment fragment = new BindCardsListFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_DEFAULT_PACT_NO, defaultPactNo);
        args.putString(ARGS_PARTNER_USER_ID, partnerUserId);
        fragment.setArguments(args);
        return fragment;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void updateListViewHeight() {
        // Each row counts as item height plus 2, then whole rows are removed until the total fits.
        // For example, item height 100, 5 items and a cap of 400 give 510, then 410, then 310.
        // This requires createAdapter to have set mBindCardsAdapter.
        int newHeight = (mBindCardsAdapter.getItemHeight() + 2) * mBindCardsAdapter.getCount();
        if (maxHeight > 0) {
            while (newHeight > maxHeight) {
                newHeight -= mBindCardsAdapter.getItemHeight();
            }
        }
        // Width wraps content and height is the computed value; the new params object replaces
        // whatever the list view had before.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, newHeight);

        getListView().setLayoutParams(lp);

    }

    /**
     * Stored so that initVariables can apply it when the list does not exist yet, and applied at
     * once when it does.
     */
    public void setOnSwipeListener(SwipeMenuListView.OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
        if(getListView()!=null && getListView().getRefreshableView()!=null) {
            getListView().getRefreshableView().setOnSwipeListener(onSwipeListener);
        }
    }

    public void resetListView() {
        log.d("resetListView");
        closeTouchViewMenu();
    }

    private void closeTouchViewMenu() {
        // The reflected field is resolved once, lazily, and then reused. The menu of the row under
        // touch is closed only when it is open.
        if (mTouchViewField == null) {
            getTouchViewField();
        }
        try {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mTouchViewField.get(getListView().getRefreshableView());
            if (swipeMenuLayout != null && swipeMenuLayout.isOpen()) {
                swipeMenuLayout.smoothCloseMenu();
                log.d("resetListView-->close");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Reaches the private mTouchView field of SwipeMenuListView via reflection
    private void getTouchViewField() {
        // The loop walks up from the runtime class because getDeclaredField sees only fields
        // declared on that exact class. If it reaches Object first, the lookup throws
        // NoSuchFieldException, which is logged.
        if (mTouchViewField == null) {
            try {
                log.d("getTouchViewField");
                SwipeMenuListView listView = getListView().getRefreshableView();
                Class clazz = listView.getClass();
                while (clazz != SwipeMenuListView.class && clazz != Object.class) {
                    clazz = clazz.getSuperclass();
                }
                mTouchViewField = clazz.getDeclaredField("mTouchView");
                mTouchViewField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reflected SwipeMenuListView field, kept between calls.
     */
    private Field mTouchViewField;

    private void unsignCard(String partnerUserId, final BindCard card) {
        // A card with no pact number cannot be unbound, so this returns without a request.
        if (card == null || card.getPactNo() == null) {
            return;
        }
        CacheManager cacheManager = CacheManager.getInstance();
        // Whether the card is the default is decided from the cache before the request, not when
        // the response arrives.
        final String currentDefaultPactNo = (String) cacheManager.get("r_current_defaultBindCard");
        final boolean isUnsignDefault=card.getPactNo().equals(currentDefaultPactNo);
        UnsignBindCardParams params = new UnsignBindCardParams();
        params.setPactNo(card.getPactNo());
        params.setPartnerUserId(partnerUserId);
        HttpUtils.Builder<BaseResponse> httpBuilder = new HttpUtils.Builder<>();
        httpBuilder.setService("mpayPFUnSign").setRespClazz(BaseResponse.class).setCallback(new Callback<BaseResponse>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showSpinner(getContext(), "加载中...");
            }

            @Override
            public void onCallback(BaseResponse queryBindCardsResponseModel) {
                // Success means the result code equals EXECUTE_SUCCESS's string form; a null
                // response or any other code only shows a failure toast.
                if (queryBindCardsResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryBindCardsResponseModel.getResultCode())) {
                    // The card leaves the displayed list first, then the list height is recomputed
                    // for one fewer row.
                    getDatas().remove(card);
                    getAdapter().notifyDataSetChanged();
                    updateListViewHeight();
                    List<BindCard> bindCardList= (List<BindCard>) CacheManager.getInstance().get("r_current_bindCardList");
                    if(bindCardList!=null && !bindCardList.isEmpty()) {
                        // The list object returned by the cache is scanned from the end, and the
                        // last entry with the same pact number is removed in place.
                        for(int i=bindCardList.size()-1;i>=0;i--) {
                            BindCard bindCard=bindCardList.get(i);
                            if(bindCard!=null && bindCard.getPactNo()!=null && bindCard.getPactNo().equals(card.getPactNo())) {
                                bindCardList.remove(i);
                                break;
                            }
                        }
                    }
                    // When the default card was unbound, the first remaining cached card is made
                    // default through a second request. With none left, the cached card entries
                    // are removed instead.
                    if(isUnsignDefault) {
                        if(bindCardList!=null && !bindCardList.isEmpty()) {
                            setDefault(bindCardList.get(0));
                        } else {
                            CacheManager.getInstance().remove("r_current_bindCard");
                            CacheManager.getInstance().remove("r_current_bindCardList");
                        }
                    }
                } else {
                    ToastUtils.showShort(getContext(), "解绑银行卡失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The spinner is dismissed here as well as in onStop, so an error never leaves it
                // showing.
                ProgressDialogUtils.dismissSpinner(getContext());
                log.w(e);
                ToastUtils.showShort(getContext(), e.getMessage());
            }

            @Override
            public void onStop() {
                ProgressDialogUtils.dismissSpinner(getContext());
            }
        }).request(params);
    }

    public void setDefault(final BindCard bindCard) {
        SetDefaultCardParams params = new SetDefaultCardParams();
        // bindCard must be non-null. The partner id comes from the fragment arguments.
        params.setPactNo(bindCard.getPactNo());
        params.setPartnerUserId(mPartnerUserId);
        HttpUtils.Builder<BaseResponse> httpBuilder = new HttpUtils.Builder<>();
        httpBuilder.setService("mpayPFSetDefaultCard").setRespClazz(BaseResponse.class).setCallback(new Callback<BaseResponse>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showSpinner(getContext(), "加载中...");
            }

            @Override
            public void onCallback(BaseResponse queryBindCardsResponseModel) {
                if (queryBindCardsResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryBindCardsResponseModel.getResultCode())) {
                    // On success, both the adapter and the "r_current_defaultBindCard" cache key
                    // get the new pact number, so onListItemClick compares against it next time.
                    mBindCardsAdapter.setDefaultPactNo(bindCard.getPactNo());
                    mBindCardsAdapter.notifyDataSetChanged();
                    CacheManager.getInstance().put("r_current_defaultBindCard",bindCard.getPactNo());
                } else {
                    ToastUtils.showShort(getContext(), "设置默认银行卡失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtils.dismissSpinner(getContext());
                log.w(e);
                ToastUtils.showShort(getContext(), e.getMessage());
            }

            @Override
            public void onStop() {
                ProgressDialogUtils.dismissSpinner(getContext());
            }
        }).request(params);
    }

    @Override
    public List<BindCard> convertData(QueryBindCardsResponse resp) {
        // Returns null when the response or its card list is null; the adapter's default is
        // updated only when a list is present.
        List<BindCard> cardList = null;
        if (resp != null && resp.getCardList() != null) {
            mBindCardsAdapter.setDefaultPactNo(resp.getDefaultPactNo());
            cardList = resp.getCardList();
        }
        return cardList;
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id, final BindCard item) {
        CacheManager cacheManager = CacheManager.getInstance();
        String defaultPactNo = (String) cacheManager.get("r_current_defaultBindCard");
        // Only a card with a pact number other than the cached default prompts for a switch;
        // tapping the current default does nothing.
        if (item != null && item.getPactNo() != null && !item.getPactNo().equals(defaultPactNo)) {
            new CustomDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage("是否切换默认银行卡？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setDefault(item);
                        }
                    })
            .setNegativeButton("否", null)
            .create().show();
        }
    }

    @Override
    public void initVariables(Bundle args) {
        super.initVariables(args);
        // The passed args are replaced by the fragment's own arguments.
        args = getArguments();
        if (args != null && args.containsKey(ARGS_PARTNER_USER_ID)) {
            this.mPartnerUserId = args.getString(ARGS_PARTNER_USER_ID);
        }
        if (args != null && args.containsKey(ARGS_DEFAULT_PACT_NO)) {
            this.mDefaultPactNo = args.getString(ARGS_DEFAULT_PACT_NO);
        }
        // Pull-to-refresh is off, and the empty view shows no text.
        setCanRefresh(false);
        setEmptyText("");
        if(onSwipeListener!=null) {
            getListView().getRefreshableView().setOnSwipeListener(onSwipeListener);
        }
        SwipeMenuCreator mMenuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Rows of view type 1 get no menu; every other row gets a single 90dp unbind item.
                if (1 != menu.getViewType()) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    deleteItem.setWidth(DensityUtils.dip2px(getActivity(), 90));
                    deleteItem.setTitle("解绑");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        getListView().getRefreshableView().setMenuCreator(mMenuCreator);
        getListView().getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // This checks the same view-type rule as the creator and maps the swiped position
                // to the adapter item to unbind. It returns true for every click.
                if(1 != menu.getViewType()) {
                    BindCard bindCard = mBindCardsAdapter.getItem(position);
                    unsignCard(mPartnerUserId, bindCard);
                }
                return true;
            }
        });

        CacheManager cacheManager=CacheManager.getInstance();
        List<BindCard> bindCardList=null;
        // A non-empty cached list is shown at once, and loadData then replaces it with the fetched
        // list.
        if(cacheManager.contains("r_current_bindCardList")) {
            bindCardList= (List<BindCard>) cacheManager.get("r_current_bindCardList");
        }
        if(bindCardList!=null && !bindCardList.isEmpty()) {
            setDataList(bindCardList);
        }
        loadData();
    }

    @Override
    public void onFinally() {
        // Runs after each load attempt, so the height follows the new item count.
        super.onFinally();
        updateListViewHeight();
    }

    @Override
    public BaseAdapter<BindCard> createAdapter(List<BindCard> mDatas) {
        CacheManager cacheManager = CacheManager.getInstance();
        // The adapter starts with the cached default, and convertData later overwrites it with the
        // one in the response.
        String defaultPactNo = (String) cacheManager.get("r_current_defaultBindCard");
        mBindCardsAdapter = new BindCardsAdapter(getContext(), defaultPactNo, mDatas);
        return mBindCardsAdapter;
    }

    @Override
    public BaseUserParams createQueryParams() {
        BaseUserParams baseUserParams = new BaseUserParams();
        baseUserParams.setPartnerUserId(mPartnerUserId);
        return baseUserParams;
    }

    @Override
    public String getService() {
        // Service name the base list fragment uses for the query request.
        return "mpayPFQueryBindCards";
    }
}
