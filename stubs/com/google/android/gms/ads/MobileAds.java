// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
