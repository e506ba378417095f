/*
 * Robolectric tests for the word quiz, which mirrors the picture test with the roles swapped: the
 * question is an image in ivTitle and the grid cells hold capitalised words. setUp resets the
 * players, stores the server level list and unpacks only level 1. Each test opens level 1 from the
 * word button, drives it with cell and tap and advances the clock with idle. It then checks the
 * result dialog, the Hawk values and the intents started; the download test ends by playing and
 * scoring level 2.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.GameSupport.field;
import static com.quanetor.vocabularygames.englishquiz.ui.GameSupport.idle;
import static com.quanetor.vocabularygames.englishquiz.ui.GameSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.DownloadLevelDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.QuitGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConstants;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class PlayGameWordsTest {

    private ActivityController<PlayGameWordsActivity> controller;
    private PlayGameWordsActivity game;

    @Before
    public void setUp() throws Exception {
        GameSupport.freshPlayers();
        GameSupport.storeServerLevels();
        GameSupport.unpack(1);
    }

    /** Level 1 from the level-detail screen's word button. */
    private void open() {
        Intent levelScreen = new Intent(RuntimeEnvironment.getApplication(), LevelSelectedActivity.class)
                .putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);
        // false asks for the word button's intent; the next assertion checks that it leads to this
        // activity.
        Intent play = GameSupport.playFromLevelScreen(levelScreen, false);
        assertEquals(PlayGameWordsActivity.class.getName(), play.getComponent().getClassName());
        controller = Robolectric.buildActivity(PlayGameWordsActivity.class, play).setup();
        game = controller.get();
        idle(1500);
    }

    private int cell(boolean correct) throws Exception {
        // Finds the cell whose word is the correctWord field, or with false one that is not,
        // searching the gridVocabularies list.
        return GameSupport.cell(game, "gridVocabularies", "correctWord", correct);
    }

    private View tap(int pos) {
        return GameSupport.tap(game.gridViewGuide, pos);
    }

    /**
     * level picks the folder the question image must come from. The six rounds show 1/6 through
     * 6/6, each with as many grid children as gridVocabularies entries.
     */
    private void winRound(int level) throws Exception {
        for (int round = 1; round <= 6; round++) {
            List<Vocabulary> choices = field(game, "gridVocabularies");
            assertEquals(round + "/6", game.tvProgress.getText().toString());
            assertEquals(choices.size(), game.gridViewGuide.getChildCount());
            String answer = field(game, "correctWord");
            // The question image is the answer's .png in this level's images folder.
            assertEquals(FileUtil.getDataQuizDirectory(game) + "/level" + level + "/images/" + answer + ".png",
                    shown(game.ivTitle));
            int pos = cell(true);
            TextView word = game.gridViewGuide.getChildAt(pos).findViewById(R.id.txtResult);
            // The correct cell shows the answer with its first letter upper-cased, so "dog"
            // appears as "Dog".
            assertEquals(Character.toUpperCase(answer.charAt(0)) + answer.substring(1), word.getText().toString());
            View cell = tap(pos);
            // A correct tap marks its cell with ic_answer_correct.
            assertEquals(R.drawable.ic_answer_correct, shown(cell.findViewById(R.id.iv_word)));
            idle(1500);
        }
    }

    @Test
    public void wholeRoundWinsThreeStarsAndGoesHome() throws Exception {
        open();
        assertEquals("Animals", game.tvTitle.getText().toString());
        // The word game records type 0.
        assertEquals(0, (int) Hawk.get(AppConstants.KEY_TYPE_PLAYING));
        winRound(1);

        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Completed!", ((TextView) result.findViewById(R.id.jo)).getText().toString());
        assertEquals(R.drawable.dy, shown(result.findViewById(R.id.dr)));
        // 3 is stored for level 1, and 0 is written for level 2 only because the round was won.
        assertEquals(3, (int) Hawk.get("RESULT_QUIZ_1"));
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_2"));

        result.findViewById(R.id.d2).performClick();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(game.isFinishing());
        // After the destroy, the last played entry must be Animals with type 0.
        controller.destroy();
        assertEquals(1, (int) Hawk.get(AppConstants.KEY_LEVEL_PLAY_FINAL));
        List<LevelPlay> playing = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING);
        assertEquals("Animals", playing.get(playing.size() - 1).getLevel().getName());
        assertEquals(0, playing.get(playing.size() - 1).getType());
    }

    @Test
    public void threeMistakesLoseWithNoStarsThenReplay() throws Exception {
        open();
        // Three wrong taps end the round, each marking its cell with ic_answer_wrong; the first
        // star then shows ic_star_off.
        for (int i = 0; i < 3; i++) {
            View cell = tap(cell(false));
            assertEquals(R.drawable.ic_answer_wrong, shown(cell.findViewById(R.id.iv_word)));
            idle(1000);
        }
        assertEquals(R.drawable.ic_star_off, shadowOf(game.ivStar1.getDrawable()).getCreatedFromResId());
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Failed!", ((TextView) result.findViewById(R.id.jo)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.df).getVisibility());
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_1"));
        // A loss writes nothing for level 2, so Hawk returns the -1 default.
        assertEquals(-1, (int) Hawk.get("RESULT_QUIZ_2", -1));

        // di restarts the level at once: the clock reads 00:42 before any time passes, and after
        // 1.5 s the round shows 1/6 with ic_star_on.
        result.findViewById(R.id.di).performClick();
        assertFalse(result.isShowing());
        assertEquals("00:42", game.tvTime.getText().toString());
        idle(1500);
        assertEquals("1/6", game.tvProgress.getText().toString());
        assertEquals(R.drawable.ic_star_on, shadowOf(game.ivStar1.getDrawable()).getCreatedFromResId());
        tap(cell(true));
        idle(1500);
        assertEquals("2/6", game.tvProgress.getText().toString());
    }

    @Test
    public void timerSpeakerAndQuit() throws Exception {
        // Difficulty 5 gives a timer maximum of 30.
        Hawk.put(AppConstants.KEY_TIME_DIFFICULTY, 5);
        open();
        assertEquals(30, game.progressTime.getMax());
        int left = game.progressTime.getProgress();

        String answer = field(game, "correctWord");
        String sound = FileUtil.getDataQuizDirectory(game) + "/level1/sounds/" + answer + ".ogg";
        GameSupport.played.clear();
        // played was cleared, so get(0) must be the answer's .ogg from level 1's sounds folder.
        game.ivSpeark.performClick();
        assertEquals(DataSource.toDataSource(sound), GameSupport.played.get(0));

        // The quit dialog holds the timer at left for 3 s. After ag, one second takes it to left -
        // 1, and the text shows two digits, so 14 reads 00:14.
        game.ivBack.performClick();
        QuitGameDialog quit = (QuitGameDialog) ShadowDialog.getLatestDialog();
        idle(3000);
        assertEquals(left, game.progressTime.getProgress());
        quit.findViewById(R.id.ag).performClick();
        idle(1000);
        assertEquals(left - 1, game.progressTime.getProgress());
        assertEquals(String.format("00:%02d", left - 1), game.tvTime.getText().toString());

        // left - 1 seconds remain, so idling for left + 1 seconds runs the time out and stores 0
        // stars.
        idle((left + 1) * 1000);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_1"));

        // Back still opens the quit dialog while the result dialog shows, and aj finishes the
        // game.
        game.onBackPressed();
        ((QuitGameDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.aj).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void nextDownloadsAMissingLevelAfterADeclinedAndAFailedOne() throws Exception {
        open();
        winRound(1);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        result.findViewById(R.id.df).performClick();
        // Level 2 is not unpacked, so df asks first. Clicking ag declines, leaving the result
        // dialog up with no activity started.
        DownloadLevelDialog ask = (DownloadLevelDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ag).performClick();
        assertFalse(ask.isShowing());
        assertTrue(result.isShowing());
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        // Declined, then a download that fails: replay plays and scores level 1 again.
        File blocker = GameSupport.blockDownload(2);
        // The blocked download must end in the failure toast; the blocker is then deleted so the
        // next attempt can succeed.
        GameSupport.nextAndAcceptDownload(game, result);
        TestSupport.waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        blocker.delete();
        // Replaying after the failed download plays Animals again. Winning again keeps level 2 at
        // 0 and leaves level 3 unset.
        result.findViewById(R.id.di).performClick();
        idle(1500);
        assertEquals("Animals", game.tvTitle.getText().toString());
        winRound(1);
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_2"));
        assertNull(Hawk.get("RESULT_QUIZ_3"));

        result = (PassGameDialog) ShadowDialog.getLatestDialog();
        // This time the download succeeds: the title turns to Colours, the result dialog closes
        // and level2/results.json exists.
        GameSupport.nextAndAcceptDownload(game, result);

        TestSupport.waitUntil(() -> "Colours".equals(game.tvTitle.getText().toString()));
        assertFalse(result.isShowing());
        assertTrue(new File(FileUtil.getDataQuizDirectory(game) + "/level2/results.json").exists());
        idle(1500);
        // Question images must now come from the level2 folder, and a flawless round stores 3 for
        // level 2.
        winRound(2);
        assertEquals(3, (int) Hawk.get("RESULT_QUIZ_2"));
    }
}
