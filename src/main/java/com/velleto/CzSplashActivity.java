/*
 * Base activity for a splash screen. It builds its image view in code and schedules onSplashStop
 * on the main looper, so subclasses only supply what follows.
 */
package com.velleto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velleto.utils.MResource;

/**
 * Shows the cz_splash drawable full screen, then calls onSplashStop after SPLASH_TIME ms.
 */
public abstract class CzSplashActivity extends Activity {
    /**
     * 1500 ms, so 1.5 s pass before onSplashStop.
     */
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // CENTER_CROP fills the screen by cropping the image edges rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(new MResource(this).getResDraw("cz_splash"));
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashStop();
}
