package app.bubble.animation;

import android.graphics.Point;
import android.view.View;

/**
 * Strategy hooks for a bubble's anchoring. The edge is passed as an int code.
 */
public interface BubbleAnchorPolicy {

    void onLayoutChanged(int edge, BubbleItem item);

    void reset();

    /** Writes into point where the bubble's view should go. */
    void locate(View view, Point point);
}
