/*
 * Compares two numeric strings as floats and returns 0, 1 or -1; text that cannot be parsed throws
 * NumberFormatException from Float.valueOf.
 */
package com.dorrafen.www.frameworks.utils;

public class NumberUtils {
    public static int compare(String number1, String number2) {
        if (number1 == null) {
            throw new IllegalArgumentException();
        }
        float num1 = Float.valueOf(number1);
        float num2 = Float.valueOf(number2);
        return num1 == num2 ? 0 : num1 > num2 ? 1 : -1;
    }
}
