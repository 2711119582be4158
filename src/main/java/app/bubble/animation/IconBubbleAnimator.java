/*
 * Animates a floating bubble window by rewriting one shared WindowManager.LayoutParams on each
 * frame and pushing it with updateViewLayout. refreshBubble runs a move (the window shrinks to an
 * icon square and slides to a point chosen from the anchor side and the item's edge) and then an
 * expand value animation. show runs an expand value animation and then a collapse that shrinks the
 * window and content views and slides toward targetPoint. The expand animator changes no geometry
 * beyond an optional start snap; it only reports integer values to the listener. The animating
 * flag spans each whole sequence, and refreshBubble refuses to start while it is set.
 */
package app.bubble.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import app.common.layout.BubbleLayoutUtils;
import app.common.log.Logger;
import app.common.display.DimensionUtils;
import app.bubble.animation.expand.ExpandableBubble;

import com.tencent.ysdk.shell.framework.d;

/**
 * 图标气泡的展开、收起与移动动画。
 */
public class IconBubbleAnimator implements BubbleAnimator {

    /**
     * Written with the pre-move window position when a move sequence starts, and read by the
     * collapse step as its destination; it stays (0,0) until a move has started.
     */
    private Point targetPoint = new Point();
    private WindowManager.LayoutParams layoutParams;
    private Listener listener;

    /**
     * Set on start and cleared on end of both AnimatorSets; refreshBubble checks it, show does
     * not.
     */
    private boolean animating = false;

    /**
     * Pixel sizes converted from dp once in the constructor, so they do not follow later density
     * changes.
     */
    private int margin;
    private int iconSize;
    private int expandedWidth;

    /**
     * The content view runs between collapsedContentSize and expandedContentSize, and its parent
     * container runs between parentSize and iconSize.
     */
    private int expandedContentSize;
    private int collapsedContentSize;
    private int parentSize;

    /**
     * The params object is kept by reference and mutated by every animation, so the caller shares
     * its state.
     */
    public IconBubbleAnimator(final WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        margin = DimensionUtils.dp2px(d.k().e(), 7f);
        iconSize = DimensionUtils.dp2px(d.k().e(), 52f);
        expandedWidth = DimensionUtils.dp2px(d.k().e(), 139f);
        expandedContentSize = DimensionUtils.dp2px(d.k().e(), 26f);
        collapsedContentSize = DimensionUtils.dp2px(d.k().e(), 20f);
        parentSize = DimensionUtils.dp2px(d.k().e(), 44f);
    }

    /**
     * Sizes interpolate from the current window size to an iconSize square, and the position from
     * (startX, startY) to movePoint, which is computed once before the animator is built.
     */
    private Animator createMoveAnimator(final BubbleItem item, final int edge, final int startX,
        final int startY, final int startWidth, final int startHeight) {
        final Point movePoint = new Point(startX, startY);
        final int screenWidth = DimensionUtils.getScreenWidth(getActivity());
        adjustPointByPolicy(edge, item, movePoint, startWidth, startHeight, screenWidth);
        final ValueAnimator moveAnimator = ValueAnimator.ofFloat(startWidth, iconSize);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                interpolateSize(item, animation, startWidth, startHeight, iconSize, iconSize, layoutParams);

                // The parent is resized only when it is a View, growing from parentSize to
                // iconSize alongside the content.
                if (item.getContentView().getParent() instanceof View) {
                    interpolateViewSize((View) item.getContentView().getParent(), animation, parentSize, parentSize,
                        iconSize, iconSize);
                }

                interpolateViewSize(item.getContentView(), animation, collapsedContentSize, collapsedContentSize, expandedContentSize,
                    expandedContentSize);

                // x = startX + (movePoint.x - startX) * fraction, so the bubble travels from
                // where it was toward movePoint.
                interpolatePosition(animation, movePoint.x, movePoint.y, edge, startX, startY,
                        layoutParams);
                getWindowManager().updateViewLayout(item.getView(), layoutParams);
            }
        });
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both item hooks run on the first frame's start, in this order, before any layout
                // update.
                item.prepareMove();
                item.beginMove();
            }
        });
        moveAnimator.setDuration(400);
        return moveAnimator;
    }

    /**
     * Anchor sides 1 and 2 pick different placement rules; any other value leaves movePoint at the
     * start position, so the move only resizes.
     */
    private void adjustPointByPolicy(int edge, BubbleItem item, Point movePoint, int startWidth, int startHeight,
        int screenWidth) {
        switch (BubbleLayoutUtils.getAnchorSide(getActivity())) {
            case 1:
                layoutPointAlongEdge(edge, item, movePoint, startWidth, startHeight, screenWidth);
                break;
            case 2:
                adjustPointBySide(edge, item, movePoint, startWidth, startHeight, screenWidth);
                break;
            default:
        }
    }

    /**
     * Linear blend by animated fraction, truncated to int, e.g. start 300, target 104, fraction
     * 0.5 gives 300 + (-196 * 0.5) = 202.
     */
    private void interpolateSize(final BubbleItem item, final ValueAnimator animator, final int startWidth,
        final int startHeight, final int targetWidth, final int targetHeight,
        WindowManager.LayoutParams layoutParams) {
        final float dx = (targetWidth - startWidth) * animator.getAnimatedFraction();
        final float dy = (targetHeight - startHeight) * animator.getAnimatedFraction();

        layoutParams.width = (int) (startWidth + dx);
        layoutParams.height = (int) (startHeight + dy);
    }

    /**
     * Edges other than 0, 1 and 2 return before touching x and y, so the window resizes in place.
     */
    private void interpolatePosition(ValueAnimator animator, int toX, int toY, int edge,
        int fromX, int fromY, WindowManager.LayoutParams layoutParams) {

        // 只处理已知的三种边缘类型
        switch (edge) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                return;
        }
        final float dx = (toX - fromX) * animator.getAnimatedFraction();
        final float dy = (toY - fromY) * animator.getAnimatedFraction();

        layoutParams.x = (int) (fromX + dx);
        layoutParams.y = (int) (fromY + dy);
    }

    /**
     * Same blend as interpolatePosition, but the destination is the shared targetPoint rather than
     * an argument.
     */
    private void interpolateToPoint(ValueAnimator animator, int startX, int startY,
        WindowManager.LayoutParams layoutParams) {
        final float dx = (targetPoint.x - startX) * animator.getAnimatedFraction();
        final float dy = (targetPoint.y - startY) * animator.getAnimatedFraction();

        layoutParams.x = (int) (startX + dx);
        layoutParams.y = (int) (startY + dy);
    }

    /**
     * Writes into the view's existing LayoutParams, so the view must already have them, then calls
     * setLayoutParams so the new size is applied; it logs every frame.
     */
    private void interpolateViewSize(final View view, final ValueAnimator animator, final int startWidth,
        final int startHeight, final int targetWidth, final int targetHeight) {
        final float dx = (targetWidth - startWidth) * animator.getAnimatedFraction();
        final float dy = (targetHeight - startHeight) * animator.getAnimatedFraction();

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (startWidth + dx);
        layoutParams.height = (int) (startHeight + dy);
        Logger.d("ShowIconBubbleAnimatorImpl",
            "width : " + layoutParams.width + " , height : " + layoutParams.height);
        view.setLayoutParams(layoutParams);
    }

    private Activity getActivity() {
        return d.k().b();
    }

    /**
     * At density 2 with screenWidth 1080, margin is 14 and expandedWidth 278; a point at x 900
     * gives 900 + 278 + 14 = 1192 > 1080, so x is clamped to 1080 - 14 - 278 = 788, leaving room
     * for the expanded width.
     */
    private void layoutPointAlongEdge(int edge, BubbleItem item, Point movePoint, int startWidth,
        int startHeight, int screenWidth) {
        switch (edge) {
            case 2:
                if (item.getAnchorPolicy() == null) {
                    return;
                }
                // The policy overwrites movePoint with its anchor location, replacing the start
                // position before the margin offset.
                item.getAnchorPolicy().locate(item.getView(), movePoint);
                movePoint.y += margin;
                if (movePoint.x + expandedWidth + margin > screenWidth) {
                    movePoint.x = screenWidth - margin - expandedWidth;
                } else {
                    // Shifts x by half the width difference so the icon is centred on the old
                    // frame, e.g. startWidth 300 and iconSize 104 add 98.
                    movePoint.x = (int) (movePoint.x + (startWidth / 2f - iconSize / 2f));
                }

                // Returning here skips the vertical centering below, since y was taken from the
                // policy plus margin.
                return;
            case 1:
                if (movePoint.x + expandedWidth + margin > screenWidth) {
                    movePoint.x = screenWidth - margin - expandedWidth;
                }
                break;
            case 0:
                movePoint.x = margin;
                break;
            default:
                return;
        }
        // Centres the icon vertically on the old frame: startHeight 200 and iconSize 104 add 48 to
        // y.
        movePoint.y = (int) (movePoint.y + (startHeight / 2f - iconSize / 2f));
    }

    /**
     * finalX and finalY are read when the animator is built, which in playExpandCollapse is before
     * the expand step runs.
     */
    private Animator createCollapseAnimator(final BubbleItem item) {
        final int finalX = layoutParams.x;
        final int finalY = layoutParams.y;
        final ValueAnimator animator = ValueAnimator.ofInt(iconSize, item.getTargetSize());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                interpolateViewSize(item.getContentView(), animation, expandedContentSize, expandedContentSize, collapsedContentSize,
                    collapsedContentSize);
                if (item.getContentView().getParent() instanceof  View) {
                    interpolateViewSize((View) item.getContentView().getParent(), animation, iconSize, iconSize,
                        parentSize, parentSize);
                }
                interpolateSize(item, animation, iconSize, iconSize, parentSize, parentSize, layoutParams);

                interpolateToPoint(animation, finalX, finalY, layoutParams);
                getWindowManager().updateViewLayout(item.getView(), layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The window is snapped to expandedWidth by iconSize at start; the first update
                // then sets the size interpolated from an iconSize square toward parentSize.
                layoutParams.width = expandedWidth;
                layoutParams.height = iconSize;
                getWindowManager().updateViewLayout(item.getView(), layoutParams);

                if (listener != null) {
                    listener.onCollapseStart();
                }
            }
        });
        animator.setDuration(400);
        return animator;
    }

    /**
     * Only the integer values reach the listener; when isMove is true the window is also snapped
     * to expandedWidth by iconSize at start.
     */
    private ValueAnimator createExpandAnimator(final BubbleItem item, final int min,
        final int max, final boolean isMove) {
        ValueAnimator expandAnimator = ValueAnimator.ofInt(min, max);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();

                if (listener != null) {
                    // The cast holds because the animator was built with ofInt.
                    listener.onAnimatedValue((Integer) value);
                }
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onExpandStart();
                }

                if (isMove) {
                    layoutParams.width = expandedWidth;
                    layoutParams.height = iconSize;
                    getWindowManager().updateViewLayout(item.getView(), layoutParams);
                }
            }
        });
        expandAnimator.setDuration(500);
        return expandAnimator;
    }

    /**
     * Expand counts down from expandedWidth to iconSize over 500 ms, then collapse runs for 400
     * ms, about 900 ms in all.
     */
    private void playExpandCollapse(final BubbleItem item) {
        ValueAnimator expand = createExpandAnimator(item, expandedWidth, iconSize, false);
        Animator collapse = createCollapseAnimator(item);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playSequentially(expand, collapse);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener != null) {
                    listener.onExpandCollapseEnd();
                }
            }
        });
        animatorSet.start();
    }

    private WindowManager getWindowManager() {
        return getActivity().getWindowManager();
    }

    /**
     * Edge 1 pins x to the far side of the screen minus the expanded width, and edge 2 pins y to
     * margin; edge 0 without a policy returns early, leaving movePoint at the start position.
     */
    private void adjustPointBySide(int edge, BubbleItem item, Point movePoint, int startWidth,
        int startHeight, int screenWidth) {
        switch (edge) {
            case 0:
                if (item.getAnchorPolicy() == null) {
                    return;
                }

                item.getAnchorPolicy().locate(item.getView(), movePoint);
                // Negative anchor x is clamped to zero before the margin is added, keeping the
                // bubble on screen.
                if (movePoint.x < 0) {
                    movePoint.x = 0;
                }
                movePoint.x += margin;
                movePoint.y = (int) (movePoint.y + (startHeight / 2f - iconSize / 2f));
                break;
            case 1:
                movePoint.x = screenWidth - margin - expandedWidth;
                movePoint.y = (int) (movePoint.y + (startHeight / 2f - iconSize / 2f));
                break;
            case 2:
                if (movePoint.x + expandedWidth + margin > screenWidth) {
                    movePoint.x = screenWidth - margin - expandedWidth;
                } else {
                    movePoint.x = (int) (movePoint.x + (startWidth / 2f - iconSize / 2f));
                }
                movePoint.y = margin;
                break;
            default:
                break;
        }
    }

    /**
     * Start position and size are read now from layoutParams, so a later collapse can slide back
     * to where the window stood before this move.
     */
    private void playMoveAnimation(final BubbleItem item) {
        final int edge = item.getEdge();
        final int finalX = layoutParams.x;
        final int finalY = layoutParams.y;
        Animator moveAnimator = createMoveAnimator(item, edge, finalX, finalY, layoutParams.width, layoutParams.height);
        ValueAnimator expandAnimator = createExpandAnimator(item, iconSize, expandedWidth, true);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Recording the pre-move point here gives interpolateToPoint its destination for
                // the next collapse.
                targetPoint.x = finalX;
                targetPoint.y = finalY;
                animating = true;

                if (listener != null) {
                    listener.onMoveStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener != null) {
                    listener.onMoveEnd();
                }
            }
        });
        animatorSet.playSequentially(moveAnimator, expandAnimator);
        animatorSet.start();
    }

    @Override
    public void show(BubbleItem item) {
        playExpandCollapse(item);
    }

    @Override
    public void refreshBubble(BubbleItem item, String content) {
        // Skips when a sequence is running or the item's view is missing, not VISIBLE or detached,
        // because updateViewLayout needs an attached view.
        if (animating || item == null || item.getView() == null || item.getView().getVisibility() != View.VISIBLE
            || item.getView().getParent() == null) {
            return;
        }

        // Content is set before the move so the expand step shows the new text.
        if (item instanceof ExpandableBubble) {
            ((ExpandableBubble)item).setContent(content);
        }
        playMoveAnimation(item);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Sets the parent to a parentSize square and the content to a collapsedContentSize square, the
     * sizes a collapse ends at.
     */
    @Override
    public void resetLayoutSize(BubbleItem item) {
        ViewParent parent = item.getContentView().getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup.LayoutParams layoutParams = ((ViewGroup) parent).getLayoutParams();
            layoutParams.width = layoutParams.height = parentSize;
        }
        ViewGroup.LayoutParams layoutParams = item.getContentView().getLayoutParams();
        layoutParams.width = layoutParams.height = collapsedContentSize;
    }

}
