/*
 * Tracks one touch gesture over a card stack. ACTION_DOWN asks the CardStackCallback which card is
 * under the finger, ACTION_MOVE becomes a drag once the horizontal distance passes the paging
 * touch slop, and UP or CANCEL ends it. It also maps a card's translation to an alpha and builds
 * translation animators along the configured axis; the alpha and fade listeners read these back on
 * every frame.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.MelvaLor.mini.base.system.display.ScreenUtil;

/**
 * SwipeDismissHelper 类负责处理多窗口卡片的侧滑手势。
 * 该类包含了侧滑触摸事件的判断、根据平移量计算卡片透明度以及生成平移动画。
 */
public final class SwipeDismissHelper {
    /**
     * 卡片位置命中测试回调，用来判断相应的event位置是否能感知到
     */
    CardStackCallback hitTester;

    /**
     * 滑动开始的x坐标
     */
    float downX;

    /**
     * 按下时是否命中了卡片
     */
    boolean intercepting;
    /**
     * 滑动过程中，当前是否属于拖拽中
     */
    boolean dragging = false;

    /**
     * 记录滑动速度
     */
    VelocityTracker velocityTracker;

    /**
     * 判定侧滑触摸事件的临界距离
     */
    private float touchSlop;

    /**
     * touch事件所属的卡片控件
     */
    View targetView;

    /**
     * 卡片侧滑时的最小透明度
     */
    private float minAlpha = 0.5f;

    int animDurationMs = 150;

    int snapDurationMs = 75;

    /**
     * 屏幕宽度
     */
    float screenWidth;
    final float density;
    private final int maxOffset = 250;
    LinearInterpolator interpolator = new LinearInterpolator();
    private CardLayoutBase hostView = null;
    /**
     * 侧滑支持方向，如果为0表示水平，否则表示竖直
     */
    int orientation = 0;

    public SwipeDismissHelper(Context context, CardStackCallback hitTester, CardLayoutBase hostView) {
        // The tracker is obtained once, here, and cleared on every ACTION_DOWN.
        velocityTracker = VelocityTracker.obtain();
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging slop sets the distance a horizontal move must exceed to start a drag.
        touchSlop = configuration.getScaledPagingTouchSlop();
        this.hitTester = hitTester;
        screenWidth = ScreenUtil.getScreenWidth();
        density = context.getResources().getDisplayMetrics().density;
        this.hostView = hostView;
    }

    /**
     * 处理侧滑手势事件的主要方法。
     * 该方法会监听 {@link MotionEvent} 的 DOWN、UP、CANCEL 和 MOVE 事件，滑动距离超过临界值后开始拖拽卡片。
     *
     * @param event 触摸事件
     * @return 当前是否处于拖拽中
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        float x;
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts without a drag. A DOWN that misses every card leaves
                // targetView null, so the following MOVE events are ignored.
                dragging = false;
                // 区域检测
                targetView = hitTester.findCardAt(event);
                // 记录是否命中了卡片
                velocityTracker.clear();
                if (targetView != null) {
                    velocityTracker.addMovement(event);
                    downX = event.getX();
                    intercepting = true;
                } else {
                    intercepting = false;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                targetView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (targetView != null) {
                    velocityTracker.addMovement(event);
                    x = event.getX();
                    float deltaX = x - downX;

                    // Only horizontal distance counts; vertical movement never starts a drag.
                    if (Math.abs(deltaX) > touchSlop) {
                        // The card is passed to disableCard before the drag begins.
                        hitTester.disableCard(targetView);
                        dragging = true;

                        // Rebases downX so that x - downX equals the card's current translationX;
                        // for example, translationX 0 and x 300 make downX 300. This runs on every
                        // MOVE beyond the slop, not only the first.
                        downX = x - targetView.getTranslationX();
                        hostView.invalidate();
                    }
                }
                break;

            default:
                break;
        }
        // True while a drag is in progress, so the caller can decide whether to consume the event.
        return dragging;
    }

    /**
     * 获取指定视图所在设备屏幕的宽度。
     *
     * @param view 用于获取屏幕宽度的视图对象
     * @return 设备屏幕的宽度（单位：像素）
     */
    static float getScreenWidth(View view) {
        return view.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 根据卡片的 X 偏移计算其透明度，结果不低于最小透明度。
     *
     * @param view 需要计算透明度的卡片视图
     * @return 卡片的透明度值
     */
    final float getAlphaForView(View view) {
        // Uses the view's display width rather than screenWidth. With width 1000, translationX 475
        // gives 1 - (475 - 150) / 650 = 0.5, and -475 gives (-475 + 150) / 650 + 1 = 0.5. A
        // translationX of 0 gives a value above 1, clamped to 1. Results below 0.5 are raised to
        // minAlpha.
        float width = getScreenWidth(view);
        float fixedOffset = 0.15F * width;
        float maxAlphaOffset = width * 0.85F;
        float range = 0.65F * width;
        float alpha = 1.0F;
        float translationX = view.getTranslationX();
        if (translationX >= fixedOffset) {
            alpha = 1.0F - (translationX - fixedOffset) / range;
        } else if (translationX < maxAlphaOffset) {
            alpha = (translationX + fixedOffset) / range + 1.0F;
        }

        alpha = Math.max(Math.min(alpha, 1.0F), 0.0F);
        if (alpha < minAlpha) {
            alpha = minAlpha;
        }
        return alpha;
    }

    final float getOffset(View view) {
        // Reads the offset along the swipe axis, where orientation 0 means horizontal.
        return orientation == 0 ? view.getTranslationX() : view.getTranslationY();
    }

    /**
     * 根据视图位置生成一个表示平移变化的ObjectAnimator对象。
     *
     * @param view 被平移的目标视图对象
     * @param position 平移的目标位置
     * @return 执行平移动画的ObjectAnimator对象
     */
    final ObjectAnimator createTranslateAnimator(View view, float position) {
        // With one target value, the animation runs from the view's current translation to
        // position, along the same axis that getOffset reads.
        return ObjectAnimator.ofFloat(view, orientation == 0 ? View.TRANSLATION_X : View.TRANSLATION_Y, new float[]{position});
    }
}
