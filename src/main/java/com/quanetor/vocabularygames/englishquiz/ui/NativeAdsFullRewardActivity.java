/*
 * Shows a full-screen native ad and returns RESULT_OK with a boolean "is_close" extra once the
 * user may leave. onCreate puts up a loading dialog and a 15-second timeout, then asks AdManager
 * for the "ad_reward" ad. A loaded ad cancels the timeout, is drawn into nativeAdContainerBox and
 * starts a once-a-second countdown, while a failed load closes the screen one second later. Back
 * or the ad's close button leave only when canClose is true; before that they open CloseAdsDialog,
 * whose showing pauses the countdown and whose continue choice resumes it where it stopped.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.dialog.CloseAdsDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.LoadingDialog;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.CallbackDialog;
import unnamed.LocaleActivity;

public class NativeAdsFullRewardActivity extends LocaleActivity implements CallbackDialog.ShowDismissListener{
    private LoadingDialog loadingDialog;

    @BindView(R.id.ev)
    RelativeLayout nativeAdContainerBox;
    String logTag = NativeAdsFullRewardActivity.class.getSimpleName();
    @BindView(R.id.cn)
    ImageView ivBackground;

    /**
     * Carries both the 15-second load timeout and the 1-second exit after a failed load;
     * onAdLoaded clears it so the timeout cannot close an ad that is on screen.
     */
    Handler timeoutHandler = new Handler();
    /**
     * Gates leaving with a result: set by the timeout, a failed load or the countdown reaching
     * zero, and forced back to false on every earlier tick. Its value is sent back as "is_close".
     */
    boolean canClose;


    // Nút đóng quảng cáo
    ImageView closeButton;

    // Bộ đếm thời gian
    TextView countdownText;

    // Tổng thời gian đếm
    int countdown = 10;

    private Handler countdownHandler = new Handler();
    /**
     * Stops countdownTask from posting itself again once it has shown the close button.
     */
    private boolean countdownDone = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        ButterKnife.bind(this);

        Glide.with(NativeAdsFullRewardActivity.this).load(R.drawable.fu).into(ivBackground);
        loadingDialog = new LoadingDialog(this, this);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingDialog.show();

        // If no load callback arrives within 15 seconds, the screen gives up and returns is_close
        // true.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canClose = true;
                loadingDialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("is_close", canClose);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }, 15000);

        loadNativeAd();

    }
    private void showCloseDialog() {
        CloseAdsDialog.CloseAdsListener listen = new CloseAdsDialog.CloseAdsListener() {
            @Override
            public void onContinue() {
                // Resumes ticking from the remaining count, since the countdown was stopped when
                // this dialog appeared; once the countdown has finished nothing is posted.
                if (!canClose) startCountdown();
            }

            @Override
            public void onClose() {
                finish();
            }
        };

        CloseAdsDialog dialog = new CloseAdsDialog(this, listen, this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private void loadNativeAd() {
        AdManager.loadNativeAd(NativeAdsFullRewardActivity.this, "ad_reward", new AdCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onAdLoaded() {
                if(loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                timeoutHandler.removeCallbacksAndMessages(null);
                AdManager.showNativeAd(NativeAdsFullRewardActivity.this, "ad_reward", nativeAdContainerBox, R.layout.bk);
                // These two views are looked up in the container only after showNativeAd, so they
                // stay null if no ad loads.
                closeButton = nativeAdContainerBox.findViewById(R.id.ct);
                countdownText = nativeAdContainerBox.findViewById(R.id.jp);
                countdownText.setText(String.valueOf(countdown));
                startCountdown();
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canClose) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("is_close", canClose);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else showCloseDialog();
                    }
                });
            }

            @Override
            public void onAdFailed() {
                // Set at once so Back exits directly during the one-second wait before the screen
                // closes by itself.
                canClose = true;
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_close", canClose);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }, 1000);

            }
        });
    }
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Worked count from 10: ticks one to ten lower it to 0, and the eleventh tick, about
            // 11 seconds after the ad loads, hides the label, shows the close button and allows
            // leaving.
            if (countdown != 0) {
                countdown--;
                canClose = false;
            } else {
                countdownText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                countdownDone = true;
                canClose = true;

            }

            countdownText.setText(String.valueOf(countdown));

            if (!countdownDone) {
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    private void stopCountdown() {
        countdownHandler.removeCallbacksAndMessages(null);
    }

    // hàm Bắt đầu hiệu ứng đếm
    private void startCountdown() {
        // The first tick comes one second after the call, so the starting number stays on the
        // label for that second.
        countdownHandler.postDelayed(countdownTask, 1000);
    }
    @Override
    public void onBackPressed() {
        if (canClose) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("is_close", canClose);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else showCloseDialog();

    }

    @Override
    public void onShow() {
        // Both the loading dialog and CloseAdsDialog are handed this listener; a show report stops
        // pending countdown ticks until onContinue restarts them.
        stopCountdown();
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Drops the pending timeout, failed-ad close and countdown ticks, so none acts on this
     * screen once it is gone.
     */
    @Override
    public void onDestroy() {
        timeoutHandler.removeCallbacksAndMessages(null);
        stopCountdown();
        super.onDestroy();
    }
}
