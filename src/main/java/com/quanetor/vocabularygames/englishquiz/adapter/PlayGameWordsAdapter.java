/*
 * Fills a fitted grid with the English words of vocabulary items; each cell appears after a delay
 * set by its position. onBindView wraps the cell in a fresh MyViewHolder and schedules a runnable
 * on the shared Handler that fades and scales the cell in and writes the word. updateVocabularies
 * cancels every pending runnable before it swaps the list and divisor and redraws.
 * PlayGameMyVocabAdapter also uses MyViewHolder for the same cell layout.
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

public class PlayGameWordsAdapter extends FitGridAdapter {
    private Context context;
    private String logTag = "PlayGameAdapter";
    List<Vocabulary> vocabularies;
    /**
     * Number of cells per 100 ms delay step; it must be at least 1, because the delay divides by
     * it.
     */
    int delayDivisor = 1;

    public PlayGameWordsAdapter(Context context, List<Vocabulary> vocabularies) {
        super(context, R.layout.item_english_sub);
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
        @BindView(R.id.txtResult)
        public TextView txtResult;
        @Nullable
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setIsRecyclable(false);
        }
    }

    /**
     * Built with the constructing thread's looper, so the adapter must be created on a thread that
     * has a looper.
     */
    private Handler handler = new Handler();

    @Override
    public void onBindView(final int pos, final View view) {
        final Vocabulary vocabulary = vocabularies.get(pos);
        // Every bind posts to the one handler, so updateVocabularies can drop them all.
        final MyViewHolder holder = new MyViewHolder(view);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewAnimator.animate(view)
                        .alpha(0, 1)
                        .scale(0, 1)
                        .duration(600)
                        .interpolator(new DecelerateInterpolator(1.5f))
                        .start();
                holder.txtResult.setVisibility(View.VISIBLE);
                holder.txtResult.setText(unnamed.FileUtil.capitalize(vocabulary.getVocabulary()));
            }
        }, (pos / delayDivisor) * 100);
    }

    @Override
    public void notifyDataSetChanged() {
        // Adds nothing to FitGridAdapter; updateVocabularies calls this to rebind every cell.
        super.notifyDataSetChanged();
    }
}
