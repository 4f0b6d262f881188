/*
 * Calls CzManager.init twice on one activity with a null listener. The first call, in the default
 * mode, writes nothing under the CZLog tag. After setDebugMode(true), the second call writes the
 * init text as that tag's first line.
 */
package com.velleto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velleto.CzManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
    @Test
    public void sdkLogIsSilentUntilDebugModeIsOn() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CzManager.init(a, null);
        assertTrue(ShadowLog.getLogsForTag("CZLog").isEmpty());
        CzManager.setDebugMode(true);
        CzManager.init(a, null);
        assertEquals("go to init…", ShadowLog.getLogsForTag("CZLog").get(0).msg);
    }
}
