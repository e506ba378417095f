/*
 * Checks the screen for one my-vocab topic, opened by name, against what it writes to Hawk. Topics
 * are seeded with MyVocabActivityTest.storeTopic, and word deletes, rename, topic delete, add-word
 * and play are driven through the screen's buttons and confirmation dialogs. words and onlyLevel
 * read Hawk directly, so they see what the screen stored rather than what it displays. The last
 * test follows play into LevelSelectedActivity and back into a second, read-only copy of this
 * screen.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.MyVocabActivityTest.storeTopic;
import static com.quanetor.vocabularygames.englishquiz.ui.MyVocabActivityTest.text;
import static com.quanetor.vocabularygames.englishquiz.ui.MyVocabActivityTest.waitASecond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MyVocabTopicActivityTest {

    private static MyVocabTopicActivity open(String name) {
        // Only the topic name is passed; no id extra is set.
        Intent intent = new Intent().putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, name);
        return Robolectric.buildActivity(MyVocabTopicActivity.class, intent).setup().get();
    }

    private static View row(MyVocabTopicActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyVocabularyToMyVocab.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Vocabulary> words(String name) {
        // The empty default makes a removed key read as an empty list, so tests that must tell
        // removal apart use Hawk.contains.
        return Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + name, new ArrayList<Vocabulary>());
    }

    private static Level onlyLevel() {
        List<Level> levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
        // Requiring exactly one level makes a rename or delete that appended a level instead of
        // changing it fail here.
        assertEquals(1, levels.size());
        return levels.get(0);
    }

    private static void deleteFirstWord(MyVocabTopicActivity topic) {
        waitASecond();
        row(topic, 0).findViewById(R.id.ivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete goes through a confirmation dialog, and the word is removed only once aj is
        // tapped.
        assertEquals(topic.getString(R.string.delete_word_confirm), ((TextView) dialog.findViewById(R.id.js)).getText().toString());
        dialog.findViewById(R.id.aj).performClick();
    }

    @Test
    public void showsTheWordsAndADeletedWordStaysDeleted() {
        storeTopic(0, "Pets", "01/02/2024", "Cat", "Chat", "Dog", "Chien", "Bird", "Oiseau");
        MyVocabTopicActivity topic = open("Pets");
        assertEquals("Pets", topic.tvTitleMyVocab.getText().toString());
        // Three pairs show as "3 words"; row 0 shows Cat with its translation Chat.
        assertEquals("3 words", topic.tvNumWordsMyVocab.getText().toString());
        assertEquals("Cat", text(row(topic, 0), R.id.tvEng));
        assertEquals("Chat", text(row(topic, 0), R.id.tvEngSub));

        deleteFirstWord(topic);
        // After deleting Cat, the stored list starts at Dog, the level's number drops from 3 to 2
        // and the header follows. A freshly opened screen also starts at Dog, so the delete
        // reached storage and not only the view.
        assertEquals(2, words("Pets").size());
        assertEquals("Dog", words("Pets").get(0).getVocabulary());
        assertEquals(2, onlyLevel().getNumber());
        assertEquals("2 words", topic.tvNumWordsMyVocab.getText().toString());
        assertEquals("Dog", text(row(open("Pets"), 0), R.id.tvEng));
    }

    @Test
    public void renameKeepsWordsAndDateUnderTheNewName() {
        storeTopic(0, "Pets", "01/02/2024", "Cat", "Chat", "Dog", "Chien");
        MyVocabTopicActivity topic = open("Pets");
        topic.ivEdit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.bk);
        // The rename dialog opens filled with the current name.
        assertEquals("Pets", name.getText().toString());
        name.setText("Animals");
        dialog.findViewById(R.id.aj).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Animals", topic.tvTitleMyVocab.getText().toString());
        // The level keeps its single entry under the new name, while its date and words move to
        // keys under Animals and both Pets keys are removed.
        assertEquals("Animals", onlyLevel().getName());
        assertEquals("01/02/2024", Hawk.get(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + "Animals"));
        assertEquals(2, words("Animals").size());
        assertFalse(Hawk.contains(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + "Pets"));
        assertFalse(Hawk.contains(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + "Pets"));

        // A word deleted after the rename is removed under the new name.
        deleteFirstWord(topic);
        assertEquals(1, words("Animals").size());
        assertFalse(Hawk.contains(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + "Pets"));
        // The count text stays "<n> words" even for a single word.
        assertEquals("1 words", topic.tvNumWordsMyVocab.getText().toString());
    }

    @Test
    public void deleteTopicRemovesItsLevelWordsAndDate() {
        storeTopic(0, "Pets", "01/02/2024", "Cat", "Chat");
        MyVocabTopicActivity topic = open("Pets");
        topic.ivDelete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Deleting the topic asks for confirmation with text b7.
        assertEquals(topic.getString(R.string.b7), ((TextView) dialog.findViewById(R.id.js)).getText().toString());
        dialog.findViewById(R.id.aj).performClick();

        // Confirming finishes the screen and empties the level list, and no date, words or
        // PREFIX_LEVEL_LEARN_STAR_MY_VOCAB key remains for Pets.
        assertTrue(topic.isFinishing());
        assertTrue(Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>()).isEmpty());
        assertFalse(Hawk.contains(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + "Pets"));
        assertFalse(Hawk.contains(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + "Pets"));
        assertFalse(Hawk.contains(AppConstants.PREFIX_LEVEL_LEARN_STAR_MY_VOCAB + "Pets"));
    }

    @Test
    public void addWordOpensTheSearchForThisTopic() {
        storeTopic(0, "Pets", "01/02/2024");
        MyVocabTopicActivity topic = open("Pets");
        // relaAddWord opens SearchWordActivity for this topic's name.
        topic.relaAddWord.performClick();
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(SearchWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Pets", next.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));
    }

    @Test
    public void playNeedsThreeWordsAndTheLearnViewPlaysStraightAway() {
        storeTopic(0, "Pets", "01/02/2024", "Cat", "Chat", "Dog", "Chien");
        MyVocabTopicActivity topic = open("Pets");
        topic.relaPlayGameMyVocab.performClick();
        // With two words, play shows toast ct and starts nothing, which assertNull confirms.
        assertEquals(topic.getString(R.string.ct), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topic).getNextStartedActivity());

        // A third word is written to Hawk while the screen is open, and the next tap succeeds, so
        // the check reads the stored list at tap time.
        List<Vocabulary> three = words("Pets");
        three.add(new Vocabulary("Bird", "Oiseau", null));
        Hawk.put(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + "Pets", three);
        topic.relaPlayGameMyVocab.performClick();
        Intent selected = shadowOf(topic).getNextStartedActivity();
        assertEquals(LevelSelectedActivity.class.getName(), selected.getComponent().getClassName());
        // Play opens LevelSelectedActivity with the topic's id 0 and its name.
        assertEquals(0, selected.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, -1));
        assertEquals("Pets", selected.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));

        // The level screen's learn button opens the topic read-only; its play goes to the game.
        LevelSelectedActivity level = Robolectric.buildActivity(LevelSelectedActivity.class, selected).setup().get();
        waitASecond();
        level.tvLearn.performClick();
        Intent learn = shadowOf(level).getNextStartedActivity();
        MyVocabTopicActivity readOnly = Robolectric.buildActivity(MyVocabTopicActivity.class, learn).setup().get();
        // Opened from tvLearn, the screen hides add, edit, delete and each row's delete. Its play
        // goes straight to PlayGameMyVocabActivity with id 0 and Pets, skipping
        // LevelSelectedActivity.
        assertEquals(View.GONE, readOnly.relaAddWord.getVisibility());
        assertEquals(View.GONE, readOnly.ivEdit.getVisibility());
        assertEquals(View.GONE, readOnly.ivDelete.getVisibility());
        assertEquals(View.GONE, row(readOnly, 0).findViewById(R.id.ivDelete).getVisibility());
        readOnly.relaPlayGameMyVocab.performClick();
        Intent game = shadowOf(readOnly).getNextStartedActivity();
        assertEquals(PlayGameMyVocabActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(0, game.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, -1));
        assertEquals("Pets", game.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));
    }
}
