/*
 * Loads a member's user info and bound cards together and delivers them to the view as one
 * UserInfoWithBankList. Both queries use the same partner user id and run on the io scheduler, and
 * zip pairs them, so the view gets a result only when both replies succeed. The loading view
 * switches to loading when the subscription starts and is hidden on completion or error, with
 * retry shown after an error.
 */
package com.dorrafen.www.paymentcenter.presenter;

import android.content.Context;

import com.dorrafen.www.frameworks.http.JsonFunc1;
import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.mvp.AbstractPresenter;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.UserInfoWithBankList;
import com.dorrafen.www.paymentcenter.ui.UserInfoWithBankListView;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class UserInfoWithBankListPresenter extends AbstractPresenter {

    private static LogUtils log = new LogUtils(UserInfoWithBankListPresenter.class);

    private UserInfoWithBankListView view;

    private LoadingView loadingView;

    private Context context;

    public UserInfoWithBankListPresenter(Context context, UserInfoWithBankListView view, LoadingView loadingView) {
        this.context = context;
        this.view = view;
        this.loadingView = loadingView;
    }

    public void load(String partnerUserId) {
        BaseUserParams params = new BaseUserParams();
        params.setPartnerUserId(partnerUserId);
        // Both services are queried with the same params, which carry only the partner user id;
        // JsonFunc1 parses each reply into its response type.
        Observable<QueryUserInfoResponse> queryUserInfoResponseObservable = OpenApiServiceClient.common(
            "mpayPFQueryUserInfo", params).flatMap(new JsonFunc1<>(QueryUserInfoResponse.class));

        Observable<QueryBindCardsResponse> queryBindCardsResponseObservable = OpenApiServiceClient.common(
            "mpayPFQueryBindCards", params).flatMap(new JsonFunc1<>(QueryBindCardsResponse.class));

        // zip waits for one item from each source before building the combined object; if either
        // request fails, the whole stream ends in onError and no partial result reaches the view.
        Observable.zip(queryUserInfoResponseObservable, queryBindCardsResponseObservable,
            new Func2<QueryUserInfoResponse, QueryBindCardsResponse, UserInfoWithBankList>() {

                @Override
                public UserInfoWithBankList call(QueryUserInfoResponse queryUserInfoResponse,
                                                 QueryBindCardsResponse queryBindCardsResponse) {
                    UserInfoWithBankList res = new UserInfoWithBankList();
                    res.setBindCards(queryBindCardsResponse);
                    res.setUserInfo(queryUserInfoResponse);
                    return res;
                }
            }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {

                @Override
                public void call() {
                    // Runs on the main thread because of the later subscribeOn(mainThread), while
                    // the requests themselves are subscribed on io; it clears a previous retry
                    // state before showing loading.
                    if (loadingView != null) {
                        loadingView.hideRetry();
                        loadingView.showLoading();
                    }
                }

            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new Observer<UserInfoWithBankList>() {

                @Override
                public void onCompleted() {
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error is logged and its message is shown as is, with no special case for
                    // timeouts; loading is then hidden and retry shown.
                    log.w(e);
                    ToastUtils.showShort(context, e.getMessage());
                    if (loadingView != null) {
                        loadingView.hideLoading();
                        loadingView.showRetry();
                    }
                }

                @Override
                public void onNext(UserInfoWithBankList userInfoWithBankList) {
                    // Delivered on the main thread; skipped when no view was given.
                    if (view != null) {
                        view.onLoadUserInfoWithBankListCallback(userInfoWithBankList);
                    }
                }
            });
    }
}
