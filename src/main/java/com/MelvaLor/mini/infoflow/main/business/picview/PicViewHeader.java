/*
 * Header bar with a title and a back button that reports clicks to a callback. The back button
 * goes to onViewClicked, and any other clicked view goes to onPageChanged with that view's id.
 * setTitle and onClick do nothing while their view or the callback is null.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

public final class PicViewHeader extends FrameLayout implements
    View.OnClickListener {

  private TextView titleView;
  private ImageView backButton;
  private PicViewCallback2 callback;

  public void setTitle(String title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Override
  public void onClick(View v) {
    if (callback != null) {
      if (v == backButton) {
        callback.onViewClicked(v);
      } else {
        callback.onPageChanged(v.getId());
      }
    }
  }

  protected PicViewHeader(Context context) {
    super(context);
  }
}
