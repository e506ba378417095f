/*
 * Runs one level of an image quiz: each round names and plays a target word, shows it among a grid
 * of picture tiles with other words drawn at random from the level, and the player taps the
 * matching tile. Answers come in ascending getCount order from sortedVocabularies, which
 * loadQuestions consumes one per round, while gridSizes and index pick each round's tile count and
 * animateGridResize swaps the layout between rounds. A countdown of timeLeft seconds, ticked by
 * timerTask on timerHandler, and three stars lost on wrong taps end the level through
 * showPassDialog, which sets gameEnded so the tick stops reposting. The activity is handed to its
 * dialogs as listener: onShow and onDismiss stop and resume the countdown, and onHome, onReplay
 * and onNext leave, restart or advance, with a missing next level fetched as a zip after a reward
 * ad.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ceryle.fitgridview.FitGridView;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.PlayGameImageAdapter;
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

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileDownloader;
import unnamed.FileUtil;
import unnamed.GameDialogCallbacks;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;
import unnamed.QuizAdHelper;
import unnamed.ZipExtractor;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Takes three listener roles: view clicks for the back, speaker and hide-text buttons, dialog show
 * and dismiss to pause and resume the countdown, and the game-end actions home, replay and next.
 */
public class PlayGameImageActivity extends LocaleActivity implements View.OnClickListener, CallbackDialog.ShowDismissListener, GameDialogCallbacks {
    @BindView(R.id.c1)
    FitGridView gridView;
    @BindView(R.id.fm)
    ProgressBar progressTime;
    @BindView(R.id.kv)
    TextView txtTime;
    @BindView(R.id.dp)
    ImageView ivStar1;
    @BindView(R.id.dq)
    ImageView ivStar2;
    @BindView(R.id.dr)
    ImageView ivStar3;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.kx)
    TextView txtTitleGame;
    @BindView(R.id.lr)
    TextView txtTitleQuestion;
    @BindView(R.id.ls)
    TextView txtTitleQuestionHide;
    @BindView(R.id.co)
    ImageView ivBackground;
    @BindView(R.id.bh)
    ImageView ivSpeark;
    @BindView(R.id.kr)
    TextView tvProgress;
    @BindView(R.id.h2)
    RelativeLayout relayGridView;
    @BindView(R.id.d1)
    ImageView ivHideText;

    private String tag = "PlayGameImageActivity";

    /**
     * Words still to be asked, sorted by ascending getCount; loadQuestions takes element 0 as each
     * round's answer and removes it, so the list shrinks by one per round.
     */
    private ArrayList<Vocabulary> sortedVocabularies;
    /**
     * All words of the level; its size is the number of rounds, sets the total time, and is the
     * pool other tiles are drawn from.
     */
    private List<Vocabulary> vocabularies;
    /**
     * Scratch copy of vocabularies without the current answer, shuffled so its first spanCount - 1
     * entries fill the remaining tiles.
     */
    private List<Vocabulary> otherVocabularies;
    /**
     * Tiles of the current round in shuffled order; a tapped grid position indexes this list.
     */
    private List<Vocabulary> choices;

    private PlayGameImageAdapter adapter;
    /**
     * Layout params of relayGridView, edited in place and re-applied to resize the grid box.
     */
    private RelativeLayout.LayoutParams gridLayoutParams;
    /**
     * Whether the written word is shown or replaced by its blank hint; read back from Hawk on each
     * resume.
     */
    private boolean questionVisible;
    private List<Level> levels;
    private Level currentLevel;
    private int levelNumber;
    /**
     * Remaining stars; each wrong tap greys the star matching the current value before
     * decrementing.
     */
    private int starCount = 3;
    /**
     * 1-based number of the round on screen; it equals vocabularies.size() on the last word, which
     * is how the click handler knows to finish.
     */
    private int round = 1;
    /**
     * Position in gridSizes for the current round; incremented before each next round's lookup.
     */
    private int index = 0;
    private int secondsPerItem = 0;
    /**
     * Seconds left for the whole level, not per word; timerTask decrements it once per second.
     */
    private int timeLeft;
    private String correctAnswer;
    /**
     * Sound file path of the current answer, replayed by the speaker button.
     */
    private String currentSound = "";
    /**
     * elapsedRealtime of the last accepted tile tap, used to drop taps within one second.
     */
    private long lastClickTime = 0;
    private Handler timerHandler = new Handler();
    /**
     * Guards startTimer so a second call while ticking does not post a second timerTask chain.
     */
    private boolean timerRunning;
    /**
     * Set by showPassDialog; stops timerTask from reposting and keeps onDismiss from restarting
     * the timer.
     */
    private boolean gameEnded = false;
    /**
     * Holds the latest delayed post for the next round or the final dialog.
     */
    private Handler nextHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        // Binds the @BindView fields; this must happen before any view is touched below.
        ButterKnife.bind(this);
        QuizAdHelper.loadAd(this);

        Glide.with(this)
                .load(R.drawable.ao)
                .into(ivBackground);

        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        ivBack.setOnClickListener(this);
        ivSpeark.setOnClickListener(this);
        ivHideText.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null here; the level falls back to 1 when the key is absent.
        levelNumber = bundle.getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ, new ArrayList<>());
        currentLevel = new Level();
        // Keeps the last level whose number matches; with no match currentLevel stays an empty
        // Level.
        for (Level item : levels) {
            if (item.getLevel() == levelNumber) {
                currentLevel = item;
            }
        }
        Hawk.put(AppConstants.KEY_TYPE_PLAYING, AppConstants.GAME_IMAGE);
        FileUtil.addLevelPlaying(new LevelPlay(currentLevel, AppConstants.GAME_IMAGE));

        // The level is playable only if its folder under the quiz data directory holds
        // results.json; otherwise a toast is shown and the activity finishes.
        File resultFile = new File(FileUtil.getDataQuizDirectory(this) + File.separator + "level" + currentLevel.getLevel() + File.separator + "results.json");

        vocabularies = new ArrayList<>();
        if (resultFile.exists()) {
            vocabularies = FileUtil.loadVocabularyList(currentLevel, this);
            if (vocabularies == null || vocabularies.size() == 0) {
                Toast.makeText(this, getString(R.string.bn), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Shuffling before the stable sort below keeps words of equal count in random
                // order.
                Collections.shuffle(vocabularies);
                // One entry per round giving its tile count; each entry must not exceed the word
                // count, since loadQuestions draws that many minus one other words.
                gridSizes = NetworkUtils.generateGridSizes(vocabularies.size());
                secondsPerItem = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                // Example: with 5 words and secondsPerItem 7, the level gets 35 seconds and the
                // bar starts full at 35 of 35.
                timeLeft = vocabularies.size() * secondsPerItem;
                progressTime.setMax(vocabularies.size() * secondsPerItem);
                progressTime.setSecondaryProgress(vocabularies.size() * secondsPerItem);
                progressTime.setProgress(vocabularies.size() * secondsPerItem);
                startTimer(timeLeft);
                sortedVocabularies = new ArrayList<>(vocabularies);
                Collections.sort(sortedVocabularies, new VocabularyCountComparator());
                // Builds round 1 with gridSizes.get(0) tiles, but the layout set below is always
                // one column of two rows whatever that value is.
                choices = loadQuestions(gridSizes.get(index));
                relayGridView = findViewById(R.id.h2);
                gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
                gridLayoutParams.height = NetworkUtils.dpToPx(400, this);
                gridLayoutParams.width = NetworkUtils.dpToPx(210, this);
                setGridSize(2, 1);
                // Centers the grid box in its parent; the same rule is re-added whenever the box
                // is resized.
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);
                adapter = new PlayGameImageAdapter(this, choices);

                gridView.setFitGridAdapter(adapter);
            }
        } else {
            Toast.makeText(this, getString(R.string.bn), Toast.LENGTH_SHORT).show();
            finish();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps less than 1000 ms after the last accepted one are ignored, which covers the
                // 500 ms fade and relayout between rounds.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Uses the adapter position as the child index to reach the tapped tile's image
                // and container.
                ImageView imageViewItem = gridView.getChildAt(position).findViewById(R.id.dl);
                RelativeLayout relayView = gridView.getChildAt(position).findViewById(R.id.ce);
                // Compares by word text, so the answer is recognized by its vocabulary string.
                if (choices.get(position).getVocabulary().equals(correctAnswer)) {

                    playSound("sound/true.ogg", false);
                    // The grid stays disabled until animateGridResize's delayed step loads the
                    // next round and re-enables it; after the last word it stays off until a
                    // restart or next level.
                    gridView.setEnabled(false);
                    Glide.with(PlayGameImageActivity.this)
                            .load(R.drawable.dt)
                            .into(imageViewItem);
                    int childCount = gridView.getChildCount();
                    // round above the word count shows the result at once; round equal to it is
                    // the last word; anything lower moves on to the next round.
                    if (round > vocabularies.size()) {
                        showPassDialog(starCount, currentLevel);
                    } else{
                        if (round != vocabularies.size()) {
                            for (int i = 0; i < childCount; i++) {
                                // Every tile fades and shrinks over 500 ms; the second tile starts
                                // 100 ms later.
                                if (i==1) {
                                    ViewAnimator
                                            .animate(gridView.getChildAt(i))
                                            .alpha(1f, 0)
                                            .scale(1, 0)
                                            .duration(500)
                                            .interpolator(new DecelerateInterpolator(1.5f))
                                            .startDelay(100)
                                            .start();
                                } else{
                                    ViewAnimator
                                            .animate(gridView.getChildAt(i))
                                            .alpha(1f, 0)
                                            .scale(1, 0)
                                            .duration(500)
                                            .interpolator(new DecelerateInterpolator(1.5f))
                                            .start();
                                }

                            }
                            // index moves to the next round's entry, whose tile count picks one of
                            // the layouts below.
                            index++;

                            // Example: after round 1 with gridSizes.get(1) == 4, the box becomes
                            // 400 by 370 dp with two columns and two rows. Only tile counts of 2,
                            // 4, 6, 9 and 12 have a layout; the arguments are width, height,
                            // columns, rows.
                            if (gridSizes.get(index)==2){
                                animateGridResize(
                                        NetworkUtils.dpToPx(210, PlayGameImageActivity.this),// Chiều rộng mới
                                        NetworkUtils.dpToPx(400, PlayGameImageActivity.this),
                                        1,
                                        2);
                            }
                            if (gridSizes.get(index)==4){
                                animateGridResize(
                                        NetworkUtils.dpToPx(400, PlayGameImageActivity.this),// Chiều rộng mới
                                        NetworkUtils.dpToPx(370, PlayGameImageActivity.this),
                                        2,
                                        2);
                            }
                            if (gridSizes.get(index)==6){
                                animateGridResize(
                                        NetworkUtils.dpToPx(280, PlayGameImageActivity.this),// Chiều rộng mới
                                        NetworkUtils.dpToPx(420, PlayGameImageActivity.this),
                                        2,
                                        3);
                            }
                            if (gridSizes.get(index)==9){
                                animateGridResize(
                                        NetworkUtils.dpToPx(400, PlayGameImageActivity.this),// Chiều rộng mới
                                        NetworkUtils.dpToPx(370, PlayGameImageActivity.this),
                                        3,
                                        3);
                            }
                            if (gridSizes.get(index)==12){
                                animateGridResize(
                                        NetworkUtils.dpToPx(330, PlayGameImageActivity.this),// Chiều rộng mới
                                        NetworkUtils.dpToPx(440, PlayGameImageActivity.this),
                                        3,
                                        4);
                            }
                        } else {
                            // Last word answered: the result dialog follows 200 ms after the
                            // success sound and tile mark, with the stars still held.
                            nextHandler = new Handler();
                            nextHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPassDialog(starCount, currentLevel);
                                }
                            }, 200);

                        }

                    }

                } else {
                    playSound("sound/wrong.ogg", false);
                    // The star greyed is the one numbered by the current starCount; losing the
                    // last star ends the level with zero stars.
                    if (starCount == 3) {
                        ivStar3.setImageResource(R.drawable.cn);
                    }
                    if (starCount == 2) {
                        ivStar2.setImageResource(R.drawable.cn);
                    }
                    if (starCount == 1) {
                        ivStar1.setImageResource(R.drawable.cn);
                        showPassDialog(0, currentLevel);
                    }
                    Glide.with(PlayGameImageActivity.this)
                            .load(R.drawable.ds)
                            .into(imageViewItem);
                    // Decremented after the checks, so starCount 3 greys star 3 and leaves 2.
                    starCount--;
                }
            }
        });

    }
    /**
     * Tile count per round, indexed by index.
     */
    private List<Integer> gridSizes;
    private static final int AD_REQUEST_CODE = 100;
    /**
     * Request code under which onActivityResult reloads currentLevel.
     */
    private static final int REQUEST_CODE_NEXT_LEVEL = 1111;

    /**
     * Opens the reward ad screen; its result comes back to onActivityResult under AD_REQUEST_CODE.
     */
    private void showRewardAd() {
        Intent intent = new Intent(this, NativeAdsFullRewardActivity.class);
        intent.putExtra("type_native_ads", "ad_reward");
        startActivityForResult(intent, AD_REQUEST_CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Returning from the reward ad downloads the level after levelNumber only when the
            // "is_close" extra is true; currentLevel moves to it once its zip is extracted.
            Level nextLevel = FileUtil.getNextLevel(levelNumber, levels);
            // data must be non-null whenever this request returns RESULT_OK.
            boolean isClose = data.getBooleanExtra("is_close", false);
            if (isClose){
                // The zip is saved as levelN.zip directly in the quiz data directory.
                String path = FileUtil.getDataQuizDirectory(PlayGameImageActivity.this) + File.separator;
                if (NetworkUtils.isNetworkAvailable(PlayGameImageActivity.this)) {
                    downloadAndExtractLevel(nextLevel.getZip_file(), path + "level" + nextLevel.getLevel() + ".zip", nextLevel);
                } else {
                    showNetworkDialog(true);
                }
            }
        }
        // Request 111 returning RESULT_OK replays the same level from scratch.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK){
            restartGame();
        }
        if (requestCode == REQUEST_CODE_NEXT_LEVEL && resultCode == Activity.RESULT_OK){
            reloadLevel();
        }
    }

    /**
     * Set when the activity pauses while no result dialog is showing; timerTask withholds the end
     * dialog while it is set, leaving it to onResume.
     */
    boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        // A showing pass dialog leaves paused false.
        if (passGameDialog == null || (passGameDialog != null && !passGameDialog.isShowing())) {
            paused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Time ran out while paused: the dialog timerTask held back is shown now, with the stars
        // only when round passed the word count, else with zero.
        if (paused && timeLeft == 0) {
            if (round > vocabularies.size()) {
                showPassDialog(starCount, currentLevel);
            } else{
                showPassDialog(0, currentLevel);
            }
        }
        paused = false;
        // Re-applies the stored question visibility, undoing any unsaved toggle from the hide-text
        // button.
        loadQuestionVisibility();
    }

    /**
     * Clearing timerRunning lets the next startTimer post again; removing all callbacks drops any
     * pending timerTask.
     */
    private void stopTimer() {
        timerRunning = false;
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the time at once and schedules the first tick one second later; a no-op while already
     * running. Example: 95 seconds shows "01:35", and 3725 seconds shows "01:02:05".
     */
    private void startTimer(int secondsLeft) {
        if (!timerRunning) {
            int hours = secondsLeft / 3600;
            int minutes = (secondsLeft % 3600) / 60;
            int seconds = secondsLeft % 60;
            String time;
            if (hours > 0) {
                time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                time = String.format("%02d:%02d", minutes, seconds);
            }
            progressTime.setProgress(secondsLeft);
            txtTime.setText(time);

            timerHandler.postDelayed(timerTask, 1000);
            timerRunning = true;
        }
    }

    /**
     * Raw Comparator over Vocabulary elements; it is used with Collections.sort, which is stable,
     * so equal counts keep their prior order.
     */
    class VocabularyCountComparator implements Comparator {

        @Override
        public int compare(Object s, Object t) {
            return compareByCount((Vocabulary) s, (Vocabulary) t);
        }

        public int compareByCount(Vocabulary a, Vocabulary b) {
            // Orders by getCount ascending; equal counts return 0.
            return Integer.compare(a.getCount(), b.getCount());
        }
    }

    /**
     * Builds the tiles for one round and updates the question texts, progress label and sound;
     * spanCount is the round's tile count and must not exceed vocabularies.size(). Callers pass
     * gridSizes.get(index).
     */
    public List<Vocabulary> loadQuestions(int spanCount) {
        choices = new ArrayList<>();
        // The answer is always the word with the lowest remaining count.
        choices.add(sortedVocabularies.get(0));
        txtTitleGame.setText(currentLevel.getName());
        if (questionVisible){
            txtTitleQuestion.setVisibility(View.VISIBLE);
            txtTitleQuestionHide.setVisibility(View.GONE);
        }else {
            txtTitleQuestion.setVisibility(View.GONE);
            txtTitleQuestionHide.setVisibility(View.VISIBLE);
        }
        String answer = choices.get(0).getVocabulary();
        txtTitleQuestion.setText(FileUtil.capitalize(answer));
        // The hidden form shows one blank per character of the word.
        txtTitleQuestionHide.setText(makeBlankHint(choices.get(0).getVocabulary().length()));
        correctAnswer = choices.get(0).getVocabulary();
        // Shows round out of total words, such as 3/10.
        tvProgress.setText(String.valueOf(round) + "/" + String.valueOf(vocabularies.size()));
        currentSound = choices.get(0).getSound();
        // Each new question plays the answer's sound from its file path.
        playSound(currentSound, true);
        otherVocabularies = new ArrayList<>(vocabularies);
        // Removes the answer from the pool so it cannot also be drawn as another tile;
        // List.remove(Object) drops the first element equal to it.
        otherVocabularies.remove(sortedVocabularies.get(0));
        Log.e(tag, "getArrayResult: " + otherVocabularies.size());
        Collections.shuffle(otherVocabularies);
        // Takes spanCount - 1 others; with 4 tiles, the answer plus 3 drawn words.
        for (int i = 0; i < spanCount - 1; i++) {
            choices.add(otherVocabularies.get(i));
        }
        // Shuffles so the answer's tile position varies.
        Collections.shuffle(choices);
        // The answer leaves the queue only now, after its text and sound were read from index 0.
        sortedVocabularies.remove(0);
        return choices;

    }

    /**
     * Resizes the grid box and loads the next round after a 500 ms delay that lets the tile fade
     * finish; round is incremented at once, so the delayed loadQuestions and progress label
     * already show the new round. gridSizes.get(index) is read when the delayed step runs.
     */
    public void animateGridResize(final int width,final int height,final int column,final int row) {
        nextHandler = new Handler();
        nextHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                gridLayoutParams.height = height;
                gridLayoutParams.width = width;
                // setGridSize takes rows first, so row and column are passed in that order here.
                setGridSize(row, column);
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);
                // The adapter receives the new tiles together with the column count.
                adapter.updateVocabularies(loadQuestions(gridSizes.get(index)), column);
                tvProgress.setText(String.valueOf(round) + "/" + String.valueOf(vocabularies.size()));
                gridView.setEnabled(true);
            }
        }, 500);
        round++;
    }
    /**
     * One underscore and space per character, trimmed of the trailing space: length 3 gives "_ _
     * _", length 0 an empty string.
     */
    public String makeBlankHint(int length) {
        String combinedString = "";
        for (int i = 0; i < length; i++) {
            combinedString += "_ ";
        }
        return combinedString.trim();
    }

    /**
     * Replaces any earlier zip at saveZipPath, downloads zipUrl to it, and on success extracts it
     * and switches to the given level.
     */
    public void downloadAndExtractLevel(String zipUrl, String saveZipPath, Level level) {
        File zipFile = new File(saveZipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        FileDownloader fileDownloader = new FileDownloader(saveZipPath, this, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File savedZipFile, int state) {
                // Only state 100 counts as success; any other value shows a toast and leaves the
                // current level in place.
                if (state != 100) {
                    Toast.makeText(PlayGameImageActivity.this, getString(R.string.bb), Toast.LENGTH_SHORT).show();
                } else {
                    // Extract the downloaded zip file
                    ZipExtractor extractor = new ZipExtractor(PlayGameImageActivity.this, savedZipFile);
                    extractor.extract();
                    // The pass dialog is closed before reloading so the new level is visible.
                    if (passGameDialog != null && passGameDialog.isShowing()) {
                        passGameDialog.dismiss();
                        passGameDialog = null;
                    }
                    currentLevel = level;
                    reloadLevel();
                }
            }
        }, this);
        fileDownloader.execute(zipUrl);
    }

    @Override
    public void onHome() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and clears activities
        // above it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        QuizAdHelper.showAdIfDue(this);
        finish();
    }

    @Override
    public void onReplay() {
        // With an ad loaded, restartGame is not called here; onActivityResult calls it for request
        // code 111 with RESULT_OK.
        if (QuizAdHelper.isAdLoaded(this)) {
            QuizAdHelper.showAdIfDue(this);
        } else {
            restartGame();
        }
    }

    /**
     * Clears stars, round and index and reshuffles the same words, so the same level starts again.
     * gridSizes is kept, so the grid sizes repeat in the same order.
     */
    private void restartGame() {
        QuizAdHelper.loadAd(this);

        index = 0;
        starCount = 3;
        round = 1;
        gameEnded = false;
        // Reshuffling before the stable sort gives a new order among words of equal count.
        Collections.shuffle(vocabularies);
        ivStar1.setImageResource(R.drawable.co);
        ivStar2.setImageResource(R.drawable.co);
        ivStar3.setImageResource(R.drawable.co);
        gridView.setEnabled(true);
        sortedVocabularies = new ArrayList<>(vocabularies);
        Collections.sort(sortedVocabularies, new VocabularyCountComparator());
        // Re-reads the difficulty setting, so a change made since the last run takes effect.
        secondsPerItem = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        timeLeft = vocabularies.size() * secondsPerItem;
        progressTime.setMax(vocabularies.size() * secondsPerItem);
        progressTime.setProgress(vocabularies.size() * secondsPerItem);
        // startTimer posts only when timerRunning is false, so the countdown restarts only if
        // stopTimer ran since the last run.
        startTimer(timeLeft);
        choices = loadQuestions(gridSizes.get(index));
        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        gridLayoutParams.height = NetworkUtils.dpToPx(400, this);
        gridLayoutParams.width = NetworkUtils.dpToPx(210, this);
        setGridSize(2, 1);
        gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relayGridView.setLayoutParams(gridLayoutParams);
        // Back to the single-column, two-row layout of round 1.
        adapter.updateVocabularies(choices, 1);
    }

    /**
     * Loads currentLevel's words and starts it from the two-tile layout. index is not reset here;
     * onNext resets it before calling.
     */
    private void reloadLevel() {
        QuizAdHelper.loadAd(this);

        // Keeps levelNumber in step so getNextLevel, here in onNext and in onActivityResult,
        // searches from the level now played.
        levelNumber = currentLevel.getLevel();
        if (passGameDialog != null && passGameDialog.isShowing()) {
            passGameDialog.dismiss();
            passGameDialog = null;
        }
        // Records the level as played in the image game.
        FileUtil.addLevelPlaying(new LevelPlay(currentLevel, AppConstants.GAME_IMAGE));
        vocabularies = FileUtil.loadVocabularyList(currentLevel, this);
        if (vocabularies == null || vocabularies.size() == 0) {
            Toast.makeText(this, getString(R.string.bn), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Collections.shuffle(vocabularies);
            gameEnded = false;
            // gridSizes is rebuilt for the new word count, unlike in restartGame.
            gridSizes = NetworkUtils.generateGridSizes(vocabularies.size());
            // vocabularies itself is sorted too; other tiles are still drawn from a shuffled copy
            // in loadQuestions.
            Collections.sort(vocabularies, new VocabularyCountComparator());
            sortedVocabularies = new ArrayList<>(vocabularies);

            Collections.sort(sortedVocabularies, new VocabularyCountComparator());
            secondsPerItem = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
            timeLeft = vocabularies.size() * secondsPerItem;
            progressTime.setMax(vocabularies.size() * secondsPerItem);
            progressTime.setSecondaryProgress(vocabularies.size() * secondsPerItem);
            progressTime.setProgress(vocabularies.size() * secondsPerItem);

            startTimer(timeLeft);
            choices = loadQuestions(gridSizes.get(index));
            gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
            gridLayoutParams.height = NetworkUtils.dpToPx(400, this);
            gridLayoutParams.width = NetworkUtils.dpToPx(210, this);
            setGridSize(2, 1);
            gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relayGridView.setLayoutParams(gridLayoutParams);
            adapter.updateVocabularies(choices, 1);
        }
    }

    @Override
    public void onNext() {
        // If the next level has no results.json, the download dialog is shown; otherwise it loads
        // at once unless a quiz state is pending. currentLevel moves on only in that case (or once
        // a download is extracted), so a replay after declining stays on this level.
        Level nextLevel = FileUtil.getNextLevel(levelNumber, levels);
        // Stars and rounds are reset before the branch, so both paths start clean.
        index = 0;
        starCount = 3;
        round = 1;
        ivStar1.setImageResource(R.drawable.co);
        ivStar2.setImageResource(R.drawable.co);
        ivStar3.setImageResource(R.drawable.co);
        gridView.setEnabled(true);

        File resultFile = new File(
                FileUtil.getDataQuizDirectory(PlayGameImageActivity.this) + File.separator +
                        "level" + nextLevel.getLevel() + File.separator + "results.json"
        );

        if (!resultFile.exists()) {
            showDownloadDialog();
        } else{
            currentLevel = nextLevel;
            // reloadLevel runs here only when no ad is loaded.
            if (QuizAdHelper.isAdLoaded(this)){
                QuizAdHelper.showAdIfDue(this);
            } else{
                reloadLevel();
            }
        }
    }

    @Override
    public void onShow() {
        // Stops the countdown while a dialog is shown.
        stopTimer();
    }

    @Override
    public void onDismiss() {
        // Resumes only if a level is loaded, the last word has not been reached and no result was
        // shown.
        if (vocabularies != null
                && vocabularies.size() != 0
                && round != vocabularies.size()
                && !gameEnded) startTimer(timeLeft);
    }

    private PassGameDialog passGameDialog;

    private void showPassDialog(int starCount, Level currentLevel) {
        // Marks the level over before showing, so timerTask stops reposting and onDismiss does not
        // resume it.
        gameEnded = true;
        // Any stars left play the success sound; zero plays the fail sound.
        if (starCount > 0) {
            playSound("sound/success_level.ogg", false);
        } else {
            playSound("sound/fail_level.ogg", false);
        }
        passGameDialog = new PassGameDialog(PlayGameImageActivity.this, currentLevel, AppConstants.GAME_IMAGE, starCount,
                null, PlayGameImageActivity.this, this);
        // The dialog fills the screen; every dialog in this activity gets the same full-screen
        // layout.
        passGameDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        passGameDialog.show();
    }

    public void showDownloadDialog() {
        DownloadLevelDialog.ConfirmListener tryAgainTask = new DownloadLevelDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming the download needs a network: the reward ad comes first, and the
                // download may start from onActivityResult when the ad screen returns is_close
                // true.
                if (NetworkUtils.isNetworkAvailable(PlayGameImageActivity.this)) {

                    showRewardAd();
                } else {
                    showNetworkDialog(true);
                }
            }
        };

        DownloadLevelDialog downloadDialog = new DownloadLevelDialog(this, tryAgainTask, this);
        downloadDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        downloadDialog.show();
    }

    public void showQuitDialog() {
        QuitGameDialog.ConfirmListener quitTask = new QuitGameDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Stops ticking before finishing so no pending tick is left on the closing
                // activity.
                stopTimer();
                finish();
            }

            @Override
            public void onCancel() {
                // Cancel resumes the countdown from the seconds left.
                startTimer(timeLeft);
            }
        };

        QuitGameDialog quitDialog = new QuitGameDialog(this, quitTask, this);
        quitDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        quitDialog.show();

    }

    public void showNetworkDialog(boolean networkError) {
        CheckNetworkDialog.CheckNetworkListener networkListener = new CheckNetworkDialog.CheckNetworkListener() {
            @Override
            public void onTryAgain() {
                // Try again reopens this dialog until a network is found, then opens the reward
                // ad.
                if (NetworkUtils.isNetworkAvailable(PlayGameImageActivity.this)) {

                    showRewardAd();
                } else {
                    showNetworkDialog(networkError);
                }
            }

            @Override
            public void onCancel() {
            }
        };

        CheckNetworkDialog checkDialog = new CheckNetworkDialog(this, networkError, networkListener, this);
        checkDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        checkDialog.show();
    }

    /**
     * Sets rows and columns and asks the grid to lay itself out again with them.
     */
    private void setGridSize(int rows,int columns){
        gridView.setNumRows(rows);
        gridView.setNumColumns(columns);
        gridView.update();
    }

    /**
     * isPathFile true reads a file path such as a word's sound; false opens a file from the app's
     * assets. Each player releases itself when playback completes; a failure is printed and the
     * player released.
     */
    private void playSound(String fileName, boolean isPathFile) {
        MediaPlayer mp = new MediaPlayer();
        try {
            if (isPathFile) {
                mp.setDataSource(fileName);
                mp.prepare();
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else {
                // Assets are opened through a file descriptor with offset and length, since they
                // are read from within the app package.
                AssetFileDescriptor afd = getAssets().openFd(fileName);
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has taken the source.
                afd.close();
                mp.prepare();
                mp.setLooping(false);
                mp.start();

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, including a missing file, only prints the trace and frees the player;
            // the game goes on without that sound.
            e.printStackTrace();
            mp.release();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        // Stores the last level played before teardown, then stops the timer so no tick is left
        // pending.
        Hawk.put(AppConstants.KEY_LEVEL_PLAY_FINAL, currentLevel.getLevel());
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the quit dialog instead of leaving at once.
        showQuitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cm:
                showQuitDialog();
                break;
            case R.id.d1:
                // Toggles between the word and its blank hint; the choice is not saved to Hawk, so
                // onResume restores the stored setting.
                if (questionVisible){
                    questionVisible = false;
                    txtTitleQuestion.setVisibility(View.GONE);
                    txtTitleQuestionHide.setVisibility(View.VISIBLE);
                    ivHideText.setImageResource(R.drawable.c4);
                } else{
                    questionVisible = true;
                    txtTitleQuestion.setVisibility(View.VISIBLE);
                    txtTitleQuestionHide.setVisibility(View.GONE);
                    ivHideText.setImageResource(R.drawable.ci);
                }
                break;
            case R.id.bh:
                // Replays the current answer's sound.
                playSound(currentSound, true);
                break;
        }
    }

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Counts down to zero; at zero the end dialog is shown unless paused, with stars only
            // when round exceeds the word count, else with none.
            if (timeLeft != 0) {
                timeLeft--;
            } else {
                if (!paused) {
                    if (round > vocabularies.size()) {
                        showPassDialog(starCount, currentLevel);
                    } else {
                        showPassDialog(0, currentLevel);
                    }
                }
            }
            // Same mm:ss or hh:mm:ss format as startTimer.
            int hours = timeLeft / 3600;
            int minutes = (timeLeft % 3600) / 60;
            int seconds = timeLeft % 60;

            String time;
            if (hours > 0) {
                time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                time = String.format("%02d:%02d", minutes, seconds);
            }
            progressTime.setProgress(timeLeft);
            txtTime.setText(time);
            // Reposts each second until a result is shown; while paused at zero it keeps reposting
            // without showing the dialog.
            if (!gameEnded) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    private void loadQuestionVisibility() {
        // Defaults to showing the word when no setting was stored.
        questionVisible = Hawk.get(AppConstants.KEY_QUIZ_SHOW_TEXT, true);
        if (!questionVisible) {
            txtTitleQuestion.setVisibility(View.GONE);
            txtTitleQuestionHide.setVisibility(View.VISIBLE);
            ivHideText.setImageResource(R.drawable.c4);
        } else {
            txtTitleQuestion.setVisibility(View.VISIBLE);
            txtTitleQuestionHide.setVisibility(View.GONE);
            ivHideText.setImageResource(R.drawable.ci);
        }
    }
}
