package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.quanetor.vocabularygames.englishquiz.EngActivity;

import java.util.List;

class AdHelper {
    static AdRequest createAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        int flag = EngActivity.controlFlag;
        for (String s : (List<String>) TestDevices.admobDevices) {
            AdRequest.Builder added = adRequestBuilder.addTestDevice(s);
            if (flag != 0) {
                adRequestBuilder = added;
                break;
            }
        }
        return adRequestBuilder.build();
    }

    static void showAd(Context context, String id) {
        AdHelper.showInterstitial(context, id, (AdCallback) null);
        AdPreloader.preload(context);
        AdState.update(context);
    }

    static void showBanner(Context context, String id, ViewGroup viewGroup, int position) {
        BannerAds.show(context, id, viewGroup, position, null);
        AdPreloader.preload(context);
        AdState.update(context);
    }

    static void showBannerWithListener(Context context, String id, ViewGroup viewGroup, int position, AdCallback callback) {
        BannerAds.show(context, id, viewGroup, position, callback);
        AdPreloader.preload(context);
        AdState.update(context);
    }

    static void showAdThenRun(Context context, String id, Runnable runnable) {
        RunnableAdCallback callback = new RunnableAdCallback(runnable);
        AdHelper.showInterstitial(context, id, callback);
        new Handler().postDelayed(new AdTimeoutRunnable(callback, runnable), 10000L);
    }

    static void showInterstitial(Context context, String id, AdCallback callback) {
        AdQueue.run(context, new InterstitialRequest(context, id, callback));
        AdPreloader.preload(context);
        AdState.update(context);
    }

    static void addTestDevices() {
        AdSettings.addTestDevices(TestDevices.facebookDevices);
    }

    static void logAdEvent(Context context, String id) {
        AdPreloader.preload(context);
        AdState.update(context);
        AdEvents.log(context, id);
    }

    static void showNativeBanner(Context context, String id, ViewGroup viewGroup, int style, AdCallback callback) {
        NativeBannerAds.show(context, id, viewGroup, style, callback);
        AdPreloader.preload(context);
        AdState.update(context);
    }

    static void showOtherInterstitial(Context context, String id, AdCallback callback) {
        AdQueue.run(context, new AlternateInterstitialRequest(context, id, callback));
        AdPreloader.preload(context);
        AdState.update(context);
    }

    static void preloadInterstitial(Context context, String id, AdCallback callback) {
        AdQueue.run(context, new PreloadRequest(context, id, callback));
    }

    static boolean checkAd(Context context, String id) {
        AdPreloader.preload(context);
        AdState.update(context);
        return AdEvents.isReady(context, id);
    }
}
