/*
 * Sets a callback on the AutoUpdateManager singleton that appends each event to a string, then
 * calls initXiaomi with null and false. The expected "none;done;" means onNoUpdate and then
 * onUpdated are called before initXiaomi returns, and onBeforeUpdate is never called.
 */
package com.solmedex.ec.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * App-store channels have no store here: they report no update, then that the check is over.
 */
public class AutoUpdateManagerTest {

    @Test
    public void storeChannelReportsNoUpdateThenDone() {
        final StringBuilder calls = new StringBuilder();
        AutoUpdateManager.getInstance().setUpdateCallback(new AutoUpdateManager.UpdateCallback() {
            @Override
            public void onNoUpdate() {
                calls.append("none;");
            }

            @Override
            public void onBeforeUpdate() {
                calls.append("before;");
            }

            @Override
            public void onUpdated() {
                calls.append("done;");
            }
        });
        AutoUpdateManager.getInstance().initXiaomi(null, false);
        assertEquals("none;done;", calls.toString());
    }
}
