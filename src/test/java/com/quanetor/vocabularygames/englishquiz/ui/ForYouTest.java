/*
 * Seeds one played my-vocabulary topic through FileUtil.addLevelPlaying before the home screen is
 * built. It then checks the topic's row in the learn list and the intent that tapping the row
 * starts. The row and tap helpers come from LevelVocabTest.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.row;
import static com.quanetor.vocabularygames.englishquiz.ui.LevelVocabTest.tap;
import static org.junit.Assert.assertEquals;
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

/** The "for you" row of a my-vocabulary topic; MainTest covers the quiz and video rows. */
@RunWith(RobolectricTestRunner.class)
public class ForYouTest {

    @Test
    public void topicRowOpensTheLevelScreenWithTheTopicName() {
        // The topic is level 1, "Garden", with number 4; the LevelPlay pairs it with 2.
        Level garden = new Gson().fromJson("{\"level\":1,\"name\":\"Garden\",\"number\":4}", Level.class);
        FileUtil.addLevelPlaying(new LevelPlay(garden, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View topic = row(main.recyLevelLearn, 0);
        assertEquals("Garden", ((TextView) topic.findViewById(R.id.kc)).getText().toString());
        assertEquals(View.GONE, topic.findViewById(R.id.k8).getVisibility());
        // The row's time text must read exactly "00:28 s" for this seeded topic.
        assertEquals("00:28 s", ((TextView) topic.findViewById(R.id.kw)).getText().toString());
        tap(topic);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelSelectedActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the topic's level number under level_game_quiz and its name under
        // name_level_my_vocab.
        assertEquals(1, intent.getIntExtra("level_game_quiz", -1));
        assertEquals("Garden", intent.getStringExtra("name_level_my_vocab"));
    }
}
