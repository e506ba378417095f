/*
 * Checks FileDownloader's result codes against the local test server. A served zip reports 100 and
 * is saved byte for byte; a path the server lacks reports -1. The one-element array carries the
 * callback's result out of the anonymous class. download polls until it turns nonzero, so 0 means
 * no answer yet.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quanetor.vocabularygames.englishquiz.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private final int[] code = {0};

    private void download(Activity activity, String url, File output) throws Exception {
        // Reset so the previous download's result cannot end this wait early.
        code[0] = 0;
        new FileDownloader(output.getPath(), activity, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File file, int result) {
                code[0] = result;
            }
        }, new CallbackDialog.ShowDismissListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        }).execute(url);
        TestSupport.waitUntil(() -> code[0] != 0);
    }

    @Test
    public void reports100WhenSavedAndMinusOneWhenTheDownloadFails() throws Exception {
        TestSupport.startServer();
        String server = System.getProperty("quiz.server");
        Activity activity = Robolectric.setupActivity(Activity.class);
        File output = new File(activity.getFilesDir(), "level4.zip");

        download(activity, server + "/zips/level4.zip", output);
        assertEquals(100, code[0]);
        // Compared with the server's own copy of the file, read from a path relative to the
        // working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/zips/level4.zip")), Files.readAllBytes(output.toPath()));

        download(activity, server + "/zips/level99.zip", new File(activity.getFilesDir(), "level99.zip"));
        assertEquals(-1, code[0]);
    }
}
