/*
 * Stand-in for the StartApp ad SDK, which no registry here serves and which is not rebuilt:
 * it only takes the app's id, as the real SDK's initialisation does, and shows no ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void initParams(Context context, String appId) {
    }
}
