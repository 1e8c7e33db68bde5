/*
 * Abstract base that implements the empty Presenter marker interface and adds no members.
 */
package com.dorrafen.www.frameworks.mvp;

public abstract class AbstractPresenter implements Presenter {
}
