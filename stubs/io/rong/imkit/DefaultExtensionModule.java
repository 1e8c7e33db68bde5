/* Stand-in for the RongCloud IMKit 2.x: the module that RongIM.init registers; the app swaps in its own. */
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
