/*
 * Stand-in for the loading animation view that the search screen names (no registry serves it):
 * a plain solid shape while it runs, with the start(), stop() and isStart() that the screen calls.
 */
package com.victor.loading.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * start() and stop() only set a flag here, unlike the library's view, which animates turning
 * pages.
 */
public class BookLoading extends View {

    private boolean started;

    public BookLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0A526);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStart() {
        return started;
    }
}
