/*
 * Shows a list of vocabulary words, each with an image, a speaker button and a translation into
 * the system language. The constructor shows a loading dialog and arms a 15 s timeout that
 * finishes the hosting Activity. It then uses translations cached in Hawk for this level and
 * language, or starts a task chain to get them. FetchWordsTask asks the app server first. If the
 * server reports no data, TranslateTask calls a translation service, and its result is then sent
 * back to the server by UploadDataTask. Every successful path stores the list, rebinds the rows,
 * dismisses the dialog and cancels the timeout.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.dialog.LoadingDialog;
import com.quanetor.vocabularygames.englishquiz.model.LanguageTranslate;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.AppConstants;
import unnamed.NetworkUtils;

public class LearnQuizAdapter extends RecyclerView.Adapter<LearnQuizAdapter.MyViewHolder> {
    private Context context;
    private List<Vocabulary> vocabularies;
    private List<LanguageTranslate> translations;
    /**
     * Built once in the constructor as "q=word&" for each word. For example, cat and dog give
     * "q=cat&q=dog&". TranslateTask appends its own parameters right after it, so the trailing "&"
     * is needed.
     */
    private String queryParams = "";
    int level;
    private String TAG = "LearnQuizAdapter";
    private MediaPlayer mediaPlayer;
    private String currentSound = "";
    /**
     * Read from Hawk when the adapter is created; field initializers run before the constructor
     * body, so the cache key there already sees it. The value "en" makes binding show the word
     * itself instead of a translation.
     */
    String language = Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE, "");
    LoadingDialog loadingDialog;
    Handler timeoutHandler;
    /**
     * Comma-joined "word:translation" pairs built by TranslateTask and sent by UploadDataTask. It
     * is null until the first pair is added.
     */
    private String translationData;
    Runnable timeoutRunnable;
    CallbackDialog.ShowDismissListener callback;

    public LearnQuizAdapter(Context context, List<Vocabulary> vocabularyList, int level, CallbackDialog.ShowDismissListener callback) {
        this.context = context;
        this.vocabularies = vocabularyList;
        this.level = level;
        this.callback = callback;
        // The dialog is shown before any lookup, so the cache-hit path below can dismiss it
        // straight away.
        showLoadingDialog();
        // Leaves the screen if the translations are not loaded in time
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Toast.makeText(context, context.getString(R.string.b2), Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }
        };
        timeoutHandler = new Handler();
        // Fires after 15 000 ms unless cancelled. Each success path calls
        // removeCallbacksAndMessages(null), which drops every pending post on this handler,
        // including this one.
        timeoutHandler.postDelayed(timeoutRunnable, 15000);

        for (int i = 0; i < vocabularyList.size(); i++) {
            queryParams += "q=" + vocabularyList.get(i).getVocabulary() + "&";
        }

        translations = new ArrayList<>();
        // Translations cached for this level and language
        List<LanguageTranslate> storedTranslations = Hawk.get("language_translate_level" + level + language, new ArrayList<>());
        // An empty list counts as nothing cached, so the network chain starts.
        if (storedTranslations.size() == 0) {
            new FetchWordsTask().execute();
        } else {
            translations = storedTranslations;
            dismissLoadingDialog();
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.lt)
        public TextView txtVocabulary;
        @Nullable
        @BindView(R.id.lu)
        public TextView txtVocabularyTranslate;
        @Nullable
        @BindView(R.id.m3)
        public ImageView ivSpeark;
        @Nullable
        @BindView(R.id.e2)
        public ImageView ivVoca;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Marks the holder as not recyclable, so RecyclerView does not put it back in its pool
            // for reuse by another position.
            setIsRecyclable(false);
        }
    }

    /**
     * Reuses the dialog while it exists. dismissLoadingDialog nulls the field, so a later call
     * builds a new dialog.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, callback);
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // The field is nulled only when the dialog was showing. A dialog that exists but is hidden
        // is kept and reused by showLoadingDialog. Exceptions from dismiss are only logged.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every row, so a tap on any speaker within 1000 ms of the last accepted tap is
     * ignored.
     */
    private long lastClickTime = 0;

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.b2, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        Vocabulary vocabulary = vocabularies.get(position);

        // Hides the image view when loading fails and shows it on success. Returning false lets
        // Glide still deliver the result to the target as usual.
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.ivVoca.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.ivVoca.setVisibility(View.VISIBLE);
                holder.ivVoca.setImageDrawable(resource);
                return false;
            }
        };

        // The image is loaded from the local file path held by the vocabulary item.
        Glide.with(context).load(new File(vocabulary.getImage())).listener(requestListener).into(holder.ivVoca);

        holder.txtVocabulary.setText(vocabulary.getVocabulary());
        holder.ivSpeark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Debounce: if the last accepted tap was at 5000 ms, a tap at 5600 ms is ignored
                // and a tap at 6000 ms plays the sound.
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    currentSound = vocabulary.getSound();
                    playSound(currentSound);
                }
            }
        });
        // English skips translation. For other languages the text is set only once translations
        // are loaded; until then it stays as inflated, and the tasks' notifyDataSetChanged rebinds
        // the rows when data arrives.
        if (language.equals("en")) {
            holder.txtVocabularyTranslate.setText(vocabulary.getVocabulary());
        } else if (translations.size() != 0 && translations != null) {
            holder.txtVocabularyTranslate.setText(findTranslation(vocabulary));
        }
    }

    /**
     * Linear scan that normalises both sides before comparing. Spaces in the word and "%20" in the
     * stored word become "_", and both are uppercased, so "ice cream" matches "Ice%20Cream" as
     * "ICE_CREAM". Returns the first match's meaning passed through FileUtil.capitalize, or null
     * when nothing matches.
     */
    public String findTranslation(Vocabulary vocabulary) {
        for (LanguageTranslate translation : translations) {
            if (vocabulary.getVocabulary().replace(" ", "_").toUpperCase().equals(translation.getWord().replace("%20", "_").toUpperCase())) {
                return FileUtil.capitalize(translation.getMean());
            }
        }
        return null;
    }

    public int getItemCount() {
        return vocabularies != null ? vocabularies.size() : 0;
    }

    /**
     * Releases any previous player first, so at most one sound plays at a time. The string is
     * handed to setDataSource and prepared synchronously on the calling thread. An IOException is
     * only logged and leaves the new player unstarted.
     */
    public void playSound(String str) {
        releaseMediaPlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field after release keeps playSound from reusing a released player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Fetches stored translations for this level and language from the app server. doInBackground
     * returns the response body, or null when any exception occurs.
     */
    public class FetchWordsTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... strArr) {
            String str;
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(NetworkUtils.serverUrl("https://api.vocabquiz.example/english/get?level=" + level + "&lang=" + language)).get();
            try {
                str = client.newCall(builder.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                str = null;
            }
            return str;
        }

        /**
         * Runs on the UI thread and always replaces translations. A null body makes new JSONObject
         * throw; that is only logged, so the dialog stays up until the timeout closes the screen.
         */
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            translations = new ArrayList();
            try {
                JSONObject json = new JSONObject(str);
                // Status 1 means the server holds translations. Each item's "word" and trimmed
                // "translate" become one LanguageTranslate.
                if (json.optInt("status") == 1) {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String word = item.optString("word");
                        String translate = item.optString("translate");
                        LanguageTranslate languageTranslate = new LanguageTranslate(level, word, translate.trim(), language);
                        translations.add(languageTranslate);
                    }

                    // The list is cached before the rows are rebound, so a later adapter for the
                    // same level and language skips the network.
                    Hawk.put("language_translate_level" + level + language, translations);
                    notifyDataSetChanged();
                    dismissLoadingDialog();
                    timeoutHandler.removeCallbacksAndMessages(null);
                } else {
                    // Server has no translations yet: translate the words directly
                    new TranslateTask().execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends every word in queryParams to the translation service, with English as the source and
     * the system language as the target. Returns the body, or null on any exception.
     */
    public class TranslateTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... strArr) {
            String string;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(NetworkUtils.serverUrl("https://translation.googleapis.com/language/translate/v2?" + queryParams + "source=en&target=" + language + "&key=YOUR_API_KEY")).addHeader("X-Ios-Bundle-Identifier", "YOUR_BUNDLE_IDENTIFIER").get().build();
            try {
                string = client.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                string = null;
            }
            return string;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            translations = new ArrayList();
            try {
                // Result i is paired with vocabularies.get(i). This relies on results coming back
                // in the same order as the "q" parameters, which were built from this list.
                JSONArray results = new JSONObject(str).getJSONObject("data").getJSONArray("translations");
                for (int i = 0; i < results.length(); i++) {
                    String translatedText = results.getJSONObject(i).optString("translatedText");
                    LanguageTranslate languageTranslate = new LanguageTranslate(level, vocabularies.get(i).getVocabulary(), translatedText.trim(), language);
                    translations.add(languageTranslate);
                    // For example, cat→chat and dog→chien give "cat:chat,dog:chien".
                    if (translationData != null) {
                        translationData += "," + vocabularies.get(i).getVocabulary() + ":" + translatedText.trim();
                    } else {
                        translationData = vocabularies.get(i).getVocabulary() + ":" + translatedText.trim();
                    }
                }
                Hawk.put("language_translate_level" + level + language, translations);
                notifyDataSetChanged();
                dismissLoadingDialog();
                timeoutHandler.removeCallbacksAndMessages(null);
                // The upload starts only after the translations have been stored and shown
                // locally.
                new UploadDataTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends translationData to the server as the "datas" query parameter of a GET request, for the
     * same level and language. Only IOException is caught, giving a null result.
     */
    public class UploadDataTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... strArr) {
            String string;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(NetworkUtils.serverUrl("https://api.vocabquiz.example/english/put?level=" + level + "&lang=" + language + "&datas=" + translationData)).get().build();
            try {
                string = client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
                string = null;
            }
            return string;
        }

        /**
         * The upload response is not used.
         */
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
        }
    }
}
