/*
 * Dialog with one text field and Yes and No buttons for naming a custom vocabulary topic. Yes
 * checks the name against the stored level list and rejects duplicates and blank input with a
 * toast. It then either reports a new name through AddTopicListener.onAdd, or moves the level's
 * stored date and word list to keys under the new name and reports onEdit. The only storage this
 * dialog writes itself is those two moved entries.
 */
package com.quanetor.vocabularygames.englishquiz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;

/**
 * Adds a topic (MODE_ADD) or renames the level given to setLevel (MODE_EDIT). Only the buttons
 * can close it.
 */
public class AddTopicDialog extends CallbackDialog {
    @BindView(R.id.bk)
    EditText edtTopic;
    @BindView(R.id.ag)
    Button btnNo;
    @BindView(R.id.aj)
    Button btnYes;
    Context context;
    int mode;
    AddTopicListener listener;
    /**
     * The level being renamed, read only in MODE_EDIT.
     */
    Level level;

    public AddTopicDialog(Context context, int mode, AddTopicListener listener, ShowDismissListener showDismissListener) {
        super(context, showDismissListener);
        this.context = context;
        this.mode = mode;
        this.listener=listener;
    }

    /**
     * Must be called before Yes is tapped in MODE_EDIT, because the rename path reads the level's
     * name without a null check.
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ba);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Resizes the window when the keyboard opens, so the layout shrinks to fit above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        // If setLevel was not called before the dialog is shown, the field starts empty.
        if (mode == AppConstants.MODE_EDIT && level != null) {
            edtTopic.setText(level.getName());
        }
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String topic = String.valueOf(edtTopic.getText());
                // The duplicate check runs before the blank check, so blank input gets the blank
                // toast only when no stored level has that exact name. Matching is case-sensitive
                // and untrimmed: with "food" stored, both "Food" and "food " pass.
                if (isTopicExisting(topic)) {
                    Toast.makeText(context, context.getString(R.string.c9), Toast.LENGTH_SHORT).show();
                } else {
                    if (topic.trim() == null || topic.trim().length() == 0) {
                        Toast.makeText(context, context.getString(R.string.bf), Toast.LENGTH_SHORT).show();
                    } else {
                        if (mode == AppConstants.MODE_ADD) {
                            listener.onAdd(topic);
                        } else if (mode == AppConstants.MODE_EDIT) {
                            // Keeping the same name skips the storage moves and onEdit but still
                            // dismisses the dialog.
                            if (!topic.equals(level.getName())) {
                                // Move the stored creation date and word list to the new topic name
                                String date = Hawk.get(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + level.getName());
                                Hawk.put(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + topic, date);
                                Hawk.delete(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + level.getName());

                                // A missing list defaults to empty, so the key for the new name
                                // always receives a list.
                                List list = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + level.getName(), new ArrayList());
                                Hawk.put(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topic, list);
                                Hawk.delete(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + level.getName());

                                listener.onEdit(topic);
                            }
                        }
                        dismiss();
                    }
                }

            }
        });
    }

    /**
     * Scans the stored level list for an exact name match. An absent list reads as empty, so then
     * no name counts as existing.
     */
    private boolean isTopicExisting(String topic) {
        List<Level> levelList = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<>());
        for (Level level : levelList) {
            if (level.getName().equals(topic)) {
                return true;
            }
        }
        return false;
    }

    public interface AddTopicListener {
        void onAdd(String topic);

        void onEdit(String newTopic);


    }
}
