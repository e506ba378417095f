package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a level zip into the quiz data folder, keeping the paths inside the zip, so a zip
 * holding level3/results.json gives <data dir>/level3/results.json. Runs on the calling thread.
 */
public class ZipExtractor {
    private final Context context;
    private InputStream input;

    public ZipExtractor(Context context, File zipFile) {
        this.context = context;
        try {
            this.input = new FileInputStream(zipFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public ZipExtractor(Context context, InputStream input) {
        this.context = context;
        this.input = input;
    }

    /**
     * A failure is logged and leaves what was unpacked so far.
     */
    public void extract() {
        if (input == null) {
            return;
        }
        String target = FileUtil.getDataQuizDirectory(context);
        byte[] buffer = new byte[8192];
        try {
            ZipInputStream zip = new ZipInputStream(input);
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                int count;
                while ((count = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.close();
            }
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
