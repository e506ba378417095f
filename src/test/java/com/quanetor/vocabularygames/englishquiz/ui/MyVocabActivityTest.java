/*
 * Checks the list of my-vocab topics by writing topics straight into Hawk in the layout the screen
 * reads. That layout is a list of Level under KEY_LIST_LEVEL_MY_VOCAB, plus a date string and a
 * word list stored under keys built from each topic's name. The screen is then built, and its
 * rows, add dialog, guide link and play buttons are judged by the intents, toasts and Hawk values
 * they produce. storeTopic, waitASecond and text are package statics that MyVocabTopicActivityTest
 * imports.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MyVocabActivityTest {

    /** Stores a topic as the add dialog and the search screen leave it; words are word/translation pairs. */
    static void storeTopic(int id, String name, String date, String... pairs) {
        // The empty default lets the first call start a new list; each call appends and writes the
        // whole list back, so two calls with one name leave two levels of that name.
        List<Level> levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
        // The word count is half the strings, so "Cat","Chat","Dog","Chien" gives 2.
        levels.add(new Level(id, name, 0, pairs.length / 2));
        Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, levels);
        // Date and words are keyed by the topic name, not its id, which is why a rename has to
        // move them.
        Hawk.put(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + name, date);
        List<Vocabulary> words = new ArrayList<>();
        // Steps two strings at a time, so the example above stores Cat→Chat and Dog→Chien, each
        // with a null third field.
        for (int i = 0; i < pairs.length; i += 2) {
            words.add(new Vocabulary(pairs[i], pairs[i + 1], null));
        }
        Hawk.put(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + name, words);
    }

    /** Runs delayed posts and moves the clock past the screens' one-second tap filters. */
    static void waitASecond() {
        // 1100 ms rather than exactly 1000 puts the clock clearly past a one-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(MyVocabActivity activity, int position) {
        // Draining the looper first lets the adapter's layout run, so the holder at that position
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyLevel.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeCardOpensTheTopicsWithCountsDatesAndGuide() {
        storeTopic(0, "Pets", "01/02/2024", "Cat", "Chat", "Dog", "Chien");
        Hawk.put("is_first_open", true);
        // Home is built without the splash, so clearNextStartedActivities drops whatever it
        // started during setup and the next intent read is the card's.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        waitASecond();
        main.recyTypeLearn.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVocabActivity.class.getName(), next.getComponent().getClassName());

        MyVocabActivity list = Robolectric.buildActivity(MyVocabActivity.class, next).setup().get();
        View row = row(list, 0);
        // The count reads "<n> words" from the level's number, and the date is the stored string
        // shown as is.
        assertEquals("Pets", text(row, R.id.tvNameLevel));
        assertEquals("2 words", text(row, R.id.tvNumberWords));
        assertEquals("01/02/2024", text(row, R.id.tvDatesCreate));

        // relaViewMore opens GuideActivity with GUIDE_MY_VOCAB as its type.
        list.relaViewMore.performClick();
        Intent guide = shadowOf(list).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(AppConstants.GUIDE_MY_VOCAB, guide.getIntExtra("type_guide", -1));
    }

    @Test
    public void addTopicRefusesBlankAndExistingNamesAndKeepsDateUnderTheName() {
        // The controller is kept so the list can be paused and resumed after the new topic's
        // screen opens.
        ActivityController<MyVocabActivity> controller = Robolectric.buildActivity(MyVocabActivity.class).setup();
        MyVocabActivity list = controller.get();
        list.tvAddTopic.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bk)).setText("   ");
        // A name of only spaces counts as blank: toast bf appears and the dialog stays open.
        dialog.findViewById(R.id.aj).performClick();
        assertEquals(list.getString(R.string.bf), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.bk)).setText("Pets");
        // A new name closes the dialog and opens MyVocabTopicActivity, passing the name rather
        // than an id.
        dialog.findViewById(R.id.aj).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyVocabTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Pets", next.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));

        // Back on the list: the new empty topic is shown with today's date.
        controller.pause().resume();
        // The topic appears only after pause and resume, so the list is read again on resume.
        View row = row(list, 0);
        // The date is written as MM/dd/yyyy, in the same form as the seeded "01/02/2024".
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertEquals("Pets", text(row, R.id.tvNameLevel));
        assertEquals("0 words", text(row, R.id.tvNumberWords));
        assertEquals(today, text(row, R.id.tvDatesCreate));
        assertEquals(today, Hawk.get(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + "Pets"));

        list.tvAddTopic.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.bk)).setText("Pets");
        again.findViewById(R.id.aj).performClick();
        // A name already in use is refused with toast c9, the dialog stays open, and the stored
        // list still holds one level with id 0.
        assertEquals(list.getString(R.string.c9), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(1, Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>()).size());
        assertEquals(0, Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>()).get(0).getLevel());
    }

    @Test
    public void newTopicAfterADeleteTakesAnIdNoOtherTopicHas() {
        // What is left after topic 0 of three was deleted.
        storeTopic(1, "Weather", "01/02/2024");
        storeTopic(2, "Travel", "01/03/2024");
        MyVocabActivity list = Robolectric.buildActivity(MyVocabActivity.class).setup().get();
        list.tvAddTopic.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bk)).setText("Kitchen");
        dialog.findViewById(R.id.aj).performClick();
        // The remaining ids are 1 and 2, so using the list size, 2, would clash with Travel; the
        // expected 3 is one past the largest id.
        List<Level> topics = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB);
        assertEquals("Kitchen", topics.get(2).getName());
        assertEquals(3, topics.get(2).getLevel());
    }

    @Test
    public void playNeedsThreeWordsThenReachesTheGame() {
        storeTopic(0, "Pets", "01/02/2024", "Cat", "Chat", "Dog", "Chien");
        storeTopic(1, "Food", "01/03/2024", "Apple", "Pomme", "Bread", "Pain", "Milk", "Lait");
        MyVocabActivity list = Robolectric.buildActivity(MyVocabActivity.class).setup().get();
        waitASecond();
        // Pets has 2 words, below the three needed, so play shows not_enough_words and opens the
        // topic screen instead.
        row(list, 0).findViewById(R.id.tvPlay).performClick();
        assertEquals(list.getString(R.string.not_enough_words), ShadowToast.getTextOfLatestToast());
        Intent topic = shadowOf(list).getNextStartedActivity();
        assertEquals(MyVocabTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("Pets", topic.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));

        waitASecond();
        // Food has 3 words and opens LevelSelectedActivity with its id 1 and its name; waitASecond
        // before each tap clears the tap filter.
        row(list, 1).findViewById(R.id.tvPlay).performClick();
        Intent selected = shadowOf(list).getNextStartedActivity();
        assertEquals(LevelSelectedActivity.class.getName(), selected.getComponent().getClassName());
        assertEquals(1, selected.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, -1));
        assertEquals("Food", selected.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));

        LevelSelectedActivity level = Robolectric.buildActivity(LevelSelectedActivity.class, selected).setup().get();
        waitASecond();
        // From the level screen, tvPlayGameWord leads to PlayGameMyVocabActivity with the same id.
        level.tvPlayGameWord.performClick();
        Intent game = shadowOf(level).getNextStartedActivity();
        assertEquals(PlayGameMyVocabActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, -1));
    }
}
