/* Stand-in for the RongCloud IM SDK 2.x: the object name of a message type, read by reflection. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    /**
     * The SDK's flag constants, such as ISCOUNTED, are absent here.
     */
    int flag() default 0;
}
