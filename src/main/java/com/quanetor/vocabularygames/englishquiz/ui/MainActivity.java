/*
 * Drives the home screen: onCreate binds the views, builds the side menu from stored settings and
 * fills the horizontal type list, and onResume rebuilds the played-levels list from Hawk each time
 * the screen comes back. All clicks on the screen and in the menu go through one debounced
 * onClick. Settings changed there, such as the text/sound flag and the difficulty, are written to
 * Hawk, and the menu labels are redrawn from what was stored. A locked level starts the reward
 * screen under request code 100; when that screen reports is_close, the level's zip is downloaded,
 * extracted and played. selectedLevel carries the level across that round trip, including through
 * recreation. Request code 1 comes back from the language screen and restarts the app from the
 * splash screen.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.LevelLearnGameAdapter;
import com.quanetor.vocabularygames.englishquiz.adapter.LevelPlayingGameAdapter;
import com.quanetor.vocabularygames.englishquiz.adapter.TypeLearnAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.AboutDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.DifficultyDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.FeedbackDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.RateDialog;
import com.quanetor.vocabularygames.englishquiz.model.Language;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileDownloader;
import unnamed.FileUtil;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;
import unnamed.RateListener;
import unnamed.ScreenSetup;
import unnamed.SideMenu;
import unnamed.SideMenuBuilder;
import unnamed.ZipExtractor;

/**
 * Acts as the click listener for its own views and menu rows, the level adapter's callbacks, the
 * dialogs' show/dismiss listener and the rate dialog's result listener.
 */
public class MainActivity extends LocaleActivity implements View.OnClickListener, LevelLearnGameAdapter.LevelClickListener, CallbackDialog.ShowDismissListener, RateListener {
    /**
     * Lottie view whose animation is named by a string resource and looped from onCreate.
     */
    @BindView(R.id.g3)
    LottieAnimationView relaButtonPlayQuiz;
    @BindView(R.id.fs)
    RecyclerView recyTypeLearn;
    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.fe)
    RelativeLayout relaParentMain;
    @BindView(R.id.ch)
    ImageView ivAds;
    @BindView(R.id.e0)
    ImageView ivTitleMain;
    @BindView(R.id.cr)
    ImageView ivBackgroundViewMore;
    @BindView(R.id.gl)
    RoundKornerFrameLayout relaPlayQuiz;
    @BindView(R.id.fr)
    RecyclerView recyLevelLearn;
    @BindView(R.id.l2)
    TextView tvForYou;
    /**
     * Set to a horizontal manager in onCreate and replaced by a vertical one in refreshLevelList;
     * each RecyclerView keeps the manager it was given.
     */
    private LinearLayoutManager layoutManager;
    private TypeLearnAdapter typeLearnAdapter;
    /**
     * Side-menu views found by hand in initMenuDialog, so they are null until that method runs.
     */
    private ImageView ivSoundToggle;
    private TextView tvLanguage;
    private TextView tvDifficulty;
    SideMenu sideMenu;
    private RateDialog rateDialog;
    /**
     * True only between a first back press and the reset posted two seconds later; a second press
     * while it is true leaves the screen.
     */
    private boolean backPressedOnce;
    /**
     * The locked level waiting on the reward screen; set in onLockedLevelClick, saved in
     * onSaveInstanceState and read when result 100 returns.
     */
    Level selectedLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        ButterKnife.bind(this);
        // Restored only on recreation; on a first launch the field stays null until a locked level
        // is clicked.
        if (savedInstanceState != null) {
            selectedLevel = (Level) savedInstanceState.getSerializable("selected_level");
        }
        ScreenSetup.apply(this);

        // Must run before anything that touches tvLanguage, tvDifficulty or ivSoundToggle, because
        // it assigns them; it also passes the saved state on so the menu builder can restore
        // itself.
        initMenuDialog(savedInstanceState);
        Glide.with(this).load(R.drawable.az).into(ivBackgroundMain);
        Glide.with(this).load(R.drawable.d5).into(ivBackgroundViewMore);
        Glide.with(this).load(R.drawable.cw).into(ivTitleMain);
        String animationName = getString(R.string.at);
        relaButtonPlayQuiz.setAnimation(animationName);
        relaButtonPlayQuiz.loop(true);
        relaButtonPlayQuiz.playAnimation();

        relaPlayQuiz.setOnClickListener(this);
        ivAds.setOnClickListener(this);
        relaParentMain.setOnClickListener(this);
        // The type list scrolls horizontally and does not reverse its order.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyTypeLearn.setLayoutManager(layoutManager);
        typeLearnAdapter = new TypeLearnAdapter(this);
        recyTypeLearn.setHasFixedSize(true);
        recyTypeLearn.setAdapter(typeLearnAdapter);
    }

    /**
     * Request code 100 routes the result to the download branch of onActivityResult; the extra
     * tells the started screen which kind of ad to show.
     */
    private void startRewardAd() {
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
        // Continues only on an OK result whose is_close extra is true. With a network, level 4 is
        // saved as the quiz data directory plus "level4.zip"; without one, a network dialog opens
        // whose retry starts the reward screen again rather than the download.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean isClose = data.getBooleanExtra("is_close", false);
            if (isClose) {
                String dataQuizDirectory = FileUtil.getDataQuizDirectory(this) + File.separator;
                if (NetworkUtils.isNetworkAvailable(this)) {
                    downloadLevelZip(selectedLevel.getZip_file(), dataQuizDirectory + "level" + selectedLevel.getLevel() + ".zip", selectedLevel);
                } else {
                    showNetworkCheckDialog(true);
                }
            }
        }
        // Looks up the stored system language code in the stored language list, sets the menu
        // label, then opens SplashActivity and finishes this screen so the app starts over.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String nameLanguage = Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE, "");
            List<Language> languages = Hawk.get(AppConstants.KEY_LIST_LANGUAGES, new ArrayList<Language>());
            Language LanguageCurrent = new Language();
            // No break, so when several entries share the code, the last one wins; if none
            // matches, a blank Language supplies the name.
            for (Language language : languages) {
                if (language.getLanguage().equals(nameLanguage)) {

                    LanguageCurrent = language;
                }
            }
            tvLanguage.setText(LanguageCurrent.getName());
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the side menu, closed and with the content not clickable, with a drag distance of 180
     * and the root scaled to 0.7 when open. It then finds the menu's views and sends every row's
     * click to onClick.
     */
    private void initMenuDialog(final Bundle savedInstanceState) {
        sideMenu = new SideMenuBuilder(this)
            .setDragDistance(180)
            .setRootScale(0.7f)
            .setMenuOpened(false)
            .setContentClickable(false)
            .setSavedState(savedInstanceState)
            .setMenuLayout(R.layout.bq)
            .build();
        // These views live in the menu layout, not the activity layout, so ButterKnife does not
        // bind them and they are looked up here.
        View view = sideMenu.getLayout();
        RelativeLayout rlMenuContainer = (RelativeLayout) view.findViewById(R.id.fg);
        RelativeLayout rlDismissHint = (RelativeLayout) view.findViewById(R.id.h3);
        RelativeLayout rlDismissArea = (RelativeLayout) view.findViewById(R.id.h4);
        ImageView ivMenuBackground = (ImageView) view.findViewById(R.id.cq);
        ImageView ivMenuButton = (ImageView) view.findViewById(R.id.dm);
        ivSoundToggle = (ImageView) view.findViewById(R.id.dv);
        tvLanguage = (TextView) view.findViewById(R.id.k6);
        tvDifficulty = (TextView) view.findViewById(R.id.jv);
        RelativeLayout rlLanguage = (RelativeLayout) view.findViewById(R.id.gd);
        RelativeLayout rlDifficulty = (RelativeLayout) view.findViewById(R.id.g6);
        RelativeLayout rlSound = (RelativeLayout) view.findViewById(R.id.gt);
        RelativeLayout rlPolicy = (RelativeLayout) view.findViewById(R.id.gm);
        RelativeLayout rlRate = (RelativeLayout) view.findViewById(R.id.gn);
        RelativeLayout rlShare = (RelativeLayout) view.findViewById(R.id.gs);
        RelativeLayout rlFeedback = (RelativeLayout) view.findViewById(R.id.g8);
        RelativeLayout rlAbout = (RelativeLayout) view.findViewById(R.id.fv);
        // Same lookup as the language-result branch: the last matching entry wins, and a blank
        // Language is used when none matches.
        String nameLanguage = Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE, "");
        List<Language> languages = Hawk.get(AppConstants.KEY_LIST_LANGUAGES, new ArrayList<Language>());
        Language LanguageCurrent = new Language();
        for (Language language : languages) {
            if (language.getLanguage().equals(nameLanguage)) {

                LanguageCurrent = language;
            }
        }
        tvLanguage.setText(LanguageCurrent.getName());
        updateDifficultyText();
        updateSoundIcon();
        ivMenuButton.setOnClickListener(this);
        rlLanguage.setOnClickListener(this);
        rlDifficulty.setOnClickListener(this);
        rlSound.setOnClickListener(this);
        rlPolicy.setOnClickListener(this);
        rlRate.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        // These two areas close the menu through their own listener, so they skip the one-second
        // debounce in onClick.
        setDismissOnClick(rlDismissHint);
        setDismissOnClick(rlDismissArea);
        Glide.with(this).load(R.drawable.az).into(ivMenuBackground);

    }

    public void setDismissOnClick(RelativeLayout rlParent) {
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.closeMenu();
            }
        });
    }

    /**
     * Maps the stored difficulty, which defaults to LIMIT_SEVEN, to one of three labels; any other
     * stored value leaves the label unchanged.
     */
    private void updateDifficultyText() {
        int difficulty = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        if (difficulty == AppConstants.LIMIT_SEVEN) {
            tvDifficulty.setText(getText(R.string.bd));
        } else if (difficulty == AppConstants.LIMIT_FIVE) {
            tvDifficulty.setText(getText(R.string.cn));
        } else if (difficulty == AppConstants.LIMIT_THREE) {
            tvDifficulty.setText(getText(R.string.bv));
        }
    }

    /**
     * The flag defaults to true, and the R.id.gt menu row flips it, so the icon always reflects
     * the stored value rather than a field.
     */
    private void updateSoundIcon() {
        boolean isShowText = Hawk.get(AppConstants.KEY_QUIZ_SHOW_TEXT, true);
        if (isShowText) {
            ivSoundToggle.setImageResource(R.drawable.bb);
        } else {
            ivSoundToggle.setImageResource(R.drawable.ba);
        }
    }

    /**
     * Reads the stored played-levels list. An empty list hides both the list and its heading.
     * Otherwise the list is reversed before display, so a stored [A, B, C] shows as C, B, A.
     */
    private void refreshLevelList() {
        List<LevelPlay> mListLevel = Hawk.get(AppConstants.KEY_LIST_LEVEL_PLAYING, new ArrayList<LevelPlay>());
        if (mListLevel.size() == 0) {
            recyLevelLearn.setVisibility(View.GONE);
            tvForYou.setVisibility(View.GONE);
        } else {
            recyLevelLearn.setVisibility(View.VISIBLE);
            tvForYou.setVisibility(View.VISIBLE);

            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyLevelLearn.setLayoutManager(layoutManager);
            Collections.reverse(mListLevel);
            // A new adapter is built on each call, so the list always matches what Hawk held at
            // that moment.
            LevelPlayingGameAdapter levelPlayingGameAdapter = new LevelPlayingGameAdapter(this, mListLevel, this);
            recyLevelLearn.setHasFixedSize(true);
            recyLevelLearn.setAdapter(levelPlayingGameAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so that levels played on other screens appear when the user
        // returns.
        refreshLevelList();
    }

    @Override
    public void onBackPressed() {
        // Once the rate dialog has been used, exiting needs a second back press within two seconds
        if (Hawk.get("on_click_rate", false)) {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            // The first press sets the flag, shows a toast and posts a task that clears the flag
            // after 2000 ms.
            this.backPressedOnce = true;
            Toast.makeText(this, getString(R.string.dc), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            // The exit rate dialog is created once, sized to fill the screen and reused on later
            // back presses.
            if (rateDialog == null) {
                rateDialog = new RateDialog(this, true, false, this, this);
                rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The key listener is set again on every show. It consumes every key the dialog
            // receives; the back key dismisses the dialog and finishes the activity.
            rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (rateDialog != null && rateDialog.isShowing()) {
                            rateDialog.dismiss();
                        }
                        finish();
                    }
                    return true;
                }
            });
            rateDialog.show();
        }
    }

    /**
     * Starts at 0, so the first click passes unless the device booted less than a second ago;
     * elapsedRealtime is not changed by wall-clock adjustments.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;
        lastClickTime = SystemClock.elapsedRealtime();
        int id = view.getId();
        switch (id) {
            // Each case is an id registered in onCreate or initMenuDialog. relaParentMain is
            // registered too but has no case, so a click on it only resets the debounce timer.
            case R.id.ch:
                Intent intentAds = new Intent(this, AdTriggerActivity.class);
                startActivity(intentAds);
                break;
            case R.id.gl:

                Intent intent = new Intent(this, LevelVocabActivity.class);
                startActivity(intent);

                break;
            case R.id.dm:
                sideMenu.openMenu();
                break;
            case R.id.gt:
                // Flips the stored flag, then redraws the icon from the stored value.
                boolean isShowText = Hawk.get(AppConstants.KEY_QUIZ_SHOW_TEXT, true);
                Hawk.put(AppConstants.KEY_QUIZ_SHOW_TEXT, !isShowText);
                updateSoundIcon();
                break;
            case R.id.gd:
                Intent intentLanguage = new Intent(this, LanguagesActivity.class);
                // Started with request code 1 so the language branch of onActivityResult handles
                // the return.
                startActivityForResult(intentLanguage, 1);
                break;
            case R.id.gm:
                String url = "https://policy-site.example/policy";
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(url));
                startActivity(intent1);
                break;
            case R.id.gn:
                // The menu's rate dialog gets the flags (false, true), the reverse of the exit
                // dialog's (true, false), and it is built fresh on each click.
                RateDialog dialog = new RateDialog(this, false, true, this, this);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
                break;
            case R.id.fv:
                AboutDialog aboutDialog = new AboutDialog(this, this);
                aboutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                aboutDialog.show();
                break;
            case R.id.gs:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares a store link made from this app's package name as plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.g6:
                // The callback ignores its argument; updateDifficultyText reads the value back
                // from Hawk.
                DifficultyDialog.DifficultyListener listener = new DifficultyDialog.DifficultyListener() {
                    @Override
                    public void onDifficultySelected(int difficulty) {
                        updateDifficultyText();
                    }
                };
                DifficultyDialog difficultyDialog = new DifficultyDialog(this, listener, this);
                difficultyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                difficultyDialog.show();
                break;
            case R.id.g8:
                // Built fresh on each click, like every dialog opened from the menu.
                FeedbackDialog feedbackDialog = new FeedbackDialog(this, false, true, 0f, this, this);
                feedbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                feedbackDialog.show();
                break;
        }
    }

    /**
     * Closes the screen after 100 ms only for a rating that was not opened from the menu, happened
     * on exit and is not followed by feedback; every other combination keeps the screen open.
     */
    @Override
    public void onRateResult(boolean fromMenu, boolean onExit, boolean feedbackFollows) {
        if (!fromMenu && onExit && !feedbackFollows) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        }
    }

    @Override
    public void onLevelClick(Level level) {
        // Uses the stored game type, which defaults to GAME_IMAGE. Image and words share
        // LevelSelectedActivity, video has its own screen, and any other value opens nothing.
        int mTypePlaying = Hawk.get(AppConstants.KEY_TYPE_PLAYING, AppConstants.GAME_IMAGE);
        if (mTypePlaying == AppConstants.GAME_IMAGE || mTypePlaying == AppConstants.GAME_WORDS) {
            Intent intent = new Intent(this, LevelSelectedActivity.class);
            intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
            startActivity(intent);
        } else if (mTypePlaying == AppConstants.GAME_VIDEO) {
            Intent intent = new Intent(this, LevelSelectedVideoActivity.class);
            intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
            startActivity(intent);
        }
    }

    @Override
    public void onLockedLevelClick(Level level) {
        // The reward screen is started before the level is stored, but its result only arrives in
        // a later callback, by which time selectedLevel is set.
        startRewardAd();
        selectedLevel = level;
    }

    /**
     * A retry checks the network again: when it is back, the reward screen starts over; otherwise
     * a new dialog opens with the same flag. Cancel does nothing.
     */
    public void showNetworkCheckDialog(final boolean networkError) {
        CheckNetworkDialog.CheckNetworkListener checkNetworkListener = new CheckNetworkDialog.CheckNetworkListener() {
            @Override
            public void onTryAgain() {
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    startRewardAd();
                } else {
                    showNetworkCheckDialog(networkError);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        CheckNetworkDialog checkNetworkDialog = new CheckNetworkDialog(this, networkError, checkNetworkListener, this);
        checkNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkNetworkDialog.show();
    }

    /**
     * Removes any existing file at the target path before downloading. In the callback, only code
     * 100 extracts the zip and opens the image game for that level number; any other code shows an
     * error toast.
     */
    public void downloadLevelZip(String zipFileUrl, String pathLevel, final Level mLevel) {
        File file = new File(pathLevel);
        if (file.exists()) {
            file.delete();
        }
        FileDownloader.DownloadCallback downloadCallback = new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadComplete(File zipFile, int code) {
                if (code != 100) {
                    Toast.makeText(MainActivity.this, getString(R.string.bb), Toast.LENGTH_SHORT).show();
                } else {
                    ZipExtractor extractor = new ZipExtractor(MainActivity.this, zipFile);
                    extractor.extract();
                    Intent intent = new Intent(MainActivity.this, PlayGameImageActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, mLevel.getLevel());
                    startActivity(intent);
                }
            }
        };

        FileDownloader fileDownloader = new FileDownloader(pathLevel, this, downloadCallback, this);
        fileDownloader.execute(zipFileUrl);
    }

    /**
     * Both show/dismiss callbacks from the dialogs are deliberately empty.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }
}
