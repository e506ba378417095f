/*
 * Checks the ad screens when no ad answers under Robolectric. The sponsored screen, started from
 * the home screen's ad icon, shows a toast and finishes during setup. The reward screen shows a
 * loading dialog and, after one second, closes it and returns RESULT_OK with is_close set. If it
 * is destroyed before then, it sets no result.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.dialog.LoadingDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Test
    public void sponsoredIconWithNoAdToastsAndCloses() {
        Hawk.put("is_first_open", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.ivAds.performClick();
        // The intent the home icon started is passed unchanged to the ad screen, so its extras
        // carry over.
        Intent sponsored = shadowOf(main).getNextStartedActivity();

        AdTriggerActivity ad = Robolectric.buildActivity(AdTriggerActivity.class, sponsored).setup().get();
        assertEquals("No Sponsored. Please try later", ShadowToast.getTextOfLatestToast());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void rewardScreenWithNoAdReturnsClosedAfterASecond() {
        // The type_native_ads value "ad_reward" selects the reward screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeAdsFullRewardActivity.class);
        intent.putExtra("type_native_ads", "ad_reward");
        // Not made visible yet: that would already run the loading animation for a second.
        NativeAdsFullRewardActivity reward = Robolectric.buildActivity(NativeAdsFullRewardActivity.class, intent)
                .create().start().resume().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertFalse(reward.isFinishing());

        // After one second the loading dialog is closed and the result is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reward.isFinishing());
        assertFalse(loading.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
        assertTrue(shadowOf(reward).getResultIntent().getBooleanExtra("is_close", false));
    }

    @Test
    public void rewardScreenClosedBeforeTheAdAnswersSetsNoResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeAdsFullRewardActivity.class);
        intent.putExtra("type_native_ads", "ad_reward");
        ActivityController<NativeAdsFullRewardActivity> controller =
                Robolectric.buildActivity(NativeAdsFullRewardActivity.class, intent).create().start().resume();
        // The screen is destroyed well before the second passes. Running 16 s of delayed work
        // shows that nothing set later replaces the Activity default of RESULT_CANCELED.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }
}
