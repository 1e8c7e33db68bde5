/* Stand-in for ShareSDK (cn.sharesdk.framework): hands out a platform (all of them cancel their shares here). */
package cn.sharesdk.framework;

public class ShareSDK {
    /**
     * The name is ignored and every call gives the same kind of Platform, unlike ShareSDK, which
     * gives the platform of that name.
     */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
