/*
 * Runs a timed vocabulary quiz for one level: each question shows a word, or for play type 1 its
 * translation, and the player picks the matching word from a grid of options. Translations come
 * from Hawk storage, else from the quiz server via FetchLevelTask, else from the translation
 * service via TranslateTask, which also uploads them. Every start path shuffles the words, sets
 * the clock to words times seconds per word, starts timerTask and loads the first question.
 * Correct taps advance through animateGridResize and loadQuestion, wrong taps cost stars, and the
 * result opens PassGameDialog, which receives this activity's home, replay and next callbacks.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ceryle.fitgridview.FitGridView;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.PlayWordsVideoAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.DownloadLevelDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.LoadingDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.QuitGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.LanguageTranslate;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileDownloader;
import unnamed.FileUtil;
import unnamed.GameDialogCallbacks;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;
import unnamed.QuizAdHelper;
import unnamed.ZipExtractor;

/**
 * Holds all quiz state in fields. It listens for clicks on the three header image views, takes
 * show and dismiss events from the dialogs it opens so it can pause and resume the clock, and
 * takes the result dialog's home, replay and next actions.
 */
public class PlayGameWordsVideoActivity extends LocaleActivity implements View.OnClickListener, CallbackDialog.ShowDismissListener, GameDialogCallbacks {
    /**
     * The bound views below are filled by ButterKnife.bind in onCreate and are null until then, so
     * nothing may touch them before setContentView and bind have run.
     */
    @BindView(R.id.kx)
    TextView tvTitle;
    @BindView(R.id.lr)
    TextView txtTitleQuestion;
    @BindView(R.id.ls)
    TextView txtTitleQuestionHide;
    @BindView(R.id.kr)
    TextView tvProgress;
    @BindView(R.id.c1)
    FitGridView gridViewGuide;
    @BindView(R.id.fm)
    ProgressBar progressTime;
    @BindView(R.id.ed)
    RelativeLayout linearTimePlay;
    @BindView(R.id.ec)
    LinearLayout linearTime;
    @BindView(R.id.kv)
    TextView tvTime;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.dz)
    RoundedImageView ivTitle;
    @BindView(R.id.h2)
    RelativeLayout relayGridView;
    @BindView(R.id.co)
    ImageView ivBackground;
    @BindView(R.id.h1)
    RelativeLayout relayGrid;
    @BindView(R.id.d1)
    ImageView ivHideText;
    @BindView(R.id.dp)
    ImageView ivStar1;
    @BindView(R.id.dq)
    ImageView ivStar2;
    @BindView(R.id.dr)
    ImageView ivStar3;

    private List<Level> levels;
    private LoadingDialog loadingDialog;
    /**
     * Read once, when the activity object is constructed, so a language saved later only applies
     * to a new instance; it goes into the translation cache key and into every request.
     */
    private String languageCode = Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE, "");
    /**
     * Holds one "q=word&" pair per vocabulary in load order, so words cat and dog give
     * "q=cat&q=dog&". TranslateTask appends its other parameters right after it and pairs the
     * answers back by this same order.
     */
    private String translateQuery = "";
    private String logTag = "PlayGameWordsVideoActivity";
    private String currentWord;
    private PlayWordsVideoAdapter adapter;
    /**
     * One shared params object that the start paths and animateGridResize change in place and then
     * reapply with setLayoutParams.
     */
    private RelativeLayout.LayoutParams gridLayoutParams;
    /**
     * Lives left, starting at 3. Each wrong answer takes one, and the value left is passed as the
     * score when the level is won.
     */
    private int stars = 3;
    private int screenWidth, screenHeight;
    private Level currentLevel;
    private PassGameDialog passDialog;
    /**
     * Option count for each question, indexed by orderIndex.
     */
    private List<Integer> gridSteps;
    /**
     * Words not yet asked; loadQuestion takes its answer from index 0 and then removes it.
     */
    private ArrayList<Vocabulary> remainingWords;
    private int levelId, playType;
    /**
     * questionIndex is the 1-based number shown as "n/total" and is raised in animateGridResize;
     * orderIndex is the 0-based index into gridSteps and is raised in the tap handler.
     */
    private int questionIndex = 1, orderIndex = 0;
    /**
     * Set by showLevelResult; it stops timerTask from reposting and keeps onDismiss from
     * restarting the clock. reloadLevel and restartLevel clear it.
     */
    private boolean levelFinished;
    /**
     * Carries FetchLevelTask's 20-second timeout; removeCallbacksAndMessages(null) on it cancels
     * that timeout.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * secondsPerWord comes from the stored difficulty setting; remainingTime is the number of
     * seconds left, counted down by timerTask.
     */
    private int secondsPerWord = 0, remainingTime;
    /**
     * Guards startTimer so timerTask is never posted twice and the clock never runs at double
     * speed.
     */
    private boolean timerRunning = false;
    private Handler timerHandler = new Handler();
    /**
     * Replaced by each delayed action, so only the latest is referenced; runnables posted through
     * earlier handlers still run.
     */
    private Handler delayHandler;
    /**
     * Sound path of the current answer, replayed when ivTitle is tapped.
     */
    private String currentSound = "";
    /**
     * Whether the answer text is shown. It stays false until onResume loads the saved setting
     * through refreshHideTextState.
     */
    private boolean questionVisible;
    private String levelName;

    /**
     * Runs once a second. It counts remainingTime down to zero, and at zero it shows the result
     * unless the screen was paused; in that case it keeps ticking at zero and onResume shows the
     * result. Stars count only once questionIndex has passed the word count, otherwise the score
     * is 0.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (remainingTime != 0) {
                remainingTime--;
            } else if (!wasPaused) {
                if (questionIndex > vocabularies.size()) {
                    showLevelResult(stars, currentLevel);
                } else {
                    showLevelResult(0, currentLevel);
                }
            }
            // Splits seconds for display, so 125 gives 0 h, 2 min, 5 s and shows "02:05", while
            // 3725 gives "01:02:05"; hours appear only when non-zero.
            int hours = remainingTime / 3600;
            int minutes = (remainingTime % 3600) / 60;
            int seconds = remainingTime % 60;
            String timeString = hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
            progressTime.setProgress(remainingTime);
            tvTime.setText(timeString);
            // The repost stops once levelFinished is set, so a timeout that shows the result also
            // ends the ticking.
            if (!levelFinished) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Per-level translation entries in the form saved to Hawk; rebuilt by each task.
     */
    private List<LanguageTranslate> translations;
    private Runnable timeoutRunnable;
    /**
     * All words of the level. They are shuffled once per start and remainingWords is copied right
     * after, which fixes the question order.
     */
    private List<Vocabulary> vocabularies;
    private List<Vocabulary> distractors;
    /**
     * Options now in the grid; the tapped position indexes into this list, so it must be the same
     * list the adapter shows, which loadQuestion's return value is.
     */
    private List<Vocabulary> currentOptions;
    /**
     * Null until TranslateTask adds its first pair; reloadLevel resets it to null so pairs from an
     * earlier level are not sent again.
     */
    private String translateData;
    /**
     * Set in onPause while no result dialog is up, and cleared at the end of onResume.
     */
    private boolean wasPaused;

    /**
     * Sets up views and screen size, reads the level from the intent extras, which must be present
     * since getExtras() is used directly, and then starts the level from disk and cached
     * translations, or hands off to FetchLevelTask, or closes when the level's data is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game_words_video);
        ButterKnife.bind(this);
        QuizAdHelper.loadAd(this);
        Glide.with(this).load(R.drawable.bg_play_game).into(ivBackground);
        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        ivBack.setOnClickListener(this);
        ivTitle.setOnClickListener(this);
        ivHideText.setOnClickListener(this);
        // levelId defaults to 1 and playType to -1; a type other than 0 or 1 leaves the hide-text
        // and picture buttons as the layout sets them.
        levelId = getIntent().getExtras().getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);
        playType = getIntent().getExtras().getInt("type_play_game_video", -1);
        levelName = getIntent().getExtras().getString(AppConstants.KEY_ID_VIDEO, null);
        // Play type 0 asks with the English word, so the hide-text and picture buttons are shown;
        // type 1 asks with the translation and hides them.
        if (playType == 0) {
            ivHideText.setVisibility(View.VISIBLE);
            ivTitle.setVisibility(View.VISIBLE);
        } else if (playType == 1) {
            ivHideText.setVisibility(View.GONE);
            ivTitle.setVisibility(View.GONE);
        }
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, new ArrayList<>());
        currentLevel = new Level();
        // Keeps the level whose number equals levelId. With duplicate numbers the last match wins,
        // and with no match currentLevel stays a blank Level.
        for (Level level : levels) {
            if (level.getLevel() == levelId) {
                currentLevel = level;
            }
        }
        Hawk.put(AppConstants.KEY_TYPE_PLAYING, AppConstants.GAME_VIDEO);
        FileUtil.addLevelPlaying(new LevelPlay(currentLevel, AppConstants.GAME_VIDEO));
        // A level counts as on disk only when level<N>/results.json exists in the quiz data
        // folder; otherwise the screen shows a toast and closes.
        File check = new File(FileUtil.getDataQuizDirectory(PlayGameWordsVideoActivity.this) + File.separator + "level" + currentLevel.getLevel() + File.separator + "results.json");
        if (check.exists()) {
            vocabularies = FileUtil.loadVocabularyVideoList(currentLevel, PlayGameWordsVideoActivity.this);
            if (vocabularies != null && vocabularies.size() != 0) {
                for (int i = 0; i < vocabularies.size(); i++) {
                    translateQuery += "q=" + vocabularies.get(i).getVocabulary() + "&";
                }
                translations = new ArrayList<>();
                // The cache key is "language_translate_level", then the level number, then the
                // language code, so each level and language pair has its own entry; both network
                // tasks write to this same key.
                List<LanguageTranslate> savedTranslations = Hawk.get("language_translate_level" + currentLevel.getLevel() + languageCode, new ArrayList<>());
                if (savedTranslations.size() == 0) {
                    loadingDialog = new LoadingDialog(PlayGameWordsVideoActivity.this, this);
                    loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    new FetchLevelTask().execute();
                } else {
                    translations = savedTranslations;
                    // The saved list is read by index up to vocabularies.size(), so it must hold
                    // at least that many entries; applyTranslation matches by word, so its order
                    // may differ from the words.
                    for (int i = 0; i < vocabularies.size(); i++) {
                        applyTranslation(translations.get(i).getWord(), translations.get(i).getMean());
                    }
                    // The shuffle comes after the translations are applied, and the question order
                    // follows from it.
                    Collections.shuffle(vocabularies);
                    gridSteps = NetworkUtils.generateGridSizes(vocabularies.size());
                    secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                    // For example, 10 words at 7 seconds each give 70 seconds, and the progress
                    // bar gets a maximum of 70 and starts full.
                    remainingTime = vocabularies.size() * secondsPerWord;
                    progressTime.setMax(vocabularies.size() * secondsPerWord);
                    progressTime.setSecondaryProgress(vocabularies.size() * secondsPerWord);
                    progressTime.setProgress(vocabularies.size() * secondsPerWord);
                    startTimer(remainingTime);
                    remainingWords = new ArrayList<>(vocabularies);
                    // remainingWords must be filled before this call, because loadQuestion takes
                    // its answer from index 0.
                    currentOptions = loadQuestion(gridSteps.get(orderIndex));
                    gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
                    // The first grid is 240×130 dp with 2 rows and 1 column; setGridSize takes
                    // rows first.
                    gridLayoutParams.height = NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this);
                    gridLayoutParams.width = NetworkUtils.dpToPx(240, PlayGameWordsVideoActivity.this);
                    setGridSize(2, 1);
                    gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    relayGridView.setLayoutParams(gridLayoutParams);
                    adapter = new PlayWordsVideoAdapter(PlayGameWordsVideoActivity.this, currentOptions, playType);
                    gridViewGuide.setFitGridAdapter(adapter);
                }
            } else {
                Toast.makeText(this, getString(R.string.level_data_not_found), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, getString(R.string.level_data_not_found), Toast.LENGTH_SHORT).show();
            finish();
        }
        gridViewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final ImageView imageView = gridViewGuide.getChildAt(position).findViewById(R.id.dl);
                delayHandler = new Handler();
                // The tap is judged 100 ms later on the main thread. The isEnabled check inside
                // drops taps that arrive after a correct answer has disabled the grid.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A second tap within the delay is dropped once the first was right.
                        if (!gridViewGuide.isEnabled()) {
                            return;
                        }
                        // Compares the spelling with currentWord, so any option with the same text
                        // as the answer counts as correct.
                        if (currentOptions.get(position).getVocabulary().equals(currentWord)) {
                            playSound("sound/true.ogg", false);
                            Glide.with(PlayGameWordsVideoActivity.this).load(R.drawable.ic_answer_true).into(imageView);
                            // Taps stay blocked until animateGridResize re-enables the grid with
                            // the next question, 500 ms later.
                            gridViewGuide.setEnabled(false);
                            int childCount = gridViewGuide.getChildCount();
                            // last question + true -> finish
                            if (questionIndex > vocabularies.size()) {
                                showLevelResult(stars, currentLevel);
                            } else if (questionIndex == vocabularies.size()) {
                                delayHandler = new Handler();
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLevelResult(stars, currentLevel);
                                    }
                                }, 300);
                            } else {
                                // Every cell fades and shrinks over 500 ms, the second one 100 ms
                                // late; animateGridResize waits 500 ms before swapping in the next
                                // options.
                                for (int i = 0; i < childCount; i++) {
                                    if (i == 1) {
                                        ViewAnimator.animate(gridViewGuide.getChildAt(i)).alpha(1, 0).scale(1, 0).duration(500).interpolator(new DecelerateInterpolator(1.5f)).startDelay(100).start();
                                    } else {
                                        ViewAnimator.animate(gridViewGuide.getChildAt(i)).alpha(1, 0).scale(1, 0).duration(500).interpolator(new DecelerateInterpolator(1.5f)).start();
                                    }
                                }
                                orderIndex++;
                                // Picks the layout for the next option count: 2 gives 240×130 dp
                                // with 1 column and 2 rows; 4 gives full width by 130 dp, 2×2; 6
                                // gives 210 dp, 2 columns and 3 rows; 9 gives 3×3; 12 gives 285
                                // dp, 3 columns and 4 rows. Any other value posts nothing, so no
                                // next question loads.
                                if (gridSteps.get(orderIndex) == 2) {
                                    animateGridResize(NetworkUtils.dpToPx(240, PlayGameWordsVideoActivity.this), NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this), 1, 2);
                                }
                                if (gridSteps.get(orderIndex) == 4) {
                                    animateGridResize(screenWidth, NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this), 2, 2);
                                }
                                if (gridSteps.get(orderIndex) == 6) {
                                    animateGridResize(screenWidth, NetworkUtils.dpToPx(210, PlayGameWordsVideoActivity.this), 2, 3);
                                }
                                if (gridSteps.get(orderIndex) == 9) {
                                    animateGridResize(screenWidth, NetworkUtils.dpToPx(210, PlayGameWordsVideoActivity.this), 3, 3);
                                }
                                if (gridSteps.get(orderIndex) == 12) {
                                    animateGridResize(screenWidth, NetworkUtils.dpToPx(285, PlayGameWordsVideoActivity.this), 3, 4);
                                }
                            }
                        } else {
                            // The grid stays enabled after a wrong pick, so the player can try
                            // another option.
                            Glide.with(PlayGameWordsVideoActivity.this).load(R.drawable.ic_answer_wrong).into(imageView);
                            playSound("sound/wrong.ogg", false);
                            // The star matching the current count is emptied before the decrement,
                            // so three wrong taps go 3, 2, 1, 0 and empty star3, star2, then
                            // star1; the third one also shows a zero-star result.
                            if (stars == 3) {
                                ivStar3.setImageResource(R.drawable.ic_star_empty);
                            }
                            if (stars == 2) {
                                ivStar2.setImageResource(R.drawable.ic_star_empty);
                            }
                            if (stars == 1) {
                                ivStar1.setImageResource(R.drawable.ic_star_empty);
                                showLevelResult(0, currentLevel);
                            }
                            stars--;
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Opens the full-screen reward ad with request code 100, which onActivityResult handles.
     */
    private void openRewardAd() {
        Intent intent = new Intent(PlayGameWordsVideoActivity.this, NativeAdsFullRewardActivity.class);
        intent.putExtra("type_native_ads", "ad_reward");
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the reward-ad result from openRewardAd. The next level is marked as having its ad
        // watched, so later downloads of it skip the ad. currentLevel moves to it once its zip is
        // extracted.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Level nextLevel = FileUtil.getNextLevel(levelId, levels);
            // With RESULT_OK the intent must be non-null, because its is_close extra is read
            // directly.
            boolean isClose = data.getBooleanExtra("is_close", false);
            Hawk.put("is_watch_ads" + nextLevel.getLevel(), true);
            // Only when is_close is set does the download start now; otherwise only the watched
            // flag is stored.
            if (isClose) {
                String downloadDir = FileUtil.getDataQuizDirectory(PlayGameWordsVideoActivity.this) + File.separator;
                if (NetworkUtils.isNetworkAvailable(PlayGameWordsVideoActivity.this)) {
                    downloadLevelZip(nextLevel.getZip_file(), downloadDir + "level" + nextLevel.getLevel() + ".zip", nextLevel, PlayGameWordsVideoActivity.this);
                } else {
                    showNetworkCheckDialog(true);
                }
            }
        }
        // An OK result for 111 replays the level from the start; for 1111 it reloads currentLevel,
        // which onNext may already have moved to the next level.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            restartLevel();
        }
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            reloadLevel();
        }
    }

    /**
     * Loads currentLevel from disk and starts it. orderIndex, stars and questionIndex are not
     * reset here; onNext resets them before calling it.
     */
    private void reloadLevel() {
        QuizAdHelper.loadAd(this);
        // Keeps levelId in step with currentLevel, so the next level lookup in onNext starts from
        // the level now playing.
        levelId = currentLevel.getLevel();
        // Clearing passDialog lets onPause treat a later pause as normal play again.
        if (passDialog != null && passDialog.isShowing()) {
            passDialog.dismiss();
            passDialog = null;
        }
        FileUtil.addLevelPlaying(new LevelPlay(currentLevel, AppConstants.GAME_VIDEO));
        vocabularies = FileUtil.loadVocabularyVideoList(currentLevel, PlayGameWordsVideoActivity.this);
        // The query and upload texts start over for the new level's words, and levelFinished is
        // cleared so the timer keeps reposting for the new level.
        translateQuery = "";
        translateData = null;
        levelFinished = false;
        if (vocabularies != null && vocabularies.size() != 0) {
            for (int i = 0; i < vocabularies.size(); i++) {
                translateQuery += "q=" + vocabularies.get(i).getVocabulary() + "&";
            }
            translations = new ArrayList<>();
            List<LanguageTranslate> savedTranslations = Hawk.get("language_translate_level" + currentLevel.getLevel() + languageCode, new ArrayList<>());
            if (savedTranslations.size() == 0) {
                loadingDialog = new LoadingDialog(PlayGameWordsVideoActivity.this, this);
                loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                new FetchLevelTask().execute();
            } else {
                translations = savedTranslations;
                for (int i = 0; i < vocabularies.size(); i++) {
                    applyTranslation(translations.get(i).getWord(), translations.get(i).getMean());
                }
                Collections.shuffle(vocabularies);
                gridSteps = NetworkUtils.generateGridSizes(vocabularies.size());
                remainingWords = new ArrayList<>(vocabularies);
                secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                remainingTime = vocabularies.size() * secondsPerWord;
                progressTime.setMax(vocabularies.size() * secondsPerWord);
                progressTime.setSecondaryProgress(vocabularies.size() * secondsPerWord);
                progressTime.setProgress(vocabularies.size() * secondsPerWord);
                startTimer(remainingTime);
                currentOptions = loadQuestion(gridSteps.get(orderIndex));
                gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
                gridLayoutParams.height = NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this);
                gridLayoutParams.width = NetworkUtils.dpToPx(240, PlayGameWordsVideoActivity.this);
                setGridSize(2, 1);
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);
                // Needs an adapter made by an earlier start; the second argument is the column
                // count, which is 1 for the first grid.
                adapter.updateList(currentOptions, 1);
            }
        } else {
            Toast.makeText(this, getString(R.string.level_data_not_found), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Replays the loaded level: it resets progress, stars and the grid, then reshuffles. gridSteps
     * and the applied translations are reused, since the word list is unchanged, and neither
     * storage nor the network is touched.
     */
    private void restartLevel() {
        QuizAdHelper.loadAd(this);
        orderIndex = 0;
        stars = 3;
        questionIndex = 1;
        levelFinished = false;
        ivStar1.setImageResource(R.drawable.ic_star_full);
        ivStar2.setImageResource(R.drawable.ic_star_full);
        ivStar3.setImageResource(R.drawable.ic_star_full);
        Collections.shuffle(vocabularies);
        // Re-enables the grid, which a correct final answer left disabled.
        gridViewGuide.setEnabled(true);
        remainingWords = new ArrayList<>(vocabularies);
        secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        remainingTime = vocabularies.size() * secondsPerWord;
        progressTime.setMax(vocabularies.size() * secondsPerWord);
        progressTime.setSecondaryProgress(vocabularies.size() * secondsPerWord);
        progressTime.setProgress(vocabularies.size() * secondsPerWord);
        startTimer(remainingTime);
        currentOptions = loadQuestion(gridSteps.get(orderIndex));
        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        gridLayoutParams.height = NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this);
        gridLayoutParams.width = NetworkUtils.dpToPx(240, PlayGameWordsVideoActivity.this);
        setGridSize(2, 1);
        gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relayGridView.setLayoutParams(gridLayoutParams);
        adapter.updateList(currentOptions, 1);
    }

    /**
     * Called by dialogs given this listener; it stops the clock and drops any pending tick so time
     * does not run under a dialog.
     */
    @Override
    public void onShow() {
        stopTimer();
    }

    @Override
    public void onDismiss() {
        // The clock restarts only when there are words, the level is not finished and
        // questionIndex is not the word count; with 10 words, a dismiss while on question 10
        // leaves the clock stopped.
        if (vocabularies != null && vocabularies.size() != 0 && questionIndex != vocabularies.size() && !levelFinished) {
            startTimer(remainingTime);
        }
    }

    /**
     * Asks the quiz server for stored translations of currentLevel in languageCode. Status 1
     * starts the level with them, and any other status falls through to TranslateTask.
     */
    public class FetchLevelTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Gives up on the level after 20 seconds without a response
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    finish();
                    Toast.makeText(PlayGameWordsVideoActivity.this, getString(R.string.loading_timeout), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            };
            // Only the success paths of this task or TranslateTask cancel the timeout, so the 20
            // seconds cover both requests together.
            timeoutHandler.postDelayed(timeoutRunnable, 20000);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Each response item carries a word and its translation; items are matched to
            // vocabularies by word, so their order does not matter.
            translations = new ArrayList<>();
            try {
                JSONObject jsonResponse = new JSONObject(result);
                int status = jsonResponse.optInt("status");
                if (status == 1) {
                    JSONArray dataArray = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        String word = item.optString("word");
                        String mean = item.optString("translate");
                        LanguageTranslate languageTranslate = new LanguageTranslate(currentLevel.getLevel(), word, mean.trim(), languageCode);
                        translations.add(languageTranslate);
                        applyTranslation(word, mean);
                    }
                    // Cached so later starts of this level in this language skip the network.
                    Hawk.put("language_translate_level" + currentLevel.getLevel() + languageCode, translations);
                    Collections.shuffle(vocabularies);
                    gridSteps = NetworkUtils.generateGridSizes(vocabularies.size());
                    secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                    remainingTime = vocabularies.size() * secondsPerWord;
                    progressTime.setMax(vocabularies.size() * secondsPerWord);
                    progressTime.setSecondaryProgress(vocabularies.size() * secondsPerWord);
                    progressTime.setProgress(vocabularies.size() * secondsPerWord);
                    startTimer(remainingTime);
                    remainingWords = new ArrayList<>(vocabularies);
                    currentOptions = loadQuestion(gridSteps.get(orderIndex));
                    gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
                    gridLayoutParams.height = NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this);
                    gridLayoutParams.width = NetworkUtils.dpToPx(240, PlayGameWordsVideoActivity.this);
                    setGridSize(2, 1);
                    gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    relayGridView.setLayoutParams(gridLayoutParams);
                    // The adapter can still be null on a first start from onCreate, which creates
                    // it only on the cached path.
                    if (adapter != null) {
                        adapter.updateList(currentOptions, 1);
                    } else {
                        adapter = new PlayWordsVideoAdapter(PlayGameWordsVideoActivity.this, currentOptions, playType);
                        gridViewGuide.setFitGridAdapter(adapter);
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        loadingDialog.dismiss();
                    }
                } else {
                    // No stored translation for this level yet: ask the translation service
                    new TranslateTask().execute();
                }
            } catch (Exception e) {
                // A null or unreadable response lands here; the loading dialog stays until the
                // 20-second timeout closes the screen.
                e.printStackTrace();
            }
        }

        /**
         * Runs on a background thread and makes a blocking GET; it returns the body text, or null
         * when the call fails.
         */
        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            Log.e(logTag, "doInBackground: " + String.valueOf(currentLevel.getLevel()));
            Request request = new Request.Builder()
                    .url(NetworkUtils.serverUrl("https://api.quizvocab.example/english/get?level=" + currentLevel.getLevel() +
                            "&lang=" + languageCode))
                    .get()
                    .build();
            try {
                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Translates every word from English into languageCode in one request, starts the level, then
     * uploads the pairs with UploadProgressTask.
     */
    public class TranslateTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(NetworkUtils.serverUrl("https://translation.googleapis.com/language/translate/v2?" + translateQuery +
                            "source=en&target=" + languageCode +
                            "&key=YOUR_TRANSLATE_API_KEY"))
                    .addHeader("X-Ios-Bundle-Identifier", "YOUR_IOS_BUNDLE_ID").get().build();
            try {
                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(logTag, "getTranslate: " + result);
            translations = new ArrayList<>();
            try {
                // The i-th translation belongs to the i-th vocabulary because translateQuery was
                // built in that order and the words are not shuffled before this loop; the shuffle
                // at 587 must stay after it.
                JSONObject jsonObject = new JSONObject(result);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray translationsArray = dataObject.getJSONArray("translations");
                for (int i = 0; i < translationsArray.length(); i++) {
                    JSONObject translationObject = translationsArray.getJSONObject(i);
                    String word = vocabularies.get(i).getVocabulary();
                    String mean = translationObject.optString("translatedText");
                    LanguageTranslate languageTranslate = new LanguageTranslate(currentLevel.getLevel(), vocabularies.get(i).getVocabulary(), mean.trim(), languageCode);
                    translations.add(languageTranslate);
                    // translateData collects "word:meaning" pairs joined by commas, e.g. cat and
                    // dog give "cat:X,dog:Y". UploadProgressTask sends this string.
                    // Each word and meaning is URL-encoded, so a comma, '&', '#' or '+' in them stays
                    // inside its pair.
                    if (translateData != null) {
                        translateData += "," + URLEncoder.encode(vocabularies.get(i).getVocabulary(), "UTF-8") + ":" + URLEncoder.encode(mean.trim(), "UTF-8");
                    } else {
                        translateData = URLEncoder.encode(vocabularies.get(i).getVocabulary(), "UTF-8") + ":" + URLEncoder.encode(mean.trim(), "UTF-8");
                    }
                    applyTranslation(word, mean);
                }
                Hawk.put("language_translate_level" + currentLevel.getLevel() + languageCode, translations);
                Collections.shuffle(vocabularies);
                gridSteps = NetworkUtils.generateGridSizes(vocabularies.size());
                secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                remainingTime = vocabularies.size() * secondsPerWord;
                progressTime.setMax(vocabularies.size() * secondsPerWord);
                progressTime.setSecondaryProgress(vocabularies.size() * secondsPerWord);
                progressTime.setProgress(vocabularies.size() * secondsPerWord);
                startTimer(remainingTime);
                remainingWords = new ArrayList<>(vocabularies);
                currentOptions = loadQuestion(gridSteps.get(orderIndex));
                gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
                gridLayoutParams.height = NetworkUtils.dpToPx(130, PlayGameWordsVideoActivity.this);
                gridLayoutParams.width = NetworkUtils.dpToPx(240, PlayGameWordsVideoActivity.this);
                setGridSize(2, 1);
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);
                if (adapter != null) {
                    adapter.updateList(currentOptions, 1);
                } else {
                    adapter = new PlayWordsVideoAdapter(PlayGameWordsVideoActivity.this, currentOptions, playType);
                    gridViewGuide.setFitGridAdapter(adapter);
                }
                // Closes the loading dialog and cancels the timeout set in FetchLevelTask.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
                // The upload starts only after the level is playing, and its result is not used,
                // so it has no effect on play.
                new UploadProgressTask().execute();
            } catch (Exception e) {
                // A failed request or a response without data.translations ends here, and the
                // loading dialog stays until the timeout closes the screen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends translateData for this level and language to the quiz server in the query string; the
     * response is read and discarded.
     */
    public class UploadProgressTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            Request request = null;
            try {

                Log.e(logTag, "doInBackground: https://api.quizvocab.example/english/put?level=" + currentLevel.getLevel() + "&lang=" + languageCode + "&datas=" + translateData);
                request = new Request.Builder()
                        .url(NetworkUtils.serverUrl("https://api.quizvocab.example/english/put?level=" + currentLevel.getLevel() + "&lang=" + languageCode + "&datas=" + translateData))
                        .get().build();

                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only when the call throws an IOException.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Sets the meaning on every vocabulary whose word equals word; a word with no match changes
     * nothing. Each call scans the whole list.
     */
    private void applyTranslation(String word, String mean) {
        for (Vocabulary vocabulary : vocabularies) {
            if (vocabulary.getVocabulary().equals(word)) {
                vocabulary.setTranslate(mean);
            }
        }
    }

    /**
     * The stars parameter hides the field of the same name. levelFinished is set first, so
     * timerTask stops reposting and onDismiss does not restart the clock; a score above 0 plays
     * the success sound.
     */
    private void showLevelResult(int stars, Level currentLevel) {
        levelFinished = true;
        if (stars > 0) {
            playSound("sound/success_level.ogg", false);
        } else {
            playSound("sound/fail_level.ogg", false);
        }
        // This activity is passed both as the show and dismiss listener and as the home, replay
        // and next callbacks.
        passDialog = new PassGameDialog(PlayGameWordsVideoActivity.this, currentLevel, AppConstants.GAME_VIDEO, stars, levelName, this, this);
        passDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        passDialog.show();
    }

    /**
     * Arguments are width, height, columns, rows, while setGridSize takes rows first.
     * questionIndex rises at once and the layout and options change 500 ms later, after the
     * fade-out; after the first correct answer it becomes 2 and "2/10" shows.
     */
    public void animateGridResize(final int newWidth, final int newHeight, final int newColumns, final int newRows) {
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridLayoutParams.height = newHeight;
                gridLayoutParams.width = newWidth;
                setGridSize(newRows, newColumns);
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);
                // loadQuestion also sets currentOptions, so later taps index into the new options.
                adapter.updateList(loadQuestion(gridSteps.get(orderIndex)), newColumns);
                tvProgress.setText(String.valueOf(questionIndex) + "/" + String.valueOf(vocabularies.size()));
                gridViewGuide.setEnabled(true);
            }
        }, 500);
        questionIndex++;
    }

    /**
     * Clears every callback on timerHandler, which only timerTask uses.
     */
    private void stopTimer() {
        timerRunning = false;
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the time at once and posts the first tick one second later; while running it does
     * nothing, so a second call cannot speed up the clock.
     */
    private void startTimer(int time) {
        if (!timerRunning) {
            int hours = time / 3600;
            int minutes = (time % 3600) / 60;
            int seconds = time % 60;
            String timeString = hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
            progressTime.setProgress(time);
            tvTime.setText(timeString);
            timerHandler.postDelayed(timerTask, 1000);
            timerRunning = true;
        }
    }

    /**
     * Builds one question: the next word in remainingWords is the answer, size minus 1 random
     * other words fill the grid, and the header shows the prompt, the picture, the mask and
     * progress. It returns the new list and also stores it in currentOptions.
     */
    public List<Vocabulary> loadQuestion(int size) {
        currentOptions = new ArrayList<>();
        currentOptions.add(remainingWords.get(0));
        tvTitle.setText(currentLevel.getName());
        // Masked text appears only in play type 0 while questionVisible is false.
        if (!questionVisible && playType == 0) {
            txtTitleQuestion.setVisibility(View.GONE);
            txtTitleQuestionHide.setVisibility(View.VISIBLE);
        } else {
            txtTitleQuestion.setVisibility(View.VISIBLE);
            txtTitleQuestionHide.setVisibility(View.GONE);
        }
        // The word's picture is shown; without one, the default title image is.
        File file = new File(String.valueOf(currentOptions.get(0).getImage()));
        if (file.exists()) {
            Glide.with(PlayGameWordsVideoActivity.this).load(file).into(ivTitle);
        } else {
            Glide.with(PlayGameWordsVideoActivity.this).load(R.drawable.img_default_title).into(ivTitle);
        }
        String showText = null;
        // Play type 0 asks with the English word and type 1 with its translation; any other type
        // leaves the prompt null.
        if (playType == 0) {
            showText = currentOptions.get(0).getVocabulary();
        } else if (playType == 1) {
            showText = currentOptions.get(0).getTranslate();
        }
        txtTitleQuestion.setText(FileUtil.capitalize(showText));
        // The mask has one underscore per letter of the answer, so "cat" shows "_ _ _".
        txtTitleQuestionHide.setText(maskWord(currentOptions.get(0).getVocabulary().length()));
        currentWord = currentOptions.get(0).getVocabulary();
        tvProgress.setText(String.valueOf(questionIndex) + "/" + String.valueOf(vocabularies.size()));
        currentSound = currentOptions.get(0).getSound();
        // The word's sound plays by itself only in play type 0 with the stored sound setting on,
        // which defaults to on.
        if (Hawk.get("is_on_off_sound", true) && playType == 0) {
            playSound(currentSound, true);
        }
        // Distractors come from the whole level, including words already asked, minus the answer.
        distractors = new ArrayList<>(vocabularies);
        distractors.remove(remainingWords.get(0));
        Collections.shuffle(distractors);
        // size is the total number of options: the answer plus size - 1 distractors. It must not
        // exceed vocabularies.size(); for example, 12 options need at least 12 words in the level.
        for (int i = 0; i < size - 1; i++) {
            currentOptions.add(distractors.get(i));
        }
        // The shuffle puts the answer at a random position before the answer leaves the queue.
        Collections.shuffle(currentOptions);
        remainingWords.remove(0);
        return currentOptions;
    }

    /**
     * Saves the last level played before the activity goes away.
     */
    @Override
    public void onDestroy() {
        Hawk.put(AppConstants.KEY_LEVEL_PLAY_FINAL, currentLevel.getLevel());
        super.onDestroy();
        stopTimer();
    }

    /**
     * Adds "_ " per letter and trims the trailing space, so length 3 gives "_ _ _".
     */
    public String maskWord(int stringLength) {
        String mask = "";
        for (int i = 0; i < stringLength; i++) {
            mask += "_ ";
        }
        return mask.trim();
    }

    public void downloadLevelZip(String url, final String destination, Level level, CallbackDialog.ShowDismissListener showDismissListener) {
        final File f = new File(destination);
        // Any earlier file at the destination is deleted so the download writes a fresh one.
        if (f.exists()) {
            f.delete();
        }
        FileDownloader downloader = new FileDownloader(destination, this, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File file, int res) {
                // A result code of 100 counts as complete; any other value shows a failure toast
                // and keeps the current level.
                if (res != 100) {
                    Toast.makeText(PlayGameWordsVideoActivity.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                } else {
                    translations = null;
                    // The zip is extracted before reloadLevel, which reads the new level's words
                    // from disk; clearing translations makes reloadLevel build them again.
                    new ZipExtractor(PlayGameWordsVideoActivity.this, file).extract();
                    if (passDialog != null && passDialog.isShowing()) {
                        passDialog.dismiss();
                        passDialog = null;
                    }
                    // currentLevel moves to the new level only here, on a complete download.
                    currentLevel = level;
                    reloadLevel();
                }
            }
        }, this);
        downloader.execute(url);
    }

    @Override
    public void onHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity instead of stacking a new one, and this
        // screen then closes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        QuizAdHelper.showAdIfDue(this);
        finish();
    }

    @Override
    public void onReplay() {
        // When an ad is loaded, the replay is left to showAdIfDue and is not started here;
        // otherwise the level restarts at once.
        if (QuizAdHelper.isAdLoaded(this)) {
            QuizAdHelper.showAdIfDue(this);
        } else {
            restartLevel();
        }
    }

    @Override
    public void onNext() {
        // Advances from levelId, which reloadLevel keeps in step with currentLevel. currentLevel
        // moves on only when the next level is on disk, so a replay after declining stays here.
        Level nextLevel = FileUtil.getNextLevel(levelId, levels);
        // Progress, stars and the grid are reset first, so both the download path and the reload
        // path start clean.
        orderIndex = 0;
        stars = 3;
        questionIndex = 1;
        ivStar1.setImageResource(R.drawable.ic_star_full);
        ivStar2.setImageResource(R.drawable.ic_star_full);
        ivStar3.setImageResource(R.drawable.ic_star_full);
        gridViewGuide.setEnabled(true);
        File checkLevel = new File(FileUtil.getDataQuizDirectory(PlayGameWordsVideoActivity.this) + File.separator + "level" + nextLevel.getLevel() + File.separator + "results.json");
        // A next level not on disk asks to download it; one on disk is played after any due ad.
        if (!checkLevel.exists()) {
            showDownloadDialog();
        } else {
            currentLevel = nextLevel;
            if (QuizAdHelper.isAdLoaded(this)) {
                QuizAdHelper.showAdIfDue(this);
            } else {
                reloadLevel();
            }
        }
    }

    /**
     * On confirm with a network, the next level downloads at once if its reward ad was already
     * watched, and otherwise the reward ad opens first and onActivityResult goes on from there.
     * Without a network the retry dialog opens.
     */
    public void showDownloadDialog() {
        DownloadLevelDialog.ConfirmListener confirmListener = new DownloadLevelDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (NetworkUtils.isNetworkAvailable(PlayGameWordsVideoActivity.this)) {
                    Level nextLevel = FileUtil.getNextLevel(levelId, levels);
                    boolean isWatchAds = Hawk.get("is_watch_ads" + nextLevel.getLevel(), false);
                    Log.e(logTag, "onDownloadGame: " + isWatchAds);
                    if (isWatchAds) {
                        String downloadDir = FileUtil.getDataQuizDirectory(PlayGameWordsVideoActivity.this) + File.separator;
                        // No-op listener: this download needs no show or dismiss handling.
                        downloadLevelZip(nextLevel.getZip_file(), downloadDir + "level" + nextLevel.getLevel() + ".zip", nextLevel, new CallbackDialog.ShowDismissListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    } else {
                        openRewardAd();
                    }
                } else {
                    showNetworkCheckDialog(true);
                }
            }
        };
        DownloadLevelDialog downloadLevelDialog = new DownloadLevelDialog(PlayGameWordsVideoActivity.this, confirmListener, this);
        downloadLevelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadLevelDialog.show();
    }

    /**
     * Confirming stops the clock and closes the screen; cancelling restarts the clock from the
     * seconds left, since the dialog's own show event stopped it.
     */
    public void showQuitDialog() {
        QuitGameDialog.ConfirmListener confirmListener = new QuitGameDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                stopTimer();
                finish();
            }

            @Override
            public void onCancel() {
                startTimer(remainingTime);
            }
        };
        QuitGameDialog quitGameDialog = new QuitGameDialog(PlayGameWordsVideoActivity.this, confirmListener, this);
        quitGameDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        quitGameDialog.show();
    }

    /**
     * Try again repeats the network check. When still offline it opens a fresh dialog with the
     * same flag, and when online it follows the same watched-ad rule as showDownloadDialog.
     */
    public void showNetworkCheckDialog(boolean networkError) {
        CheckNetworkDialog.CheckNetworkListener listener = new CheckNetworkDialog.CheckNetworkListener() {

            @Override
            public void onTryAgain() {
                if (NetworkUtils.isNetworkAvailable(PlayGameWordsVideoActivity.this)) {
                    Level nextLevel = FileUtil.getNextLevel(levelId, levels);
                    boolean isWatchAds = Hawk.get("is_watch_ads" + nextLevel.getLevel(), false);
                    if (isWatchAds) {
                        String downloadDir = FileUtil.getDataQuizDirectory(PlayGameWordsVideoActivity.this) + File.separator;
                        if (NetworkUtils.isNetworkAvailable(PlayGameWordsVideoActivity.this)) {
                            downloadLevelZip(nextLevel.getZip_file(), downloadDir + "level" + nextLevel.getLevel() + ".zip", nextLevel, new CallbackDialog.ShowDismissListener() {
                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        } else {
                            showNetworkCheckDialog(networkError);
                        }
                    } else {
                        openRewardAd();
                    }
                } else {
                    showNetworkCheckDialog(networkError);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        CheckNetworkDialog checkNetworkDialog = new CheckNetworkDialog(PlayGameWordsVideoActivity.this, networkError, listener, this);
        checkNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkNetworkDialog.show();
    }

    /**
     * Takes rows before columns, and update() makes the grid apply the new counts.
     */
    private void setGridSize(int rows, int columns) {
        gridViewGuide.setNumRows(rows);
        gridViewGuide.setNumColumns(columns);
        gridViewGuide.update();
    }

    /**
     * Makes a new player for each call and releases it when playback ends; prepare runs
     * synchronously on the calling thread.
     */
    private void playSound(String file, boolean isPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // When isPath is true, file is a path taken from the vocabulary data. When it is false,
            // file names an entry in the app's assets.
            if (isPath) {
                mediaPlayer.setDataSource(file);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } else {
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd(file);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The asset descriptor can be closed once setDataSource has taken the offset and
                // length.
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, is logged, the player released and no sound
            // plays.
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * Loads the stored show-text setting, which defaults to shown. Outside play type 0 the text is
     * always shown.
     */
    private void refreshHideTextState() {
        questionVisible = Hawk.get(AppConstants.KEY_QUIZ_SHOW_TEXT, true);
        if (!questionVisible && playType == 0) {
            txtTitleQuestion.setVisibility(View.GONE);
            txtTitleQuestionHide.setVisibility(View.VISIBLE);
            ivHideText.setImageResource(R.drawable.ic_text_hidden);
        } else {
            txtTitleQuestion.setVisibility(View.VISIBLE);
            txtTitleQuestionHide.setVisibility(View.GONE);
            ivHideText.setImageResource(R.drawable.ic_text_shown);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.d1:
                // Hiding works only in play type 0; in other types a tap keeps the text shown. The
                // change is not stored, so the next onResume restores the saved setting.
                if (questionVisible) {
                    if (playType == 0) {
                        questionVisible = false;
                        txtTitleQuestion.setVisibility(View.GONE);
                        txtTitleQuestionHide.setVisibility(View.VISIBLE);
                        ivHideText.setImageResource(R.drawable.ic_text_hidden);
                    } else {
                        questionVisible = true;
                        txtTitleQuestion.setVisibility(View.VISIBLE);
                        txtTitleQuestionHide.setVisibility(View.GONE);
                        ivHideText.setImageResource(R.drawable.ic_text_shown);
                    }
                } else {
                    questionVisible = true;
                    txtTitleQuestion.setVisibility(View.VISIBLE);
                    txtTitleQuestionHide.setVisibility(View.GONE);
                    ivHideText.setImageResource(R.drawable.ic_text_shown);
                }
                break;
            // The back image asks to quit; the picture replays the current word's sound from its
            // path.
            case R.id.cm:
                showQuitDialog();
                break;
            case R.id.dz:
                playSound(currentSound, true);
                break;
        }
    }

    /**
     * Back asks for confirmation through the quit dialog instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // && binds before ||, so the condition holds when passDialog is null or not showing; a
        // pause while the result dialog is up does not set the flag.
        if (passDialog != null && !passDialog.isShowing() || passDialog == null) {
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Time ran out while the screen was away, so the result that timerTask held back is shown
        // now. Before the clock runs (translations still loading) there is no result yet.
        if (wasPaused && timerRunning && remainingTime == 0) {
            if (questionIndex > vocabularies.size()) {
                showLevelResult(stars, currentLevel);
            } else {
                showLevelResult(0, currentLevel);
            }
        }
        // Cleared after the check, so the next zero tick while the screen is up shows the result
        // directly.
        wasPaused = false;
        refreshHideTextState();
    }
}
