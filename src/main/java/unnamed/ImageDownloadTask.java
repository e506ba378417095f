/*
 * Downloads one image from the URL passed to execute and stores it as <fileName>.jpg in internal
 * storage. The fetch runs in doInBackground off the main thread, and saving happens in
 * onPostExecute on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    Context context;
    String fileName;
    private String tag = "DownloadImage";

    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        saveBitmap(bitmap);
    }


    public ImageDownloadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    private Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            InputStream in = imageUrl.openStream();
            bitmap = BitmapFactory.decodeStream(in);
            // Any exception, such as a malformed URL or a failed connection, is printed and leaves
            // the Bitmap null.
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected Bitmap downloadBitmap(String... params) {
        return fetchBitmap(params[0]);
    }

    protected void saveBitmap(Bitmap bitmap) {
        File fileImage = FileUtil.getImageFile(context, fileName);
        try {
            // An existing file is left as it is. A null Bitmap from a failed download throws
            // inside the try and is printed, so nothing is written.
            if (!fileImage.exists()) {
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                FileUtil.saveBitmapToFile(fileImage, bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
