/*
 * Shows a pull-to-refresh list whose adapter holds a banner strip plus news items grouped by
 * category, and opens a web page when an item is tapped. requestServer sends two separate POSTs,
 * one for banner images and one for the theme index, and each response is wrapped into view-layer
 * objects before going to the adapter. A pull-down reloads only the theme index, not the banner.
 * The index request's onFinished is what ends the refresh animation, so the banner request never
 * stops the spinner. The base class must call findView before regListener, because regListener
 * uses the adapter that findView creates.
 */
package com.solmedex.ec.ui.v2.affairs;

import android.view.View;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.AffairsNewsListAdapterMuti;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.v2.ThemeBanner;
import com.solmedex.ec.bean.v2.ThemeCategory;
import com.solmedex.ec.bean.v2.ThemeIndexModel;
import com.solmedex.ec.bean.v2.ThemeInfo;
import com.solmedex.ec.bean.viewDojo.IbaseAD;
import com.solmedex.ec.bean.viewDojo.Inews;
import com.solmedex.ec.bean.viewDojo.impl.BaseAD;
import com.solmedex.ec.bean.viewDojo.impl.News;
import com.solmedex.ec.bean.viewDojo.impl.NewsType;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.affairs.ThemeImgReq;
import com.solmedex.ec.http.req.affairs.ThemeIndexReq;
import com.solmedex.ec.http.resp.affairs.ThemeImgQueryResp;
import com.solmedex.ec.http.resp.affairs.ThemeIndexQueryResp;
import com.solmedex.ec.ui.html.WebHtmlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handling is done through the adapter callback; the View.OnClickListener method is left
 * empty.
 */
public class AffairsFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private AffairsNewsListAdapterMuti newsAdapter;
    private List<Inews> newsList = new ArrayList<Inews>();
    private int mCurIndex = 1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_affairs;
    }

    @Override
    protected void findView(View v) {
        mListView = (PullToRefreshListView) v.findViewById(R.id.news_listview);
        // The adapter is created here and attached at once, so later calls such as setCallBack and
        // setBannerData always find a non-null adapter.
        newsAdapter = new AffairsNewsListAdapterMuti(getContext());
        mListView.setAdapter(newsAdapter);
    }

    @Override
    protected void regListener() {
        newsAdapter.setCallBack(new AffairsNewsListAdapterMuti.ThemeItemCallBack() {
            @Override
            public void onItemClick(Inews bean) {
                if (bean != null) {
                    // The page address is the CMS base plus the item's news id, and the item name
                    // becomes the page title.
                    String url = "http://www.store.example/cms/html/index.html?id=" + bean.getNewsId();
                    WebHtmlActivity.startActivity(getContext(), url, bean.getName(), false);
                }
            }
        });
        // Only the pull-down direction does any work; the pull-up handler is empty.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page counter and local list are reset before reloading, and the index
                // request then replaces the adapter's items and categories.
                mCurIndex = 1;
                if (newsList != null) {
                    newsList.clear();
                }

                loadAffairsInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    protected void loadData() {
        mCurIndex = 1;
        newsList.clear();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void requestServer() {
        // The two requests run independently, so the banner and the list may arrive in either
        // order, and either can fail without affecting the other.
        loadADInfo();
        loadAffairsInfo();
    }

    private void loadADInfo() {
        ThemeImgReq req = new ThemeImgReq();
        HttpUtil.post(req, new HttpBaseCallback<ThemeImgQueryResp>() {
            @Override
            public void onSuccess(ThemeImgQueryResp resp) {
                // The body is only read when processHttpError returns true for the response.
                if (HttpErrorUtil.processHttpError(getmContext(), resp)) {
                    // A missing data object or banner list leaves the banner the adapter already
                    // has unchanged.
                    if (resp.getData() != null && resp.getData().getThemeBanner() != null) {
                        List<ThemeBanner> infos = resp.getData().getThemeBanner();
                        newsAdapter.setBannerData(getFormattedBannerData(infos));
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private List<NewsType> getFormattedNewsTypeData(List<ThemeCategory> infos) {
        List<NewsType> results = new ArrayList<>();
        // Each category maps one-to-one into a NewsType in the same order; a null input list would
        // throw NullPointerException in the for-each.
        for (ThemeCategory item : infos) {
            results.add(new NewsType(item));
        }
        return results;
    }

    /**
     * Wraps every ThemeInfo in a News object, keeping the server order.
     */
    private ArrayList<Inews> getFormattedNewsData(List<ThemeInfo> infos) {
        ArrayList<Inews> results = new ArrayList<>();
        for (ThemeInfo item : infos) {
            results.add(new News(item));
        }
        return results;
    }

    /**
     * Wraps every ThemeBanner in a BaseAD so the adapter only deals with the IbaseAD view type.
     */
    private ArrayList<IbaseAD> getFormattedBannerData(List<ThemeBanner> infos) {
        ArrayList<IbaseAD> results = new ArrayList<>();
        for (ThemeBanner item : infos) {
            results.add(new BaseAD(item));
        }
        return results;
    }

    private void loadAffairsInfo() {
        ThemeIndexReq req = new ThemeIndexReq();
        HttpUtil.post(req, new HttpBaseCallback<ThemeIndexQueryResp>() {
            @Override
            public void onSuccess(ThemeIndexQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getmContext(), resp)) {
                    if (resp.getData() != null && resp.getData().getThemeIndexModel() != null) {
                        ThemeIndexModel data = resp.getData().getThemeIndexModel();
                        List<ThemeCategory> categoryList = data.getCategoryList();
                        List<ThemeInfo> themeInfo = data.getInfoList();

                        // Both converters iterate their lists directly, so this call expects the
                        // model's info list and category list to be non-null.
                        newsAdapter.setData(getFormattedNewsData(data.getInfoList()), getFormattedNewsTypeData(data.getCategoryList()));
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs once the request finishes and stops the pull-to-refresh indicator started
                // by a pull-down.
                mListView.onRefreshComplete();
            }
        });
    }

}
