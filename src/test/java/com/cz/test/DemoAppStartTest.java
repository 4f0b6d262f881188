package com.cz.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.StubBackend;
import support.Robo;

/** The demo app's start, as the README's start command runs it: splash, list, permissions, init. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppStartTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        backend = Robo.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashLeadsToTheListAndInitSucceedsOncePermissionsAreGranted() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VelleToMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final VelleToMainActivity main = Robolectric.buildActivity(VelleToMainActivity.class, next).setup().get();
        ListView lv = (ListView) main.findViewById(R.id.lv);
        assertEquals(6, lv.getAdapter().getCount());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            System.out.println("list item " + i + ": " + lv.getAdapter().getItem(i));
        }

        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        System.out.println("init asks for: " + String.join(", ", asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Robo.request(backend, "api/home/init");
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return (Boolean) Robo.loadUtils("isInitFinish");
            }
        });
        System.out.println("init finished: backend and channel both initialised");
    }
}
