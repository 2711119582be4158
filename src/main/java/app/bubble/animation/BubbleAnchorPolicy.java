package app.bubble.animation;

/**
 * Strategy hooks for a bubble's anchoring. The edge is passed as an int code.
 */
public interface BubbleAnchorPolicy {

    void onLayoutChanged(int edge, BubbleItem item);

    void reset();
}
