/*
 * Lists played levels in a RecyclerView, one row per LevelPlay, and opens a level screen on tap.
 * Each row shows the level's name, its word count, an estimated play time and a thumbnail chosen
 * by the play's type. onCreateViewHolder inflates the row into a ViewHolder whose fields
 * ButterKnife fills, and onBindViewHolder hands that holder to bindItem. Video rows take their
 * thumbnail from disk or fetch it through ThumbnailTask, while word and image rows load a level
 * image path. The list given to the constructor is kept and read by position, and its size is the
 * item count.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.LevelPlay;
import com.quanetor.vocabularygames.englishquiz.ui.LevelSelectedActivity;
import com.quanetor.vocabularygames.englishquiz.ui.LevelSelectedVideoActivity;

import java.io.File;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.ImageDownloadTask;
import unnamed.NetworkUtils;
import unnamed.ThumbnailTask;

public class LevelPlayingGameAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LevelPlay> plays;
    private String tag = "LevelVideosAdapter";
    CallbackDialog.ShowDismissListener callback;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder;
        // viewType is not used, so there is only one row layout.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LevelPlayingGameAdapter(Context context, List<LevelPlay> levels, CallbackDialog.ShowDismissListener callback) {
        this.context = context;
        this.plays = levels;
        this.callback = callback;
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.b4, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int i) {
        LevelPlay play = plays.get(i);
        Level level = play.getLevel();
        int type = play.getType();
        holder.tvNameVideo.setText(level.getName());
        holder.tvNumWords.setText(level.getNumber() + " " + context.getString(R.string.ek));

        // Hawk returns the stored seconds per word, or AppConstants.LIMIT_SEVEN when none is
        // stored; the estimate is the word count times that value.
        int secondsEachWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
        int totalSeconds = level.getNumber() * secondsEachWord;
        // Splits the total into whole hours, then the minutes and seconds left over. For example,
        // 150 words at 30 seconds gives 4500, so 1 hour, 900 / 60 = 15 minutes and 0 seconds.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        String timeVideo;
        // Hours appear only when non-zero: 4500 shows as 01:15:00 s, while 40 words at 5 seconds,
        // 200 in all, shows as 03:20 s.
        if (hours > 0) {
            timeVideo = String.format("%02d:%02d:%02d", hours, minutes, seconds) + " s";
        } else {
            timeVideo = String.format("%02d:%02d", minutes, seconds) + " s";
        }
        holder.tvTimeVideo.setText(timeVideo);

        if (type == AppConstants.GAME_VIDEO) {
            // tvLevel is set in every branch because holders are reused; a row left over from a
            // word level would otherwise keep its number visible.
            holder.tvLevel.setVisibility(View.GONE);
            String url = level.getLink();
            // The cached thumbnail path is looked up by the id parsed from the link.
            String linkVideoId = parseLink(url);
            String imagePath = FileUtil.getImagePath(context, linkVideoId);

            File file = new File(imagePath);
            if (file.exists()) {
                Glide.with(context)
                        .load(imagePath)
                        .into(holder.ivThumb);
            } else {
                // Only a non-empty id is looked up. The callback shows the returned URL at once,
                // unless the holder now shows another row, and passes it with the id to
                // ImageDownloadTask. It may come after the screen is closed, so it loads through
                // the application, which Glide still serves then.
                if (linkVideoId != null && linkVideoId.length() != 0) {
                    ThumbnailTask.Callback callback = new ThumbnailTask.Callback() {
                        @Override
                        public void onThumbnailLoaded(String videoId,
                                                      String thumbUrl) {
                            if (holder.getAdapterPosition() == i) {
                                Glide.with(context.getApplicationContext())
                                        .load(thumbUrl).into(holder.ivThumb);
                            }
                            new ImageDownloadTask(context, videoId)
                                    .execute(thumbUrl);
                        }
                    };
                    new ThumbnailTask(linkVideoId, callback).execute();

                }
            }
        } else if (type == AppConstants.GAME_WORDS || type == AppConstants.GAME_IMAGE) {
            // When the path is null, the dv drawable is loaded instead; otherwise the file at that
            // path is loaded.
            String imagePath = NetworkUtils.getLevelImagePath(level, context);
            holder.tvLevel.setVisibility(View.VISIBLE);
            holder.tvLevel.setText(String.valueOf(level.getLevel()));
            if (imagePath == null) {
                Glide.with(context).load(R.drawable.dv).into(holder.ivThumb);
            } else {
                Glide.with(context)
                        .load(new File(imagePath))
                        .into(holder.ivThumb);
            }
        } else {
            holder.tvLevel.setVisibility(View.GONE);
            // Any other type gets the fixed dq drawable and no level number.
            Glide.with(context).load(R.drawable.dq).into(holder.ivThumb);
        }

        // The listener captures type and level from this bind, so a reused holder gets a new
        // listener for the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == AppConstants.GAME_VIDEO) {
                    Intent intent = new Intent(context, LevelSelectedVideoActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                    context.startActivity(intent);
                } else if (type == AppConstants.GAME_WORDS || type == AppConstants.GAME_IMAGE) {
                    Intent intent = new Intent(context, LevelSelectedActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                    context.startActivity(intent);
                } else {
                    // Rows of other types also open LevelSelectedActivity, but they pass the level
                    // name under KEY_NAME_LEVEL_MY_VOCAB as well as the level number.
                    Intent intent = new Intent(context, LevelSelectedActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                    intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, level.getName());
                    context.startActivity(intent);
                }
            }
        });
    }

    // Returns the part of the link after the first '=' (the video id)
    private String parseLink(String str) {
        // For example, a link ending in ?v=abc gives abc. With no '=', indexOf returns -1 and the
        // whole string comes back. A null or empty link gives null, and the caller then skips the
        // thumbnail lookup.
        if (str != null && str.length() != 0) {
            int position = str.indexOf("=");
            return str.substring(position + 1, str.length());
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Reads the current size of the list given to the constructor.
        return plays.size();
    }

    /**
     * Holds the five row views; ButterKnife.bind fills the annotated fields by id through the
     * matching ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dw)
        RoundedImageView ivThumb;
        @BindView(R.id.k8)
        TextView tvLevel;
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
