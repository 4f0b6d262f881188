/*
 * Each game test builds on this base: setUp gets a fresh StubBackend from Robo.backend, tearDown
 * stops it, and subclasses create MainActivity through start. The helpers read Robolectric's
 * ShadowLog to count or wait for log lines, and read backend.requests to find or wait for requests
 * on a path. A typical test runs start, then grantAndInit, then a call on main, then await on the
 * path that call should hit. login chains those first steps and waits for Unity's login callback.
 */
package com.talvavia.xiwan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.StubBackend;
import support.Robo;

/** The game's MainActivity with the backend stand-in; each subclass runs in a fresh JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AbstractGameTest {
    /**
     * Set in setUp and stopped in tearDown; sent reads its requests list under that list's own
     * lock.
     */
    protected StubBackend backend;
    /**
     * Null until start or login runs; grantAndInit reads it, so start must come first.
     */
    protected MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = Robo.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    protected void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The user grants the asked permissions; the plug-in's retry three seconds after onCreate inits. */
    protected void grantAndInit() throws Exception {
        // Grants exactly the permissions MainActivity last requested, so the activity must already
        // have asked for some.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Moves the main looper clock forward three seconds so the plug-in's delayed init retry
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robo.until polls this condition; init counts as done once the xwsdk tag has logged the
        // success text.
        Robo.until(logged("xwsdk", "初始化成功"));
    }

    protected void login() throws Exception {
        start();
        grantAndInit();
        main.login();
        Robo.until(logged("UnityPlayer", "OnLoginSuccess("));
    }

    /**
     * Counts log lines under the tag whose message contains the text, so a substring matches and a
     * line holding the text twice still counts once.
     */
    protected static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /**
     * Wraps count as a condition for Robo.until; it turns true once at least one matching line
     * exists.
     */
    protected static Callable<Boolean> logged(final String tag, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(tag, text) > 0;
            }
        };
    }

    protected List<Map<String, String>> sent(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        // Holds the list's lock while iterating, so a request added from another thread cannot
        // break the loop.
        synchronized (backend.requests) {
            for (Map<String, String> r : backend.requests) {
                if (path.equals(r.get("path"))) {
                    found.add(r);
                }
            }
        }
        // A new list in request order; it is empty when nothing has hit the path yet.
        return found;
    }

    /** Waits for the n-th request on the path and returns it. */
    protected Map<String, String> await(final String path, final int n) throws Exception {
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(path).size() >= n;
            }
        });
        // n counts from 1: await(path, 2) waits for two matching requests and returns the second,
        // sent(path).get(1).
        return sent(path).get(n - 1);
    }
}
