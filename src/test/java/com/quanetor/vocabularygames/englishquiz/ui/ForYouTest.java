package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.row;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class ForYouTest {

    static Level level(String json) {
        return new Gson().fromJson(json, Level.class);
    }

    static Intent tapRow(MainActivity main, int position, Class<?> expected) {
        tap(row(main.recyLevelLearn, position));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachPlayTypeOpensItsLevelScreen() {
        FileUtil.addLevelPlaying(new LevelPlay(level("{\"level\":1,\"name\":\"Animals\",\"number\":6}"), 0));
        FileUtil.addLevelPlaying(new LevelPlay(level("{\"level\":2,\"name\":\"Colours\",\"number\":6}"), 1));
        FileUtil.addLevelPlaying(new LevelPlay(level("{\"level\":1,\"name\":\"Garden\",\"number\":4}"), 2));
        FileUtil.addLevelPlaying(new LevelPlay(level("{\"level\":52,\"name\":\"Weather\",\"number\":6,"
                + "\"link\":\"https://www.youtube.com/watch?v=Wq7dRn2Lx5A\"}"), 3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Newest first.
        View video = row(main.recyLevelLearn, 0);
        assertEquals("Weather", ((TextView) video.findViewById(R.id.kc)).getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.k8).getVisibility());
        assertEquals("00:42 s", ((TextView) video.findViewById(R.id.kw)).getText().toString());
        assertEquals(52, tapRow(main, 0, LevelSelectedVideoActivity.class).getIntExtra("level_game_quiz", -1));

        Intent topic = tapRow(main, 1, LevelSelectedActivity.class);
        assertEquals(1, topic.getIntExtra("level_game_quiz", -1));
        assertEquals("Garden", topic.getStringExtra("name_level_my_vocab"));

        assertEquals(View.VISIBLE, row(main.recyLevelLearn, 2).findViewById(R.id.k8).getVisibility());
        Intent image = tapRow(main, 2, LevelSelectedActivity.class);
        assertEquals(2, image.getIntExtra("level_game_quiz", -1));
        assertNull(image.getStringExtra("name_level_my_vocab"));
        Intent words = tapRow(main, 3, LevelSelectedActivity.class);
        assertEquals(1, words.getIntExtra("level_game_quiz", -1));
        assertNull(words.getStringExtra("name_level_my_vocab"));
    }
}
