/*
 * Robolectric tests for the my-vocabulary game, whose topics and words come from Hawk instead of
 * level files. setUp stores three topics and fills the words map. The helpers use that map to turn
 * the question word on screen into its translation and sound, so they find the correct cell and
 * the expected audio without reading the activity's fields. Each test opens a topic through the
 * level-detail intent, then answers, misses or quits. It checks the result dialog, the star keys
 * built from the topic name, the sounds played and the intents started.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.GameSupport.idle;
import static com.quanetor.vocabularygames.englishquiz.ui.GameSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.QuitGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConstants;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class PlayGameMyVocabTest {

    private ActivityController<PlayGameMyVocabActivity> controller;
    private PlayGameMyVocabActivity game;
    /**
     * Every stored word, keyed by its English text; if two topics held the same text, only the
     * last one stored would be kept.
     */
    private final Map<String, Vocabulary> words = new HashMap<>();
    private String dogSound;

    /**
     * Three topics as the my-vocabulary screens store them: "Pets" with words looked up on the
     * server (sound URLs) and one with a sound file, "Food", and "Sky" with one word, too few to play.
     */
    @Before
    public void setUp() throws Exception {
        GameSupport.freshPlayers();
        TestSupport.startServer();
        GameSupport.unpack(1);
        // Dog's sound is a file from the unpacked level 1 while the other words use test-server
        // URLs, so both kinds of source get played.
        dogSound = FileUtil.getDataQuizDirectory(RuntimeEnvironment.getApplication()) + "/level1/sounds/dog.ogg";
        // Pets holds 4 words, Food 3 and Sky 1. Clicking next moves from Pets to Food, and from
        // Food to Sky.
        Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, Arrays.asList(
                new Level(0, "Pets", 0, 4), new Level(1, "Food", 10, 3), new Level(2, "Sky", 20, 1)));
        store("Pets", new Vocabulary("Cat", "Chat", audio("cat")), new Vocabulary("Dog", "Chien", dogSound),
                new Vocabulary("Bird", "Oiseau", audio("bird")), new Vocabulary("Fish", "Poisson", audio("fish")));
        store("Food", new Vocabulary("Apple", "Pomme", audio("apple")), new Vocabulary("Bread", "Pain", audio("bread")),
                new Vocabulary("Milk", "Lait", audio("milk")));
        store("Sky", new Vocabulary("Sun", "Soleil", audio("sun")));
    }

    private static String audio(String word) {
        // Builds a test-server URL from the quiz.server system property, so "cat" ends in
        // /audio/cat.ogg.
        return System.getProperty("quiz.server") + "/audio/" + word + ".ogg";
    }

    private void store(String topic, Vocabulary... list) {
        Hawk.put(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topic, Arrays.asList(list));
        for (Vocabulary word : list) {
            words.put(word.getVocabulary(), word);
        }
    }

    /** The topic from the level-detail screen in my-vocabulary mode. */
    private void open(int topic, String name) {
        // The topic is passed both as a number and as its name.
        Intent levelScreen = new Intent(RuntimeEnvironment.getApplication(), LevelSelectedActivity.class)
                .putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, topic)
                .putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, name);
        Intent play = GameSupport.playFromLevelScreen(levelScreen, true);
        assertEquals(PlayGameMyVocabActivity.class.getName(), play.getComponent().getClassName());
        controller = Robolectric.buildActivity(PlayGameMyVocabActivity.class, play).setup();
        game = controller.get();
        idle(1500);
    }

    /** The cell showing (or not showing) the question word's translation. */
    private int cell(boolean correct) {
        // Finds the question's translation, so Dog gives Chien. It returns the first cell whose
        // txtResult equals that translation, or with false the first that does not, and throws
        // AssertionError when no cell matches.
        String translation = words.get(game.txtTitleQuestion.getText().toString()).getTranslate();
        for (int i = 0; i < game.gridViewGuide.getChildCount(); i++) {
            TextView text = game.gridViewGuide.getChildAt(i).findViewById(R.id.txtResult);
            if (text.getText().toString().equals(translation) == correct) {
                return i;
            }
        }
        throw new AssertionError("no such cell");
    }

    private View tap(int pos) {
        // Returns the tapped child so that callers can check the mark drawn on it.
        return GameSupport.tap(game.gridViewGuide, pos);
    }

    /**
     * count is the topic's word count, so Pets shows 1/4 through 4/4. Each question's sound must
     * already be in played before the tap.
     */
    private void winRound(int count) throws Exception {
        for (int round = 1; round <= count; round++) {
            assertEquals(round + "/" + count, game.tvProgress.getText().toString());
            Vocabulary word = words.get(game.txtTitleQuestion.getText().toString());
            assertTrue(GameSupport.played.contains(DataSource.toDataSource(word.getSound())));
            View cell = tap(cell(true));
            assertEquals(R.drawable.dt, shown(cell.findViewById(R.id.dl)));
            idle(1500);
        }
    }

    @Test
    public void wholeRoundWinsThreeStarsThenNextTopic() throws Exception {
        open(0, "Pets");
        assertEquals("Pets", game.tvTitle.getText().toString());
        // My-vocabulary games record type 2.
        assertEquals(2, (int) Hawk.get(AppConstants.KEY_TYPE_PLAYING));
        winRound(4);
        // Dog's local file must be among the sounds played, alongside the server URLs.
        assertTrue(GameSupport.played.contains(DataSource.toDataSource(dogSound)));

        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(R.drawable.dy, shown(result.findViewById(R.id.dr)));
        // Stars are stored under a key built from the topic name: 3 for Pets here.
        assertEquals(3, (int) Hawk.get("level_learn_star_my_vocab_level_Pets"));

        // df moves on to Food in place, and Food becomes the last played entry with type 2.
        result.findViewById(R.id.df).performClick();
        assertFalse(result.isShowing());
        idle(1500);
        assertEquals("Food", game.tvTitle.getText().toString());
        List<LevelPlay> playing = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING);
        assertEquals("Food", playing.get(playing.size() - 1).getLevel().getName());
        assertEquals(2, playing.get(playing.size() - 1).getType());
        winRound(3);
        assertEquals(3, (int) Hawk.get("level_learn_star_my_vocab_level_Food"));

        ((PassGameDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.df).performClick();
        // Sky has only one word, so df shows the three-word toast, opens MyVocabTopicActivity for
        // Sky and finishes the game.
        assertEquals("A topic needs at least 3 words to play", ShadowToast.getTextOfLatestToast());
        Intent topic = shadowOf(game).getNextStartedActivity();
        assertEquals(MyVocabTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("Sky", topic.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB));
        assertTrue(game.isFinishing());
        controller.destroy();
        // Sky was not played: the last played topic is still Food.
        playing = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING);
        assertEquals("Food", playing.get(playing.size() - 1).getLevel().getName());
        assertEquals(1, (int) Hawk.get(AppConstants.KEY_LEVEL_PLAY_FINAL));
    }

    @Test
    public void threeMistakesLoseWithNoStarsThenReplayAndHome() throws Exception {
        open(0, "Pets");
        // The quit dialog freezes the timer, so left is unchanged after 2 s. Clicking ag closes
        // the dialog, and one more second takes the timer to left - 1.
        int left = game.progressTime.getProgress();
        game.ivBack.performClick();
        QuitGameDialog quit = (QuitGameDialog) ShadowDialog.getLatestDialog();
        idle(2000);
        assertEquals(left, game.progressTime.getProgress());
        quit.findViewById(R.id.ag).performClick();
        assertFalse(quit.isShowing());
        idle(1000);
        assertEquals(left - 1, game.progressTime.getProgress());

        // Three wrong taps end the round, and each marks its cell with ds. Afterwards df is GONE
        // and Pets stores 0 stars.
        for (int i = 0; i < 3; i++) {
            View cell = tap(cell(false));
            assertEquals(R.drawable.ds, shown(cell.findViewById(R.id.dl)));
            idle(1000);
        }
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(View.GONE, result.findViewById(R.id.df).getVisibility());
        assertEquals(0, (int) Hawk.get("level_learn_star_my_vocab_level_Pets"));

        // di replays Pets from 1/4, with the first star back to co.
        result.findViewById(R.id.di).performClick();
        idle(1500);
        assertEquals("1/4", game.tvProgress.getText().toString());
        assertEquals(R.drawable.co, shadowOf(game.ivStar1.getDrawable()).getCreatedFromResId());
        GameSupport.played.clear();
        // The speaker must replay the current question's sound, and after 100 ms that sound must
        // be get(0).
        game.ivSpeark.performClick();
        idle(100);
        Vocabulary word = words.get(game.txtTitleQuestion.getText().toString());
        assertEquals(DataSource.toDataSource(word.getSound()), GameSupport.played.get(0));

        // After a second loss, clicking d2 must start MainActivity and finish the game.
        for (int i = 0; i < 3; i++) {
            tap(cell(false));
            idle(1000);
        }
        ((PassGameDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.d2).performClick();
        idle(500);
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void aSoundThatCannotBeSetIsSkipped() throws Exception {
        // Players act as on a device, where preparing one with no source throws; Cat's is refused.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        // Setting Cat's source throws IOException. The game must still take the answer, reach 2/4
        // and play the next word's sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio("cat")), new IOException("no such file"));
        try {
            open(0, "Pets");
            assertEquals("Cat", game.txtTitleQuestion.getText().toString());
            tap(cell(true));
            idle(1500);
            assertEquals("2/4", game.tvProgress.getText().toString());
            Vocabulary next = words.get(game.txtTitleQuestion.getText().toString());
            assertTrue(GameSupport.played.contains(DataSource.toDataSource(next.getSound())));
        } finally {
            // The property is JVM-wide, so it is cleared even when an assertion fails, keeping it
            // out of later tests.
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }
}
