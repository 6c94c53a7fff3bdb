/*
 * Stand-in for the LitePal database library (not served): initialize keeps the context whose
 * database DataSupport uses.
 */
package org.litepal;

import android.content.Context;

/**
 * Keeps the application context that DataSupport opens its database from; getContext gives null
 * until initialize has run.
 */
public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
