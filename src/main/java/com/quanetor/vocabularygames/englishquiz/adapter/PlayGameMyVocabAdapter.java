/*
 * Fills a fitted grid with the translations of vocabulary items and reveals the cells one by one.
 * onBindView schedules a runnable on a shared Handler; it animates the cell in and writes the
 * translation in a fixed color. The delay comes from the cell position and delayDivisor.
 * updateVocabularies cancels all pending reveals before it swaps the list, sets the divisor and
 * redraws.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import co.ceryle.fitgridview.FitGridAdapter;

import com.github.florent37.viewanimator.ViewAnimator;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.util.List;

public class PlayGameMyVocabAdapter extends FitGridAdapter {
    private Context context;
    private String logTag = "PlayGameAdapter";
    List<Vocabulary> vocabularies;
    /**
     * Number of cells per 100 ms delay step; it must be at least 1, since the delay divides by it.
     */
    int delayDivisor = 1;

    public PlayGameMyVocabAdapter(Context context, List<Vocabulary> vocabularies) {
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

    /**
     * Built with the constructing thread's looper, so that thread needs one.
     */
    private Handler handler = new Handler();

    @Override
    public void onBindView(final int pos, final View view) {
        final Vocabulary vocabulary = vocabularies.get(pos);
        // Uses PlayGameWordsAdapter's holder, whose constructor binds txtResult and ivSelect from
        // the view; both adapters inflate item_english_sub.
        final PlayGameWordsAdapter.MyViewHolder holder = new PlayGameWordsAdapter.MyViewHolder(view);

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
                holder.txtResult.setTextColor(Color.parseColor("#491b01"));
                holder.txtResult.setText(unnamed.FileUtil.capitalize(vocabulary.getTranslate()));
            }
        }, (pos / delayDivisor) * 100);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.txtResult)
        public TextView txtResult;
        @Nullable
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        protected MyViewHolder() {
            super(null);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Adds nothing to FitGridAdapter; updateVocabularies routes through here to rebind every
        // cell.
        super.notifyDataSetChanged();
    }
}
