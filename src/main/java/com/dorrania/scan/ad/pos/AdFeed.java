package com.dorrania.scan.ad.pos;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Only a holder for the listener type; it has no state of its own.
 */
public class AdFeed {

    /**
     * Receives the feed ads of one load, from Pangle (TT) or GDT (QQ).
     */
    public interface OnAdListInterface {
        void onTTAd(List<TTNativeExpressAd> ads);

        void onQQAd(List<NativeExpressADView> ads);
    }
}
