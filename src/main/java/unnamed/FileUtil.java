/*
 * Helpers for the app's internal file storage and level data. They build paths under the app's
 * files folder, load a level's vocabulary entries from JSON text returned by
 * NetworkUtils.readLevelJson, find the next level in a list, keep a short recently played list in
 * the Hawk store and write a Bitmap as JPEG. The vocabulary loaders build media paths from
 * getDataQuizDirectory, and addLevelPlaying relies on indexOfLevelPlay to match entries by level
 * name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {

    public static String tag = "FileUtil";



    public static String getDataQuizDirectory(Context context) {
        // Creates the DataQuizApp folder under the internal files directory on first use, so
        // callers can write into the returned path.
        File quizFolder = new File(context.getFilesDir() + File.separator + "DataQuizApp");
        if (!quizFolder.exists()) {
            quizFolder.mkdirs();
        }
        return context.getFilesDir() + File.separator + "DataQuizApp";
    }

    /**
     * Upper-cases only the first character, so "apple" becomes "Apple", while null or empty input
     * returns the literal text "null".
     */
    public static String capitalize(String string) {
        if (string != null && string.length() != 0) {
            StringBuilder strBuilder = new StringBuilder(string);
            strBuilder.setCharAt(0, Character.toUpperCase(strBuilder.charAt(0)));
            return strBuilder.toString();
        }
        return "null";
    }

    public static File getImageFile(Context context, String fileName) {
        // Builds <filesDir>/<fileName>.jpg, so for fileName "cat" the file is cat.jpg directly in
        // the files directory, not inside DataQuizApp.
        String path = context.getFilesDir().getPath() + File.separator + fileName + ".jpg";
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    public static String getImagePath(Context context, String fileName) {
        String path = context.getFilesDir().getPath() + File.separator + fileName + ".jpg";
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path;
    }


    public static  List<Vocabulary> loadVocabularyList(Level level, Context context) {
        String name;
        List<Vocabulary> list = new ArrayList<>();
        String data = NetworkUtils.readLevelJson(level.getLevel(), context);
        // Returns null rather than an empty list when the level has no JSON text, and also when
        // any entry fails to parse.
        if (data == null || data.length() == 0) {
            return null;
        }
        try {
            JSONArray arr =new JSONArray(NetworkUtils.readLevelJson(level.getLevel(),context));
            Log.e(tag, "onCreate: " + arr );
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                name = object.optString("vocabulary");
                // The sound and image values are appended right after "level" and the level number
                // with no separator added, so level 3 with image "x.jpg" gives
                // .../DataQuizApp/level3x.jpg.
                String fileMusicPath = getDataQuizDirectory(context) + File.separator + "level" + level.getLevel() + object.optString("sound");
                // getString throws when "image" is missing, which turns the whole result into
                // null, while the other fields fall back to empty text or 0.
                String fileImagePath = getDataQuizDirectory(context) + File.separator + "level" + level.getLevel() + object.getString("image");
                int priority = object.optInt("priority");
                list.add(new Vocabulary(name, fileImagePath, fileMusicPath, priority));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public static  List<Vocabulary> loadVocabularyVideoList(Level level, Context context) {
        String name;
        List<Vocabulary> list = new ArrayList<>();
        String data = NetworkUtils.readLevelJson(level.getLevel(), context);
        Log.e(tag, "getListVocabularyVideoFromJson: " + data );
        if (data == null || data.length() == 0) {
            return  null;
        }
        try {
            JSONArray arr =new JSONArray(NetworkUtils.readLevelJson(level.getLevel(),context));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject  object = arr.getJSONObject(i);
                name = object.optString("vocabulary");
                String fileMusicPath = getDataQuizDirectory(context) + File.separator + "level" + level.getLevel() + object.optString("sound");
                String fileImagePath = getDataQuizDirectory(context) + File.separator + "level" + level.getLevel() + object.getString("image");
                int priority = object.optInt("priority");
                Vocabulary vocabulary;
                // Entries whose image text is empty use the constructor that takes no image path.
                if (object.getString("image") == null || object.getString("image").length() == 0) {
                    vocabulary = new Vocabulary(name, fileMusicPath, priority);
                } else {
                    vocabulary = new Vocabulary(name, fileImagePath,fileMusicPath, priority);
                }
                Log.e("FileUltil", "getListVocabularyVideoFromJson: "+ level.getLevel() + name);
                list.add(vocabulary);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    //Lấy ra level tiếp theo sau level hiện tại
    public static  Level getNextLevel(int currentLevel, List<Level> list) {
        // Returns the entry after the first one whose level equals currentLevel. With levels 1, 2,
        // 3 and current 2 it gives level 3, while current 3 or a level not in the list gives null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLevel() == currentLevel && i < list.size() - 1) {
                return list.get(i + 1);
            }
        }
        return null;
    }


    /**
     * Keeps the recently played levels in the Hawk store with the newest last. A level already
     * present by name is moved to the end, and the list is trimmed from the front to six entries.
     */
    public static void addLevelPlaying(LevelPlay levelPlay) {
        List<LevelPlay> levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING, new ArrayList<LevelPlay>());
        if (levels == null || levels.size() == 0) {
            levels.add(levelPlay);
            Log.e(tag, "addListPlaying4: " + levels.size());
        }
        else {
            int indexOf = indexOfLevelPlay(levels, levelPlay);
            if (indexOf == -1) {
                levels.add(levelPlay);
                Log.e(tag, "addListPlaying1: " + levels.size());
            }
            else {
                levels.remove(indexOf);
                levels.add(levelPlay);
                Log.e(tag, "addListPlaying2: " + levels.size());
            }
            // Removes one entry, the oldest at index 0: six stored plus a new level makes seven,
            // which drops back to six.
            if (levels.size() > 6) {
                levels.remove(0);
                Log.e(tag, "addListPlaying3: " + levels.size());
            }
        }
        Hawk.put(AppConstants.KEY_LIST_LEVEL_PLAYING, levels);
    }

    /**
     * Linear search comparing level names with equals, returning the first match or -1.
     */
    public static int indexOfLevelPlay(List<LevelPlay> levels,  LevelPlay levelPlay) {
        int index = -1;
        for (int i = 0; i < levels.size(); i++) {
            if (levelPlay.getLevel().getName().equals(levels.get(i).getLevel().getName())) {
                index = i;
                break;
            }
        }
        return index;
    }


    public static File saveBitmapToFile(@NonNull File file, @NonNull Bitmap bmp) {
        FileOutputStream out = null;

        if (bmp == null) {
            throw new IllegalArgumentException("bmp should not be null");
        }

        try {
            out = new FileOutputStream(file);
            // Writes JPEG at quality 100. An IOException is only printed and the same File is
            // returned either way, so the result does not show whether writing succeeded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }
}
