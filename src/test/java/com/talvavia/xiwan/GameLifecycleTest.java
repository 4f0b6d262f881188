/*
 * Drives MainActivity through lifecycle steps before and after init, and checks which ones get
 * forwarded by counting QuickSDK log lines for each callback name.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameLifecycleTest extends AbstractGameTest {
    /**
     * Builds one digit per name in the fixed order pause, stop, restart, start, resume, new
     * intent, destroy. The trailing space means onStart matches only when a space follows it. Each
     * count stays a single digit only while it is below ten.
     */
    private static String czCalls() {
        String s = "";
        for (String call : new String[] {"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onDestroy"}) {
            s += count("QuickSDK", call + " ");
        }
        return s;
    }

    @Test
    public void czLifecycleAfterInitStopAlways() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        c.pause().stop().restart().resume();
        // Before init only onStop is logged, giving 0100000.
        assertEquals("0100000", czCalls());
        grantAndInit();
        // grantAndInit adds one onStart and one onResume, giving 0101100.
        assertEquals("0101100", czCalls());
        c.pause().stop().restart().resume().newIntent(new Intent()).destroy();
        // The second full cycle adds one to every position: 0101100 becomes 1212211.
        assertEquals("1212211", czCalls());
    }
}
