/*
 * Looks up a typed word's translation from a remote service and saves the word with its
 * translation into a personal vocabulary level stored with Hawk. onCreate binds the views, reads
 * the level name from the intent and finds the matching stored Level. Submit starts TranslateTask.
 * Its response fills the result box and audio address, while a 30-second callback on handler can
 * abort the lookup first. Saving appends a Vocabulary to the level's list under a key built from
 * the level name, then writes the updated level count back with the levels list. clickCount keeps
 * the submit, add and cancel buttons from acting twice before an animation finishes.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Level;
import com.quanetor.vocabularygames.englishquiz.model.Vocabulary;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.FileUtil;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;

public class SearchWordActivity extends LocaleActivity implements View.OnClickListener {
  /**
   * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
   */
  @BindView(R.id.cm)
  ImageView ivBack;
  @BindView(R.id.dn)
  ImageView ivSound;
  @BindView(R.id.cx)
  ImageView ivEditEngsub;
  @BindView(R.id.edtSearchResult)
  EditText edtSearchResult;
  @BindView(R.id.edtSearchWord)
  EditText edtSearchWord;
  @BindView(R.id.ku)
  TextView tvSubmit;
  @BindView(R.id.dh)
  ImageView ivRemove;
  @BindView(R.id.ivBackground)
  ImageView ivBackground;
  @BindView(R.id.fw)
  RelativeLayout relaAddWord;
  @BindView(R.id.g4)
  RelativeLayout relaCancel;
  @BindView(R.id.ch)
  ImageView ivAds;
  @BindView(R.id.relaLoading)
  RelativeLayout relaLoading;
  @BindView(R.id.relayToolbar)
  RelativeLayout relayToolbar;
  @BindView(R.id.relaResult)
  RelativeLayout relaResult;
  @BindView(R.id.relaSearchResult)
  RelativeLayout relaSearchResult;
  
  private String logTag = "SearchWordActivity";
  /**
   * Both finds currentLevel and forms the storage key of this level's word list.
   */
  private String levelName;
  private List<Vocabulary> vocabularies;
  private List<Level> levels;
  /**
   * Points at the matching element of levels, so the count set on it is saved when levels is
   * written back to Hawk.
   */
  private Level currentLevel;
  /**
   * Read from Hawk when the activity object is built. It is empty when no language is stored, and
   * it is sent as the lang parameter.
   */
  String languageCode = Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE, "");
  
  /**
   * Carries only the 30-second timeout, so removeCallbacksAndMessages(null) on it clears that
   * timeout without touching delays posted on separate Handlers.
   */
  Handler handler = new Handler();
  /**
   * Set from the latest translation response with its spaces removed. A later response replaces
   * it.
   */
  private String audioUrl;
  private MediaPlayer mediaPlayer;
  /**
   * True from the start of playAudio until the player is prepared or reports an error, so taps in
   * that window start no second player.
   */
  boolean audioPlaying;
  private String searchWord;
  private long lastClickTime = 0L;
  /**
   * Counts presses of submit, add and cancel. Only the press that makes it 1 acts; animation-end
   * callbacks and failure paths set it back to 0.
   */
  int clickCount = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aj);
    ButterKnife.bind(this);
    ivRemove.setVisibility(View.GONE);
    // Walks the whole tree under this root so touches outside text boxes hide the keyboard.
    setupUI(findViewById(R.id.fh));
    Intent intent = getIntent();
    levelName = intent.getStringExtra(AppConstants.KEY_NAME_LEVEL_MY_VOCAB);
    Glide.with(this).load(R.drawable.ar).into(ivBackground);
    edtSearchWord.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the box while the search result area is visible cancels the search, the same as
        // pressing cancel.
        if (s.length() == 0) {
          ivRemove.setVisibility(View.GONE);
          if (relaSearchResult.getVisibility() == View.VISIBLE) {
            cancelSearch();
          }
        } else {
          ivRemove.setVisibility(View.VISIBLE);
        }
      }
  
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    ivBack.setOnClickListener(this);
    ivAds.setOnClickListener(this);
    ivRemove.setOnClickListener(this);
    ivEditEngsub.setOnClickListener(this);
    tvSubmit.setOnClickListener(this);
    ivSound.setOnClickListener(this);
    relaAddWord.setOnClickListener(this);
    relaCancel.setOnClickListener(this);
    levels = Hawk.get(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, new ArrayList<>());
    currentLevel = new Level();
  
    // There is no break, so if several levels share the name, the last one becomes currentLevel.
    for (Level level : levels) {
      if (level.getName().equals(levelName)) {
        currentLevel = level;
      }
    }
    
  }
  
  /**
   * True only when the search box holds a non-whitespace character; for example, "  " gives false.
   */
  private boolean hasSearchWord() {
    if (String.valueOf(edtSearchWord.getText())
      .trim() == null || String.valueOf(edtSearchWord.getText())
      .trim()
      .length() == 0) {
      return false;
    }
    return true;
  }
  
  /**
   * Locks the search box, fades submit out over 500 ms, then shows loading after 30 ms and cancel
   * after 60 ms. clickCount is reset only when the fade ends, so submit presses during it are
   * ignored.
   */
  public void showLoading() {
    edtSearchWord.setEnabled(false);
    edtSearchWord.setAlpha(0.5f);
    ivRemove.setVisibility(View.GONE);
    ViewAnimator.animate(tvSubmit)
      .fadeOut()
      .duration(500)
      .onStop(new AnimationListener.Stop() {
        @Override
        public void onStop() {
          tvSubmit.setVisibility(View.GONE);
          fadeInDelayed(relaLoading, 30);
          fadeInDelayed(relaCancel, 60);
          clickCount = 0;
        }
      })
      .start();
  }
  
  /**
   * The view is made VISIBLE only when the fade starts, after delay ms, so it stays hidden until
   * then.
   */
  private void fadeInDelayed(final View view, int delay) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        ViewAnimator.animate(view)
          .fadeIn()
          .duration(500)
          .onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
              view.setVisibility(View.VISIBLE);
            }
          })
          .start();
      }
    }, delay);
  }
  
  /**
   * Acts only while the loading panel is visible. If the user cancelled before the 2 s delay
   * ended, the panel is already gone and no result appears.
   */
  public void showResult() {
    if (relaLoading.getVisibility() == View.VISIBLE) {
      ViewAnimator.animate(relaLoading)
        .fadeOut()
        .duration(500)
        .onStop(new AnimationListener.Stop() {
          @Override
          public void onStop() {
            relaLoading.setVisibility(View.GONE);
            fadeInDelayed(relaResult, 30);
            clickCount = 0;
          }
        })
        .start();
    }
    
    
  }
  
  /**
   * The loading branch fades out the loading and cancel panels; the other branch fades out the
   * result and cancel panels. Either way the box is unlocked and submit returns when the cancel
   * fade ends.
   */
  public void cancelSearch() {
    // A cancelled search keeps no 30 s timeout that could reset a later one.
    handler.removeCallbacksAndMessages(null);
    edtSearchWord.setEnabled(true);
    edtSearchWord.setAlpha(1f);
    if (relaLoading.getVisibility() == View.VISIBLE) {
      ViewAnimator.animate(relaLoading)
        .fadeOut()
        .duration(500)
        .start();
      ViewAnimator.animate(relaCancel)
        .fadeOut()
        .duration(500)
        .onStop(new AnimationListener.Stop() {
          @Override
          public void onStop() {
            relaLoading.setVisibility(View.GONE);
            relaCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
            ViewAnimator.animate(tvSubmit)
              .fadeIn()
              .duration(500)
              .start();
            clickCount = 0;
          }
        })
        .start();
    } else {
      ViewAnimator.animate(relaResult)
        .fadeOut()
        .duration(500)
        .start();
      ViewAnimator.animate(relaCancel)
        .fadeOut()
        .duration(500)
        .onStop(new AnimationListener.Stop() {
          @Override
          public void onStop() {
            relaResult.setVisibility(View.GONE);
            relaCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
            ViewAnimator.animate(tvSubmit)
              .fadeIn()
              .duration(500)
              .start();
            clickCount = 0;
          }
        })
        .start();
    }
  }
  
  /**
   * Like the loading branch of cancelSearch, but it leaves the timeout alone. Submit comes back 30
   * ms after the fades end.
   */
  public void restoreSubmit() {
    edtSearchWord.setEnabled(true);
    edtSearchWord.setAlpha(1f);
    ViewAnimator.animate(relaLoading)
      .fadeOut()
      .duration(500)
      .start();
    ViewAnimator.animate(relaCancel)
      .fadeOut()
      .duration(500)
      .onStop(new AnimationListener.Stop() {
        @Override
        public void onStop() {
          relaLoading.setVisibility(View.GONE);
          relaCancel.setVisibility(View.GONE);
          fadeInDelayed(tvSubmit, 30);
          clickCount = 0;
        }
      })
      .start();
    
    
  }
  
  @Override
  public void onClick(View v) {
    // Drops any click within 1000 ms of the last accepted one, on every button. For example, a tap
    // at 1500 ms after one at 1000 ms is ignored.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();
    switch (v.getId()) {
      case R.id.cm:
        finish();
        break;
      case R.id.ch:
        startActivity(new Intent(this, AdTriggerActivity.class));
        break;
      case R.id.dh:
        // Setting empty text also fires the watcher, which cancels a visible search.
        edtSearchWord.setText("");
        ivRemove.setVisibility(View.GONE);
        break;
      case R.id.cx:
        // Clears the result box so the user can type a translation. callOnClick runs the box's
        // click listener if one is set.
        edtSearchResult.setText("");
        edtSearchResult.callOnClick();
        break;
      case R.id.dn:
        // Plays only once a lookup has supplied an audio address.
        if (audioUrl != null && audioUrl.length() != 0) {
          playAudio(audioUrl);
        }
        break;
      case R.id.ku:
        clickCount++;
        if(clickCount == 1) {
          if (hasSearchWord()) {
            showLoading();
            // Kept in a field because the task reads it on its background thread instead of from
            // its parameters.
            searchWord = String.valueOf(edtSearchWord.getText())
              .trim();
            final TranslateTask task = new TranslateTask();
            // Give up on the lookup after 30 seconds.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                  task.cancel(true);
                }
                edtSearchWord.setText("");
                Toast.makeText(SearchWordActivity.this, getString(R.string.cu), Toast.LENGTH_SHORT).show();
                restoreSubmit();
                clickCount = 0;
              }
            }, 30000);
            task.execute(new String[0]);
          } else {
            // No word was typed, so the count is reset and the next press is handled.
            clickCount = 0;
            Toast.makeText(this, getString(R.string.bf), Toast.LENGTH_SHORT)
              .show();
          }
        }

        break;
      case R.id.fw:
        clickCount++;
        if(clickCount == 1) {
          edtSearchWord.setEnabled(true);
          edtSearchWord.setAlpha(1f);
          String wordInput = String.valueOf(edtSearchWord.getText());
          String resultInput = String.valueOf(edtSearchResult.getText());
          // The word and its translation must both be non-blank, and a blank word takes precedence
          // in the message shown.
          if (wordInput.trim() == null || wordInput.trim()
            .length() == 0 || resultInput.trim() == null || resultInput.trim()
            .length() == 0) {
            Toast.makeText(this, getString(wordInput.trim() != null && wordInput.trim()
              .length() != 0 ?
              (resultInput.trim() != null && resultInput.trim()
                .length() != 0 ? 0 : R.string.bg) : R.string.bf), Toast.LENGTH_SHORT)
              .show();
            clickCount = 0;
          } else {
            // The list is reloaded from Hawk on each save, so the new word is added to the stored
            // list. Nothing stored yields an empty list.
            vocabularies = Hawk.get(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + levelName, new ArrayList<>());
            String result = String.valueOf(edtSearchResult.getText());
            String word = String.valueOf(edtSearchWord.getText());
            Vocabulary vocabulary;
            // Without an audio address from a lookup, the entry stores null audio.
            if(audioUrl == null || audioUrl.length() == 0){
              vocabulary = new Vocabulary(FileUtil.capitalize(word), FileUtil.capitalize(result), null);
            } else {
              vocabulary = new Vocabulary(FileUtil.capitalize(word), FileUtil.capitalize(result), audioUrl);
            }
            
            vocabularies.add(vocabulary);
            // The level count becomes the list size after the add; for example, 4 stored words
            // become 5.
            currentLevel.setNumber(vocabularies.size());
            Hawk.put(AppConstants.KEY_LIST_MY_VOCAB_PREFIX + levelName, vocabularies);
            Hawk.put(AppConstants.KEY_LIST_LEVEL_MY_VOCAB, levels);
            Toast.makeText(this, getString(R.string.af), Toast.LENGTH_SHORT)
              .show();
            edtSearchWord.setText("");
            edtSearchResult.setText("");
            // Hides the result panel and brings submit back for the next word.
            cancelSearch();
          }
        }

        break;
      case R.id.g4:
        clickCount++;
        // Clears the box and cancels the search, whichever panel is showing.
        if(clickCount == 1) {
          edtSearchWord.setText("");
          ivRemove.setVisibility(View.GONE);
          cancelSearch();
        }
        
    }
  }
  
  /**
   * The null check lets this run before any player exists and after a failed setup.
   */
  private void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
  
  /**
   * Recurses into every child of each ViewGroup, so each non-text view in the subtree gets the
   * listener.
   */
  public void setupUI(View view) {
    
    // Set up touch listener for non-text box views to hide keyboard.
    if (!(view instanceof EditText)) {
      
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          hideKeyboard(SearchWordActivity.this);
          // Returning false lets the touch still reach the view's own handling.
          return false;
        }
      });
    }
    
    // If a layout container, iterate over children and seed recursion.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View innerView = ((ViewGroup) view).getChildAt(i);
        setupUI(innerView);
      }
    }
  }
  
  /**
   * Does nothing when no view has focus, since there is then no window token to hide from.
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
      Activity.INPUT_METHOD_SERVICE);
    View view = activity.getCurrentFocus();
    if (view != null) {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
  
  private void playAudio(String path) {
    if (!audioPlaying) {
      audioPlaying = true;
      // Any earlier player is released before a new one is made.
      releasePlayer();
      mediaPlayer = new MediaPlayer();
      AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      mediaPlayer.setVolume(volume, volume);
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      try {
        mediaPlayer.setDataSource(path);
        // prepareAsync returns at once, and playback starts in onPrepared.
        mediaPlayer.prepareAsync();
      } catch (Exception e) {
        // An address the player cannot take: nothing plays, and the next tap may try again.
        e.printStackTrace();
        releasePlayer();
        audioPlaying = false;
        return;
      }
      
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          
          mp.start();
          // The flag resets when playback starts, not when it ends. A new tap during playback
          // therefore releases this player and starts a fresh one.
          audioPlaying = false;
        }
      });
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          audioPlaying = false;
          return false;
        }
      });
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mp.release();
        }
      });
      
    }
    
  }
  
  /**
   * A raw AsyncTask. doInBackground casts its Object array and runs translate; onPostExecute casts
   * the result to String on the main thread.
   */
  public class TranslateTask extends AsyncTask {
    
    @Override
    protected Object doInBackground(Object[] params) {
      return translate((String[]) params);
    }
    
    @Override
    protected void onPostExecute(Object o) {
      handleResponse((String) o);
    }
    
    /**
     * Sends a GET with the search word and language code as query parameters and returns the body
     * text. It returns null when the call or the body read throws.
     */
    protected String translate(String... params) {
      OkHttpClient client = new OkHttpClient();
      HttpUrl url = HttpUrl.parse(NetworkUtils.serverUrl("https://translate.example/library/Google/translate/result.php"))
        .newBuilder()
        .addQueryParameter("text", searchWord)
        .addQueryParameter("lang", languageCode)
        .build();
      Request request = new Request.Builder()
        .url(url)
        .get()
        .build();
      try {
        Response response = client.newCall(request)
          .execute();
        return response.body()
          .string();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
    
    /**
     * A null response makes the JSONObject constructor throw, which the catch absorbs. Because the
     * removal at the end is then skipped, the 30 s timeout still restores the screen.
     */
    protected void handleResponse(String response) {
      super.onPostExecute(response);
      try {
        JSONObject jsonResponse = new JSONObject(response);
        // optInt returns 0 when the key is missing, so a response without spell takes the
        // rejection branch.
        int spell = jsonResponse.optInt("spell");
        if (spell == 1) {
        	String text = jsonResponse.optString("text");
        	String trans = jsonResponse.optString("trans");
        	// A translation equal to the input, ignoring case and outer spaces, counts as no
        	// translation. For example, "Cat" and " cat " both become CAT.
        	if (text.trim().toUpperCase().equals(trans.trim().toUpperCase())) {
        		new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
		                Toast.makeText(SearchWordActivity.this, getString(R.string.cz), Toast.LENGTH_SHORT).show();
		                restoreSubmit();						
					}
        		}, 1000);

        	} else {
        		// Spaces are stripped from the audio address before it is kept for the speaker
        		// button.
        		audioUrl = jsonResponse.optString("audio");
        		audioUrl = audioUrl.replace(" ", "");
        		String result = jsonResponse.optString("trans");
        		edtSearchResult.setText(FileUtil.capitalize(result));
        		// The result panel appears 2 s after the text is filled, and only when the
        		// translation is non-blank.
        		if (result != null && result.trim().length() != 0) {
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showResult();
					}
				}, 2000);
        		}    			
        	}
        } else if (spell == 0) {
        	new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
                    Toast.makeText(SearchWordActivity.this, getString(R.string.cz), Toast.LENGTH_SHORT).show();
                    restoreSubmit();
				}
    		}, 1000);


        }
        // Cancels the timeout once a parsable response is handled. The delayed callbacks above use
        // their own Handlers, so they still run.
        handler.removeCallbacksAndMessages(null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
    }
    
  }
  
}
