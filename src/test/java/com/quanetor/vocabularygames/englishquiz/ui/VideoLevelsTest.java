package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class VideoLevelsTest {

    /** Opens the video level list from the home screen's video card and waits for the server's list. */
    static LevelVideosActivity openList() throws Exception {
        Hawk.put("is_first_open", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.recyTypeLearn.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelVideosActivity.class.getName(), next.getComponent().getClassName());
        final LevelVideosActivity activity = Robolectric.buildActivity(LevelVideosActivity.class, next).setup().get();
        TestSupport.waitUntil(() -> activity.recyLevelVideo.getAdapter().getItemCount() == 3
                && activity.recyLevelVideo.getChildCount() >= 2);
        return activity;
    }

    @Test
    public void listComesFromTheServerWithLevel52Unpacked() throws Exception {
        TestSupport.startServer();
        LevelVideosActivity activity = openList();
        List<Level> cached = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN);
        assertEquals(3, cached.size());
        assertEquals("Weather", cached.get(0).getName());
        assertTrue(new File(FileUtil.getDataQuizDirectory(activity) + "/level52/results.json").exists());
        assertEquals(0, (int) Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1));

        View first = activity.recyLevelVideo.getLayoutManager().findViewByPosition(0);
        View second = activity.recyLevelVideo.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, first.findViewById(R.id.de).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.de).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.e3).getVisibility());

        final File thumb = new File(activity.getFilesDir(), "Wq7dRn2Lx5A.jpg");
        TestSupport.waitUntil(thumb::exists);

        activity.relaViewMore.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("type_guide", 0));
    }

    @Test
    public void retryDialogFetchesTheListAgain() throws Exception {
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        final LevelVideosActivity activity = Robolectric.buildActivity(LevelVideosActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckNetworkDialog);
        CheckNetworkDialog dialog = (CheckNetworkDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TestSupport.startServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.ai).performClick();
        TestSupport.waitUntil(() -> activity.recyLevelVideo.getAdapter().getItemCount() == 3);
        assertEquals(3, Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, new ArrayList<Level>()).size());
    }

    @Test
    public void offlineStartShowsTheRetryDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LevelVideosActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckNetworkDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lockedLevelUnlocksThroughRewardAndDownload() throws Exception {
        TestSupport.startServer();
        final LevelVideosActivity activity = openList();
        activity.recyLevelVideo.getLayoutManager().findViewByPosition(1).performClick();
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeAdsFullRewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("ad_reward", reward.getStringExtra("type_native_ads"));

        shadowOf(activity).receiveResult(reward, Activity.RESULT_OK, new Intent().putExtra("is_close", true));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelSelectedVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(53, next.getIntExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, 0));
        assertTrue(new File(FileUtil.getDataQuizDirectory(activity) + "/level53/results.json").exists());
    }
}
