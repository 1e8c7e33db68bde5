/* Stand-in for the RongCloud IM SDK 2.x: which side of a message a history query reads. */
package io.rong.imlib;

public class RongCommonDefine {
    public enum GetMessageDirection {
        FRONT, BEHIND
    }
}
