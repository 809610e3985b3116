/*
 * Vertical card with a two-line title, a rounded image, an avatar row and a summary that starts
 * hidden, arranged in one of two orders chosen by typeTop. The top form puts the title and delete
 * button in one FrameLayout above the image and pulls the avatar row up over the image. The other
 * form starts with the avatar row carrying the delete button, then the image, then the title. The
 * delete button forwards clicks through DeleteClickForwarder to whatever listener
 * setDeleteButtonListener stored, and applyTheme colors every part once all of them exist.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandedTouchView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public abstract class TitledCardView extends LinearLayout {
	public FrameLayout titleContainer;
	/**
	 * 删除按钮
	 */
	public View deleteButton;
	/**
	 * Read at click time by DeleteClickForwarder, so it can be set or replaced after construction;
	 * null means clicks do nothing.
	 */
	View.OnClickListener deleteClickListener;
	public ScalableTextView titleView;
	public TextView summaryView;
	/**
	 * 卡片图片
	 */
	public CardImageLayout imageContainer;
	
	/**
	 * Layout params of the image, kept public so callers can change its height or margin after
	 * construction.
	 */
	public LinearLayout.LayoutParams contentParams;
	/**
	 * 头像布局
	 */
	private AvatarBlock avatarLayout;
	/**
	 * Chooses the title color in applyTheme, gray75 when true and grayblue otherwise; a change
	 * shows only after applyTheme runs again.
	 */
	public boolean selected;
	private int position;
	/**
	 * Remembers typeTop so setAvatarImageUrl can pick its avatar size.
	 */
	private boolean topLayout;

	public TitledCardView(Context context, boolean typeTop) {
		super(context);
		topLayout = typeTop;
		setOrientation(VERTICAL);
		// Sides use R.dimen.sk, top R.dimen.u6 and bottom R.dimen.u0.
		final int verticalPadding = ThemeDrawables.themeDimenPixels(R.dimen.u6);
		final int bottomPadding = ThemeDrawables.themeDimenPixels(R.dimen.u0);
		setPadding(ThemeDrawables.themeDimenPixels(R.dimen.sk),
				verticalPadding, ThemeDrawables.themeDimenPixels(R.dimen.sk),
				bottomPadding);
		// 当传入的 typeTop 为真，用户可以添加顶部卡片模式布局
		if (typeTop) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			// getTopTitleViewContainor()方法会返回一個FrameLayout，
			// 此时FrameLayout 中包含标题 titleView 以及 删除按钮 deleteButton
			addView(getTopTitleViewContainor(), params);
			imageContainer = new CardImageLayout(context);
			imageContainer.setRadiusEnable(true);
			int imageHeight = ThemeDrawables
					.themeDimenPixels(R.dimen.ta);
			contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
			contentParams.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.u0);
			addView(imageContainer, contentParams);
			avatarLayout = new AvatarBlock(context, false);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A negative top margin of R.dimen.rd lifts the avatar row so it overlaps the bottom
			// edge of the image.
			params.topMargin = -ThemeDrawables.themeDimenPixels(R.dimen.rd);
			addView(avatarLayout, params);
			initSummary(context);
		} else {
			int margin = ThemeDrawables.themeDimenPixels(R.dimen.u0);
			avatarLayout = new AvatarBlock(context, true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(avatarLayout, params);
			View deleteLayout = getDeleteButton();
			// The thumbnail size array is read as width then height for the delete button's box.
			int[] size = ChannelUtils.getThumbnailSize();
			params = new LinearLayout.LayoutParams(size[0], size[1]);
			params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			// In this form the delete button lives inside avatarLayout, so hiding avatarLayout
			// hides the button too.
			avatarLayout.addView(deleteLayout, params);
			imageContainer = new CardImageLayout(context);
			imageContainer.setRadiusEnable(true);
			int imageHeight = ThemeDrawables.themeDimenPixels(R.dimen.ta);
			contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
			contentParams.topMargin = margin;
			addView(imageContainer, contentParams);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.x0);
			// Title sits below the image here, separated by R.dimen.x0.
			addView(getBottomTitleViewContainor(), params);
			initSummary(context);
		}

		// Must follow both branches, since it uses titleView, summaryView, avatarLayout and
		// imageContainer.
		applyTheme();
	}

	/**
	 * Created once and reused; the first call comes from getTopTitleViewContainor in the top form
	 * and from the constructor in the other.
	 */
	final View getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new ExpandedTouchView(getContext(), new DeleteViewProvider(this));
			deleteButton.setBackgroundDrawable(ThemeDrawables
					.drawableByName("infoflow_delete.png"));
			deleteButton.setOnClickListener(new DeleteClickForwarder(this));
		}
		return deleteButton;
	}

	/**
	 * The null check means a repeated call returns the existing container; the constructor calls
	 * only one of the two title builders per instance.
	 */
	private View getTopTitleViewContainor() {
		if (titleContainer == null) {
			titleContainer = new FrameLayout(getContext());
			titleView = new ScalableTextView(getContext());
			titleView.setMaxLines(2);
			titleView.setEllipsize(TruncateAt.END);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			titleContainer.addView(titleView, params);

			View deleteLayout = getDeleteButton();
			int[] size = ChannelUtils.getThumbnailSize();
			params = new FrameLayout.LayoutParams(size[0], size[1]);
			params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			titleContainer.addView(deleteLayout, params);
		}
		return titleContainer;
	}

	private View getBottomTitleViewContainor() {
		if (titleContainer == null) {
			titleContainer = new FrameLayout(getContext());
			titleView = new ScalableTextView(getContext());
			titleView.setMaxLines(2);
			titleView.setEllipsize(TruncateAt.END);
			// Only the bottom form adds extra line spacing of R.dimen.u5 to the title.
			titleView.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u5), 1.0F);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			titleContainer.addView(titleView, params);
		}
		return titleContainer;
	}

	/**
	 * The summary is added hidden; callers must set its text and make it visible. Its top margin
	 * is 3 dp rounded to pixels.
	 */
	private void initSummary(Context context) {
		summaryView = new TextView(context);
		summaryView.setVisibility(GONE);
		summaryView.setMaxLines(2);
		summaryView.setEllipsize(TruncateAt.END);
		summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		                    ThemeDrawables.themeDimenFloat(R.dimen.ri));
		summaryView.setLineSpacing(ThemeDrawables
				.themeDimenFloat(R.dimen.u5), 1.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		params.topMargin = ThemeDrawables.dpToPxRounded(3F);
		params.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.ry);
		addView(summaryView, params);
	}

	public void setImageUrl(String imageURL) {
		imageContainer.setImageUrl(imageURL);
	}

	/**
	 * The size (R.dimen.rf in the top form, R.dimen.rg otherwise) is applied before the URL check,
	 * so even a hidden avatar is resized. An empty or null URL hides the whole avatar row, which
	 * in the non-top form also hides the delete button.
	 */
	public void setAvatarImageUrl(String imageURL) {
		int size;
		if(topLayout){
			size = ThemeDrawables.themeDimenPixels(R.dimen.rf);
		}else{
			size = ThemeDrawables.themeDimenPixels(R.dimen.rg);
		}
		avatarLayout.imageParams.width = size;
		avatarLayout.imageParams.height = size;
		avatarLayout.avatarImage.setLayoutParams(avatarLayout.imageParams);
		avatarLayout.avatarImage.setTargetSize(size, size);
		if (StringUtils.isEmpty(imageURL))
			avatarLayout.setVisibility(GONE);
		else
		{
			avatarLayout.setVisibility(VISIBLE);
			avatarLayout.setImageUrl(imageURL);
		}
	}

	public void setAvatarName(String name) {
		avatarLayout.setName(name);
	}

	/**
	 * Rebuilds every theme-dependent color and drawable; it can be called again after a theme
	 * change or after toggling selected.
	 */
	public final void applyTheme() {
		titleView
				.setTextColor(selected ? ThemeDrawables
						.colorByName("default_gray75")
						: ThemeDrawables.colorByName("default_grayblue"));
		
		summaryView.setTextColor(ThemeDrawables
				.colorByName("default_gray50"));
		
		avatarLayout.nameView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
		avatarLayout.avatarBackground.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_avatar_bg.png"));

		// The same avatar background drawable serves as the initial, loading and error
		// placeholder, so a failed load looks like an empty avatar.
		PlaceholderDrawables placeholders = new PlaceholderDrawables();
		placeholders.initDrawable = ThemeDrawables
				.drawableByName("infoflow_avatar_bg.png");
		placeholders.loadingDrawable = ThemeDrawables
				.drawableByName("infoflow_avatar_bg.png");
		placeholders.errorDrawable = ThemeDrawables
				.drawableByName("infoflow_avatar_bg.png");
		avatarLayout.avatarImage.setPlaceholders(placeholders);
		
		imageContainer.resetView();
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Returns whatever setPosition last stored, 0 if it was never called.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Supplies the parent view that the delete button's enlarged touch area is measured against.
	 */
	public abstract ViewParent getDeleteButtonHotExpandContainor();

	public void setDeleteButtonListener(View.OnClickListener listener) {
		deleteClickListener = listener;
	}

	public void setPropertyType(Article article) {
		imageContainer.setPropertyType(article);
	}
	
	public CardImageLayout getImageContainer() {
		return imageContainer;
	}

}
