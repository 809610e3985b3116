/*
 * Overlay panel that slides its one content view up from below and back down. It works either
 * inside its current parent or, after setPreCreate(false), inside its own container that is added
 * as a separate window through InfoFlowController. show and hide keep four flags in step: shown,
 * hiding, addingToWindow and removed. A hide, animated or not, ends by making the layer GONE and
 * notifying the HideListener. The layer also re-measures its content on each LAYOUT_CHANGED
 * message.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;

public class PopupLayer extends RelativeLayout implements Animation.AnimationListener, MessageCallback {
    private final static Interpolator slideInterpolator = new ExpoEaseOutInterpolator();
    private final static int debugMaskColor = Color.argb(64, 255, 0, 0);

    private static StatCounter windowManager = null;

    /**
     * Created anew by each setPreCreate(false) call; in that mode show puts this layer into it and
     * adds it as an overlay window.
     */
    public PreCreateContainer container;
    protected HideListener listener;
    private View content;
    /**
     * True by default, which keeps the layer in whatever parent it has; false switches to the
     * separate-window path.
     */
    private boolean preCreate = true;
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    /**
     * Wrap-content with gravity 51 (TOP | LEFT); measureContent rewrites its size, and show reuses
     * it when adding the layer to the container.
     */
    public FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-2,
            -2, 51);
    protected Animation showAnim;
    protected Animation hideAnim;
    boolean shown;
    private boolean hiding;
    /**
     * Set by removeFromWindow and cleared when the layer is detached; show ignores calls in
     * between.
     */
    private boolean removed;
    /**
     * True from the overlay add request until onAttachedToWindow; both show and hide ignore calls
     * during that span.
     */
    private boolean addingToWindow;
    /**
     * Delay in ms for the delayed animation task that is used when window animations are on.
     */
    private int animDuration;

    // Lets the delayed animation task finish the show/hide transition.
    static void onDelayedAnimEnd(PopupLayer layer, boolean flag) {
        layer.finishHide(flag, true);
    }

    public PopupLayer(Context context) {
        super(context);
        shown = false;
        hiding = false;
        removed = false;
        addingToWindow = false;
        animDuration = 300;
        MessageCenter.getInstance().register(this, EventIds.LAYOUT_CHANGED);
        getParent();
        windowParams.width = -1;
        windowParams.height = -1;
        // -3 is PixelFormat.TRANSLUCENT, and type 2 is TYPE_APPLICATION.
        windowParams.format = -3;
        SystemInfo.getInstance();
        windowParams.type = 2;
        // These lines set FLAG_ALT_FOCUSABLE_IM, clear FLAG_KEEP_SCREEN_ON (0x80) and set
        // FLAG_NOT_TOUCH_MODAL, so touches outside the window go to the windows behind it.
        windowParams.flags = windowParams.flags | 0x20000;
        windowParams.flags = windowParams.flags & -129;
        windowParams.flags = windowParams.flags | 0x20;
        setVisibility(4);
        AnimationSet animationset = new AnimationSet(false);
        // Self-relative Y goes from 1.0 to 0: the content starts one full height below its place
        // and slides up over 400 ms, and fillAfter holds the end position.
        Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        animation.setDuration(400L);
        animation.setInterpolator(slideInterpolator);
        animationset.addAnimation(animation);
        animationset.setFillAfter(true);
        animationset.setAnimationListener(this);
        showAnim = animationset;
        AnimationSet animationset1 = new AnimationSet(false);
        // The reverse slide, down by one content height over 250 ms.
        Animation animation1 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        animation1.setDuration(250L);
        animation1.setInterpolator(new DecelerateInterpolator());
        animationset1.addAnimation(animation1);
        animationset1.setFillAfter(true);
        animationset1.setAnimationListener(this);
        hideAnim = animationset1;
    }

    public static void setWindowManager(StatCounter windowmanager) {
        windowManager = windowmanager;
    }

    public void setPreCreate(boolean flag) {
        preCreate = flag;
        // Leaving precreate mode detaches the layer from its current parent, so the next show
        // places it in the new container.
        if (!preCreate) {
            container = new PreCreateContainer(getContext());
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
        }
        if (container != null) {
            container.setForPreCreate(flag);
        }
    }

    protected void setWindowType(int i) {
        // Has an effect only after setPreCreate(false).
        if (!preCreate) {
            windowParams.type = i;
        }
    }

    public void setContent(View view) {
        // Null is ignored. The new view is first detached from any parent, and the old content is
        // removed without a layout request. show, hide and measureContent all read content, so a
        // view must be set before any of them.
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (content != null) {
                if (content.getParent() != null) {
                    removeViewInLayout(content);
                }
            }
            content = view;
            addView(content);
        }
    }

    public void setListener(HideListener hidelistener) {
        listener = hidelistener;
    }

    public void setShowAnim(Animation animation) {
        // Detaching the old listener stops its end from reaching onAnimationEnd once it is
        // replaced.
        if (showAnim != null) {
            showAnim.setAnimationListener(null);
        }
        showAnim = animation;
        showAnim.setFillAfter(true);
        showAnim.setAnimationListener(this);
    }

    public void setHideAnim(Animation animation) {
        if (hideAnim != null) {
            hideAnim.setAnimationListener(null);
        }
        hideAnim = animation;
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(this);
    }

    public final void measureContent() {
        // Measures at most screen size, then sizes the layer to full screen width by content
        // height; on a 1080 px wide screen, content measuring 600 tall gives 1080 × 600.
        content.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), 0x80000000),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), 0x80000000));
        int i = ScreenUtil.getScreenWidth();
        int j = content.getMeasuredHeight();
        contentParams.width = i;
        contentParams.height = j;
        setLayoutParams(contentParams);
    }

    public final void show(boolean flag) {
        if (!removed && !addingToWindow) {
            // When the "AnimationIsOpen" setting is off, window and view animations are both
            // turned off for this call.
            if (!AppConfig.getBoolean("AnimationIsOpen", false)) {
                windowParams.windowAnimations = 0;
                flag = false;
            }
            if (content.getAnimation() != null) {
                // A running animation is settled as a finished hide, so the listener hears
                // onHidden before the layer is shown again; the window is not removed here.
                finishHide(false, false);
            }
            if (!preCreate) {
                if (getParent() != null && getParent() != container) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                if (getParent() == null) {
                    container.addView(this, contentParams);
                }
                // addingToWindow blocks further show and hide calls until the container is
                // attached.
                if (container.getParent() == null) {
                    addingToWindow = true;
                    InfoFlowController.addOverlayView(getContext(), container, windowParams);
                }
            }
            shown = true;
            setVisibility(0);
            if (flag) {
                setEanbleCache(true);
                // Outside precreate mode with window animations set, the show is delayed;
                // otherwise the content slide starts at once.
                if (!preCreate && (windowParams.windowAnimations > 0)) {
                    postDelayedAnim(true);
                } else {
                    content.startAnimation(showAnim);
                }
            }
        }
    }

    public final void hide(boolean flag) {
        if (!addingToWindow) {
            // A second hide while the hide animation is still running is ignored.
            if (hiding && content.getAnimation() != null) {
                return;
            }
            hiding = false;
            if (!AppConfig.getBoolean("AnimationIsOpen", false)) {
                windowParams.windowAnimations = 0;
                flag = false;
            }
            if (content.getAnimation() != null) {
                // finishHide with true as its first argument does nothing, so an interrupted show
                // animation is simply replaced by this hide.
                finishHide(true, false);
            }
            shown = false;
            hiding = true;
            if (flag) {
                setEanbleCache(true);
                if (preCreate) {
                    content.startAnimation(hideAnim);
                } else {
                    if ((windowParams.windowAnimations > 0)) {
                        // The container leaves the window right away and the delayed task runs
                        // afterwards.
                        if (container != null && container.getParent() != null) {
                            removeFromWindow();
                        }
                        postDelayedAnim(false);
                    } else {
                        content.startAnimation(hideAnim);
                    }
                }
            } else {
                // Without animation, the hide completes here: the layer becomes GONE, the window
                // is removed if attached, and the listener is notified.
                setVisibility(8);
                if (!preCreate && container.getParent() != null) {
                    removeFromWindow();
                }
                hiding = false;
                if (listener != null) {
                    listener.onHidden(this);
                }
            }
        }
    }

    private void postDelayedAnim(boolean flag) {
        postDelayed(new DelayedShowTask(this, flag), animDuration);
    }

    /**
     * Acts only when the first argument is false, which marks a completed hide; the second allows
     * removing the container from the window.
     */
    private void finishHide(boolean flag, boolean flag1) {
        if (!flag) {
            if (!preCreate) {
                if (container.getParent() != null && flag1) {
                    removeFromWindow();
                }
            }
            setVisibility(View.GONE);
            if (listener != null)
                listener.onHidden(this);
            hiding = false;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setEanbleCache(false);
        if (animation == hideAnim) {
            // Only the end of the hide animation finishes a hide; the end of showAnim reaches
            // finishHide with true, which does nothing.
            finishHide(false, true);
        } else if (animation == showAnim) {
            finishHide(true, true);
        }
        // Clearing the animation matters because show and hide treat a non-null content animation
        // as one in progress.
        content.setAnimation(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onMessage(int id, Message message) {
        if (id == EventIds.LAYOUT_CHANGED) {
            measureContent();
        } else if (id == EventIds.CLOSE) {
            onClose();
        }
    }

    public void onClose() {
    }

    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        if (listener != null) {
            keyevent.getKeyCode();
        }
        return super.dispatchKeyEvent(keyevent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // Every touch that reaches the layer is reported as consumed, whatever the children
        // return.
        super.dispatchTouchEvent(motionevent);
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The container is attached, so show and hide are accepted again.
        addingToWindow = false;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removed = false;
    }

    private void removeFromWindow() {
        InfoFlowController.removeOverlayView(getContext(), container);
        removed = true;
    }
    
    public void setEanbleCache(boolean enable) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
