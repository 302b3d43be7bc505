/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
    private static String apiKey;

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
