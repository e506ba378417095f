/*
 * Runs a timed quiz over the words of one level from the user's own word lists. Each round shows
 * one word and a grid of translations, and the player taps the matching one. onCreate loads the
 * level's words from Hawk, sorts the pending words by count, builds the first round with
 * prepareChoices and starts a countdown sized by word count. A correct tap fades the grid, and
 * resizeGrid reshapes it for the next round's size from arrangement; a wrong tap takes a star.
 * Finishing, losing the last star or running out of time opens PassGameDialog, and replay or
 * next-level resets the same fields.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.PlayGameMyVocabAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.PassGameDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.QuitGameDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.GameDialogCallbacks;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;
import unnamed.QuizAdHelper;

public class PlayGameMyVocabActivity extends LocaleActivity implements View.OnClickListener, CallbackDialog.ShowDismissListener, GameDialogCallbacks {

    /**
     * Log tag; reloadLevel uses it to log how many rounds the arrangement holds.
     */
    private String tag = "PlayGameMyVocabActivity";
    /**
     * stars counts down from 3 on wrong taps, questionIndex is the 1-based number of the question
     * on screen, roundIndex indexes arrangement, and timeLeft holds the seconds left.
     */
    private int stars = 3,
            questionIndex = 1,
            roundIndex = 0,
            secondsPerWord = 0,
            screenHeight,
            screenWidth,
            levelNumber, timeLeft;

    /**
     * currentTranslate is what a tapped choice's translation must equal to count as correct;
     * soundPath is the asked word's sound, replayed by the speaker button.
     */
    private String currentTranslate, soundPath = "";
    /**
     * Choice count for each round; entry roundIndex is passed to prepareChoices as numChoices, and
     * the resize code handles the sizes 2, 4, 6, 9 and 12.
     */
    private List<Integer> arrangement;
    @BindView(R.id.c1)
    FitGridView gridViewGuide;
    @BindView(R.id.fm)
    ProgressBar progressTime;
    @BindView(R.id.h2)
    RelativeLayout relayGridView;
    @BindView(R.id.iw)
    ImageView ivSpeark;
    @BindView(R.id.dp)
    ImageView ivStar1;
    @BindView(R.id.dq)
    ImageView ivStar2;
    @BindView(R.id.dr)
    ImageView ivStar3;
    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.kv)
    TextView tvTime;
    @BindView(R.id.kr)
    TextView tvProgress;
    @BindView(R.id.kx)
    TextView tvTitle;
    @BindView(R.id.lr)
    TextView txtTitleQuestion;
    private List<Level> levels;
    /**
     * vocabList is the whole level, choices is the current round's options (the asked word plus
     * distractors), and shuffledVocabs is a scratch copy used to pick distractors.
     */
    private List<Vocabulary> vocabList, choices, shuffledVocabs;
    /**
     * Words not yet asked, sorted by count; prepareChoices asks the head and then removes it.
     */
    private ArrayList<Vocabulary> pendingVocabs;

    private PlayGameMyVocabAdapter adapter;
    private PassGameDialog passDialog;
    private Level level;
    private RelativeLayout.LayoutParams gridLayoutParams;
    /**
     * Set in onPause unless the result dialog is up; while set, the countdown reaching zero does
     * not open the dialog, and onResume opens it instead.
     */
    boolean pausedByUser;
    /**
     * handler is replaced for each delayed UI step. timerHandler carries only countdown ticks, so
     * stopTimer can clear everything on it without cancelling those steps.
     */
    private Handler handler, timerHandler = new Handler();
    /**
     * Time of the last accepted grid tap, for the one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Keeps startTimer from posting a second tick chain, which would make the clock run twice as
     * fast.
     */
    private boolean timerRunning;
    /**
     * True once the result dialog opens; it stops the tick from rescheduling itself and stops
     * onDismiss from restarting the clock.
     */
    private boolean dialogShowing = false;
    boolean soundBusy;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        ButterKnife.bind(this);
        // Loads the background image.
        Glide.with(this).load(R.drawable.ar).into(ivBackgroundMain);

        // Clears the quiz flag for a fresh run. onReplay and onNext clear it again.
        QuizAdHelper.loadAd(this);

        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        // screenWidth later becomes the grid width for rounds with four or more choices.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        ivBack.setOnClickListener(this);
        ivSpeark.setOnClickListener(this);

        // The level number comes from the launching intent and defaults to 1 when the key is
        // absent.
        levelNumber = getIntent().getExtras().getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
        level = new Level();
        // The loop variable shadows the field, hence this.level. The last matching entry wins;
        // with no match, level stays a blank new Level().
        for (Level level : levels) {
            if (level.getLevel() == levelNumber) {
                this.level = level;
            }
        }
        //set type playing
        Hawk.put(AppConstants.KEY_TYPE_PLAYING, AppConstants.GAME_MY_VOCAB);
        FileUtil.addLevelPlaying(new LevelPlay(level, AppConstants.GAME_MY_VOCAB));


        // Words are stored under the prefix plus the level name, so the level must be resolved
        // first.
        vocabList = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + level.getName(), new ArrayList<Vocabulary>());
        arrangement = NetworkUtils.generateGridSizes(vocabList.size());
        secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        // The budget is words times seconds per word; for example, 10 words at 5 seconds gives 70
        // seconds, and the bar starts full at that value.
        timeLeft = vocabList.size() * secondsPerWord;
        progressTime.setMax(vocabList.size() * secondsPerWord);
        progressTime.setSecondaryProgress(vocabList.size() * secondsPerWord);
        progressTime.setProgress(vocabList.size() * secondsPerWord);
        startTimer(timeLeft);

        // A copy, so removing asked words never shrinks vocabList, which still supplies
        // distractors and the total.
        pendingVocabs = new ArrayList<>(vocabList);
        Collections.sort(pendingVocabs, new VocabCountComparator());
        // The first round uses arrangement entry 0.
        choices = prepareChoices(arrangement.get(roundIndex));
        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        // The first grid is 240 by 130 dp with 2 rows and 1 column, the same layout resizeGrid
        // uses for a two-choice round.
        gridLayoutParams.height = NetworkUtils.dpToPx(130, this);
        gridLayoutParams.width = NetworkUtils.dpToPx(240, this);

        setGridSize(2, 1);
        gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relayGridView.setLayoutParams(gridLayoutParams);
        adapter = new PlayGameMyVocabAdapter(this, choices);
        gridViewGuide.setFitGridAdapter(adapter);


        gridViewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(AdapterView<?> parent, View clickedView, final int position, long id) {
                // Prevent multiple clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // The result mark goes on the clicked cell's image view, looked up by its position
                // among the grid's children.
                final ImageView cellImage = gridViewGuide.getChildAt(position).findViewById(R.id.dl);
                TextView textName = gridViewGuide.getChildAt(position).findViewById(R.id.lp);
                handler = new Handler();
                // The answer is judged 100 ms after the tap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Correctness compares translation strings, so any choice sharing the
                        // asked word's translation also counts as right.
                        if (choices.get(position).getTranslate().equals(currentTranslate)) {
                            playAsset("sound/true.ogg", false);
                            Glide.with(PlayGameMyVocabActivity.this).load(R.drawable.dt).into(cellImage);

                            // The grid stays disabled until resizeGrid's delayed step re-enables
                            // it, which blocks taps during the fade.
                            gridViewGuide.setEnabled(false);
                            int count = gridViewGuide.getChildCount();
                            // questionIndex equal to the word count means the last question was
                            // just answered; for example, with 5 words, a correct tap on question
                            // 5 opens the result dialog 300 ms later with the stars kept.
                            if (questionIndex > vocabList.size()) {
                                showPassDialog(stars, level);

                            } else if (questionIndex == vocabList.size()) {
                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPassDialog(stars, level);
                                    }
                                }, 300);
                            } else {
                                // Each cell fades and shrinks over 500 ms; cell 1 starts 100 ms
                                // later than the others.
                                for (int i = 0; i < count; i++) {
                                    if (i == 1) {
                                        ViewAnimator.animate(gridViewGuide.getChildAt(i)).alpha(1, 0).scale(1, 0).duration(500).interpolator(new DecelerateInterpolator(1.5f)).startDelay(100).start();
                                    } else {
                                        ViewAnimator.animate(gridViewGuide.getChildAt(i)).alpha(1, 0).scale(1, 0).duration(500).interpolator(new DecelerateInterpolator(1.5f)).start();
                                    }
                                }

                                // Moves to the next round and picks a layout by its choice count:
                                // 2 gives 240 by 130 dp in 1 column and 2 rows, 4 gives full width
                                // by 130 dp in 2 by 2, 6 and 9 give full width by 210 dp in 2 by 3
                                // and 3 by 3, and 12 gives full width by 285 dp in 3 columns and 4
                                // rows.
                                roundIndex++;
                                if (arrangement.get(roundIndex) == 2) {
                                    resizeGrid(NetworkUtils.dpToPx(240, PlayGameMyVocabActivity.this), NetworkUtils.dpToPx(130, PlayGameMyVocabActivity.this), 1, 2);
                                }
                                if (arrangement.get(roundIndex) == 4) {
                                    resizeGrid(screenWidth, NetworkUtils.dpToPx(130, PlayGameMyVocabActivity.this), 2, 2);

                                }

                                if (arrangement.get(roundIndex) == 6) {
                                    resizeGrid(screenWidth, NetworkUtils.dpToPx(210, PlayGameMyVocabActivity.this), 2, 3);

                                }

                                if (arrangement.get(roundIndex) == 9) {
                                    resizeGrid(screenWidth, NetworkUtils.dpToPx(210, PlayGameMyVocabActivity.this), 3, 3);

                                }

                                if (arrangement.get(roundIndex) == 12) {
                                    resizeGrid(screenWidth, NetworkUtils.dpToPx(285, PlayGameMyVocabActivity.this), 3, 4);
                                }

                            }

                        } else {
                            // wrong
                            playAsset("sound/wrong.ogg", false);
                            Glide.with(PlayGameMyVocabActivity.this).load(R.drawable.ds).into(cellImage);
                            // Stars empty from the third down. On the third wrong tap (stars at
                            // 1), the last star empties and the result dialog opens with rating 0;
                            // stars then drops to 0.
                            if (stars == 3) {
                                ivStar3.setImageResource(R.drawable.cn);
                            }
                            if (stars == 2) {
                                ivStar2.setImageResource(R.drawable.cn);
                            }
                            if (stars == 1) {
                                ivStar1.setImageResource(R.drawable.cn);
                                showPassDialog(0, level);
                            }
                            stars--;
                        }
                    }
                }, 100);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing behind the result dialog is not counted, so onResume will not open a second
        // dialog.
        if (passDialog == null || (passDialog != null && !passDialog.isShowing())) {
            pausedByUser = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the clock hit zero while paused, the tick skipped the dialog, so it opens here: full
        // rating if every question was passed, otherwise 0.
        if (pausedByUser && timeLeft == 0) {
            if (questionIndex > vocabList.size()) {
                showPassDialog(stars, level);


            } else {
                showPassDialog(0, level);
            }
        }
        pausedByUser = false;
    }

    @Override
    public void onDestroy() {
        // Saves the level last played before the activity goes away.
        Hawk.put(AppConstants.KEY_LEVEL_PLAY_FINAL, level.getLevel());
        super.onDestroy();
        // Removes pending ticks so the countdown does not run after destruction.
        stopTimer();

    }

    /**
     * Swaps in the next round's grid 500 ms later, once the 500 ms fade has ended. questionIndex
     * is raised at once, so the delayed step shows the new number; after question 1 of 10, the
     * text reads 2/10.
     */
    public void resizeGrid(final int width, final int height, final int numColumns, final int numRows) {
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                gridLayoutParams.height = height;
                gridLayoutParams.width = width;
                setGridSize(numRows, numColumns);
                gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                relayGridView.setLayoutParams(gridLayoutParams);

                // prepareChoices takes the next pending word, updates the prompt and may play its
                // sound; numColumns is passed so the adapter lays out the cells to match.
                adapter.updateVocabularies(
                        prepareChoices(arrangement.get(roundIndex)), numColumns);
                tvProgress.setText(String.valueOf(questionIndex) + "/" + String.valueOf(vocabList.size()));
                gridViewGuide.setEnabled(true);

            }
        }, 500);
        questionIndex++;

    }
    @Override
    public void onClick(View v) {
        // The back arrow asks before quitting; the speaker replays the current word's sound.
        switch (v.getId()) {
            case R.id.cm:
                showQuitDialog();
                break;
            case R.id.iw:
                playSound(soundPath);
                break;
        }
    }


    /**
     * Sets rows, then columns, then calls update so the grid lays out again with the new shape.
     */
    private void setGridSize(int numRows, int numColumns) {
        gridViewGuide.setNumRows(numRows);
        gridViewGuide.setNumColumns(numColumns);
        gridViewGuide.update();
    }

    /**
     * soundBusy blocks overlapping playback until the player is prepared or fails. The player
     * releases itself on completion, or at once when its source cannot be set.
     */
    private void playSound(String fileName) {
        if (!soundBusy) {
            soundBusy = true;

            MediaPlayer mediaPlayer = new MediaPlayer();
            // The player's volume is taken from the current music stream volume.
            AudioManager audioManager =
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float actualVolume =
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(actualVolume, actualVolume);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // fileName is used as a path or URI string, unlike playAsset's asset lookup.
                mediaPlayer.setDataSource(fileName);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // No usable source, e.g. a word saved without a sound: nothing plays, the player
                // is released and the next sound may play.
                e.printStackTrace();
                mediaPlayer.release();
                soundBusy = false;
                return;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    soundBusy = false;
                }
            });
            // Returning false means MediaPlayer then calls the completion listener, which releases
            // the player.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    soundBusy = false;
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // released
                    mp.release();
                }
            });
        }
    }

    /**
     * Needs a non-empty pendingVocabs and at least numChoices words in vocabList. The head of
     * pendingVocabs becomes the question, and numChoices - 1 distractors come from a shuffled copy
     * without it; for example, 4 choices from 10 words take 3 of the remaining 9.
     */
    public List<Vocabulary> prepareChoices(int numChoices) {
        // This also replaces the choices field, and the returned list is that same object.
        choices = new ArrayList<Vocabulary>();
        choices.add(pendingVocabs.get(0));
        tvTitle.setText(level.getName());
        String quizTitle = choices.get(0).getVocabulary();

        txtTitleQuestion.setText(FileUtil.capitalize(quizTitle));
        currentTranslate = choices.get(0).getTranslate();
        tvProgress.setText(String.valueOf(questionIndex) + "/" + String.valueOf(vocabList.size()));
        soundPath = choices.get(0).getSound();
        // The word's sound plays on its own only when the sound setting is on, which is the
        // default.
        if (Hawk.get("is_on_off_sound", true)) {
            playSound(soundPath);
        }
        // generate the choices
        shuffledVocabs = new ArrayList<Vocabulary>(vocabList);
        // randomly pick choices which are not the current choice
        shuffledVocabs.remove(pendingVocabs.get(0));
        // The final shuffle moves the correct answer, added first, to a random cell.
        Collections.shuffle(shuffledVocabs);
        for (int i = 0; i < numChoices - 1; i++) {
            choices.add(shuffledVocabs.get(i));
        }
        Collections.shuffle(choices);
        // Removed last, since the steps above read the head as the current question.
        pendingVocabs.remove(0);
        return choices;
    }


    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    public void showQuitDialog() {
        QuitGameDialog.ConfirmListener confirmListener = new QuitGameDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Confirming stops the clock and closes the game; cancelling resumes from
                // timeLeft, which only posts a tick if stopTimer ran before.
                stopTimer();
                finish();
            }

            @Override
            public void onCancel() {
                startTimer(timeLeft);
            }

        };
        QuitGameDialog dialog = new QuitGameDialog(this, confirmListener, this);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    private void showPassDialog(int rating, final Level level) {
        // Set first, so the running tick stops rescheduling and onDismiss will not restart the
        // clock.
        dialogShowing = true;
        // Any positive rating plays the success sound, and 0 plays the fail sound.
        if (rating > 0) {
            playAsset("sound/success_level.ogg", false);
        } else {
            playAsset("sound/fail_level.ogg", false);
        }
        passDialog = new PassGameDialog(PlayGameMyVocabActivity.this, level,
                AppConstants.GAME_MY_VOCAB, rating, null, this, this);
        passDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        passDialog.show();
        // An interstitial is shown over the result only when one has loaded and is due.
        if (QuizAdHelper.isAdLoaded(this)) {
            QuizAdHelper.showAdIfDue(this);
        }

    }

    /**
     * Prepares synchronously. When isStorage is false, filePath is read from the app assets. A
     * failure is logged and the player released.
     */
    private void playAsset(String filePath, boolean isStorage) {
        MediaPlayer mp = new MediaPlayer();
        try
        {
            if (isStorage) {
                mp.setDataSource(filePath);
            } else {
                // Assets are read through a descriptor with offset and length, since the asset
                // sits inside the package file; the descriptor is closed once the player has its
                // source.
                AssetFileDescriptor descriptor = getAssets().openFd(filePath);
                mp.setDataSource(
                        descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(),
                        descriptor.getLength());
                descriptor.close();
            }
            mp.setLooping(false);
            // prepare blocks until the clip is ready, then it starts at once.
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // released
                    mp.release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onHome() {
        // Waits 500 ms, then returns to MainActivity with CLEAR_TOP and finishes this screen.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PlayGameMyVocabActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    @Override
    public void onReplay() {
        // Loads an ad, then replays the same level.
        QuizAdHelper.loadAd(this);
        resetGame();
    }

    @Override
    public void onNext() {
        QuizAdHelper.loadAd(this);
        reloadLevel();
    }

    /**
     * Puts counters, stars and the grid back to their start. arrangement is kept, since the word
     * list has not changed.
     */
    private void resetGame() {
        roundIndex = 0;
        stars = 3;
        questionIndex = 1;
        dialogShowing = false;

        ivStar1.setImageResource(R.drawable.co);
        ivStar2.setImageResource(R.drawable.co);
        ivStar3.setImageResource(R.drawable.co);
        gridViewGuide.setEnabled(true);

        // Refills and re-sorts the pending words from the unchanged vocabList.
        pendingVocabs = new ArrayList<>(vocabList);
        Collections.sort(pendingVocabs, new VocabCountComparator());
        // The difficulty is read again, so a changed setting applies on replay.
        secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        timeLeft = vocabList.size() * secondsPerWord;
        progressTime.setMax(vocabList.size() * secondsPerWord);
        progressTime.setSecondaryProgress(vocabList.size() * secondsPerWord);
        progressTime.setProgress(vocabList.size() * secondsPerWord);
        startTimer(timeLeft);
        choices = prepareChoices(arrangement.get(roundIndex));

        gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
        gridLayoutParams.height = NetworkUtils.dpToPx(130, this);
        gridLayoutParams.width = NetworkUtils.dpToPx(240, this);
        setGridSize(2, 1);
        gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relayGridView.setLayoutParams(gridLayoutParams);

        // One column, matching the 2-row, 1-column first round.
        adapter.updateVocabularies(choices, 1);
    }

    /**
     * Moves to the next level and reloads its words, arrangement and timer. A level with fewer
     * than three words opens MyVocabTopicActivity instead and is not recorded as played.
     */
    private void reloadLevel() {
        // FileUtil picks which level follows the current one in levels.
        Level nextLevel = FileUtil.getNextLevel(levelNumber, levels);

        roundIndex = 0;
        stars = 3;
        questionIndex = 1;
        dialogShowing = false;

        ivStar1.setImageResource(R.drawable.co);
        ivStar2.setImageResource(R.drawable.co);
        ivStar3.setImageResource(R.drawable.co);
        gridViewGuide.setEnabled(true);

        // Reads the next level's words before deciding whether it can be played.
        vocabList = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + nextLevel.getName(), new ArrayList<Vocabulary>());
        // The result dialog is closed on both paths.
        if (passDialog != null && passDialog.isShowing()) {
            passDialog.dismiss();
            passDialog = null;
        }
        // Fewer than three words, or none stored, sends the player to MyVocabTopicActivity to
        // build that level instead.
        if (vocabList == null || vocabList.size() < 3) {
            Toast.makeText(this, getString(R.string.ct), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MyVocabTopicActivity.class);
            intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, nextLevel.getName());
            startActivity(intent);
            finish();
        } else {
            // Only a playable level becomes current and is recorded as played.
            level = nextLevel;
            levelNumber = level.getLevel();
            FileUtil.addLevelPlaying(new LevelPlay(level, AppConstants.GAME_MY_VOCAB));
            arrangement = NetworkUtils.generateGridSizes(vocabList.size());
            // vocabList itself is sorted by count here, as well as the pending copy.
            Collections.sort(vocabList, new VocabCountComparator());
            pendingVocabs = new ArrayList<>(vocabList);
            Collections.sort(pendingVocabs, new VocabCountComparator());
            Log.e(tag, "arrNumberResult: " + arrangement.size());
            secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
            timeLeft = vocabList.size() * secondsPerWord;
            progressTime.setMax(vocabList.size() * secondsPerWord);
            progressTime.setSecondaryProgress(vocabList.size() * secondsPerWord);
            progressTime.setProgress(vocabList.size() * secondsPerWord);
            startTimer(timeLeft);

            choices = prepareChoices(arrangement.get(roundIndex));

            gridLayoutParams = (RelativeLayout.LayoutParams) relayGridView.getLayoutParams();
            gridLayoutParams.height = NetworkUtils.dpToPx(130, this);
            gridLayoutParams.width = NetworkUtils.dpToPx(240, this);
            setGridSize(2, 1);
            gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relayGridView.setLayoutParams(gridLayoutParams);

            adapter.updateVocabularies(choices, 1);
        }
    }

    @Override
    public void onShow() {
        // The clock is paused while a dialog is showing.
        stopTimer();
    }

    @Override
    public void onDismiss() {
        // The clock restarts after a dialog closes unless there are no words, the last question is
        // on screen, or the result dialog was opened.
        if (!(vocabList == null || vocabList.size() == 0)) {
            if (questionIndex != vocabList.size() && !dialogShowing) {
                startTimer(timeLeft);
            }
        }
    }

    /**
     * Sorts ascending by count, so the least-counted words are asked first; equal counts give 0.
     */
    class VocabCountComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Raw Comparator; both arguments are cast to Vocabulary.
            return compareByCount((Vocabulary) o1, (Vocabulary) o2);
        }

        public int compareByCount(Vocabulary v1, Vocabulary v2) {
            // Integer.compare avoids the overflow that subtracting counts could cause.
            return Integer.compare(v1.getCount(), v2.getCount());
        }
    }

    private void stopTimer() {
        timerRunning = false;
        // Clears every pending tick, and timerRunning is reset so startTimer can post again.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The parameter shadows the field and only sets the first display; ticks then count the field
     * down. A call while running does nothing.
     */
    private void startTimer(int timeLeft) {
        if (!timerRunning) {
            int hours = timeLeft / 3600;
            int minutes = (timeLeft % 3600) / 60;
            int seconds = timeLeft % 60;
            // Hours appear only when needed; for example, 75 seconds shows 01:15, and 3725 shows
            // 01:02:05.
            String timeText = hours > 0 ? String.format("%02d:%02d:%02d", hours,
                    minutes, seconds) : String.format("%02d:%02d", minutes,
                    seconds);
            progressTime.setProgress(timeLeft);
            tvTime.setText(timeText);
            // The first tick comes one second later, so the full time shows for a whole second.
            timerHandler.postDelayed(timerTask, 1000);
            timerRunning = true;
        }
    }

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Counts down to zero. At zero, a tick opens the result dialog unless the player
            // paused, with full stars only if every question was passed.
            if (timeLeft != 0) {
                timeLeft--;
            } else {
                if (!pausedByUser) {
                    if (questionIndex > vocabList.size()) {
                        showPassDialog(stars, level);
                    } else {
                        showPassDialog(0, level);
                    }
                }
            }
            int hours = timeLeft / 3600;
            int minutes = (timeLeft % 3600) / 60;
            int seconds = timeLeft % 60;
            String timeText = hours > 0 ? String.format("%02d:%02d:%02d", hours,
                    minutes, seconds) : String.format("%02d:%02d", minutes,
                    seconds);
            progressTime.setProgress(timeLeft);
            tvTime.setText(timeText);
            // Opening the result dialog sets dialogShowing, so the chain ends after that tick.
            // While paused at zero it keeps ticking each second until onResume handles it.
            if (!dialogShowing) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
}
