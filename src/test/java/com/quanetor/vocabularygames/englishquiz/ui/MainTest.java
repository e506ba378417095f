/*
 * Drives the home screen under Robolectric by building the splash and feeding the intent it starts
 * into MainActivity, then tapping views and checking what home did next. Results are read as the
 * activity home started, the latest dialog, a toast, or a value written to Hawk. The helpers form
 * a chain: openHome gives a resumed home, click taps with the looper clock moved on and then
 * drained, and nextScreen consumes the newest started intent. Levels, languages and the rating
 * flag are written to Hawk or FileUtil before openHome, because the assertions right after setup
 * already depend on them.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.AboutDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.DifficultyDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.FeedbackDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.RateDialog;
import com.quanetor.vocabularygames.englishquiz.model.Language;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Home as the launcher opens it on a later start. */
    private MainActivity openHome() {
        Hawk.put("is_first_open", true);
        // setup() takes the splash through create, start and resume, so its start intent is
        // already queued when the next line reads it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building home from the splash's own intent, not a bare one, keeps any extras the splash
        // passes on.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps a view once the one-second click window of the previous tap has passed. */
    private void click(View view) {
        // The trailing idle() runs whatever the listener posted, so the assertions after click see
        // the started activity or shown dialog rather than a pending message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // starts in order; if nothing was started it returns null and this line throws
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private View card(MainActivity main, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled first and the looper drained to let layout run.
        main.recyTypeLearn.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return main.recyTypeLearn.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeCardsAndButtonsOpenTheirScreens() throws Exception {
        final MainActivity main = openHome();
        // The play animation is loaded from its asset and runs (Robolectric cuts endless repeats short).
        TestSupport.waitUntil(() -> main.relaButtonPlayQuiz.getProgress() > 0);
        TestSupport.waitUntil(() -> main.ivBackgroundMain.getDrawable() != null
                && main.ivTitleMain.getDrawable() != null && main.ivBackgroundViewMore.getDrawable() != null);
        // With no played levels stored, both the for-you list and its heading stay hidden; the
        // for-you test stores two and sees them shown.
        assertEquals(View.GONE, main.recyLevelLearn.getVisibility());
        assertEquals(View.GONE, main.tvForYou.getVisibility());

        // Cards 0, 1 and 2 open LevelVideosActivity, MyVocabActivity and LevelLearnActivity; each
        // tap goes through click so the earlier tap's window does not swallow it.
        click(card(main, 0));
        assertEquals(LevelVideosActivity.class.getName(), nextScreen(main));
        click(card(main, 1));
        assertEquals(MyVocabActivity.class.getName(), nextScreen(main));
        click(card(main, 2));
        assertEquals(LevelLearnActivity.class.getName(), nextScreen(main));

        // The same dy view inside card 0 and card 1 starts GuideActivity with type_guide 2 and 1,
        // and on card 2 it is GONE.
        click(card(main, 0).findViewById(R.id.dy));
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("type_guide", -1));
        click(card(main, 1).findViewById(R.id.dy));
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type_guide", -1));
        assertEquals(View.GONE, card(main, 2).findViewById(R.id.dy).getVisibility());

        // Play leads to LevelVocabActivity and ivAds to AdTriggerActivity.
        click(main.relaPlayQuiz);
        assertEquals(LevelVocabActivity.class.getName(), nextScreen(main));
        click(main.ivAds);
        assertEquals(AdTriggerActivity.class.getName(), nextScreen(main));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void forYouListShowsNewestFirstAndOpensTheLevel() throws Exception {
        TestSupport.startServer();
        Gson gson = new Gson();
        // Animals is stored first and Weather second, and only Weather carries a video link.
        FileUtil.addLevelPlaying(new LevelPlay(gson.fromJson("{level:1,name:'Animals',number:6}", Level.class), 1));
        FileUtil.addLevelPlaying(new LevelPlay(gson.fromJson(
                "{level:52,name:'Weather',number:6,link:'https://www.youtube.com/watch?v=Wq7dRn2Lx5A'}", Level.class), 3));
        final MainActivity main = openHome();

        assertEquals(View.VISIBLE, main.tvForYou.getVisibility());
        RecyclerView list = main.recyLevelLearn;
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds Weather, the level added last, so the list runs newest first.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Weather", ((TextView) newest.findViewById(R.id.kc)).getText().toString());
        assertEquals("Animals", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kc)).getText().toString());
        // The video row's thumbnail is fetched and kept on disk.
        TestSupport.waitUntil(() -> new File(FileUtil.getImagePath(main, "Wq7dRn2Lx5A")).exists());

        // The row with a link opens LevelSelectedVideoActivity and the row without one opens
        // LevelSelectedActivity; both pass the level number as level_game_quiz, 52 and 1.
        newest.performClick();
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelSelectedVideoActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(52, level.getIntExtra("level_game_quiz", 0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        level = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelSelectedActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(1, level.getIntExtra("level_game_quiz", 0));
    }

    @Test
    public void sideMenuOpensClosesAndItsRowsWork() {
        MainActivity main = openHome();
        View menu = main.findViewById(R.id.fg);
        // The fg view starts hidden; dm shows it, and both h3 and h4 hide it again.
        assertFalse(menu.isShown());
        click(main.findViewById(R.id.dm));
        assertTrue(menu.isShown());
        click(main.findViewById(R.id.h3));
        assertFalse(menu.isShown());
        click(main.findViewById(R.id.dm));
        click(main.findViewById(R.id.h4));
        assertFalse(menu.isShown());

        click(main.findViewById(R.id.gt));
        // Each Hawk.get default is the opposite of the expected value, so the check fails if gt
        // never wrote the key; the first tap stores false with drawable ba, the second stores true
        // with bb.
        assertFalse(Hawk.get("quiz_show_text", true));
        assertEquals(R.drawable.ba, shadowOf(((ImageView) main.findViewById(R.id.dv)).getDrawable()).getCreatedFromResId());
        click(main.findViewById(R.id.gt));
        assertTrue(Hawk.get("quiz_show_text", false));
        assertEquals(R.drawable.bb, shadowOf(((ImageView) main.findViewById(R.id.dv)).getDrawable()).getCreatedFromResId());

        click(main.findViewById(R.id.gm));
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // gm starts ACTION_VIEW for the policy address; gs starts ACTION_SEND whose text is the
        // store page built from the running package name.
        assertEquals("https://policy-site.example/policy", policy.getDataString());
        click(main.findViewById(R.id.gs));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        click(main.findViewById(R.id.gn));
        // getLatestDialog reports only the newest dialog, so each type is checked right after its
        // own tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        click(main.findViewById(R.id.g8));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        click(main.findViewById(R.id.fv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
    }

    @Test
    public void difficultyLabelFollowsEachSetting() {
        MainActivity main = openHome();
        TextView label = main.findViewById(R.id.jv);
        // Before any choice the label already shows bd, the text the third row sets along with 7
        // seconds.
        assertEquals(main.getString(R.string.bd), label.getText().toString());
        int[] rows = {R.id.gi, R.id.ga, R.id.g7};
        int[] seconds = {5, 3, 7};
        int[] texts = {R.string.cn, R.string.bv, R.string.bd};
        // Each pass opens a new DifficultyDialog through g6 and picks one row: i=0 taps gi and
        // expects 5 and cn, i=1 taps ga and expects 3 and bv, i=2 taps g7 and expects 7 and bd.
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(R.id.g6));
            DifficultyDialog dialog = (DifficultyDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(rows[i]).performClick();
            assertFalse(dialog.isShowing());
            // The (int) cast unboxes the stored value so both sides are compared as numbers.
            assertEquals(seconds[i], (int) Hawk.get("time_difficulty"));
            assertEquals(main.getString(texts[i]), label.getText().toString());
        }
    }

    @Test
    public void languageRowLeadsToLanguagesAndRestartsThroughSplash() {
        // Two languages are stored before home opens, so row 1 of the picker is Spanish.
        Hawk.put("list_languages", Arrays.asList(new Language("fr", "French"), new Language("es", "Spanish")));
        MainActivity main = openHome();
        click(main.findViewById(R.id.gd));
        // The language row starts its screen for a result, so the intent is read with
        // getNextStartedActivityForResult.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LanguagesActivity.class.getName(), pick.getComponent().getClassName());

        LanguagesActivity languages = Robolectric.buildActivity(LanguagesActivity.class, pick).setup().get();
        languages.recyLanguage.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(languages.isFinishing());
        // Tapping row 1 finishes the picker; receiveResult hands its result code and data back to
        // home against pick, the intent of the pending request.
        shadowOf(main).receiveResult(pick, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());

        // Home then shows Spanish, starts SplashActivity and finishes itself, so the change takes
        // effect through a new splash.
        assertEquals("Spanish", ((TextView) main.findViewById(R.id.k6)).getText().toString());
        assertEquals(SplashActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksForARatingUntilOneIsGiven() {
        MainActivity main = openHome();
        // Without on_click_rate stored, back shows RateDialog instead of exiting; closing it with
        // the back key dismisses it and finishes home.
        main.onBackPressed();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(rate.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsOnceRated() {
        // With on_click_rate true, the first back only shows toast dc and home stays open.
        Hawk.put("on_click_rate", true);
        MainActivity main = openHome();
        main.onBackPressed();
        assertEquals(main.getString(R.string.dc), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and does not finish; the third press comes at once after it and finishes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
