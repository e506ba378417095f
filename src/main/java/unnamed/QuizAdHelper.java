/*
 * Static wrapper over AdManager for the "it_quiz" placement, with showAdIfDue calling showAd at
 * most once per 30 seconds.
 */
package unnamed;

import android.content.Context;

public class QuizAdHelper {

    private static long lastCheckTime = 0;

    public static boolean isAdLoaded(Context context) {
        return AdManager.isAdLoaded(context, "it_quiz");
    }

    public static void showAdIfDue(Context context) {
        if (System.currentTimeMillis() - lastCheckTime > 30_000) { // 30s check 1 lần
            if (AdManager.isAdLoaded(context, "it_quiz")) {
                AdManager.showAd(context, "it_quiz");
                AdManager.loadAd(context, "it_quiz");
                // The timestamp moves only after an ad was shown, so when none is loaded the next
                // call checks again at once.
                lastCheckTime = System.currentTimeMillis();
            }
        }
    }

    public static void loadAd(Context context) {
        AdManager.loadAd(context, "it_quiz");
    }
}
