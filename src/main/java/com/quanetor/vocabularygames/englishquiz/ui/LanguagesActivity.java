/*
 * Language picker showing a searchable list of target languages, taken from the Hawk cache or else
 * fetched from the Google Cloud Translation languages endpoint in an AsyncTask. A fetch shows a
 * loading dialog, parses the JSON into Language items without English, fills the RecyclerView
 * through LanguageAdapter and caches the list under KEY_LIST_LANGUAGES. Failures open a
 * CheckNetworkDialog: its retry refetches, and its cancel reveals a reset button. Selecting a
 * language either returns RESULT_OK to the caller or, on the first run, sets is_first_open and
 * moves on to GuideTextActivity. Until that flag is set, leaving the screen is refused with a
 * toast.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.dialog.CheckNetworkDialog;
import com.quanetor.vocabularygames.englishquiz.dialog.LoadingDialog;
import com.quanetor.vocabularygames.englishquiz.model.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.CallbackDialog;
import unnamed.LanguageAdapter;
import unnamed.LocaleActivity;
import unnamed.NetworkUtils;

public class LanguagesActivity extends LocaleActivity implements CallbackDialog.ShowDismissListener {
    private String logTag = "LanguageActivity";

    @BindView(R.id.cn)
    ImageView ivBackground;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.ch)
    ImageView ivAds;
    @BindView(R.id.dz)
    ImageView ivTitle;
    @BindView(R.id.ha)
    RelativeLayout relaytiveToolbar;
    @BindView(R.id.bh)
    EditText edtSearch;
    @BindView(R.id.fo)
    RecyclerView recyLanguage;
    @BindView(R.id.dj)
    ImageView ivReset;

    /**
     * Created only once a non-empty list is loaded, at the same point allLanguages is set, so the
     * search watcher never reaches it while it is null.
     */
    private LanguageAdapter adapter;
    /**
     * Full unfiltered list that the search filters; stays null until the first non-empty load from
     * cache or network.
     */
    private List<Language> allLanguages;
    private LinearLayoutManager layoutManager;
    /**
     * Most recently loaded list, from the cache in onResume or from parsing; this is the list
     * handed to the adapter.
     */
    List<Language> languages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from opening automatically when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.a4);
        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.az).into(ivBackground);

        // Installs keyboard-hiding touch listeners on this root view and all its descendants.
        setupUI(findViewById(R.id.fd));

        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LanguagesActivity.this, AdTriggerActivity.class));
            }
        });
        // The reset button is shown only after the network dialog is cancelled; tapping it fades
        // it out, hides it when the animation stops, and starts a fetch.
        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimator.animate(ivReset)
                        .fadeOut()
                        .duration(500)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                ivReset.setVisibility(View.GONE);
                            }
                        })
                        .start();
                // The fetch starts at once, while the button is still fading.
                new FetchLanguagesTask().execute();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is allowed only after a language has been chosen once; until then
                // is_first_open is false and a toast is shown instead.
                if(Hawk.get("is_first_open",false)){
                    finish();
                }else{
                    Toast.makeText(LanguagesActivity.this, getString(R.string.b5), Toast.LENGTH_SHORT).show();
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until a list has loaded, each text change starts a new fetch instead of
                // filtering.
                if (allLanguages != null) {
                    int length = s.length();
                    List<Language> items = new ArrayList<>();
                    for (Language x : allLanguages) {


                        // Case-insensitive substring match; for example, typing "SPA" keeps
                        // "Spanish".
                        if (length <= (x.getName().length()) && x.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            items.add(x);
                        }
                    }
                    adapter.setLanguages(items);
                } else{
                    new FetchLanguagesTask().execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Walks the view tree depth-first. Every view except an EditText gets a touch listener that
     * hides the keyboard, and returning false lets the touch still reach the view's own handling.
     */
    public void setupUI(View view) {
        // Touching anywhere outside an EditText hides the keyboard
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(LanguagesActivity.this);
                    return false;
                }
            });

        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
    /**
     * Hides the soft keyboard for the focused view's window. If no view has focus, getCurrentFocus
     * returns null and the resulting exception is caught and printed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The network request runs off the main thread and the list is built back on it. onPreExecute
     * shows the loading dialog, and parseLanguages hides it before anything else.
     */
    class FetchLanguagesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        /**
         * Blocking GET with 15-second connect and read timeouts, after the URL passes through
         * NetworkUtils.serverUrl; returns the raw body text, or null if the call or the body read
         * throws.
         */
        protected String fetchLanguages(String ... params) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).build();

            Request request = new Request.Builder()
                    .url(NetworkUtils.serverUrl("https://translation.googleapis.com/language/translate/v2/languages?target=en&model=base&key=YOUR_API_KEY"))
                    .addHeader("X-Ios-Bundle-Identifier", "YOUR_BUNDLE_IDENTIFIER")
                    .get()
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // OkHttp does not throw on error statuses, so an error reply's body is returned
                // and later fails parsing instead of counting as a network error.
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchLanguages(params);
        }

        @Override
        protected void onPostExecute(String response) {
            parseLanguages(response);
        }

        protected void parseLanguages(String response) {
            super.onPostExecute(response);
            hideLoading();
            // A null body means the request itself failed, so the dialog is told true; JSON
            // problems and an empty result pass false.
            if (response != null) {
                languages = new ArrayList<>();

                JSONObject reader;
                try {
                    reader = new JSONObject(response);
                    // Expects {"data":{"languages":[{"language":code,"name":name},...]}}; a
                    // missing data or languages key throws into the catch below.
                    JSONArray array = reader.getJSONObject("data").getJSONArray("languages");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String code = object.optString("language");
                        String name = object.optString("name");
                        // English is dropped from the choices; for example, entries en, fr and de
                        // yield fr and de.
                        if (!code.equals("en")){
                            Language language = new Language(code, name);
                            languages.add(language);
                        }
                    }
                    if (languages != null && languages.size() != 0){
                        // On the first run is_first_open is false, so a selection sets it, opens
                        // GuideTextActivity and finishes. On later runs it only sets RESULT_OK
                        // with an empty intent before finishing.
                        LanguageAdapter.OnLanguageSelectedListener callback = new LanguageAdapter.OnLanguageSelectedListener() {
                            @Override
                            public void onLanguageSelected() {
                                if (Hawk.get("is_first_open", false)) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                } else {
                                    Log.e(logTag, "onSelectedLenguage: " );
                                    if (!Hawk.get("is_first_open", false)) {
                                        Hawk.put("is_first_open", true);
                                    }
                                    Intent intent = new Intent(LanguagesActivity.this, GuideTextActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        };

                        // Setting allLanguages switches the search watcher from refetching to
                        // filtering.
                        allLanguages = languages;
                        recyLanguage.setHasFixedSize(true);
                        layoutManager = new LinearLayoutManager(LanguagesActivity.this);
                        recyLanguage.setLayoutManager(layoutManager);

                        adapter = new LanguageAdapter(LanguagesActivity.this, languages, callback);
                        recyLanguage.setAdapter(adapter);
                        // Caching the list lets onResume rebuild it later without a network call.
                        Hawk.put(AppConstants.KEY_LIST_LANGUAGES, languages);
                    }else{
                        // A well-formed reply with no non-English languages is treated as a
                        // failure.
                        showNetworkDialog(false);
                    }

                } catch (Exception e) {
                    showNetworkDialog(false);
                    e.printStackTrace();
                }
            } else {
                showNetworkDialog(true);
            }
        }
    }

    /**
     * Same rule as the back icon: back closes the screen only once is_first_open is true.
     */
    @Override
    public void onBackPressed() {
        if(Hawk.get("is_first_open",false)){
            finish();
        }else{
            Toast.makeText(this, getString(R.string.b5), Toast.LENGTH_SHORT).show();
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Dismisses a dialog still showing first, so a repeated fetch replaces it instead of stacking
     * a second one.
     */
    private void showLoading() {
        hideLoading();
        loadingDialog = new LoadingDialog(this, this);
        loadingDialog.show();
    }

    /**
     * Clears the field only when a showing dialog is dismissed; a dialog that is already closed
     * stays referenced until the next showLoading.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * networkError tells the dialog whether the request failed outright (true) or the reply could
     * not be used (false). The activity is passed as the dialog's ShowDismissListener, and the
     * dialog is stretched to fill the window before it is shown.
     */
    public void showNetworkDialog(boolean networkError) {
        CheckNetworkDialog.CheckNetworkListener listener = new CheckNetworkDialog.CheckNetworkListener() {
            @Override
            public void onTryAgain() {
                new FetchLanguagesTask().execute();
            }

            @Override
            public void onCancel() {
                // After a cancel no fetch is running, so the reset button fades in to let the user
                // start one later.
                ivReset.setVisibility(View.VISIBLE);
                ViewAnimator.animate(ivReset)
                        .fadeIn()
                        .duration(500)
                        .start();
            }
        };
        CheckNetworkDialog dialog = new CheckNetworkDialog(this, networkError, listener, this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
    @Override
    public void onShow() {

    }
    @Override
    public void onDismiss() {

    }
    /**
     * Runs after onCreate and on every return to the screen. A cached non-empty list rebuilds the
     * adapter without network access. Hawk's empty default list, returned when nothing is cached,
     * starts a fetch instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        languages = Hawk.get(AppConstants.KEY_LIST_LANGUAGES, new ArrayList<>());
        if (languages != null && languages.size() != 0){
            LanguageAdapter.OnLanguageSelectedListener callback = new LanguageAdapter.OnLanguageSelectedListener() {
                @Override
                public void onLanguageSelected() {
                    if (Hawk.get("is_first_open", false)) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    } else {
                        Log.e(logTag, "onSelectedLenguage: " );
                        if (!Hawk.get("is_first_open", false)) {
                            Hawk.put("is_first_open", true);
                        }
                        Intent intent = new Intent(LanguagesActivity.this, GuideTextActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            };

            allLanguages = languages;
            recyLanguage.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(LanguagesActivity.this);
            recyLanguage.setLayoutManager(layoutManager);

            if (languages != null && languages.size() != 0){
                adapter = new LanguageAdapter(LanguagesActivity.this, languages, callback);
                recyLanguage.setAdapter(adapter);
            }
        }
        else{
            new FetchLanguagesTask().execute();
        }

    }
}
