package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the app's screens from intents, as the app does, and idles the main looper after each step. */
final class Flow {
    static final String SHADER_EXTRA = "I8pldtmqqq50z";

    private Flow() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The personalized-ads choice as the app stored it, null before any. */
    static Boolean storedChoice() {
        return (Boolean) app().getSharedPreferences("o7cxrfi299", 0).getAll().get("hd3f6tnu6");
    }

    static void storeChoice(boolean personalized) {
        app().getSharedPreferences("o7cxrfi299", 0).edit().putBoolean("hd3f6tnu6", personalized).commit();
    }

    /** Runs what the main looper holds, the ads' and consent's answers included. */
    static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.runToEndOfTasks();
        } while (!main.getNextScheduledTaskTime().isZero());
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return start(screen, intent).get();
    }

    static <T extends Activity> T open(Class<T> screen, String shader) {
        return start(screen, shader).get();
    }

    /** Opens {@code screen} for {@code shader} and keeps its controller, to pause or stop it later. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, String shader) {
        return start(screen, new Intent(app(), screen).putExtra(SHADER_EXTRA, shader));
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** The activity that {@code from} started last, checked to be {@code screen}. */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Presses a button of the consent form that is showing. */
    static void answerConsentForm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs the main looper's tasks one by one while a progress thread posts them, until {@code done}
     * holds; returns the texts that {@code label} showed, in order, each once.
     */
    static List<String> step(BooleanSupplier done, TextView label) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        List<String> texts = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (main.isIdle()) {
                Thread.sleep(1);
            } else {
                main.runOneTask();
                String text = label.getText().toString();
                if (!text.isEmpty() && (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text))) {
                    texts.add(text);
                }
            }
        }
        assertTrue("the progress run did not end", done.getAsBoolean());
        return texts;
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
