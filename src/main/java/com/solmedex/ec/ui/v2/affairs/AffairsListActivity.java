/*
 * Lists the themes of one category, reading the theme id, display name and origin from the
 * launching Intent in requestServer. getCurrentAffairsList picks the request type by origin: a
 * normal launch queries by numeric id, while a launch from home queries by code string and gives
 * up at once when the code is empty. Each successful response replaces the whole list rather than
 * appending to it. Pull-down reloads the list; pull-up only closes the refresh indicator.
 */
package com.solmedex.ec.ui.v2.affairs;

import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.AffairsNewsListAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.v2.ThemeInfo;
import com.solmedex.ec.bean.viewDojo.Inews;
import com.solmedex.ec.bean.viewDojo.impl.News;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.affairs.ThemeFromHomeQueryReq;
import com.solmedex.ec.http.req.affairs.ThemeQueryReq;
import com.solmedex.ec.http.resp.affairs.ThemeQueryResp;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: [简述：主题列表] <br>
 */

public class AffairsListActivity extends BaseFragmentActivity {
    private PullToRefreshListView mListView;
    private AffairsNewsListAdapter newsAdapter;
    private List<Inews> newsList = new ArrayList<Inews>();
    private int mCurIndex = 1;
    /**
     * The title bar's text starts as a fixed default and is replaced by the theme name extra in
     * requestServer.
     */
    private TitleBarView main_title;
    private int themeId;
    private String themeCode;
    /**
     * FROM_NORMAL and FROM_HOME are the values expected under THEME_FROM_KEY, and the key
     * constants name the Intent extras a caller must set.
     */
    public static final int FROM_NORMAL = 0;
    public static final int FROM_HOME = 1;
    public static final String THEME_CODE_KEY = "themeCode";
    public static final String THEME_ID_KEY = "themeId";
    public static final String THEME_NAME_KEY = "themeName";
    public static final String THEME_FROM_KEY = "themeFrom";
    /**
     * Defaults to FROM_NORMAL, so the numeric-id query is used until requestServer reads the
     * extra.
     */
    private int themeFrom = FROM_NORMAL;

    @Override
    protected int loadLayout() {
        return R.layout.activity_affairs_list;
    }

    @Override
    protected void findView() {
        main_title = (TitleBarView) $(R.id.main_title);
        main_title.setBaseType(this, "主题列表");
        mListView = (PullToRefreshListView) $(R.id.news_listview);
        newsAdapter = new AffairsNewsListAdapter(getContext());
        mListView.setAdapter(newsAdapter);
        // Mode BOTH enables both pull directions, which is why a pull-up handler is needed even
        // though it loads nothing.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        newsAdapter.setCallBack(new AffairsNewsListAdapter.ThemeItemCallBack() {
            @Override
            public void onItemClick(Inews bean) {
                if (bean != null) {
                    String url = "http://www.store.example/cms/html/index.html?id=" + bean.getNewsId();
                    WebHtmlActivity.startActivity(getContext(), url, bean.getName(), false);
                }
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentAffairsList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads no further page and only completes the refresh, so the footer does
                // not stay in its loading state.
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void loadData() {
        mCurIndex = 1;
        newsList.clear();
    }

    @Override
    public void requestServer() {
        // Without the extra, the id falls back to 0 and is sent as is.
        themeId = getIntent().getIntExtra(THEME_ID_KEY, 0);
        themeCode = getIntent().getStringExtra(THEME_ID_KEY);
        String themeName = getIntent().getStringExtra(THEME_NAME_KEY);
        main_title.setTitle(themeName);
        // A missing origin extra yields 0, which equals FROM_NORMAL.
        themeFrom = getIntent().getIntExtra(THEME_FROM_KEY, 0);
        getCurrentAffairsList(true);
    }

    private void addResultToNewsList(List<ThemeInfo> infos) {
        // Recreates the list if it was nulled, then appends one News wrapper per ThemeInfo in
        // server order.
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
        for (ThemeInfo item : infos) {
            News tempItem = new News(item);
            newsList.add(tempItem);
        }
    }

    private void getCurrentAffairsList(final boolean refresh) {

        BaseRequest req = null;
        if (themeFrom == FROM_NORMAL) {
            ThemeQueryReq temp = new ThemeQueryReq();
            temp.setId(themeId);
            req = temp;
        } else if(themeFrom == FROM_HOME){
            ThemeFromHomeQueryReq temp = new ThemeFromHomeQueryReq();
            // With no code, the spinner is stopped and no request is sent, leaving the list as it
            // was.
            if(StringUtils.isEmpty(themeCode)){
                mListView.onRefreshComplete();
                return;
            }
            temp.setCode(themeCode);
            req = temp;
        }

        // target only decides the empty-result message: 1 for a refresh, otherwise one past
        // mCurIndex, which gives 2 while mCurIndex stays at 1.
        final int target = refresh?1:mCurIndex+1;
        HttpUtil.post(req, new HttpBaseCallback<ThemeQueryResp>() {
            @Override
            public void onSuccess(ThemeQueryResp resp) {
                if (HttpErrorUtil.processHttpError(AffairsListActivity.this, resp)) {
                    if (resp.getData() != null && resp.getData().getThemeInfoList() != null) {
                        // Clearing before adding makes each response replace the shown themes
                        // instead of appending a page.
                        newsList.clear();
                        addResultToNewsList(resp.getData().getThemeInfoList());
                        // The same list instance is handed to the adapter on each success.
                        newsAdapter.setData(newsList);
                    } else {
                        if (target > 1) {
                            ToastUtils.show(getContext(), "没有更多主题");
                        } else {
                            // On an empty first page the adapter is given an empty list, so the
                            // themes from an earlier load disappear.
                            newsAdapter.setData(new ArrayList<>());
                            ToastUtils.show(getContext(), "没有找到该类型主题");
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Stops the refresh indicator after every request this method sends.
                mListView.onRefreshComplete();
            }
        });
    }
}
