package com.zenledex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts the stubs/ backend and MainActivity as Android would, and drives the screen. */
public abstract class AppTestSupport {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
        // Frames do not move the clock on: time passes only where a test says so.
        ShadowChoreographer.setPaused(true);
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Runs the main looper until every request has come back and been handled. */
    protected void settle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) activity.apiClient.executor;
        long deadline = System.currentTimeMillis() + 15000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Idle twice in a row, 10 ms apart, so that a task between the queue and a worker counts.
            busy = executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
            pause(10);
            busy |= executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // One frame later, what the results drew is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** Waits until the stand-in has served the carousel's first image and the screen has shown it. */
    protected void waitForImages() {
        waitFor("the first car image", () -> BackendStub.requests.contains("GET /images/prado.png"));
        for (int i = 0; i < 50; i++) {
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
        collect(view, out, null);
        return out;
    }

    protected List<String> screen() {
        return texts(activity.binding.content);
    }

    /** The visible view whose text is exactly this one. */
    protected <T extends TextView> T find(String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<>(), found);
        for (TextView view : found) {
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

    private static void collect(View view, List<String> out, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, views);
            }
        }
    }
}
