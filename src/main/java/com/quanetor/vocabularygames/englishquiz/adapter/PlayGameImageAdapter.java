/*
 * Fills a fitted grid with vocabulary images that appear one after another. For each cell,
 * onBindView schedules a runnable on one shared Handler; it fades and scales the cell in and loads
 * the word's image file with Glide. The delay grows with the cell position. updateVocabularies
 * cancels every scheduled reveal before it swaps the list and divisor and redraws.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ceryle.fitgridview.FitGridAdapter;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.util.List;

public class PlayGameImageAdapter extends FitGridAdapter {
    private Context context;
    private String logTag = "PlayGameAdapter";
    List<Vocabulary> vocabularies;
    /**
     * Number of cells per 100 ms delay step; it must be at least 1, since the delay divides by it.
     */
    int delayDivisor = 1;

    public PlayGameImageAdapter(Context context, List<Vocabulary> vocabularies) {
        super(context, R.layout.item_image);
        this.context = context;
        this.vocabularies = vocabularies;
    }

    public void updateVocabularies(List<Vocabulary> vocabularies, int delayDivisor) {
        // Reveals still pending from the old list are dropped.
        handler.removeCallbacksAndMessages(null);
        this.vocabularies = vocabularies;
        this.delayDivisor = delayDivisor;
        this.notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.ivSelectImage)
        public ImageView ivSelect;
        @Nullable
        @BindView(R.id.ivImage)
        public RoundedImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setIsRecyclable(false);
        }
    }

    /**
     * Created during construction on the constructing thread's looper, so the adapter must be
     * built on a thread that has a looper, such as the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onBindView(final int pos, final View view) {
        final Vocabulary vocabulary = vocabularies.get(pos);
        // Every bind posts to the one handler, so updateVocabularies can drop them all.
        final PlayGameImageAdapter.MyViewHolder holder = new PlayGameImageAdapter.MyViewHolder(view);
        // getImage() is treated as a path to a file on the device.
        final File imageFile = new File(vocabulary.getImage());

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewAnimator.animate(view)
                        .alpha(0, 1)
                        .scale(0, 1)
                        .duration(600)
                        .interpolator(new DecelerateInterpolator(1.5f))
                        .start();
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(imageFile)
                        .into(holder.iv);
            }
        }, (pos / delayDivisor) * 100);
    }
}
