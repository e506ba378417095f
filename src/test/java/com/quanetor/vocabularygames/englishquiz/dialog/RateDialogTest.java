/*
 * Drives the rate dialog, reached both from the home screen's menu row and from pressing back, by
 * sending touch events to its star bar and clicking its submit text. With no stars, submit only
 * shows a toast. Ratings of 4 and 5 open the store page and set on_click_rate. A rating of 3 opens
 * a feedback dialog that needs non-blank text. When the dialog came from back, the home screen
 * finishes shortly after. The about dialog's update check also opens the store page.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * With is_first_open set, as a first language choice leaves it in LanguagesTest, the home
     * screen opens directly; the one-second idle lets its delayed startup work run.
     */
    private MainActivity openHome() {
        Hawk.put("is_first_open", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The menu's rate row. */
    private RateDialog openRateFromMenu(MainActivity main) {
        main.findViewById(R.id.gn).performClick();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        // Lets the dialog's posted work run before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Touches the star bar with a finger down and up over star n. */
    private void touchStar(RateDialog dialog, int n) {
        View bar = dialog.scaleRatingBar;
        // Aims at the centre of star n on a five-star bar: for n = 4 and a width of 500, x = 3.5 *
        // 100 = 350.
        float x = (n - 0.5f) * bar.getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the bar's vertical middle count as one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void submitWithoutStarsOnlyToasts() {
        MainActivity main = openHome();
        RateDialog dialog = openRateFromMenu(main);
        // No star was touched, so the rating is still 0 when submit is clicked.
        dialog.tvRate.performClick();
        assertEquals(main.getString(R.string.ar), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(Hawk.get("on_click_rate", false));
    }

    @Test
    public void highRatingOpensTheStore() {
        MainActivity main = openHome();
        RateDialog dialog = openRateFromMenu(main);
        touchStar(dialog, 4);
        // The dialog's rating field takes the star under the touch.
        assertEquals(4f, dialog.rating, 0f);
        dialog.tvRate.performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(Hawk.get("on_click_rate", false));
        // From the menu the home screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(main.isFinishing());
    }

    @Test
    public void lowRatingOnExitOpensFeedbackWhichNeedsTextBeforeHomeCloses() {
        MainActivity main = openHome();
        // Back on the home screen opens the rate dialog instead of leaving.
        main.onBackPressed();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        touchStar(rate, 3);
        rate.tvRate.performClick();
        assertFalse(rate.isShowing());
        assertTrue(Hawk.get("on_click_rate", false));
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());

        // Whitespace-only text counts as empty: the bm toast shows, the dialog stays open and home
        // does not finish.
        feedback.edtFeedback.setText("  ");
        feedback.tvSubmit.performClick();
        assertEquals(main.getString(R.string.bm), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(main.isFinishing());
        // Non-blank text gives the e1 toast and closes the dialog, and home then finishes within
        // 200 ms.
        feedback.edtFeedback.setText("More words, please");
        feedback.tvSubmit.performClick();
        assertEquals(main.getString(R.string.e1), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(main.isFinishing());
    }

    @Test
    public void highRatingFromTheExitDialogClosesHome() {
        MainActivity main = openHome();
        main.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        touchStar(dialog, 5);
        dialog.tvRate.performClick();
        // Home's finish is delayed: it has not happened when submit is clicked, but has after 100
        // ms.
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutChecksForUpdatesInTheStore() {
        MainActivity main = openHome();
        // The menu's fv row opens the about dialog.
        main.findViewById(R.id.fv).performClick();
        AboutDialog about = (AboutDialog) ShadowDialog.getLatestDialog();
        about.tvCheckUpdate.performClick();
        assertFalse(about.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
