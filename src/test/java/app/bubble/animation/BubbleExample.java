/*
 * Drives one expandable bubble through show and then refreshBubble, advancing the main looper two
 * seconds after each so the animation finishes, and prints each phase callback and the window
 * params. A listener counts animated values and prints the running count at collapse start and
 * move end, so the output shows how many values each animation produced.
 */
package app.bubble.animation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.ysdk.shell.framework.d;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the floating window's part: shows a bubble, then refreshes it with new content. */
@RunWith(RobolectricTestRunner.class)
public class BubbleExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called before any bubble is built, as IconBubbleAnimatorTest does in its setUp.
        d.k().start(activity.getApplicationContext(), activity, "1", false, false);
        TestBubble bubble = new TestBubble.Expandable(activity, 100, 150);
        bubble.edge = 1;
        // The animator gets the bubble's own layout params and changes them in place, which is why
        // print reads bubble.params.
        IconBubbleAnimator animator = new IconBubbleAnimator(bubble.params);
        animator.setListener(new BubbleAnimator.Listener() {
            private int values;

            @Override
            public void onAnimatedValue(int value) {
                values++;
            }

            @Override
            public void onExpandStart() {
                System.out.println("onExpandStart");
            }

            @Override
            public void onCollapseStart() {
                System.out.println("onCollapseStart (" + values + " values so far)");
            }

            @Override
            public void onExpandCollapseEnd() {
                System.out.println("onExpandCollapseEnd");
            }

            @Override
            public void onMoveStart() {
                System.out.println("onMoveStart");
            }

            @Override
            public void onMoveEnd() {
                System.out.println("onMoveEnd (" + values + " values so far)");
            }
        });
        System.out.println("show");
        animator.show(bubble);
        // Idling the main looper for two seconds of virtual time runs the queued animation to its
        // end before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(bubble);
        System.out.println("refreshBubble \"3 new gifts\"");
        animator.refreshBubble(bubble, "3 new gifts");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(bubble);
        // The text shows the refreshed content because the bubble is an expandable one.
        System.out.println("content: " + bubble.text.getText());
    }

    private static void print(TestBubble bubble) {
        System.out.println("window: x=" + bubble.params.x + " y=" + bubble.params.y + " width=" + bubble.params.width
                + " height=" + bubble.params.height);
    }
}
