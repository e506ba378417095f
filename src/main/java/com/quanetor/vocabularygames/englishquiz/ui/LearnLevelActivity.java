/*
 * Shows the word list for one level so the user can study it. onCreate reads the level number and
 * an optional video id from the intent, then loadVocabularies picks the cached level list from
 * Hawk and finds the matching level. It parses that level's results.json into Vocabulary objects,
 * and each object's sound and image paths point into the level's data folder. Each onResume builds
 * a new LearnQuizAdapter over the list that onCreate filled. The back button closes the screen and
 * the ad button opens the ad screen.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.LearnQuizAdapter;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.FileUtil;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;

public class LearnLevelActivity extends LocaleActivity implements View.OnClickListener, CallbackDialog.ShowDismissListener {

    String videoId;
    Level currentLevel;
    List<Level> levels;
    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.ch)
    ImageView ivAds;
    @BindView(R.id.lq)
    TextView txtTitleLevel;
    @BindView(R.id.fu)
    RecyclerView recycleLearnQuiz;
    private List<Vocabulary> vocabularies;
    private LearnQuizAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String logTag = "LearnQuizActivity";
    int levelNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.ap).into(ivBackgroundMain);
        ivBack.setOnClickListener(this);
        ivAds.setOnClickListener(this);
        // A null video id selects the quiz level list and a non-null one selects the video-learn
        // list. The level defaults to 1 when the extra is absent.
        videoId = getIntent().getExtras().getString(AppConstants.KEY_ID_VIDEO, null);
        levelNumber = getIntent().getExtras().getInt(AppConstants.KEY_LEVEL_GAME_QUIZ, 1);
        loadVocabularies();
    }

    private void loadVocabularies() {
        // The quiz list is used when there is no video id, and the video-learn list is used
        // otherwise. Both lists are written to Hawk by other screens.
        if (videoId==null){
             levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_QUIZ);
        }else {
             levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_VIDEO_LEARN);
        }
        // If no entry matches, this new empty Level stays current. The loop does not break, so
        // with duplicate numbers the last match wins.
        currentLevel = new Level();
        for (Level level : levels) {
            if (level.getLevel() == levelNumber) {
                currentLevel = level;
            }
        }
        txtTitleLevel.setText(currentLevel.getName());
        // Path is <data quiz dir>/level<N>/results.json, e.g. level3/results.json. Only its
        // existence is checked here; the content comes from NetworkUtils.readLevelJson.
        File file = new File(FileUtil.getDataQuizDirectory(LearnLevelActivity.this) + File.separator + "level"
                + currentLevel.getLevel() + File.separator + "results.json");
        vocabularies = new ArrayList<>();
        if (file.exists()) {
            try {
                JSONArray array = new JSONArray(NetworkUtils.readLevelJson(currentLevel.getLevel(), LearnLevelActivity.this));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    String vocabulary = jsonObject.optString("vocabulary");
                    // The JSON value is appended right after "level<N>" with no separator, so it
                    // must begin with one. For example, level 3 with sound "/cat.mp3" gives
                    // <dir>/level3/cat.mp3.
                    String sound = FileUtil.getDataQuizDirectory(LearnLevelActivity.this) + File.separator + "level"
                            + currentLevel.getLevel() + jsonObject.optString("sound");

                    String image = FileUtil.getDataQuizDirectory(LearnLevelActivity.this) + File.separator + "level"
                            + currentLevel.getLevel() + jsonObject.getString("image");
                    // optInt gives 0 when "priority" is absent.
                    int priority = jsonObject.optInt("priority");

                    Vocabulary vocabularyObj = new Vocabulary(vocabulary, image, sound, priority);
                    vocabularies.add(vocabularyObj);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no results.json the toast is shown and the list stays empty, so the screen
            // shows no rows.
            Toast.makeText(this, getString(R.string.bn), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate has always assigned vocabularies before this runs. Rebuilding the adapter here
        // refreshes the list each time the screen returns.
        recycleLearnQuiz.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recycleLearnQuiz.setLayoutManager(layoutManager);
        adapter = new LearnQuizAdapter(this, vocabularies, levelNumber, this);
        recycleLearnQuiz.setAdapter(adapter);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cm:
                finish();
                break;
            case R.id.ch:
                startActivity(new Intent(this,AdTriggerActivity.class));
                break;
        }

    }

    /**
     * These empty dialog callbacks exist only to satisfy CallbackDialog.ShowDismissListener, which
     * the adapter receives as this.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }
}
