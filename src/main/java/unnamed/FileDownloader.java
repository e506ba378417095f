/*
 * Runs one download as an AsyncTask. onPreExecute shows a full-screen progress dialog,
 * doInBackground copies the first URL's body into the output file while publishing percentages,
 * and onPostExecute closes the dialog and hands the file and result code to the callback. As an
 * AsyncTask, each instance can be executed only once.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.quanetor.vocabularygames.englishquiz.dialog.ProgressDownloadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file while a progress dialog shows, then tells the callback on the main
 * thread. The code it reports is the percentage reached: 100 means the whole file was saved, -1
 * that the download failed.
 */
public class FileDownloader extends AsyncTask<String, Integer, Integer> {

    public interface DownloadCallback {
        void onDownloadComplete(File file, int code);
    }

    private final File output;
    private final DownloadCallback callback;
    private final ProgressDownloadDialog dialog;

    public FileDownloader(String outputPath, Context context, DownloadCallback callback, CallbackDialog.ShowDismissListener listener) {
        this.output = new File(outputPath);
        this.callback = callback;
        this.dialog = new ProgressDownloadDialog(context, 0, listener);
    }

    @Override
    protected void onPreExecute() {
        // Sized to fill the screen before it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    @Override
    protected Integer doInBackground(String... urls) {
        try {
            // Only urls[0] is read; any further arguments are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any final status other than 200 returns -1 before the output file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            // This is -1 when the server sends no length. Progress is then never published, though
            // the copy still runs.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(output);
            byte[] buffer = new byte[8192];
            long total = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                // total is a long, so total * 100 cannot overflow past about 21 MB. For example,
                // 4096 of 8192 bytes gives 50.
                total += count;
                if (length > 0) {
                    publishProgress((int) (total * 100 / length));
                }
            }
            out.close();
            in.close();
            // Reached only after the stream ends, so 100 reports a complete copy even when no
            // progress was published.
            return 100;
        } catch (Exception e) {
            // Any failure, including one partway through, gives -1 and leaves whatever was already
            // written in the output file.
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Guarded, since the dialog may already have been dismissed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The callback gets the output file even for -1, so it must check the code before reading
        // the file.
        callback.onDownloadComplete(output, code);
    }
}
