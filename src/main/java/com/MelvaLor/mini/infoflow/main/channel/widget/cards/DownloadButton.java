package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.download.business.ProgressListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

/**
 * The download button of a card: its text tells the state of the card's download (mapped states
 * 1002 … 1008 of InfoFlowDownloader) and its background fills with the progress.
 */
public final class DownloadButton extends TextView {
   public String downloadUrl;
   public String downloadInfo;
   public String packageName;
   public View.OnClickListener clickListener;
   private final ProgressListener downloadListener = new DownloadProgressListener(this);
   private final Paint progressPaint = new Paint();
   /**
    * A button on a white card until setColorStyle says otherwise.
    */
   private int colorStyle = StateType.TYPE_ONE;
   private float progress;

   public DownloadButton(Context context) {
      super(context);
      setGravity(Gravity.CENTER);
      setSingleLine(true);
      int padding = ThemeDrawables.dpToPxRounded(10.0F);
      setPadding(padding, 0, padding, 0);
      setTextSize(0, ThemeDrawables.dpToPx(12.0F));
      // A new button shows the start-download text.
      setText(getStateText(2));
      // Applies the colours of the default style.
      onThemeChanged();
   }

   /** TYPE_ONE is the button on a white card, TYPE_TWO the one over an image. */
   public final void setColorStyle(int colorStyle) {
      this.colorStyle = colorStyle;
      onThemeChanged();
   }

   public final void onThemeChanged() {
      boolean overImage = colorStyle == StateType.TYPE_TWO;
      setTextColor(ThemeDrawables.colorByName(overImage ? "default_white" : "default_themecolor"));
      setBackgroundColor(ThemeDrawables.colorByName(overImage ? "default_gray50" : "default_gray10"));
      progressPaint.setColor(ThemeDrawables.colorByName(overImage ? "default_themecolor" : "default_gray25"));
      invalidate();
   }

   /** 0: the app is installed, 1: the file is downloaded, 2: nothing downloaded yet. */
   public final String getStateText(int state) {
      // Any state other than 0 or 1 gives the start text.
      int id = state == 0 ? R.string.infoflow_download_open
            : state == 1 ? R.string.infoflow_download_install : R.string.infoflow_download_start;
      return ThemeDrawables.themeStringById(id);
   }

   public final String getStartDownloadDesc() {
      // A non-empty downloadInfo replaces the plain start text.
      return StringUtils.isEmpty(downloadInfo) ? getStateText(2) : downloadInfo;
   }

   public final ProgressListener getDownloadListener() {
      return downloadListener;
   }

   /** progress runs from 0 to 1. */
   public final void setProgress(float progress) {
      // Clamped so the bar drawn in onDraw never runs past the width or below 0.
      this.progress = Math.max(0.0F, Math.min(1.0F, progress));
      invalidate();
   }

   /** state is a mapped download state, progress the share done (0 to 1). */
   public final void updateProgress(int state, float progress) {
      switch (state) {
         case 1002:
            setText(ThemeDrawables.themeStringById(R.string.infoflow_download_waiting));
            break;
         case 1003:
            // The percentage is truncated; for example, 0.456 shows as 45%.
            setText((int) (progress * 100.0F) + "%");
            break;
         case 1004:
            setText(ThemeDrawables.themeStringById(R.string.infoflow_download_resume));
            break;
         case 1005:
            setText(getStateText(1));
            // A finished download shows a full bar whatever progress was passed.
            progress = 1.0F;
            break;
         case 1006:
            // Retry keeps the progress reached so far.
            setText(ThemeDrawables.themeStringById(R.string.infoflow_download_retry));
            break;
         // 1007, 1008 and any unknown state reset the text and empty the bar.
         default:
            setText(getStartDownloadDesc());
            progress = 0.0F;
            break;
      }
      setProgress(progress);
   }

   public final void updateDownloadState(int state, float progress) {
      updateProgress(state, progress);
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      // The bar is drawn before the text so the text stays on top; for example, 200 px wide at 0.3
      // gives a 60 px bar.
      if (progress > 0.0F) {
         canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
      }
      super.onDraw(canvas);
   }
}
