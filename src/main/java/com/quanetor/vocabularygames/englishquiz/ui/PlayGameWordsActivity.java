/*
 * Runs a timed quiz for one level: a picture and the spoken sound of a target word are shown, and
 * the player taps the matching word in a grid that grows from round to round. onCreate,
 * restartLevel and reloadLevelFromResults load the level's words from disk, shuffle them, get
 * per-round grid sizes from generateGridSizes, and start a one-second countdown worth word count
 * times seconds per word. Each accepted tap is checked 100 ms later. A correct answer fades the
 * grid out and animateGridResize builds the next round, while a wrong one turns off one of three
 * stars. Running out of time or stars, or finishing, opens PassGameDialog, whose home, replay and
 * next callbacks land here; a next level without data goes through a download dialog, a reward ad,
 * a download and zip extraction.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.quanetor.vocabularygames.englishquiz.adapter.PlayGameWordsAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.DownloadLevelDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.QuitGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AdManager;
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
 * Besides hosting the game, the activity is the show/dismiss listener that pauses and resumes the
 * countdown around dialogs, and the target of the pass dialog's home, replay and next callbacks.
 */
public class PlayGameWordsActivity extends LocaleActivity implements View.OnClickListener, CallbackDialog.ShowDismissListener,GameDialogCallbacks {
    private PassGameDialog
            passGameDialog;
    private PlayGameWordsAdapter gridAdapter;
    private String logTag = "PlayGameWordsActivity";
    private int levelId;
    private List<Level> levelList;
    private Level currentLevel;
    /**
     * Starts at 3, one per star, and drops by one on each wrong answer; showPassDialog receives it
     * as the star result when the level is finished.
     */
    private int remainingLives = 3;
    private List<Vocabulary> vocabularyList;
    private List<Vocabulary> gridVocabularies;
    private List<Vocabulary> shuffledVocabularies;
    /**
     * 1-based number of the word being asked, shown as "index/total" in tvProgress;
     * animateGridResize raises it once per advanced round, so a value above the word count means
     * every word was answered.
     */
    private int currentWordIndex= 1;
    /**
     * Index into rowOrder for the round on screen; it is reset to 0 on restart and when moving to
     * the next level.
     */
    private int currentRow = 0;
    /**
     * Cell count for each round, built from the word count; the tap handler resizes the grid only
     * for the values 2, 4, 6, 9 and 12.
     */
    private List<Integer> rowOrder;
    /**
     * Read from the Hawk difficulty key each time a level starts, defaulting to LIMIT_SEVEN.
     */
    private int secondsPerWord  = 0;
    private int remainingSeconds;
    /**
     * Vocabulary text of the round's target; a tapped cell is correct when its text equals this
     * string.
     */
    private String correctWord;

    /**
     * Sound of the current target word, replayed by the speaker button.
     */
    private String currentSoundPath="";
    /**
     * Time of the last accepted tap, used to drop taps that follow it within one second.
     */
    private long lastItemClickTime = 0;
    private RelativeLayout.LayoutParams gridLayoutParams;
    /**
     * Replaced each time a delayed step is posted, so it refers only to the latest one.
     */
    private Handler delayHandler;
    /**
     * Only countdown ticks are posted on this handler, which lets stopTimer clear it wholesale.
     */
    private Handler timerHandler = new Handler();
    /**
     * Set by showPassDialog so the tick stops reposting itself once a result is shown; cleared
     * when a level starts again.
     */
    private boolean timerStopped = false;
    /**
     * Words not yet asked, sorted by ascending count; each call to loadGridVocabularies takes the
     * head as the target and removes it.
     */
    private ArrayList<Vocabulary> pendingVocabularies;
    private int screenHeight;
    private int screenWidth;

    /**
     * Guards startTimer so only one tick chain is posted at a time; stopTimer clears it.
     */
    private boolean timerRunning;
    /**
     * Decrements the countdown once per second. On reaching zero while not paused it ends the
     * level through showPassDialog, which sets timerStopped so the chain ends after this run. If
     * the activity is paused at zero, no dialog is shown and onResume shows it instead.
     */
    private Runnable timerTickRunnable =  new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds != 0) {
                remainingSeconds--;
            } else if(!paused){
                // Zero stars on a timeout, unless every word was already answered, in which case
                // the remaining lives are the result.
                if(!(currentWordIndex > vocabularyList.size())){
                    showPassDialog(0,currentLevel);

                }else{
                    showPassDialog(remainingLives,currentLevel);

                }
            }
            int hours = remainingSeconds / 3600; // Tính toán số giờ
            int minutes = (remainingSeconds % 3600) / 60; // Tính toán số phút
            int seconds = remainingSeconds % 60; // Tính toán số giây

            // Example: 125 seconds gives 0 hours, 2 minutes and 5 seconds, shown as "02:05"; 3725
            // seconds shows as "01:02:05".
            String formattedTime;
            if (hours > 0) {
                // Có giờ
                formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                // Không có giờ
                formattedTime = String.format("%02d:%02d", minutes, seconds);
            }

            // The bar's maximum is the level's full time, so it empties as seconds run down.
            progressTime.setProgress(remainingSeconds);
            tvTime.setText(formattedTime);
            // Reposting stops here once a result dialog has set timerStopped; stopTimer instead
            // removes the pending post.
            if(!timerStopped){
                timerHandler.postDelayed(this, 1000);
            }

            // Không có gọi stopTimer() ở đây
        }
    };
    /**
     * Back arrow; onClick sends it to the quit dialog.
     */
    @BindView(R.id.cm)
    ImageView
            ivBack;
    @BindView(R.id.kx)
    TextView
            tvTitle;
    @BindView(R.id.fm)
    ProgressBar
            progressTime;

    /**
     * Binds views, loads the chosen level, starts the countdown and the first round, then installs
     * the tap handler that drives each round.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game_words);
        ButterKnife.bind(this);
        Glide.with(this).
                load(R.drawable.bg_play_game).
                into(ivBackground);
        // Starts loading the ad that onNext checks with isAdLoaded and that showAdIfDue may show
        // later.
        QuizAdHelper.loadAd(this);

        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams(); // Giá trị ban đầu

        // screenWidth becomes the grid width for rounds of four or more cells.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        ivBack.setOnClickListener(this);
        ivSpeark.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Falls back to level 1 when the extra is absent.
        levelId = extras.getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);

        levelList = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ);
        currentLevel = new Level();
        // When no level matches, currentLevel stays a new empty Level; if several match, the last
        // one wins.
        for(Level level : levelList){
            if(level.getLevel()==levelId){
                currentLevel=level;
            }
        }

        Hawk.put(AppConstants.KEY_TYPE_PLAYING, AppConstants.GAME_WORDS);
        FileUtil.addLevelPlaying(new LevelPlay(currentLevel, AppConstants.GAME_WORDS));
        // Example: for level 3 this is the quiz data directory followed by "level3/results.json",
        // which must exist for the level to be playable.
        String sourcePath = FileUtil.getDataQuizDirectory(PlayGameWordsActivity.this) +
                File.separator + "level" + currentLevel.getLevel() +
                File.separator + "results.json";
        File file = new File(sourcePath);

        if (!file.exists()) {
            Toast.makeText(this, getString(R.string.level_data_unavailable), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            vocabularyList = FileUtil.loadVocabularyList(currentLevel, this);
            if (vocabularyList == null || vocabularyList.size() == 0) {
                Toast.makeText(this, getString(R.string.level_data_unavailable), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Shuffling first means that, after the stable sort below, words with equal counts
                // come out in random order.
                Collections.shuffle(vocabularyList);
                rowOrder = NetworkUtils.generateGridSizes(vocabularyList.size());
                secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                // Example: 10 words at 5 seconds per word give a 50-second countdown.
                remainingSeconds = vocabularyList.size() * secondsPerWord;
                progressTime.setMax(vocabularyList.size() * secondsPerWord);
                // Maximum, secondary and current progress all start at the full time, so the bar
                // begins full.
                progressTime.setSecondaryProgress(vocabularyList.size() * secondsPerWord);
                progressTime.setProgress(vocabularyList.size() * secondsPerWord);
                startTimer(remainingSeconds);
                // Copy of the word list sorted by ascending count, so words with lower counts are
                // asked first.
                pendingVocabularies = new ArrayList(vocabularyList);
                Collections.sort(pendingVocabularies,new VocabularyCountComparator());

                // Besides building the first grid, this sets the title, target image, correctWord
                // and progress text, and may play the word's sound.
                gridVocabularies = loadGridVocabularies(rowOrder.get(currentRow));
                gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();

                // First layout is 240×130 dp with 2 rows and 1 column; restartLevel and
                // reloadLevelFromResults repeat the same setup.
                gridLayoutParams.height = NetworkUtils.dpToPx(130, this);
                gridLayoutParams.width = NetworkUtils.dpToPx(240, this);
                setGridDimensions(2,1);
                // Keeping CENTER_IN_PARENT means the grid stays centred as later rounds change its
                // size.
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                relayGridView.setLayoutParams(gridLayoutParams);

                gridAdapter = new PlayGameWordsAdapter(this, gridVocabularies);
                gridViewGuide.setFitGridAdapter(gridAdapter);
            }
        }
        gridViewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // elapsedRealtime is monotonic, so the debounce is unaffected by wall-clock
                // changes.
                long currentTime = SystemClock.elapsedRealtime();
                // lastItemClickTime is updated only for taps that pass this check, so a burst of
                // taps within one second counts once.
                if (currentTime - lastItemClickTime < 1000) {
                    return; // bỏ qua click nếu thời gian chưa đủ
                }
                final ImageView
                        ivWord = gridViewGuide.getChildAt(position).findViewById(R.id.iv_word);
                TextView tvWord =gridViewGuide.getChildAt(position).findViewById(R.id.tv_word);

                delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Compares text, not objects, so any cell whose word equals the target's
                        // text counts as correct.
                        if (gridVocabularies.get(position).getVocabulary().equals(correctWord)) {
                            playSound("sound/true.ogg",false);

                            Glide.with(PlayGameWordsActivity.this).
                                    load(R.drawable.ic_answer_correct).
                                    into(ivWord);

                            // The grid stays disabled until animateGridResize re-enables it 500 ms
                            // later, so taps made during the transition are ignored.
                            gridViewGuide.setEnabled(false);

                            int numChildViews = gridViewGuide.getChildCount();
                            if (currentWordIndex > vocabularyList.size()) {
                                showPassDialog(remainingLives, currentLevel);
                            } else {
                                // Example: with 10 words, a correct answer while currentWordIndex
                                // is 10 takes the else branch and ends the level with the
                                // remaining lives.
                                if(currentWordIndex!=vocabularyList.size()){
                                        for (int i = 0; i < numChildViews; i++) {
                                            // All cells fade and shrink over 500 ms; the second
                                            // cell starts 100 ms later, which staggers the exit.
                                            if(i==1){
                                                ViewAnimator.animate(gridViewGuide.getChildAt(i))
                                                        .alpha(1, 0)
                                                        .scale(1,0)
                                                        .duration(500)
                                                        .interpolator(new DecelerateInterpolator(1.5f))
                                                        .startDelay(100)
                                                        .start();
                                            }else{
                                                ViewAnimator.animate(gridViewGuide.getChildAt(i))
                                                        .alpha(1, 0)
                                                        .scale(1,0)
                                                        .duration(500)
                                                        .interpolator(new DecelerateInterpolator(1.5f))
                                                        .start();
                                            }
                                        }
                                        // The next round's size maps to width, height, columns and
                                        // rows: 2 gives 1 column by 2 rows at 240×130 dp, 4 gives
                                        // 2 by 2, 6 gives 2 columns by 3 rows, 9 gives 3 by 3, and
                                        // 12 gives 3 columns by 4 rows; grids of four or more
                                        // cells span the screen width.
                                        currentRow++;
                                    if(rowOrder.get(currentRow)==2){
                                        animateGridResize(NetworkUtils.dpToPx(240,PlayGameWordsActivity.this),NetworkUtils.dpToPx(130,PlayGameWordsActivity.this),1,2);
                                    }
                                    if(rowOrder.get(currentRow)==4){
                                        animateGridResize(screenWidth,NetworkUtils.dpToPx(130,PlayGameWordsActivity.this),2,2);
                                    }
                                    if(rowOrder.get(currentRow)==6){
                                        animateGridResize(screenWidth,NetworkUtils.dpToPx(210,PlayGameWordsActivity.this),2,3);
                                    }
                                    if(rowOrder.get(currentRow)==9){
                                        animateGridResize(screenWidth,NetworkUtils.dpToPx(210,PlayGameWordsActivity.this),3,3);
                                    }
                                    if(rowOrder.get(currentRow)==12){
                                        animateGridResize(screenWidth,NetworkUtils.dpToPx(285,PlayGameWordsActivity.this),3,4);
                                    }
                                }
                                else{
                                    // The pass dialog opens 300 ms after the last correct answer
                                    // rather than at once.
                                    delayHandler = new Handler();
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showPassDialog(remainingLives, currentLevel);
                                        }
                                    }, 300);
                                }
                            }
                        } else {
                            playSound("sound/wrong.ogg",false);

                            Glide.with(PlayGameWordsActivity.this).
                                    load(R.drawable.ic_answer_wrong).
                                    into(ivWord);
                            // Stars go out from the third down: the first miss turns off star 3,
                            // the second star 2, and the third turns off star 1 and ends the level
                            // with zero stars.
                            if (remainingLives == 3){
                                ivStar3.setImageResource(R.drawable.ic_star_off);
                            }
                            if (remainingLives == 2){
                                ivStar2.setImageResource(R.drawable.ic_star_off);

                            }
                            if (remainingLives == 1){
                                ivStar1.setImageResource(R.drawable.ic_star_off);
                                showPassDialog(0,currentLevel);

                            }
                            // The decrement comes after the checks, so they see the life count
                            // from before this miss.
                            remainingLives--;
                        }


                    }
                },100);

                lastItemClickTime = currentTime;
            }
        });

    }

    /**
     * Request code 100 routes the ad's result to the download branch of onActivityResult.
     */
    private void startRewardAdActivity() {
        Intent rewardIntent = new Intent(PlayGameWordsActivity.this, NativeAdsFullRewardActivity.class);
        rewardIntent.putExtra("type_native_ads", "ad_reward");
        startActivityForResult(rewardIntent, 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the reward ad from startRewardAdActivity. On success it downloads the next
        // level's archive only when the returned is_close is true; the download switches to it.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Level nextLevel = FileUtil.getNextLevel(levelId, levelList);
                boolean isClose = data.getBooleanExtra("is_close", false); // Lấy giá trị từ Intent trả về
                if (isClose) {


                    String quizPath = FileUtil.getDataQuizDirectory(PlayGameWordsActivity.this) + File.separator;
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        String
                                url = nextLevel.getZip_file();
                        // Example: for level 4 the archive is saved as "level4.zip" in the quiz
                        // directory; downloadLevelArchive deletes any earlier file at that path
                        // first.
                        String output = quizPath + "level" + nextLevel.getLevel() + ".zip";
                        downloadLevelArchive(url, output, nextLevel);

                    } else {
                        showCheckNetworkDialog(true);
                    }
                }


            }
        }
        // With RESULT_OK, request code 111 restarts the current level and 1111 reloads
        // currentLevel from disk.
        if(requestCode==111){
            if (resultCode == RESULT_OK) {
                restartLevel();
            }
        }
        if(requestCode==1111){
            if (resultCode == RESULT_OK) {
                reloadLevelFromResults();
            }
        }

    }

    /**
     * Replays the same level: counters and stars are reset, the loaded words are reshuffled and
     * re-sorted, and the countdown and first round start again. rowOrder is reused because the
     * word count is unchanged. startTimer posts only while timerRunning is false, so the countdown
     * must already have been stopped, as onShow does.
     */
    private void restartLevel() {
        QuizAdHelper.loadAd(this);
        currentRow = 0;
        remainingLives = 3;
        currentWordIndex = 1;
        // Clearing this lets the new tick chain keep reposting.
        timerStopped=false;
        ivStar1.setImageResource(R.drawable.ic_star_on);
        ivStar2.setImageResource(R.drawable.ic_star_on);
        ivStar3.setImageResource(R.drawable.ic_star_on);
        Collections.shuffle(vocabularyList);
        gridViewGuide.setEnabled(true);
        pendingVocabularies = new ArrayList(vocabularyList);
        Collections.sort(pendingVocabularies,new VocabularyCountComparator());
            secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
            remainingSeconds = vocabularyList.size() * secondsPerWord;

            progressTime.setMax(vocabularyList.size() * secondsPerWord);
            progressTime.setSecondaryProgress(vocabularyList.size() * secondsPerWord);

            progressTime.setProgress(vocabularyList.size() * secondsPerWord);
        startTimer(remainingSeconds);
        gridVocabularies = loadGridVocabularies(rowOrder.get(currentRow));

        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();

        gridLayoutParams.height = NetworkUtils.dpToPx(130, PlayGameWordsActivity.this);
        gridLayoutParams.width = NetworkUtils.dpToPx(240, PlayGameWordsActivity.this);
        setGridDimensions(2,1);
        gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relayGridView.setLayoutParams(gridLayoutParams);
        // One column, to match the 2-row, 1-column layout set just above.
        gridAdapter.updateVocabularies(gridVocabularies,1);
    }


    /**
     * Shared end of a level for timeouts, running out of stars and finishing. It ends the tick
     * chain, plays a success sound when resultStar is above zero and a fail sound otherwise, and
     * opens the full-screen result dialog.
     */
    private void showPassDialog(int resultStar, Level levelCurrent) {
        timerStopped = true;
        if (resultStar > 0) {
            playSound("sound/success_level.ogg",false);
        } else {
            playSound("sound/fail_level.ogg",false);
        }
        // Pass game
        passGameDialog = new PassGameDialog(this,levelCurrent, AppConstants.GAME_WORDS, resultStar, null, this,this);
        passGameDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        passGameDialog.show();
    }


    @BindView(R.id.h7)
    RelativeLayout
            relayTime;

    @BindView(R.id.h2)
    RelativeLayout
            relayGridView;

    @BindView(R.id.c1)
    FitGridView
        gridViewGuide;
    /**
     * Set in onPause only while no pass dialog is showing; the tick skips its timeout dialog while
     * this is set and onResume shows it instead.
     */
    boolean paused;
    /**
     * Reloads currentLevel from disk and starts over. currentRow, lives and currentWordIndex are
     * used as they are, so callers reset them first, as onNext does.
     */
    private void reloadLevelFromResults() {
        QuizAdHelper.loadAd(this);
        // Keeping levelId in step with currentLevel makes the next getNextLevel call in onNext
        // start from the level now being played.
        levelId = currentLevel.getLevel();
        if (passGameDialog != null && passGameDialog.isShowing()) {
            passGameDialog.dismiss();
            passGameDialog = null;
        }
        FileUtil.addLevelPlaying(new LevelPlay(currentLevel, AppConstants.GAME_IMAGE));

        vocabularyList = FileUtil.loadVocabularyList(currentLevel, this);
        if (vocabularyList == null || vocabularyList.size() == 0) {
            Toast.makeText(this, getString(R.string.level_data_unavailable), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Collections.shuffle(vocabularyList);
            // Recomputed because the new level may have a different word count.
            rowOrder = NetworkUtils.generateGridSizes(vocabularyList.size());
            // The sort is stable, so the shuffle above only decides the order among words with
            // equal counts.
            Collections.sort(vocabularyList,new VocabularyCountComparator());
            pendingVocabularies = new ArrayList(vocabularyList);
            Collections.sort(pendingVocabularies,new VocabularyCountComparator());

            Log.e(logTag, "arrNumberResult: "+rowOrder.size());

            // Cleared before startTimer so the new countdown keeps reposting.
            timerStopped=false;
            secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
            remainingSeconds = vocabularyList.size() * secondsPerWord;

            progressTime.setMax(vocabularyList.size() * secondsPerWord);
            progressTime.setSecondaryProgress(vocabularyList.size() * secondsPerWord);

            progressTime.setProgress(vocabularyList.size() * secondsPerWord);

            startTimer(remainingSeconds);
            gridVocabularies = loadGridVocabularies(rowOrder.get(currentRow));

            gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
            gridLayoutParams.height = NetworkUtils.dpToPx(130, this);
            gridLayoutParams.width = NetworkUtils.dpToPx(240, this);
            setGridDimensions(2,1);
            gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            relayGridView.setLayoutParams(gridLayoutParams);
            gridAdapter.updateVocabularies(gridVocabularies,1);
        }
    }




    /**
     * Called after a correct answer. After 500 ms, the length of the fade-out, it applies the new
     * size, rows and columns, loads the next round and re-enables the grid. currentWordIndex is
     * raised at once, before the delayed step, so the step sees the new value: after word 1 of 10
     * it shows "2/10".
     */
    public void animateGridResize(final int width, final int height, final int columns, final int rows) {
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridLayoutParams.height = height;
                gridLayoutParams.width = width;
                // setGridDimensions takes rows first, while this method takes columns first, so
                // the arguments are swapped here on purpose.
                setGridDimensions(rows,columns);

                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);
                gridAdapter.updateVocabularies(loadGridVocabularies(rowOrder.get(currentRow)),columns);
                tvProgress.setText(String.valueOf(currentWordIndex) +"/"+String.valueOf(vocabularyList.size()));
                gridViewGuide.setEnabled(true);
            }
        },500);
         // Bắt đầu sau một khoảng thời gian nhất định (500 miliseconds trong ví dụ này)

        currentWordIndex++;
    }



    @BindView(R.id.kr)
    TextView
            tvProgress;
    @BindView(R.id.kv)
    TextView
            tvTime;

    @BindView(R.id.dn)
    ImageView
            ivSpeark;

    @BindView(R.id.co)
    ImageView
            ivBackground;

    @BindView(R.id.dp)
    ImageView
            ivStar1;
    @BindView(R.id.dq)
    ImageView
            ivStar2;
    @BindView(R.id.dr)
    ImageView
            ivStar3;
    @BindView(R.id.dz)
    RoundedImageView
            ivTitle;
    @BindView(R.id.ed)
    RelativeLayout
            linearTimePlay;
    @BindView(R.id.h1)
    RelativeLayout
            relayGrid;

    @BindView(R.id.ec)
    LinearLayout
            linearTime;


    /**
     * Builds one round of size cells. The head of pendingVocabularies becomes the target, its
     * name, image, sound and correctWord are shown or stored, and its sound plays when the
     * "is_on_off_sound" setting is on, which it is by default. The rest of the cells are random
     * other words. The target is removed from pendingVocabularies at the end, so each call
     * consumes one word and must run exactly once per round. The result is also stored in
     * gridVocabularies, which the tap handler reads by position.
     */
    public List<Vocabulary> loadGridVocabularies(int size){
        gridVocabularies = new ArrayList<>();
        gridVocabularies.add(pendingVocabularies.get(0));
        tvTitle.setText(currentLevel.getName());
        Glide.with(this).
                load(gridVocabularies.get(0).getImage()).
                into(ivTitle);
        correctWord = gridVocabularies.get(0).getVocabulary();
        tvProgress.setText(String.valueOf(currentWordIndex) +"/"+String.valueOf(vocabularyList.size()));
        currentSoundPath = gridVocabularies.get(0).getSound();
        boolean
                soundOn = Hawk.get("is_on_off_sound", true);

        if(soundOn) {
            playSound(currentSoundPath,true);
        }
        shuffledVocabularies = new ArrayList(vocabularyList);
        // remove uses Vocabulary equality and drops only the first matching entry.
        shuffledVocabularies.remove(pendingVocabularies.get(0));
        Log.e(logTag, "getArrayResult: "+shuffledVocabularies.size());

        Collections.shuffle(shuffledVocabularies);
        // Adds size-1 distractors from the other words, so the grid has size cells and exactly one
        // correct answer. size must not exceed the word count; a 12-cell grid needs at least 12
        // words.
        for (int i = 0; i < (size-1); i++) {
            gridVocabularies.add(shuffledVocabularies.get(i));
        }
        // The final shuffle places the target in a random cell.
        Collections.shuffle(gridVocabularies);
        pendingVocabularies.remove(0);
        return gridVocabularies;
    }


    @Override
    public void onPause() {
        super.onPause();
        // While the pass dialog is on screen the flag stays false, so returning to the app does
        // not open the result dialog a second time.
        if(passGameDialog==null||(passGameDialog!=null&&!passGameDialog.isShowing())){
            paused = true;
        }

    }

    @Override
    public void onResume() {
       super.onResume();

        // Kiểm tra nếu ứng dụng vào pause trước khi finish
        if (paused&&remainingSeconds==0) {
            if(currentWordIndex> vocabularyList.size()){

                showPassDialog(remainingLives,currentLevel);

            }else{
                showPassDialog(0,currentLevel);
            }
        }
        paused = false;
    }
    @Override
    public void onDestroy() {

        // Stores this level as the last one played. stopTimer then removes any pending tick so it
        // cannot run after the activity is gone.
        Hawk.put(AppConstants.KEY_LEVEL_PLAY_FINAL, currentLevel.getLevel());
        super.onDestroy();
        stopTimer();
    }

    /**
     * Replaces any earlier file at outputPath and downloads sourceLink into it. On a status of
     * 100, the callback extracts the archive, closes the pass dialog, switches currentLevel to the
     * given level and reloads it. Any other status shows a toast and leaves the current level as
     * it is.
     */
    public void downloadLevelArchive(String sourceLink, String outputPath, Level level) {
        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        FileDownloader downloadTask = new FileDownloader(outputPath, this, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File downloadedFile, int status) {
                if (status != 100) {
                    Toast.makeText(PlayGameWordsActivity.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                ZipExtractor extractor = new ZipExtractor(PlayGameWordsActivity.this, downloadedFile);
                extractor.extract();
                if (passGameDialog != null && passGameDialog.isShowing()) {
                    passGameDialog.dismiss();
                    passGameDialog = null;
                }
                currentLevel = level;
                reloadLevelFromResults();
            }
        }, this);
        downloadTask.execute(sourceLink);
    }

    @Override
    public void onHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        QuizAdHelper.showAdIfDue(this);
        // Tiến hành kết thúc quizz
        finish();

    }

    @Override
    public void onReplay() {
        // The level is restarted here only when the "it_quiz" placement is off; otherwise only
        // showAdIfDue is called.
        if(AdManager.isPlacementEnabled(this, "it_quiz")){
            QuizAdHelper.showAdIfDue(this);
        }else{
            restartLevel();

        }
    }

    @Override
    public void onNext() {
        // Moves to the next level and resets progress. If its results.json is missing, the
        // download dialog leads to the reward ad and then to onActivityResult with code 100, whose
        // download sets currentLevel once extracted; until then a replay stays on this level.
        Level nextLevel=FileUtil.getNextLevel(levelId,levelList);

        // Progress and stars are reset before the data check, so the reset applies on both
        // branches below.
        currentRow = 0;
        remainingLives = 3;
        currentWordIndex = 1;
        ivStar1.setImageResource(R.drawable.ic_star_on);
        ivStar2.setImageResource(R.drawable.ic_star_on);
        ivStar3.setImageResource(R.drawable.ic_star_on);
        gridViewGuide.setEnabled(true);
        String sourcePath = FileUtil.getDataQuizDirectory(PlayGameWordsActivity.this) + File.separator
                + "level" + nextLevel.getLevel() + File.separator + "results.json";

        File file = new File(sourcePath);

        if (!file.exists()) {
            showDownloadLevelDialog();
        } else {
            currentLevel=nextLevel;
            // When an ad is loaded, showAdIfDue is called instead of reloading here.
            if(QuizAdHelper.isAdLoaded(this)){
                QuizAdHelper.showAdIfDue(this);
            }else{
                reloadLevelFromResults();
            }

        }
    }

    @Override
    public void onShow() {
        // Clearing timerRunning here is what allows a later startTimer to post again.
        stopTimer();
    }

    @Override
    public void onDismiss() {
        // Resumes only when words are loaded, the player is not on the last word and no result has
        // ended the level. Example: with 10 words and currentWordIndex at 10, dismissing a dialog
        // leaves the countdown stopped.
        if (!(vocabularyList == null || vocabularyList.size() == 0 ||currentWordIndex ==vocabularyList.size()) && !timerStopped) {
            startTimer(remainingSeconds);
        }
    }

    /**
     * Raw Comparator that orders words by ascending count; Integer.compare avoids the overflow
     * that subtracting counts could cause.
     */
    class VocabularyCountComparator implements Comparator {
        //so sánh tăng dần
        @Override
        public int compare(Object o1, Object o2) {
            return compareCounts((Vocabulary) o1, (Vocabulary) o2);
        }
        public int compareCounts(Vocabulary a, Vocabulary b)
        {
            return Integer.compare(a.getCount(), b.getCount());
        }


    }

    /**
     * The parameter shadows the field of the same name. The display is drawn at once, and the
     * first tick is posted one second later, so the countdown shows its starting value for a full
     * second.
     */
    private void startTimer(int remainingSeconds) {
        if(!timerRunning){
            int hours = remainingSeconds / 3600; // Tính toán số giờ
            int minutes = (remainingSeconds % 3600) / 60; // Tính toán số phút
            int seconds = remainingSeconds % 60; // Tính toán số giây

            String formattedTime;
            if (hours > 0) {
                // Có giờ
                formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                // Không có giờ
                formattedTime = String.format("%02d:%02d", minutes, seconds);
            }
            progressTime.setProgress(remainingSeconds);
            tvTime.setText(formattedTime);



            timerHandler.postDelayed(timerTickRunnable, 1000);
            timerRunning = true;
        }

    }
    private void stopTimer() {
        timerRunning = false;
        // A null token removes every pending callback and message on timerHandler, which only ever
        // holds countdown ticks.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Confirming while online opens the reward ad, whose result comes back as code 100; confirming
     * while offline opens the network dialog.
     */
    public void showDownloadLevelDialog() {

        DownloadLevelDialog.ConfirmListener confirmListener = new DownloadLevelDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Check network
                if (NetworkUtils.isNetworkAvailable(PlayGameWordsActivity.this)) {
                    startRewardAdActivity();
                } else {
                    showCheckNetworkDialog(true);
                }
            }
        };
        DownloadLevelDialog
                downloadLevelDialog = new DownloadLevelDialog(this, confirmListener,PlayGameWordsActivity.this);
        downloadLevelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        downloadLevelDialog.show();
    }

    /**
     * Confirming stops the countdown and closes the game; cancelling calls startTimer, which
     * restarts the countdown only if it is not already running.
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
                startTimer(remainingSeconds);
            }
        };

        QuitGameDialog
                quitGameDialog = new QuitGameDialog(this, confirmListener,this);
        quitGameDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        quitGameDialog.show();
    }

    /**
     * Try again opens the reward ad once a connection is available; while still offline it opens a
     * new copy of this dialog each time. Cancel does nothing.
     */
    public void showCheckNetworkDialog(boolean networkError) {
        CheckNetworkDialog.CheckNetworkListener checkNetworkListener = new CheckNetworkDialog.CheckNetworkListener() {
            @Override
            public void onTryAgain() {
                if (NetworkUtils.isNetworkAvailable(PlayGameWordsActivity.this)) {
                    startRewardAdActivity();
                } else {
                    showCheckNetworkDialog(networkError);
                }
            }

            @Override
            public void onCancel() {

            }
        };

        CheckNetworkDialog
                checkNetworkDialog = new CheckNetworkDialog(this,networkError, checkNetworkListener,this);
        checkNetworkDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        checkNetworkDialog.show();
    }
    /**
     * update() makes the grid apply the new row and column counts.
     */
    private void setGridDimensions(int numRows, int numColumns) {
        gridViewGuide.setNumRows(numRows);
        gridViewGuide.setNumColumns(numColumns);
        gridViewGuide.update();
    }

    /**
     * With isPath true the path is used directly as a file or URL from the word data. With false it
     * opens a bundled asset. Failures are printed and skipped, so a missing sound does not stop
     * play. Each player releases itself on completion, or at once on a failure.
     */
    private void playSound(String assetSound, boolean isPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if(isPath){
                mediaPlayer.setDataSource(assetSound);
                mediaPlayer.prepare();
                mediaPlayer.start();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });

            }else{
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd(assetSound);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has taken it; prepare and start
                // then play the asset.
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);
                mediaPlayer.start();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply its fonts to the views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onBackPressed() {
        showQuitDialog();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cm:
                showQuitDialog();
                break;
            case R.id.dn:
                // The speaker button replays the target word even when the sound setting is off,
                // because only loadGridVocabularies checks that setting.
                playSound(currentSoundPath,true);
                break;


        }
    }

}
