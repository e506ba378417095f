/*
 * Shows the details of one level and routes to its learn screen or game screens. The topic-name
 * extra chooses the mode. When it is present, levels come from the my-vocab list with that mode's
 * graphics. When it is absent, levels come from the quiz list. The level is found by number, and
 * its name, word count and total play time are shown. Clicks are debounced and then open the
 * screen that fits the mode.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.LocaleActivity;

public class LevelSelectedActivity extends LocaleActivity implements View.OnClickListener {


    Level selectedLevel;
    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cp)
    ImageView ivBackgroundMainTop;
    @BindView(R.id.kq)
    TextView tvPlayGameWord;
    @BindView(R.id.dg)
    ImageView ivPlayGameImage;
    @BindView(R.id.k7)
    TextView tvLearn;
    @BindView(R.id.ln)
    TextView txtLevelTitle;
    @BindView(R.id.ct)
    ImageView ivClose;
    @BindView(R.id.ll)
    TextView txtLevel;
    @BindView(R.id.kn)
    TextView tvNumberWords;
    @BindView(R.id.kv)
    TextView tvTime;
    @BindView(R.id.d9)
    ImageView ivIconLearn;
    @BindView(R.id.d7)
    ImageView ivIconFindWord;

    List<Level> levels;
    public String logTag = "LevelSelectedActivity";
    private long lastClickTime = 0;
    String topicName;
    int levelNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.g3).into(ivPlayGameImage);
        Glide.with(this).load(R.drawable.an).into(ivBackgroundMainTop);
        // The play image pulses from scale 1 to 1.1 and back, repeating forever, each cycle
        // lasting 700 ms.
        ViewAnimator.animate(ivPlayGameImage)
                .scale(1, 1.1f, 1) // phoi to nho
                .repeatCount(ValueAnimator.INFINITE)
                .duration(700)
                .start();
        // The default of -1 means a missing extra matches no level, so the empty Level created
        // below stays selected.
        levelNumber = getIntent().getExtras().getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, -1);
        topicName = getIntent().getExtras().getString(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, null);
        if (topicName != null) {
            levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<>());
            Glide.with(this).load(R.drawable.ar).into(ivBackgroundMain);
            Glide.with(this).load(R.drawable.g2).into(ivClose);
            ivIconFindWord.setBackgroundResource(R.drawable.ae);
            ivIconLearn.setBackgroundResource(R.drawable.ae);
            txtLevel.setVisibility(View.GONE);
        } else {
            levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ, new ArrayList<>());
            Glide.with(this).load(R.drawable.ao).into(ivBackgroundMain);
            Glide.with(this).load(R.drawable.g0).into(ivClose);
            ivIconFindWord.setBackgroundResource(R.drawable.ad);
            ivIconLearn.setBackgroundResource(R.drawable.ad);
            txtLevel.setVisibility(View.VISIBLE);
            tvLearn.setTextColor(Color.BLACK);
            tvPlayGameWord.setTextColor(Color.BLACK);
        }
        selectedLevel = new Level();
        // The loop does not break, so with duplicate numbers the last matching level wins.
        for (Level level : levels) {
            if (level.getLevel() == levelNumber) {
                selectedLevel = level;
            }
        }
        // total play time: number of words times the time allowed per word
        int time = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        int timeTotalWord = selectedLevel.getNumber() * time * 1000;

        timeTotalWord = timeTotalWord / 1000;
        int minute = timeTotalWord / 60;
        int second = timeTotalWord % 60;
        String strTime = String.valueOf(minute) + "m " + String.valueOf(second) + "s";
        tvTime.setText(strTime);
        // Only quiz levels show their number after the label. In my-vocab mode the label has no
        // number and was hidden above.
        if (topicName == null) {
            txtLevel.setText(getString(R.string.c7) + " " + String.valueOf(selectedLevel.getLevel()));
        } else {
            txtLevel.setText(getString(R.string.c7));
        }
        txtLevelTitle.setText(selectedLevel.getName());
        tvNumberWords.setText(String.valueOf(selectedLevel.getNumber()) + " " + getString(R.string.ek));
        tvLearn.setOnClickListener(this);
        ivPlayGameImage.setOnClickListener(this);
        tvPlayGameWord.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // A click within 1000 ms of the last accepted click is ignored. lastClickTime moves only
        // on accepted clicks, so rapid taps cannot open a screen twice.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.k7:
                // My-vocab mode opens the topic screen by level name with the selected flag. Quiz
                // mode opens LearnLevelActivity by level number.
                if (topicName != null) {
                    Intent intent = new Intent(this, MyVocabTopicActivity.class);
                    intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, selectedLevel.getName());
                    intent.putExtra(AppConstants.KEY_SELECTED_LEVEL_GAME, true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LearnLevelActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, selectedLevel.getLevel());
                    startActivity(intent);
                }
                break;
            case R.id.dg:
                // The image button opens the my-vocab game in my-vocab mode and the picture game
                // in quiz mode.
                if (topicName != null) {
                    Intent in = new Intent(this, PlayGameMyVocabActivity.class);
                    in.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, selectedLevel.getLevel());// level trong list level
                    startActivity(in);
                } else {
                    Intent in = new Intent(this, PlayGameImageActivity.class);
                    in.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, selectedLevel.getLevel());// level trong list level
                    startActivity(in);
                }
                break;
            case R.id.kq:
                // The word label opens the same my-vocab game as the image in my-vocab mode, and
                // the word game in quiz mode.
                if (topicName != null) {
                    Intent in = new Intent(this, PlayGameMyVocabActivity.class);
                    in.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, selectedLevel.getLevel());// level trong list level
                    startActivity(in);
                } else {
                    Intent in = new Intent(this, PlayGameWordsActivity.class);
                    in.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, selectedLevel.getLevel());// level trong list level
                    startActivity(in);
                }
                break;
            case R.id.ct:
                finish();
                break;
        }
    }
}
