/*
 * Tests the detail screen of a video level, LevelSelectedVideoActivity, opened by clicking the
 * first row of the video level list, which is level 52. The test checks the topic name, the word
 * count, the embedded YouTube URL, the empty ad slot and the intents from the find-meaning,
 * find-word and learn buttons. Offline, the player view is hidden and never loads a URL.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.quanetor.vocabularygames.englishquiz.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectedVideoTest {

    /** Opens level 52's screen by tapping its row in the video level list. */
    static LevelSelectedVideoActivity openLevel52() throws Exception {
        LevelVideosActivity list = VideoLevelsTest.openList();
        // Clicks the first row directly, without tap()'s wait, and checks that the detail screen
        // was the one started.
        list.recyLevelVideo.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LevelSelectedVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LevelSelectedVideoActivity.class, intent).setup().get();
    }

    /**
     * Idles one second of main looper time before each click, like tap()'s wait for the click
     * guard, then returns the started intent without checking its class.
     */
    private static Intent clickAndFollow(LevelSelectedVideoActivity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheVideoAndOpensGamesAndLearning() throws Exception {
        TestSupport.startServer();
        LevelSelectedVideoActivity activity = openLevel52();
        assertEquals("Weather", activity.tvNameTopic.getText().toString());
        // The expected text keeps the trailing space the screen puts after the number.
        assertEquals("6 ", activity.tvNumberWords.getText().toString());
        // The embed URL ends with the same video id that is later passed to the games and the
        // learn screen as an extra.
        assertEquals("https://www.youtube.com/embed/Wq7dRn2Lx5A", shadowOf(activity.wvYoutube).getLastLoadedUrl());
        // The ad stand-in never loads an ad, so the bottom slot stays empty.
        assertEquals(0, activity.nativeAdContainerBox.getChildCount());

        Intent meaning = clickAndFollow(activity, activity.relaFindMeaning);
        assertEquals(PlayGameWordsVideoActivity.class.getName(), meaning.getComponent().getClassName());
        // Both games open the same activity, and the type extra tells them apart: 0 for finding
        // the meaning, 1 for finding the word.
        assertEquals(0, meaning.getIntExtra("type_play_game_video", -1));
        assertEquals(52, meaning.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 0));
        assertEquals("Wq7dRn2Lx5A", meaning.getStringExtra(AppConstants.KEY_ID_VIDEO));

        Intent word = clickAndFollow(activity, activity.relaFindWord);
        assertEquals(PlayGameWordsVideoActivity.class.getName(), word.getComponent().getClassName());
        assertEquals(1, word.getIntExtra("type_play_game_video", -1));

        Intent learn = clickAndFollow(activity, activity.relaLearn);
        assertEquals(LearnLevelActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("Wq7dRn2Lx5A", learn.getStringExtra(AppConstants.KEY_ID_VIDEO));
        assertEquals(52, learn.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 0));
    }

    @Test
    public void offlineHidesThePlayer() throws Exception {
        TestSupport.startServer();
        // Opening the list first lets the level be known; the network is removed only afterwards,
        // before the detail screen opens.
        VideoLevelsTest.openList();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelSelectedVideoActivity.class)
                .putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 52);
        LevelSelectedVideoActivity activity = Robolectric.buildActivity(LevelSelectedVideoActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.wvYoutube.getVisibility());
        // A null last URL shows the player never loaded anything, not even before it was hidden.
        assertNull(shadowOf(activity.wvYoutube).getLastLoadedUrl());
    }
}
