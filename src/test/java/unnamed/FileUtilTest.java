/*
 * Tests FileUtil's Hawk-stored list of recently played levels and its lookup of the next level.
 * Levels are built from minimal JSON with Gson. names concatenates level numbers, so a whole list
 * order fits in one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    private static Level level(int number) {
        return new Gson().fromJson("{\"level\":" + number + ",\"name\":\"Level " + number + "\"}", Level.class);
    }

    private static String names(List<LevelPlay> plays) {
        StringBuilder names = new StringBuilder();
        for (LevelPlay play : plays) {
            names.append(play.getLevel().getLevel());
        }
        return names.toString();
    }

    @Test
    public void recentLevelsKeepSixWithTheLatestLast() {
        // Adding levels 1 to 7 drops the oldest, level 1, leaving the six entries 2 to 7.
        for (int i = 1; i <= 7; i++) {
            FileUtil.addLevelPlaying(new LevelPlay(level(i), 1));
        }
        assertEquals("234567", names(Hawk.<List<LevelPlay>>get(AppConstants.KEY_LIST_LEVEL_PLAYING)));

        // Level 4 again is moved to the end rather than added twice: 234567 becomes 235674. The
        // moved entry takes the new type 0.
        FileUtil.addLevelPlaying(new LevelPlay(level(4), 0));
        List<LevelPlay> plays = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING);
        assertEquals("235674", names(plays));
        assertEquals(0, plays.get(5).getType());
    }

    @Test
    public void nextLevelFollowsTheListOrder() {
        List<Level> levels = Arrays.asList(level(1), level(2), level(52));
        // The next level follows list position, not number plus one: after 2 comes 52. The last
        // level and a level missing from the list both give null.
        assertEquals(52, FileUtil.getNextLevel(2, levels).getLevel());
        assertNull(FileUtil.getNextLevel(52, levels));
        assertNull(FileUtil.getNextLevel(7, levels));
    }
}
