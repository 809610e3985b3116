/*
 * Builds a video card on a #151515 background. Its lower layer holds the title and a share,
 * comment and like toolbar; the video area holds a black background, a preview image and a play
 * button; and a translucent cover sits on top, with its alpha driven by two ValueAnimators. The
 * state machine in setState fades the toolbar layer between 0.5 and 0.1 with two AlphaAnimations,
 * and posts a delayed MSG_HIDE through the handler so the card falls back to DIMMED. As a
 * MediaViewCallback, the card puts the player view into mediaFrame, hides the cover controls while
 * it is there, detaches it again on onHide, and reports each step to the EntryVisitor with numeric
 * event codes. The owner supplies click behaviour through the listener setters.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.MirrorImageView;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ResumeIconView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class VideoCardView extends FrameLayout implements View.OnClickListener, MediaViewCallback {
	/**
	 * What-code of the delayed message that scheduleAutoHide posts; handleMessage turns it into a
	 * DIMMED request.
	 */
	private static final int MSG_HIDE = 1;
	/**
	 * Used as a delay in milliseconds, not as a what-code: the layer dims 3000 ms after
	 * scheduling, unless removeMessages(MSG_HIDE) cancels the message first.
	 */
	private static final int MSG_AUTO_HIDE = 3000;
	/**
	 * Length in milliseconds of both the dim and the brighten AlphaAnimation.
	 */
	private final int animDuration = 600;
	private int commentCount;
	/**
	 * Current MenuState value, which setState compares every request against. Values index
	 * MenuStateMap.indexMap as state - 1, so they start at 1.
	 */
	public int state;
	private ImageView backgroundView;
	private LinearLayout bottomLayer;
	private FrameLayout videoLayer;
	private FrameLayout maskLayer;
	private TextView shareButton;
	private TextView commentButton;
	private TextView likeButton;
	private LinearLayout titleContainer;
	TextView titleView;
	/**
	 * Topmost layer of the card; AlphaUpdateListener writes its alpha while showAnimator or
	 * hideAnimator runs.
	 */
	FrameLayout coverLayer;
	ValueAnimator showAnimator;
	ValueAnimator hideAnimator;
	FrameLayout videoContainer;
	FrameLayout touchLayer;
	/**
	 * Player view last passed to onViewAttached; onHide detaches it from its parent but keeps this
	 * reference.
	 */
	View customView;
	EntryVisitor callback;
	private ResumeIconView playButton;
	MirrorImageView previewView;
	View bottomShadow;
	FrameLayout mediaFrame;
	/**
	 * Layout params of videoContainer, kept so that setWeMediaInVisibility can change the top
	 * margin and apply them again.
	 */
	FrameLayout.LayoutParams containerParams;
	private AlphaAnimation dimAnimation;
	private AlphaAnimation brightenAnimation;
	private final boolean paused;
	/**
	 * All auto-dim messages go through this handler, so removeMessages(MSG_HIDE) in setState
	 * cancels a pending dim.
	 */
	private WeakHandler handler;
	private int topOffset;

	// 处理自动隐藏消息
	static void handleMessage(VideoCardView view, Message message) {
		// Only MSG_HIDE has an effect, and it goes through setState, so that method's transition
		// checks still decide whether the dim animation starts; other what-codes are ignored.
		switch (message.what) {
			case MSG_HIDE:
				view.setState(MenuState.DIMMED);
				break;
			default:
				break;
		}
	}

	/**
	 * Puts the flag under EventKeys.BOOLEAN_VALUE in a pooled bundle and sends event 400. The
	 * bundle is recycled as soon as onEntry returns, so the receiver must read it during the call.
	 */
	static void postBooleanEvent(VideoCardView view, boolean value) {
		PooledBundle bundle = PooledBundle.obtain();
		bundle.put(EventKeys.BOOLEAN_VALUE, Boolean.valueOf(value));
		view.callback.onEntry(400, bundle, null);
		bundle.recycle();
	}

	/**
	 * A click on the card itself does nothing; each button gets its own listener through the
	 * setters below.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取标题
	 */
	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * Builds the whole view tree once. Children are added in z-order, so the bottom layer is drawn
	 * lowest, then the touch layer, then the video layer, and the cover layer on top.
	 */
	public VideoCardView(Context context, EntryVisitor callback) {
		super(context);
		paused = false;
		topOffset = 0;
		state = MenuState.HIDDEN;
		this.callback = callback;
		setBackgroundColor(Color.parseColor("#151515"));
		bottomShadow = new View(getContext());
		// getBottomLayer creates the layer on its first call, with vertical orientation and alpha
		// 0.5. Later calls return the same instance, which is why the code further down can use
		// the bottomLayer field directly.
		getBottomLayer().addView(bottomShadow);
		int titleSize = ThemeDrawables.dpToPxRounded(14f);
		int titleColor = ThemeDrawables.colorByName("constant_white");
		int divideColor = ThemeDrawables.colorByName("default_gray10");
		// Padding, toolbar row height and icon edge are theme dimensions already in pixels.
		int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
		int height = (int) ThemeDrawables.themeDimenFloat(R.dimen.om);
		int iconSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.ui);
		LinearLayout toolbar = new LinearLayout(getContext());
		toolbar.setOrientation(LinearLayout.HORIZONTAL);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		toolbar.setPadding(padding, 0, padding, 0);

		titleView = new TextView(getContext());
		// titleSize is already converted from dp to px, so COMPLEX_UNIT_PX keeps it from being
		// scaled a second time.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int titlePadding = ThemeDrawables.dpToPxRounded(10f);
		params.topMargin = titlePadding;
		params.leftMargin = padding;
		params.rightMargin = padding;

		titleView.setTextColor(titleColor);
		titleView.setMaxLines(5);

		titleContainer = new LinearLayout(getContext());
		titleContainer.setOrientation(LinearLayout.VERTICAL);
		titleContainer.addView(titleView, params);
		// The toolbar row gets a fixed height below the title, which wraps its content.
		titleContainer.addView(toolbar, ViewGroup.LayoutParams.MATCH_PARENT, height);

		//底部ToolBar
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// Each button cell has MATCH_PARENT width with weight 1, so the three cells share the row
		// equally; the same params object is reused for all three cells.
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// Dividers between the cells are 1 px wide and 16 dp tall.
		LinearLayout.LayoutParams verticalDivide = new LinearLayout.LayoutParams(1, ThemeDrawables.dpToPxRounded(16));
		verticalDivide.gravity = Gravity.CENTER_VERTICAL;
		View divide1 = new View(getContext());
		divide1.setBackgroundColor(divideColor);
		View divide2 = new View(getContext());
		divide2.setBackgroundColor(divideColor);

		shareButton = new TextView(getContext());
		shareButton.setText(ThemeDrawables.themeStringById(R.string.w6));
		shareButton.setTextColor(titleColor);

		Drawable shareIcon = DrawableUtil.getTintedDrawable("share_icon_dark.png", "constant_white");
		// setCompoundDrawables draws nothing without bounds, so each icon is given an iconSize
		// square.
		shareIcon.setBounds(0, 0, iconSize, iconSize);
		shareButton.setCompoundDrawables(shareIcon, null, null, null);
		shareButton.setCompoundDrawablePadding(ThemeDrawables.dpToPxRounded(4));
		shareButton.setGravity(Gravity.CENTER);
		shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		FrameLayout shareLayout = new FrameLayout(getContext());
		shareLayout.setLayoutParams(buttonParams);
		shareLayout.addView(shareButton, innerParams);

		commentButton = new TextView(getContext());
		commentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		commentButton.setSingleLine(true);
		commentButton.setTextColor(titleColor);
		commentButton.setGravity(Gravity.CENTER);
		Drawable commentIcon = ThemeDrawables.drawableByName("infoflow_toolbar_comment_wt.png");
		commentIcon.setBounds(0, 0, iconSize, iconSize);
		commentButton.setCompoundDrawables(commentIcon, null, null, null);
		commentButton.setCompoundDrawablePadding(ThemeDrawables.dpToPxRounded(4));
		FrameLayout commentLayout = new FrameLayout(getContext());
		commentLayout.setLayoutParams(buttonParams);
		commentLayout.addView(commentButton, innerParams);

		likeButton = new TextView(getContext());
		likeButton.setText(ThemeDrawables.themeStringById(R.string.w4));
		likeButton.setGravity(Gravity.CENTER);
		// Multiplying by white keeps the icon's colours, and the constant_white theme colour is
		// then added on top; setLikeButton rebuilds the heart the same way.
		LightingColorFilter normalColorFilter = new LightingColorFilter(Color.WHITE, ThemeDrawables.colorByName("constant_white"));
		Drawable bottomDrawable = ThemeDrawables.drawableByName("icon_heart.png");
		bottomDrawable.setColorFilter(normalColorFilter);
		bottomDrawable.setBounds(0, 0, iconSize, iconSize);
		likeButton.setCompoundDrawables(bottomDrawable, null, null, null);
		likeButton.setCompoundDrawablePadding(ThemeDrawables.dpToPxRounded(4));
		likeButton.setTextColor(titleColor);
		FrameLayout likeLayout = new FrameLayout(getContext());
		likeLayout.setLayoutParams(buttonParams);
		likeLayout.addView(likeButton, innerParams);

		toolbar.addView(shareLayout);
		toolbar.addView(divide1, verticalDivide);
		toolbar.addView(commentLayout);
		toolbar.addView(divide2, verticalDivide);
		toolbar.addView(likeLayout);

		getBottomLayer().addView(titleContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		touchLayer = new FrameLayout(getContext());

		// The bottom layer wraps its content at the top-left of the card, and the touch layer
		// fills the card to catch touches for MenuTouchListener.
		addView(getBottomLayer(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(touchLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Height of the video container, from the theme.
		int height1 = (int) ThemeDrawables.themeDimenFloat(R.dimen.ta);
		videoContainer = new FrameLayout(getContext());
		containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				height1);
		// topOffset is still 0 at this point, so the container starts with no top margin.
		containerParams.topMargin = topOffset;

		/**
		 *       视频 Mirror Layer
		 */

		mediaFrame = new FrameLayout(getContext());
		videoContainer.addView(mediaFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Black mask over mediaFrame inside videoContainer, created GONE.
		maskLayer = new FrameLayout(getContext());
		maskLayer.setBackgroundColor(Color.BLACK);
		maskLayer.setVisibility(GONE);
		videoContainer.addView(maskLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		getVideoLayer().addView(videoContainer, containerParams);

		// Stacking order inside mediaFrame is the black background, then the preview over it, then
		// the play button centred on top; onViewAttached later adds the player view above all
		// three.
		mediaFrame.addView(getBackgroundView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		previewView = new MirrorImageView(getContext());
		mediaFrame.addView(previewView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		playButton = new ResumeIconView(getContext());
		int size = (int) ThemeDrawables.themeDimenFloat(R.dimen.um);
		mediaFrame.addView(playButton, new LayoutParams(size, size, Gravity.CENTER));

		// The video layer is added after the touch layer, so it sits above it and receives touches
		// in its own area first.
		addView(getVideoLayer(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		coverLayer = new FrameLayout(getContext());
		// The card's own background colour with an alpha byte of E6, so the cover nearly hides
		// everything below it until its alpha is lowered.
		coverLayer.setBackgroundColor(Color.parseColor("#E6151515"));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(coverLayer, layoutParams);

		// showAnimator runs the alpha from 0 to 1 and hideAnimator from 1 to 0, each over 300 ms;
		// one shared AlphaUpdateListener applies the value to coverLayer.
		showAnimator = new ValueAnimator();
		showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		showAnimator.setDuration(300);
		hideAnimator = new ValueAnimator();
		hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		hideAnimator.setDuration(300);
		showAnimator.setFloatValues(0.0f, 1f);
		hideAnimator.setFloatValues(1.0f, 0.f);
		AlphaUpdateListener updateListener = new AlphaUpdateListener(this);
		showAnimator.addUpdateListener(updateListener);
		hideAnimator.addUpdateListener(updateListener);

		//隐藏的时候修改可见性
		hideAnimator.addListener(new CoverFadeListener(this));
		// VisibilityAnimatorListener keeps the cover GONE while showAnimator runs, then makes it
		// visible at alpha 1 when the animator ends.
		showAnimator.addListener(new VisibilityAnimatorListener(this));

		//设置渐隐动画
		dimAnimation = new AlphaAnimation(0.5f, 0.1f);
		// fillAfter keeps the final 0.1 after the animation ends; without it the layer would snap
		// back to its view alpha.
		dimAnimation.setFillAfter(true);
		dimAnimation.setDuration(animDuration);
		dimAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		dimAnimation.setAnimationListener(new BackgroundAnimationListener(this));

		//设置渐显动画
		brightenAnimation = new AlphaAnimation(0.1f, 0.5f);
		// Likewise keeps the layer at 0.5 after brightening, until dimAnimation replaces it.
		brightenAnimation.setFillAfter(true);
		brightenAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		brightenAnimation.setDuration(animDuration);
		brightenAnimation.setAnimationListener(new MenuAnimationListener(this));

		// The layer starts INVISIBLE, which matches the initial HIDDEN state.
		bottomLayer.setVisibility(View.INVISIBLE);
		touchLayer.setOnTouchListener(new MenuTouchListener(this));
		handler = new WeakHandler(this);
		playButton.updateIcon();
		previewView.resetView();
	}

	/**
	 * Each request is routed through MenuStateMap.indexMap[state - 1] to a case. A case either
	 * returns early, leaving this.state as it was, or breaks so the request is stored at the end.
	 * Asking for the current state does nothing.
	 */
	public final void setState(final int state) {
		if (state == this.state) {
			return;
		}
		switch (MenuStateMap.indexMap[state - 1]) {
			case 1: {
				// Hides the layer at once, without animation and without removing a pending
				// MSG_HIDE.
				bottomLayer.setVisibility(View.INVISIBLE);
				break;
			}
			case 2: {
				// States that are already bright ignore this request. Coming from DIMMED, the
				// running dim is cancelled first, and any pending auto-dim is removed so it cannot
				// dim the layer right after brightening.
				if (this.state == MenuState.TOUCH_BRIGHTENED
						|| this.state == MenuState.AUTO_DIM_SCHEDULED
						|| this.state == MenuState.MENU_SHOWN
						|| this.state == MenuState.KEPT_BRIGHT) {
					return;
				}
				if (this.state == MenuState.DIMMED) {
					dimAnimation.cancel();
				}
				handler.removeMessages(MSG_HIDE);
				bottomLayer.startAnimation(brightenAnimation);
				break;
			}
			case 3: {
				// Ignored when the layer is already dimming, dimmed or showing the menu.
				if (this.state == MenuState.DIM_PENDING ||
						this.state == MenuState.DIMMED ||
						this.state == MenuState.MENU_SHOWN) {
					return;
				}
				// From LOCKED the dim is only deferred: state becomes DIM_PENDING instead of the
				// requested value, and nothing animates.
				if (this.state == MenuState.LOCKED) {
					this.state = MenuState.DIM_PENDING;
					return;
				} else if (this.state == MenuState.BRIGHTENED) {
					// The running brighten is stopped before the dim animation starts.
					brightenAnimation.cancel();
				}
				//Animation 渐隐动画
				handler.removeMessages(MSG_HIDE);
				bottomLayer.startAnimation(dimAnimation);
				break;
			}
			case 4: {
				// From the bright states, this only drops the pending auto-dim and sets MENU_SHOWN
				// directly, whatever value was requested, without restarting the brighten
				// animation.
				if (this.state == MenuState.TOUCH_BRIGHTENED
						|| this.state == MenuState.BRIGHTENED
						|| this.state == MenuState.AUTO_DIM_SCHEDULED) {
					handler.removeMessages(MSG_HIDE);
					this.state = MenuState.MENU_SHOWN;
					return;
				}
				if (this.state == MenuState.DIMMED) {
					dimAnimation.cancel();
				}
				handler.removeMessages(MSG_HIDE);
				// getAlpha reads the view property, which getBottomLayer sets to 0.5, not the
				// value of a running AlphaAnimation.
				if (bottomLayer == null || brightenAnimation == null
						|| bottomLayer.getAlpha() == 0.5f) {
					break;
				}
				bottomLayer.startAnimation(brightenAnimation);
				break;
			}
			case 5: {
				// Ignored while LOCKED or MENU_SHOWN. Otherwise it re-enables the buttons, stops
				// the dim animation and shows the layer.
				if (this.state == MenuState.LOCKED
						|| this.state == MenuState.MENU_SHOWN) {
					return;
				}
				handler.removeMessages(MSG_HIDE);
				setMenuEnable(true);
				dimAnimation.cancel();
				bottomLayer.setVisibility(View.VISIBLE);
				break;
			}
			case 6: {
				// Schedules the 3000 ms auto-dim unless the state is LOCKED or DIM_PENDING; it
				// does not remove a MSG_HIDE posted earlier.
				if (this.state == MenuState.LOCKED
						|| this.state == MenuState.DIM_PENDING) {
					return;
				} else {
					scheduleAutoHide();
					break;
				}
			}
			default:
				break;
		}
		// Reached only by cases that did not return early.
		this.state = state;
	}

	/**
	 * Enables or disables the three toolbar buttons and the title together; case 5 of setState
	 * calls this with true.
	 */
	public void setMenuEnable(boolean enable) {
		if (this.shareButton != null) {
			this.shareButton.setEnabled(enable);
		}
		if (this.commentButton != null) {
			this.commentButton.setEnabled(enable);
		}
		if (this.likeButton != null) {
			this.likeButton.setEnabled(enable);
		}
		if (this.titleView != null) {
			this.titleView.setEnabled(enable);
		}
	}

	/**
	 * Creates the layer lazily. Alpha 0.5 is the view property, which the AlphaAnimations do not
	 * change; they only transform how the layer is drawn.
	 */
	private LinearLayout getBottomLayer() {
		if (bottomLayer == null) {
			bottomLayer = new LinearLayout(getContext());
			bottomLayer.setOrientation(LinearLayout.VERTICAL);
			bottomLayer.setId(1);
			bottomLayer.setAlpha(0.5f);
		}
		return bottomLayer;
	}

	private FrameLayout getVideoLayer() {
		if (videoLayer == null) {
			videoLayer = new FrameLayout(getContext());
		}
		return videoLayer;
	}

	/**
	 * Message.obtain reuses a pooled Message. After MSG_AUTO_HIDE ms the message reaches
	 * handleMessage, which requests DIMMED.
	 */
	final void scheduleAutoHide() {
		Message message = Message.obtain();
		message.what = MSG_HIDE;
		handler.sendMessageDelayed(message, MSG_AUTO_HIDE);
	}

	/**
	 * Builds a new heart drawable on each call. useRed true gives icon_hearted.png tinted
	 * constant_red; false gives icon_heart.png tinted constant_white, the same as the constructor.
	 */
	public void setLikeButton(boolean useRed) {
		int size = (int) ThemeDrawables.themeDimenFloat(R.dimen.ui);
		LightingColorFilter heartRedColorFilter = useRed ? new LightingColorFilter(Color.WHITE, ThemeDrawables.colorByName("constant_red")) : new LightingColorFilter(Color.WHITE, ThemeDrawables.colorByName("constant_white"));
		Drawable bottomDrawable = ThemeDrawables.drawableByName(useRed ? "icon_hearted.png" : "icon_heart.png");
		bottomDrawable.setBounds(0, 0, size, size);
		bottomDrawable.setColorFilter(heartRedColorFilter);
		likeButton.setCompoundDrawables(bottomDrawable, null, null, null);
		invalidate();
	}

	public void setLikeButtonOnClickListener(OnClickListener listener) {
		likeButton.setOnClickListener(listener);
	}

	/**
	 * Size of mediaFrame in pixels; it is 0 until the frame has been laid out.
	 */
	public int getContainertHeight() {
		return mediaFrame.getHeight();
	}

	public int getContainerWidth() {
		return mediaFrame.getWidth();
	}

	/**
	 * 8889 is the id that onViewAttached gives the player view, so this returns true while that
	 * view sits inside mediaFrame and false once onHide removes it.
	 */
	public final boolean hasCustomView() {
		return mediaFrame.findViewById(8889) != null;
	}

	public int getWeMediaBottom() {
		return 0;
	}

	/**
	 * getBottom is measured in the coordinates of mediaFrame's parent, videoContainer, not the
	 * card's.
	 */
	public int getVideoBottom() {
		return mediaFrame.getBottom();
	}

	public void setPlayClickListener(OnClickListener listener) {
		playButton.setOnClickListener(listener);
		// setOnClickListener turns clickable on even for a null listener, so the explicit
		// setClickable(false) is what stops the button taking taps.
		if (listener != null) {
			playButton.setClickable(true);
		} else {
			playButton.setClickable(false);
		}
	}

	public void setCommentBtnListener(OnClickListener listener) {
		commentButton.setOnClickListener(listener);
	}

	public void setTitleListener(OnClickListener listener) {
		titleView.setOnClickListener(listener);
	}

	/**
	 * 设置标题
	 */
	public final void setData(String s) {
		titleView.setText(s);
		// Null or empty text hides the title with GONE, which frees its space in titleContainer;
		// any other text shows it.
		if (TextUtils.isEmpty(s)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Back to the cover: the play button and the preview show again once the player view is gone.
	 */
	public final void reset() {
		playButton.setVisibility(View.VISIBLE);
		previewView.setVisibility(View.VISIBLE);
	}

	public void setWeMediaInVisibility(boolean visibility) {
		// Sets the video container's top margin back to 0 and applies the params again so the
		// container is laid out anew.
		containerParams.topMargin = 0;
		videoContainer.setLayoutParams(containerParams);
	}

	/**
	 * 设置评论数
	 */
	public void setCommentCount(int num) {
		// Negative counts become 0. For example, -5 shows the R.string.m8 text, 1500 shows "999+",
		// and 42 shows "42". The button is made visible on every call.
		if (num < 0)
			num = 0;
		this.commentCount = num;
		commentButton.setVisibility(View.VISIBLE);
		if (commentCount > 999) {
			commentButton.setText("999+");
		} else if (commentCount == 0) {
			commentButton.setText(ThemeDrawables.themeStringById(R.string.m8));
		} else {
			commentButton.setText(String.valueOf(commentCount));
		}
	}

	public void setPreViewUrl(String url) {
		previewView.setImageUrl(url);
	}

	@Override
	public final void onViewAttached(View view) {
		// A null view is ignored. Otherwise the view gets id 8889, which hasCustomView looks for,
		// and is added last at MATCH_PARENT (-1) so it covers the background, preview and play
		// button. The play button and preview are hidden, and event 130 is sent.
		if (view != null) {
			this.customView = view;
			this.customView.setId(8889);
			mediaFrame.addView(this.customView, -1, -1);
			playButton.setVisibility(View.GONE);
			previewView.setVisibility(View.GONE);
			callback.onEntry(130, null, null);
		}
	}

	@Override
	public final void onHide() {
		// Detaches the player view from whichever parent now holds it, which need not be
		// mediaFrame. It then restores the cover controls, forces the menu to HIDDEN and sends
		// event 131.
		if (this.customView != null) {
			if ((this.customView.getParent()) != null) {
				ViewGroup parent = (ViewGroup) this.customView.getParent();
				parent.removeView(this.customView);
			}
		}
		playButton.setVisibility(View.VISIBLE);
		previewView.setVisibility(View.VISIBLE);
		setState(MenuState.HIDDEN);
		callback.onEntry(131, null, null);
	}

	@Override
	public final void onShow() {

	}

	@Override
	public final void onEvent(int eventType, Object object) {
		// The player sends 1 (ACTION_ENTER_FULLSCREEN, the value STATE_PLAYING shares) when it goes
		// full screen: the inline player view is let go through onHide before event 406 is reported.
		if (eventType == MediaFlowController.STATE_PLAYING) {
			onHide();
			callback.onEntry(406, null, null);
		} else if (eventType == MediaFlowController.STATE_PAUSED) {
			if (object instanceof PooledBundle) {
				int progress = (Integer) ((PooledBundle) object).get(PlayerIds.PROGRESS);
				int duration = (Integer) ((PooledBundle) object).get(PlayerIds.DURATION);
				String videoId = (String) ((PooledBundle) object).get(PlayerIds.VIDEO_ID);
				PooledBundle bundle = PooledBundle.obtain();
				bundle.put(EventKeys.PROGRESS, Integer.valueOf(progress));
				bundle.put(EventKeys.DURATION, Integer.valueOf(duration));
				bundle.put(EventKeys.VIDEO_ID, videoId);
				callback.onEntry(408, bundle, null);
				// Recycled once onEntry returns, so the receiver must read the values during the
				// call.
				bundle.recycle();
			}
		}
	}


	public ImageView getBackgroundView() {
		// Created lazily as a black fill stretched with FIT_XY; the constructor's call is the one
		// that places it in mediaFrame.
		if (backgroundView == null) {
			backgroundView = new ImageView(getContext());
			backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
			backgroundView.setImageDrawable(new ColorDrawable(Color.BLACK));
		}
		return backgroundView;
	}

	public void setShareBtnListener(View.OnClickListener listener) {
		shareButton.setOnClickListener(listener);
	}
}
