package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Network state, the server address, a level's stored data and the game grids' sizes.
 */
public class NetworkUtils {

    /**
     * The grid sizes a game board can take, in tiles.
     */
    private static final int[] GRID_SIZES = {2, 4, 6, 9, 12};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * When the system property "quiz.server" is set (for example "http://127.0.0.1:8080"), the
     * URL's scheme and host are replaced by it and its path and query kept. Otherwise the URL is
     * returned as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("quiz.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * The text of <data dir>/level<N>/results.json, or null when the level is not on disk.
     */
    public static String readLevelJson(int level, Context context) {
        File file = new File(FileUtil.getDataQuizDirectory(context) + File.separator + "level" + level + File.separator + "results.json");
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            in.close();
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture of the level's first word, or null when the level is not on disk.
     */
    public static String getLevelImagePath(Level level, Context context) {
        List<Vocabulary> vocabularies = FileUtil.loadVocabularyList(level, context);
        if (vocabularies == null || vocabularies.size() == 0) {
            return null;
        }
        return vocabularies.get(0).getImage();
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * One grid size per word, growing as the game goes on. The first is 2, which the first board
     * is built for, and none is above the word count, since every tile shows a different word.
     */
    public static List<Integer> generateGridSizes(int wordCount) {
        List<Integer> allowed = new ArrayList<>();
        for (int size : GRID_SIZES) {
            if (size <= wordCount) {
                allowed.add(size);
            }
        }
        Random random = new Random();
        List<Integer> sizes = new ArrayList<>();
        for (int i = 1; i < wordCount; i++) {
            sizes.add(allowed.get(random.nextInt(allowed.size())));
        }
        Collections.sort(sizes);
        sizes.add(0, 2);
        return sizes;
    }
}
