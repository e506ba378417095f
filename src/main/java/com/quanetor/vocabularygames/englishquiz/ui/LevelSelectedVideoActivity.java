/*
 * Shows one video lesson and starts its activities. It finds the level whose number came in the
 * launching intent within the cached list of video levels, shows its word count and topic name,
 * and plays its YouTube video in an embedded WebView when a video id can be read from the level's
 * link. Three tap targets open the meaning quiz, the word quiz or the learning screen, and each
 * passes on the level number and the video id. A native ad is loaded into a box and moved to the
 * bottom of a scroll view. The WebView is paused and resumed along with the activity.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AppConstants;
import unnamed.LocaleActivity;

public class LevelSelectedVideoActivity extends LocaleActivity implements View.OnClickListener {
    /**
     * Time of the last accepted tap on the elapsed-realtime clock; onClick drops any tap that
     * comes less than one second after it.
     */
    private long lastClickTime = 0;

    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.ev)
    ViewGroup nativeAdContainerBox;
    @BindView(R.id.hq)
    ScrollView scrollAd;
    @BindView(R.id.kb)
    TextView tvNameTopic;
    @BindView(R.id.kn)
    TextView tvNumberWords;
    @BindView(R.id.l4)
    TextView tvTitleLearnVideo;
    @BindView(R.id.m7)
    WebView wvYoutube;
    @BindView(R.id.g9)
    RelativeLayout relaFindMeaning;
    @BindView(R.id.g_)
    RelativeLayout relaFindWord;
    @BindView(R.id.ge)
    RelativeLayout relaLearn;
    @BindView(R.id.gw)
    RelativeLayout relaToolbar;
    @BindView(R.id.gf)
    RelativeLayout relaLoading;
    String videoId;
    Level level;
    int levelNumber;
    private List<Level> levels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        ButterKnife.bind(this);
        // Uses level 52 when the extra is missing.
        levelNumber = this.getIntent().getExtras().getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, 52);
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, new ArrayList<Level>());
        // Starts as an empty Level so the text calls below never meet null; when no cached level
        // matches, it stays empty and videoId stays null, so no video is loaded.
        level = new Level();
        // The loop does not stop at a match, so if several cached levels share the number, the
        // last one is used.
        for (Level level : levels) {
            if (level.getLevel() == levelNumber) {
                this.level = level;
                this.videoId = extractVideoId(this.level.getLink());
            }
        }
        tvNumberWords.setText(level.getNumber() + " ");
        tvNameTopic.setText(level.getName());

        relaFindMeaning.setOnClickListener(this);
        relaFindWord.setOnClickListener(this);
        relaLearn.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        Glide.with(this)
                .load(R.drawable.aq)
                .into(ivBackgroundMain);
        if (videoId != null) {

            wvYoutube.getSettings().setJavaScriptEnabled(true);
            wvYoutube.setWebViewClient(new WebViewClient() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }});

            // PlayerWebViewClient rebuilds this same URL string and allows navigation only to this
            // address.
            loadVideoPage("https://www.youtube.com/embed/" + videoId);
        }
        loadBottomAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause to the WebView so the page's playback and processing pause
        // with the screen.
        wvYoutube.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvYoutube.onResume();
    }

    private String extractVideoId(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        return url.substring(url.indexOf("=") + 1, url.length());
    }

    private void loadBottomAd() {
        AdManager.loadNativeAd(this, "ad_bottom_video", new AdCallback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onAdLoaded() {
                AdManager.showNativeAd(LevelSelectedVideoActivity.this, "ad_bottom_video", nativeAdContainerBox, R.layout.bl);
                // The ad's height is known only after layout, so a listener waits for the next
                // layout pass.
                nativeAdContainerBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the move runs once and not on
                        // every later layout.
                        nativeAdContainerBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Places the ad at the bottom of the scroll view. With a 900 px scroll
                        // view and a 250 px ad, Y becomes 650. An ad as tall as the scroll view or
                        // taller keeps its position.
                        float value = scrollAd.getHeight() - nativeAdContainerBox.getHeight();
                        if (value > 0) {
                            nativeAdContainerBox.setY(value);
                        }
                    }
                });
            }

            @Override
            public void onAdFailed() {

            }
        });
    }

    private void loadVideoPage(String url) {
        wvYoutube.getSettings().setJavaScriptEnabled(true);
        wvYoutube.setClickable(false);
        wvYoutube.setFocusable(false);
        // Replaces any earlier client, so PlayerWebViewClient handles every load from here on.
        wvYoutube.setWebViewClient(new PlayerWebViewClient());
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // When offline, the player is hidden and no failed page is shown.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            wvYoutube.loadUrl(url);
        } else {
            wvYoutube.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // For example, after an accepted tap at 5000 ms, a tap at 5600 ms is ignored and one at
        // 6100 ms is accepted; ignored taps do not move lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ch:
                startActivity(new Intent(this, AdTriggerActivity.class));
                break;
            case R.id.cm:
                finish();
                break;
            case R.id.g9:
                intent = new Intent(this, PlayGameWordsVideoActivity.class);
                intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                // The two quiz buttons open the same screen and differ only in this type extra: 0
                // here and 1 below.
                intent.putExtra("type_play_game_video", 0);
                intent.putExtra(AppConstants.KEY_ID_VIDEO, videoId);
                startActivity(intent);
                break;
            case R.id.g_:
                intent = new Intent(this, PlayGameWordsVideoActivity.class);
                intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                intent.putExtra("type_play_game_video", 1);
                intent.putExtra(AppConstants.KEY_ID_VIDEO, videoId);
                startActivity(intent);
                break;
            case R.id.ge:
                intent = new Intent(this, LearnLevelActivity.class);
                intent.putExtra(AppConstants.KEY_ID_VIDEO, videoId);
                intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the player on the one embedded video. It consumes key events, refuses navigation to
     * any other URL, and hides the view while a page loads, then fades it in over 500 ms when
     * loading finishes.
     */
    class PlayerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Returning true keeps key presses from reaching the page.
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            // Returning true stops the WebView from loading the URL, so only the exact embed
            // address for the current videoId may be navigated to.
            return !TextUtils.equals(urlNewString, "https://www.youtube.com/embed/" + videoId);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            wvYoutube.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The view is made visible when the animation starts because onPageStarted set it to
            // GONE, and a fade on a GONE view would show nothing.
            ViewAnimator.animate(view).fadeIn().duration(500).onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    wvYoutube.setVisibility(View.VISIBLE);
                }
            }).start();
        }
    }
}
