/*
 * Builds a one-row metadata strip for a feed card: an op avatar or icon slot, an op level label,
 * origin text, update time, a comment count and an optional delete button, each placed to the
 * right of the previous one by id. setData binds a CityMeta as given. setGeneralCardData first
 * estimates the row width against maxTextWidth and shortens or drops the origin text and the
 * update time so the row fits. Both share setOpdata, setOriginText and setComment, and resetColors
 * reapplies theme colors. Subclasses supply the container used to widen the delete button's touch
 * area.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.utils.TimeFormatter;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public abstract class CardItemView extends RelativeLayout {
	public View deleteButton;
	View.OnClickListener deleteClickListener;
	public TextView opLevelView;
	public TextView updateTimeView;
	public TextView originTextView;
	public TextView commentView;

	/**
	 * Created on first use by measureTextWidth with the same R.dimen.on size the text views use,
	 * so measured widths track what those views draw.
	 */
	private Paint textPaint;
	/**
	 * True when the last bound CityMeta had a non-empty opImageUrl; set by setOpdata.
	 */
	private boolean hasOpdata;
	/**
	 * Horizontal padding of the op level label, read from R.dimen.rl in the constructor.
	 */
	private int textPadding;
	/**
	 * Width budget for the whole row, checked by setGeneralCardData before showing origin text and
	 * update time.
	 */
	private int maxTextWidth;

	private int labelColor;
	private ImageView opIcon;
	private CardImageLayout avatarView;
	private FrameLayout avatarContainer;

	public CardItemView(Context context) {
		this(context, true);
	}

	public CardItemView(Context context, boolean showDeleteButton) {
		super(context);
		
		// Children without their own vertical rule sit at the bottom of this layout.
		setGravity(Gravity.BOTTOM);

		final float textSize = ThemeDrawables
				.themeDimenFloat(R.dimen.on);
		// Screen width minus R.dimen.tb and twice R.dimen.u0; for example 1080 - 100 - 2 * 30 =
		// 920 pixels.
		maxTextWidth = ScreenUtil.getScreenWidth()
				- (int) ThemeDrawables
						.themeDimenFloat(R.dimen.tb)
				- ThemeDrawables
						.themeDimenPixels(R.dimen.u0) * 2;

		int avatarWidth = ThemeDrawables.themeDimenPixels(R.dimen.s1);
		int labelHeight = ThemeDrawables.themeDimenPixels(R.dimen.s2);

		// 头像组件
		avatarContainer = new FrameLayout(context);  // avatarContainer 主要用于将传递的头像组件放置在 label 组件中央
		// These ids (999, 1000, 1001, 1002, 1004) anchor the RIGHT_OF chain below, so each must be
		// set before the next view's rule names it and they must stay distinct within this layout.
		avatarContainer.setId(999);
		RelativeLayout.LayoutParams headerViewLayoutParams = new RelativeLayout.LayoutParams(avatarWidth, labelHeight);  // 创建头像容器布局参数
		headerViewLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.rj);
		headerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headerViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Splits the height difference evenly; with labelHeight 48 and avatarWidth 36 the avatar
		// gets 6 pixels above and below.
		int avatarPadding = (labelHeight - avatarWidth) / 2;
		avatarContainer.setPadding(0, avatarPadding, 0, avatarPadding);   // 确保头像在 label 标签的中央
		addView(avatarContainer, headerViewLayoutParams);

		opIcon = new ImageView(context);   // OP Icon
		FrameLayout.LayoutParams imageContainerLayoutParams = new FrameLayout.LayoutParams(avatarWidth, avatarWidth);  // 指定 OPIcon 布局参数
		imageContainerLayoutParams.gravity = RelativeLayout.CENTER_VERTICAL;
		// opIcon and avatarView are stacked in the same container; setOpdata keeps at most one of
		// them visible.
		avatarContainer.addView(opIcon, imageContainerLayoutParams);   // 将 Icon 放置到头像容器中

		avatarView = new CardImageLayout(context);  // 头像组件信息
		avatarView.setTargetSize(avatarWidth, avatarWidth);
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(avatarWidth, avatarWidth);  // 和 Icon 一样，对头像布局进行约束
		imageLayoutParams.gravity = RelativeLayout.CENTER_VERTICAL;
		avatarContainer.addView(avatarView, imageLayoutParams);
		// Everything in the avatar slot starts hidden until setOpdata sees a non-empty opImageUrl.
		avatarContainer.setVisibility(GONE);

		opIcon.setVisibility(GONE);
		avatarView.setVisibility(GONE);

		// label 信息
		opLevelView = new TextView(context);
		textPadding = ThemeDrawables.themeDimenPixels(R.dimen.rl);
		opLevelView.setId(1000);
		opLevelView.setPadding(textPadding, 0, textPadding, 0);
		opLevelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		labelHeight = ThemeDrawables.themeDimenPixels(R.dimen.s2);
		RelativeLayout.LayoutParams opLevelViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight);
		opLevelViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,
				avatarContainer.getId());
		opLevelViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		opLevelViewLayoutParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.rk);
		opLevelViewLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.ro);
		addView(opLevelView, opLevelViewLayoutParams);

		originTextView = new TextView(context);
		originTextView.setId(1002);
		originTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		RelativeLayout.LayoutParams sourceTextViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sourceTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,
				opLevelView.getId());
		sourceTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sourceTextViewLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.rn);
		addView(originTextView, sourceTextViewLayoutParams);

		updateTimeView = new TextView(context);
		updateTimeView.setId(1001);
		updateTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		RelativeLayout.LayoutParams timeTextViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timeTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,
				originTextView.getId());
		timeTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		timeTextViewLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.rn);
		addView(updateTimeView, timeTextViewLayoutParams);

		commentView = new TextView(context);
		commentView.setId(1004);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		commentView.setIncludeFontPadding(false);
		commentView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams commentTextViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		commentTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,
				updateTimeView.getId());
		commentTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		commentTextViewLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.rn);
		addView(commentView, commentTextViewLayoutParams);

		// When no delete button is requested, deleteButton stays null, which also keeps its width
		// out of the budget in setGeneralCardData.
		if (showDeleteButton) {
			View deleteButton = getDeleteButton();
			int size = ThemeDrawables.themeDimenPixels(R.dimen.qg);
			RelativeLayout.LayoutParams deleteButtonLayoutParams = new RelativeLayout.LayoutParams(
					size, size);
			deleteButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			deleteButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(deleteButton, deleteButtonLayoutParams);
		}

		// Must run last, since it dereferences every text view, opIcon and avatarView built above.
		resetColors();
	}

	/**
	 * Creates the button once and then returns the same instance; the button and its hot-area
	 * provider both receive this view.
	 */
	final View getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new ZeroExpandDeleteButton(this, getContext(), new DeleteHotAreaProvider(this));
			deleteButton.setBackgroundDrawable(ThemeDrawables
					.drawableByName("infoflow_delete.png"));
			deleteButton.setOnClickListener(new DeleteClickListener(this));
		}
		return deleteButton;
	}

	/**
	 * Supplies the parent view that the delete button's enlarged touch area is measured against.
	 */
	public abstract ViewParent getDeleteButtonHotExpandContainor();

	/**
	 * Visibility and clickability are switched together; on a view built without a delete button,
	 * this creates one that is not in the layout.
	 */
	public final void showDeleteButton() {
		getDeleteButton().setVisibility(View.VISIBLE);
		getDeleteButton().setClickable(true);
	}

	public final void hideDeleteButton() {
		getDeleteButton().setVisibility(View.GONE);
		getDeleteButton().setClickable(false);
	}

	/**
	 * Binds every field with no width check and no null check, so a null feedsData fails here.
	 */
	public void setData(final CityMeta feedsData) {
		setOpdata(feedsData);
		setOriginText(feedsData.origin);
		setUpdateTime(feedsData);
		setComment(feedsData.commentCount);
	}

	/**
	 * Width-aware binding: adds up the fixed widths, then measures the op level and origin text,
	 * and decides what to drop. Null input leaves the view unchanged.
	 */
	public void setGeneralCardData(CityMeta feedsData) {
		if (feedsData == null) {
			return;
		}
		// 混排有文本和op的组合
		setOpdata(feedsData);

		String source = feedsData.origin;

		// 预先计算出总文本宽度，通过反馈的宽度来控制显示与否
		int textWidth = 0;
		// Reserves the avatar slot width R.dimen.s1 when an op image will be shown.
		if (!StringUtils.isEmpty(feedsData.opImageUrl)) {
			textWidth += ThemeDrawables.themeDimenPixels(R.dimen.s1);
		}
		String opLevelText = "";
		// The op level label is measured later through opLevelText, with R.dimen.rk counted twice
		// for its margins.
		if (!StringUtils.isEmpty(feedsData.opLevel)) {
			opLevelText += feedsData.opLevel;
			textWidth += ThemeDrawables.themeDimenPixels(R.dimen.rk) * 2;
		}
		if (feedsData.commentCount >= 10) {
			opLevelText += String.valueOf(feedsData.commentCount) + String.valueOf(feedsData.commentCount);
		}
		// Reserves twice R.dimen.qg plus R.dimen.rn whenever a delete button has been created,
		// whether or not it is visible.
		if (deleteButton != null) {
			textWidth += ThemeDrawables.themeDimenPixels(R.dimen.qg) * 2;
			textWidth += ThemeDrawables.themeDimenPixels(R.dimen.rn);
		}

		if (!StringUtils.isEmpty(feedsData.origin)) {
			int len = feedsData.origin.length();
			float sourceWidth = measureTextWidth(feedsData.origin);
			// Label text, origin text and the fixed widths are combined here, only when an origin
			// is present.
			textWidth = (int) (measureTextWidth(opLevelText) + sourceWidth + textWidth);

			// 当文本真的超过长度时才进行截断
			if (textWidth > maxTextWidth) {
				// 源文本字符个数大于2个时，尝试只显示前两个，否则消失
				if (len > 2) {
					source = feedsData.origin.substring(0, 2) + "...";
					textWidth = (int) (textWidth - sourceWidth + measureTextWidth(source));
					// 前两个字符也放不下的话就完全消失
					if (textWidth > maxTextWidth) {
						source = "";
					}
				} else { // 完全放不下时，直接消失在布局中
					source = "";
					textWidth = (int) (textWidth - sourceWidth);
				}
			}
		}

		setOriginText(source);

		String updateTime = "";
		// canShowUpdateTime already hides the time view when it returns false, so no else branch
		// is needed.
		if (canShowUpdateTime(feedsData)) {
			if (!StringUtils.isEmpty(feedsData.updateTimeText)) { // 优先显示服务端数据
				updateTime = feedsData.updateTimeText;
			} else if (feedsData.showPublishTime) {
				updateTime = TimeFormatter.formatRelativeTime(feedsData.publishTime);
			}

			if (!StringUtils.isEmpty(updateTime)) {
				int updateTimeWidth = (int) (measureTextWidth(updateTime)
						+ ThemeDrawables.themeDimenPixels(R.dimen.rn));
				// 这里基于控件的特性，是不能直接截断显示时间的.........
				if (textWidth < maxTextWidth && maxTextWidth - textWidth > updateTimeWidth) {
					updateTimeView.setVisibility(View.VISIBLE);
					updateTimeView
							.setText(updateTime);
				} else {
					updateTimeView.setVisibility(View.GONE);
				}
			} else {
				updateTimeView.setVisibility(View.GONE);
			}
		}
		setComment(feedsData.commentCount);
	}

	/**
	 * With no opImageUrl, the whole avatar slot is hidden; otherwise opIsLarge picks the tinted
	 * trumpet icon with gray50 label text, else the avatar image with grayblue text.
	 */
	private void setOpdata(final CityMeta feedsData) {
		final String opImage_url = feedsData.opImageUrl;
		final boolean opIsLarge = feedsData.opIsLarge;
		// 混合布局中的op头像
		if (StringUtils.isEmpty(opImage_url)) {
			opIcon.setVisibility(GONE);
			avatarView.setVisibility(GONE);
			avatarContainer.setVisibility(GONE);
			hasOpdata = false;
		} else {
			avatarContainer.setVisibility(VISIBLE);
			if (opIsLarge) {
				avatarView.setVisibility(GONE);
				opIcon.setVisibility(VISIBLE);
				opIcon.setImageDrawable(DrawableUtil.getTintedDrawable("trumpet.png",
						"default_gray50"));
				opLevelView
						.setTextColor(ThemeDrawables
								.colorByName("default_gray50"));
			} else {
				opIcon.setVisibility(GONE);
				avatarView.setVisibility(VISIBLE);
				avatarView.setImageUrl(opImage_url);
				opLevelView
						.setTextColor(ThemeDrawables
								.colorByName("default_grayblue"));

			}
			hasOpdata = true;
		}
		// The op level label is updated in every case, independent of the image.
		setOpLevelData(feedsData.opLevel);
	}

	/**
	 * Empty or null text hides the origin view, so it takes no room in the chain.
	 */
	private void setOriginText(final String originText) {
		if (StringUtils.isEmpty(originText)) {
			originTextView.setVisibility(View.GONE);
		} else {
			originTextView.setVisibility(View.VISIBLE);
			originTextView.setText(originText);
		}
	}

	/**
	 * Null text measures as 0, letting callers pass unset fields.
	 */
	private float measureTextWidth(final String text) {
		if (text == null) {
			return 0;
		}
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(ThemeDrawables
					.themeDimenFloat(R.dimen.on));
		}
		return textPaint.measureText(text);
	}

	/**
	 * Time is allowed only for items with no op image and fewer than 10 comments; returning false
	 * also hides the time view as a side effect.
	 */
	private boolean canShowUpdateTime(final CityMeta feedsData) {
		if (StringUtils.isEmpty(feedsData.opImageUrl)
				&& feedsData.commentCount < 10) {
			return true;
		} else {
			updateTimeView.setVisibility(GONE);
			return false;
		}
	}

	/**
	 * Counts below 10 hide the view; 25 shows "25" followed by the R.string.dn text.
	 */
	private void setComment(final int count) {
		if (count >= 10) {
			commentView.setVisibility(View.VISIBLE);
			commentView
					.setText(String.valueOf(count) + ThemeDrawables.themeStringById(R.string.dn));
		} else {
			commentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Server-provided updateTimeText wins; otherwise a relative publish time is shown only when
	 * showPublishTime is set.
	 */
	private void setUpdateTime(CityMeta feedsData) {
		if (!canShowUpdateTime(feedsData)) {
			return;
		}

		if (!StringUtils.isEmpty(feedsData.updateTimeText)) { // 优先显示服务端数据
			updateTimeView.setVisibility(View.VISIBLE);
			updateTimeView.setText(feedsData.updateTimeText);
		} else {
			if (feedsData.showPublishTime) {
				updateTimeView.setVisibility(View.VISIBLE);
				updateTimeView
						.setText(TimeFormatter.formatRelativeTime(feedsData.publishTime));
			} else {
				updateTimeView.setVisibility(View.GONE);
			}
		}
	}

	private void setOpLevelData(String opLevels) {
		if (StringUtils.isEmpty(opLevels))
			opLevelView.setVisibility(View.GONE);
		else {
			opLevelView.setVisibility(View.VISIBLE);
			opLevelView.setText(opLevels);
		}
	}

	private void setLabelColor(int color) {
		labelColor = color;
		if (opIcon != null && opIcon.getVisibility() == VISIBLE) {
			opLevelView.setTextColor(ThemeDrawables
					.colorByName("default_gray50"));
		} else {
			opLevelView.setTextColor(ThemeDrawables
					.colorByName("default_grayblue"));
		}
		if(hasOpdata){
			opLevelView.setBackgroundDrawable(null);
			opLevelView.setPadding(0, 0, 0, 0);
		} else{
			opLevelView.setPadding(textPadding, 0, textPadding, 0);
			int strokeColor = ThemeDrawables.colorByName("default_grayblue")
					| labelColor;
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setStroke(1, strokeColor);
			gradientDrawable.setCornerRadius(ThemeDrawables
					.themeDimenFloat(R.dimen.rm));
			gradientDrawable.setColor(ThemeDrawables
					.colorByName("constant_white_transparent"));
			opLevelView.setBackgroundDrawable(gradientDrawable);
		}
	}

	/**
	 * The op level color follows whichever of opIcon or avatar setOpdata made visible, matching
	 * the colors set there.
	 */
	public final void resetColors() {
		updateTimeView.setTextColor(ThemeDrawables
				.colorByName("default_gray50"));
		originTextView.setTextColor(ThemeDrawables
				.colorByName("default_gray50"));
		if (opIcon != null && opIcon.getVisibility() == VISIBLE) {
			opLevelView.setTextColor(ThemeDrawables
					.colorByName("default_gray50"));
		} else {
			opLevelView.setTextColor(ThemeDrawables
					.colorByName("default_grayblue"));

		}
		// Clears avatar placeholders, so the avatar shows none while loading.
		avatarView.setPlaceholders((PlaceholderDrawables) null);
		opIcon.setImageDrawable(DrawableUtil.getTintedDrawable("trumpet.png",
				"default_gray50"));
		commentView.setTextColor(ThemeDrawables
				.colorByName("default_gray50"));
	}


	/**
	 * Only stores the listener; the delete button's own click listener decides when to use it.
	 */
	public void setDeleteButtonListener(View.OnClickListener onClickListener) {
		deleteClickListener = onClickListener;
	}
}
