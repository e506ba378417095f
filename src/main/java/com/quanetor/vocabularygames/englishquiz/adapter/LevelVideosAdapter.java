/*
 * Lists video levels in a RecyclerView and reports taps to a LevelClickListener. Each row shows
 * the level's name, its word count, an estimated time, a thumbnail and a lock state.
 * onCreateViewHolder inflates the row into a ViewHolder that ButterKnife fills, and
 * onBindViewHolder passes that holder to bindItem. The thumbnail comes from a cached file or from
 * ThumbnailTask, and the lock state depends on whether the level's data file exists. setLevels
 * swaps in a new list and redraws every row.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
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
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.io.File;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.ImageDownloadTask;
import unnamed.ThumbnailTask;

public class LevelVideosAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Level> levels;
    private String tag = "LevelVideosAdapter";
    LevelLearnGameAdapter.LevelClickListener actionListener;
    CallbackDialog.ShowDismissListener callback;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning this ViewHolder; there is only
        // one row layout, and viewType goes unused.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LevelVideosAdapter(Context context, List<Level> levels,
                              LevelLearnGameAdapter.LevelClickListener levelClickListener,
                              CallbackDialog.ShowDismissListener callback) {
        this.context = context;
        this.levels = levels;
        this.actionListener = levelClickListener;
        this.callback = callback;
    }

    public void setLevels(List<Level> levels) {
        this.levels = levels;
        // A full refresh rebinds every visible row, which reads the lock files and thumbnails
        // again.
        notifyDataSetChanged();
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.b5, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int i) {
        Level level = levels.get(i);
        holder.tvNameVideo.setText(level.getName());

        holder.tvNumWords.setText(level.getNumber() + " " + context.getString(R.string.ek));

        // Seconds per word come from Hawk, falling back to AppConstants.LIMIT_SEVEN. For example,
        // 200 words at 20 seconds is 4000, shown as 01:06:40 s, since 4000 / 3600 = 1, 400 / 60 =
        // 6 and 4000 % 60 = 40.
        int secondsEachWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        int totalSeconds = level.getNumber() * secondsEachWord;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        String timeVideo;
        if (hours > 0) {
            timeVideo = String.format("%02d:%02d:%02d", hours, minutes, seconds) + " s";
        } else {
            // Under an hour the hours field is dropped, so 150 seconds shows as 02:30 s.
            timeVideo = String.format("%02d:%02d", minutes, seconds) + " s";
        }
        holder.tvTimeVideo.setText(timeVideo);

        // The thumbnail is read from disk when present for the link's id. Otherwise a non-empty id
        // goes to ThumbnailTask, and the result is shown (unless the holder now shows another row)
        // and handed to ImageDownloadTask. The result may come after the screen is closed, so it
        // loads through the application, which Glide still serves then.
        String url = level.getLink();
        String linkVideoId = parseLink(url);
        String imagePath = FileUtil.getImagePath(context, linkVideoId);

        File file = new File(imagePath);
        if (file.exists()) {
            Glide.with(context)
                    .load(imagePath)
                    .into(holder.ivVideo);
        } else {
            if (linkVideoId != null && linkVideoId.length() != 0) {
                ThumbnailTask.Callback callback = new ThumbnailTask.Callback() {
                    @Override
                    public void onThumbnailLoaded(String videoId,
                                                  String thumbUrl) {
                        if (holder.getAdapterPosition() == i) {
                            Glide.with(context.getApplicationContext())
                                    .load(thumbUrl).into(holder.ivVideo);
                        }
                        new ImageDownloadTask(context, videoId)
                                .execute(thumbUrl);
                    }
                };
                new ThumbnailTask(linkVideoId, callback).execute();

            }
        }

        int scoreOfLevel = Hawk.get(AppConstants.PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO + level.getLevel(), -1);
        boolean isWatchAds = Hawk.get("is_watch_ads" + level.getLevel(), false);

        // A level is unlocked when its data file exists
        File fileStatus = new File(FileUtil.getDataQuizDirectory(context)
                + File.separator
                + "level" + level.getLevel());
        // Every lock view is set on each bind because holders are reused; the background lock view
        // is hidden on all rows.
        holder.ivBgLockLevel.setVisibility(View.GONE);
        if (fileStatus.exists()) {
            holder.ivLockLevel.setVisibility(View.GONE);
            holder.ivWatchAds.setVisibility(View.GONE);
        } else {
            holder.ivLockLevel.setVisibility(View.VISIBLE);
            // A locked row shows ivWatchAds until the Hawk flag "is_watch_ads" plus the level
            // number is true; that flag defaults to false.
            if (isWatchAds) {
                holder.ivWatchAds.setVisibility(View.GONE);
            } else {
                holder.ivWatchAds.setVisibility(View.VISIBLE);
            }

            // The lock image is set only on locked rows; unlocked rows hide the view, so its image
            // does not matter there.
            holder.ivLockLevel.setImageResource(R.drawable.bs);
        }

        // fileStatus is checked again at tap time, so a level unlocked after binding goes to
        // onLevelClick, even though its lock icon stays visible until the next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileStatus.exists()) {
                    actionListener.onLevelClick(level);
                } else {
                    actionListener.onLockedLevelClick(level);
                }
            }
        });
    }

    // Returns the part of the link after the first '=' (the video id)
    private String parseLink(String str) {
        if (str != null && str.length() != 0) {
            int position = str.indexOf("=");
            // For example, a link ending in ?v=abc gives abc. With no '=', indexOf is -1 and the
            // whole link is returned. A null or empty link gives null, which skips the
            // ThumbnailTask lookup.
            return str.substring(position + 1, str.length());
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which setLevels can replace.
        return levels.size();
    }

    /**
     * Holds the seven row views, which ButterKnife.bind fills by id through the matching
     * ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.e1)
        ImageView ivVideo;
        @BindView(R.id.cs)
        ImageView ivBgLockLevel;
        @BindView(R.id.de)
        ImageView ivLockLevel;
        @BindView(R.id.e3)
        ImageView ivWatchAds;
        @BindView(R.id.kc)
        TextView tvNameVideo;
        @BindView(R.id.kg)
        TextView tvNumWords;
        @BindView(R.id.kw)
        TextView tvTimeVideo;

        ViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            ButterKnife.bind(this, view);
        }
    }
}
