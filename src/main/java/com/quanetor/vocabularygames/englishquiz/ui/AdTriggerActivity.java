/*
 * Shows a background image while AdManager loads the "it_trigger" ad slot, then closes itself
 * whichever way the load ends: after asking for the ad to be shown, or after a short toast when
 * loading fails.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.LocaleActivity;

public class AdTriggerActivity extends LocaleActivity{

    @BindView(R.id.cn)
    ImageView ivBackground;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        // Binding has to follow setContentView so the layout's views exist; it fills ivBackground
        // through AdTriggerActivity_ViewBinding.
        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.fu).into(ivBackground);
        // Load the ad, show it once ready and leave this screen either way
        AdManager.loadAd(AdTriggerActivity.this, "it_trigger", new AdCallback() {
            @Override
            public void onAdLoaded() {
                AdManager.showAd(AdTriggerActivity.this, "it_trigger");
                // The activity finishes right after requesting the ad, without waiting for it to
                // close.
                finish();
            }

            @Override
            public void onAdFailed() {
                Toast.makeText(AdTriggerActivity.this, "No Sponsored. Please try later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
