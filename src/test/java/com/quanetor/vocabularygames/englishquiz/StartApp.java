/*
 * Drives the app through its screens in Robolectric, following each started activity until no
 * further one is started. For every screen it waits for the language list when present, lets a
 * second pass, prints the visible texts and writes a PNG. It then clicks the first language row or
 * the R.id.kd view to move on. TestSupport supplies the stub server and the wait helper.
 */
package com.quanetor.vocabularygames.englishquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanetor.vocabularygames.englishquiz.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: runs the app from its launcher with the stub server,
 * prints each screen's texts and saves its screenshot under target/screens/. On a first start it
 * chooses French on the language screen and goes on through the text guide to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        // setup runs create, start and resume, so SplashActivity has already started its next
        // screen when this returns.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // Each next activity is built from the recorded intent, so it gets the extras the app
            // sent.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            final Activity screen = activity;
            View root = screen.getWindow().getDecorView();
            if (root.findViewById(R.id.fo) != null) {
                // The language screen is recognised by this list. The wait lets its rows load
                // before the search text is typed.
                TestSupport.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.fo)).getChildCount() > 0);
                ((EditText) screen.findViewById(R.id.bh)).setText("French");
            }
            // Screens ignore taps within a second of their start, as the clock here starts near 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Captured after the text is set and the clock has moved on.
            show(screen);
            // A screen with neither view gets no click, and the loop then stops unless that screen
            // started another one itself.
            if (root.findViewById(R.id.fo) != null) {
                ((RecyclerView) screen.findViewById(R.id.fo)).getChildAt(0).performClick();
            } else if (root.findViewById(R.id.kd) != null) {
                screen.findViewById(R.id.kd).performClick();
            }
            // null here ends the loop.
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the activity class, so a screen visited twice overwrites its earlier file.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + file);
    }

    private static void printTexts(View view) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
