/*
 * Lists the user's own vocabulary topics kept in Hawk and lets the user add new ones. onCreate
 * builds the list from the stored topics, and onResume reloads them into the same adapter so
 * changes made elsewhere show up. Adding goes through a dialog callback that records a creation
 * date, appends a new Level to the stored list, sets its star count to 0 and opens the new topic's
 * screen.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.MyVocabAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.AddTopicDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.LocaleActivity;

public class MyVocabActivity extends LocaleActivity implements View.OnClickListener, CallbackDialog.ShowDismissListener {

    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cp)
    ImageView ivBackgroundMainTop;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.ch)
    ImageView ivAds;
    @BindView(R.id.l5)
    TextView tvTitleMyVocab;
    @BindView(R.id.jk)
    TextView tvAddTopic;
    @BindView(R.id.fp)
    RecyclerView recyLevel;
    @BindView(R.id.cr)
    ImageView ivBackgroundViewMore;
    @BindView(R.id.gz)
    RoundKornerFrameLayout relaViewMore;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on each resume with a fresh read from Hawk; the add callback works on its own local
     * list.
     */
    private List<Level> topics;
    private MyVocabAdapter vocabAdapter;
    private String tag = MyVocabActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.at).into(ivBackgroundMainTop);
        Glide.with(this).load(R.drawable.d7).into(ivBackgroundViewMore);
        recyLevel.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyLevel.setLayoutManager(layoutManager);
        topics = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
        vocabAdapter = new MyVocabAdapter(this, topics);
        recyLevel.setAdapter(vocabAdapter);
        ivBack.setOnClickListener(this);
        tvAddTopic.setOnClickListener(this);
        relaViewMore.setOnClickListener(this);
        ivAds.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads into the existing adapter instead of building a new one; the null check covers a
        // resume before onCreate created the adapter.
        topics = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
        if (vocabAdapter != null) {
            vocabAdapter.setLevels(topics);
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen; the other ids open the add dialog, the ad screen or the guide.
        switch (view.getId()) {
            case R.id.cm:
                finish();
                break;
            case R.id.jk:
                AddTopicDialog.AddTopicListener addTopicListener = new AddTopicDialog.AddTopicListener() {
                    @Override
                    public void onAdd(String name) {
                        // Stores the date as MM/dd/yyyy under the key prefix plus the topic name.
                        // A name already in use overwrites that name's date and star entries,
                        // while a second Level with that name is still added to the list.
                        String date = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                        Hawk.put(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + name, date);

                        List<Level> topics = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
                        int secondsPerWord = Hawk.get(AppConstants.KEY_TIME_DIFFICULTY, AppConstants.LIMIT_SEVEN);
                        // The new id is one more than the largest id (0 for the first topic), so
                        // no other topic has it, even after a delete. Example: with difficulty 7
                        // and 3 existing topics the third argument is 21.
                        int id = 0;
                        for (Level topic : topics) id = Math.max(id, topic.getLevel() + 1);
                        Level mLevel = new Level(id, name, secondsPerWord * topics.size(), 0);
                        topics.add(mLevel);
                        Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, topics);
                        // The star count is keyed by topic name and starts at 0.
                        Hawk.put(AppConstants.PREFIX_LEVEL_LEARN_STAR_MY_VOCAB + mLevel.getName(), 0);

                        Intent intent = new Intent(MyVocabActivity.this, MyVocabTopicActivity.class);
                        // The topic screen receives the topic by name, not by id.
                        intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, mLevel.getName());
                        startActivity(intent);
                    }

                    // Left empty because the dialog is only opened in MODE_ADD here.
                    @Override
                    public void onEdit(String name) {
                    }
                };
                // Sized to fill the screen before it is shown.
                AddTopicDialog addTopicDialog = new AddTopicDialog(this, AppConstants.MODE_ADD, addTopicListener, this);
                addTopicDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addTopicDialog.show();
                break;
            case R.id.ch:
                Intent intent = new Intent(this, AdTriggerActivity.class);
                startActivity(intent);
                break;
            case R.id.gz:
                Intent intent1 = new Intent(this, GuideActivity.class);
                // Tells the guide screen which guide to show.
                intent1.putExtra("type_guide", AppConstants.GUIDE_MY_VOCAB);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }
}
