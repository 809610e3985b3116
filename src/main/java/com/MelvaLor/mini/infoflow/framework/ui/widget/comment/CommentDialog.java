/*
 * Bottom-anchored comment editor: a 48dp header row with cancel, send and anonymous controls sits
 * above a four-line input, on a dimmed, translucent window. Typing enables send, and the first
 * character raises event 1017. Sending, by button or by the keyboard's send action, copies the
 * text and anonymous flag into the shared CommentInfo, raises 1015 and then dismisses. Every
 * dismissal raises 1014 with the current text and title, and a cancel also raises 1025. The
 * keyboard is requested 50 ms after the dialog shows.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.EditText;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.StringUtils;

public final class CommentDialog extends Dialog
    implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener
{

    public CommentDialog(Context context, EntryVisitor entryvisitor, CommentInfo commentinfo)
    {
        super(context, R.style.ib);
        // hasTyped is never reset, so clearing the text and typing again does not raise 1017 a
        // second time.
        hasTyped = false;
        observer = entryvisitor;
        info = commentinfo;
        root = new LinearLayout(getContext());
        root.setOrientation(1);
        setContentView(root);
        FrameLayout framelayout = new FrameLayout(getContext());
        // The header is a FrameLayout, so its children are placed by gravity and margins rather
        // than in sequence.
        root.addView(framelayout, new LinearLayout.LayoutParams(-1, ThemeDrawables.dpToPxRounded(48F)));
        int i = ThemeDrawables.dpToPxRounded(20F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(i, i);
        // Gravity 19 is left and vertically centred; 21 further down is right and vertically
        // centred.
        params.gravity = 19;
        params.leftMargin = ThemeDrawables.dpToPxRounded(8F);
        int j = ThemeDrawables.dpToPxRounded(20F);
        // The 20dp touch slop equals the box size, so the tap target is 60dp square, three times
        // the visible box.
        anonymousBox = new ExpandedTouchCheckBox(this, getContext(), j);
        anonymousBox.setOnClickListener(this);
        framelayout.addView(anonymousBox, params);
        anonymousLabel = new com.MelvaLor.mini.infoflow.framework.ui.widget.TextView(getContext());
        // Unit 0 is pixels, because dpToPx has already converted the size.
        anonymousLabel.setTextSize(0, ThemeDrawables.dpToPx(14F));
        anonymousLabel.setEllipsize(TextUtils.TruncateAt.END);
        anonymousLabel.setOnClickListener(this);
        params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 19;
        // 34dp leaves room for the 8dp margin and the 20dp box, plus a 6dp gap.
        params.leftMargin = ThemeDrawables.dpToPxRounded(34F);
        framelayout.addView(anonymousLabel, params);
        sendButton = new com.MelvaLor.mini.infoflow.framework.ui.widget.TextView(getContext());
        sendButton.setTextSize(0, ThemeDrawables.dpToPx(16F));
        sendButton.setGravity(17);
        sendButton.setOnClickListener(this);
        sendButton.setText(ThemeDrawables.themeStringById(R.string.co));
        // Send starts disabled; afterTextChanged is the only place that enables it.
        sendButton.setEnabled(false);
        params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 21;
        params.rightMargin = ThemeDrawables.dpToPxRounded(15F);
        framelayout.addView(sendButton, params);
        cancelButton = new com.MelvaLor.mini.infoflow.framework.ui.widget.TextView(getContext());
        cancelButton.setTextSize(0, ThemeDrawables.dpToPx(16F));
        cancelButton.setGravity(17);
        cancelButton.setOnClickListener(this);
        cancelButton.setText(ThemeDrawables.themeStringById(R.string.ci));
        params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 19;
        params.leftMargin = ThemeDrawables.dpToPxRounded(15F);
        framelayout.addView(cancelButton, params);
        // Both branches leave the anonymous label and box gone and the cancel button visible; only
        // the first also clears the label text.
        if (StringUtils.equals(info.scene, "comment") && info.state != CommentState.REPLY || info.state != CommentState.POST)
        {
            cancelButton.setVisibility(0);
            anonymousLabel.setText("");
            anonymousLabel.setVisibility(8);
            anonymousBox.setVisibility(8);
        } else
        {
            anonymousLabel.setVisibility(8);
            anonymousBox.setVisibility(8);
            cancelButton.setVisibility(0);
        }
        LinearLayout layout = root;
        input = new CommentEditText(this, getContext());
        input.setTag(Integer.valueOf(1001));
        input.setOnEditorActionListener(this);
        input.addTextChangedListener(this);
        // IME option 4 is the send action, which onEditorAction checks for.
        input.setImeOptions(4);
        input.setSingleLine(false);
        // Text wraps onto at most four visible lines inside the fixed 60dp input height.
        input.setMaxLines(4);
        input.setEllipsize(TextUtils.TruncateAt.END);
        input.applyDefaultStyle();
        input.setTextSize(0, ThemeDrawables.dpToPx(15F));
        input.setGravity(51);
        int margin = ThemeDrawables.dpToPxRounded(8F);
        LinearLayout.LayoutParams inputparams = new LinearLayout.LayoutParams(-1, ThemeDrawables.dpToPxRounded(60F));
        inputparams.setMargins(margin, 0, margin, margin);
        layout.addView(input, inputparams);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        // Flag 2 dims the content behind the dialog by the 0.5 dimAmount, format -3 makes the
        // window translucent, and gravity 80 pins it to the bottom of the screen.
        attributes.flags = attributes.flags | 2;
        attributes.dimAmount = 0.5F;
        attributes.format = -3;
        attributes.gravity = 80;
        getWindow().setAttributes(attributes);
        setOnDismissListener(this);
        setOnCancelListener(this);
        root.setBackgroundColor(ThemeDrawables.colorValueByName("white"));
        input.setTextColor(ThemeDrawables.colorValueByName("default_grayblue"));
        input.setCursorColorName(ThemeDrawables.colorValueByName("constant_blue"));
        input.setHintTextColor(ThemeDrawables.colorValueByName("default_gray25"));
        input.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable(ThemeDrawables.dpToPxRounded(10F), ThemeDrawables.dpToPxRounded(10F), ThemeDrawables.dpToPxRounded(10F), ThemeDrawables.dpToPxRounded(10F), ThemeDrawables.colorValueByName("default_gray10")));
        // The button is still disabled at this point, so this applies the grey colour.
        updateSendState(sendButton.isEnabled());
        anonymousLabel.setTextColor(ThemeDrawables.colorValueByName("default_grayblue"));
        anonymousBox.applyTheme();
        cancelButton.setTextColor(ThemeDrawables.colorValueByName("default_gray25"));
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // Action 4 is the send action set on the input; submit runs before dismiss, so the content
        // and anonymous flag are stored before onDismiss reports.
        if (i == 4)
        {
            submit();
            dismiss();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Changes only the text colour; callers set the enabled state themselves.
     */
    private void updateSendState(boolean flag)
    {
        TextView textview = sendButton;
        String s;
        if (flag)
        {
            s = "constant_blue";
        } else
        {
            s = "default_gray25";
        }
        textview.setTextColor(ThemeDrawables.colorValueByName(s));
    }

    @Override
    public final void show()
    {
        super.show();
        // The keyboard request is queued to run 50 ms later instead of inside show(), so it runs
        // after super.show() has returned.
        TaskScheduler.postDelayed(2, new Runnable() {

            @Override
            public final void run()
            {
                input.showSoftInput();
            }
        }, 50L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        boolean flag = true;
        // Notifies the observer only once, on the first typed character.
        if (editable.length() > 0 && !hasTyped)
        {
            observer.onEntry(1017, null, null);
            hasTyped = true;
        }
        // Send is enabled only while the text is non-empty; text made only of spaces still counts
        // as non-empty.
        if (editable.length() <= 0)
        {
            flag = false;
        }
        sendButton.setEnabled(flag);
        updateSendState(flag);
    }

    @Override
    public final void onClick(View view)
    {
        if (sendButton == view)
        {
            submit();
            dismiss();
        } else
        if (anonymousLabel == view)
        {
            // Tapping the label toggles the box, so the label works as part of the check box; a
            // tap on the box itself is toggled by CheckBox and needs nothing here.
            anonymousBox.setChecked(!anonymousBox.isChecked());
        } else
        if (anonymousBox != view && cancelButton == view)
        {
            // Calls dismiss rather than cancel, so onDismiss reports 1014 but onCancel's 1025 is
            // not raised.
            dismiss();
        }
    }

    private void submit()
    {
        // The text is read at send time into the shared CommentInfo, and the observer receives
        // that same instance under key 10108.
        info.content = input.getText().toString();
        info.anonymous = anonymousBox.isChecked();
        PooledBundle pooledbundle = PooledBundle.obtain().put(10108, info);
        observer.onEntry(1015, pooledbundle, null);
        // The bundle is recycled as soon as onEntry returns, so the observer must copy anything it
        // keeps.
        pooledbundle.recycle();
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // Runs on every dismissal, including the one right after a send, so the observer always
        // gets the final text together with info.title.
        PooledBundle pooledbundle = PooledBundle.obtain();
        pooledbundle.put(10101, input.getText().toString());
        pooledbundle.put(10112, info.title);
        observer.onEntry(1014, pooledbundle, null);
        pooledbundle.recycle();
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        // A cancelled dialog is also dismissed, so 1014 is raised as well.
        observer.onEntry(1025, null, null);
    }

    private boolean hasTyped;
    private ThemeCheckBox anonymousBox;
    private com.MelvaLor.mini.infoflow.framework.ui.widget.TextView anonymousLabel;
    private com.MelvaLor.mini.infoflow.framework.ui.widget.TextView cancelButton;
    private CommentInfo info;
    EditText input;
    private EntryVisitor observer;
    private LinearLayout root;
    private com.MelvaLor.mini.infoflow.framework.ui.widget.TextView sendButton;
}
