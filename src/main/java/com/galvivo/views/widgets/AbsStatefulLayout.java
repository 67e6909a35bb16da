/*
 * Adds a centered spinner and a full-size retry text as its own children, and every other child
 * counts as content. show walks all the children and keeps visible only those that match the new
 * state.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.laoliudezc.android.R;

/**
 * Shows its content children, a spinner, or a retry text, one state at a time.
 */
public abstract class AbsStatefulLayout extends FrameLayout {
    public enum State {CONTENT, PROGRESS, ERROR}

    private final ProgressBar progressView;
    private final TextView errorView;
    /**
     * Set only by show, and CONTENT from the constructor onward.
     */
    private State state;

    public AbsStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setId(R.id.stateful_retry);
        errorView.setText(R.string.load_retry);
        errorView.setGravity(Gravity.CENTER);
        // Added in the constructor, so children inflated from XML come after them and draw on top.
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hides the spinner and retry text at the start. Children added later keep their own
        // visibility until the next show call.
        showContent();
    }

    public void showLoading() {
        show(State.PROGRESS);
    }

    public void showContent() {
        show(State.CONTENT);
    }

    public void showError() {
        show(State.ERROR);
    }

    public State getState() {
        return state;
    }

    public void setOnRetryListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    private void show(State state) {
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compares by identity. For showError the retry text becomes visible, while the
            // spinner and every content child are set to GONE.
            State shownIn = child == progressView ? State.PROGRESS : child == errorView ? State.ERROR : State.CONTENT;
            child.setVisibility(shownIn == state ? VISIBLE : GONE);
        }
    }
}
