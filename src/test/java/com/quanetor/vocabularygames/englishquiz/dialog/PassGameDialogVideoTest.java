/*
 * Runs the same result dialog in video mode. The level list is parsed with Gson from a reply
 * shaped like the server's and stored under the video level-list key. Stars are kept under the
 * video star prefix plus the level number, not the list index. Each show builds its own Activity.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelResponse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.GameDialogCallbacks;

@RunWith(RobolectricTestRunner.class)
public class PassGameDialogVideoTest {

    /**
     * Keys are this prefix plus the level number, e.g. KEY + "52" for the first video level.
     */
    private static final String KEY = AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO;

    private List<Level> levels;

    private PassGameDialog show(int levelIndex, int stars) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameDialogCallbacks callbacks = new GameDialogCallbacks() {
            public void onHome() { }
            public void onNext() { }
            public void onReplay() { }
        };
        CallbackDialog.ShowDismissListener listener = new CallbackDialog.ShowDismissListener() {
            public void onShow() { }
            public void onDismiss() { }
        };
        // Unlike PassGameDialogTest, the index here is 0-based, and a non-null source "id" is
        // passed.
        PassGameDialog dialog = new PassGameDialog(activity, levels.get(levelIndex), AppConstants.GAME_VIDEO, stars, "id", callbacks, listener);
        dialog.show();
        return dialog;
    }

    @Test
    public void starsUnlockTheNextVideoLevelOnce() {
        // Levels 52, 53 and 54 sit at list indices 0, 1 and 2.
        String json = "{\"error\":0,\"result\":[{\"level\":52,\"name\":\"Weather\"},{\"level\":53,\"name\":\"Transport\"},{\"level\":54,\"name\":\"School\"}]}";
        levels = new Gson().fromJson(json, LevelResponse.class).getResult();
        Hawk.put(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, levels);

        // 0 stars saves 0 for level 52, leaves 53 unset (default -1) and hides Next.
        assertEquals(View.GONE, show(0, 0).ivNext.getVisibility());
        assertEquals(0, (int) Hawk.get(KEY + "52", -1));
        assertEquals(-1, (int) Hawk.get(KEY + "53", -1));

        // 2 stars overwrite 52's entry and unlock 53 with 0.
        assertEquals(View.VISIBLE, show(0, 2).ivNext.getVisibility());
        assertEquals(2, (int) Hawk.get(KEY + "52", -1));
        assertEquals(0, (int) Hawk.get(KEY + "53", -1));

        // A next level that already has stars keeps them.
        Hawk.put(KEY + "53", 3);
        show(0, 1);
        assertEquals(3, (int) Hawk.get(KEY + "53", -1));

        // The last video level has no next level: its stars are saved and Next is hidden.
        assertEquals(View.GONE, show(2, 3).ivNext.getVisibility());
        assertEquals(3, (int) Hawk.get(KEY + "54", -1));
    }
}
