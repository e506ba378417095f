package com.quanetor.vocabularygames.englishquiz;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Opens the Hawk store before any screen or receiver reads it.
 */
public class QuizApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
