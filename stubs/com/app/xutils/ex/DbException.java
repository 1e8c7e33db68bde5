/* Small replacement of the xUtils library copy that the app imports, written for this project:
   the checked exception of the database calls. */
package com.app.xutils.ex;

/**
 * Extends Exception directly, not IOException as xUtils's DbException does.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
