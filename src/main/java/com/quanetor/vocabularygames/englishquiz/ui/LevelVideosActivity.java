/*
 * Lists the video lessons and lets the user open or unlock them. On creation it unpacks a bundled
 * lesson archive in the background and, when online, fetches the lesson list from a server; the
 * fetched list is saved with Hawk. onResume rebuilds the list from that saved copy each time the
 * screen returns. Tapping an open lesson starts the lesson screen. Tapping a locked one opens a
 * reward-ad screen for a result, and when that screen reports is_close true, the lesson's zip is
 * downloaded and extracted before the lesson opens. Network failures open a retry dialog.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.LevelLearnGameAdapter;
import com.quanetor.vocabularygames.englishquiz.adapter.LevelVideosAdapter;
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

public class LevelVideosActivity extends LocaleActivity implements View.OnClickListener, LevelLearnGameAdapter.LevelClickListener, CallbackDialog.ShowDismissListener {

    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.ch)
    ImageView ivAds;
    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cp)
    ImageView ivBackgroundMainTop;
    @BindView(R.id.cr)
    ImageView ivBackgroundViewMore;
    @BindView(R.id.fq)
    RecyclerView recyLevelVideo;
    @BindView(R.id.l4)
    TextView tvTitleLearnVideo;
    @BindView(R.id.gz)
    RoundKornerFrameLayout relaViewMore;
    /**
     * Kept so that showLoading can close a dialog that is still open before it shows a new one.
     */
    private LoadingDialog loadingDialog;

    private String logTag = LevelVideosActivity.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private LevelVideosAdapter adapter;
    private List<Level> levels;
    /**
     * The locked level waiting for the reward-ad result; onActivityResult reads it to choose what
     * to download.
     */
    Level selectedLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            selectedLevel = (Level) savedInstanceState.getSerializable("selected_level");
        }

        Glide.with(this)
                .load(R.drawable.at)
                .into(ivBackgroundMainTop);
        Glide.with(this)
                .load(R.drawable.d6)
                .into(ivBackgroundViewMore);
        ivBack.setOnClickListener(this);
        ivAds.setOnClickListener(this);
        relaViewMore.setOnClickListener(this);

        new UnzipAssetsTask().execute();
        // Offline at launch, the dialog opens with networkError true, and its retry fetches the
        // list again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new LevelListFetchTask().execute();
        } else {
            checkNetworkAndLoad(false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new layout manager and adapter are built on every resume from the list saved in Hawk.
        // LevelListFetchTask later clears and refills this same levels list and hands it to this
        // adapter.
        layoutManager = new LinearLayoutManager(this);
        recyLevelVideo.setLayoutManager(layoutManager);
        recyLevelVideo.setHasFixedSize(false);
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, new ArrayList<Level>());
        adapter = new LevelVideosAdapter(this, levels, this, this);
        recyLevelVideo.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.gz:
                intent = new Intent(LevelVideosActivity.this, GuideActivity.class);
                intent.putExtra("type_guide", AppConstants.GUIDE_VIDEO);
                startActivity(intent);
                break;
            case R.id.cm:
                finish();
                break;
            case R.id.ch:
                startActivity(new Intent(this, AdTriggerActivity.class));
                break;
        }
    }

    @Override
    public void onLevelClick(Level level) {
        Intent intent = new Intent(LevelVideosActivity.this, LevelSelectedVideoActivity.class);
        intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
        startActivity(intent);
    }

    @Override
    public void onLockedLevelClick(Level level) {
        // The ad screen starts for request code 100, which onActivityResult checks. selectedLevel
        // is set in this same call, so it is in place before any result can arrive.
        showRewardAd();
        selectedLevel = level;
    }

    private void showRewardAd() {
        Intent intent = new Intent(this, NativeAdsFullRewardActivity.class);
        intent.putExtra("type_native_ads", "ad_reward");
        startActivityForResult(intent, 100);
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
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Only an ad screen that returns is_close true leads to a download.
            boolean isClose = data.getBooleanExtra("is_close", false);
            if (isClose) {
                String dirPath = FileUtil.getDataQuizDirectory(this) + File.separator;
                if (NetworkUtils.isNetworkAvailable(LevelVideosActivity.this)) {
                    // The archive is saved in the quiz data directory as level<N>.zip; for
                    // example, level 7 gives ".../level7.zip".
                    downloadLevelZip(selectedLevel.getZip_file(), dirPath + "level" + selectedLevel.getLevel() + ".zip", selectedLevel);
                } else {
                    // Offline, only a toast is shown and nothing is retried.
                    Toast.makeText(this, getString(R.string.eg), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Reopens itself on each retry while the network is still unavailable. Once online, showReward
     * true shows the reward ad again and false fetches the list again. networkError picks
     * the dialog's message.
     */
    public void checkNetworkAndLoad(final boolean showReward, final boolean networkError) {
        CheckNetworkDialog.CheckNetworkListener listener = new CheckNetworkDialog.CheckNetworkListener() {
            @Override
            public void onTryAgain() {
                if (!NetworkUtils.isNetworkAvailable(LevelVideosActivity.this)) {
                    checkNetworkAndLoad(showReward, networkError);
                } else {
                    if (showReward) {
                        showRewardAd();
                    } else {
                        new LevelListFetchTask().execute();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };
        CheckNetworkDialog checkNetworkDialog = new CheckNetworkDialog(this, networkError, listener, this);
        // Stretches the dialog to fill the whole window.
        checkNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkNetworkDialog.show();
    }

    public void downloadLevelZip(String link, String savePath, Level level) {
        // Any earlier file at the same path is deleted so the download starts from an empty file.
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        FileDownloader downloader = new FileDownloader(savePath, this, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File destinationFile, int responseCode) {
                // Only a callback code of 100 counts as success; any other code shows a toast and
                // opens nothing.
                if (responseCode != 100) {
                    Toast.makeText(LevelVideosActivity.this, getString(R.string.bb), Toast.LENGTH_SHORT).show();
                } else {
                    ZipExtractor extractor = new ZipExtractor(LevelVideosActivity.this, destinationFile);
                    // The archive is extracted first, and then the lesson screen opens for the
                    // level captured in this call.
                    extractor.extract();
                    Intent intent = new Intent(LevelVideosActivity.this, LevelSelectedVideoActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                    startActivity(intent);
                }
            }
        }, this);
        downloader.execute(link);
    }

    private void showLoading() {
        // Closing any dialog that is still showing keeps two loading dialogs from stacking.
        hideLoading();
        loadingDialog = new LoadingDialog(this, this);
        loadingDialog.show();
    }

    private void hideLoading() {
        // The field is cleared only after a dialog that was showing is dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Fetches the level list as JSON on a worker thread while a loading dialog is up;
     * onPostExecute handles the result on the main thread.
     */
    public class LevelListFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(String... range) {
            // The 15-second connect and read timeouts limit how long the loading dialog can stay
            // up.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(NetworkUtils.serverUrl("https://api.wordquiz.example/english/list_videos"))
                    .get()
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // Any failure, including a timeout or a lost connection, ends in null, which
                // onPostExecute treats as a network error.
                return response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideLoading();
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    // Every "<pre>" in the body is removed before Gson parses it.
                    LevelResponse levelResponse = gson.fromJson(s.replace("<pre>", ""), LevelResponse.class);
                    // An error value of 0 means success. The list the adapter holds is cleared and
                    // refilled, then saved with Hawk. An empty result, a nonzero error or a parse
                    // exception opens the network dialog with networkError false.
                    if (levelResponse.getError() == 0) {
                        List<Level> levelList = levelResponse.getResult();
                        levels.clear();
                        levels.addAll(levelList);
                        if (levels != null && levels.size() != 0) {
                            adapter.setLevels(levels);
                            Hawk.put(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, levels);
                        } else {
                            checkNetworkAndLoad(false, false);
                        }
                    } else {
                        checkNetworkAndLoad(false, false);
                    }
                } catch (Exception ex) {
                    checkNetworkAndLoad(false, false);
                    ex.printStackTrace();
                }

            } else {
                // With no response, a list already loaded from the saved copy is kept. Only an
                // empty list opens the dialog, here with networkError true.
                if (levels != null && levels.size() != 0) {
                    adapter.setLevels(levels);
                } else {
                    checkNetworkAndLoad(false, true);
                }
            }
        }

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Unpacks the level52.zip archive bundled in the app's assets, once per install, on a worker
     * thread.
     */
    public class UnzipAssetsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... values) {
            File dir = new File(FileUtil.getDataQuizDirectory(LevelVideosActivity.this));
            // Runs only when the quiz data directory exists and nothing is stored under the key
            // for level 52, since -1 is the default returned when the key is absent. Storing 0
            // afterward keeps later launches from unpacking it again.
            if (dir.exists() && Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", -1) == -1) {
                try {
                    InputStream inputStream = getAssets().open("file_zip/level52.zip");
                    ZipExtractor extractor = new ZipExtractor(LevelVideosActivity.this, inputStream);
                    extractor.extract();
                    Hawk.put(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + "52", 0);
                    Log.e(logTag, "doInBackground: file_zip/level52.zip");
                } catch (IOException ioException) {
                    // After an IOException the key stays unset, so the unpack is tried again on
                    // the next launch.
                    ioException.printStackTrace();
                }
            }
            return null;
        }
    }
}
