/*
 * Checks generateGridSizes for word counts 3, 6, 12 and 20. Each count gives one size per word,
 * starting at 2. Every later size is one of 2, 4, 6, 9 or 12, no smaller than the one before and
 * no larger than the word count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NetworkUtilsTest {

    @Test
    public void gridSizesStartAtTwoGrowAndNeverPassTheWordCount() {
        for (int words : new int[]{3, 6, 12, 20}) {
            List<Integer> sizes = NetworkUtils.generateGridSizes(words);
            assertEquals(words, sizes.size());
            assertEquals(2, (int) sizes.get(0));
            for (int i = 1; i < sizes.size(); i++) {
                assertTrue(Arrays.asList(2, 4, 6, 9, 12).contains(sizes.get(i)));
                assertTrue(sizes.get(i) <= words);
                assertTrue(sizes.get(i) >= sizes.get(i - 1));
            }
        }
    }
}
