/*
 * Checks IconBubbleAnimator through test bubbles: each test builds an animator over a bubble's
 * layout params, records every listener call and animated value, advances the main looper, then
 * asserts the call order, the values and the final window size and position. A move-and-expand
 * ends at 139 by 52, and a collapse ends at 44 square.
 */
package app.bubble.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.ysdk.shell.framework.d;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class IconBubbleAnimatorTest {

    private Activity activity;
    /**
     * JUnit makes a fresh instance for each test, so both lists start empty; within a test they
     * gather calls from every animator that animatorFor builds.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        d.k().start(activity.getApplicationContext(), activity, "1", false, false);
    }

    private IconBubbleAnimator animatorFor(TestBubble bubble) {
        IconBubbleAnimator animator = new IconBubbleAnimator(bubble.params);
        animator.setListener(new BubbleAnimator.Listener() {
            @Override
            public void onAnimatedValue(int value) {
                values.add(value);
            }

            @Override
            public void onExpandStart() {
                calls.add("expandStart");
            }

            @Override
            public void onCollapseStart() {
                calls.add("collapseStart");
            }

            @Override
            public void onExpandCollapseEnd() {
                calls.add("expandCollapseEnd");
            }

            @Override
            public void onMoveStart() {
                calls.add("moveStart");
            }

            @Override
            public void onMoveEnd() {
                calls.add("moveEnd");
            }
        });
        return animator;
    }

    private static void runAnimations() {
        // Two seconds of virtual time lets the move, expand and collapse animations reach their
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Moves a new 300x200 bubble at (x, y) on edge with its anchor at anchor, and returns where it ends. */
    private String refreshed(int x, int y, int edge, int anchorX, int anchorY, boolean withPolicy) {
        TestBubble bubble = new TestBubble(activity, x, y);
        bubble.edge = edge;
        bubble.anchor.set(anchorX, anchorY);
        bubble.withPolicy = withPolicy;
        // Cleared on each call, so the assertion sees only this refresh's callbacks.
        calls.clear();
        animatorFor(bubble).refreshBubble(bubble, "new");
        runAnimations();
        // A refresh reports no collapse: the expand starts before the move ends, and the bubble
        // finishes expanded.
        assertEquals(List.of("moveStart", "expandStart", "moveEnd"), calls);
        assertEquals(139, bubble.params.width);
        assertEquals(52, bubble.params.height);
        return bubble.params.x + "," + bubble.params.y;
    }

    @Test
    public void showExpandsThenCollapsesBackToWherePreviousMoveStarted() {
        TestBubble bubble = new TestBubble(activity, 100, 150);
        IconBubbleAnimator animator = animatorFor(bubble);
        // The refresh records where a move started, the point that show later collapses back to.
        animator.refreshBubble(bubble, "moved");
        runAnimations();
        calls.clear();
        values.clear();

        animator.show(bubble);
        // show only starts the animation: isAnimating is true before the looper runs and false
        // after it.
        assertTrue(animator.isAnimating());
        runAnimations();
        assertFalse(animator.isAnimating());
        assertEquals(List.of("expandStart", "collapseStart", "expandCollapseEnd"), calls);
        // Values fall from the expanded width of 139 to the icon's 52 and never rise.
        assertEquals(139, (int) values.get(0));
        assertEquals(52, (int) values.get(values.size() - 1));
        for (int i = 1; i < values.size(); i++) {
            assertTrue(values.get(i) <= values.get(i - 1));
        }
        // Once collapsed, the window is 44 square and back at 100,150, where the earlier refresh
        // started.
        assertEquals(44, bubble.params.width);
        assertEquals(44, bubble.params.height);
        assertEquals(100, bubble.params.x);
        assertEquals(150, bubble.params.y);
    }

    @Test
    public void refreshInPortraitMovesAlongTheEdge() {
        // Screen 320 px at density 1: margin 7, icon 52, expanded 139; y centres on the old 200 px height.
        assertEquals("7,224", refreshed(100, 150, 0, 0, 0, true));
        // Edge 1 keeps x unless the bubble would pass the right margin: 250 becomes 320 − 7 − 139
        // = 174 and 100 stays; y is 150 + (200 − 52) / 2 = 224.
        assertEquals("174,224", refreshed(250, 150, 1, 0, 0, true));
        assertEquals("100,224", refreshed(100, 150, 1, 0, 0, true));
        // Edge 2 follows the anchor policy: anchor (30, 60) lands at 154,67, anchor x 200 is held
        // at the 174 limit, and without a policy the bubble does not move.
        assertEquals("154,67", refreshed(100, 150, 2, 30, 60, true));
        assertEquals("174,67", refreshed(100, 150, 2, 200, 60, true));
        assertEquals("100,150", refreshed(100, 150, 2, 30, 60, false));
    }

    @Test
    @Config(qualifiers = "land")
    public void refreshInLandscapeMovesBySide() {
        // The landscape right limit: the screen width less the 7 px margin and the 139 px expanded
        // width.
        int right = activity.getResources().getDisplayMetrics().widthPixels - 7 - 139;
        // Edge 0 uses the anchor: x −5 gives the 7 px margin and x 30 gives 37, both at y 114;
        // without a policy nothing moves.
        assertEquals("7,114", refreshed(100, 150, 0, -5, 40, true));
        assertEquals("37,114", refreshed(100, 150, 0, 30, 40, true));
        assertEquals("100,150", refreshed(100, 150, 0, 30, 40, false));
        // Edge 1 goes to the right limit at y 224; edge 2 goes to 224,7, and an x just past the
        // limit is pulled back to it.
        assertEquals(right + ",224", refreshed(100, 150, 1, 0, 0, true));
        assertEquals("224,7", refreshed(100, 150, 2, 0, 0, true));
        assertEquals(right + ",7", refreshed(right + 1, 150, 2, 0, 0, true));
    }

    @Test
    public void refreshSetsContentOnlyOnExpandableBubbles() {
        TestBubble plain = new TestBubble(activity, 0, 0);
        animatorFor(plain).refreshBubble(plain, "new");
        TestBubble expandable = new TestBubble.Expandable(activity, 0, 0);
        animatorFor(expandable).refreshBubble(expandable, "new");
        runAnimations();
        // Only the expandable bubble takes the content, though the plain one still moves and
        // expands.
        assertEquals("", plain.text.getText().toString());
        assertEquals("new", expandable.text.getText().toString());
        // Both animators run in the same looper pass, so their callbacks interleave in the shared
        // list.
        assertEquals(List.of("moveStart", "moveStart", "expandStart", "expandStart", "moveEnd", "moveEnd"), calls);
    }

    @Test
    public void refreshIsIgnoredWhileAnimatingOrWithoutAVisibleAttachedBubble() {
        TestBubble.Expandable busy = new TestBubble.Expandable(activity, 0, 0);
        IconBubbleAnimator animator = animatorFor(busy);
        animator.show(busy);
        // Ignored while show's animation is still running, as is the null item on the next line.
        animator.refreshBubble(busy, "busy");
        animator.refreshBubble(null, "none");
        TestBubble.Expandable hidden = new TestBubble.Expandable(activity, 0, 0);
        hidden.root.setVisibility(View.INVISIBLE);
        // An invisible root view also blocks the refresh.
        animatorFor(hidden).refreshBubble(hidden, "hidden");
        TestBubble.Expandable detached = new TestBubble.Expandable(activity, 0, 0);
        // A root removed from the window manager counts as detached.
        activity.getWindowManager().removeViewImmediate(detached.root);
        animatorFor(detached).refreshBubble(detached, "detached");
        runAnimations();
        // None of the cases began a move, and no bubble got its text.
        assertFalse(calls.contains("moveStart"));
        assertEquals("", busy.text.getText().toString() + hidden.text.getText() + detached.text.getText());
    }

    @Test
    public void resetLayoutSizeRestoresCollapsedSizes() {
        TestBubble bubble = new TestBubble(activity, 0, 0);
        IconBubbleAnimator animator = animatorFor(bubble);
        animator.refreshBubble(bubble, "moved");
        runAnimations();
        assertEquals(52, bubble.frame.getLayoutParams().width);
        animator.resetLayoutSize(bubble);
        // resetLayoutSize applies at once, without idling the looper: the frame returns to 44
        // square and the text to 20 square.
        assertEquals(44, bubble.frame.getLayoutParams().width);
        assertEquals(44, bubble.frame.getLayoutParams().height);
        assertEquals(20, bubble.text.getLayoutParams().width);
        assertEquals(20, bubble.text.getLayoutParams().height);
    }
}
