package com.MelvaLor.mini.infoflow.main.channel.widget.stock;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardTextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Single stock item view
 *
 */
public final class StockItemView extends LinearLayout {

  // stock name view
  TextView title;
  // stock code view
  CardTextView subtitle;
  // stock change view
  TextView change;
  // stock change percent view
  TextView price;
  // horizontal divider
  private View divider;
  // row container
  private LinearLayout row;

  // is stock change positive or negative ?
  boolean positive;

  /**
   * Create item view for stock widget
   *
   * @param context
   */
  public StockItemView(Context context) {
    // Layout, top to bottom: name, code, a row with change and percent, then a colored divider.
    super(context);
    this.setOrientation(LinearLayout.VERTICAL);

    // create title text view
    title = new TextView(this.getContext());
    float title_text_size = ThemeDrawables.themeDimenFloat(R.dimen.tx);
    // set text size
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_text_size);
    // set single line and ellipsize
    title.setSingleLine();
    title.setEllipsize(TextUtils.TruncateAt.END);
    // set layout params
    LayoutParams title_params = new LayoutParams(-2, -2);
    title_params.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.tw);
    this.addView(title, title_params);

    // create subtitle text view
    subtitle = new CardTextView(this.getContext());
    float subtitle_text_size = ThemeDrawables.themeDimenFloat(R.dimen.tu);
    // set text size
    subtitle.applyTextSize(subtitle_text_size, true);
    // set single line and ellipsize
    subtitle.setSingleLine();
    subtitle.setEllipsize(TextUtils.TruncateAt.END);
    // set layout params
    LayoutParams subtitle_params = new LayoutParams(-2, -2);
    subtitle_params.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.tt);
    this.addView(subtitle, subtitle_params);

    // create a row container
    row = new LinearLayout(this.getContext());
    row.setOrientation(LinearLayout.HORIZONTAL);
    // set row's layout params
    LayoutParams row_params = new LayoutParams(-1, -2);
    row_params.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.tq);
    this.addView(row, row_params);

    // create change text view and add to row
    change = new TextView(this.getContext());
    float change_text_size = ThemeDrawables.themeDimenFloat(R.dimen.ts);
    change.setTextSize(TypedValue.COMPLEX_UNIT_PX, change_text_size);
    change.setSingleLine();
    change.setEllipsize(TextUtils.TruncateAt.END);
    // layout params
    LayoutParams change_params = new LayoutParams(-2, -2);
    change_params.rightMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.tr);
    row.addView(change, change_params);

    // create price text view and add to row
    price = new TextView(this.getContext());
    float price_text_size = ThemeDrawables.themeDimenFloat(R.dimen.ts);
    price.setTextSize(TypedValue.COMPLEX_UNIT_PX, price_text_size);
    price.setSingleLine();
    price.setEllipsize(TextUtils.TruncateAt.END);
    // layout params
    LayoutParams price_params = new LayoutParams(-2, -2);
    row.addView(price, price_params);

    // create divider bar
    divider = new View(this.getContext());
    LayoutParams divider_params = new LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.tp));
    this.addView(divider, divider_params);

    // Colors and padding are set through refreshColors so a theme change can redo them the same
    // way.
    refreshColors();
  }

  /**
   * Refresh text color according to theme & the sign of the stock change
   *
   */
  public final void refreshColors() {
    // refresh color
    int color = ThemeDrawables.colorByName(positive ? "constant_red" : "constant_green");
    // Masking the alpha byte to 0xe7 (231 of 255, about 91%) keeps RGB and fades the text
    // slightly; subtitle and divider stay fully opaque.
    title.setTextColor(color & 0xe7ffffff); // 91% opacity
    subtitle.setTextColor(color);
    change.setTextColor(color & 0xe7ffffff);
    price.setTextColor(color & 0xe7ffffff);
    divider.setBackgroundColor(color);
    // refresh background
    setBackgroundDrawable(DrawableUtil.fromColor(ThemeDrawables.colorByName("default_gray10")));
    // resize padding
    int padding_top_bottom = (int) ThemeDrawables.themeDimenFloat(R.dimen.u6);
    int padding_bottom = (int) ThemeDrawables.themeDimenFloat(R.dimen.tv);
    int padding_left_right = (int) ThemeDrawables.themeDimenFloat(R.dimen.ty);
    setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_bottom);
  }
}
