/*
 * Stand-in for the Tencent X5 web SDK (a renderer, not served): initialising it does nothing, and
 * pages show in the system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static void initX5Environment(Context context) {
    }
}
