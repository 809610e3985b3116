package com.MelvaLor.mini.infoflow.main.channel.widget.stock;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.utils.TimeFormatter;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Stock card view
 *
 */
public final class StockCard extends BaseCardView {

  private LinearLayout container;

  // stock list widget
  private StockListView list;
  // title of this card info
  private TextView titleView;

  /**
   * Create stock card view
   *
   * @param context
   */
  public StockCard(Context context) {
    // Views are built in initView, not in this constructor.
    super(context);
  }

  /**
   * Re-colors every item view for the current theme, then the title, and forces a transparent card
   * background.
   */
  @Override
  public final void applyTheme() {
    super.applyTheme();

    // refresh list widget's color
    if(list != null) {
      StockListView list2 = list;
      int count = list2.getChildCount();
      for(int i = 0; i < count; i++) {
        ((StockItemView) list2.getChildAt(i)).refreshColors();
      }
    }

    // refresh title text color
    if(titleView != null) {
      titleView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
    }

    // set background to transparent
    setBackgroundColor(0);
  }

  /**
   * Builds a vertical container holding the stock list and, below it, a one-line title with an end
   * ellipsis.
   */
  @Override
  public final void initView(Context context) {
    // create container
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.VERTICAL);
    // get padding from theme
    int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);
    int margin_bottom = (int) ThemeDrawables.themeDimenFloat(R.dimen.u6);
    // set padding
    setPadding(padding, 0, padding, 0);
    container.setPadding(0, 0, 0, margin_bottom);
    // add container to this
    this.addView(container, -1, -2);

    // create stock list widget
    list = new StockListView(context, this);
    container.addView(list, -1, -2);

    // create title text view
    titleView = new TextView(this.getContext());
    float title_text_size = ThemeDrawables.themeDimenFloat(R.dimen.tx);
    // set text size
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_text_size);
    // set single line and ellipsize
    titleView.setSingleLine();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    // set layout params
    LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(-2, -2);
    container.addView(titleView, title_params);
    // Clicks on the card as a whole are turned off; only item views take clicks.
    setCardClickable(false);
  }

  @Override
  public final int getCardType() {
    return CardType.STOCK;
  }

  /**
   * Throws if the views were never built or the card is not com.MelvaLor.mini.infoflow.article.StockCard.
   */
  @Override
  public final void bindCard(int dataType, Card card) {
    if(list == null || titleView == null) {
      // card.getDataType() in the message is called before the null check below, so a null card
      // fails here with a NullPointerException instead.
      throw new RuntimeException("Invalid card data or stock widget is null. "
                                    + "DataType:" + card.getType() + " CardType:" + getCardType());
    }

    if(card == null || !(card instanceof com.MelvaLor.mini.infoflow.article.StockCard)) {
      throw new RuntimeException("Invalid card data or stock widget is null. "
                                    + "DataType:" + card.getType() + " CardType:" + getCardType());
    }

    list.setData((com.MelvaLor.mini.infoflow.article.StockCard) card);
    // set title view text
    String title = ThemeDrawables.themeStringById(R.string.kl) + TimeFormatter
                                                                     .formatRelativeTime(((com.MelvaLor.mini.infoflow.article.StockCard) card).getLatestTime());
    titleView.setText(title);
  }

  @Override
  public final void recycle() {
  }
}
