/*
 * Gives the animator the views it resizes, where the bubble sits and where it should go, and two
 * hooks it calls around a move.
 */
package app.bubble.animation;

import android.view.View;

/**
 * The bubble that the floating window hands the animator.
 */
public interface BubbleItem {

    /** The window's root view, the one added to the WindowManager. */
    View getView();

    View getContentView();

    /** The edge the bubble sits on: 0, 1 or 2. */
    int getEdge();

    int getTargetSize();

    BubbleAnchorPolicy getAnchorPolicy();

    void prepareMove();

    void beginMove();
}
