/*
 * Text guide screen with a background image and a done button that opens MainActivity and closes
 * itself. Back also opens MainActivity after the default back handling finishes this screen.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanetor.vocabularygames.englishquiz.R;

import unnamed.LocaleActivity;

public class GuideTextActivity extends LocaleActivity {

    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.kd)
    TextView tvDone;
    /**
     * Time of the last accepted done tap, in elapsedRealtime milliseconds.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.az).into(ivBackgroundMain);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 1000 ms after the last accepted one are ignored, so a double tap
                // cannot start MainActivity twice; for example, taps at 5000 and 5600 ms start it
                // once.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(GuideTextActivity.this, MainActivity.class));
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

}
