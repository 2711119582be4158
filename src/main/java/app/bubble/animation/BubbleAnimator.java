/*
 * Declares the contract between the floating window and its bubble animation: show runs an expand
 * then a collapse, refreshBubble runs a move then an expand, and Listener hears each phase and
 * every animated value.
 */
package app.bubble.animation;

/**
 * Animates a floating icon's bubble: expand and collapse on show, move and expand on refresh.
 */
public interface BubbleAnimator {

    void show(BubbleItem item);

    void refreshBubble(BubbleItem item, String content);

    void setListener(Listener listener);

    boolean isAnimating();

    void resetLayoutSize(BubbleItem item);

    interface Listener {

        void onAnimatedValue(int value);

        void onExpandStart();

        void onCollapseStart();

        void onExpandCollapseEnd();

        void onMoveStart();

        void onMoveEnd();
    }
}
