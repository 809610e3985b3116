/*
 * A ViewGroup that builds one multi-window card by hand: a shadow strip, a header with icon, title
 * and delete button, a web screenshot area and two bottom-corner masks. All sizes come from theme
 * dimensions read in the constructor. onMeasure derives the screenshot height once from the
 * parent's measured size, then measures each child with exact or at-most specs. onLayout stacks
 * shadow, header and screenshot vertically and pins the masks to the screenshot's bottom.
 * CardState values and animation listeners drive translation, scale, dim and alpha through
 * applyCardState and applyTransform.
 */
package com.MelvaLor.mini.feature.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.ucweb.download.util.Logger;

public class MultiWindowCard extends ViewGroup {

    /**
     * 标题栏的图标
     */
    public ImageView iconView = null;

    /**
     * 标题栏的标题控件
     */
    public TextView titleView = null;

    /**
     * 删除按钮
     */
    public ImageView deleteButton = null;

    /**
     * 网页截图区域
     */
    public WebShotView webShotView = null;

    /**
     * 当前卡片使用的网页截图图片
     */
    public Bitmap webShotBitmap = null;

    /**
     * 顶部标题栏
     */
    public View headerView = null;
    /**
     * Strip of plain header colour, measured maskSize * 2 tall and laid out flush with the bottom
     * of headerView. It is added after headerView, so it draws above it.
     */
    protected View headerBackground = null;
    /**
     * 卡片的阴影显示区域
     */
    public View shadowView = null;

    /**
     * 控件左下角的圆角遮罩
     */
    protected ImageView leftMask = null;

    /**
     * 控件右下角的圆角遮罩
     */
    protected ImageView rightMask = null;

    /**
     * 标题栏高度
     */
    public int headerHeight = 0;
    /**
     * 标题栏左侧的边距
     */
    protected int paddingLeft = 0;

    /**
     * 左侧图标的大小
     */
    protected int iconMargin = 0;

    /**
     * 多任务卡片中的间距
     */
    protected int textPadding = 0;
    /**
     * 删除按钮的大小
     */
    protected int deleteSize = 0;
    /**
     * Padding applied on all four sides of deleteButton, inside its deleteSize square.
     */
    protected int deletePadding = 0;

    /**
     * 标题文字的大小
     */
    protected int titleTextSize = 0;
    /**
     * Extra width subtracted from the title's available width in measureTitle.
     */
    protected int titleMargin = 0;

    /**
     * Height of the shadow strip at the top of the card. The header, icon, title and delete button
     * are all shifted down by it, and it adds to the card's measured height.
     */
    public int offsetY = 0;
    /**
     * 网页截图区域的高度
     */
    protected int contentHeight = 0;

    /**
     * 上下的填充区域
     */
    protected int marginStart = 0;
    /**
     * Subtracted from the parent height, together with marginStart and extraSpace, in
     * computeCardHeight.
     */
    protected int marginEnd = 0;
    /**
     * 左右填充的区域
     */
    protected int verticalPadding = 0;


    /**
     * 计算卡片高度时额外扣除的空间
     */
    protected int extraSpace = 0;

    /**
     * 底部圆角遮罩的大小
     */
    protected int maskSize = 0;
    /**
     * 当前控件所在的索引位置
     */
    protected int index = -1;

    /**
     * 前一个卡片的控件
     */
    protected MultiWindowCard preCard = null;
    /**
     * 后一个卡片的控件
     */
    protected MultiWindowCard nextCard = null;

    /**
     * 是否可以裁剪
     */
    protected boolean canClip = true;

    /**
     * 截屏信息是否真是显示在了界面上
     */
    protected boolean shotImageVisible = false;

    protected AccelerateInterpolator interpolator = new AccelerateInterpolator(1.0f);

    /**
     * setDim replaces this filter with a grey multiply filter before attaching it to dimPaint,
     * which then serves as the hardware layer paint.
     */
    protected PorterDuffColorFilter dimFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.MULTIPLY);
    protected Paint dimPaint = new Paint();

    /**
     * mIndex must be non-negative, as checked through Logger.assertTrue. Children are added in a
     * fixed order that is also their drawing order: the screenshot first, then the two masks over
     * it, then header, header background and shadow, and finally icon, title and delete button on
     * top.
     */
    public MultiWindowCard(Context context, int mIndex) {
        super(context);
        Logger.assertTrue(mIndex >= 0);
        index = mIndex;
        // 初始化各个控件的大小
        headerHeight = ThemeDrawables.getDimen(R.dimen.a2j);
        paddingLeft = ThemeDrawables.getDimen(R.dimen.a2k);
        iconMargin = ThemeDrawables.getDimen(R.dimen.a2m);
        textPadding = ThemeDrawables.getDimen(R.dimen.a2l);
        deleteSize = ThemeDrawables.getDimen(R.dimen.a2i);
        deletePadding = ThemeDrawables.getDimen(R.dimen.a2h);

        titleTextSize = ThemeDrawables.getDimen(R.dimen.a2p);
        titleMargin = ThemeDrawables.getDimen(R.dimen.a2o);

        offsetY = ThemeDrawables.getDimen(R.dimen.a2t);

        marginStart = ThemeDrawables.getDimen(R.dimen.a2s);
        marginEnd = ThemeDrawables.getDimen(R.dimen.a2q);
        verticalPadding = ThemeDrawables.getDimen(R.dimen.a2r);
        extraSpace = ThemeDrawables.getDimen(R.dimen.a32);
        maskSize = ThemeDrawables.getDimen(R.dimen.a2g);

        // 初始化网页截图区域
        webShotView = new WebShotView(this, getContext());
        addView(webShotView);

        //初始化左右角的背景效果
        leftMask = new ImageView(getContext());
        addView(leftMask);
        rightMask = new ImageView(getContext());
        addView(rightMask);

        headerView = new View(getContext());
        addView(headerView);
        headerBackground = new View(getContext());
        addView(headerBackground);
        shadowView = new View(getContext());
        addView(shadowView);

        // 初始化标题部分各个控件
        iconView = new ImageView(getContext());
        addView(iconView);
        titleView = new TextView(getContext());
        // COMPLEX_UNIT_PX applies the theme value as pixels without further scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(ThemeDrawables.getColor("default_maintext_gray"));
        // A single line with an end ellipsis keeps long titles inside the width that measureTitle
        // grants.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        deleteButton = new ImageView(getContext());
        // 删除按钮可点击
        deleteButton.setClickable(true);
        // The padding insets the icon within the deleteSize square while the whole square stays
        // clickable.
        deleteButton.setPadding(deletePadding, deletePadding, deletePadding, deletePadding);
        addView(deleteButton);

        // Runs last, once every child it touches has been created.
        applyTheme();
    }

    /**
     * Reapplies every theme-dependent drawable and colour. Both corner masks are tinted with the
     * dark background colour.
     */
    public final void applyTheme() {
        headerView.setBackgroundDrawable(ThemeDrawables.getDrawable(R.drawable.multiwindow_cardview_header_bg));
        headerBackground.setBackgroundColor(ThemeDrawables.getColor("multi_window_cardview_header_bg_color"));
        shadowView.setBackgroundDrawable(ThemeDrawables.getDrawable(R.drawable.multiwindow_shadow));
        deleteButton.setImageDrawable(ThemeDrawables.getDrawableByName("multiwindow_delete.svg"));

        int bgcolor = ThemeDrawables.getColor("default_background_dark");
        leftMask.setImageDrawable(ThemeDrawables.getDrawableByName("multiwindow_bgmask_left.svg"));
        leftMask.setColorFilter(bgcolor);
        rightMask.setImageDrawable(ThemeDrawables.getDrawableByName("multiwindow_bgmask_right.svg"));
        rightMask.setColorFilter(bgcolor);
    }

    // 根据父控件大小计算截图区域高度,再测量各个子控件
    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        // 初始化截图区域高度
        if (contentHeight == 0) {
            // Runs only while contentHeight is still 0. The first measure pass fixes the
            // screenshot height, and later passes reuse it even if the parent's size changes. The
            // parent must be a View that is already measured.
            View parent = (View) getParent();
            int parentHeight = parent.getMeasuredHeight();
            int parentWidth = parent.getMeasuredWidth();
            contentHeight = computeCardHeight(parentHeight, parentWidth);
        }

        // The card's height is forced to exactly shadow strip plus header plus screenshot,
        // whatever the incoming height spec; the width spec passes through unchanged.
        int height = headerHeight + contentHeight + offsetY;

        // This must run before the child measurements below, because they read this card's
        // getMeasuredWidth.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // 初始化图标控件大小
        measureIcon();

        // 初始化标题控件大小
        measureTitle();

        // 初始化关闭按钮的大小
        measureDeleteButton();

        // 初始化网页截图区域大小
        measureWebShot();

        // 初始化标题栏的大小
        measureHeader();

        // 初始化阴影
        measureShadow();

        // 初始化左右角的背景效果
        if (leftMask != null) {
            // Both corner masks are exact maskSize squares.
            int specSize = MeasureSpec.makeMeasureSpec(maskSize, MeasureSpec.EXACTLY);
            int the2ndSpecSize = MeasureSpec.makeMeasureSpec(maskSize, MeasureSpec.EXACTLY);
            leftMask.measure(specSize, the2ndSpecSize);
        }

        if (rightMask != null) {
            int specSize2 = MeasureSpec.makeMeasureSpec(maskSize, MeasureSpec.EXACTLY);
            int the2ndSpecSize2 = MeasureSpec.makeMeasureSpec(maskSize, MeasureSpec.EXACTLY);
            rightMask.measure(specSize2, the2ndSpecSize2);
        }
    }

    /**
     * Scales the usable parent height up by parentWidth / (parentWidth - 2 * verticalPadding),
     * then removes the header and shadow heights. Example: parentHeight 1000, marginStart 50,
     * marginEnd 50, extraSpace 100, parentWidth 1000, verticalPadding 50, headerHeight 60 and
     * offsetY 20. This gives 800 / 0.9 = 888.9, minus 80 = 808.9, truncated to 808.
     */
    public final int computeCardHeight(int parentHeight, int parentWidth) {
        return (int) ((parentHeight - marginStart - marginEnd - extraSpace) /
                ((float) (parentWidth - verticalPadding * 2) / parentWidth) -
                headerHeight - offsetY);
    }

    /**
     * 图标控件显示为正方形
     */
    public final void measureIcon() {
        if (iconView != null) {
            // iconMargin serves as the icon's side length, and measureTitle and onLayout offset
            // the title by the same amount.
            int size = MeasureSpec.makeMeasureSpec(iconMargin, MeasureSpec.EXACTLY);
            iconView.measure(size, size);
        }
    }

    /**
     * 测量标题控件
     */
    public final void measureTitle() {
        if (titleView != null) {
            // The title may take at most the card width left after the left padding, text gap,
            // icon, title margin and delete button, and at most the header height. For example,
            // width 720 minus 24, 16, 32, 8 and 48 leaves 592.
            int specSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - paddingLeft - textPadding - iconMargin - titleMargin - deleteSize, MeasureSpec.AT_MOST);
            int spec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST);
            titleView.measure(specSize, spec);
        }
    }

    /**
     * 初始化关闭按钮控件
     */
    public final void measureDeleteButton() {
        if (deleteButton != null) {
            int size = MeasureSpec.makeMeasureSpec(deleteSize, MeasureSpec.EXACTLY);
            deleteButton.measure(size, size);
        }
    }

    /**
     * 初始化图片区域大小
     */
    public void measureWebShot() {
        // The screenshot area spans the full card width and exactly contentHeight, the value fixed
        // in onMeasure.
        if (webShotView != null) {
            int specSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int spec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            webShotView.measure(specSize, spec);
        }
    }

    /**
     * 初始化标题栏大小
     */
    public final void measureHeader() {
        if (headerView != null) {
            int specSizeW = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int specSizeH = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
            headerView.measure(specSizeW, specSizeH);
        }

        // Its height is twice maskSize, independent of headerHeight.
        if (headerBackground != null) {
            int specSizew = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int specSizeh = MeasureSpec.makeMeasureSpec(maskSize * 2, MeasureSpec.EXACTLY);
            headerBackground.measure(specSizew, specSizeh);
        }
    }

    /**
     * 初始化阴影
     */
    public final void measureShadow() {
        if (shadowView != null) {
            int specSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // The shadow strip is full width and offsetY tall, filling the gap above the header.
            int spec = MeasureSpec.makeMeasureSpec(offsetY, MeasureSpec.EXACTLY);
            shadowView.measure(specSize, spec);
        }
    }

    /**
     * Positions come from the children's measured sizes and this card's own fields, relative to
     * the card's top-left corner. Children that are not VISIBLE are not laid out.
     */
    @Override
    protected void onLayout(boolean changed,int l,int t,int r,int b) {
        int childLeft;
        int childTop;

        // 阴影区域
        if (shadowView != null && shadowView.getVisibility() == View.VISIBLE) {
            childLeft = 0;
            childTop = 0;
            int childRight = childLeft + shadowView.getMeasuredWidth();
            int childBottom = childTop + shadowView.getMeasuredHeight();
            shadowView.layout(childLeft, childTop, childRight, childBottom);
        }

        // header
        if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
            childLeft = 0;
            // The header starts below the shadow strip.
            childTop = offsetY;
            int childRight = childLeft + headerView.getMeasuredWidth();
            int childBottom = childTop + headerView.getMeasuredHeight();
            headerView.layout(childLeft, childTop, childRight, childBottom);
            if (headerBackground != null && headerBackground.getVisibility() == View.VISIBLE) {
                // Aligned to the header's bottom edge. With headerHeight 60 and maskSize 10, it
                // covers the lower 20 pixels of the header.
                headerBackground.layout(childLeft, childBottom - headerBackground.getMeasuredHeight(),
                        childLeft + headerBackground.getMeasuredWidth(), childBottom);
            }
        }

        //icon
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            childLeft = paddingLeft;
            // Icon, title and delete button are each centred vertically in the header. With
            // headerHeight 60 and a 32-pixel icon, the top is offsetY + 14.
            childTop = offsetY + (headerHeight - iconView.getMeasuredHeight()) / 2;
            int childRight = childLeft + iconView.getMeasuredWidth();
            int childBottom = childTop + iconView.getMeasuredHeight();
            iconView.layout(childLeft, childTop, childRight, childBottom);
        }

        //title
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            // The title starts after the left padding, the text gap and the icon's width.
            childLeft = paddingLeft + textPadding + iconMargin;
            childTop = offsetY + (headerHeight - titleView.getMeasuredHeight()) / 2;
            int childRight = childLeft + titleView.getMeasuredWidth();
            int childBottom = childTop + titleView.getMeasuredHeight();
            titleView.layout(childLeft, childTop, childRight, childBottom);
        }

        //delete
        if (deleteButton != null && deleteButton.getVisibility() == View.VISIBLE) {
            // The delete button sits flush with the card's right edge; its own padding provides
            // the visual inset.
            childLeft = getMeasuredWidth() - deleteButton.getMeasuredWidth();
            childTop = offsetY + (headerHeight - deleteButton.getMeasuredHeight()) / 2;
            int childRight = childLeft + deleteButton.getMeasuredWidth();
            int childBottom = childTop + deleteButton.getMeasuredHeight();
            deleteButton.layout(childLeft, childTop, childRight, childBottom);
        }

        // 网页截图区域
        layoutWebShot();

        //左下角的遮罩
        if (leftMask != null && leftMask.getVisibility() == View.VISIBLE) {
            childLeft = 0;
            // This reads webShotView.getBottom, so layoutWebShot must run before it. Each mask's
            // bottom sits one pixel below the screenshot's bottom.
            int childBottom = webShotView.getBottom() + 1;
            childTop = childBottom - leftMask.getMeasuredHeight();
            int childRight = childLeft + leftMask.getMeasuredWidth();
            leftMask.layout(childLeft, childTop, childRight, childBottom);
        }
        //右下角的遮罩
        if (rightMask != null && rightMask.getVisibility() == View.VISIBLE) {
            // The right mask sits flush with the right edge and shares the left mask's bottom.
            childLeft = getMeasuredWidth() - rightMask.getMeasuredWidth();
            int childBottom = webShotView.getBottom() + 1;
            childTop = childBottom - rightMask.getMeasuredHeight();
            int childRight = childLeft + rightMask.getMeasuredWidth();
            rightMask.layout(childLeft, childTop, childRight, childBottom);
        }

    }

    public final void layoutWebShot() {
        if (webShotView != null && webShotView.getVisibility() == View.VISIBLE) {
            int childLeft = 0;
            // The top is read from a theme dimension on every layout rather than from offsetY +
            // headerHeight, so that dimension alone sets the screenshot's vertical position.
            int childTop = ThemeDrawables.getDimen(R.dimen.a2n);
            int childRight = childLeft + webShotView.getMeasuredWidth();
            // Adding one pixel to the bottom makes the laid-out view one pixel taller than its
            // measured height.
            int childBottom = childTop + webShotView.getMeasuredHeight() + 1;
            webShotView.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    /**
     * 应用卡片状态
     */
    public final void applyCardState(CardState state) {
        // A null state leaves the card unchanged.
        if (state != null) {
            setTranslationY(state.translationY);
            setScaleX(state.scale);
            setScaleY(state.scale);
            // With the pivot at the horizontal centre and top edge, scaling shrinks the card
            // toward its top-centre, so translationY keeps marking where the top edge is.
            setPivotX(getMeasuredWidth() / 2);
            setPivotY(0);
            // state.dim is truncated to an int before it reaches setDim.
            setDim((int) state.dim);
            setAlpha(state.alpha);
        }
    }

    /**
     * 应用一些基础的动画
     */
    public final void applyTransform(int transY, float scale) {
        // Applies the same translation, scale and pivot as applyCardState without touching dim or
        // alpha. CardAnimationListener calls it on each animation frame.
        setTranslationY(transY);
        setScaleX(scale);
        setScaleY(scale);
        setPivotX(getMeasuredWidth() / 2);
        setPivotY(0);
    }

    public void setDim(int dims) {
        // Dimming takes effect only on API 21 and above, when the card already has a hardware
        // layer and a non-zero measured size; otherwise the call does nothing.
        if (Build.VERSION.SDK_INT >= 21
                && getLayerType() == View.LAYER_TYPE_HARDWARE
                && getMeasuredWidth() > 0
                && getMeasuredHeight() > 0) {
            // 颜色值的变化
            int dim = 255 - dims;
            // dims sets how much to darken: each RGB channel is multiplied by (255 - dims) / 255.
            // So dims 0 leaves colours unchanged, and dims 64 multiplies them by 191/255, about 75
            // percent.
            int mult = Color.argb(255, dim, dim, dim);
            dimFilter = new PorterDuffColorFilter(mult,
                    PorterDuff.Mode.MULTIPLY);
            dimPaint.setColorFilter(dimFilter);
            // Setting the same layer type again, with the new paint, makes the layer draw through
            // the updated filter.
            setLayerType(View.LAYER_TYPE_HARDWARE, dimPaint);
        }
    }

    /**
     * 不做任何处理
     * @param touchable true/false
     */
    public void setTouchEnabled(boolean touchable) {

    }

    /**
     * 设置标题,接口暴露
     */
    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    /**
     * 设置图片,接口暴露
     */
    public void setWebShotImage(Bitmap bitmap) {
        // Keeps the bitmap for getWebShotBitmap and passes the same reference to the screenshot
        // view for drawing.
        webShotBitmap = bitmap;
        webShotView.setDrawBitmap(bitmap);
    }

    /**
     * 设置标题的图标,接口暴露
     */
    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public Drawable getIconDrawable() {
        return iconView.getDrawable();
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public final boolean isCanClip() {
        return canClip;
    }

    public void setCanClip(boolean canClip) {
        this.canClip = canClip;
    }

    /**
     * 返回后一个Card
     * 
     * @return the nextCard
     */
    public MultiWindowCard getNextCard() {
        return nextCard;
    }

    /**
     * 设置后一个Card
     * 
     * @param nextCard
     *            the nextCard to set
     */
    public void setNextCard(MultiWindowCard nextCard) {
        // Neighbour links are stored one side at a time; setting this card's next does not update
        // the other card's preCard.
        this.nextCard = nextCard;
    }

    /**
     * 返回前一个Card
     * 
     * @return the preCard
     */
    public MultiWindowCard getPreCard() {
        return preCard;
    }

    /**
     * 设置前一个Card
     * 
     * @param preCard
     *            the preCard to set
     */
    public void setPreCard(MultiWindowCard preCard) {
        this.preCard = preCard;
    }

    /**
     * 返回当前卡片的索引
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int cardIndex) {
        index = cardIndex;
    }

    /**
     * 设置截图显示还是隐藏
     */
    public void setIsShotImageVisible(boolean visible) {
        shotImageVisible = visible;
    }

    /**
     * 获取截图是不是显示了
     */
    public final boolean isShotImageVisible() {
        return shotImageVisible;
    }

    /**
     * 获取网页截图bitmap
     */
    public Bitmap getWebShotBitmap() {
        return webShotBitmap;
    }

    public ImageView getDeleteBtn() {
        return deleteButton;
    }
}
