/*
 * Declares a public class in this package with no fields or methods.
 */
package com.solmedex.ec.http.constant;

public class HttpRespCodeConstant {
}
