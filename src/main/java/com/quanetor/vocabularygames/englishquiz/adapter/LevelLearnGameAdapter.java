/*
 * Shows one row per quiz level, with its number, name, word count, image and either a lock icon or
 * a star rating. On each bind, the level's results.json file decides whether the level is
 * unlocked, and stored Hawk values decide whether stars are shown and how many. A tap is debounced
 * and passed to the LevelClickListener as either an open or a locked-level event. setLevels swaps
 * the list and rebinds every row.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.io.File;
import java.util.List;

import unnamed.CallbackDialog;
import unnamed.NetworkUtils;
import unnamed.FileUtil;
import unnamed.AppConstants;

public class LevelLearnGameAdapter extends RecyclerView.Adapter<LevelLearnGameAdapter.ViewHolder> {
    private Context context;
    private List<Level> levels;
    /**
     * Receives the debounced row taps; onBindViewHolder chooses which of its two methods to call.
     */
    LevelClickListener listener;
    CallbackDialog.ShowDismissListener callback;
    /**
     * Shared by all rows, so a tap on any level within 1000 ms of the last accepted tap is
     * ignored.
     */
    private long lastClickTime = 0;
    private String TAG = "LearnQuizAdapter";

    /**
     * Replaces the list and rebinds all rows. The list must not be null, because getItemCount
     * calls size on it.
     */
    public void setLevels(List<Level> levels) {
        this.levels = levels;
        this.notifyDataSetChanged();
    }


    public LevelLearnGameAdapter(Context context, List<Level> levels, LevelClickListener listener, CallbackDialog.ShowDismissListener callback) {
        this.context = context;
        this.levels = levels;
        this.listener = listener;
        this.callback = callback;
    }

    @NonNull
    @Override
    public LevelLearnGameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.b6, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelLearnGameAdapter.ViewHolder viewHolder, int position) {
        final Level level = levels.get(position);
        // For level 2, these resolve to <quiz dir>/level2/results.json and <quiz dir>/level2.zip.
        final File resultsFile = new File(FileUtil.getDataQuizDirectory(context) + File.separator
                + "level" + level.getLevel() + File.separator + "results.json");
        final File levelFile = new File(FileUtil.getDataQuizDirectory(context) + File.separator
                + "level" + level.getLevel() + ".zip");
        // A leftover zip for this level is deleted each time its row is bound.
        if (levelFile.exists())
            levelFile.delete();
        Log.e(TAG, "onBindViewHolder: " + level.getLevel() + "  " + resultsFile.exists() + " " + levelFile.exists());
        viewHolder.tvLevel.setText(String.valueOf(level.getLevel()));
        viewHolder.tvNameLevel.setText(level.getName());
        viewHolder.tvNumberWords.setText(level.getNumber() + " " + context.getString(R.string.ek));

        // Defaults to -1 when no result has been stored for this level. setStarRating draws -1 as
        // three empty stars.
        int starCount = Hawk.get(AppConstants.PREFIX_RESULT_QUIZ + level.getLevel(), -1);
        String imagePath = NetworkUtils.getLevelImagePath(level, context);
        // A null path means no downloaded image for this level, so a bundled drawable is shown
        // instead.
        if (imagePath == null) {
            // Default level image
            Glide.with(context).load(2131165444).into(viewHolder.ivLevel);
        } else {
            Glide.with(context).load(new File(imagePath)).into(viewHolder.ivLevel);
        }

        // A level is unlocked once its results file exists; stars show only after it was played
        if (resultsFile.exists()) {
            // An unlocked level shows stars only once the play flag is set. Otherwise both the
            // stars and the lock are hidden.
            if (Hawk.get(AppConstants.KEY_IS_PLAY_GAME + level.getLevel(), false)) {
                viewHolder.linearStarQuiz.setVisibility(View.VISIBLE);
                viewHolder.ivLockLevel.setVisibility(View.GONE);
                setStarRating(viewHolder, starCount);
            } else {
                viewHolder.linearStarQuiz.setVisibility(View.GONE);
                viewHolder.ivLockLevel.setVisibility(View.GONE);
            }
        } else {
            viewHolder.linearStarQuiz.setVisibility(View.GONE);
            viewHolder.ivLockLevel.setVisibility(View.VISIBLE);
            viewHolder.ivLockLevel.setImageResource(R.drawable.br);
        }

        // Every row gets the same number background and name colour.
        viewHolder.tvLevel.setBackgroundResource(R.drawable.al);
        viewHolder.tvNameLevel.setTextColor(Color.parseColor("#fd772c"));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Existence is checked again at tap time, so a level unlocked after its row was
                // bound opens without waiting for a rebind.
                if (resultsFile.exists())
                    listener.onLevelClick(level);
                else {
                    listener.onLockedLevelClick(level);
                }
            }
        });
    }

    /**
     * Fills stars from the left by count. For example, 2 gives filled, filled, empty; -1 gives
     * three empty stars. Any value above 3 fills only the first two, because the third star needs
     * exactly 3.
     */
    private void setStarRating(LevelLearnGameAdapter.ViewHolder viewHolder, int ratingLevel) {

        if (ratingLevel == 0) {
            viewHolder.ivStarQuiz1.setImageResource(R.drawable.cn);
            viewHolder.ivStarQuiz2.setImageResource(R.drawable.cn);
            viewHolder.ivStarQuiz3.setImageResource(R.drawable.cn);
        }

        if (ratingLevel >= 1) {
            viewHolder.ivStarQuiz1.setImageResource(R.drawable.co);
        } else {
            viewHolder.ivStarQuiz1.setImageResource(R.drawable.cn);
        }
        if (ratingLevel >= 2) {
            viewHolder.ivStarQuiz2.setImageResource(R.drawable.co);
        } else {
            viewHolder.ivStarQuiz2.setImageResource(R.drawable.cn);
        }
        if (ratingLevel == 3) {
            viewHolder.ivStarQuiz3.setImageResource(R.drawable.co);
        } else {
            viewHolder.ivStarQuiz3.setImageResource(R.drawable.cn);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if levels is null; the constructor and setLevels store the list as given.
        return levels.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dd)
        RoundedImageView ivLevel;
        @BindView(R.id.k8)
        TextView tvLevel;
        @BindView(R.id.de)
        ImageView ivLockLevel;
        @BindView(R.id.ds)
        ImageView ivStarQuiz1;
        @BindView(R.id.dt)
        ImageView ivStarQuiz2;
        @BindView(R.id.du)
        ImageView ivStarQuiz3;
        @BindView(R.id.eb)
        LinearLayout linearStarQuiz;
        @BindView(R.id.gh)
        RelativeLayout relaLock;
        @BindView(R.id.ka)
        TextView tvNameLevel;
        @BindView(R.id.kn)
        TextView tvNumberWords;
        @BindView(R.id.gu)
        RelativeLayout relaTimeVocaGame;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Keeps the default recycling, so holders are reused and every bind resets lock, stars
            // and listener.
            setIsRecyclable(true);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen hosting the list. It gets a level whose results file exists
     * through onLevelClick, and any other level through onLockedLevelClick.
     */
    public interface LevelClickListener {

        public void onLevelClick(Level level);

        public void onLockedLevelClick(Level level);
    }
}
