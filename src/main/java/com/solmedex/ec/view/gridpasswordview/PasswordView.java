/*
 * A package-private contract for the grid password widget: it sets, reads and clears the password,
 * shows or hides it, chooses its input type and registers a change listener.
 */
package com.solmedex.ec.view.gridpasswordview;

interface PasswordView {

    public void setPassword(String text);

    /**
     * 密码状态,获取密码,清密码,显示密码
     */

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onFinishInputListener);

    public void setPasswordVisibility(boolean visible);

    public void togglePasswordVisibility();

    public void setPasswordType(PasswordType passwordType);

    public String getPassWord();

    public void clearPassword();
}
