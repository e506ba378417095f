/*
 * Tests the word list of one level, LearnLevelActivity, opened with the same intent the learn
 * level list builds when a row is tapped. Helpers open that list, open the screen from an intent,
 * read a row's text and send a GET to the server named by the "quiz.server" system property. The
 * tests trace where translations come from: a Hawk cache keyed by level and language, translations
 * already stored on the server, or the API, whose results are then kept in both places. Other
 * tests cover English needing no translation, a timeout that closes the screen, and a level with
 * no files on disk.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.model.LanguageTranslate;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class LearnLevelTest {

    /** The intent the learn level list sends for the row at the position. */
    static Intent fromLearnList(int position) throws Exception {
        // Opens the learn level list and waits for its six rows, taps the row, then takes the
        // recorded intent without starting it. Callers can therefore change Hawk or the server
        // property before the screen opens, as the cached and timeout tests do.
        LevelLearnActivity list = LevelLearnTest.openLoaded();
        tap(row(list.recyLevel, position));
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * setup() drives the activity through create, start and resume, so the returned screen has
     * already started loading its words.
     */
    static LearnLevelActivity open(Intent intent) {
        return Robolectric.buildActivity(LearnLevelActivity.class, intent).setup().get();
    }

    /**
     * Casts whatever view has the id to TextView, so the id must name a text view inside the row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The URL is the property's value followed by the path. The stream is closed by
     * try-with-resources and the body is decoded as UTF-8. Used both to read stored translations
     * and, with a put path, to seed them.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("quiz.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void wordsComeFromTheLevelFileAndTranslationsFromTheApiThenStored() throws Exception {
        TestSupport.startServer();
        // French means every word needs a translation; the language code also ends the Hawk cache
        // key checked below.
        Hawk.put("system_language", "fr");
        // Row position 0 is level 1, titled Animals.
        Intent intent = fromLearnList(0);
        LearnLevelActivity activity = open(intent);
        assertEquals("Animals", activity.txtTitleLevel.getText().toString());
        assertEquals(6, activity.recycleLearnQuiz.getAdapter().getItemCount());
        // Translations arrive asynchronously, so the test polls until the first row shows its
        // translated text.
        TestSupport.waitUntil(() -> "Chat".equals(text(row(activity.recycleLearnQuiz, 0), R.id.lu)));
        View first = row(activity.recycleLearnQuiz, 0);
        assertEquals("cat", text(first, R.id.lt));
        // The picture of the word comes from the level's folder.
        TestSupport.waitUntil(() -> ((ImageView) first.findViewById(R.id.e2)).getDrawable() != null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.e2).getVisibility());
        // Shown translations start with a capital: the server later holds "chien", and the row
        // shows "Chien".
        assertEquals("Chien", text(row(activity.recycleLearnQuiz, 1), R.id.lu));
        // The cache key is "language_translate_level" + level + language, so level 1 in French is
        // "language_translate_level1fr". It holds six entries, one for each word.
        List<LanguageTranslate> cached = Hawk.get("language_translate_level1fr");
        assertEquals(6, cached.size());
        // Writing the translations to the server happens in the background, so the test polls the
        // server's get path until the lower-case word appears.
        TestSupport.waitUntil(() -> get("/english/get?level=1&lang=fr").contains("\"chien\""));

        // The speaker plays the word's own sound file.
        String sound = FileUtil.getDataQuizDirectory(activity) + "/level1/sounds/cat.ogg";
        // Robolectric's media player shadow needs media info registered for a data source, here
        // 1000 ms long with no preparation delay, before a player using that source can be
        // prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created from here on, so the first entry is the
        // player the speaker tap creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap(first.findViewById(R.id.m3));
        assertEquals(DataSource.toDataSource(sound), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void storedTranslationsOnTheServerComeBeforeTheApi() throws Exception {
        TestSupport.startServer();
        Hawk.put("system_language", "fr");
        get("/english/put?level=1&lang=fr&datas=cat:matou,dog:toutou");
        LearnLevelActivity activity = open(fromLearnList(0));
        // The server's stored "matou" is shown as "Matou", which the API would not give for "cat".
        TestSupport.waitUntil(() -> "Matou".equals(text(row(activity.recycleLearnQuiz, 0), R.id.lu)));
        assertEquals("Toutou", text(row(activity.recycleLearnQuiz, 1), R.id.lu));
    }

    @Test
    public void cachedTranslationsNeedNoServer() throws Exception {
        TestSupport.startServer();
        Hawk.put("system_language", "fr");
        Intent intent = fromLearnList(0);
        // Only "cat" is cached under the level1fr key, and that is enough for the first row to
        // show without any request.
        List<LanguageTranslate> cached = new ArrayList<>();
        cached.add(new LanguageTranslate(1, "cat", "minou", "fr"));
        Hawk.put("language_translate_level1fr", cached);
        // The list has already loaded, so only the word screen sees the server moved to port 1 on
        // the local host, where these tests expect no answer.
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        LearnLevelActivity activity = open(intent);
        // A single idle of the main looper, with no polling, is enough, because the translation
        // comes from the cache.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Minou", text(row(activity.recycleLearnQuiz, 0), R.id.lu));
        // Twenty seconds is longer than the sixteen after which the uncached test times out, yet
        // the screen must stay open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void englishShowsTheWordItself() throws Exception {
        TestSupport.startServer();
        // With English as the system language the word itself is shown, in lower case: row 1 of
        // the list is level 2, and its first word is "red".
        Hawk.put("system_language", "en");
        LearnLevelActivity activity = open(fromLearnList(1));
        TestSupport.waitUntil(() -> "red".equals(text(row(activity.recycleLearnQuiz, 0), R.id.lu)));
    }

    @Test
    public void noTranslationInTimeClosesTheScreen() throws Exception {
        TestSupport.startServer();
        Hawk.put("system_language", "fr");
        Intent intent = fromLearnList(0);
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        LearnLevelActivity activity = open(intent);
        // Sixteen seconds of main looper time pass the loading timeout, which shows the toast and
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("Loading timed out", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLevelNotOnDiskSaysSo() throws Exception {
        TestSupport.startServer();
        // Loading the list first stores the level list, which includes level 4 even though that
        // level is locked and has no files on disk.
        LevelLearnTest.openLoaded();
        // The intent is built directly, because tapping a locked row starts the reward screen
        // instead.
        LearnLevelActivity activity = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                LearnLevelActivity.class).putExtra("level_game_quiz", 4));
        assertEquals("Food", activity.txtTitleLevel.getText().toString());
        assertTrue(ShadowToast.showedToast("Level data not found"));
        assertEquals(0, activity.recycleLearnQuiz.getAdapter().getItemCount());
    }
}
