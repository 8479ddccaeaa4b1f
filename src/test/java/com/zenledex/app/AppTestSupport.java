package com.zenledex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CarListAdapter;

import backend.BackendStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the stubs/ backend and MainActivity as Android would, and drives the screen. Graphics are
 * native, so that a test can read what a view shows; every test that starts the backend shares one
 * sandbox, and so the one server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {
    /** The clock where the last test left it: the choreographer of the shared main thread remembers it. */
    private static long lastUptime;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
        // Frames do not move the clock on: time passes only where a test says so. Each test starts
        // after the last one's clock, since a frame time that goes backwards skips frames.
        ShadowChoreographer.setPaused(true);
        SystemClock.setCurrentTimeMillis(Math.max(SystemClock.uptimeMillis(), lastUptime + 1000));
    }

    @After
    public void rememberClock() {
        lastUptime = SystemClock.uptimeMillis();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper a frame at a time until every request has come back and been handled
     * and the screen is laid out. A frame is needed: until a requested layout has run, the view
     * system holds back every other message, the results of requests among them.
     */
    protected void settle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) activity.apiClient.executor;
        View window = activity.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 15000;
        // Done after two rounds in a row with no request under way, so that what a result posts
        // (such as the first status poll) has run, and a task between the queue and a worker counts.
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pause(10);
            boolean busy = executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()
                    || !shadowOf(Looper.getMainLooper()).isIdle() || window.isLayoutRequested();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** Lets time pass, on the screen's clock and the real one, until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(10);
        }
    }

    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Every visible text under the view, in screen order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : views(view, TextView.class)) {
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    protected List<String> screen() {
        return texts(activity.binding.content);
    }

    /** The visible view whose text is exactly this one. */
    protected <T extends TextView> T find(String text) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals(text)) {
                @SuppressWarnings("unchecked")
                T typed = (T) view;
                return typed;
            }
        }
        fail("No view shows \"" + text + "\" in " + texts(activity.getWindow().getDecorView()));
        return null;
    }

    protected void click(String text) {
        find(text).performClick();
        settle();
    }

    /** Clicks a view that the screen holds, such as a tab or a car row. */
    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected void type(String hint, String text) {
        for (EditText field : views(activity.binding.content, EditText.class)) {
            if (hint.contentEquals(field.getHint())) {
                field.setText(text);
                return;
            }
        }
        fail("No field " + hint);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void press(int which) {
        dialog().getButton(which).performClick();
        settle();
    }

    protected Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The adapter of the first list on the screen. */
    protected CarListAdapter shownCars() {
        return (CarListAdapter) views(activity.binding.content, RecyclerView.class).get(0).getAdapter();
    }

    /** The visible views of this type under the view, in screen order. */
    protected static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Lets the screen's clock run on by this much, half a second at a time. */
    protected void advance(Duration time) {
        for (long step = 0; step < time.toMillis(); step += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
    }

    protected long requests(String request) {
        synchronized (BackendStub.requests) {
            return BackendStub.requests.stream().filter(request::equals).count();
        }
    }
}
