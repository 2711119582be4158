/*
 * Extends a bubble with text that can be set before it expands.
 */
package app.bubble.animation.expand;

import app.bubble.animation.BubbleItem;

/**
 * A bubble that shows text when it expands.
 */
public interface ExpandableBubble extends BubbleItem {

    void setContent(String content);
}
