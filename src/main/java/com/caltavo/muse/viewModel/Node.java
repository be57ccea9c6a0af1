/*
 * Holds layout values for one item: a previous-thread int, a margin, and a next thread given
 * either as an int or as a Drawable. The constructor used decides which form is present and leaves
 * the other at 0 or null, so readers must check whether the Drawable is null before relying on it.
 */
package com.caltavo.muse.viewModel;

import android.graphics.drawable.Drawable;

public class Node {
    private int PreviousThread;
    private int NextThread;
    private int margin;

    private Drawable NextThreadDrawable;

    public Drawable getNextThreadDrawable() {
        return NextThreadDrawable;
    }

    public void setNextThreadDrawable(Drawable nextThreadDrawable) {
        NextThreadDrawable = nextThreadDrawable;
    }

    public int getPreviousThread() {
        return PreviousThread;
    }

    public void setPreviousThread(int previousThread) {
        PreviousThread = previousThread;
    }

    public int getNextThread() {
        return NextThread;
    }

    public void setNextThread(int nextThread) {
        NextThread = nextThread;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public Node(int previousThread, int nextThread, int margin) {
        PreviousThread = previousThread;
        NextThread = nextThread;
        this.margin = margin;
    }
    public Node(int previousThread, Drawable nextThreadDrawable, int margin) {
        PreviousThread = previousThread;
        NextThreadDrawable = nextThreadDrawable;
        this.margin = margin;
    }
}
