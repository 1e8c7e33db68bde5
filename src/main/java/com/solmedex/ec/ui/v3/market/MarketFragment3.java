/*
 * Builds a market home screen inside a pull-to-refresh scroll view: a looping ad banner, a single
 * secondary banner image, a four-entry shortcut grid, a hot-goods grid and one row of goods per
 * category. The base-class hooks findView and regListener bind views and wire clicks, loadData
 * fills the shortcut grid, and requestServer starts four independent HTTP requests whose callbacks
 * each fill their own section. Pulling to refresh raises the shared CMS and ad cache-update flags
 * and then reruns both loadData and requestServer. The data field is written by the banner load
 * and read by the banner click listener. Scanned QR results arriving in onActivityResult are
 * dispatched by prefix to payment, coupon, IM friend or web page handling.
 */
package com.solmedex.ec.ui.v3.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.listener.OnItemClickListener;
import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.app.xutils.common.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.MenuAdapter;
import com.solmedex.ec.adapter.v3.HotGoodsAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.MenuInfo;
import com.solmedex.ec.bean.v3.Classify;
import com.solmedex.ec.bean.v3.IndexGoodsModel;
import com.solmedex.ec.bean.v3.IndexGoodsPcModel;
import com.solmedex.ec.bean.v3.TMenuInfo;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.config.CacheConstants;
import com.solmedex.ec.http.NetworkImageHolderView;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.affairs.ThemeCateQueryReq;
import com.solmedex.ec.http.req.cms.v2.MainBannerGetReq;
import com.solmedex.ec.http.req.cms.v2.MainSubBannerGetReq;
import com.solmedex.ec.http.req.goods.v3.IndexMenuOneReq;
import com.solmedex.ec.http.req.goods.v3.PersonlookReq;
import com.solmedex.ec.http.req.msg.QueryTypeReq;
import com.solmedex.ec.http.req.order.ScanPaymentCodeReq;
import com.solmedex.ec.http.req.shop.ShoperUseCouponReq;
import com.solmedex.ec.http.resp.affairs.ThemeCateQueryResp;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.goods.v3.IndexMenuOneResp;
import com.solmedex.ec.http.resp.goods.v3.PersonlookResp;
import com.solmedex.ec.http.resp.msg.QueryTypeResp;
import com.solmedex.ec.http.resp.order.ScanPaymentCodeResp;
import com.solmedex.ec.http.resp.shop.ShoperUseCouponResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.msg.MsgTypeListActivity;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.v2.affairs.AffairsListActivity;
import com.solmedex.ec.ui.v2.promotion.PromotionDetailActivity;
import com.solmedex.ec.ui.v3.acct.CouponCenterListActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonGridView;
import com.solmedex.ec.view.customization.GlideRoundCornerTransform;
import com.solmedex.ec.view.customization.v3.ClassifyHotGoodsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketFragment3 extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "MarketFragment";
	private ConvenientBanner mADBanner;
	private PullToRefreshScrollView mScrollview;
	private GridView mMenuGridView;
	private RelativeLayout rl_message;
	private ImageView mShowDot;
	private View mSearchView;

	private CommonGridView hot_goods_list;

	private LinearLayout classify_goods_container;

	private TextView searchedittext;

	// 图标
	private int[] imageids = { R.drawable.icon_recommend,
			R.drawable.icon_main_my_coupon, R.drawable.icon_main_my_order,
			R.drawable.icon_classify };
	// 图片
	private ImageView mSubBanner;

	/**
	 * Created in findView and used by both the click callback in regListener and loadHotGoods, so
	 * findView must run before either of them.
	 */
	private HotGoodsAdapter goodsAdapter;

	/**
	 * Posts scroll requests to the thread that created the fragment, which is normally the main
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void findView(View root) {
		mADBanner = $(R.id.local_ad);
		// The ad banner is half the screen width tall, a 2:1 strip; for example, a width of 1080
		// px gives a height of 540 px.
		int height = (int) (ApplicationUtil.getApkInfo(getActivity()).width / 2f);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		mADBanner.setLayoutParams(layoutParams);

		// The secondary banner gets the same height as the ad banner, plus a 5 dp margin on every
		// side, converted to pixels.
		int margin = DensityUtil.dip2px(5);
		LayoutParams layoutParams2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams2.setMargins(margin, margin, margin, margin);
		mSubBanner = $(R.id.top_img);
		mSubBanner.setLayoutParams(layoutParams2);
		mMenuGridView = $(R.id.market_menu);
		mSearchView = $(R.id.rl_search);
		mScrollview = $(R.id.local_scrollView);

		hot_goods_list = $(R.id.hot_goods_list);
		// Making the grid unfocusable, and having the banner request focus at the end of this
		// method, stops the scroll view from jumping down to a focusable child when the content
		// loads.
		hot_goods_list.setFocusable(false);

		classify_goods_container = $(R.id.classify_goods_container);

		rl_message = $(R.id.rl_message);
		mShowDot = $(R.id.im_show_red);
		searchedittext = $(R.id.searchedittext);

		goodsAdapter = new HotGoodsAdapter(getContext());
		goodsAdapter.setCollumns(3);
		goodsAdapter.setOtherWidth(40);

		hot_goods_list.setAdapter(goodsAdapter);

		mADBanner.setFocusable(true);
		mADBanner.setFocusableInTouchMode(true);
		mADBanner.requestFocus();
	}



	/**
	 * The scroll is posted rather than run directly, so it runs after any work already queued on
	 * the handler, such as a pending layout pass. Other components can call this method.
	 */
	public void scrollToTop() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mScrollview.getScrollView().smoothScrollTo(0, 0);
			}
		});
	}

	@Override
	protected void regListener() {
		goodsAdapter.setCallBack(new HotGoodsAdapter.GoodsBaseItemCallBack() {
			@Override
			public void onItemClick(IindexGoodsInfo goodsInfo) {
				// Only a non-null item with a positive goods id opens the detail screen; an id of
				// 0 or less is ignored.
				if (goodsInfo != null && goodsInfo.getGoodsId() > 0) {
					GoodsDetailMessageActivity3.startActivity(getContext(),
							goodsInfo.getGoodsId(), false);
				}
			}
		});
		rl_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message type list opens only when this login check returns true.
				if (UserUtils.isNeedLoginFrist(getmContext())) {
					MsgTypeListActivity.startActivity(getmContext());
				}
			}
		});

		mScrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Both static cache flags are raised before anything is reloaded. The menu
						// load and all four network sections are then run again.
						CacheConstants.Index_CMS_Cache_Update = true;
						CacheConstants.Index_AD_Cache_Update = true;

						loadData();
						requestServer();
					}
				});

		mMenuGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The positions follow the order of the entries built in updateMenuImage
						// and of imageids: 0 is recommend, 1 is the coupon centre, 2 is orders and
						// 3 is classify. Reordering one of these lists means changing all three.
						switch (position) {
							case 0: // 推荐
								PromotionDetailActivity.startActivity(getContext(), "1", "精品推荐");
								break;

							case 1: // 领券中心
								// When the user is not logged in, this opens the login screen and
								// returns, so the coupon centre is not opened behind it.
								if (!UserUtils.isLogin(getmContext())) {
									LoginActivity.startActivity(getActivity(),
											true);
									return;
								}
								startActivity(new Intent(getActivity(),
										CouponCenterListActivity.class));
								break;

							case 2: // 全部订单
								// Orders need login in the same way as coupons. When logged in,
								// the order page opens at index 0.
								if (!UserUtils.isLogin(getmContext())) {
									LoginActivity.startActivity(getActivity(),
											true);
									return;
								}
								OrderPageActivity.startActivity(getContext(), 0);
								break;

							// Switches the host's tab to index 1, which requires the host activity
							// to be a MainActivity.
							case 3: // 分类
								((MainActivity) getActivity()).setCurrentTab(1);
								break;

							default:
								LogUtils.E(TAG, "no item onclick ");
								break;
						}
					}
				});

		mSearchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getmContext().startActivity(
						new Intent(getmContext(), SearchActivity.class));
			}
		});

	}

	private void goForTheme(String themeName, String themeId) {
		Intent intent = new Intent(getContext(), AffairsListActivity.class);
		intent.putExtra("themeId", themeId);
		intent.putExtra("themeName", themeName);
		intent.putExtra("themeFrom", 1);
		getmContext().startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Banner auto-paging runs only between onResume and onPause, so it stops while the
		// fragment is not visible.
		mADBanner.startTurning(5000);
	}

	@Override
	public void onPause() {
		super.onPause();
		mADBanner.stopTurning();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void loadData() {
		LoadMenuIcon();
		getSearchPlaceholder();
	}

	/**
	 * The grid is filled straight away with the fallback entries, so it is not empty while the
	 * theme category request is in flight. It is rebuilt only after a non-empty success or after
	 * an error. An empty or null result leaves the first fill in place.
	 */
	private void LoadMenuIcon() {
		updateMenuImage(null);
		ThemeCateQueryReq req = new ThemeCateQueryReq();
		HttpUtil.post(req, new HttpBaseCallback<ThemeCateQueryResp>() {
			@Override
			public void onSuccess(ThemeCateQueryResp resp) {
				if (!HttpErrorUtil.processHttpError(getContext(), resp))
					return;
				if (resp.getData() == null
						|| resp.getData().getThemeCategoryList() == null
						|| resp.getData().getThemeCategoryList().isEmpty())
					return;

				updateMenuImage(resp.getData().getThemeCategoryList());
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				updateMenuImage(null);
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Builds four MenuInfo entries with ids 1 to 4. A new adapter pairs them with imageids, which
	 * holds four icons in the same order, and replaces the grid's adapter on every call.
	 */
	private void updateMenuImage(
			List<com.solmedex.ec.bean.v2.ThemeCategory> themeCategories) {
		List<MenuInfo> menuList = null;
		if (themeCategories == null || themeCategories.isEmpty()) {
			menuList = new ArrayList<>();

			menuList.add(new MenuInfo(1, "精品推荐", null));
			menuList.add(new MenuInfo(2, "领券中心", null));
			menuList.add(new MenuInfo(3, "我的订单", null));
			menuList.add(new MenuInfo(4, "分类", null));

		} else {

			menuList = new ArrayList<>();

			menuList.add(new MenuInfo(1, "精品推荐", null));
			menuList.add(new MenuInfo(2, "领券中心", null));
			menuList.add(new MenuInfo(3, "我的订单", null));
			menuList.add(new MenuInfo(4, "分类", null));

		}

		MenuAdapter menuAdapter = new MenuAdapter(getmContext(), menuList,
				imageids);

		mMenuGridView.setAdapter(menuAdapter);

	}

	private void getSearchPlaceholder() {
	}

	/**
	 * Holds the most recent main banner list. It is null until loadADInfo first succeeds, and the
	 * banner pages and their click positions both index into it.
	 */
	private List<CellInfoGetResp.ADInfoGetItem> data;

	/**
	 * Ignores clicks while there is no banner data. Otherwise the clicked position selects the CMS
	 * item, which is handed to the CMS processor.
	 */
	private OnItemClickListener adItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(int position) {
			if (data == null || data.size() <= 0) {
				return;
			}

			CellInfoGetResp.ADInfoGetItem cmsItem = data.get(position);

			if (cmsItem != null) {
				MsgProcessUtil.processCMS(getmContext(), cmsItem);
			}

		}
	};

	/**
	 * The red dot is hidden first, so a logged-out user or a failed request shows no dot. On
	 * success the unread counts of all message types are summed. For example, counts of 2, 0 and 3
	 * give 5, and the dot is shown.
	 */
	private void getMessageTypeInfo() {
		mShowDot.setVisibility(View.GONE);
		if (!UserUtils.isLogin(getmContext()))
			return;

		QueryTypeReq req = new QueryTypeReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<QueryTypeResp>() {

			@Override
			public void onSuccess(QueryTypeResp resp) {
				if (!HttpErrorUtil.processHttpError(getmContext(), resp))
					return;
				LogUtils.I("EC", "就是这个地方的！");
				List<QueryTypeResp.MsgTypeItem> items = resp.getRows();
				int noread = 0;
				for (int i = 0; i < items.size(); i++) {
					noread += items.get(i).getNoread();
				}
				if (noread == 0) {
					mShowDot.setVisibility(View.GONE);
				} else {
					mShowDot.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Sends two separate requests, one for the main banner and one for the secondary banner. Each
	 * callback calls onRefreshComplete when it finishes, so the refresh indicator ends as soon as
	 * the first one completes.
	 */
	private void loadADInfo() {
		MainBannerGetReq req = new MainBannerGetReq();
		HttpUtil.post(req, new HttpBaseCallback<CellInfoGetResp>() {
			@Override
			public void onSuccess(CellInfoGetResp resp) {
				if (!HttpErrorUtil.processHttpError(getmContext(), resp))
					return;

				// The field is replaced before setPages, so the click listener indexes the same
				// list that the banner is displaying.
				data = resp.getData();

				mADBanner
						.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
							@Override
							public NetworkImageHolderView createHolder() {
								return new NetworkImageHolderView();
							}
						}, data)
						// 设置两个点图片作为翻页指示器
						.setPageIndicator(
								new int[] { R.drawable.ic_page_indicator,
										R.drawable.ic_page_indicator_focused })
						.setOnItemClickListener(adItemClickListener)
						.setCanLoop(true);
			}

			@Override
			public void onFinished() {
				mScrollview.onRefreshComplete();
			}
		});

		final MainSubBannerGetReq subbar_req = new MainSubBannerGetReq();
		HttpUtil.post(subbar_req, new HttpBaseCallback<CellInfoGetResp>() {
			@Override
			public void onSuccess(CellInfoGetResp resp) {
				if (!HttpErrorUtil.processHttpError(getmContext(), resp))
					return;

				List<CellInfoGetResp.ADInfoGetItem> subList = resp.getData();

				// The secondary banner is shown only when the first returned item has non-empty
				// media content. An empty list or empty content hides the image.
				if (subList != null
						&& subList.size() > 0
						&& !StringUtils.isEmpty(subList.get(0)
								.getAd_media_content())) {
					// This local copy is final so the click listener below can capture it; it
					// shadows the data field.
					final CellInfoGetResp.ADInfoGetItem data = subList.get(0);

					int apkWidth = ApplicationUtil.getApkInfo(getActivity()).width;
					// The image path is built from the item's media content and the screen width.
					String imgPath = StringUtils.getOSSImgPath(
							data.getAd_media_content(), apkWidth);

					// Loads the image with rounded corners of radius 15 and shows a default icon
					// until it arrives.
					RequestOptions options = new RequestOptions()
							.optionalTransform(
									new GlideRoundCornerTransform(15))
							.placeholder(R.drawable.icon_default);

					Glide.with(getContext()).load(imgPath).apply(options)
							.into(mSubBanner);

					mSubBanner.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MsgProcessUtil.processCMS(getmContext(), data);
						}
					});
					mSubBanner.setVisibility(View.VISIBLE);
				} else {
					mSubBanner.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinished() {
				mScrollview.onRefreshComplete();
			}
		});
	}

	// ============二维码扫描结果================

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 266 with RESULT_OK; the scanned text is read from the
		// "codedContent" extra.
		if (requestCode == 266) {
			if (resultCode == Activity.RESULT_OK) {
				if (data == null)
					return;
				String result = data.getStringExtra("codedContent");
				DealQRCode(result);
			}
		}
	}

	/**
	 * Dispatches on the prefix of the scanned text. "PAY_AB12" sends "AB12" to the payment lookup.
	 * "TICKET_..." is passed whole, prefix included, to coupon use. "IM_xy" sends "xy" to add a
	 * friend by share code. Anything starting with "http", which includes https, opens in the web
	 * view. All other text shows an invalid code toast.
	 */
	private void DealQRCode(String codedContent) {
		if (codedContent == null || codedContent.isEmpty())
			return;

		if (codedContent.startsWith("PAY_")) {
			ScanPaymentCode(
					codedContent.substring(4, codedContent.length()));
		} else if (codedContent.startsWith("TICKET_")) {
			UseCouponCode(codedContent);
		} else if (codedContent.startsWith("IM_")) {
			ImUtil.getInstall().AddFriendByShareCode(getmContext(),
					codedContent.substring(3, codedContent.length()));
		} else if (codedContent.startsWith("http")) {
			// 扫描后，需要跳转
			WebHtmlActivity.startActivity(getmContext(), codedContent, null,
					false);
		} else {
			ToastUtils.show(getmContext(), "无效二维码");
		}
	}

	/**
	 * 扫描支付
	 *
	 * @param code
	 */
	private void ScanPaymentCode(String code) {
		if (code == null || code.isEmpty())
			return;
		// 获取信息
		ScanPaymentCodeReq req = new ScanPaymentCodeReq();

		req.setQrcode(code);
		// On success, the returned order sn and amount are passed to the payment type screen as
		// "orderSn" and "totalPay". The amount is passed as a double.
		HttpUtil.postByUser(req, new HttpBaseCallback<ScanPaymentCodeResp>() {
			@Override
			public void onSuccess(ScanPaymentCodeResp resp) {
				if (!HttpErrorUtil.processHttpError(getmContext(), resp))
					return;
				String orderSn = resp.getSn();
				double allFunds = resp.getFund();
				Intent intent = new Intent(getmContext(),
						PayTypeSelActivity.class);
				intent.putExtra("orderSn", orderSn);
				intent.putExtra("totalPay", allFunds);
				startActivity(intent);
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				// Throwable.toString begins with the class name, so only a ConnectException
				// produces the network toast. Other errors get only the base handling.
				if (e == null || e.toString() == null) {
					return;
				}
				if (e.toString().startsWith("java.net.ConnectException")) {
					ToastUtils.show(getmContext(), "请检查网络！");
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 扫码使用优惠券
	 *
	 * @param code
	 */
	private void UseCouponCode(String code) {
		if (code == null || code.isEmpty())
			return;
		// 获取信息
		ShoperUseCouponReq req = new ShoperUseCouponReq();
		req.setQrcode(code);
		// Posted with the user's session. Success shows only a confirmation toast, and errors are
		// handled the same way as in ScanPaymentCode.
		HttpUtil.postByUser(req, new HttpBaseCallback<ShoperUseCouponResp>() {
			@Override
			public void onSuccess(ShoperUseCouponResp resp) {
				if (!HttpErrorUtil.processHttpError(getmContext(), resp))
					return;
				ToastUtils.show(getmContext(), "成功使用优惠券");
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				if (e == null || e.toString() == null) {
					return;
				}
				if (e.toString().startsWith("java.net.ConnectException")) {
					ToastUtils.show(getmContext(), "请检查网络！");
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Copies the models into a new list typed by the shared goods interface, so callers can take a
	 * subList or reset adapters without affecting the source list.
	 */
	protected List<IindexGoodsInfo> getFormattedGoodsInfos(
			List<? extends IndexGoodsModel> indexGoodsModels) {
		List<IindexGoodsInfo> infos = new ArrayList<>();
		infos.addAll(indexGoodsModels);
		return infos;
	}

	/**
	 * On success with data, the hot-goods adapter's contents are replaced by the returned
	 * personal-look list. The refresh indicator is completed on finish.
	 */
	private void loadHotGoods() {
		final PersonlookReq req = new PersonlookReq();
		HttpUtil.post(req, new HttpBaseCallback<PersonlookResp>() {
			@Override
			public void onSuccess(PersonlookResp resp) {
				if (!HttpErrorUtil.processHttpError(getContext(), resp)) {
					return;
				}

				if (resp.getData() != null) {
					PersonlookResp.PersonlookItem data = resp.getData();

					List<IindexGoodsInfo> infos = getFormattedGoodsInfos(data.getPersonlookList());
					goodsAdapter.resetData(infos);
				}
			}

			@Override
			public void onFinished() {
				mScrollview.onRefreshComplete();
			}

		});
	}

	/**
	 * Each entry is a map whose "menu" and "goods" values are turned back into JSON and parsed
	 * into beans. A parse failure skips only that entry. The container is cleared only after a
	 * non-empty list arrives, so a failed or empty response keeps the rows already shown.
	 */
	private void getClassifyType() {
		IndexMenuOneReq req = new IndexMenuOneReq();
		HttpUtil.post(req, new HttpBaseCallback<IndexMenuOneResp>() {
			@Override
			public void onSuccess(IndexMenuOneResp resp) {
				if (!HttpErrorUtil.processHttpError(getmContext(), resp)) {
					return;
				}

				if (resp.getData() == null) {
					return;
				}

				List<Map<String, Object>> classifyList = resp.getData().getIndexMenuOneList();
				if (classifyList == null || classifyList.isEmpty()) {
					return;
				}


				classify_goods_container.removeAllViews();

				for (Map<String, Object> item : classifyList) {

					TMenuInfo menuInfo = null;
					List<IndexGoodsPcModel> goodsModels = null;

					Classify classify = new Classify();

					try {
						menuInfo = JsonUtil.jsonToBean(JsonUtil.objectToJson(item.get("menu")), TMenuInfo.class);
						goodsModels = JsonUtil.jsonToList(JsonUtil.objectToJson(item.get("goods")), IndexGoodsPcModel.class);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

					classify.setId(menuInfo.getId());
					classify.setName(menuInfo.getName());

					List<IindexGoodsInfo> infos = getFormattedGoodsInfos(goodsModels);
					List<IindexGoodsInfo> infos2 = new ArrayList<>();

					// 每个分类最多展示 4 个商品
					if (infos.size() > 4) {
						// subList returns a view of the first four items. For example, seven goods
						// show items 0 to 3, and three goods show all three.
						infos2 = infos.subList(0, 4);
					} else {
						infos2 = infos;
					}

					// If building the row view throws, only that category is dropped and the loop
					// goes on to the next one.
					try {
						ClassifyHotGoodsView classifyHotGoodsView = new ClassifyHotGoodsView(getmContext(), classify, infos2);
						classify_goods_container.addView(classifyHotGoodsView);
					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			}

			// A failed category request is logged and the user gets a toast. Rows already shown
			// are not removed.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

				LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
				ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void requestServer() {
		// The four loads are independent and may complete in any order; each one updates only its
		// own section.
		loadADInfo();
		getMessageTypeInfo();
		loadHotGoods();
		getClassifyType();
	}

	@Override
	protected int loadLayout() {
		return R.layout.fragment_market_v3;
	}


}
