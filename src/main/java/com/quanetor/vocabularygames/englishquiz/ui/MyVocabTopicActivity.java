package com.quanetor.vocabularygames.englishquiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.adapter.MyVocabTopicAdapter;
import com.quanetor.vocabularygames.englishquiz.dialog.AddTopicDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.DeleteItemDialog;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.LocaleActivity;

/**
 * Shows one user topic from Hawk. Its words live under KEY_LIST_MY_VOCAB_PREFIX + topicName, and
 * its Level sits in the list under KEY_LIST_LEVEL_MY_VOCAB, found by name. readOnly hides the add,
 * edit and delete controls.
 */
public class MyVocabTopicActivity extends LocaleActivity implements View.OnClickListener,CallbackDialog.ShowDismissListener{
    @BindView(R.id.cn)
    ImageView ivBackground;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.cv)
    ImageView ivDelete;
    @BindView(R.id.cw)
    ImageView ivEdit;
    @BindView(R.id.l5)
    TextView tvTitleMyVocab;
    @BindView(R.id.kh)
    TextView tvNumWordsMyVocab;
    @BindView(R.id.gj)
    RelativeLayout relaPlayGameMyVocab;
    @BindView(R.id.fw)
    RelativeLayout relaAddWord;
    @BindView(R.id.ft)
    RecyclerView recyVocabularyToMyVocab;
    private String topicName;
    private LinearLayoutManager layoutManager;
    private Level currentLevel;
    private List<Level> levels;
    private MyVocabTopicAdapter adapter;
    private List<Vocabulary> vocabularies;
    private boolean readOnly;
    String logTag= "MyVocabTopicActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        ButterKnife.bind(this);
        Glide.with(MyVocabTopicActivity.this).load(R.drawable.ar).into(ivBackground);
        //lấy ra tên level khi lần đầu vào activity
        topicName = getIntent().getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB);
        //biến xác định chế độ chỉ xem (readOnly)
        readOnly = getIntent().getBooleanExtra(AppConstants.KEY_SELECTED_LEVEL_GAME, false);

        //phương thức này áp dụng trong trường hợp chức ta biết chính xác kích thước của recycler không thay đổi.
        //Khi sử dụng phương thức này nó giúp cho recyclerView có hiệu năng tốt hơn.
        recyVocabularyToMyVocab.setHasFixedSize(true);
        //khởi tạo layout manager cho nó
        layoutManager = new LinearLayoutManager(this);
        //set layout manager cho recyclerView
        recyVocabularyToMyVocab.setLayoutManager(layoutManager);
        //lấy ra tất cả các từ vựng của một level
        vocabularies = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topicName, new ArrayList<Vocabulary>());
        //khởi tạo interface,chủ yếu để gọi dc các phương thức thực hiện callback dưới đây.
        MyVocabTopicAdapter.OnVocabDeletedListener listener = new MyVocabTopicAdapter.OnVocabDeletedListener() {
            @Override
            public void onItemDeleted() {
                //sau khi xoá xong gán lại danh sách vocabularies(có 1 phần tử bị xoá)
                vocabularies = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topicName, new ArrayList<Vocabulary>());
                //lấy ra danh sách level
                levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
                //các phần tử của nó có kiểu là Level.duyệt danh sach ni,nếu có level nào có name giống với
                //topicName thì set lại cho nó số lượng bằng kích thước của vocabularies(tức là số lượng từ của level đó)
                for (Level level : levels) {
                    // Names are matched exactly; every level with this name gets the new count,
                    // and the whole level list is saved once per match.
                    if (level.getName().equals(topicName)) {
                        level.setNumber(vocabularies.size());
                        //sau đó lưu danh sách level vào bộ nhớ trong
                        Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, levels);
                    }
                }
                //đẩy dữ liệu từ code ra view.
                tvTitleMyVocab.setText(currentLevel.getName());
                tvNumWordsMyVocab.setText(String.valueOf(vocabularies.size()) + " " + getString(R.string.ek));

            }

        };

        adapter = new MyVocabTopicAdapter(this, vocabularies, topicName, listener,readOnly,this);
        recyVocabularyToMyVocab.setAdapter(adapter);
        //ở chế độ chỉ xem thì ẩn nút thêm từ, xoá và sửa topic
        if (readOnly){
            relaAddWord.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }


        ivBack.setOnClickListener(this);
        relaAddWord.setOnClickListener(this);
        relaPlayGameMyVocab.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

    }
    /**
     * Runs every time the screen returns, so words added in SearchWordActivity or a rename show up
     * without recreating the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
        //khởi tạo đối tượng currentLevel là Level.chủ yếu để chi đến lấy ra tên ,số lượng ,thay đổi các thuộc tính của đối tượng level này.
        currentLevel = new Level();
        //tìm level có tên bằng topicName,tức là có nghĩa là nó phải lấy ra level này để hiển thị
        for (Level level : levels) {
            // If several levels share the name, the last match becomes currentLevel; if none
            // match, the new empty Level above stays.
            if (level.getName().equals(topicName)) {
                currentLevel = level;
            }
        }
        vocabularies = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topicName, new ArrayList<Vocabulary>());
        if (adapter != null) {
            adapter.setVocabularies(vocabularies);
        }
        tvTitleMyVocab.setText(currentLevel.getName());
        // The count shown here is the number stored in the Level, not vocabularies.size(); they
        // agree only while every add and delete writes the new size back into the Level.
        tvNumWordsMyVocab.setText(String.valueOf(currentLevel.getNumber()) + " " + getString(R.string.ek));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //ấn nút back: finish()
            case R.id.cm:
                finish();
                break;
            //ân nút fw:đi sang màn Search_word
            case R.id.fw:
                Intent intent = new Intent(this,SearchWordActivity.class);
                intent.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB,topicName);
                startActivity(intent);
                break;
            //ân nút cw thì sửa tên
            case R.id.cw:
                //gọi đến AddTopicDialog với mode là MODE_EDIT
                AddTopicDialog.AddTopicListener listener = new AddTopicDialog.AddTopicListener() {
                    @Override
                    public void onEdit(String name) {
                        //khởi tạo đối tượng currentLevel mới
                     currentLevel = new Level();

                     //duyệt danh sách các level, level nào có tên giống với topicName thì mới gán.
                     for (Level level : levels) {
                         if (level.getName().equals(topicName)) {
                             currentLevel = level;
                         }
                     }
                     //set lại tên mới cho thôi
                        currentLevel.setName(name);
                     //lưu nó vào bộ nhớ trong
                     Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, levels);
                    //đẩy dữ liệu lên màn hình thôi
                        topicName = name;
                        adapter.setTopicName(name);
                     tvTitleMyVocab.setText(topicName);
                     tvNumWordsMyVocab.setText(String.valueOf(currentLevel.getNumber()) + " " + getString(R.string.ek));
                     // Star progress under the new name starts at 0.
                     Hawk.put(AppConstants.PREFIX_LEVEL_LEARN_STAR_MY_VOCAB + name, 0);

                    }

                    @Override
                    public void onAdd(String name) {

                    }
                };
                // The dialog is handed currentLevel; a new name comes back through onEdit, and
                // onAdd does nothing.
                AddTopicDialog dialog = new AddTopicDialog(this, AppConstants.MODE_EDIT, listener,this);
                dialog.setLevel(currentLevel);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
                break;
                //ấn nút xoá thì xoá thôi.
            case R.id.cv:
                //hiện dialog xác nhận xoá topic
                DeleteItemDialog.ConfirmListener confirm = new DeleteItemDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //lấy ra dnah sách các level đang ở trong MY_VOCAB cho nó vào trong arrayList
                        levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<Level>());
                        //duyệt xem nó có level nào có giá trị name bằng topiName k
                        for (int i = 0; i < levels.size(); i++) {
                            if (levels.get(i).getName().equals(topicName)) {
                                levels.remove(i);
                                Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, levels);
                                Hawk.delete(AppConstants.KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX + topicName);
                                Hawk.delete(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + topicName);
                                Hawk.delete(AppConstants.PREFIX_LEVEL_LEARN_STAR_MY_VOCAB + topicName);
                                // finish() only schedules closing; the loop keeps running after
                                // it.
                                finish();
                            }
                        }
                    }
                };
                DeleteItemDialog deleteItemDialog = new DeleteItemDialog(MyVocabTopicActivity.this, getString(R.string.b7), confirm,this);
                //kích thước dialog là MATCH_PARENT x MATCH_PARENT
                deleteItemDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItemDialog.show();
                break;
            //ấn nút gj thì vào chơi game
            case R.id.gj:
                // Read-only topics skip the 3-word check and go straight to
                // PlayGameMyVocabActivity.
                if (readOnly	) {
                    //nếu ở chế độ chỉ xem thì nhảy sang PlayGameMyVocabActivity
                    Intent intent1 = new Intent(MyVocabTopicActivity.this, PlayGameMyVocabActivity.class);
                    intent1.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, currentLevel.getLevel());
                    intent1.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, currentLevel.getName());
                    startActivity(intent1);

                } //không thì topic phải có ít nhất 3 từ mới sang màn
                 //LevelSelectedActivity
                else if (Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + currentLevel.getName(), new ArrayList<Vocabulary>()).size() >= 3) {
                    Intent intent1 = new Intent(MyVocabTopicActivity.this, LevelSelectedActivity.class);
                    intent1.putExtra(AppConstants.KEY_LEVEL_GAME_QUIZ, currentLevel.getLevel());
                    intent1.putExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB, currentLevel.getName());
                    startActivity(intent1);
                } else {
                    Toast.makeText(MyVocabTopicActivity.this, getString(R.string.ct), Toast.LENGTH_SHORT).show();
                }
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
