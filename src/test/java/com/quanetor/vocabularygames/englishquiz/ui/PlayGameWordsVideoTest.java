/*
 * Drives the level 52 video word game under Robolectric, from launch through questions, stars,
 * sounds, timer and result dialog, and checks what it shows and what it stores in Hawk. setUp
 * records every media source the game plays. The helpers keep the Choreographer paused and advance
 * the main looper in 16 ms frames, so timed UI steps happen only when a test moves the clock.
 * Tests call prepareLevels so level 52 is cached, then startGame, then answer through answer or
 * answerAll, reading game state by reflection on currentOptions and currentWord. Several tests set
 * up exactly one source of translations: the Hawk cache, the test server or the translation API.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.QuitGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.LanguageTranslate;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConstants;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class PlayGameWordsVideoTest {

    /**
     * The six words of level 52; answerAll answers one question per entry and expects the progress
     * text to count up to this length.
     */
    private static final String[] WORDS = {"sun", "rain", "snow", "wind", "cloud", "storm"};
    /** The stub translation API's French for level 52's words. */
    private static final Map<String, String> FRENCH = new HashMap<>();

    static {
        // French for each entry of WORDS at the same index, so the loop pairs them by position;
        // the two arrays must keep the same length.
        String[] fr = {"soleil", "pluie", "neige", "vent", "nuage", "tempête"};
        for (int i = 0; i < WORDS.length; i++) {
            FRENCH.put(WORDS[i], fr[i]);
        }
    }

    /**
     * Every DataSource the media player shadow is asked about, in call order; tests only check it
     * with contains, so repeats do not matter.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        // Sets French as the system language; the translation cache keys read and written below
        // end in fr to match.
        Hawk.put(AppConstants.KEY_SYSTEM_LANGUAGE, "fr");
        // Every sound the game plays is recorded; asset sounds are told apart by their offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Each media lookup is recorded and answered with a 100 ms clip with no preparation delay,
        // so every sound the game starts can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /**
     * Moves the clock a frame at a time: with the Choreographer paused, one long idleFor stops
     * early at a pending layout pass and skips the timer's ticks.
     */
    private static void idle(long ms) {
        // Steps of 16 ms with a shorter last step, so idle(40) moves 16, 16 and 8 ms and the total
        // is exactly ms.
        for (long done = 0; done < ms; done += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - done)));
        }
    }

    /** Caches the video level list and unpacks level 52, as the list screen does. */
    private static void prepareLevels() throws Exception {
        TestSupport.startServer();
        final LevelVideosActivity list = Robolectric.buildActivity(LevelVideosActivity.class).setup().get();
        // Done when the list adapter holds three levels and level 52's star count reads 0 instead
        // of the -1 default, which the tests take as level 52 being unpacked.
        TestSupport.waitUntil(() -> list.recyLevelVideo.getAdapter().getItemCount() == 3
                && Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1) == 0);
    }

    /**
     * Like TestSupport.waitUntil, but moves the clock a frame at a time, since the game is built
     * with the Choreographer paused.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall time, not looper time, because translations arrive from
        // network calls on other threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each pass moves the main looper one frame and then sleeps 20 ms of real time, giving
            // background work room to post its results.
            idle(16);
            Thread.sleep(20);
        }
    }

    /**
     * Builds the game with the Choreographer paused, so frames run only as the test moves the
     * clock. Otherwise the loading dialog's running animation advances the clock frame after frame
     * while the translations are fetched, and the game's 20 s loading limit can pass meanwhile.
     */
    private static PlayGameWordsVideoActivity build(Intent intent) {
        // The paused state stays set after this call, so every later frame comes only from idle or
        // waitFor.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(PlayGameWordsVideoActivity.class, intent).setup().get();
    }

    /** The extras the level screen sends for level 52. */
    private static Intent intent(int type) {
        // Level 52 with the video id the level screen passes; type selects the game mode, and
        // these tests use 0 and 1, where 1 shows the translation as the prompt.
        return new Intent(RuntimeEnvironment.getApplication(), PlayGameWordsVideoActivity.class)
                .putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 52)
                .putExtra("type_play_game_video", type)
                .putExtra(AppConstants.KEY_ID_VIDEO, "Wq7dRn2Lx5A");
    }

    /** Starts the game with the extras the level screen sends and waits for the first question. */
    private static PlayGameWordsVideoActivity startGame(int type) throws Exception {
        PlayGameWordsVideoActivity game = build(intent(type));
        waitForQuestion(game);
        return game;
    }

    private static List<Vocabulary> options(PlayGameWordsVideoActivity game) {
        // Reads the private options of the current question by reflection; waitForQuestion treats
        // null as no question built yet.
        return ReflectionHelpers.getField(game, "currentOptions");
    }

    private static String currentWord(PlayGameWordsVideoActivity game) {
        // The English word of the current question, read from a private field.
        return ReflectionHelpers.getField(game, "currentWord");
    }

    private static void waitForQuestion(PlayGameWordsVideoActivity game) throws Exception {
        // The question is ready once options exist, the grid takes clicks and it has one child per
        // option, so child i of the grid matches index i of the options.
        waitFor(() -> options(game) != null && game.gridViewGuide.isEnabled()
                && game.gridViewGuide.getChildCount() == options(game).size());
        // Lets the staggered reveal show every cell's text.
        idle(1200);
    }

    /** Taps the cell holding the answer (or another cell) and lets the game judge it. */
    private static View answer(PlayGameWordsVideoActivity game, boolean right) {
        List<Vocabulary> options = options(game);
        int pos = 0;
        // Walks the options until the first whose word equals currentWord exactly when right is
        // true; with two options, as the first test asserts, that is the answer cell or the other
        // one. If none fits, get throws IndexOutOfBoundsException.
        while (options.get(pos).getVocabulary().equals(currentWord(game)) != right) {
            pos++;
        }
        View cell = game.gridViewGuide.getChildAt(pos);
        // performItemClick hands the cell and its position to the grid's listener as a tap would;
        // the 100 ms after it let the game judge the answer.
        game.gridViewGuide.performItemClick(cell, pos, 0);
        idle(100);
        return cell;
    }

    private static void answerAll(PlayGameWordsVideoActivity game) throws Exception {
        for (int i = 0; i < WORDS.length; i++) {
            waitForQuestion(game);
            // Each question's progress text reads i+1 over the word count, so the third pass
            // expects 3/6.
            assertEquals((i + 1) + "/" + WORDS.length, game.tvProgress.getText().toString());
            answer(game, true);
            // 600 ms more lets the game move on to the next question, or to the result after the
            // sixth.
            idle(600);
        }
    }

    private static String cellText(View cell) {
        return ((TextView) cell.findViewById(R.id.lp)).getText().toString();
    }

    /**
     * Returns the text of the cell whose option is word, or null when no option holds it.
     */
    private static String cellTextOf(PlayGameWordsVideoActivity game, String word) {
        List<Vocabulary> options = options(game);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getVocabulary().equals(word)) {
                return cellText(game.gridViewGuide.getChildAt(i));
            }
        }
        return null;
    }

    private static DataSource asset(String name) throws Exception {
        AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(name);
        // Builds the DataSource the game would produce for an asset sound; setUp's transform turns
        // it into a key from the asset's start offset, so it equals the recorded one.
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    }

    private static String http(String pathAndQuery) throws Exception {
        // The base URL comes from the quiz.server system property; the \A delimiter makes the
        // Scanner return the whole body as one token.
        try (InputStream in = new URL(System.getProperty("quiz.server") + pathAndQuery).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static int stars(ImageView star) {
        // The drawable resource id the star was loaded from, for comparison with ic_star_full and
        // ic_star_empty.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void findMeaningGameFromTheLevelScreen() throws Exception {
        TestSupport.startServer();
        // Opens level 52 on the level screen and builds the game from the intent its click starts,
        // so the test uses exactly the extras that screen sends.
        LevelSelectedVideoActivity level = LevelSelectedVideoTest.openLevel52();
        idle(1000);
        level.relaFindMeaning.performClick();
        Intent intent = shadowOf(level).getNextStartedActivity();
        PlayGameWordsVideoActivity game = build(intent);
        waitForQuestion(game);

        // In this mode the English word is the prompt, its capitalized French sits in its own
        // cell, the word's sound from the level52 directory has played, and 3 is stored as the
        // playing type.
        assertEquals("Weather", game.tvTitle.getText().toString());
        assertEquals("1/6", game.tvProgress.getText().toString());
        assertEquals(2, options(game).size());
        String word = currentWord(game);
        assertEquals(FileUtil.capitalize(word), game.txtTitleQuestion.getText().toString());
        assertEquals(FileUtil.capitalize(FRENCH.get(word)), cellTextOf(game, word));
        String dir = FileUtil.getDataQuizDirectory(game) + "/level52";
        assertTrue(played.contains(DataSource.toDataSource(dir + "/sounds/" + word + ".ogg")));
        assertEquals(3, (int) Hawk.get(AppConstants.KEY_TYPE_PLAYING, 0));
        // The title picture loads asynchronously, so the test waits for it before comparing its
        // sides.
        waitFor(() -> game.ivTitle.getDrawable() != null);
        // The word's picture is square; the default title picture is 4:3.
        assertEquals(game.ivTitle.getDrawable().getIntrinsicWidth(), game.ivTitle.getDrawable().getIntrinsicHeight());

        // One wrong answer empties the third star, leaves the second full and plays the wrong
        // sound; the tapped cell's image then fills in.
        View wrong = answer(game, false);
        assertEquals(R.drawable.ic_star_empty, stars(game.ivStar3));
        assertEquals(R.drawable.ic_star_full, stars(game.ivStar2));
        assertTrue(played.contains(asset("sound/wrong.ogg")));
        waitFor(() -> ((ImageView) wrong.findViewById(R.id.dl)).getDrawable() != null);

        // After six right answers the result dialog shows and level 52 keeps 2 stars, one lost to
        // the wrong answer; level 53 now reads 0 instead of the -1 default.
        answerAll(game);
        assertTrue(played.contains(asset("sound/true.ogg")));
        assertTrue(played.contains(asset("sound/success_level.ogg")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PassGameDialog);
        assertEquals(2, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));
        assertEquals(0, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "53", -1));
    }

    @Test
    public void cachedTranslationsAreUsedWithoutTheServer() throws Exception {
        prepareLevels();
        // Fills the language_translate_level52fr entry with cached meanings for all six words
        // before the game starts.
        List<LanguageTranslate> cached = new ArrayList<>();
        for (String word : WORDS) {
            cached.add(new LanguageTranslate(52, word, "cached " + word, "fr"));
        }
        Hawk.put("language_translate_level52fr", cached);
        // Points quiz.server at another address, so the cell can only read Cached plus the word if
        // the cached list was used.
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        PlayGameWordsVideoActivity game = startGame(0);
        String word = currentWord(game);
        assertEquals("Cached " + word, cellTextOf(game, word));
    }

    @Test
    public void storedTranslationsComeFromTheServer() throws Exception {
        prepareLevels();
        StringBuilder datas = new StringBuilder();
        for (String word : WORDS) {
            // Builds comma-separated pairs such as sun:stored%20sun,rain:stored%20rain; %20
            // encodes a space in the URL.
            datas.append(datas.length() == 0 ? "" : ",").append(word).append(":stored%20").append(word);
        }
        // Puts the stored meanings for level 52 in French on the server before the game starts,
        // with no Hawk cache.
        http("/english/put?level=52&lang=fr&datas=" + datas);
        PlayGameWordsVideoActivity game = startGame(1);
        // Find-word: the prompt is the translation and the cells show the English words.
        String word = currentWord(game);
        assertEquals("Stored " + word, game.txtTitleQuestion.getText().toString());
        assertEquals(FileUtil.capitalize(word), cellTextOf(game, word));
        // In this mode the hide-text button and the title picture are gone.
        assertEquals(View.GONE, game.ivHideText.getVisibility());
        assertEquals(View.GONE, game.ivTitle.getVisibility());
        // Fetching from the server also fills the Hawk cache with one entry per word.
        List<LanguageTranslate> cached = Hawk.get("language_translate_level52fr");
        assertEquals(WORDS.length, cached.size());
        // The loading watchdog was cancelled: the game is still open after 20 s.
        idle(21000);
        assertFalse(game.isFinishing());
    }

    @Test
    public void translationApiFillsTheGameAndTheServer() throws Exception {
        prepareLevels();
        PlayGameWordsVideoActivity game = startGame(0);
        String word = currentWord(game);
        assertEquals(FileUtil.capitalize(FRENCH.get(word)), cellTextOf(game, word));
        List<LanguageTranslate> cached = Hawk.get("language_translate_level52fr");
        // The first cached entry must be sun with the French the API gives.
        assertEquals("sun", cached.get(0).getWord());
        assertEquals("soleil", cached.get(0).getMean());
        // Waits until the server's get reports status 1, which the test takes as the API's
        // meanings having been saved there.
        TestSupport.waitUntil(() -> http("/english/get?level=52&lang=fr").contains("\"status\":1"));

        // A fresh game with no cache now gets them from the server's get, not from the API.
        Hawk.delete("language_translate_level52fr");
        PlayGameWordsVideoActivity second = startGame(0);
        String secondWord = currentWord(second);
        assertEquals(FileUtil.capitalize(FRENCH.get(secondWord)), cellTextOf(second, secondWord));
        assertNull(ReflectionHelpers.getField(second, "translateData"));
        idle(21000);
        assertFalse(second.isFinishing());
    }

    @Test
    public void timeRunningOutEndsTheLevelWithNoStars() throws Exception {
        prepareLevels();
        PlayGameWordsVideoActivity game = startGame(0);
        // The timer text is compared as a string: while it counts down, a reading such as 00:30
        // compares greater than the later 00:29.
        String start = game.tvTime.getText().toString();
        idle(1000);
        assertTrue(start.compareTo(game.tvTime.getText().toString()) > 0);
        // 45 s more must bring the timer to 00:00, which ends the level with the fail sound and a
        // result dialog.
        idle(45000);
        assertEquals("00:00", game.tvTime.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PassGameDialog);
        assertTrue(played.contains(asset("sound/fail_level.ogg")));
        // A timed-out level stores 0 stars for level 52 and leaves level 53 at the -1 default.
        assertEquals(0, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));
        assertEquals(-1, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "53", -1));
    }

    @Test
    public void thirdWrongAnswerEndsTheLevel() throws Exception {
        prepareLevels();
        PlayGameWordsVideoActivity game = startGame(0);
        // Each wrong answer empties one more star from the right: after two the level goes on,
        // after the third the result dialog appears and 0 stars are stored.
        answer(game, false);
        answer(game, false);
        assertEquals(R.drawable.ic_star_empty, stars(game.ivStar2));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PassGameDialog);
        answer(game, false);
        assertEquals(R.drawable.ic_star_empty, stars(game.ivStar1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PassGameDialog);
        assertEquals(0, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));
    }

    @Test
    public void replayAndHomeFromTheResult() throws Exception {
        prepareLevels();
        PlayGameWordsVideoActivity game = startGame(0);
        // One wrong answer on the first pass costs a star; the second pass, answered with no
        // mistakes, must then store 3.
        answer(game, false);
        answerAll(game);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        // After this click the same activity must show question 1/6 again, with the result dialog
        // closed, all stars full and the timer running.
        result.findViewById(R.id.di).performClick();
        waitForQuestion(game);
        assertFalse(result.isShowing());
        assertEquals("1/6", game.tvProgress.getText().toString());
        assertEquals(R.drawable.ic_star_full, stars(game.ivStar3));
        String time = game.tvTime.getText().toString();
        idle(1000);
        assertTrue(time.compareTo(game.tvTime.getText().toString()) > 0);

        answerAll(game);
        assertEquals(3, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));
        // The test then expects a started MainActivity with FLAG_ACTIVITY_CLEAR_TOP set and the
        // game finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(game.isFinishing());
    }

    @Test
    public void nextDownloadsTheNextVideoLevelAfterADeclinedAndAFailedOne() throws Exception {
        prepareLevels();
        PlayGameWordsVideoActivity game = startGame(1);
        answerAll(game);
        PassGameDialog result = (PassGameDialog) ShadowDialog.getLatestDialog();
        // Declined, then a download that fails: replay plays and scores level 52 again.
        result.findViewById(R.id.df).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ag).performClick();
        // The following round is level 52 again in the same activity; one wrong answer this time
        // leaves level 52 at 2 stars and level 53 still at 0.
        result.findViewById(R.id.di).performClick();
        waitForQuestion(game);
        assertEquals("Weather", game.tvTitle.getText().toString());
        answer(game, false);
        answerAll(game);
        assertEquals(2, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));
        assertEquals(0, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "53", -1));

        result = (PassGameDialog) ShadowDialog.getLatestDialog();
        // The returned File is deleted once the failure toast has shown, and the later download of
        // level 53 then succeeds.
        File blocker = GameSupport.blockDownload(53);
        result.findViewById(R.id.df).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aj).performClick();
        // The game opens NativeAdsFullRewardActivity for a result; feeding back RESULT_OK with
        // is_close set to true lets the game go on to the download of level 53, which must fail.
        Intent reward = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(NativeAdsFullRewardActivity.class.getName(), reward.getComponent().getClassName());
        shadowOf(game).receiveResult(reward, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        blocker.delete();
        result.findViewById(R.id.di).performClick();
        waitForQuestion(game);
        assertEquals("Weather", game.tvTitle.getText().toString());
        answerAll(game);

        // The ad was watched for level 53, so Yes downloads it at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.df).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aj).performClick();
        // No second reward screen may open.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // The title changes to Transport once level 53 has replaced level 52 in the same activity.
        waitFor(() -> "Transport".equals(game.tvTitle.getText().toString()));
        waitForQuestion(game);
        assertEquals("1/6", game.tvProgress.getText().toString());
        // The prompt is the new level's word in French, asked for with the new level's words only.
        Map<String, String> french = new HashMap<>();
        String[] words = {"car", "bus", "train", "boat", "plane", "bike"};
        String[] fr = {"voiture", "bus", "train", "bateau", "avion", "vélo"};
        for (int i = 0; i < words.length; i++) {
            french.put(words[i], fr[i]);
        }
        assertEquals(FileUtil.capitalize(french.get(currentWord(game))), game.txtTitleQuestion.getText().toString());
        // The level 53 French cache holds exactly its six words, none carried over from level 52.
        assertEquals(words.length, Hawk.get("language_translate_level53fr", new ArrayList<>()).size());
        String time = game.tvTime.getText().toString();
        // Two seconds later the timer must have moved, so it was started again for the new level.
        idle(2000);
        assertTrue(time.compareTo(game.tvTime.getText().toString()) > 0);
    }

    @Test
    public void toolbarButtonsAndQuitDialog() throws Exception {
        prepareLevels();
        PlayGameWordsVideoActivity game = startGame(0);
        // Hiding the prompt shows a masked copy beginning with underscores separated by spaces; a
        // second click shows the prompt again.
        game.ivHideText.performClick();
        assertEquals(View.GONE, game.txtTitleQuestion.getVisibility());
        assertEquals(View.VISIBLE, game.txtTitleQuestionHide.getVisibility());
        assertEquals("_ _ _", game.txtTitleQuestionHide.getText().toString().substring(0, 5));
        game.ivHideText.performClick();
        assertEquals(View.VISIBLE, game.txtTitleQuestion.getVisibility());

        // Clears the recorded sources so the check below only sees sounds from the title picture's
        // click.
        played.clear();
        game.ivTitle.performClick();
        String dir = FileUtil.getDataQuizDirectory(game) + "/level52";
        assertTrue(played.contains(DataSource.toDataSource(dir + "/sounds/" + currentWord(game) + ".ogg")));

        game.ivBack.performClick();
        QuitGameDialog quit = (QuitGameDialog) ShadowDialog.getLatestDialog();
        // While the quit dialog is open, two seconds pass with the timer text unchanged, so the
        // timer is held.
        String time = game.tvTime.getText().toString();
        idle(2000);
        assertEquals(time, game.tvTime.getText().toString());
        // After this click the timer must run again and the game must stay open.
        quit.findViewById(R.id.ag).performClick();
        idle(2000);
        assertTrue(time.compareTo(game.tvTime.getText().toString()) > 0);
        assertFalse(game.isFinishing());

        // The system back key opens the same kind of dialog; this time the click must finish the
        // activity.
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.aj).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingWhileTranslationsLoadShowsNoResult() throws Exception {
        prepareLevels();
        // Builds the game by hand so it can be paused and resumed while translations still load;
        // no result dialog may appear and the game must still reach question 1/6.
        ShadowChoreographer.setPaused(true);
        ActivityController<PlayGameWordsVideoActivity> controller =
                Robolectric.buildActivity(PlayGameWordsVideoActivity.class, intent(0)).setup();
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PassGameDialog);
        waitForQuestion(controller.get());
        assertEquals("1/6", controller.get().tvProgress.getText().toString());
    }
}
