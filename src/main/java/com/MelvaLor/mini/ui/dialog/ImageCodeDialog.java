/*
 * Dialog asking the user to type the code shown in an image. A vertical container holds a bold
 * single-line title, the code image and an underlined input in one row above the cancel and
 * confirm buttons. setImageData supplies the image as Base64 text, scaled to a fixed themed
 * height. The dialog is its own click interceptor: on the ID_TITLE button it passes the title, the
 * last accepted key and the typed text to listener, then returns false so onClick dismisses. Taps
 * on the image go to a ScaleAnimator.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.edittext.UnderlineEditText;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

public final class ImageCodeDialog extends StandardDialog implements DialogClickInterceptor {

	private String title;

	public ATTextView titleView;
	private LinearLayout container;
	private ImageView codeImage;
	private UnderlineEditText inputView;
	/**
	 * Key paired with the image on screen; null until setImageData accepts data, and then passed
	 * to onConfirm.
	 */
	private String key;
	private String imageData;

	public ActionListener listener;

	public ImageCodeDialog(Context context, String title) {
		super(context);
		this.title = title;

		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);

		titleView =  new ATTextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.fz));
		titleView.setSingleLine();
        titleView.setTypeface(null, Typeface.BOLD);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(ThemeDrawables.themeDimenPixels(R.dimen.fv), ThemeDrawables.themeDimenPixels(R.dimen.fx), ThemeDrawables.themeDimenPixels(R.dimen.fv), 0);
		container.addView(titleView, titleParams);

		codeImage = new ImageView(getContext());
		codeImage.setScaleType(ScaleType.FIT_XY);
		codeImage.setOnClickListener(new ScaleAnimator(this));

		// Width starts as wrap content and is replaced in setImageData so the bitmap keeps its
		// proportions at this fixed height.
		LinearLayout.LayoutParams imageViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ThemeDrawables.themeDimenPixels(R.dimen.cv));
		imageViewLp
				.setMargins(
						ThemeDrawables.themeDimenPixels(R.dimen.fv),
						ThemeDrawables
								.themeDimenPixels(R.dimen.cw), ThemeDrawables
								.themeDimenPixels(R.dimen.fv), 0);

		container.addView(codeImage, imageViewLp);

		inputView = new UnderlineEditText(getContext());
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.fz));
		inputView.setHint(R.string.cj);
		inputView.setBackgroundColor(0);
		// Focus goes to the input so typing starts there.
		inputView.requestFocus();

		LinearLayout.LayoutParams inputViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ThemeDrawables.themeDimenPixels(R.dimen.ct));
		inputViewLp
				.setMargins(
						ThemeDrawables.themeDimenPixels(R.dimen.fv),
						ThemeDrawables.themeDimenPixels(R.dimen.cu), ThemeDrawables
								.themeDimenPixels(R.dimen.fv), 0);

		container.addView(inputView, inputViewLp);
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addButtonRow().setContentView2(container, layoutParams);
            addButtonRow().setVerticalButtons();
		}
		
		// Registered after inputView exists, because onInterceptClick reads it.
		setClickInterceptor(this);
		refreshStyles();
		// Overrides the true default from StandardDialog, so a tap outside does not close this
		// dialog.
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public final void refreshStyles() {
	    super.refreshStyles();
	    titleView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
	    titleView.getPaint().setFakeBoldText(true);
	    inputView.setHintTextColor(ThemeDrawables.themeValueById(R.color.default_commentstext_gray));
	    inputView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
	    inputView.setBottomLineColor(ThemeDrawables.themeValueById(R.color.default_iconcolor));
	}

	/**
	 * Shows the image only when both key and data are non-empty and the data decodes to an image;
	 * otherwise the previous key and image remain.
	 */
	public final void setImageData(String key, String imageData) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(imageData)) {
			return;
		}
		byte[] decodeImage;
		try {
			// Malformed Base64 makes decode throw IllegalArgumentException, which is caught and
			// ends the call early.
			decodeImage = Base64.decode(imageData.getBytes(),
					Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return;
		}
		// decodeByteArray returns null for bytes that are not an image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(decodeImage, 0,
				decodeImage.length);
		if (bitmap == null) {
			return;
		}
		// Key and data are stored only after the bitmap decodes, so key always belongs to the
		// image on screen.
		this.key = key;
		this.imageData = imageData;

		if (codeImage != null) {
			// Example: a 120x40 bitmap at a view height of 60 px gives 120 * 60 / 40 = 180 px
			// wide; multiplying before dividing keeps integer precision.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// keep the image's aspect ratio at the fixed view height
			int imageWidth = width
					* codeImage.getLayoutParams().height / height;
			codeImage.getLayoutParams().width = imageWidth;
			codeImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public final boolean onInterceptClick(DialogBuilder dialog, int clickedId) {
		// Returning false for every id means this interceptor never keeps the dialog open; it only
		// adds the confirm callback.
		if(DialogBuilder.ID_TITLE == clickedId) {
			if (listener != null) {
                // key is still null here if no image was accepted yet.
                listener.onConfirm(title, key, inputView.getText().toString());
            }
		}
		return false;
	}
}
