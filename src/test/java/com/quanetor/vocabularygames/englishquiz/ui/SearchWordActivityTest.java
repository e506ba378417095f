/*
 * Tests the word search screen against the test server: a lookup fills the result panel with the
 * translation, the sound button plays the word's audio URL, and adding saves the word to the Pets
 * topic in Hawk. openSearch stores the topic and opens the screen with its name, and lookUpCat
 * submits cat on top of it. runUntil advances the main looper 100 ms per poll so delayed replies
 * and fades can finish. Other tests cover an unknown word, a blank field and audio whose source
 * cannot be set.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static com.quanetor.vocabularygames.englishquiz.ui.MyVocabActivityTest.storeTopic;
import static com.quanetor.vocabularygames.englishquiz.ui.MyVocabActivityTest.waitASecond;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SearchWordActivityTest {

    private static SearchWordActivity openSearch() {
        // Stores a Pets topic first; the add step later counts its words.
        storeTopic(0, "Pets", "01/02/2024");
        Intent intent = new Intent().putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, "Pets");
        SearchWordActivity search = Robolectric.buildActivity(SearchWordActivity.class, intent).setup().get();
        waitASecond();
        return search;
    }

    /** Lets the delayed replies and the fades run, in clock steps, until the condition holds. */
    private static void runUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        TestSupport.waitUntil(() -> {
            // Each poll moves the clock 100 ms before checking, so the condition can depend on
            // posted delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Looks "cat" up through the stub server and waits for the result panel. */
    private static SearchWordActivity lookUpCat() throws Exception {
        TestSupport.startServer();
        SearchWordActivity search = openSearch();
        search.edtSearchWord.setText("cat");
        search.tvSubmit.performClick();
        runUntil(() -> search.relaResult.getVisibility() == View.VISIBLE);
        return search;
    }

    @Test
    public void looksUpAWordPlaysItsAudioAndAddsItToTheTopic() throws Exception {
        // With French as the system language, the translation of cat must read Chat.
        Hawk.put(AppConstants.KEY_SYSTEM_LANGUAGE, "fr");
        SearchWordActivity search = lookUpCat();
        assertEquals("Chat", search.edtSearchResult.getText().toString());

        String audio = System.getProperty("quiz.server") + "/audio/cat.ogg";
        // Registers the audio URL as a 5 s clip so a player can prepare it, and the create
        // listener keeps the shadow of the player the click makes; it is a one-slot array because
        // a lambda can only write through an effectively final reference.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        waitASecond();
        search.ivSound.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(audio), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        waitASecond();
        // Adding stores Cat with its translation and audio URL under the Pets key and raises the
        // topic's word count to 1; once the submit button is back, the search field is empty.
        search.relaAddWord.performClick();
        assertEquals(search.getString(R.string.af), ShadowToast.getTextOfLatestToast());
        List<Vocabulary> words = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + "Pets");
        assertEquals(1, words.size());
        assertEquals("Cat", words.get(0).getVocabulary());
        assertEquals("Chat", words.get(0).getTranslate());
        assertEquals(audio, words.get(0).getSound());
        assertEquals(1, Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>()).get(0).getNumber());
        runUntil(() -> search.tvSubmit.getVisibility() == View.VISIBLE);
        assertEquals("", search.edtSearchWord.getText().toString());
    }

    @Test
    public void anUnknownWordShowsItsToast() throws Exception {
        TestSupport.startServer();
        SearchWordActivity search = openSearch();
        search.edtSearchWord.setText("qwxz");
        search.tvSubmit.performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.cz), ShadowToast.getTextOfLatestToast());
        runUntil(() -> search.tvSubmit.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.relaResult.getVisibility());
    }

    @Test
    public void anEmptyFieldOnlyShowsItsToast() {
        SearchWordActivity search = openSearch();
        // A field of only spaces counts as empty: the toast shows and, even three seconds later,
        // no loading view has replaced the submit button.
        search.edtSearchWord.setText("  ");
        search.tvSubmit.performClick();
        assertEquals(search.getString(R.string.bf), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, search.tvSubmit.getVisibility());
        assertEquals(View.GONE, search.relaLoading.getVisibility());
    }

    @Test
    public void audioThatCannotBeSetPlaysNothingAndCanBeTriedAgain() throws Exception {
        SearchWordActivity search = lookUpCat();
        // Players act as on a device, where preparing one with no source throws.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        String audio = System.getProperty("quiz.server") + "/audio/cat.ogg";
        // Setting this URL as a data source throws IOException; each tap must create a new player
        // that ends in END, so the second tap is a fresh attempt.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio), new IOException("unreachable"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        try {
            for (int tap = 1; tap <= 2; tap++) {
                waitASecond();
                search.ivSound.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(tap, players.size());
                assertEquals(ShadowMediaPlayer.State.END, players.get(tap - 1).getState());
            }
        } finally {
            // Cleared in finally so later tests get the default player behavior even if an
            // assertion fails.
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }
}
