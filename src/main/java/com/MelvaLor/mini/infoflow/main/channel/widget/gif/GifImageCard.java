/*
 * Stacks a still image, a GIF player's view and an overlay icon in one FrameLayout, with later
 * children drawing on top. setImageUrl hands the URL to the still image and the player according
 * to loadMode. start and stop drive the player, and detaching from the window stops it. onEntry
 * handles one event itself and forwards the rest to the delegate.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageLoadController;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageLoadTarget;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class GifImageCard extends FrameLayout implements EntryVisitor {
  public String url;
  public int loadMode = 0;
  public ImageLoadTarget imageView;
  public GifPlayer gifCard;
  /**
   * Left null, so createCard hands GifCard a null dispatcher and onEntry's default case returns
   * false.
   */
  private EntryVisitor delegate = null;
  public ImageView overlay;

  public GifImageCard(Context context) {
    super(context);
    // 静图的 View
    imageView = new ImageLoadController(new ImageView(context));
    int width = (int) ThemeDrawables.themeDimenFloat(R.dimen.tb);
    int height = (int) ThemeDrawables.themeDimenFloat(R.dimen.ta);
    imageView.setTargetSize(width, height);
    if(imageView.getImageView() != null) {
      imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
      addView(imageView.getImageView(), new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER_VERTICAL));
    }
    // 动图播放控制的界面
    gifCard = createCard();
    if (gifCard.getView() != null) {
      this.addView(gifCard.getView(), new FrameLayout.LayoutParams(-1, -1));
    }

    // 图标View
    overlay = new ImageView(context);
    this.addView(overlay, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER_VERTICAL));
  }

  public void setImageUrl(String url) {
    this.url = url;
    // Modes 0 and 1 give the URL to both views; any mode other than 0, 1 or 2 only stores it.
    switch (loadMode) {
      case 0:
      case 1:
        imageView.setImageUrl(url);
        gifCard.setUrl(url);
        break;
      case 2:
        // Mode 2 does nothing more when the still image already shows this non-empty URL;
        // otherwise it clears the still image so that only the player loads the URL.
        if(!TextUtils.isEmpty(this.url) && this.url.equals(imageView.getImageUrl())) {
          break;
        } else {
          imageView.setImageUrl((String) null);
        }
        gifCard.setUrl(url);
    }
  }

  public GifCard createCard(){
    return new GifCard(this.getContext(), delegate);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.stop();
  }

  public final void start() {
    this.gifCard.onVisible();
  }

  public final void stop() {
    this.gifCard.reset();
    // Resetting the player to idle and reloading the still image with the current URL brings the
    // still picture back, including after mode 2 cleared it.
    imageView.setImageUrl(this.url);
  }

  public boolean getIsPlayable() {
    return true;
  }

  public void setGifLongClick(OnLongClickListener listener) {
    if(gifCard != null){
      // The listener goes on the player's container, which for GifCard also handles taps.
      gifCard.getView().setOnLongClickListener(listener);
    }
  }

  @Override
  public final boolean onEntry(int eventId, PooledBundle bundle, PooledBundle param) {
    boolean result;
    switch (eventId){
      // Event 427 clears the still image's URL and drawable and this view's background, leaves the
      // player untouched, and reports the event as handled.
      case 427:
        imageView.setImageUrl((String) null);
        imageView.getImageView().setImageDrawable(null);
        setBackgroundDrawable(null);
        result = true;
        break;
      default:
        result = this.delegate != null && this.delegate.onEntry(eventId, bundle, param);
        break;
    }
    return result;
  }
}
