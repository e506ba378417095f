/*
 * Covers the language picker. It checks that the list loads from the stub server and is cached in
 * Hawk, and that an unreachable server brings up a dialog leading to a retry icon. It checks
 * case-insensitive name search over a cached list, and the first-run path: back is refused until a
 * language is picked, the choice is stored, then the text guide leads to a home screen in that
 * locale. Back leaves once is_first_open is set, and back on the text guide also goes home.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.model.Language;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

    /**
     * With these four cached, the screen lists them in this order without the test starting the
     * server.
     */
    private LanguagesActivity openWithCachedList() {
        Hawk.put(AppConstants.KEY_LIST_LANGUAGES, Arrays.asList(new Language("fr", "French"),
                new Language("es", "Spanish"), new Language("de", "German"), new Language("vi", "Vietnamese")));
        return Robolectric.buildActivity(LanguagesActivity.class).setup().get();
    }

    /**
     * Idling lets the list update after a search change. Only laid-out child rows are read, which
     * is why the search test asks for a tall screen.
     */
    private List<String> shownNames(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvLanguage)).getText().toString());
        }
        return names;
    }

    @Test
    public void listComesFromTheServer() throws Exception {
        TestSupport.startServer();
        final LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        // The adapter is set only once the server's reply has come back to the main thread.
        TestSupport.waitUntil(() -> activity.recyLanguage.getAdapter() != null);
        List<Language> cached = Hawk.get(AppConstants.KEY_LIST_LANGUAGES);
        // The cached server list is long and never includes English.
        assertTrue(cached.size() > 100);
        for (Language language : cached) {
            assertFalse(language.getLanguage().equals("en"));
        }
    }

    @Test
    public void noAnswerFromTheServerOffersToTryAgain() throws Exception {
        String server = System.getProperty("quiz.server");
        // Points the app at a local port the test expects nothing to answer on.
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        try {
            final LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
            TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckNetworkDialog);
            CheckNetworkDialog dialog = (CheckNetworkDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.cu), ((TextView) dialog.findViewById(R.id.lk)).getText().toString());
            // After a second the dialog's ag button is clicked, and the screen then shows its
            // reset icon.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            dialog.findViewById(R.id.ag).performClick();
            assertEquals(View.VISIBLE, activity.ivReset.getVisibility());
        } finally {
            // Restores the property as it was, so later tests in the same run still find the stub
            // server.
            if (server == null) {
                System.clearProperty("quiz.server");
            } else {
                System.setProperty("quiz.server", server);
            }
        }
    }

    /**
     * A screen 800 dp high lays out all four rows, so shownNames sees each match.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void searchFiltersByNameIgnoringCase() {
        LanguagesActivity activity = openWithCachedList();
        assertEquals(Arrays.asList("French", "Spanish", "German", "Vietnamese"), shownNames(activity.recyLanguage));
        // "AN" matches "Spanish" and "German" regardless of case; "French" and "Vietnamese"
        // contain no "an".
        activity.edtSearch.setText("AN");
        assertEquals(Arrays.asList("Spanish", "German"), shownNames(activity.recyLanguage));
        activity.edtSearch.setText("viet");
        assertEquals(Arrays.asList("Vietnamese"), shownNames(activity.recyLanguage));
        // Clearing the search brings back all four.
        activity.edtSearch.setText("");
        assertEquals(4, shownNames(activity.recyLanguage).size());
    }

    @Test
    public void firstChoiceLeadsThroughTheTextGuideToHomeInThatLanguage() {
        LanguagesActivity activity = openWithCachedList();
        // Before any choice, back only shows the b5 toast, and the back icon does not leave
        // either.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.b5), ShadowToast.getTextOfLatestToast());
        activity.ivBack.performClick();
        assertFalse(activity.isFinishing());

        // Picking the first row stores "fr", sets is_first_open, finishes the picker and starts
        // the text guide.
        activity.recyLanguage.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("fr", Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE));
        assertTrue(Hawk.get("is_first_open", false));
        assertTrue(activity.isFinishing());
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideTextActivity.class.getName(), guide.getComponent().getClassName());

        GuideTextActivity guideText = Robolectric.buildActivity(GuideTextActivity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        guideText.tvDone.performClick();
        assertTrue(guideText.isFinishing());
        Intent home = shadowOf(guideText).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The home screen applies the stored choice to the default locale and to its resources,
        // and k6 shows the language's name.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals("French", ((TextView) main.findViewById(R.id.k6)).getText().toString());
    }

    @Test
    public void backLeavesOnceALanguageWasChosen() {
        // Once a language has been chosen, back finishes the picker.
        Hawk.put("is_first_open", true);
        LanguagesActivity activity = openWithCachedList();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textGuideBackAlsoGoesHome() {
        // The text guide needs no extras, and back goes to the home screen just as Done does.
        GuideTextActivity guideText = Robolectric.buildActivity(GuideTextActivity.class).setup().get();
        guideText.onBackPressed();
        assertTrue(guideText.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guideText).getNextStartedActivity().getComponent().getClassName());
    }
}
