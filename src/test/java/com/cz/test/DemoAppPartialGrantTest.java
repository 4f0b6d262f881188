package com.cz.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.StubBackend;
import support.Robo;

/** Init as the demo app starts it, the phone permission granted and storage refused for good. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppPartialGrantTest {
    /** The answer to each permission request. */
    int[] answer() {
        return new int[]{0, -1};
    }

    @Test
    public void refusedPermissionsStillLetTheInitFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend b = Robo.backend(app);
        try {
            VelleToMainActivity a = Robolectric.buildActivity(VelleToMainActivity.class).setup().get();
            String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
            if (answer()[0] == 0) shadowOf(app).grantPermissions(asked[0]);
            // Each request is answered at once, as the system does once a permission is refused for good.
            for (int i = 0; i < 2; i++) {
                ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false);
                a.onRequestPermissionsResult(1, asked, answer());
            }
            Robo.request(b, "api/home/init");
            Robo.until(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return (Boolean) Robo.loadUtils("isInitFinish");
                }
            });
        } finally {
            b.stop();
        }
    }
}
