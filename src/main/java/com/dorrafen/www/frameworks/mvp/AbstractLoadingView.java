/*
 * Subclasses override only the calls they display; any other call, showMessage included, is
 * accepted and dropped with no effect on the view.
 */
package com.dorrafen.www.frameworks.mvp;

/**
 * LoadingView whose methods do nothing, so a view overrides only the ones it shows.
 */
public abstract class AbstractLoadingView implements LoadingView {

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {
    }

    @Override
    public void showMessage(CharSequence message) {
    }
}
