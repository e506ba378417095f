/*
 * Robolectric tests that play the picture quiz as a player would. Each test opens level 1 through
 * the level-detail screen's intent, taps grid cells and advances the clock with idle. It then
 * checks the result dialog, the values stored in Hawk and the intents started. setUp resets the
 * players, stores the server level list and unpacks only level 1, so level 2 is missing unless a
 * test unpacks or downloads it. The helpers must run after open, because cell, tap and winRound
 * all read the game field that open sets.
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

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.DownloadLevelDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.ProgressDownloadDialog;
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
public class PlayGameImageTest {

    /**
     * Kept so a test can destroy the activity after it has finished, and then check the values it
     * left in Hawk.
     */
    private ActivityController<PlayGameImageActivity> controller;
    private PlayGameImageActivity game;

    @Before
    public void setUp() throws Exception {
        GameSupport.freshPlayers();
        GameSupport.storeServerLevels();
        // Only level 1 is put on disk here; the download tests depend on level 2 being absent.
        GameSupport.unpack(1);
    }

    /** Level 1 from the level-detail screen's picture button. */
    private void open() {
        Intent levelScreen = new Intent(RuntimeEnvironment.getApplication(), LevelSelectedActivity.class)
                .putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);
        // true asks for the picture button's intent, while the words test passes false; the next
        // assertion checks that this intent really leads to this activity.
        Intent play = GameSupport.playFromLevelScreen(levelScreen, true);
        assertEquals(PlayGameImageActivity.class.getName(), play.getComponent().getClassName());
        // setup takes the activity through create, start and resume; the 1.5 s idle that follows
        // must bring the first question on screen before any test asserts on it.
        controller = Robolectric.buildActivity(PlayGameImageActivity.class, play).setup();
        game = controller.get();
        idle(1500);
    }

    /**
     * Returns the grid position whose entry is the correctAnswer field, or with false one that is
     * not, looked up through the game's choices list.
     */
    private int cell(boolean correct) throws Exception {
        return GameSupport.cell(game, "choices", "correctAnswer", correct);
    }

    private void tap(int pos) {
        // Clicks the item through the grid's item-click path, with the child at pos as the view
        // and 0 as the id, so the game's click handler sees a real-looking tap.
        game.gridView.performItemClick(game.gridView.getChildAt(pos), pos, 0);
    }

    /** Answers all six words; the grid starts with 2 cells and never shrinks. */
    private void winRound(int level) throws Exception {
        // Cell count from the previous round. The first round must show exactly two cells and each
        // later round at least as many as the one before: 2, 2, 3 passes, but 3 then 2 fails.
        int cells = 2;
        for (int round = 1; round <= 6; round++) {
            List<Vocabulary> choices = field(game, "choices");
            assertEquals(round + "/6", game.tvProgress.getText().toString());
            assertEquals(choices.size(), game.gridView.getChildCount());
            assertTrue(round == 1 ? choices.size() == 2 : choices.size() >= cells);
            cells = choices.size();
            String answer = field(game, "correctAnswer");
            // The question title is the answer with its first letter upper-cased, so a
            // correctAnswer of "dog" must read "Dog".
            assertEquals(Character.toUpperCase(answer.charAt(0)) + answer.substring(1),
                    game.txtTitleQuestion.getText().toString());
            int pos = cell(true);
            // The correct cell must show the image file named after the answer in this level's
            // images folder.
            assertEquals(new File(FileUtil.getDataQuizDirectory(game) + "/level" + level + "/images/" + answer + ".png"),
                    shown(game.gridView.getChildAt(pos).findViewById(R.id.ivImage)));
            // A correct tap must start exactly one sound, which is counted through the shared
            // played list.
            int sounds = GameSupport.played.size();
            tap(pos);
            assertEquals(sounds + 1, GameSupport.played.size());
            assertEquals(R.drawable.dt, shown(game.gridView.getChildAt(pos).findViewById(R.id.dl)));
            // The next loop pass expects the following question on screen, so 1.5 s of clock must
            // pass after each tap.
            idle(1500);
        }
    }

    /**
     * Reads the text of the view with this id in a dialog; the cast fails if that view is not a
     * TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void wholeRoundWinsThreeStarsAndGoesHome() throws Exception {
        open();
        assertEquals("Animals", game.txtTitleGame.getText().toString());
        // The picture game records type 1; the words test expects 0 and the my-vocabulary test
        // expects 2.
        assertEquals(1, (int) Hawk.get(AppConstants.KEY_TYPE_PLAYING));
        winRound(1);

        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Level 1", text(result, R.id.lm));
        assertEquals("Completed!", text(result, R.id.jo));
        assertEquals(R.drawable.dy, shown(result.findViewById(R.id.dr)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.df).getVisibility());
        // A flawless round stores 3 for level 1 and writes 0 for level 2, a key that a loss leaves
        // unset.
        assertEquals(3, (int) Hawk.get("RESULT_QUIZ_1"));
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_2"));

        // Clicking d2 must start MainActivity with only FLAG_ACTIVITY_CLEAR_TOP set, and must
        // finish the game.
        result.findViewById(R.id.d2).performClick();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(game.isFinishing());
        // After the destroy, the last entry of the played list must be Animals with type 1.
        controller.destroy();
        assertEquals(1, (int) Hawk.get(AppConstants.KEY_LEVEL_PLAY_FINAL));
        List<LevelPlay> playing = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING);
        assertEquals("Animals", playing.get(playing.size() - 1).getLevel().getName());
        assertEquals(1, playing.get(playing.size() - 1).getType());
    }

    @Test
    public void threeMistakesLoseWithNoStarsThenReplay() throws Exception {
        open();
        // Three wrong taps in a row end the round, and each one marks its cell with ds. Afterwards
        // the first star must show cn and the dialog must read Failed!.
        for (int i = 0; i < 3; i++) {
            int pos = cell(false);
            tap(pos);
            assertEquals(R.drawable.ds, shown(game.gridView.getChildAt(pos).findViewById(R.id.dl)));
            idle(1100);
        }
        assertEquals(R.drawable.cn, shadowOf(game.ivStar1.getDrawable()).getCreatedFromResId());
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Failed!", text(result, R.id.jo));
        assertEquals(R.drawable.dx, shown(result.findViewById(R.id.dp)));
        assertEquals(View.GONE, result.findViewById(R.id.df).getVisibility());
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_1"));
        // A loss writes nothing for level 2, so Hawk returns the -1 default.
        assertEquals(-1, (int) Hawk.get("RESULT_QUIZ_2", -1));

        // di closes the dialog and restarts level 1 at once: the clock reads 00:42 before any time
        // passes, and after 1.5 s the round is back at 1/6 with the first star set to co.
        result.findViewById(R.id.di).performClick();
        assertFalse(result.isShowing());
        assertEquals("00:42", game.txtTime.getText().toString());
        idle(1500);
        assertEquals("1/6", game.tvProgress.getText().toString());
        assertEquals(R.drawable.co, shadowOf(game.ivStar1.getDrawable()).getCreatedFromResId());
        // A correct tap after the replay must still advance to 2/6, so no state from the lost
        // round can block it.
        tap(cell(true));
        idle(1500);
        assertEquals("2/6", game.tvProgress.getText().toString());
    }

    @Test
    public void timerShowTextSpeakerAndQuit() throws Exception {
        // Difficulty 3 gives a timer maximum of 18; the words test's difficulty 5 gives 30.
        Hawk.put(AppConstants.KEY_TIME_DIFFICULTY, 3);
        open();
        assertEquals(18, game.progressTime.getMax());
        int left = game.progressTime.getProgress();
        // One second of clock lowers the bar by one, and the text shows the new value: if left is
        // 17, it must read 00:16.
        idle(1000);
        assertEquals(left - 1, game.progressTime.getProgress());
        assertEquals(String.format("00:%02d", left - 1), game.txtTime.getText().toString());

        String answer = field(game, "correctAnswer");
        // Hiding replaces the question with "_ " for each character, trimmed, so "dog" shows "_ _
        // _"; a second click makes the word visible again.
        game.ivHideText.performClick();
        assertEquals(View.GONE, game.txtTitleQuestion.getVisibility());
        assertEquals(answer.replaceAll(".", "_ ").trim(), game.txtTitleQuestionHide.getText().toString());
        game.ivHideText.performClick();
        assertEquals(View.VISIBLE, game.txtTitleQuestion.getVisibility());

        // Cleared so that get(0) is the speaker's sound, which is the answer's .ogg in level 1's
        // sounds folder.
        GameSupport.played.clear();
        game.ivSpeark.performClick();
        String sound = FileUtil.getDataQuizDirectory(game) + "/level1/sounds/" + answer + ".ogg";
        assertTrue(new File(sound).exists());
        assertEquals(DataSource.toDataSource(sound), GameSupport.played.get(0));

        // While the quit dialog is open the timer holds: 3 s pass and the value stays at left - 1.
        // After ag is clicked, the next second lowers it to left - 2.
        game.ivBack.performClick();
        QuitGameDialog quit = (QuitGameDialog) ShadowDialog.getLatestDialog();
        idle(3000);
        assertEquals(left - 1, game.progressTime.getProgress());
        quit.findViewById(R.id.ag).performClick();
        idle(1000);
        assertEquals(left - 2, game.progressTime.getProgress());

        // Only left - 2 seconds remain, so idling for left seconds runs the time out, shows
        // Failed! and stores 0 stars.
        idle(left * 1000);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("Failed!", text(result, R.id.jo));
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_1"));

        // Back still opens the quit dialog while the result dialog is up, and aj finishes the
        // activity.
        game.onBackPressed();
        quit = (QuitGameDialog) ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.aj).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void nextLoadsTheLevelOnDisk() throws Exception {
        // With level 2 unpacked as well, df must load Colours in place without a download prompt,
        // and must record it as the last played level.
        GameSupport.unpack(2);
        open();
        winRound(1);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        result.findViewById(R.id.df).performClick();
        assertFalse(result.isShowing());
        idle(1500);
        assertEquals("Colours", game.txtTitleGame.getText().toString());
        assertEquals("1/6", game.tvProgress.getText().toString());
        List<LevelPlay> playing = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING);
        assertEquals("Colours", playing.get(playing.size() - 1).getLevel().getName());
        tap(cell(true));
        idle(1500);
        assertEquals("2/6", game.tvProgress.getText().toString());
    }

    @Test
    public void nextDownloadsAMissingLevelAfterADeclinedAndAFailedOne() throws Exception {
        open();
        winRound(1);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        result.findViewById(R.id.df).performClick();
        // Level 2 is not on disk, so df asks first. Clicking ag declines, which leaves the result
        // dialog up and starts no activity.
        DownloadLevelDialog ask = (DownloadLevelDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ag).performClick();
        assertFalse(ask.isShowing());
        assertTrue(result.isShowing());
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        // Declined, then a download that fails: replay plays and scores level 1 again.
        File blocker = GameSupport.blockDownload(2);
        // blockDownload makes the level-2 download fail. The test waits for the Download failed
        // toast, then deletes the blocker so the later attempt can succeed.
        GameSupport.nextAndAcceptDownload(game, result);
        TestSupport.waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        blocker.delete();
        // Replaying after the failed download plays Animals again. Winning it keeps level 2 at 0
        // and writes nothing for level 3.
        result.findViewById(R.id.di).performClick();
        idle(1500);
        assertEquals("Animals", game.txtTitleGame.getText().toString());
        winRound(1);
        assertEquals("Level 1", text(ShadowDialog.getLatestDialog(), R.id.lm));
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_2"));
        assertNull(Hawk.get("RESULT_QUIZ_3"));

        result = (PassGameDialog) ShadowDialog.getLatestDialog();
        GameSupport.nextAndAcceptDownload(game, result);
        // The accepted download shows a progress dialog until level 2 loads. Once the title reads
        // Colours, both dialogs must be closed and level2/results.json must exist.
        ProgressDownloadDialog progress = (ProgressDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        TestSupport.waitUntil(() -> "Colours".equals(game.txtTitleGame.getText().toString()));
        assertFalse(progress.isShowing());
        assertFalse(result.isShowing());
        assertTrue(new File(FileUtil.getDataQuizDirectory(game) + "/level2/results.json").exists());
        idle(1500);
        assertEquals("1/6", game.tvProgress.getText().toString());
        tap(cell(true));
        idle(1500);
        assertEquals("2/6", game.tvProgress.getText().toString());
    }
}
