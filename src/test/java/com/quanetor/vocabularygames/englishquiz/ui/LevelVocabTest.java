/*
 * Tests the quiz level list, LevelVocabActivity, and holds helpers the other level list tests
 * import: laying out a row, a tap that waits out click guards, reading a drawable's resource id,
 * waiting for a fetch to end, fixed bad server answers, a server with one fixed answer, and an
 * unlock across screen recreation. Bundled levels 1 to 3 are installed on the first visit, each
 * row's lock and stars follow the stored results, and locked levels are downloaded after the
 * reward screen answers. Offline cases fall back to the cached list or offer a retry dialog, and
 * "view more" opens the guide.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.QuizServer;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class LevelVocabTest {

    /** Lays the list out tall enough for every row and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        // Measures exactly 1080 wide and 10000 tall, then lays out, so the RecyclerView binds a
        // holder for every row. A row that was never laid out has no holder, and itemView would
        // then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks after the one-second guards of rows and dialogs have passed. */
    static void tap(View view) {
        // 1100 ms is more than the one-second guard, and the idle after the click runs whatever
        // the click posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int drawableOf(View row, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so rows can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static LevelVocabActivity openLoaded() throws Exception {
        LevelVocabActivity activity = Robolectric.buildActivity(LevelVocabActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.recyLevel.getAdapter().getItemCount() == 6);
        return activity;
    }

    /** Waits for the fetch to end: the loading dialog gone, or the retry dialog up. */
    static Dialog fetchEnded() throws Exception {
        // A fetch has ended either when the latest dialog is the retry dialog or when the loading
        // dialog is no longer showing.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckNetworkDialog
                || !ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A level list answer with an error, an empty one, and one that is no JSON. */
    static final String[] BAD_ANSWERS = {"{\"error\":1,\"result\":[]}", "{\"error\":0,\"result\":[]}", "not json"};

    /** A server that answers every request with the body, set as the app's server. */
    static HttpServer answering(String body) throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back for the
        // property.
        HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which is what gets written, not the
            // string's char count.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Pointing the app at this server affects every screen built afterwards, and the caller
        // must stop the server it gets back.
        System.setProperty("quiz.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.lk)).getText().toString();
    }

    @Test
    public void firstVisitInstallsBundledLevelsAndListsTheServerLevels() throws Exception {
        TestSupport.startServer();
        LevelVocabActivity activity = openLoaded();
        String dir = FileUtil.getDataQuizDirectory(activity);
        for (int i = 1; i <= 3; i++) {
            // Each bundled level gets result 0 and an extracted results.json in its own folder.
            assertEquals(0, (int) Hawk.get("RESULT_QUIZ_" + i, -1));
            assertTrue(new File(dir, "level" + i + "/results.json").exists());
        }
        // The six server levels are also cached in Hawk, in server order, starting with Animals.
        List<Level> cached = Hawk.get("level_game_quiz");
        assertEquals(6, cached.size());
        assertEquals("Animals", cached.get(0).getName());

        View first = row(activity.recyLevel, 0);
        assertEquals("Animals", ((TextView) first.findViewById(R.id.ka)).getText().toString());
        assertEquals("6 words", ((TextView) first.findViewById(R.id.kn)).getText().toString());
        tap(first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelSelectedActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the learn list, this list opens the level's detail screen, with the one-based
        // level number.
        assertEquals(1, next.getIntExtra("level_game_quiz", -1));
    }

    @Test
    public void lockAndStarsFollowTheStoredResult() throws Exception {
        TestSupport.startServer();
        // The first opening installs the bundled levels, and the stored results are then changed
        // before a second opening reads them for its rows.
        LevelVocabActivity first = openLoaded();
        // Level 1 played for two stars, level 2 for three, level 3 installed but never played.
        Hawk.put("is_play_game1", true);
        Hawk.put("RESULT_QUIZ_1", 2);
        Hawk.put("is_play_game2", true);
        Hawk.put("RESULT_QUIZ_2", 3);
        first.finish();
        LevelVocabActivity activity = openLoaded();
        View one = row(activity.recyLevel, 0);
        assertEquals(View.VISIBLE, one.findViewById(R.id.eb).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.de).getVisibility());
        assertEquals(R.drawable.co, drawableOf(one, R.id.ds));
        assertEquals(R.drawable.co, drawableOf(one, R.id.dt));
        assertEquals(R.drawable.cn, drawableOf(one, R.id.du));
        assertEquals(R.drawable.co, drawableOf(row(activity.recyLevel, 1), R.id.du));
        View three = row(activity.recyLevel, 2);
        // An installed level with result 0 that was never played shows neither view.
        assertEquals(View.GONE, three.findViewById(R.id.eb).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.de).getVisibility());
        View four = row(activity.recyLevel, 3);
        assertEquals(View.GONE, four.findViewById(R.id.eb).getVisibility());
        // Level 4 is not installed, so its row shows the de view with the br drawable.
        assertEquals(View.VISIBLE, four.findViewById(R.id.de).getVisibility());
        assertEquals(R.drawable.br, drawableOf(four, R.id.de));
    }

    @Test
    public void bundledInstallRunsOnlyWhileTheMarkerIsUnset() throws Exception {
        TestSupport.startServer();
        // Setting level 2's result before the first visit keeps level 2 from being installed and
        // leaves its stored 1 untouched, while level 1 is still installed. Level 2's row then
        // shows like a locked level.
        Hawk.put("RESULT_QUIZ_2", 1);
        LevelVocabActivity activity = openLoaded();
        String dir = FileUtil.getDataQuizDirectory(activity);
        assertTrue(new File(dir, "level1/results.json").exists());
        assertFalse(new File(dir, "level2").exists());
        assertEquals(1, (int) Hawk.get("RESULT_QUIZ_2", -1));
        assertEquals(View.VISIBLE, row(activity.recyLevel, 1).findViewById(R.id.de).getVisibility());
    }

    @Test
    public void unlockingDownloadsExtractsAndOpensTheLevel() throws Exception {
        HttpServer server = QuizServer.start(0);
        System.setProperty("quiz.server", "http://127.0.0.1:" + server.getAddress().getPort());
        LevelVocabActivity activity = openLoaded();
        // Position 3 is level 4, the first locked level.
        tap(row(activity.recyLevel, 3));
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeAdsFullRewardActivity.class.getName(), ad.getComponent().getClassName());
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelSelectedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("level_game_quiz", -1));
        assertTrue(new File(FileUtil.getDataQuizDirectory(activity), "level4/results.json").exists());
        LevelSelectedActivity opened = Robolectric.buildActivity(LevelSelectedActivity.class, next).setup().get();
        assertEquals("Food", opened.txtLevelTitle.getText().toString());

        // The server gone: the download of level 5 fails.
        server.stop(0);
        tap(row(activity.recyLevel, 4));
        ad = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        TestSupport.waitUntil(() -> ShadowToast.showedToast("Download failed"));
        // A failed download leaves no folder behind for level 5.
        assertFalse(new File(FileUtil.getDataQuizDirectory(activity), "level5").exists());
    }

    @Test
    public void unlockingWithoutNetworkSaysSo() throws Exception {
        TestSupport.startServer();
        LevelVocabActivity activity = openLoaded();
        tap(row(activity.recyLevel, 3));
        Intent ad = shadowOf(activity).getNextStartedActivity();
        // The network is removed after the reward screen has started, so the check must happen
        // when its result arrives.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("No internet connection"));
    }

    @Test
    public void offlineShowsTheCachedList() throws Exception {
        TestSupport.startServer();
        // The first opening fills the Hawk cache; the screen is then closed before the server goes
        // away.
        openLoaded().finish();
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        LevelVocabActivity activity = Robolectric.buildActivity(LevelVocabActivity.class).setup().get();
        // The fetch fails, but with a cached list the last dialog is the loading dialog, not the
        // retry dialog.
        Dialog last = fetchEnded();
        assertFalse(last instanceof CheckNetworkDialog);
        assertEquals(6, activity.recyLevel.getAdapter().getItemCount());
    }

    @Test
    public void failedFetchWithNothingCachedOffersRetry() throws Exception {
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        LevelVocabActivity activity = Robolectric.buildActivity(LevelVocabActivity.class).setup().get();
        Dialog dialog = fetchEnded();
        assertEquals("No network connection. Please try again.", dialogText(dialog));

        // Still offline: trying again opens the dialog once more.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // While offline, retry opens a new retry dialog, a different instance, instead of
        // fetching.
        tap(dialog.findViewById(R.id.ai));
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again instanceof CheckNetworkDialog && again.isShowing());

        // Back online with the server up: trying again loads the list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                        0, true, android.net.NetworkInfo.State.CONNECTED));
        TestSupport.startServer();
        // With the network back and the server running, retry fetches again and fills the list.
        tap(again.findViewById(R.id.ai));
        TestSupport.waitUntil(() -> activity.recyLevel.getAdapter().getItemCount() == 6);
    }

    @Test
    public void badAnswersOfferRetry() throws Exception {
        for (String body : BAD_ANSWERS) {
            HttpServer server = answering(body);
            Robolectric.buildActivity(LevelVocabActivity.class).setup();
            assertEquals(body, "Could not load data. Please try again.", dialogText(fetchEnded()));
            server.stop(0);
        }
    }

    @Test
    public void viewMoreOpensTheQuizGuide() throws Exception {
        TestSupport.startServer();
        // The list does not need to be loaded for "view more" to work.
        LevelVocabActivity activity = Robolectric.buildActivity(LevelVocabActivity.class).setup().get();
        tap(activity.relaViewMore);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Guide type 0 is what this list sends.
        assertEquals(0, next.getIntExtra("type_guide", -1));
        // Building the guide from the intent checks that these extras are enough for it to set up.
        Robolectric.buildActivity(GuideActivity.class, next).setup();
    }

    /**
     * Taps the locked row once the list holds its levels, recreates the screen as a rotation does
     * while the reward screen is open, hands the new screen the reward screen's answer and returns
     * the level that it then opens.
     */
    static <T extends Activity> int levelOpenedAfterRecreating(Class<T> screen, Function<T, RecyclerView> list,
                                                               int levels, int position) throws Exception {
        TestSupport.startServer();
        // The controller is kept because recreate() puts a new activity instance into the same
        // controller.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        // The list is read through the function each time, so it always comes from the
        // controller's current instance.
        TestSupport.waitUntil(() -> list.apply(controller.get()).getAdapter().getItemCount() == levels);
        tap(row(list.apply(controller.get()), position));
        assertEquals(NativeAdsFullRewardActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The new instance has to remember which locked row was tapped, since the old one was
        // destroyed while the reward screen was open.
        T activity = controller.recreate().get();
        // The reward answer goes straight to the new instance under request code 100, the code
        // this flow expects.
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Gives -1 if the started screen carries no level extra.
        return shadowOf(activity).getNextStartedActivity().getIntExtra("level_game_quiz", -1);
    }

    @Test
    public void unlockingSurvivesTheScreenBeingRecreated() throws Exception {
        // Six rows are expected, and position 3 unlocks level 4.
        assertEquals(4, levelOpenedAfterRecreating(LevelVocabActivity.class, screen -> screen.recyLevel, 6, 3));
    }
}
