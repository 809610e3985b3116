/*
 * Builds an interactive scoring card with an image area, a two-line question, a horizontal score
 * picker and a bottom row holding a status text, a submit button and a share icon. The field state
 * goes from view to pending when the user releases the picker after a scroll, and from pending to
 * picker when submit is pressed; setPickerMode can jump straight to either end. Submitting blends
 * the pick into the prior score, sends it in an InteractionRequest, caches the result and starts
 * reveal animations whose listeners write into drawing fields inherited from BaseChannelView.
 * Other card clicks and sharing send pooled bundles to uiObserver.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.cache.FlowItemCache;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.d.i.request.InteractionRequest;
import com.MelvaLor.mini.infoflow.framework.ShareTypes;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.OvershootInterpolator2;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticInInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.picture.PicZipLoader;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.EdgeDirection;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.EdgeMaskView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class ScoreRatingView extends BaseChannelView implements View.OnClickListener, ScoreStateListener {
    /**
     * Card mode: view lets the user scroll and pick, pending follows a released scroll until
     * submit, and picker shows the result with the picker frozen.
     */
    private int state = PickerState.view;
    private Drawable heartDrawable;
    private Drawable heartBrokenDrawable;
    /** 为 true 时显示完整的心形，否则显示破碎的心形 */
    private boolean showHeart = true;
    /**
     * Number of rounds counted before this one; it weights score in getResultScore and is shown
     * plus one as the round number.
     */
    int roundIndex;
    /**
     * Prior average that getResultScore blends with the new pick, and the value setPickerMode
     * shows as the result.
     */
    int score;
    /**
     * Score setPickerMode preselects on the picker, after rounding down to a multiple of ten.
     */
    int targetScore;
    FrameLayout container;
    CardImageLayout waveView;
    private View overlayView;
    TextView roundText;
    ImageView heartImage;
    ScalableTextView questionText;
    private FrameLayout pickerContainer;
    ChannelTabs picker;
    private EdgeMaskView leftLabel;
    private EdgeMaskView rightLabel;
    private TextView scoreText;
    private TextView submitButton;
    ImageView shareIcon;
    String linkText;
    String shareUrl;
    String itemId;
    /**
     * Time of the latest submit tap in milliseconds, 0 before any; onPickerReleased reads it to
     * delay the reveal when a release follows a tap within one second.
     */
    private long lastClickTime;
    LinearLayout.LayoutParams containerParams;
    boolean isDarkTheme;
    /**
     * Receives click and share events; its uses have no null check, so setUiObserver must run
     * before the card is clicked or shared.
     */
    EntryVisitor uiObserver;

    /**
     * Returns the view's bitmap, or null when the view or its drawable is null; the cast requires
     * the drawable to be a BitmapDrawable, any other kind throws ClassCastException.
     */
    static Bitmap getImageBitmap(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    /**
     * Does nothing for a null bitmap. Otherwise it tags shareUrl when it holds the zzd_from=uc
     * marker, fills #link_text# in the share template with linkText, and sends the image and then
     * the text to uiObserver.
     */
    static void shareScreenshot(ScoreRatingView ratingView, Bitmap bitmap) {
        if (bitmap != null) {
            if (ratingView.shareUrl != null && ratingView.shareUrl.contains("zzd_from=uc")) {
                ratingView.shareUrl = ratingView.shareUrl + "&pagetype=share";
            }
            // String.replace throws on a null replacement, so a null or empty linkText becomes the
            // empty string before the template is filled.
            if (StringUtils.isEmpty(ratingView.linkText)) {
                ratingView.linkText = "";
            }
            String shareText = ThemeDrawables.getString(R.string.t0).replace("#link_text#", ratingView.linkText);
            // Two events go out in order on the same channel: first the image to share, then the
            // share action itself with its text. Each bundle is recycled right after its dispatch.
            PooledBundle imageBundle = PooledBundle.obtain();
            imageBundle.put(EventKeys.SHARE_TYPE, Integer.valueOf(ShareTypes.TYPE_SET_IMAGE));
            imageBundle.put(EventKeys.SHARE_BITMAP, bitmap);
            ratingView.uiObserver.onEntry(362, imageBundle, null);
            imageBundle.recycle();
            PooledBundle shareBundle = PooledBundle.obtain();
            shareBundle.put(EventKeys.SHARE_TYPE, Integer.valueOf(ShareTypes.TYPE_SHARE));
            shareBundle.put(EventKeys.SHARE_SOURCE, Integer.valueOf(4));
            shareBundle.put(EventKeys.SHARE_INFO, shareText);
            ratingView.uiObserver.onEntry(362, shareBundle, null);
            shareBundle.recycle();
        }
    }

    /**
     * Picks a title by descending thresholds where the first match wins: 95 takes the 90 band, 65
     * falls to the 60 band, and any score below 0 gets the last string.
     */
    static String getScoreLevelTitle(int score) {
        return score >= 90 ? ThemeDrawables.getString(R.string.l4)
                : score >= 70 ? ThemeDrawables.getString(R.string.l5)
                : score >= 60 ? ThemeDrawables.getString(R.string.l3)
                : score >= 30 ? ThemeDrawables.getString(R.string.l1)
                : score >= 0 ? ThemeDrawables.getString(R.string.l2) : ThemeDrawables.getString(R.string.l0);
    }

    /**
     * Uses the same bands as getScoreLevelTitle, 90, 70, 60, 30 and 0, but returns the matching
     * description string.
     */
    static String getScoreLevelDesc(int score) {
        return score >= 90 ? ThemeDrawables.getString(R.string.kw)
                : score >= 70 ? ThemeDrawables.getString(R.string.kx)
                : score >= 60 ? ThemeDrawables.getString(R.string.kv)
                : score >= 30 ? ThemeDrawables.getString(R.string.kr)
                : score >= 0 ? ThemeDrawables.getString(R.string.ks) : ThemeDrawables.getString(R.string.kq);
    }

    /**
     * Stacks three rows in a vertical LinearLayout; in the layout params -1 means match parent and
     * -2 wrap content.
     */
    public ScoreRatingView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Image area: wave image, a full-size overlay, round text at the bottom right, and a
        // centred heart that stays gone until animateHeart runs.
        container = new FrameLayout(getContext());
        containerParams = new LinearLayout.LayoutParams(-1, ThemeDrawables.getDimensionPixelSize(R.dimen.ta));
        addView(container, containerParams);
        container.setOnClickListener(this);
        waveView = new CardImageLayout(getContext());
        // One params variable is reassigned for each child, so every addView gets its own fresh
        // params object.
        FrameLayout.LayoutParams sharedParams = new FrameLayout.LayoutParams(-1, -1);
        container.addView(waveView, sharedParams);
        overlayView = new View(getContext());
        sharedParams = new FrameLayout.LayoutParams(-1, -1);
        container.addView(overlayView, sharedParams);
        roundText = new TextView(getContext());
        roundText.setSingleLine();
        roundText.setTextSize(0, ThemeDrawables.getDimensionPixelSize(R.dimen.us));
        sharedParams = new FrameLayout.LayoutParams(-2, -2);
        sharedParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        sharedParams.rightMargin = sharedParams.bottomMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.pi);
        container.addView(roundText, sharedParams);
        heartImage = new ImageView(getContext());
        sharedParams = new FrameLayout.LayoutParams(-2, -2);
        sharedParams.gravity = Gravity.CENTER;
        heartImage.setVisibility(View.GONE);
        container.addView(heartImage, sharedParams);
        // Question text is cut to two lines with an ellipsis, and its clicks reach onClick just
        // like the image area's.
        questionText = new ScalableTextView(getContext());
        questionText.setMaxLines(2);
        questionText.setEllipsize(TextUtils.TruncateAt.END);
        questionText.setLineSpacing(ThemeDrawables.getDimension(R.dimen.u5), 1.0f);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, -2);
        linearParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        linearParams.rightMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.u0);
        linearParams.topMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.x0);
        linearParams.leftMargin = LEFT_MARGIN;
        addView(questionText, linearParams);
        questionText.setOnClickListener(this);
        // Picker row is as wide as the screen and PICKER_HEIGHT tall, padded by LEFT_MARGIN on
        // both sides, so the picker fills the space between the margins.
        pickerContainer = new FrameLayout(getContext());
        linearParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(), PICKER_HEIGHT);
        linearParams.topMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.x0);
        pickerContainer.setPadding(LEFT_MARGIN, 0, LEFT_MARGIN, 0);
        addView(pickerContainer, linearParams);
        picker = new ChannelTabs(getContext());
        linearParams = new LinearLayout.LayoutParams(-1, -1);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        pickerContainer.addView(picker, linearParams);
        // The picker reports back through onPickerReleased and onScrollStateChanged on this view.
        picker.setListener(this);
        // Both edge masks are 16dp wide and EDGE_MASK_HEIGHT tall, pinned to the left and right
        // ends of the picker row over the picker.
        int roundCornerRadius = ThemeDrawables.dpToPxI(16f);
        leftLabel = new EdgeMaskView(getContext(), EdgeDirection.LEFT);
        leftLabel.setMaskSize(roundCornerRadius, EDGE_MASK_HEIGHT);
        sharedParams = new FrameLayout.LayoutParams(-2, -2);
        sharedParams.gravity = Gravity.LEFT;
        pickerContainer.addView(leftLabel, sharedParams);
        rightLabel = new EdgeMaskView(getContext(), EdgeDirection.RIGHT);
        rightLabel.setMaskSize(roundCornerRadius, EDGE_MASK_HEIGHT);
        sharedParams = new FrameLayout.LayoutParams(-2, -2);
        sharedParams.gravity = Gravity.RIGHT;
        pickerContainer.addView(rightLabel, sharedParams);
        // Bottom row: scoreText shows the prompt at first, while submitButton and shareIcon start
        // gone and are brought in later by the animations or setPickerMode.
        FrameLayout submitContainer = new FrameLayout(getContext());
        linearParams = new LinearLayout.LayoutParams(-1, ThemeDrawables.getDimensionPixelSize(R.dimen.ur));
        addView(submitContainer, linearParams);
        scoreText = new TextView(getContext());
        scoreText.setTextSize(0, ThemeDrawables.getDimensionPixelSize(R.dimen.us));
        scoreText.setText(ThemeDrawables.getString(R.string.ku));
        sharedParams = new FrameLayout.LayoutParams(-2, -2);
        sharedParams.gravity = Gravity.CENTER;
        submitContainer.addView(scoreText, sharedParams);
        submitButton = new TextView(getContext());
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setText(ThemeDrawables.getString(R.string.sk));
        submitButton.setTextSize(0, ThemeDrawables.getDimensionPixelSize(R.dimen.uq));
        // Submit button is a fixed 86 by 36dp and centred at the same spot as scoreText, so the
        // cross-fades swap the two in place.
        sharedParams = new FrameLayout.LayoutParams(ThemeDrawables.dpToPxI(86f), ThemeDrawables.dpToPxI(36f));
        sharedParams.gravity = Gravity.CENTER;
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        submitContainer.addView(submitButton, sharedParams);
        shareIcon = new ImageView(getContext());
        int shareIconSize = (int) ThemeDrawables.getDimension(R.dimen.ui);
        sharedParams = new FrameLayout.LayoutParams(shareIconSize, shareIconSize);
        sharedParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        sharedParams.rightMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.p_);
        shareIcon.setVisibility(View.GONE);
        submitContainer.addView(shareIcon, sharedParams);
        // Runs last because it loads drawables and colours into every view created above.
        applyTheme();
    }

    /**
     * Reuses containerParams at full width and changes only the image area's height.
     */
    private void setImageViewLp(int height) {
        this.containerParams.width = -1;
        this.containerParams.height = height;
        this.container.setLayoutParams(this.containerParams);
    }

    /**
     * Sets a state directly without animation: true shows a finished result, and false restores
     * the pickable state.
     */
    final void setPickerMode(boolean isPickerMode) {
        if (isPickerMode) {
            this.state = PickerState.picker;
            // In picker mode the circle is drawn at full radius and the mask fully opaque, while
            // track and progress are hidden with alpha 0.
            this.circleRadius = (this.circleDiameter / 2);
            this.circlePaint.setColor(ThemeDrawables.getColor("constant_white"));
            this.maskPaint.setAlpha(255);
            this.trackPaint.setAlpha(0);
            this.progressPaint.setAlpha(0);
            ChannelTabs channelTabs = this.picker;
            // Preselects the label for targetScore rounded down to tens and capped at 100: 87
            // gives 80, and 134 gives 100.
            int selectOffset = Math.min(100, this.targetScore / 10 * 10);
            channelTabs.selectedIndex = channelTabs.labels.indexOf(String.valueOf(selectOffset));
            // Only the selected item keeps its text and grows to 1.125 times its size; the rest
            // shrink to minSize over baseSize and lose their text.
            for (HintTextView hintTextView : channelTabs.items) {
                if (hintTextView.position == channelTabs.getSelectPosition()) {
                    hintTextView.setText(String.valueOf(selectOffset));
                    hintTextView.setScaleX(1.125f);
                    hintTextView.setScaleY(1.125f);
                } else {
                    float f = hintTextView.minSize * 1.0F / hintTextView.baseSize;
                    hintTextView.setScaleX(f);
                    hintTextView.setScaleY(f);
                    hintTextView.setText("");
                    hintTextView.currentSize = hintTextView.minSize;
                    hintTextView.invalidate();
                }
            }
            // Posted so the page selection with the index found above runs later on the main loop,
            // not inside this call.
            channelTabs.post(new PageSelectRunnable(channelTabs, channelTabs.selectedIndex));
            this.backgroundPaint.setAlpha(0);
            this.pickerRect.set(0, 0, ScreenUtil.getScreenWidth(), PICKER_HEIGHT);
            // revealOffset jumps to revealDistance, the end value of the submit animation; then
            // the picker is frozen and the share icon shown.
            this.revealOffset = this.revealDistance;
            invalidate();
            this.picker.setItemClickable(false);
            this.picker.setScrollable(false);
            this.shareIcon.setVisibility(View.VISIBLE);
            this.submitButton.setAlpha(0.0f);
            this.scoreText.setAlpha(1.0f);
            this.scoreText.setVisibility(View.VISIBLE);
            this.scoreText.setTextColor(ThemeDrawables.getColor("default_grayblue"));
            this.scoreText.setTextSize(0, ThemeDrawables.getDimensionPixelSize(R.dimen.v0));
            // Shows the stored score as-is, because no new pick is blended in here.
            this.scoreText.setText(String.format(ThemeDrawables.getString(R.string.kt), this.score));
        } else {
            // View mode resets radius, offset and heart, recolours the paints, and gives each
            // labelled picker item its label back at normal scale.
            this.state = PickerState.view;
            this.circleRadius = 0.0f;
            this.revealOffset = 0.0f;
            this.showHeart = true;
            this.roundText.setTextColor(ThemeDrawables.getColor("constant_white"));
            this.scoreText.setTextColor(ThemeDrawables.getColor("default_gray50"));
            this.submitButton.setTextColor(ThemeDrawables.getColor("default_grayblue"));
            this.submitButton.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable(ThemeDrawables.getDimensionPixelSize(R.dimen.ut), ThemeDrawables.getColor("constant_blue")));
            this.indicatorPaint.setColor(ThemeDrawables.getColor("constant_blue"));
            this.trackPaint.setColor(ThemeDrawables.getColor("default_gray10"));
            this.progressPaint.setColor(ThemeDrawables.getColor("constant_blue"));
            this.circlePaint.setAlpha(0);
            this.maskPaint.setColor(-16777216);
            invalidate();
            this.picker.setItemClickable(true);
            this.picker.setScrollable(true);
            for (HintTextView hintTextView : this.picker.items) {
                if (hintTextView != null && StringUtils.isNotEmpty(hintTextView.label)) {
                    hintTextView.setScaleX(1.0f);
                    hintTextView.setScaleY(1.0f);
                    hintTextView.setText(hintTextView.label);
                    hintTextView.currentSize = 0.0f;
                    hintTextView.invalidate();
                }
            }
            // Back to the first prompt, with the share icon gone and the submit button
            // transparent.
            this.shareIcon.setVisibility(View.GONE);
            this.submitButton.setAlpha(0.0f);
            this.scoreText.setAlpha(1.0f);
            this.scoreText.setVisibility(View.VISIBLE);
            this.scoreText.setTextSize(0, ThemeDrawables.getDimensionPixelSize(R.dimen.us));
            this.scoreText.setText(ThemeDrawables.getString(R.string.ku));
        }
    }

    /**
     * Reloads drawables and colours for the current theme, and reads state, showHeart, isDarkTheme
     * and circleRadius so that a theme switch keeps the current mode.
     */
    public final void applyTheme() {
        this.waveView.resetView();
        this.heartBrokenDrawable = PicZipLoader.getInstance().loadDrawable("ligth_interaction_heart_broken.png", "default_background_gray");
        this.heartDrawable = PicZipLoader.getInstance().loadDrawable("ligth_interaction_heart.png", "default_background_gray");
        // A LightingColorFilter with an add value of 0 multiplies the image by one colour, tinting
        // the whole heart: constant_red for the full heart and a fixed colour for the broken one.
        LightingColorFilter lightingColorFilter = new LightingColorFilter(ThemeDrawables.getColor("constant_red"), 0);
        this.heartDrawable.setColorFilter(lightingColorFilter);
        lightingColorFilter = new LightingColorFilter(ChannelUtils.identity(Color.parseColor("#c7c99e")), 0);
        this.heartBrokenDrawable.setColorFilter(lightingColorFilter);
        this.backgroundPaint.setColor(ThemeDrawables.getColor("default_background_gray"));
        if (this.showHeart) {
            this.heartImage.setImageDrawable(this.heartDrawable);
        } else {
            this.heartImage.setImageDrawable(this.heartBrokenDrawable);
        }
        this.roundText.setTextColor(ThemeDrawables.getColor("constant_white"));
        this.overlayView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
        this.scoreText.setTextColor(ThemeDrawables.getColor("default_gray50"));
        this.submitButton.setTextColor(ThemeDrawables.getColor("default_grayblue"));
        this.submitButton.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable(ThemeDrawables.getDimensionPixelSize(R.dimen.ut), ThemeDrawables.getColor("constant_blue")));
        if (this.isDarkTheme) {
            this.questionText.setTextColor(ThemeDrawables.getColor("default_gray75"));
        } else {
            this.questionText.setTextColor(ThemeDrawables.getColor("default_grayblue"));
        }
        this.leftLabel.setEdgeMaskColor("default_white");
        this.rightLabel.setEdgeMaskColor("default_white");
        this.picker.applyTheme();
        this.shareIcon.setImageDrawable(DrawableUtil.getThemeDrawable("share_icon_dark.png", "default_grayblue"));
        this.indicatorPaint.setColor(ThemeDrawables.getColor("constant_blue"));
        // Paint.setColor also sets alpha, so in picker mode track and progress only get alpha 0;
        // recolouring them would make them visible again.
        if (this.state == PickerState.picker) {
            this.trackPaint.setAlpha(0);
            this.progressPaint.setAlpha(0);
        } else {
            this.trackPaint.setColor(ThemeDrawables.getColor("default_gray10"));
            this.progressPaint.setColor(ThemeDrawables.getColor("constant_blue"));
        }
        // A zero radius means no circle is shown, so it is hidden by alpha; otherwise setColor
        // gives it constant_white together with that colour's alpha.
        if (this.circleRadius == 0.0f) {
            this.circlePaint.setAlpha(0);
        } else {
            this.circlePaint.setColor(ThemeDrawables.getColor("constant_white"));
        }
        this.maskPaint.setColor(-16777216);
        invalidate();
    }

    public final ChannelTabs getPickerView() {
        return this.picker;
    }

    @Override
    public final void onClick(View view) {
        // Submit taps act only in pending; every other click comes from the image area or the
        // question text.
        if (view == submitButton) {
            if (PickerState.pending == state) {
                // Leaving pending at once stops a second tap from starting the animations and the
                // request again.
                state = PickerState.picker;
                picker.animateIndicator(false, 500L);
                picker.setItemClickable(false);
                picker.setScrollable(false);
                // Stores the picker's visible rectangle in pickerRect before the animations start.
                picker.getLocalVisibleRect(pickerRect);
                AnimatorSet animatorSet = new AnimatorSet();

                // Five animators run together after a 50ms delay: the reveal offset up to
                // revealDistance with overshoot, a value up to 13dp, and the circle radius up to
                // half circleDiameter, each over 500ms; an alpha fall from 255 to 0 over 150ms;
                // and an alpha rise from 0 to 255 over 500ms.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, revealDistance);
                animator.addUpdateListener(new FloatValueUpdateListener(this));
                animator.setInterpolator(new OvershootInterpolator2());
                animator.setDuration(500L);

                ValueAnimator animator2 = ValueAnimator.ofInt(255, 0);
                animator2.addUpdateListener(new DualAlphaUpdateListener(this));
                animator2.setDuration(150L);

                ValueAnimator animator3 = ValueAnimator.ofInt(0, 255);
                animator3.addUpdateListener(new AlphaUpdateListener(this));

                ValueAnimator animator4 = ValueAnimator.ofFloat(0.0f, ThemeDrawables.dpToPx(13.0f));
                animator4.addUpdateListener(new LongPressListener(this));
                animator4.setDuration(500L);

                animator3.setDuration(500L);
                // RevealEndListener hangs on the alpha rise, so it fires when that 500ms animator
                // ends.
                animator3.addListener(new RevealEndListener(this));
                animator3.setInterpolator(new QuinticOutInterpolator());
                animator3.setDuration(500L);

                ValueAnimator animator5 = ValueAnimator.ofFloat(0.0f, circleDiameter / 2);
                animator5.addUpdateListener(new OffsetUpdateListener(this));
                animator5.setInterpolator(new QuinticOutInterpolator());
                animator5.setDuration(500L);

                animatorSet.playTogether(animator, animator2, animator3, animator5, animator4);
                animatorSet.setStartDelay(50L);
                animatorSet.start();

                scoreText.setTextColor(ThemeDrawables.getColor("default_grayblue"));
                scoreText.setTextSize(0, ThemeDrawables.getDimensionPixelSize(R.dimen.v0));
                // Result text uses the blended average, and roundText counts this round as well,
                // so roundIndex 2 reads as round 3.
                scoreText.setText(String.format(ThemeDrawables.getString(R.string.kt), getResultScore()));
                roundText.setText(String.format(ThemeDrawables.getString(R.string.ky), roundIndex + 1));

                crossFade(submitButton, scoreText);
                shareIcon.setVisibility(View.VISIBLE);
                // The raw pick goes to the server, while the cache stores pick, new average and
                // round count under type 5 for this itemId.
                int selectScore = picker.getSelectScore();
                String itemId = this.itemId;
                InfoflowParams infoflowParams = InfoflowAdapter.adapt((InfoflowParams) null);
                InteractionRequest request = new InteractionRequest(selectScore, itemId, infoflowParams);
                RequestDispatcher.getInstance().submit(request);
                KeyValueSet keyValueSet = KeyValueSet.of(itemId, 5).setRange(picker.getSelectScore(), getResultScore(), roundIndex + 1);
                FlowItemCache.getInstance().put(5, itemId, keyValueSet);
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportInteractionCardClick(2, itemId);
            }
            // Stamped on every submit tap, even outside pending, for onPickerReleased to read.
            lastClickTime = System.currentTimeMillis();
        } else {
            // Any other click sends event 22 with an empty pooled bundle, recycles the bundle
            // after dispatch and reports click type 0.
            PooledBundle pooled = PooledBundle.obtain();
            uiObserver.onEntry(22, pooled, null);
            pooled.recycle();
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportInteractionCardClick(0, itemId);
        }
    }

    /**
     * Fades from out and to in at the same time, both over 500ms with quintic easing; the listener
     * on each side is given the view it animates.
     */
    private void crossFade(View from, View to) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorFadeFrom = ObjectAnimator.ofFloat(from, "alpha", 1.0f, 0.0f);
        animatorFadeFrom.setDuration(500L);
        animatorFadeFrom.addListener(new ScaleAnimator(this, from));
        animatorFadeFrom.setInterpolator(new QuinticOutInterpolator());
        ObjectAnimator animatorFadeTo = ObjectAnimator.ofFloat(to, "alpha", 0.0f, 1.0f);
        animatorFadeTo.addListener(new FadeInAnimatorListener(this, to));
        animatorFadeTo.setInterpolator(new QuinticOutInterpolator());
        animatorFadeTo.setDuration(500L);
        animatorSet.playTogether(animatorFadeFrom, animatorFadeTo);
        animatorSet.start();
    }

    /**
     * Running average over roundIndex + 1 rounds, truncated toward zero: roundIndex 2, score 60
     * and pick 90 give (120 + 90) / 3 = 70, while roundIndex 1, score 55 and pick 60 give 57.5,
     * shown as 57.
     */
    private int getResultScore() {
        return (int) ((1.0F * (roundIndex * score + picker.getSelectScore())) / (roundIndex + 1));
    }

    @Override
    public final void onPickerReleased() {
        // Only a release after a real scroll in view mode moves to pending; a release without
        // scrolling changes nothing.
        if (state == PickerState.view && picker.getHadScrolled()) {
            state = PickerState.pending;
            // lastClickTime > 0 rules out the case with no submit yet. Within one second of a tap,
            // a ViewRefreshRunnable is posted one second later instead of calling revealPicker
            // now.
            if (lastClickTime > 0L && System.currentTimeMillis() - lastClickTime < 1000L) {
                postDelayed(new ViewRefreshRunnable(this), 1000L);
            } else {
                revealPicker();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(int scrollState) {
        // Acts when scrollState is 0, the result is not shown and auto-centring is on: a pick
        // above 0 flashes the whole heart, and 0 or less flashes the broken one; showHeart records
        // the choice for applyTheme.
        if (scrollState == 0 && state != PickerState.picker && picker.getEnableAutoScrollToCenter()) {
            if (picker.getSelectScore() > 0) {
                animateHeart(false);
                showHeart = true;
            } else {
                animateHeart(true);
                showHeart = false;
            }
        }
    }

    /**
     * Sets the drawable, then builds a show step, scale 0.7 to 1 with a fade-in, and a hide step,
     * a fade-out with scale back to 0.7.
     */
    private void animateHeart(boolean broken) {
        if (broken) {
            heartImage.setImageDrawable(heartBrokenDrawable);
        } else {
            heartImage.setImageDrawable(heartDrawable);
        }
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(heartImage, "scaleX", 0.7f, 1.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(heartImage, "scaleY", 0.7f, 1.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(heartImage, "alpha", 0.0f, 1.0f);
        animatorScaleX.addListener(new ShowViewAnimatorListener(this));
        animatorScaleX.setInterpolator(new QuinticOutInterpolator());
        animatorScaleY.setInterpolator(new QuinticOutInterpolator());
        animatorAlpha.setInterpolator(new QuinticOutInterpolator());
        ObjectAnimator animatorHideAlpha = ObjectAnimator.ofFloat(heartImage, "alpha", 1.0f, 0.0f);
        ObjectAnimator animatorHideScaleX = ObjectAnimator.ofFloat(heartImage, "scaleX", 1.0f, 0.7f);
        ObjectAnimator animatorHideScaleY = ObjectAnimator.ofFloat(heartImage, "scaleY", 1.0f, 0.7f);
        animatorHideAlpha.setInterpolator(new QuarticInInterpolator());
        animatorHideScaleX.setInterpolator(new QuarticInInterpolator());
        animatorHideScaleY.setInterpolator(new QuarticInInterpolator());

        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        animatorSet.playTogether(animatorHideAlpha, animatorHideScaleX, animatorHideScaleY);
        // playSequentially chains the hide group after the show group through their first members,
        // and setDuration on the set gives every child 700ms, so the flash lasts 1400ms.
        animatorSet.playSequentially(animatorScaleX, animatorHideAlpha);
        animatorSet.setDuration(700L);
        animatorSet.start();
    }

    /**
     * Leads into pending: the score text gives way to the submit button, the indicator animates in
     * over 100ms, and revealOffset runs from its current value to zero over 100ms.
     */
    final void revealPicker() {
        crossFade(scoreText, submitButton);
        picker.animateIndicator(true, 100L);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(this.revealOffset, 0.0f);
        animatorAlpha.addUpdateListener(new AlphaUpdateListener2(this));
        animatorAlpha.setInterpolator(new QuarticInInterpolator());
        animatorAlpha.setDuration(100L);
        animatorSet.playTogether(animatorAlpha);
        animatorSet.start();
    }

    public final void setUiObserver(EntryVisitor uiObserver) {
        this.uiObserver = uiObserver;
    }

    /**
     * BaseChannelView gets the picker row as its target view.
     */
    @Override
    protected final View getTargetView() {
        return pickerContainer;
    }
}
