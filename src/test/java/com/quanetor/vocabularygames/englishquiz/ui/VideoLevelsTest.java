/*
 * Exercises the video level list end to end against a local test server started through
 * TestSupport. The server's three-level list is cached in Hawk, level 52's data is unpacked and
 * the rows, thumbnails and guide link are rendered. Further tests cover the retry dialog after a
 * failed or offline fetch and unlocking a row through the reward screen. They also cover
 * thumbnails whose download finishes after their row was rebound or the screen was closed.
 * Background work is awaited with TestSupport.waitUntil polling a condition rather than with fixed
 * sleeps.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class VideoLevelsTest {

    /** Opens the video level list from the home screen's video card and waits for the server's list. */
    static LevelVideosActivity openList() throws Exception {
        Hawk.put("is_first_open", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs two seconds of main-looper time, so delayed main-thread work queued while the home
        // screen starts is done before row 0 is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Row 0 of the home screen's learning-type list is the card that must start
        // LevelVideosActivity.
        main.recyTypeLearn.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelVideosActivity.class.getName(), next.getComponent().getClassName());
        final LevelVideosActivity activity = Robolectric.buildActivity(LevelVideosActivity.class, next).setup().get();
        // Waits for all three server levels and at least two laid-out rows, because callers look
        // up the views at positions 0 and 1.
        TestSupport.waitUntil(() -> activity.recyLevelVideo.getAdapter().getItemCount() == 3
                && activity.recyLevelVideo.getChildCount() >= 2);
        return activity;
    }

    @Test
    public void listComesFromTheServerWithLevel52Unpacked() throws Exception {
        // Must come before openList so the list request reaches the local server.
        TestSupport.startServer();
        LevelVideosActivity activity = openList();
        // The cached list keeps the server's order, so the first entry is Weather.
        List<Level> cached = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN);
        assertEquals(3, cached.size());
        assertEquals("Weather", cached.get(0).getName());
        assertTrue(new File(FileUtil.getDataQuizDirectory(activity) + "/level52/results.json").exists());
        // Level 52's stored star count must start at 0. The default of -1 makes a missing key fail
        // the check instead of passing as 0.
        assertEquals(0, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));

        View first = activity.recyLevelVideo.getLayoutManager().findViewByPosition(0);
        View second = activity.recyLevelVideo.getLayoutManager().findViewByPosition(1);
        // The rows differ: the first keeps view de hidden, while the second shows both de and e3.
        assertEquals(View.GONE, first.findViewById(R.id.de).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.de).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.e3).getVisibility());

        final File thumb = new File(activity.getFilesDir(), "Wq7dRn2Lx5A.jpg");
        // The thumbnail is written asynchronously, so the test polls for the file.
        TestSupport.waitUntil(thumb::exists);

        activity.relaViewMore.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The default 0 makes a missing type_guide extra fail the check against 2.
        assertEquals(2, guide.getIntExtra("type_guide", 0));
    }

    @Test
    public void retryDialogFetchesTheListAgain() throws Exception {
        // Port 1 on the loopback address makes the first list request fail, so setup must end with
        // the retry dialog.
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        final LevelVideosActivity activity = Robolectric.buildActivity(LevelVideosActivity.class).setup().get();
        // Polled because the failure is reported after setup returns, not during it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckNetworkDialog);
        CheckNetworkDialog dialog = (CheckNetworkDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The started server replaces the quiz.server address, so the retry reaches a working
        // server. FileDownloaderTest reads the same property after startServer.
        TestSupport.startServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clicking view ai in the dialog triggers a new fetch. Success is judged by three adapter
        // items and three cached levels.
        dialog.findViewById(R.id.ai).performClick();
        TestSupport.waitUntil(() -> activity.recyLevelVideo.getAdapter().getItemCount() == 3);
        // The empty-list default turns a missing cache into a size mismatch rather than a
        // NullPointerException.
        assertEquals(3, Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, new ArrayList<Level>()).size());
    }

    @Test
    public void offlineStartShowsTheRetryDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the dialog is shown during setup itself, as the immediate
        // assertions below require.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LevelVideosActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckNetworkDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lockedLevelUnlocksThroughRewardAndDownload() throws Exception {
        TestSupport.startServer();
        final LevelVideosActivity activity = openList();
        // Clicking row 1 opens the reward screen with type ad_reward rather than the level.
        activity.recyLevelVideo.getLayoutManager().findViewByPosition(1).performClick();
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeAdsFullRewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("ad_reward", reward.getStringExtra("type_native_ads"));

        // Feeds the reward screen's result back. Afterwards the activity fetches level 53's data
        // and only then starts the level. peekNextStartedActivity waits without consuming the
        // intent that getNextStartedActivity then reads.
        shadowOf(activity).receiveResult(reward, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelSelectedVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(53, next.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 0));
        assertTrue(new File(FileUtil.getDataQuizDirectory(activity) + "/level53/results.json").exists());
    }

    @Test
    public void unlockingSurvivesTheListBeingRecreated() throws Exception {
        // Runs LevelVocabTest's shared helper on this screen's list. The level it reports as
        // opened after the list is recreated must be 53.
        assertEquals(53, LevelVocabTest.levelOpenedAfterRecreating(LevelVideosActivity.class, screen -> screen.recyLevelVideo, 3, 1));
    }

    /**
     * A row's thumbnail looked up again and its holder at once rebound to the next row, whose
     * thumbnail is on disk: the late answer for the first row must not replace the second's. Then
     * the first row's thumbnail is looked up again and the screen closed before the answer comes.
     */
    private static void lateThumbnailStaysOff(ActivityController<?> screen, RecyclerView list, int imageId,
                                              File first, File second) throws Exception {
        // Deleting the first thumbnail forces the next bind of row 0 to fetch it again.
        first.delete();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Binding row 0 and then at once row 1 to the same holder leaves row 0's fetch pending
        // while the holder already shows row 1.
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        // Once the first file reappears the late answer has arrived, and the image must still show
        // the second row's file.
        TestSupport.waitUntil(first::exists);
        assertEquals(second.getPath(), GameSupport.shown(holder.itemView.findViewById(imageId)));

        // Deleted again so row 0's next bind starts another fetch, which the screen's destruction
        // then outlives.
        first.delete();
        list.getAdapter().bindViewHolder(holder, 0);
        screen.pause().stop().destroy();
        // Waiting for the file makes the late answer arrive after destroy, within this test.
        TestSupport.waitUntil(first::exists);
    }

    @Test
    public void lateThumbnailsStayOffRowsThatMovedOn() throws Exception {
        TestSupport.startServer();
        ActivityController<LevelVideosActivity> screen = Robolectric.buildActivity(LevelVideosActivity.class).setup();
        LevelVideosActivity activity = screen.get();
        TestSupport.waitUntil(() -> activity.recyLevelVideo.getChildCount() >= 2);
        List<Level> levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN);
        // The thumbnail name is the part of the level's link after the first '=' (up to any next
        // '='). Levels 0 and 1 are the first two rows.
        File first = new File(FileUtil.getImagePath(activity, levels.get(0).getLink().split("=")[1]));
        File second = new File(FileUtil.getImagePath(activity, levels.get(1).getLink().split("=")[1]));
        TestSupport.waitUntil(() -> first.exists() && second.exists());
        lateThumbnailStaysOff(screen, activity.recyLevelVideo, R.id.e1, first, second);

        // The same in the home screen's list of levels played, newest first.
        FileUtil.addLevelPlaying(new LevelPlay(levels.get(1), 3));
        FileUtil.addLevelPlaying(new LevelPlay(levels.get(0), 3));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        lateThumbnailStaysOff(home, home.get().recyLevelLearn, R.id.dw, first, second);
    }
}
