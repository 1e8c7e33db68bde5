/*
 * Gives subclasses a ContentProvider in which every operation does nothing: onCreate reports
 * success, query, getType and insert return null, and delete and update report zero rows. A
 * subclass overrides only the calls a test needs answered, and every other call stays empty.
 */
package com.solmedex.ec;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** A content provider of the device that a test stands in for: it answers nothing but what a subclass says. */
public abstract class TestProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
