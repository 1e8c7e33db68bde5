/*
 * Declares an empty marker interface with no methods.
 */
package com.solmedex.ec.view.expandableswipemenu;

public interface Swipable {
}
