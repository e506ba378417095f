/*
 * Grid adapter that fills each cell with one Vocabulary and fades and scales the cells in one
 * after another. onBindView schedules a delayed reveal on a shared Handler. updateList swaps the
 * list, clears those pending reveals and rebinds, so the reveal order starts again from the first
 * cell. The mode given at construction decides whether a cell shows the word itself or its
 * translation.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ceryle.fitgridview.FitGridAdapter;

import com.github.florent37.viewanimator.ViewAnimator;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.util.List;

import unnamed.FileUtil;

public class PlayWordsVideoAdapter extends FitGridAdapter {

    private String TAG = "PlayGameAdapter";
    private Context context;
    List<Vocabulary> vocabularies;
    /**
     * Created on the constructing thread's looper. Every pending reveal is posted here, which lets
     * updateList drop them all with one call.
     */
    private Handler handler = new Handler();
    int mode;
    /**
     * The position is divided by this before the 100 ms step, so larger values compress the
     * stagger. With 2, positions 4 and 5 both wait (4/2)*100 = (5/2)*100 = 200 ms.
     */
    int speedFactor = 1;

    public PlayWordsVideoAdapter(Context context, List<Vocabulary> screenItems, int mode) {
        super(context, R.layout.b0);
        this.context = context;
        this.vocabularies = screenItems;
        this.mode = mode;
    }


    /**
     * Keeps the given list by reference, then rebinds every item, which restarts the staggered
     * reveal. Reveals still pending from the old list are dropped.
     */
    public void updateList(List<Vocabulary> list, int speedFactor) {
        handler.removeCallbacksAndMessages(null);
        this.vocabularies = list;
        this.speedFactor = speedFactor;
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(int position, View view) {
        final Vocabulary vocabulary = vocabularies.get(position);
        MyViewHolder holder = new MyViewHolder(view);
        // Items are revealed one after another, staggered by their position
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view)
                        .alpha(0, 1).scale(0, 1).duration(600)
                        .interpolator(new DecelerateInterpolator(1.5f))
                        .start();
                holder.txtResult.setVisibility(View.VISIBLE);
                // Mode 1 always shows the word. Mode 0 shows the translation and falls back to the
                // word when the translation is null or empty. Any other mode makes the text
                // visible but leaves its content as the layout set it.
                if (mode == 1) {
                    holder.txtResult.setText(FileUtil.capitalize(vocabulary.getVocabulary()));
                } else if (mode == 0) {
                    if (vocabulary.getTranslate() == null || vocabulary.getTranslate().length() == 0) {
                        holder.txtResult.setText(FileUtil.capitalize(vocabulary.getVocabulary()));

                    } else {
                        holder.txtResult.setText(FileUtil.capitalize(vocabulary.getTranslate()));
                    }
                }
            }
        }, (position / speedFactor) * 100);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.lp)
        public TextView txtResult;
        @Nullable
        @BindView(R.id.dl)
        public ImageView ivSelect;

        protected MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
