/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.internal;

import android.os.Handler;
import android.os.Looper;

/** Where the SDK's listeners run. */
public final class MainThread {
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
