/*
 * Runs the game result dialog in Robolectric over a plain Activity, with three quiz levels stored
 * in Hawk under the quiz level-list key before each test. The show helper builds the dialog for a
 * 1-based level number and a star count, and its callbacks record each button press by name in a
 * shared list, so tests can check the order of calls. Tests check what showing the dialog writes
 * to Hawk: the level's stars under RESULT_QUIZ_n, a play flag, and a 0 for the next level only
 * when stars are above zero and that level has no entry yet. They also check Next's visibility and
 * which buttons close the dialog.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.GameDialogCallbacks;

/**
 * The result dialog as the quiz games open it (mode 1, no source), over levels 1-3 named as the
 * server names them.
 */
@RunWith(RobolectricTestRunner.class)
public class PassGameDialogTest {

    private Activity host;
    private List<Level> levels;
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // A new Glide, so no load left running by an earlier test holds these pictures.
        Glide.tearDown();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        levels = new ArrayList<>();
        levels.add(new Level(1, "Animals", 0, 6));
        levels.add(new Level(2, "Colours", 0, 6));
        levels.add(new Level(3, "Fruit", 0, 6));
        Hawk.put(AppConstants.KEY_LIST_LEVEL_QUIZ, levels);
    }

    /**
     * The level is 1-based: show(1, ...) passes levels.get(0), "Animals". Image mode with a null
     * source is how the quiz games open the dialog.
     */
    private PassGameDialog show(int level, int stars) {
        GameDialogCallbacks callbacks = new GameDialogCallbacks() {
            @Override
            public void onHome() {
                calls.add("home");
            }

            @Override
            public void onNext() {
                calls.add("next");
            }

            @Override
            public void onReplay() {
                calls.add("replay");
            }
        };
        CallbackDialog.ShowDismissListener listener = new CallbackDialog.ShowDismissListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        };
        PassGameDialog dialog = new PassGameDialog(host, levels.get(level - 1), AppConstants.GAME_IMAGE, stars,
                null, callbacks, listener);
        dialog.show();
        return dialog;
    }

    @Test
    public void savesTheStarsAndUnlocksTheNextLevelOnlyWhenScored() {
        // With 0 stars, level 1 stores 0 and its play flag is set, but level 2 gets no entry (the
        // default -1 comes back) and Next is hidden.
        PassGameDialog failed = show(1, 0);
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_1"));
        assertTrue(Hawk.get("is_play_game1"));
        assertEquals(-1, (int) Hawk.get("RESULT_QUIZ_2", -1));
        assertEquals(View.GONE, failed.ivNext.getVisibility());
        failed.dismiss();

        // With 2 stars the level-1 entry is overwritten with 2, and level 2 is unlocked with 0
        // stars and a false play flag.
        PassGameDialog passed = show(1, 2);
        assertEquals(2, (int) Hawk.get("RESULT_QUIZ_1"));
        assertEquals(0, (int) Hawk.get("RESULT_QUIZ_2"));
        assertFalse(Hawk.get("is_play_game2"));
        assertEquals("Level 1", passed.txtLevelCompeted.getText().toString());
        assertEquals("Completed!", passed.tvCompleted.getText().toString());
        assertEquals(View.VISIBLE, passed.ivNext.getVisibility());
        passed.dismiss();

        // A next level that already holds stars must not be reset to 0. Level 1's own entry drops
        // from 2 to 1, so the latest score is stored, not the best one.
        Hawk.put("RESULT_QUIZ_2", 3);
        show(1, 1).dismiss();
        assertEquals(1, (int) Hawk.get("RESULT_QUIZ_1"));
        assertEquals(3, (int) Hawk.get("RESULT_QUIZ_2"));
    }

    @Test
    public void lastLevelHidesNext() {
        // Level 3 is the last in the list, so even 3 stars leave no next level to show.
        assertEquals(View.GONE, show(3, 3).ivNext.getVisibility());
    }

    @Test
    public void buttonsCallTheGame() {
        PassGameDialog dialog = show(1, 3);
        // Next leaves the dialog open while Replay closes it, so a second dialog is shown to test
        // Home; the list then holds the three calls in click order.
        dialog.ivNext.performClick();
        assertTrue(dialog.isShowing());
        dialog.ivReplay.performClick();
        assertFalse(dialog.isShowing());
        dialog = show(1, 3);
        dialog.ivHome.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[next, replay, home]", calls.toString());
    }
}
