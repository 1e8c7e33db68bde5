/*
 * Lists the four input modes a password grid can be switched to.
 */
package com.solmedex.ec.view.gridpasswordview;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
