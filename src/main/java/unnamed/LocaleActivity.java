/*
 * Base activity that applies a UI language when created, read from Hawk storage with the device
 * language as a fallback, by resetting the default Locale and the base context's resource
 * configuration. It also wraps its context with Calligraphy and tracks whether it sits between
 * onStart and onStop.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.orhanobut.hawk.Hawk;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LocaleActivity extends AppCompatActivity {
    String TAG = "BaseActivity";

    /**
     * True from onStart until onStop.
     */
    boolean started = false;

    String language = "";

    @Override
    public void

    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hawk returns the null default when no language was stored, which triggers the
        // device-locale fallback.
        language = Hawk.get(AppConstants.KEY_SYSTEM_LANGUAGE, null);
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        Log.e(TAG, "onResume: " + language);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override public void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override public void onStart() {
        super.onStart();
        started = true;
    }

    @Override public void onStop() {
        super.onStop();
        started = false;
    }
}
