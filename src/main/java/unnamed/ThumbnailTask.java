package unnamed;

import android.os.AsyncTask;

/**
 * Finds the thumbnail picture of a video off the main thread and hands its URL back on the main
 * thread.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void onThumbnailLoaded(String videoId, String thumbUrl);
    }

    private final String videoId;
    private final Callback callback;

    public ThumbnailTask(String videoId, Callback callback) {
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return NetworkUtils.serverUrl("https://img.youtube.com/vi/" + videoId + "/0.jpg");
    }

    @Override
    protected void onPostExecute(String thumbUrl) {
        callback.onThumbnailLoaded(videoId, thumbUrl);
    }
}
