/*
 * Shows the quiz levels in a list and routes taps on them. An open level starts
 * LevelSelectedActivity with its level number; a locked one first goes through a reward ad screen,
 * then its zip is downloaded and extracted before the same screen opens. On create, it extracts
 * the bundled zips for levels 1 to 3 in the background and fetches the level list from the server.
 * Each onResume rebuilds the adapter from the list cached in Hawk, and a successful fetch replaces
 * that list in place and writes it back to the cache. A network check dialog offers a retry if the
 * server answers with an error, an empty list or text that fails to parse, or if the request fails
 * while no levels are cached.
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
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.LevelLearnGameAdapter;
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

public class LevelVocabActivity extends LocaleActivity implements View.OnClickListener, LevelLearnGameAdapter.LevelClickListener, CallbackDialog.ShowDismissListener {
  @BindView(R.id.fp)
  RecyclerView recyLevel;

  @BindView(R.id.ch)
  ImageView ivAds;

  @BindView(R.id.cm)
  ImageView ivBack;

  @BindView(R.id.co)
  ImageView ivBackgroundMain;

  @BindView(R.id.cp)
  ImageView ivBackgroundMainTop;

  @BindView(R.id.cr)
  ImageView ivBackgroundViewMore;

  @BindView(R.id.gz)
  RoundKornerFrameLayout relaViewMore;

  private String logTag = LevelVocabActivity.class.getSimpleName();

  private LevelLearnGameAdapter adapter;

  private LinearLayoutManager layoutManager;

  /**
   * The list the adapter shows. onResume replaces it with the cached list, and FetchLevelsTask
   * clears and refills this same object.
   */
  List<Level> levels;

  /**
   * hideLoading nulls this after dismissing a shown dialog, and showLoading then builds a new one.
   */
  private LoadingDialog loadingDialog;

  /**
   * The locked level whose reward ad is pending; onActivityResult downloads its zip.
   */
  Level selectedLevel;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_);
    ButterKnife.bind(this);
    // Restores the pending locked level, so a recreated screen can still download it when the ad
    // result arrives.
    if (savedInstanceState != null) {
      selectedLevel = (Level) savedInstanceState.getSerializable("selected_level");
    }
    // Both tasks start here. The fetch's loading dialog appears at once from onPreExecute.
    new UnzipAssetsTask().execute();
    new FetchLevelsTask().execute();
    Glide.with(this).load(R.drawable.at).into(ivBackgroundMainTop);
    Glide.with(this).load(R.drawable.d5).into(ivBackgroundViewMore);
    setClick();
  }

  @Override public void onResume() {
    super.onResume();
    // Rebuilt on every resume, so each return to this screen shows the currently cached levels.
    // With no cache, the list starts out as an empty ArrayList.
    layoutManager = new LinearLayoutManager(this);
    recyLevel.setLayoutManager(layoutManager);
    recyLevel.setHasFixedSize(false);
    levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ, new ArrayList<Level>());
    adapter = new LevelLearnGameAdapter(this, levels, this, this);
    recyLevel.setAdapter(adapter);
  }

  private void setClick() {
    ivBack.setOnClickListener(this);
    ivAds.setOnClickListener(this);
    relaViewMore.setOnClickListener(this);
  }

  /**
   * Back closes the screen, the ads icon opens AdTriggerActivity, and the view-more frame opens
   * the guide in its quiz mode.
   */
  @Override public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.cm:
        finish();
        break;
      case R.id.ch:
        Intent intentAds = new Intent(this, AdTriggerActivity.class);
        startActivity(intentAds);
        break;
      case R.id.gz:
        Intent intentGuide = new Intent(LevelVocabActivity.this,
            GuideActivity.class);
        intentGuide.putExtra("type_guide", AppConstants.GUIDE_QUIZ);
        startActivity(intentGuide);
        break;
    }
  }

  /**
   * Only the level number is passed on, not the Level object.
   */
  @Override public void onLevelClick(Level level) {
    Intent intent = new Intent(this, LevelSelectedActivity.class);
    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
    startActivity(intent);
  }

  /**
   * selectedLevel is set after the ad screen starts. That still comes before onActivityResult,
   * which reads it.
   */
  @Override public void onLockedLevelClick(Level level) {
    showRewardAd();
    selectedLevel = level;
  }

  private void showRewardAd() {
    Intent i = new Intent(this, NativeAdsFullRewardActivity.class);
    i.putExtra("type_native_ads", "ad_reward");
    // Request code 100 routes the reward screen's result to onActivityResult.
    startActivityForResult(i, 100);
  }

  /**
   * selectedLevel is kept, so a result that reaches a recreated screen still finds its level.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("selected_level", selectedLevel);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The download runs only for request 100 with RESULT_OK and is_close true; any other result
    // does nothing.
    if (requestCode == 100) {
      if (resultCode == RESULT_OK) {
        boolean isClose = data.getBooleanExtra("is_close", false);
        if (isClose) {
          // Example: for level 4, the zip is saved as the quiz data directory, then a separator,
          // then level4.zip.
          String output = FileUtil.getDataQuizDirectory(this) + File.separator;
          if (NetworkUtils.isNetworkAvailable(LevelVocabActivity.this)) {
            downloadLevelZip(selectedLevel.getZip_file(),
                output + "level" + selectedLevel.getLevel() + ".zip", selectedLevel);
          } else {
            Toast.makeText(LevelVocabActivity.this, getString(R.string.eg),
                Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  }

  /**
   * clickAds chooses what a retry does: reopen the reward ad, or fetch the levels again. Without a
   * network, a retry reopens this dialog with the same flags, and cancelling does nothing.
   */
  public void showNetworkCheckDialog(boolean clickAds, boolean isError) {
    final CheckNetworkDialog.CheckNetworkListener networkListener = new CheckNetworkDialog.CheckNetworkListener() {
      @Override public void onTryAgain() {
        if (NetworkUtils.isNetworkAvailable(LevelVocabActivity.this)) {
          if (clickAds) {
            showRewardAd();
          } else {
            new FetchLevelsTask().execute();
          }
        } else {
          showNetworkCheckDialog(clickAds, isError);
        }
      }

      @Override public void onCancel() {
      }
    };
    final CheckNetworkDialog checkNetworkDialog = new CheckNetworkDialog(LevelVocabActivity.this, isError, networkListener, this);
    // Stretches the dialog window over the whole screen.
    checkNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    checkNetworkDialog.show();
  }

  /**
   * Level i counts as extracted once the key PREFIX_RESULT_QUIZ + i holds something other than -1.
   * A successful extraction stores 0, so each bundled zip is extracted at most once. After an
   * IOException the key stays unset, and the next run tries again.
   */
  public class UnzipAssetsTask extends AsyncTask<Void, Void, Void> {
    @Override protected Void doInBackground(Void... voids) {
      File dataDir = new File(FileUtil.getDataQuizDirectory(LevelVocabActivity.this));
      // Nothing is extracted if the quiz data directory does not exist; this task does not create
      // it.
      if (dataDir.exists()) {
        // Extract the bundled level zips that have not been extracted yet
        for (int i = 1; i < 4; i++) {
          // Example: with no value stored for level 2, the default -1 matches, so
          // file_zip/level2.zip is read from the assets and extracted, and 0 is stored.
          if (Hawk.get(AppConstants.PREFIX_RESULT_QUIZ + i, -1) == -1) {
            try {
              String zipFile = "file_zip/level" + i + ".zip";
              InputStream fis = getAssets().open(zipFile);
              ZipExtractor zipExtractor = new ZipExtractor(LevelVocabActivity.this, fis);
              zipExtractor.extract();
              Hawk.put(AppConstants.PREFIX_RESULT_QUIZ + i, 0);
              Log.e(logTag, "doInBackground: file_zip/level" + i + ".zip");
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      return null;
    }
  }

  public class FetchLevelsTask extends AsyncTask<String, Void, String> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      showLoading();
    }

    @Override protected String doInBackground(String... strings) {
      // Connect and read each time out after 30 seconds. Any exception, a timeout included,
      // returns null, which onPostExecute treats as no response.
      OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .build();
      Request request = new Request.Builder().url(NetworkUtils.serverUrl("https://quiz-server.example/english/level")).get().build();
      try {
        Response response = okHttpClient.newCall(request).execute();
        // The body is returned whatever the HTTP status; only the parsing in onPostExecute judges
        // it.
        return response.body().string();
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }

    /**
     * Uses levels and adapter, which onResume sets.
     */
    @Override protected void onPostExecute(String response) {
      super.onPostExecute(response);
      hideLoading();
      if (response != null) {
        try {
          Gson gson = new Gson();
          Log.e(logTag, "onPostExecute: " + response);
          // Every "<pre>" substring is removed before Gson parses the body. A parse failure lands
          // in the catch and shows the retry dialog.
          response = response.replace("<pre>", "");
          LevelResponse levelResponse = gson.fromJson(response, LevelResponse.class);
          int error = levelResponse.getError();
          if (error == 0) {
            List<Level> result = levelResponse.getResult();
            // The shown list is replaced only by a non-empty result.
            if (result == null || result.size() == 0) {
              showNetworkCheckDialog(false, false);
            } else {
              // Refills the shared list in place and caches it, so the next onResume reads the
              // same levels back.
              levels.clear();
              levels.addAll(result);
              adapter.setLevels(levels);
              Hawk.put(AppConstants.KEY_LIST_LEVEL_QUIZ, levels);
            }
          } else {
            showNetworkCheckDialog(false, false);
          }
        } catch (Exception e) {
          showNetworkCheckDialog(false, false);
          e.printStackTrace();
        }
      } else {
        // After a failed request, cached levels stay on screen. The dialog appears, with isError
        // true, only when none are cached.
        if (levels == null || levels.size() == 0) {
          showNetworkCheckDialog(false, true);
        } else {
          adapter.setLevels(levels);
        }
      }
    }
  }

  @Override public void onShow() {
  }

  @Override public void onDismiss() {

  }

  /**
   * Deletes any earlier file at the output path before downloading. The level opens only when the
   * callback reports progress 100 and the file exists; both other cases show the same failure
   * message.
   */
  public void downloadLevelZip(String fileURL, final String output, final Level level) {
    hideLoading();
    File checkFile = new File(output);
    if (checkFile.exists()) checkFile.delete();
    new FileDownloader(output, this, new FileDownloader.DownloadCallback() {
      @Override public void onDownloadComplete(File file, int progress) {
        if (progress == 100) {
          if (file.exists()) {
            ZipExtractor zipExtractor = new ZipExtractor(LevelVocabActivity.this, file);
            zipExtractor.extract();
            Intent intent = new Intent(LevelVocabActivity.this, LevelSelectedActivity.class);
            intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
            startActivity(intent);
          } else {
            Toast.makeText(LevelVocabActivity.this, getString(R.string.bb),
                Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(LevelVocabActivity.this, getString(R.string.bb),
              Toast.LENGTH_SHORT).show();
        }
      }
    }, this).execute(fileURL);
  }

  private void showLoading() {
    // Dismisses any dialog that is showing first, so at most one loading dialog is on screen at a
    // time.
    hideLoading();

    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this, this);
    }
    loadingDialog.show();
  }

  private void hideLoading() {
    // A dialog that is not showing is left in place and reused by the next showLoading.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }
}
