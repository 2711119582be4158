/*
 * Builds a real bubble window at construction: the root goes straight into the activity's
 * WindowManager with the given x and y in a 300 by 200 window, holding a 44-pixel icon frame
 * around a 20-pixel text view. The BubbleItem methods hand back these views and fixed values.
 * Fields stay open to the test after construction: the anchor point and withPolicy are read each
 * time they are used, so a test can change them between calls.
 */
package app.bubble.animation;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bubble.animation.expand.ExpandableBubble;

/**
 * The host's part for tests and the example: a bubble window (root, icon frame, text) added to the
 * activity's WindowManager, with an anchor policy that places it at a fixed point.
 */
class TestBubble implements BubbleItem {
    final FrameLayout root;
    final FrameLayout frame;
    final TextView text;
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /**
     * Read again on every locate call rather than copied into the policy, so a point set after
     * getAnchorPolicy is still the one returned.
     */
    final Point anchor = new Point();
    /**
     * Returned as-is by getEdge and left at 0 until a test assigns it.
     */
    int edge;
    /**
     * Clearing it makes getAnchorPolicy return null, so a test can drive the path where the item
     * has no policy.
     */
    boolean withPolicy = true;

    TestBubble(Activity activity, int x, int y) {
        root = new FrameLayout(activity);
        frame = new FrameLayout(activity);
        text = new TextView(activity);
        frame.addView(text, new FrameLayout.LayoutParams(20, 20));
        // The icon frame is 44 by 44, the same value getTargetSize returns, so the frame starts
        // out at its target size.
        root.addView(frame, new FrameLayout.LayoutParams(44, 44));
        params.width = 300;
        params.height = 200;
        params.x = x;
        params.y = y;
        activity.getWindowManager().addView(root, params);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public View getContentView() {
        return text;
    }

    @Override
    public int getEdge() {
        return edge;
    }

    @Override
    public int getTargetSize() {
        return 44;
    }

    @Override
    public BubbleAnchorPolicy getAnchorPolicy() {
        // A new policy is made on each call; only locate does anything, copying the current anchor
        // into the caller's point.
        return !withPolicy ? null : new BubbleAnchorPolicy() {
            @Override
            public void onLayoutChanged(int edge, BubbleItem item) {
            }

            @Override
            public void reset() {
            }

            @Override
            public void locate(View view, Point point) {
                point.set(anchor.x, anchor.y);
            }
        };
    }

    @Override
    public void prepareMove() {
    }

    @Override
    public void beginMove() {
    }

    static class Expandable extends TestBubble implements ExpandableBubble {

        Expandable(Activity activity, int x, int y) {
            super(activity, x, y);
        }

        @Override
        public void setContent(String content) {
            text.setText(content);
        }
    }
}
