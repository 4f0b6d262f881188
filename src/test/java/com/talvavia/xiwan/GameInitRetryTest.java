/*
 * Starts the game without granting permissions and checks that no init request reaches the backend
 * within two seconds. It then grants them and waits for the first api/home/init request, which
 * follows grantAndInit's three-second idle.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class GameInitRetryTest extends AbstractGameTest {
    @Test
    public void permissionsGrantedLaterInitOnThePluginsRetry() throws Exception {
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, sent("api/home/init").size());
        grantAndInit();
        await("api/home/init", 1);
    }
}
