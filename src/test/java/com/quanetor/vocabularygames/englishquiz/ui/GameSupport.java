package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import co.ceryle.fitgridview.FitGridView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConstants;
import unnamed.FileUtil;
import unnamed.ZipExtractor;

/**
 * What the game tests share: the quiz levels from the stub server stored as the level list does,
 * a bundled level unpacked, the level-detail screen's play buttons, what an image view was given
 * to show, and a media player that accepts every source and records it.
 */
public class GameSupport {

    public static final List<DataSource> played = new ArrayList<>();

    /** Starts the stub server and stores its quiz level list under "level_game_quiz". */
    public static void storeServerLevels() throws Exception {
        TestSupport.startServer();
        try (InputStream in = new URL(System.getProperty("quiz.server") + "/english/level").openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            List<Level> levels = new Gson().fromJson(
                    new JsonParser().parse(body).getAsJsonObject().get("result"),
                    new TypeToken<List<Level>>() {}.getType());
            Hawk.put(AppConstants.KEY_LIST_LEVEL_QUIZ, levels);
        }
    }

    public static void unpack(int level) throws Exception {
        new ZipExtractor(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getAssets().open("file_zip/level" + level + ".zip")).extract();
    }

    /** Next on the result, Yes on the download dialog, and the reward screen's answer handed back. */
    public static void nextAndAcceptDownload(Activity game, PassGameDialog result) {
        result.findViewById(R.id.df).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aj).performClick();
        ShadowActivity.IntentForResult reward = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(NativeAdsFullRewardActivity.class.getName(), reward.intent.getComponent().getClassName());
        NativeAdsFullRewardActivity ad = Robolectric.buildActivity(NativeAdsFullRewardActivity.class, reward.intent).setup().get();
        idle(1000);
        assertTrue(ad.isFinishing());
        shadowOf(game).receiveResult(reward.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
    }

    /**
     * A non-empty folder where the level's zip is to be saved makes its download fail; delete the
     * returned file to let it through again.
     */
    public static File blockDownload(int level) throws Exception {
        File blocker = new File(FileUtil.getDataQuizDirectory(RuntimeEnvironment.getApplication()) + "/level" + level + ".zip/x");
        blocker.getParentFile().mkdirs();
        blocker.createNewFile();
        return blocker;
    }

    /**
     * Glide is one instance for the whole test run: a load still running when an earlier test
     * ended would hold every later load of the same picture, so each game test starts a new one.
     * Media players accept every source and record it.
     */
    public static void freshPlayers() {
        Glide.tearDown();
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    /** Opens the level-detail screen for the level and taps the given play button there. */
    public static Intent playFromLevelScreen(Intent levelScreen, boolean imageButton) {
        LevelSelectedActivity selected = Robolectric.buildActivity(LevelSelectedActivity.class, levelScreen).setup().get();
        idle(1000);
        View button = imageButton ? selected.ivPlayGameImage : selected.tvPlayGameWord;
        button.performClick();
        // Robolectric lists each start twice (with and without a request code): take both.
        shadowOf(selected).getNextStartedActivityForResult();
        return shadowOf(selected).getNextStartedActivity();
    }

    /** Taps a cell and waits for the verdict, which comes 100 ms later. */
    public static View tap(FitGridView grid, int pos) {
        View cell = grid.getChildAt(pos);
        grid.performItemClick(cell, pos, 0);
        idle(100);
        return cell;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits until Glide has finished loading into the view, then returns what it was asked to
     * load there (a drawable id, a File or a path).
     */
    public static Object shown(ImageView view) throws Exception {
        TestSupport.waitUntil(() -> view.getTag() instanceof Request && ((Request) view.getTag()).isComplete());
        return field(view.getTag(), "model");
    }

    /**
     * The position of the answer's cell, or of a wrong one, from the game's fields holding the
     * shown words and the answer.
     */
    public static int cell(Object game, String choicesField, String answerField, boolean correct) throws Exception {
        List<Vocabulary> choices = field(game, choicesField);
        String answer = field(game, answerField);
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).getVocabulary().equals(answer) == correct) {
                return i;
            }
        }
        throw new AssertionError("no such cell");
    }

    /** Reads a private field, e.g. the answer of the question a game is showing. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }
}
