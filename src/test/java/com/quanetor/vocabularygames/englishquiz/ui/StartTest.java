/*
 * Checks where the splash screen sends the user. Robolectric builds each activity and reads the
 * next intent it started. With no stored flag the splash opens the languages screen. With the flag
 * set true it opens the home screen, whose learning-type list must hold three entries.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstOpenGoesToLanguages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguagesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterOpenGoesHome() {
        // Storing the flag before the splash is built is what selects the home route.
        Hawk.put("is_first_open", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent the splash started is reused to build the home screen, so it starts with any
        // extras the splash put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, main.recyTypeLearn.getAdapter().getItemCount());
    }
}
