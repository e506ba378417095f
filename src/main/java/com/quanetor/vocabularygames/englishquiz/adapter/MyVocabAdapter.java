/*
 * Shows the user's own vocabulary topics as a list, one row per Level, and routes taps into the
 * topic editor or a game. onBindViewHolder fills each row from the Level and from Hawk storage,
 * then sets two click listeners. A tap on the row opens MyVocabTopicActivity. The play text first
 * reads the topic's saved word list and starts LevelSelectedActivity only when at least three
 * words exist. setLevels swaps the backing list and redraws every row.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;
import com.quanetor.vocabularygames.englishquiz.ui.LevelSelectedActivity;
import com.quanetor.vocabularygames.englishquiz.ui.MyVocabTopicActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;

// RecyclerView.Adapter: bind an array to a recycler view, recycler view dùng adapter này để xử lý
// các view cho layout
public class MyVocabAdapter extends RecyclerView.Adapter<MyVocabAdapter.ViewHolder> {

    /**
     * Held by reference as given; getItemCount and onBindViewHolder read it directly, so it must
     * be non-null.
     */
    private List<Level> levels;
    private Context context;
    private String logTag = "LearnQuizAdapter";

    // Gọi khi khởi tạo layout view
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_vocab, parent, false);
        return new ViewHolder(view);

    }

    // Gọi khi bind dữ liệu lên layout view
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Level level = levels.get(position);
        // The creation date is stored per topic under KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX plus
        // the name. If nothing is stored, Hawk returns null and the TextView shows nothing.
        String datesCreate = Hawk.get(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + level.getName());

        holder.tvNameLevel.setText(level.getName());
        // For example, getNumber() of 12 gives "12 " followed by the words string resource.
        holder.tvNumberWords.setText(level.getNumber() + " " + context.getString(R.string.words));
        holder.tvDatesCreate.setText(datesCreate);
        // A fresh listener is set on every bind, so a recycled row opens the topic it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyVocabTopicActivity.class);
                intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, level.getName());
                context.startActivity(intent);
            }
        });

        holder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap are ignored. For example, after a
                // tap accepted at 5000 ms, a tap at 5600 ms returns here and one at 6100 ms
                // passes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Check số lượng data
                List<Vocabulary> vocabularies = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + level.getName(), new ArrayList<Vocabulary>());
                // Three is the fewest saved words that start a game; with two, the user sees a
                // toast and is sent to the topic screen instead.
                if (vocabularies.size() >= 3) {
                    Intent intent = new Intent(context, LevelSelectedActivity.class);
                    intent.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, level.getLevel());
                    intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, level.getName());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.not_enough_words), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, MyVocabTopicActivity.class);
                    intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, level.getName());
                    context.startActivity(intent);
                }

            }
        });
    }

    public MyVocabAdapter(Context context, List<Level> levels) {
        this.context = context;
        this.levels = levels;
    }

    public void setLevels(List<Level> levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    /**
     * One timestamp for the whole adapter, shared by every row's play listener. It is set before
     * the constructor body runs; a start of 0 lets the first tap through, since elapsedRealtime
     * counts from boot.
     */
    private long lastClickTime = 0;

    @Override
    public int getItemCount() {
        return levels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNameLevel)
        TextView tvNameLevel;
        @BindView(R.id.tvNumberWords)
        TextView tvNumberWords;
        @BindView(R.id.tvDatesCreate)
        TextView tvDatesCreate;
        @BindView(R.id.tvPlay)
        TextView tvPlay;
        @BindView(R.id.ivEdit)
        ImageView ivEdit;

        ViewHolder(View itemView) {
            super(itemView);
            // true is the RecyclerView default, so rows are recycled normally.
            setIsRecyclable(true);
            ButterKnife.bind(this, itemView);
        }
    }
}
