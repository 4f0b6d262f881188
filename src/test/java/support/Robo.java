package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velleto.utils.ApkUtils;
import com.velleto.utils.LoadUtils;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.StubBackend;

/** Test support: the backend stand-in on the manifest's port, and waiting for work posted back to the main thread. */
public final class Robo {
    private Robo() {
    }

    /** Starts the backend stand-in on the port that the app's CZ_SERVER_URL names. */
    public static StubBackend backend(Context context) throws Exception {
        return StubBackend.start(URI.create(ApkUtils.getMetaDataFromApp(context, "CZ_SERVER_URL")).getPort());
    }

    /** A private static field of LoadUtils, e.g. its init flags. */
    public static Object loadUtils(String name) throws Exception {
        java.lang.reflect.Field f = LoadUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Runs the main looper until the condition holds (HTTP answers come from worker threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the backend has handled a request on this path (without a leading slash). */
    public static Map<String, String> request(final StubBackend backend, final String path) throws Exception {
        final Map<String, String>[] found = new Map[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (backend.requests) {
                    for (Map<String, String> r : backend.requests) {
                        if (path.equals(r.get("path"))) {
                            found[0] = r;
                        }
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
