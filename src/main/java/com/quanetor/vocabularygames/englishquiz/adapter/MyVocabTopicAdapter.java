/*
 * Lists the words saved under one topic and lets the user delete them after confirming in a
 * dialog. onBindViewHolder shows each word and its translation and wires the delete icon. A
 * confirmed delete removes the entry from the adapter's list, saves the whole list back to Hawk,
 * tells the listener and redraws all rows. The list is the caller's own object, so deletions
 * change it too. topicName picks the storage key, so it must match the topic the list was read
 * from.
 */
package com.quanetor.vocabularygames.englishquiz.adapter;

import android.content.Context;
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

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.dialog.DeleteItemDialog;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;

public class MyVocabTopicAdapter extends RecyclerView.Adapter<MyVocabTopicAdapter.ViewHolder> {

    /**
     * Lists the words of one topic, with an optional delete button. Deletions are written back to
     * Hawk under KEY_LIST_MY_VOCAB_PREFIX plus topicName.
     */
    private List<Vocabulary> vocabularies;
    private Context context;
    private String logTag = "LearnQuizAdapter";
    private String topicName;
    private boolean hideDelete;
    /**
     * Called after each confirmed deletion, once the list is saved; it has to be non-null by then.
     */
    OnVocabDeletedListener listener;
    CallbackDialog.ShowDismissListener dialogCallback;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_vocab_topic, parent, false);
        return new ViewHolder(view);

    }

    public interface OnVocabDeletedListener {
        void onItemDeleted();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Vocabulary vocabulary = vocabularies.get(position);

        holder.tvEng.setText(vocabulary.getVocabulary());
        holder.tvEngSub.setText(vocabulary.getTranslate());
        // With hideDelete set, the icon is GONE, so the listener attached below never receives a
        // tap.
        if (hideDelete) {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap on any row's delete icon are
                // ignored, so a double tap opens one dialog.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                DeleteItemDialog.ConfirmListener deleteListener = new DeleteItemDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // position is the row's index as of its last bind, and remove(int) drops
                        // by index. For example, position 1 in [a, b, c] leaves [a, c].
                        vocabularies.remove(position);
                        Hawk.put(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topicName, vocabularies);
                        listener.onItemDeleted();
                        // A full refresh rebinds every row, so each delete listener captures its
                        // new index; the row that held c now deletes index 1.
                        notifyDataSetChanged();
                    }
                };
                DeleteItemDialog deleteItemDialog = new DeleteItemDialog(context, context.getString(R.string.delete_word_confirm), deleteListener, dialogCallback);
                // Sizes the dialog window to fill its parent in both directions before it is
                // shown.
                deleteItemDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItemDialog.show();
            }
        });
    }

    public MyVocabTopicAdapter(Context context, List<Vocabulary> vocabularies, String topicName,
                               OnVocabDeletedListener listener, boolean hideDelete,
                               CallbackDialog.ShowDismissListener dialogCallback) {
        this.context = context;
        this.vocabularies = vocabularies;
        this.topicName = topicName;
        this.hideDelete = hideDelete;
        this.listener = listener;
        this.dialogCallback = dialogCallback;
    }

    public void setVocabularies(List<Vocabulary> vocabularies) {
        this.vocabularies = vocabularies;
        notifyDataSetChanged();
    }

    /**
     * Changes only the key that later deletions are saved under; the rows are not redrawn.
     */
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    private long lastClickTime = 0;

    @Override
    public int getItemCount() {
        return vocabularies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEng)
        TextView tvEng;
        @BindView(R.id.tvEngSub)
        TextView tvEngSub;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(true);
            ButterKnife.bind(this, itemView);
        }
    }
}
