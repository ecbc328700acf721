// Stand-in for the app's ad layer over the Pangle and GDT SDKs (ad services are not rebuilt):
// it shows no ads and hands every feed request an empty list.
package com.dorrania.scan.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorrania.scan.ad.pos.AdFeed;

import java.util.ArrayList;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void showInterAd(Activity activity) {
    }

    public void loadFeed(Activity activity, int count, AdFeed.OnAdListInterface listener) {
        listener.onTTAd(new ArrayList<>());
    }

    public void showQQNative(Activity activity, ViewGroup container) {
    }
}
