package com.velleto.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package (0 when missing).
 */
public class MResource {
    private Context context;

    public MResource(Context context) {
        this.context = context;
    }

    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getResId(String name) {
        return getId(name, "id");
    }

    public int getResStr(String name) {
        return getId(name, "string");
    }

    public int getResDraw(String name) {
        return getId(name, "drawable");
    }

    public int getResStyle(String name) {
        return getId(name, "style");
    }
}
