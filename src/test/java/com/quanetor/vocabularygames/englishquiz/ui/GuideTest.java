/*
 * Opens the guide screen for each type_guide value 0 to 2. It checks that the pager has one page
 * per string in the matching array, that each page shows its step text and a 1-based step number,
 * and that Next moves pager and indicator together and finishes after the last page. A second test
 * fake-drags the pager to check that the background scrolls and the indicator moves, and that back
 * finishes the screen.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private GuideActivity openGuide(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
        intent.putExtra("type_guide", type);
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    private String pageText(GuideActivity guide, int page) {
        // Pages are found by the tag a fragment pager adapter gives them, "android:switcher:" plus
        // the pager id and the position.
        Fragment fragment = guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.m0 + ":" + page);
        // Joins the step text and step number as "text|number", so page 0 reads texts[0] + "|1".
        return ((TextView) fragment.getView().findViewById(R.id.k0)).getText() + "|"
                + ((TextView) fragment.getView().findViewById(R.id.ki)).getText();
    }

    @Test
    public void eachTypeShowsItsStepsAndNextWalksThroughThem() {
        int[] types = {0, 1, 2};
        // Types and arrays pair by index: 0 with the quiz steps, 1 with my vocabulary, 2 with
        // video.
        int[] steps = {R.array.guide_quiz, R.array.guide_my_vocab, R.array.guide_video};
        for (int t = 0; t < types.length; t++) {
            final GuideActivity guide = openGuide(types[t]);
            String[] texts = guide.getResources().getStringArray(steps[t]);
            assertEquals(texts.length, guide.viewpagerGuide.getAdapter().getCount());
            assertEquals(texts[0] + "|1", pageText(guide, 0));

            for (int page = 1; page < texts.length; page++) {
                guide.tvNext.performClick();
                // One second lets the page scroll settle before the current item and indicator are
                // read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(page, guide.viewpagerGuide.getCurrentItem());
                assertEquals(page, guide.indicatorGuide.getSelection());
                assertEquals(texts[page] + "|" + (page + 1), pageText(guide, page));
            }
            assertFalse(guide.isFinishing());
            // On the last page Next finishes the screen instead of moving on.
            guide.tvNext.performClick();
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void aSwipeScrollsTheBackgroundAndMovesTheIndicator() throws Exception {
        final GuideActivity guide = openGuide(1);
        // The background must be wider than the pager, or there would be nothing for it to scroll.
        TestSupport.waitUntil(() -> guide.ivBackgroundMain.getWidth() > guide.viewpagerGuide.getWidth());
        ViewPager pager = guide.viewpagerGuide;
        pager.beginFakeDrag();
        // Dragging left by half a page already scrolls the background.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertTrue(guide.horiScroll.getScrollX() > 0);
        // A second half drag makes a full page; once the drag ends and settles, the indicator is
        // on page 1.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, guide.indicatorGuide.getSelection());
        guide.ivBack.performClick();
        assertTrue(guide.isFinishing());
    }
}
