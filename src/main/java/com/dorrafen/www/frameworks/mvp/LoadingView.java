/*
 * View contract for toggling the loading and retry states and for showing a message to the user.
 */
package com.dorrafen.www.frameworks.mvp;

public interface LoadingView {

    public void showLoading();

    public void hideLoading();

    public void showRetry();

    public void hideRetry();

    /**
     * show message
     * @param message
     */
    public void showMessage(CharSequence message);

}
