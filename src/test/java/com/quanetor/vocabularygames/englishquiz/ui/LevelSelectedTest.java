/*
 * Tests the detail screen of one level, LevelSelectedActivity, for a quiz level reached through
 * the quiz level list and for a topic read from Hawk's "list_level_my_vocab" list. It checks the
 * title, the level label, the word count, the time, the image-game icon's pulse, and which screen
 * each button opens along with its level extra. The helper next() taps a view and checks the class
 * of the screen that started.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.row;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectedTest {

    /** Taps the view and returns the screen it started with its level extra. */
    static Intent next(LevelSelectedActivity activity, View view, Class<?> expected) {
        // tap() first idles past the one-second click guard, and reading the next started activity
        // also removes it, so each call sees only the start caused by its own tap.
        tap(view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void quizLevelShowsItsDetailAndOpensLearnAndGames() throws Exception {
        TestSupport.startServer();
        // The shown time follows from this value: six words at 5 seconds each give 30 seconds,
        // shown as "0m 30s".
        Hawk.put("time_difficulty", 5);
        LevelVocabActivity list = LevelVocabTest.openLoaded();
        // Row position 1 is level 2, titled Colours.
        tap(row(list.recyLevel, 1));
        // Frames wait for the clock, so the pulse can be watched step by step.
        ShadowChoreographer.setPaused(true);
        LevelSelectedActivity activity = Robolectric.buildActivity(LevelSelectedActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Colours", activity.txtLevelTitle.getText().toString());
        assertEquals("Level 2", activity.txtLevel.getText().toString());
        assertEquals("6 words", activity.tvNumberWords.getText().toString());
        assertEquals("0m 30s", activity.tvTime.getText().toString());
        // The image-game icon keeps pulsing: over a cycle it grows past its size.
        float largest = 0;
        // Eight steps of 100 ms cover 800 ms. With frames paused, the animation advances only as
        // the looper clock moves, so each sample sees a new frame.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            largest = Math.max(largest, activity.ivPlayGameImage.getScaleX());
        }
        // The icon counts as pulsing only if it grew more than 5 percent past its normal scale of
        // 1.
        assertTrue(largest > 1.05f);

        assertEquals(2, next(activity, activity.tvLearn, LearnLevelActivity.class).getIntExtra("level_game_quiz", -1));
        assertEquals(2, next(activity, activity.ivPlayGameImage, PlayGameImageActivity.class).getIntExtra("level_game_quiz", -1));
        assertEquals(2, next(activity, activity.tvPlayGameWord, PlayGameWordsActivity.class).getIntExtra("level_game_quiz", -1));
    }

    @Test
    public void topicShowsItsDetailAndItsImageGameIsTheTopicGame() {
        List<Level> topics = new ArrayList<>();
        // The extras give index 1 and the name Garden, and both match the second entry of this
        // list.
        topics.add(new Level(0, "Kitchen", 0, 0));
        Level topic = new Level(1, "Garden", 7, 0);
        // setNumber(10) gives "10 words". The "1m 10s" shown is 70 seconds, which is 10 times the
        // 7 passed to the constructor.
        topic.setNumber(10);
        topics.add(topic);
        Hawk.put("list_level_my_vocab", topics);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelSelectedActivity.class)
                .putExtra("level_game_quiz", 1).putExtra("name_level_my_vocab", "Garden");
        LevelSelectedActivity activity = Robolectric.buildActivity(LevelSelectedActivity.class, intent).setup().get();
        assertEquals("Garden", activity.txtLevelTitle.getText().toString());
        // A topic has no level number, so the level label is hidden.
        assertEquals(View.GONE, activity.txtLevel.getVisibility());
        assertEquals("10 words", activity.tvNumberWords.getText().toString());
        assertEquals("1m 10s", activity.tvTime.getText().toString());

        // Learn and the word game of a topic are followed in MyVocabTopicActivityTest and
        // MyVocabActivityTest.
        assertEquals(1, next(activity, activity.ivPlayGameImage, PlayGameMyVocabActivity.class).getIntExtra("level_game_quiz", -1));
    }
}
