/*
 * Removes the button graphic from a RadioButton, through reflection on API 19 and below and
 * through the public setter on newer releases.
 */
package com.solmedex.ec.utils.support;

import android.os.Build;
import android.widget.RadioButton;

import java.lang.reflect.Field;

public class ViewUtil {

    public static void setRadioButtonDrawableNull(RadioButton v)
    {

        // 设置RadioButton的按钮图标为null
        if(Build.VERSION.SDK_INT <= 19){
                try {
                // 通过反射清空父类的mButtonDrawable
                Field f2 = v.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                f2.setAccessible(true);
                f2.set(v, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            v.setButtonDrawable(null);
        }
    }
}
