/*
 * Full-screen, non-cancelable result dialog shown after a level ends. onCreate first records the
 * star count in Hawk and may unlock the next level. It picks keys and loads the level list
 * according to whether source is null and, when it is, according to mode. It then shows the level
 * number, a text and image that differ between zero and non-zero stars, and three star images
 * chosen by the count. Next is hidden when no stars were earned or the level is the last in the
 * list. Home, replay and next clicks go to GameDialogCallbacks.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.GameDialogCallbacks;

public class PassGameDialog extends CallbackDialog implements View.OnClickListener {

    @BindView(R.id.cu)
    ImageView ivCompleted;
    @BindView(R.id.dr)
    ImageView ivStar3;
    @BindView(R.id.dq)
    ImageView ivStar2;
    @BindView(R.id.dp)
    ImageView ivStar1;
    @BindView(R.id.jo)
    TextView tvCompleted;
    @BindView(R.id.lm)
    TextView txtLevelCompeted;
    @BindView(R.id.d2)
    ImageView ivHome;
    @BindView(R.id.df)
    ImageView ivNext;
    @BindView(R.id.di)
    ImageView ivReplay;
    /**
     * Stars earned in the level: 0 selects the failure visuals, and 1 to 3 set how many of the
     * three star views get R.drawable.dy.
     */
    int stars;
    /**
     * Compared with GAME_WORDS, GAME_IMAGE and GAME_MY_VOCAB, and only used when source is null.
     */
    int mode;
    Context context;
    GameDialogCallbacks listener;
    Level level;
    List<Level> levels;
    /**
     * Non-null selects the video-learning path, which ignores mode.
     */
    String source;

    public PassGameDialog(Context context, Level level, int mode, int stars, String source, GameDialogCallbacks listener, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
        this.level = level;
        this.stars = stars;
        this.mode = mode;
        this.listener = listener;
        this.source = source;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ButterKnife.bind(this);
        if (source == null) {
            // Read before any write in this run: -1 means nothing is stored under the next level's
            // key, which the code treats as locked. Example: finishing level 4 reads the key for
            // level 5.
            int star = Hawk.get(AppConstants.PREFIX_RESULT_QUIZ + (level.getLevel() + 1), -1);

            // GAME_WORDS and GAME_IMAGE run the same steps. GAME_MY_VOCAB only saves stars and never
            // unlocks. levels is loaded only in these three branches, and isLastLevel needs it.
            if (mode == AppConstants.GAME_WORDS) {
                levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ, new ArrayList<>());
                // Overwrites any earlier score for this level, even a higher one.
                Hawk.put(AppConstants.PREFIX_RESULT_QUIZ + level.getLevel(), stars);
                Hawk.put(AppConstants.KEY_IS_PLAY_GAME + level.getLevel(), true);
                // Unlock the next level when it is still locked and this one earned at least one star
                if (star == -1 && Hawk.get(AppConstants.PREFIX_RESULT_QUIZ + level.getLevel(), -1) != 0) {
                    // Writing 0 for the next level marks it unlocked but unscored, and its played
                    // flag starts as false.
                    Hawk.put(AppConstants.PREFIX_RESULT_QUIZ + (level.getLevel() + 1), 0);
                    Hawk.put(AppConstants.KEY_IS_PLAY_GAME + (level.getLevel() + 1), false);
                }
            } else if (mode == AppConstants.GAME_IMAGE) {
                levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ, new ArrayList<>());
                Hawk.put(AppConstants.PREFIX_RESULT_QUIZ + level.getLevel(), stars);
                Hawk.put(AppConstants.KEY_IS_PLAY_GAME + level.getLevel(), true);
                if (star == -1 && Hawk.get(AppConstants.PREFIX_RESULT_QUIZ + level.getLevel(), -1) != 0) {
                    Hawk.put(AppConstants.PREFIX_RESULT_QUIZ + (level.getLevel() + 1), 0);
                    Hawk.put(AppConstants.KEY_IS_PLAY_GAME + (level.getLevel() + 1), false);
                }
            } else if (mode == AppConstants.GAME_MY_VOCAB) {
                // My-vocab stars are keyed by level name rather than by number, and no next level
                // is unlocked here.
                levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<>());
                Hawk.put(AppConstants.PREFIX_LEVEL_LEARN_STAR_MY_VOCAB + level.getName(), stars);
            }
        } else {
            // Video levels come from their own stored list, independent of mode.
            levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN, new ArrayList<>());
            // Same unlock rule as the quiz branch, but the next level comes from
            // FileUtil.getNextLevel over the video list rather than by adding 1.
            // The last video level has no next one to unlock.
            Level next = FileUtil.getNextLevel(level.getLevel(), levels);
            // With no next level, star is set to 0, so the unlock test below fails and
            // next.getLevel() is not reached with a null next.
            int star = next == null ? 0 : Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + next.getLevel(), -1);
            // Written before the unlock test reads it back, so that test sees this run's stars.
            Hawk.put(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + level.getLevel(), stars);
            if (star == -1 && Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + level.getLevel(), -1) != 0) {
                Hawk.put(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + next.getLevel(), 0);
            }
        }

        txtLevelCompeted.setText(context.getString(R.string.c6) + " " + String.valueOf(level.getLevel()));
        // Next is shown only for a pass that is not on the final level. Example: 2 stars on the
        // last level in the list hides it, and 0 stars hides it anywhere.
        if (stars != 0 && !isLastLevel()) {
            ivNext.setVisibility(View.VISIBLE);
        } else {
            ivNext.setVisibility(View.GONE);
        }
        // With 0 stars all three star views get R.drawable.dx. Otherwise the stars fill left to
        // right: for 2, the first two get R.drawable.dy and the third R.drawable.dx. A count above
        // 3 sets the pass text and image but leaves the star views as the layout has them.
        if (stars == 0) {
            tvCompleted.setText(context.getString(R.string.c_));
            Glide.with(context.getApplicationContext()).load(R.drawable.d1).into(ivCompleted);

            Glide.with(context.getApplicationContext()).load(R.drawable.dx).into(ivStar1);
            Glide.with(context.getApplicationContext()).load(R.drawable.dx).into(ivStar2);
            Glide.with(context.getApplicationContext()).load(R.drawable.dx).into(ivStar3);

        } else {
            tvCompleted.setText(context.getString(R.string.c8));
            Glide.with(context.getApplicationContext()).load(R.drawable.d0).into(ivCompleted);
            if (stars == 1) {
                Glide.with(context.getApplicationContext()).load(R.drawable.dy).into(ivStar1);

                Glide.with(context.getApplicationContext()).load(R.drawable.dx).into(ivStar2);
                Glide.with(context.getApplicationContext()).load(R.drawable.dx).into(ivStar3);
            } else if (stars == 2) {
                Glide.with(context.getApplicationContext()).load(R.drawable.dy).into(ivStar1);
                Glide.with(context.getApplicationContext()).load(R.drawable.dy).into(ivStar2);

                Glide.with(context.getApplicationContext()).load(R.drawable.dx).into(ivStar3);
            } else if (stars == 3) {
                Glide.with(context.getApplicationContext()).load(R.drawable.dy).into(ivStar1);
                Glide.with(context.getApplicationContext()).load(R.drawable.dy).into(ivStar2);
                Glide.with(context.getApplicationContext()).load(R.drawable.dy).into(ivStar3);
            }

        }

        ivHome.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    private boolean isLastLevel() {
        // Compares names with the final list entry, so name equality, not index or level number,
        // decides the last level.
        Level lastLevel = levels.get(levels.size() - 1);
        Log.e("PassGameDialog", "checkLevelFinal: " + lastLevel.getName() + " " + level.getName());
        return lastLevel.getName().equals(level.getName());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.d2) {
            listener.onHome();
            dismiss();

        } else if (i == R.id.df) {
            // Next leaves the dialog showing, unlike home and replay, which dismiss after calling
            // the listener.
            listener.onNext();

        } else if (i == R.id.di) {
            listener.onReplay();
            dismiss();

        }
    }

}
