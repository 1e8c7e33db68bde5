/*
 * Empty marker interface with no methods, implemented by presenters.
 */
package com.dorrafen.www.frameworks.mvp;

public interface Presenter {
}
