/*
 * Builds a toolbar entry from an optional icon name and an optional text label, loads its themed
 * icon and text colours, and draws a grow-and-fade effect over itself. The constructor creates
 * only the child views it needs. Later, refresh, refreshIcon and setTextColorName reload drawables
 * and colour selectors by name through ThemeDrawables. Calling setTextColor with an int locks the
 * text colour against later themed updates. The scale animator's callbacks set scale, alpha and
 * animating, and dispatchDraw reads these to choose between normal drawing and a cached-snapshot
 * effect.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.annotation.IField;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.util.BitmapUtils;

public class ToolbarItem extends RelativeLayout
implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{

	@IField
	private int itemId = 0;
	@IField
	private int winNum = 0;
	@IField
	protected TextView textView;
	@IField
	private String iconName;

	private int              itemWidth       = 0;
	private Drawable         customDrawable;
	protected ImageView      iconView;
	private boolean          blockLayout     = false;

	/**
	 * True when the item was built with neither icon nor text. Such an item is not made clickable,
	 * and ToolbarView gives it wrap-content width when laying out more than two items.
	 */
	boolean                  empty;
	/**
	 * Set when the scale animator starts; the next dispatchDraw then paints the children into
	 * bitmap once and clears it.
	 */
	private boolean          animating       = false;
	private Bitmap           bitmap          = null;
	private Canvas           canvas          = null;
	private Matrix           matrix          = null;
	private Paint            paint           = null;
	private ValueAnimator    scaleAnimator   = null;
	private float            scale           = 1.0f;
	private float            alpha           = 0.0f;
	/**
	 * Set by setTextColor(int) and never cleared in this class, so afterwards refresh,
	 * setTextColor(ColorStateList) and setTextColorName leave the colour alone.
	 */
	private boolean          textColorLocked = false;
	private boolean          hasWinNum;
	private int              weight;
	private String           backgroundName;
	private String           selectedBgColor = "default_gray10";
	private Boolean          landscape       = false;
	private String           textColorSelectorName;
	private String           textName;

	private ToolbarItem(Context context, int itemId, String icon, String text)
	{
		super(context);

		LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		this.itemId = 30083;
		this.iconName = icon;
		this.textName = text;

		this.hasWinNum = false;

		if ((icon == null) && (this.textName == null))
		{
			this.empty = true;
		}
		else
		{
			this.empty = false;
		}

		Resources resources = getResources();
		if (this.hasWinNum)
		{
			this.textColorSelectorName = "toolbaritem_winnum_color_selector.xml";
			LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
			localLayoutParams2.addRule(13);
			this.iconView = new ImageView(context);
			this.iconView.setLayoutParams(localLayoutParams2);

			this.textView = new TextView(context);
			this.textView.setGravity(17);
			this.textView.setSingleLine(true);
			LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
			localLayoutParams3.addRule(13);
			this.textView.setLayoutParams(localLayoutParams3);
			this.textView.setTypeface(this.textView.getTypeface(), 1);
			this.textView.setTextSize(0, resources.getDimension(R.dimen.aau));
			this.textView.setText("1");
		}
		else
		{
			this.textColorSelectorName = "toolbaritem_text_color_selector.xml";
			setGravity(17);
			if (this.iconName != null)
			{
				this.iconView = new ImageView(context);
				this.iconView.setLayoutParams(layoutParams);
				// The text view's RIGHT_OF rule names this id, so the two values must stay equal
				// for the text to sit to the right of the icon.
				this.iconView.setId(150536192);
			}
			if (this.textName != null)
			{
				this.textView = new TextView(context);
				this.textView.setGravity(17);
				this.textView.setSingleLine(true);
				this.textView.setText(this.textName);
				this.textView.setTextSize(0, resources.getDimension(R.dimen.aat));
				LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
				localLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
				localLayoutParams1.addRule(RelativeLayout.RIGHT_OF, 150536192);
				localLayoutParams1.setMargins((int)resources.getDimension(R.dimen.aas), 0, 0, 0);
				this.textView.setLayoutParams(localLayoutParams1);
			}
		}
		if (this.iconView != null)
			addView(this.iconView);
		if (this.textView != null)
			addView(this.textView);
		if (!this.empty)
		{
			setEnabled(true);
			setFocusable(true);
			setClickable(true);
			setSoundEffectsEnabled(false);
		}
	}

	public ToolbarItem(Context context, String icon, String text)
	{
		this(context, 30083, icon, text);
	}

	public void setSelectedBgColor(String color)
	{
		this.selectedBgColor = color;
	}

	/**
	 * The custom drawable overrides iconName in refresh and refreshIcon. Passing null hands
	 * control back to iconName, though the current image stays until the next refresh.
	 */
	public void setCustomImageDrawable(Drawable drawable)
	{
		this.customDrawable = drawable;
		setIcon(this.customDrawable);
	}

	public void refresh()
	{
		// A custom drawable is re-themed and reapplied; in this branch the background and text
		// colour are not touched.
		if (this.customDrawable != null)
		{
			ThemeDrawables.applyTheme(this.customDrawable);
			setIcon(this.customDrawable);
		}
		else
		{
			if ((!this.empty) && (getBackground() != null))
				updateBackground(true);
			// Reloading by name picks up the current theme's image; setIcon ignores a null result
			// and keeps the old image.
			if (this.iconName != null)
				setIcon(loadDrawable(this.iconName));
			if (this.textView != null)
			{
				ColorStateList localColorStateList = ThemeDrawables.getColorStateList(this.textColorSelectorName);
				if ((localColorStateList != null) && (!this.textColorLocked))
					this.textView.setTextColor(localColorStateList);
			}
		}
	}

	protected final void updateBackground(boolean isNight)
	{
		if ((isNight) || (getBackground() == null));
	}

	public int getItemWidth()
	{
		return this.itemWidth;
	}

	public void setItemWidth(int width)
	{
		this.itemWidth = width;
	}

	protected ImageView getIconView()
	{
		return this.iconView;
	}

	protected void setIcon(Drawable drawable)
	{
		if ((drawable != null) && (this.iconView != null))
			this.iconView.setImageDrawable(drawable);
	}

	public String getIconName()
	{
		return this.iconName;
	}

	/**
	 * Only stores the name; the image changes on the next refresh or refreshIcon.
	 */
	public void setIconName(String name)
	{
		this.iconName = name;
	}

	public String getBackgroundName()
	{
		return this.backgroundName;
	}

	public void setBackgroundName(String name)
	{
		this.backgroundName = name;
	}

	public void setText(String text)
	{
		if (this.textView != null)
			this.textView.setText(text);
	}

	public void setTextColor(ColorStateList paramColorStateList)
	{
		if ((this.textView != null) && (!this.textColorLocked) && (paramColorStateList != null))
			this.textView.setTextColor(paramColorStateList);
	}

	/**
	 * A text-less item is neither coloured nor locked.
	 */
	public void setTextColor(int paramInt)
	{
		if (this.textView == null)
			return;
		this.textView.setTextColor(paramInt);
		this.textColorLocked = true;
	}

	public String getTextColorSelecorName()
	{
		return this.textColorSelectorName;
	}

	public void setTextColorName(String colorName)
	{
		// Skipped when the colour is locked or the name is unchanged. A name with no selector is
		// still stored, but the old colour stays.
		if ((this.textColorLocked) || ((this.textColorSelectorName != null) && (this.textColorSelectorName.equals(colorName))))
			return;
		this.textColorSelectorName = colorName;
		setTextColor(ThemeDrawables.getColorStateList(this.textColorSelectorName));
	}

	public int getWinNum()
	{
		return this.winNum;
	}

	/**
	 * Only items built with the window-count layout react, and only to a changed number.
	 */
	public void setWinNum(int num)
	{
		if ((!this.hasWinNum) || (num == this.winNum))
			return;
		this.winNum = num;
		if (getWidth() <= 0)
		{
			this.textView.setText(String.valueOf(this.winNum));
			return;
		}
		// relayout in place without propagating the request to the parent
		setBlockRequestLayoutTemprory(true);
		this.textView.setText(String.valueOf(this.winNum));
		// 1073741824 is MeasureSpec.EXACTLY. The item re-measures at its current size and is laid
		// out at its current bounds, so the new text does not change its size or its siblings'.
		int width = View.MeasureSpec.makeMeasureSpec(getWidth(), 1073741824);
		int height = View.MeasureSpec.makeMeasureSpec(getHeight(), 1073741824);
		forceLayout();
		measure(width, height);
		layout(getLeft(), getTop(), getRight(), getBottom());
		invalidate();
		setBlockRequestLayoutTemprory(false);
	}

	public void setBlockRequestLayoutTemprory(boolean isBlock)
	{
		this.blockLayout = isBlock;
	}

	/**
	 * While blockLayout is set, in setWinNum's manual pass and in clearBackground, layout requests
	 * from this item or its children stop here instead of reaching the parent.
	 */
	public void requestLayout()
	{
		if (this.blockLayout)
			return;
		super.requestLayout();
	}

	protected void dispatchDraw(Canvas paramCanvas)
	{
		if ((!this.animating) && (this.scale == 1.0f))
		{
			super.dispatchDraw(paramCanvas);
			return;
		}
		// draw a cached snapshot, then a scaled, fading copy of it on top
		int paintAlpha = (int)(255.0f * (1.0f - this.alpha));
		int width = getWidth();
		int height = getHeight();
		if (this.canvas == null)
		{
			this.canvas = new Canvas();
			this.matrix = new Matrix();
			this.paint = new Paint();
		}
		// The bitmap is reallocated whenever its size differs from the item's; if allocation
		// fails, this frame draws nothing.
		if ((this.bitmap == null) || (this.bitmap.getWidth() != width) || (this.bitmap.getHeight() != height))
		{
			this.bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			if (this.bitmap == null)
				return;
			this.canvas.setBitmap(this.bitmap);
		}
		// Only the first frame after the animator starts repaints the children. Later frames reuse
		// that snapshot, so child changes during the effect are not shown.
		if (this.animating)
		{
			this.bitmap.eraseColor(0);
			super.dispatchDraw(this.canvas);
			this.animating = false;
		}
		paramCanvas.drawBitmap(this.bitmap, 0.0f, 0.0f, ViewUtils.paint);
		// Example: an animated value of 0.25 gives scale 1.25 and alpha 0.25, so the overlay alpha
		// is (int)(255 × 0.75) = 191. At value 1 the copy is twice the size and fully transparent.
		this.paint.setAlpha(paintAlpha);
		// Scaling about the centre makes the copy grow evenly outward. The matrix stays identity,
		// so all scaling comes from the canvas.
		paramCanvas.scale(this.scale, this.scale, width / 2, height / 2);
		paramCanvas.drawBitmap(this.bitmap, this.matrix, this.paint);
	}

	public void setEnabled(boolean isEnable)
	{
		// Whether a background existed is read before anything clears it, and that answer drives
		// both clearBackground calls.
		boolean bool = false;
		if (getBackground() != null)
			bool = true;
		if (isEnable)
		{
			if (this.iconView != null)
				this.iconView.setAlpha(255);
		}
		else
		{
			if (bool)
				clearBackground();
			if (this.iconView != null)
				this.iconView.setAlpha(90);
		}
		if (this.textView != null)
			this.textView.setEnabled(isEnable);
		super.setEnabled(isEnable);
		if ((!isEnable) && (bool))
			clearBackground();
	}

	public final void refreshIcon()
	{
		if (this.customDrawable != null)
		{
			setIcon(this.customDrawable);
			return;
		}
		setIcon(loadDrawable(this.iconName));
	}

	public void setWeight(int weight)
	{
		this.weight = weight;
	}

	public int getWeight()
	{
		return this.weight;
	}

	private void clearBackground()
	{
		// Layout requests are held back only if the item already has a width and no layout is
		// pending, so dropping the background of a laid-out item does not relayout its parent.
		this.blockLayout = ((getRight() - getLeft() > 0) && (!isLayoutRequested()));
		setBackgroundDrawable(null);
		this.blockLayout = false;
	}

	private Animator getScaleAnimator()
	{
		if (this.scaleAnimator == null)
		{
			// With a single value the animator runs from 0 to 1 over 400 ms, which
			// onAnimationUpdate maps to scale 1 to 2 and alpha 0 to 1.
			this.scaleAnimator = ValueAnimator.ofFloat(new float[] { 1.0F });
			this.scaleAnimator.setDuration(400L);
			this.scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			this.scaleAnimator.addListener(this);
			this.scaleAnimator.addUpdateListener(this);
		}
		return this.scaleAnimator;
	}

	public void onAnimationStart(Animator animator)
	{
		if (animator == this.scaleAnimator)
		{
			// Leftover frame state is cleared before animating is set, so the first frame captures
			// a fresh snapshot.
			resetAnimationState();
			this.animating = true;
		}
	}

	private void resetAnimationState()
	{
		this.scale = 1.0F;
		this.alpha = 0.0F;
		this.animating = false;
	}

	public void onAnimationEnd(Animator animator)
	{
		if (animator == this.scaleAnimator)
			resetAnimationState();
	}

	public void onAnimationCancel(Animator animator)
	{
		if (animator == this.scaleAnimator)
			resetAnimationState();
	}

	public void onAnimationRepeat(Animator animator)
	{
	}

	public void onAnimationUpdate(ValueAnimator animator)
	{
		if ((animator != this.scaleAnimator) || (!(this.scaleAnimator.getAnimatedValue() instanceof Float)))
			return;
		float value = ((Float)this.scaleAnimator.getAnimatedValue()).floatValue() + 0.0F;
		this.scale = (1.0F + value);
		this.alpha = value;
		invalidate();
	}

	public void setTextViewGravity(int gravity)
	{
		if (this.textView != null)
			this.textView.setGravity(gravity);
	}

	public Drawable loadDrawable(String name)
	{
		Drawable drawable = null;
		if (name == null)
			return drawable;

		if (this.landscape)
		{
			drawable = ThemeDrawables.getDrawable(name + "_in_landscape.png");

		}
		else
		{
			drawable = ThemeDrawables.getDrawable(name + "_in_portrait.png");

		}

		if (drawable == null)
		{
			// Example in portrait: "home" tries "home_in_portrait.png", then "home.png";
			// "home.png" falls back to itself. A name whose only "png" is at index 0 still gets
			// ".png" appended.
			if (name.lastIndexOf("png") > 0)
				drawable = ThemeDrawables.getDrawable(name);
			else
				drawable = ThemeDrawables.getDrawable(name + ".png");
		}

		return drawable;
	}

	public int getItemId()
	{
		return this.itemId;
	}

	public void setItemId(int id)
	{
		this.itemId = id;
	}

	public void setTextSize(float size)
	{
		if (this.textView != null)
			this.textView.setTextSize(0, size);
	}

}
