/*
 * Runs one GIF slot through idle, loading and playing states by changing which children of a
 * FrameLayout show. setUrl stores the URL, resets to idle and may start a download early.
 * onVisible, which a tap on the container also runs, either plays a cached file or starts a load
 * behind the progress circle. GifImageLoader reports back through onFileReady, and
 * GifDownloadProgressListener reports through onProgress. Every view change goes through setState.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.DimLayer;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.PercentCircleView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.io.File;

public class GifCard implements GifProgressListener, GifFileListener, GifPlayer {
  private String url;
  private GifImageLoader loader;

  private EntryVisitor dispatcher;

  // view
  private FrameLayout container;
  private ImageView gifView;
  // GIF tag
  private DimLayer placeholder;
  private TextView label;

  public int state;
  private boolean loaded;

  private int progress = 0;
  private PercentCircleView progressView;

  public GifCard(Context context, EntryVisitor visitor){
    this.dispatcher = visitor;

    // The loader holds this card weakly as its file callback but strongly as its progressListener.
    loader = new GifImageLoader(this);
    loader.progressListener = this;

    // create container
    container = new FrameLayout(context);
    // init GIF holder
    placeholder = new DimLayer(context);
    int placeholder_size = ThemeDrawables.themeDimenPixels(R.dimen.uj);
    // label
    label = new TextView(context);
    label.setText("GIF");
    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenPixels(R.dimen.fm));
    // set typeface to sans-serif-condensed
    Typeface condensed = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    label.setTypeface(condensed);
    RelativeLayout.LayoutParams label_params = new RelativeLayout.LayoutParams(-2, -2);
    label_params.addRule(RelativeLayout.CENTER_IN_PARENT);
    placeholder.addView(label, label_params);

    container.addView(placeholder, new FrameLayout.LayoutParams(placeholder_size, placeholder_size, Gravity.CENTER));

    // init progress bar
    progressView = new PercentCircleView(context);
    // The circle sits centred over the placeholder; gifView, created next, stays out of the
    // container until setState reaches playing.
    container.addView(progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

    // init GIF view
    gifView = new ImageView(context);
    //add click event
    container.setOnClickListener(new GifClickListener(this));

    // apply settings according to theme
    refresh();

  }

  @Override
  public final void setSize(int width, int height) {
    gifView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
  }

  @Override
  public final View getView() {
    return container;
  }

  @Override
  public final void setUrl(String newUrl) {
    // An empty URL is stored and resets the card to idle without touching the loader; a non-empty
    // URL equal to the current one changes nothing.
    if(StringUtils.isEmpty(newUrl)) {
      this.url = newUrl;
      setState(GifState.IDLE);
    } else if(!(newUrl.equals(url))) {
      this.url = newUrl;
      setState(GifState.IDLE);
      // use GifImageLoader to load gif image
      if(!StringUtils.isEmpty(newUrl)) {
        loader.url = newUrl;
        ChannelImageCache.getInstance();
        File localFile = ChannelImageCache.getCacheFile(newUrl, false);
        // The download starts early only when automatic loading is allowed and no cached file
        // exists; otherwise loading waits for onVisible.
        if(SystemUtil.isAutoLoadAllowed() && (localFile == null || !localFile.exists())) {
          GifDownloadProgressListener progressListener =
              new GifDownloadProgressListener(loader);
          ChannelImageCache.getInstance().load(
              loader, loader.url, loader.loader, 3, progressListener);
        }
      }
    }
  }

  @Override
  public void refresh() {
    // refresh placeholder's text color and background
    if(placeholder != null && !loaded) {
      placeholder.applyTheme();
      label.setTextColor(ThemeDrawables.colorByName("constant_white"));
    }
    // refresh progressView's color & icon size
    if(progressView != null) {
      progressView.initColors();
    }
  }

  private void setState(int newState) {
    if(state != newState) {
      state = newState;
      // CASES picks the branch by index newState - 1: 1 for idle, 2 for loading, 3 for playing; a
      // state with no entry reads 0 and leaves views as they were.
      switch (GifStateSwitchMap.CASES[newState - 1]){
        case 1:
          // hide gif view
          container.removeView(gifView);
          // reset progress
          resetProgress();
          // show placeholder
          if(!loaded) {
            placeholder.setVisibility(View.VISIBLE);
          }
          break;

        case 2:
          // hide gif view
          container.removeView(gifView);
          // show progress
          progressView.setVisibility(View.VISIBLE);
          // hide placeholder
          placeholder.setVisibility(View.GONE);
          break;

        // Within this class playing is entered only from idle or loading, whose branches remove
        // gifView, so it has no parent when it is added here.
        case 3:
          // add gif view
          container.addView(gifView);
          // hide progress
          resetProgress();
          // hide placeholder
          placeholder.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public final void onFileReady(String url, File file) {
    // whether we are waiting for the same gif
    if(!StringUtils.isEmpty(this.url) && this.url.equals(url)) {
      // Only a load for the URL still held, finishing while loading, changes state: a null cache
      // file returns to idle, any other file moves to playing.
      if(gifView != null && GifState.LOADING == state && file == null) {
        setState(GifState.IDLE);
      } else if(gifView != null && GifState.LOADING == state) {
        setState(GifState.PLAYING);
      }
    }
  }

  @Override
  public final void onVisible() {
    // Runs only from idle, so a second tap while loading or playing does nothing.
    if(state != GifState.IDLE) {
      return;
    }
    placeholder.setVisibility(View.GONE);
    // start loading unless the gif is already cached
    ChannelImageCache.getInstance();
    File localFile = ChannelImageCache.getCacheFile(url, false);
    // A cached file skips loading and goes straight to playing; a null or missing file falls
    // through to a fresh load.
    if (localFile != null) {
      if(localFile.exists()) {
        setState(GifState.PLAYING);
        return;  // file already cached
      }
    }
    // Image not found, start loading
    ChannelImageCache.getInstance().load(loader, loader.url, loader.loader, 3);
    // show progress bar & wait
    progressView.setVisibility(View.VISIBLE);
    setState(GifState.LOADING);
  }

  @Override
  public final void reset() {
    setState(GifState.IDLE);
  }

  @Override
  public void onProgress(int progress) {
    if(progressView != null) {
      // Updates are ignored unless the circle is visible (0 is View.VISIBLE), so reports arriving
      // after a reset are dropped.
      if(progressView.getVisibility() != 0) {
        return;
      }
      // The percent only rises, so 40 arriving after 50 is not drawn; at 100 or above the circle
      // is hidden and the counter reset, so later reports return early.
      if(progress > this.progress) {
        progressView.setPercent(progress);
        this.progress = progress;
      }
      if(progress >= 100) {
        resetProgress();
      }
    }
  }

  private void resetProgress() {
    progressView.setVisibility(View.GONE);
    progressView.setPercent(0);
    progress = 0;
  }

}
