/*
 * Horizontal pager that lays its children side by side, each one screen wide, and shows one at a
 * time by scrolling. Touch handling drags the content with the finger, then on release either
 * flings to a neighbouring screen or snaps to the nearest one. Both paths go through snapToScreen,
 * which starts a Scroller animation that computeScroll drives frame by frame. currentScreen is the
 * shared position: onMeasure reads it to restore the offset, and an optional listener is told when
 * it changes.
 */
package com.android.studyenglish_daxue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

    /**
     * 当前屏幕的索引，默认索引值为0
     */
    public int currentScreen;
    /**
     * 是否向前移动了屏幕
     */
    public boolean scrollForward;

    /**
     * Screen shown first; the constructor copies it into currentScreen.
     */
    private int startPage = 0;
    /**
     * 0 while idle; 1 once a horizontal drag is under way or a touch lands during an animation. A
     * non-zero value makes onInterceptTouchEvent take the gesture from the children.
     */
    private int touchState = 0;
    /**
     * Minimum horizontal finger travel, in pixels, before a move counts as a drag rather than a
     * tap.
     */
    private int touchSlop;

    private float lastTouchX;
    private float lastTouchY;

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private OnViewIndexListener screenListener;

    /**
     * 滑动到离当前位置最近的屏幕
     */
    public void snapToDestination() {
        final int screenWidth = getWidth();
        // Rounds the scroll offset to the nearest screen: with width 480, scrollX 700 gives
        // (700+240)/480 = 1, while scrollX 730 gives 2.
        final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        final int lastScreen = currentScreen;
        snapToScreen(destScreen);
        if (screenListener != null && currentScreen != lastScreen) {
            screenListener.onViewIndexSelected(this, currentScreen);
        }
    }

    /**
     * 设置页面索引
     */
    public void snapToScreen(int whichScreen) {

        // whichScreen是否超过限定的值
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // 先判断是否需要移动
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = whichScreen * getWidth() - getScrollX();// 移动距离

            // Duration is two milliseconds per pixel, so a full 480-pixel page takes 960 ms.
            // currentScreen changes at once, before the animation ends, and invalidate leads to
            // computeScroll.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);// 慢慢移动到指定位置
            currentScreen = whichScreen;

            invalidate();
        }
    }

    public void setOnScreenChangeListener(
            OnViewIndexListener onScreenChangeListener) {
        screenListener = onScreenChangeListener;
    }

    @Override
    public void computeScroll() {
        // While the scroller is still moving, this jumps to its current position and requests
        // another frame; once the scroller finishes, the frames stop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // A touch during a running animation is intercepted straight away so the finger
                // can stop the scroll.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(lastTouchX - x);
                if (xDiff > touchSlop)
                    touchState = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent instead of to the child.
        return touchState != 0;
    }

    public ScrollLayout(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);// 直接让它调用有3个参数的构造函数
    }

    public ScrollLayout(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);

        scroller = new Scroller(context);
        currentScreen = startPage;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();/* 获得能够进行滑动的最小距离 */
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int xpos = 0;
        final int childCount = getChildCount();// 获得子视图个数
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);// 获得第i个子视图
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                // Each visible child starts where the previous one ended; GONE children take no
                // space.
                childView.layout(xpos, 0, xpos + childWidth,
                        childView.getMeasuredHeight());
                xpos += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);// 获得屏幕宽度
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);// 屏幕的测试模式
        // Both dimensions must be EXACTLY, otherwise measuring throws. Each child is measured with
        // the parent's own specs so that it fills one screen.
        if (widthMode != MeasureSpec.EXACTLY) {// 模式不正确时
            throw new IllegalStateException(
                    "ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {// 模式不正确时
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }
        final int cntCh = getChildCount(); // 获取子视图数量
        for (int i = 0; i < cntCh; i++) { // 给每个子界面设置大小
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // 根据当前屏数设置位置
        scrollTo(currentScreen * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //暂停，放弃动画
                if (!scroller.isFinished()){
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolls by the finger's movement since the last event, so dragging left (x
                // decreasing) moves the content forward.
                int deltaX = (int) (lastTouchX - x);
                lastTouchX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int vX = (int) velocityTracker.getXVelocity();
                // Velocity is in pixels per second. A swipe right faster than 600 goes back one
                // screen and a swipe left faster than 600 goes forward, as long as that neighbour
                // exists; the listener hears the target index before the animation starts. Slower
                // releases snap to the nearest screen.
                if (vX > 600 && currentScreen > 0) {
                    // Fling enough to move left
                    if(screenListener != null) {
                        screenListener.onViewIndexSelected(this, currentScreen - 1);
                    }
                    scrollForward = false;
                    snapToScreen(currentScreen - 1);
                } else if (vX < -600 && currentScreen < getChildCount() - 1) {
                    if(screenListener != null) {
                        screenListener.onViewIndexSelected(this, currentScreen + 1);
                    }
                    scrollForward = true;
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToDestination();
                }

                // The tracker is recycled at the end of each gesture, and a new one is obtained on
                // the next event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }

        return true;
    }
}
