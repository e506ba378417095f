/*
 * Lists learning levels in a RecyclerView and sends taps to a LevelClickListener. Each row shows
 * the level's number, name, word count, an image and a lock icon. onCreateViewHolder inflates the
 * row into a ViewHolder that ButterKnife fills, and onBindViewHolder passes that holder to
 * bindItem. A level counts as unlocked when its data file exists; this is checked at bind time for
 * the icon and again at tap time for the callback. Taps from every row are throttled through one
 * shared timestamp.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.NetworkUtils;

public class ListLevelLearnAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Level> levels;
    private String tag = "LearnQuizAdapter";
    LevelLearnGameAdapter.LevelClickListener actionListener;
    CallbackDialog.ShowDismissListener callback;
    /**
     * Holds the elapsedRealtime of the last accepted tap on any row; starting at 0, a first tap
     * passes once the device has been up for at least a second.
     */
    private long lastClickTime = 0;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this ViewHolder; viewType is
        // ignored.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ListLevelLearnAdapter(Context context, List<Level> levels, CallbackDialog.ShowDismissListener callback,
                                 LevelLearnGameAdapter.LevelClickListener actionListener) {
        this.context = context;
        this.levels = levels;
        this.callback = callback;
        this.actionListener = actionListener;
    }

    public void setLevels(List<Level> levels) {
        this.levels = levels;
        // Replaces the list and rebinds all rows, which reloads images and checks the lock files
        // again.
        notifyDataSetChanged();
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.b3, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int i) {
        Level level = levels.get(i);
        holder.tvLevel.setText(String.valueOf(level.getLevel()));
        holder.tvNameLevel.setText(level.getName());
        holder.tvNumberWords.setText(level.getNumber() + " " + context.getString(R.string.ek));

        // A null path loads the dv drawable; otherwise the image file at that path is loaded.
        String imagePath = NetworkUtils.getLevelImagePath(level, context);
        if (imagePath == null) {
            Glide.with(context).load(R.drawable.dv).into(holder.ivLevel);
        } else {
            Glide.with(context)
                    .load(new File(imagePath))
                    .into(holder.ivLevel);
        }

        int scoreOfLevel = Hawk.get(AppConstants.PREFIX_RESULT_QUIZ + level.getLevel(), -1);

        // A level is unlocked when its data file exists
        File fileStatus = new File(FileUtil.getDataQuizDirectory(context)
                + File.separator
                + "level" + level.getLevel());
        // Background and name colour are the same on every row; only the lock icon differs between
        // locked and unlocked levels.
        holder.tvLevel.setBackgroundResource(R.drawable.al);
        holder.tvNameLevel.setTextColor(Color.parseColor("#fd772c"));
        if (fileStatus.exists()) {
            holder.ivLockLevel.setVisibility(View.GONE);
        } else {
            holder.ivLockLevel.setVisibility(View.VISIBLE);
            holder.ivLockLevel.setImageResource(R.drawable.br);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks within one second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Only accepted taps update the timestamp. Taps at 5000, 5600 and 6100 ms give
                // accept, drop, accept, since 5600 − 5000 < 1000 and 6100 − 5000 ≥ 1000. Because
                // the timestamp is an adapter field, a tap on one row also blocks taps on the
                // others for that second.
                lastClickTime = SystemClock.elapsedRealtime();
                // Checked again at tap time, so a level unlocked since binding goes to
                // onLevelClick even while its row still shows a lock.
                if (fileStatus.exists()) {
                    actionListener.onLevelClick(level);
                } else {
                    actionListener.onLockedLevelClick(level);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    /**
     * Holds the five row views, which ButterKnife.bind fills by id when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dd)
        RoundedImageView ivLevel;
        @BindView(R.id.de)
        ImageView ivLockLevel;
        @BindView(R.id.k8)
        TextView tvLevel;
        @BindView(R.id.ka)
        TextView tvNameLevel;
        @BindView(R.id.kn)
        TextView tvNumberWords;

        ViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            ButterKnife.bind(this, view);
        }
    }
}
