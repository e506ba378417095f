/*
 * Stand-in for the app's ad manager, which fronts the ad networks' SDKs. Ads are not rebuilt
 * here: no ad ever loads, so every caller goes on as it does when no ad is available.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class AdManager {

    public static void loadAd(Context context, String placement) {
    }

    public static void loadAd(Context context, String placement, AdCallback callback) {
        callback.onAdFailed();
    }

    public static void loadNativeAd(Context context, String placement, AdCallback callback) {
        callback.onAdFailed();
    }

    public static boolean isAdLoaded(Context context, String placement) {
        return false;
    }

    public static boolean isPlacementEnabled(Context context, String placement) {
        return false;
    }

    public static void showAd(Context context, String placement) {
    }

    /**
     * Puts the ad's layout into the container; with no ad loaded it stays without content.
     */
    public static void showNativeAd(Context context, String placement, ViewGroup container, int adLayout) {
        container.removeAllViews();
        LayoutInflater.from(context).inflate(adLayout, container, true);
    }
}
