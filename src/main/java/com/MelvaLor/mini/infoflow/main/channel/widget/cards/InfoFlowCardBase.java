/*
 * Abstract card layout that stacks a title, a subtitle row and a CardDeleteView bottom bar, and
 * decides while measuring how much of that stack to show. setTexts fills the texts. onMeasure
 * counts the title and subtitle lines and hides the subtitle row above three lines and the bottom
 * bar from three lines up. It tells the registered CardStateListener when the bar's visibility
 * flips, and measures again when something changed or the minimum height applies. onLayout then
 * pins the bar toward the bottom edge, and subclasses supply the container for the delete button's
 * enlarged touch area.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public abstract class InfoFlowCardBase extends LinearLayout {
   /**
    * Assumes the bar starts visible; onMeasure compares against this flag so it acts only on real
    * flips.
    */
   private boolean bottomBarShown = true;
   public CardItemView bottomBar;
   /**
    * Notified from onMeasure with the new visibility each time the bar is shown or hidden; it may
    * stay null.
    */
   private CardStateListener bottomBarCallback;
   /**
    * Layout variant: 1 picks the first branch in initViews, and any other value, such as the
    * default 2, picks the second, which adds a top gap above the subtitle row and lets the
    * subtitle fill the row width.
    */
   private int orientation;
   /**
    * Height floor used in onMeasure; the default zero never forces a taller measure.
    */
   private int minHeight;
   private LinearLayout subContainer;
   private TextView subtitleView;
   private ScalableTextView titleView;
   /**
    * -1 means not yet set, so the first comparison in initViews always applies the limit.
    */
   private int titleMaxLines = -1;
   private int subtitleMaxLines = -1;
   /**
    * Starts false, matching the subtitle row that initViews creates as GONE.
    */
   private boolean subtitleVisible = false;
   private boolean highlighted = false;
   private String title;
   private String subtitle;

   /**
    * Uses layout variant 2 and no layout mode for the bottom bar.
    */
   public InfoFlowCardBase(Context context) {
      super(context);
      this.initViews(context, false, 2);
   }

   private InfoFlowCardBase(Context context, int orientation, byte unused) {
      super(context);
      this.initViews(context, true, orientation);
   }

   /**
    * Enables the bottom bar's layout mode and uses the given layout variant.
    */
   public InfoFlowCardBase(Context context, int orientation) {
      this(context, orientation, (byte)0);
   }

   private void initViews(Context context, boolean hasLayoutMode, int orientation) {
      // The card itself is always vertical; the orientation argument only chooses how the children
      // are laid out.
      this.setOrientation(1);
      this.orientation = orientation;
      this.titleView = new ScalableTextView(this.getContext());
      this.titleView.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u5), 1.0F);
      this.titleView.setIncludeFontPadding(false);
      this.titleView.setId(1048577);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      // Always true here because titleMaxLines starts at -1, so the title gets a limit of three
      // lines.
      if (3 != this.titleMaxLines) {
         this.titleMaxLines = 3;
         this.titleView.setMaxLines(this.titleMaxLines);
      }

      this.subContainer = new LinearLayout(context);
      this.subContainer.setVisibility(View.GONE);
      this.subContainer.setGravity(Gravity.CENTER_VERTICAL);
      this.subContainer.setId(1048578);
      this.subtitleView = new TextView(context);
      if (1 != this.subtitleMaxLines) {
         this.subtitleMaxLines = 1;
         this.subtitleView.setMaxLines(this.subtitleMaxLines);
      }

      this.subtitleView.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u3), 1.0F);
      this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
      this.subtitleView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.u4));
      // The bar is given this card so it can ask for the delete button's hot expand container.
      this.bottomBar = new CardDeleteView(this, context, hasLayoutMode);
      if (this.orientation == 1) {
         LayoutParams titleParams = new LayoutParams(-2, -2);
         this.addView(this.titleView, titleParams);
         LayoutParams subContainerParams = new LayoutParams(-1, -2);
         // Inserted at index 1, right after the title, so the bottom bar added next stays last.
         this.addView(this.subContainer, 1, subContainerParams);
         LayoutParams subtitleParams = new LayoutParams(-2, -2);
         this.subContainer.addView(this.subtitleView, subtitleParams);
         LayoutParams bottomBarParams = new LayoutParams(-1, -2);
         bottomBarParams.topMargin = ThemeDrawables.dpToPxRounded(4.0F);
         this.addView(this.bottomBar, bottomBarParams);
      } else {
         LayoutParams titleParams = new LayoutParams(-2, -2);
         this.addView(this.titleView, titleParams);
         LayoutParams subContainerParams = new LayoutParams(-1, -2);
         subContainerParams.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.tz);
         this.addView(this.subContainer, 1, subContainerParams);
         // Zero width with weight 1 lets the subtitle take all free width in its row.
         LayoutParams subtitleParams = new LayoutParams(0, -2, 1.0F);
         this.subContainer.addView(this.subtitleView, subtitleParams);
         LayoutParams bottomBarParams = new LayoutParams(-1, -2);
         bottomBarParams.topMargin = ThemeDrawables.dpToPxRounded(4.0F);
         this.addView(this.bottomBar, bottomBarParams);
      }

      this.refreshColors();
   }

   /**
    * The title color follows the highlight flag; the subtitle row is shown only for a non-empty
    * subtitle, and the next measure pass may still hide it.
    */
   public final void setTexts(String title, String subtitle, boolean highlighted) {
      this.title = title;
      this.titleView.setText(title);
      this.subtitle = subtitle;
      this.subtitleView.setText(this.subtitle);
      this.highlighted = highlighted;
      this.titleView.setTextColor(ThemeDrawables.colorByName(this.highlighted ? "default_gray75" : "default_grayblue"));
      this.updateSubtitleVisibility(!StringUtils.isEmpty(this.subtitle));
   }

   /**
    * Returns true only when the flag actually changes, which onMeasure uses to decide on a second
    * measure pass.
    */
   private boolean updateSubtitleVisibility(boolean visible) {
      boolean changed = false;
      if (visible != this.subtitleVisible) {
         this.subtitleVisible = visible;
         if (visible) {
            this.subContainer.setVisibility(View.VISIBLE);
         } else {
            this.subContainer.setVisibility(View.GONE);
         }

         changed = true;
      }

      return changed;
   }

   public void setBottomBarCallback(CardStateListener callback) {
      this.bottomBarCallback = callback;
   }

   /**
    * Only the bottom bar receives the city metadata.
    */
   public void setData(CityMeta data) {
      this.bottomBar.setGeneralCardData(data);
   }

   /**
    * Rereads the theme colors for the title, subtitle and bar, keeping the highlight choice made
    * in setTexts.
    */
   public final void refreshColors() {
      this.titleView.setTextColor(ThemeDrawables.colorByName(this.highlighted ? "default_gray75" : "default_grayblue"));
      this.subtitleView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
      this.bottomBar.resetColors();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      boolean remeasure = true;
      // The first pass lays out the text so the line counts below are current.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Example: a two-line title and a one-line subtitle give 3, which keeps the subtitle but
      // hides the bar; a total of 2 shows both, and 4 hides both.
      int lineCount = this.titleView.getLineCount() + (this.subtitleView == null ? 0 : this.subtitleView.getLineCount());
      boolean subtitleChanged = this.updateSubtitleVisibility(lineCount <= 3 && !StringUtils.isEmpty(this.subtitle)) | false;
      // The bottom bar is only shown while title and subtitle take fewer than three lines.
      boolean showBottomBar = lineCount < 3;
      boolean bottomBarChanged;
      if (showBottomBar == this.bottomBarShown) {
         bottomBarChanged = false;
      } else {
         this.bottomBarShown = showBottomBar;
         if (this.bottomBarShown) {
            this.bottomBar.setVisibility(View.VISIBLE);
         } else {
            this.bottomBar.setVisibility(View.GONE);
         }

         // Fires only on a flip, with the new visibility.
         if (this.bottomBarCallback != null) {
            this.bottomBarCallback.onStateChanged(showBottomBar);
         }

         bottomBarChanged = true;
      }

      boolean changed = bottomBarChanged | subtitleChanged;
      // The subtitle view itself is forced visible; hiding is done on its row container.
      if (this.subtitleView != null && this.subtitleView.getVisibility() != View.VISIBLE) {
         this.subtitleView.setVisibility(View.VISIBLE);
         changed = true;
      }

      // Below the floor, it measures again with an exact minHeight spec; otherwise it measures
      // again only if a visibility changed, because the first pass used the old visibility.
      if (this.getMeasuredHeight() < this.minHeight) {
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.minHeight, 1073741824);
      } else {
         remeasure = changed;
      }

      if (remeasure) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Pin the bottom bar to the bottom edge when there is space left below it.
      if (this.getHeight() - this.bottomBar.getBottom() - ThemeDrawables.themeDimenFloat(R.dimen.u0) > 0.0F) {
         // Example: with height 200, bar height 40 and a u0 margin of 8 px, the bar is placed from
         // 152 to 192 and keeps its left and right.
         int barTop = this.getHeight() - this.bottomBar.getHeight() - ThemeDrawables.themeDimenPixels(R.dimen.u0);
         this.bottomBar.layout(this.bottomBar.getLeft(), barTop, this.bottomBar.getRight(), this.bottomBar.getHeight() + barTop);
      }
   }

   /**
    * Takes effect on the next measure pass; it requests no layout itself.
    */
   public void setMinHeight(int minHeight) {
      this.minHeight = minHeight;
   }

   /**
    * Forwards the listener to the bottom bar's delete button.
    */
   public void setDeleteButtonListener(OnClickListener listener) {
      if (this.bottomBar != null) {
         this.bottomBar.setDeleteButtonListener(listener);
      }
   }

   public abstract ViewParent getDeleteButtonHotExpandContainor();
}
