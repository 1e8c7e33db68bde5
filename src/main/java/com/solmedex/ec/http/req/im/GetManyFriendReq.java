/*
 * Declares a public class in the im request package with no fields or methods.
 */
package com.solmedex.ec.http.req.im;

public class GetManyFriendReq {
}
