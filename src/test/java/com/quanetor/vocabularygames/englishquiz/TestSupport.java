package com.quanetor.vocabularygames.englishquiz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import server.QuizServer;

/**
 * Shared by the tests: the stub server, and waiting for background work to come back to the main
 * thread.
 */
public class TestSupport {

    /**
     * Starts the stub server on a free port and points the app's server URLs at it.
     */
    public static void startServer() throws IOException {
        int port = QuizServer.start(0).getAddress().getPort();
        System.setProperty("quiz.server", "http://127.0.0.1:" + port);
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
