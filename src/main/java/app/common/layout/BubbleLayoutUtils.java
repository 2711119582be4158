/*
 * Reads the anchor side from the current configuration on each call, so it follows rotation.
 */
package app.common.layout;

import android.app.Activity;

public class BubbleLayoutUtils {

    /** The side the bubble anchors to: the activity's orientation, 1 portrait, 2 landscape. */
    public static int getAnchorSide(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
