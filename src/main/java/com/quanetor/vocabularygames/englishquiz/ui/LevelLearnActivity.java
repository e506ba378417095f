/*
 * Lists the quiz levels and lets the user open an unlocked level or unlock one through a reward
 * ad. On create, one background task extracts the three bundled level zips from assets if they are
 * not installed yet. A second task fetches the level list from the server, replaces the shared
 * levels list, pushes it to the adapter and caches it in Hawk, where onResume and
 * LearnLevelActivity read it. Clicking a locked level stores it in selectedLevel and starts the ad
 * screen for a result. A positive result downloads, extracts and opens that level.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.LevelLearnGameAdapter;
import com.quanetor.vocabularygames.englishquiz.adapter.ListLevelLearnAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.LoadingDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileDownloader;
import unnamed.FileUtil;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;
import unnamed.ZipExtractor;

public class LevelLearnActivity extends LocaleActivity implements View.OnClickListener, LevelLearnGameAdapter.LevelClickListener, CallbackDialog.ShowDismissListener {

    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cp)
    ImageView ivBackgroundMainTop;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.ch)
    ImageView ivAds;
    @BindView(R.id.fp)
    RecyclerView recyLevel;
    @BindView(R.id.cr)
    ImageView ivBackgroundViewMore;
    private LinearLayoutManager layoutManager;
    private ListLevelLearnAdapter adapter;
    private LoadingDialog loadingDialog;
    private String logTag = "LevelLearnActivity";

    /**
     * This is the same list object the adapter holds, so the task's clear and addAll change what
     * the adapter shows.
     */
    List<Level> levels ;
    Level selectedLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        ButterKnife.bind(this);
        // selectedLevel is restored so that a reward-ad result arriving after recreation can still
        // download the right level.
        if (savedInstanceState != null) {
            selectedLevel = (Level) savedInstanceState.getSerializable("selected_level");
        }
        ivBack.setOnClickListener(this);
        ivAds.setOnClickListener(this);
        // LoadLevelsTask.onPreExecute calls showLoading again. showLoading dismisses any visible
        // dialog first, so only one spinner shows.
        showLoading();
        // AsyncTask.execute runs tasks one at a time, in the order they were started, on the
        // platform's serial executor. The bundled zips are therefore extracted before the server
        // request begins.
        new InstallBundledLevelsTask().execute();
        new LoadLevelsTask().execute();
        Glide.with(this).load(R.drawable.at).into(ivBackgroundMainTop);
        Glide.with(this).load(R.drawable.d4).into(ivBackgroundViewMore);

    }
    @Override
    public void onResume() {
        super.onResume();
        layoutManager = new LinearLayoutManager(this);
        recyLevel.setLayoutManager(layoutManager);
        recyLevel.setHasFixedSize(false);
        // The empty-list default keeps levels non-null, which handleLevelsJsonData relies on.
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ,new ArrayList<>());
        adapter = new ListLevelLearnAdapter(this, levels,this,this);
        recyLevel.setAdapter(adapter);
    }


    // install bundle levels
    public class InstallBundledLevelsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            InputStream fp;
            // Nothing is installed when the data directory does not exist yet.
            if (new File(FileUtil.getDataQuizDirectory(LevelLearnActivity.this)).exists()) {
                // Loops over bundled levels 1 to 3, reading assets file_zip/level1.zip through
                // level3.zip.
                for (int i = 1; i < 4; i++) {
                    final String PREFS_KEY = AppConstants.PREFIX_RESULT_QUIZ + i;
                    int value = Hawk.get(PREFS_KEY, -1);

                    // -1 means this bundled level has not been installed yet
                    if (value == -1) {
                        try {
                            fp = getAssets().open("file_zip/level" + i + ".zip");
                            new ZipExtractor(LevelLearnActivity.this, fp).extract();
                            // Storing 0 marks the level as installed so later launches skip it. An
                            // IOException leaves the key absent, so the level is retried next
                            // launch.
                            Hawk.put(AppConstants.PREFIX_RESULT_QUIZ + i, 0);
                            Hawk.put(AppConstants.KEY_IS_PLAY_GAME + i, false);
                            Log.e(logTag, "doInBackground: " + "file_zip/level" + i + ".zip");

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
            return null;

        }


    }
    // Loads the level list from the server
    public class LoadLevelsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The task is started with no arguments, so strings is empty and unused.
            return getLevelsJson(strings);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            handleLevelsJsonData(jsonStr);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        /**
         * Uses 15-second connect and read timeouts. It returns the response body for any HTTP
         * status, and returns null on any exception, such as a timeout or no connection.
         */
        protected String getLevelsJson(String... params) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(NetworkUtils.serverUrl("https://levels.example/english/level"))
                    .get()
                    .build();

            try {
                Response response = client.newCall(request).execute();
                return response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // if null-> mean error in get response from server
            return null;
        }

        protected void handleLevelsJsonData(String jsonStr) {
            super.onPostExecute(jsonStr);
            dismissLoading();
            if (jsonStr != null) {
                try {
                    Gson g = new Gson();
                    Log.e(logTag, "onPostExecute: " + jsonStr);
                    LevelResponse res = g.fromJson(
                            jsonStr.replace("<pre>", ""), LevelResponse.class
                    );
                    // A non-zero error code shows the bad-data form of the dialog and leaves the
                    // cached list and adapter unchanged.
                    if (res.getError() != 0) {
                        showNetworkDialog(false);
                        return;
                    }

                    List<Level> result = res.getResult();
                    // A null result makes addAll throw. The catch below handles that and also
                    // shows the dialog.
                    levels.clear();
                    levels.addAll(result);

                    if (levels == null || levels.size() == 0) {
                        showNetworkDialog(false);
                    } else {
                        adapter.setLevels(levels);
                        // The new list is cached so the next onResume, and LearnLevelActivity, see
                        // it even when offline.
                        Hawk.put(AppConstants.KEY_LIST_LEVEL_QUIZ, levels);

                    }

                } catch (Exception e) {
                    // Any parse or mapping failure shows the bad-data dialog, not the
                    // network-error form.
                    showNetworkDialog(false);
                    e.printStackTrace();
                }
            } else {// json null
                // With no response the cached list stays on screen. Only an empty cache gets the
                // network-error form of the dialog.
                if (levels != null && levels.size() != 0) {
                    adapter.setLevels(levels);
                } else {
                    showNetworkDialog(true);
                }
            }
        }
    }

    @Override
    public void onLevelClick(Level level) {
        Intent i;
        // Only the level number is passed and no video id, so LearnLevelActivity reads the quiz
        // list.
        i = new Intent(LevelLearnActivity.this, LearnLevelActivity.class);
        i.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
        startActivity(i);
    }

    @Override
    public void onLockedLevelClick(Level level) {
        showRewardAd();
        // Setting this after startActivityForResult is fine because that call returns before any
        // result arrives.
        selectedLevel = level;
    }
    // Show ads native reward before download file zip
    private void showRewardAd() {
        Intent i = new Intent(LevelLearnActivity.this, NativeAdsFullRewardActivity.class);
        i.putExtra("type_native_ads", "ad_reward");
        // onActivityResult checks request code 100.
        startActivityForResult(i, 100);

    }

    /**
     * selectedLevel is kept, so a result that reaches a recreated screen still finds its level.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selected_level", selectedLevel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Downloads only when the ad screen returned RESULT_OK with is_close true. The zip goes to
        // <data dir>/level<N>.zip; for example, level 5 goes to level5.zip.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK)
                if (data.getBooleanExtra("is_close", false)) {
                    String dataDir = FileUtil.getDataQuizDirectory(LevelLearnActivity.this) + File.separator;
                   // Without a network a toast is shown, and selectedLevel stays set for another
                   // try.
                   if (NetworkUtils.isNetworkAvailable(this)) {
                       downloadAndExtractLevel(selectedLevel.getZip_file(), dataDir + "level" + selectedLevel.getLevel() + ".zip", selectedLevel);
                   }else {
                       Toast.makeText(this, getString(R.string.eg), Toast.LENGTH_SHORT).show();
                   }
                }
        }


    }
    // Downloads the level zip, extracts it and opens the level
    public void downloadAndExtractLevel(String link, String zipPath, Level level) {
        dismissLoading();
        File file = new File(zipPath);
        // A leftover zip from an earlier attempt is deleted so that the download writes a fresh
        // file.
        if (file.exists()) {
            file.delete();
        }
        new FileDownloader(zipPath, this, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File file, int resultCode) {
                // Only result code 100 counts as success. Any other code, or success with no file
                // on disk, shows the same failure toast.
                if (resultCode != 100) {
                    Toast.makeText(LevelLearnActivity.this, getString(R.string.bb), Toast.LENGTH_SHORT).show();
                } else if (file.exists()) {
                    // Extraction runs before LearnLevelActivity starts, because that screen looks
                    // for level<N>/results.json in the data folder.
                    new ZipExtractor(LevelLearnActivity.this, file).extract();
                    Intent intent = new Intent( LevelLearnActivity.this, LearnLevelActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                    startActivity(intent);
                } else {
                    Toast.makeText(LevelLearnActivity.this, getString(R.string.bb), Toast.LENGTH_SHORT).show();
                }

            }
        }, this).execute(link);
    }

    private void showLoading() {

        // dismissLoading nulls the field only when the dialog is showing, so a dialog that exists
        // but is hidden is reused here instead of being recreated.
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this,this);
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        loadingDialog.show();

    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // Shows the network dialog; trying again reloads the level list
    public void showNetworkDialog(boolean networkError) {
        // Try again starts a new LoadLevelsTask, which shows the loading dialog again. Cancel does
        // nothing.
        CheckNetworkDialog.CheckNetworkListener listener = new CheckNetworkDialog.CheckNetworkListener() {
            @Override
            public void onTryAgain() {
                new LoadLevelsTask().execute();
            }

            @Override
            public void onCancel() {

            }
        };
        // networkError is true only when the server gave no response and there was no cached list.
        // In every other failure case it is false.
        CheckNetworkDialog dialog = new CheckNetworkDialog(this, networkError, listener,this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cm:
                finish();
                break;
            case R.id.ch:
                startActivity(new Intent(this,AdTriggerActivity.class));
                break;
        }

    }


    /**
     * Empty callbacks required by CallbackDialog.ShowDismissListener, which the adapter and
     * dialogs receive as this.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }
}
