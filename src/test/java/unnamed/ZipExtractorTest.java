/*
 * Checks that ZipExtractor unpacks a level zip from an asset stream (level 1) and from a file
 * copied into the cache folder (level 2). Each level's JSON is then read back through
 * NetworkUtils. It must hold six words, and the first word's image path, appended to that level's
 * folder under the data directory, must exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    @Test
    public void unpacksIntoTheDataFolderFromAStreamAndFromAFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ZipExtractor(context, context.getAssets().open("file_zip/level1.zip")).extract();

        // Level 2 is first copied out of the assets, so the File constructor is exercised on a
        // real file.
        File zip = new File(context.getCacheDir(), "level2.zip");
        InputStream in = context.getAssets().open("file_zip/level2.zip");
        FileOutputStream out = new FileOutputStream(zip);
        byte[] buffer = new byte[4096];
        int count;
        // Copies in 4 KB chunks and writes only count bytes, since the last read may fill the
        // buffer only in part.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.close();
        new ZipExtractor(context, zip).extract();

        String data = FileUtil.getDataQuizDirectory(context);
        for (int level = 1; level <= 2; level++) {
            JSONArray words = new JSONArray(NetworkUtils.readLevelJson(level, context));
            assertEquals(6, words.length());
            String image = words.getJSONObject(0).getString("image");
            // The image value is appended straight after the level folder name, with no separator
            // added here.
            assertTrue(new File(data + "/level" + level + image).exists());
        }
    }
}
