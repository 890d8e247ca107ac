package com.pelvalia.shoppingguide.page.index;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.page.index.aindex.IndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts IndexActivity against the stub server; shows a tab by its title and waits for the pages' requests. */
public abstract class IndexPageTestBase extends ApiTestBase {
    protected ActivityController<IndexActivity> controller;
    protected IndexActivity activity;

    protected void startIndex() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    protected void clearStarted() {
        while (started() != null) {
            // forget the activities started so far
        }
    }

    protected void showTab(String title) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    protected Fragment page() {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page;
            }
        }
        return null;
    }

    /** A view of the shown page (hidden pages may hold views with the same id). */
    protected <T extends View> T view(int id) {
        return (T) page().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The class of the activity started since the last call, or null. */
    protected String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Idles the main looper until the condition holds (the background requests have come back). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void waitGone(final View view) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.GONE;
            }
        });
    }
}
