/*
 * Tests the learn level list, LevelLearnActivity, which shows six levels. The first three are
 * installed from bundled data on the first visit, and the rest are locked. Tapping an open row
 * starts the word list with the level number. Tapping a locked row goes through the reward screen,
 * then a download and extraction, then the word list. The remaining tests cover the retry dialog
 * after failed or bad fetches and an unlock that survives the screen being recreated, reusing
 * LevelVocabTest's row, tap, dialog and server helpers.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.dialogText;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.fetchEnded;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.levelOpenedAfterRecreating;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.row;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.QuizServer;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class LevelLearnTest {

    /**
     * The level fetch is asynchronous, so the screen counts as loaded only once the adapter holds
     * the six levels the server lists.
     */
    static LevelLearnActivity openLoaded() throws Exception {
        LevelLearnActivity activity = Robolectric.buildActivity(LevelLearnActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.recyLevel.getAdapter().getItemCount() == 6);
        return activity;
    }

    @Test
    public void firstVisitInstallsBundledLevelsAndRowsOpenTheWordList() throws Exception {
        TestSupport.startServer();
        LevelLearnActivity activity = openLoaded();
        for (int i = 1; i <= 3; i++) {
            // The default of -1 proves each value was really written: a result of 0 marks a
            // bundled level that is installed but not yet played, and a stored false overrides the
            // default of true.
            assertEquals(0, (int) Hawk.get("RESULT_QUIZ_" + i, -1));
            assertFalse(Hawk.get("is_play_game" + i, true));
        }
        assertEquals(6, ((java.util.List<?>) Hawk.get("level_game_quiz")).size());
        // Position 2 is level 3, the last bundled level, and position 3 is level 4, the first
        // locked one; the de view's visibility tells them apart.
        assertEquals(View.GONE, row(activity.recyLevel, 2).findViewById(R.id.de).getVisibility());
        assertEquals(View.VISIBLE, row(activity.recyLevel, 3).findViewById(R.id.de).getVisibility());

        // Positions are zero-based and levels one-based, so position 1 starts the word list for
        // level 2.
        tap(row(activity.recyLevel, 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnLevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("level_game_quiz", -1));
    }

    @Test
    public void unlockingDownloadsExtractsAndOpensTheWordList() throws Exception {
        // QuizServer on port 0 takes a free port, and keeping the handle lets the test stop it
        // halfway through.
        HttpServer server = QuizServer.start(0);
        System.setProperty("quiz.server", "http://127.0.0.1:" + server.getAddress().getPort());
        LevelLearnActivity activity = openLoaded();
        // Position 5 is level 6, which is locked, so the reward screen starts first.
        tap(row(activity.recyLevel, 5));
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeAdsFullRewardActivity.class.getName(), ad.getComponent().getClassName());
        // A RESULT_OK with is_close set is the reward screen's answer that lets the list go on to
        // download the level.
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        // The download and extraction run off the main thread, so the test polls until the word
        // list's start has been queued.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnLevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("level_game_quiz", -1));
        assertTrue(new File(FileUtil.getDataQuizDirectory(activity), "level6/results.json").exists());
        LearnLevelActivity opened = Robolectric.buildActivity(LearnLevelActivity.class, next).setup().get();
        assertEquals(6, opened.recycleLearnQuiz.getAdapter().getItemCount());

        // With the server stopped, unlocking level 5 at position 4 fails and shows a toast.
        server.stop(0);
        tap(row(activity.recyLevel, 4));
        ad = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        TestSupport.waitUntil(() -> ShadowToast.showedToast("Download failed"));

        // With no active network, the check runs as soon as the result arrives, so one idle is
        // enough for the toast and no download is tried.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        tap(row(activity.recyLevel, 4));
        ad = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("No internet connection"));
    }

    @Test
    public void failedFetchOffersRetryThatLoadsAgain() throws Exception {
        // The fetch fails and nothing is cached yet, so the retry dialog appears.
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        LevelLearnActivity activity = Robolectric.buildActivity(LevelLearnActivity.class).setup().get();
        android.app.Dialog dialog = fetchEnded();
        assertEquals("No network connection. Please try again.", dialogText(dialog));
        // The server starts before retry is tapped, so the second fetch fills the list.
        TestSupport.startServer();
        tap(dialog.findViewById(R.id.ai));
        TestSupport.waitUntil(() -> activity.recyLevel.getAdapter().getItemCount() == 6);
    }

    @Test
    public void badAnswersOfferRetry() throws Exception {
        // Each bad answer, whether an error flag, an empty result or text that is not JSON, must
        // lead to the same message. The body is the assertion message, so a failure names the
        // case.
        for (String body : LevelVocabTest.BAD_ANSWERS) {
            HttpServer server = LevelVocabTest.answering(body);
            Robolectric.buildActivity(LevelLearnActivity.class).setup();
            assertEquals(body, "Could not load data. Please try again.", dialogText(fetchEnded()));
            // Stopped each round; the next answering() call starts a new server and points the
            // property at it.
            server.stop(0);
        }
    }

    @Test
    public void unlockingSurvivesTheScreenBeingRecreated() throws Exception {
        // Six rows are expected, and position 5 unlocks level 6.
        assertEquals(6, levelOpenedAfterRecreating(LevelLearnActivity.class, screen -> screen.recyLevel, 6, 5));
    }
}
