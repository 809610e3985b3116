/*
 * Builds a dialog with a title and a row or column of tappable choices, one of which can show a
 * selection marker. setItems measures each label with a Paint to share out the free width, then
 * wraps each inflated row in a FrameLayout tagged with an ItemHolder. A click on such a frame
 * reports the index through IndexListener and dismisses the dialog. Any other click falls back to
 * StandardDialog's handling.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

import java.util.List;

public final class ChoiceDialog extends StandardDialog {
    
    private LinearLayout container;
    
    private ATTextView titleView;
    
    /**
     * Receives the chosen index; when it is null, a choice only dismisses the dialog.
     */
    public IndexListener listener;
    
    private boolean horizontal;
    
    public ChoiceDialog(Context context) {
        this(context, true);
    }

    public ChoiceDialog(Context context, boolean horizontal) {
        super(context);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.bw, null);
        
        container = (LinearLayout) view.findViewById(R.id.h_);
        
        this.horizontal = horizontal;

        if (this.horizontal) {
            container.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            container.setOrientation(LinearLayout.VERTICAL);
        }
        
        titleView = (ATTextView) view.findViewById(R.id.h6);
        
        // The inflated view becomes the dialog content through the builder returned by
        // addButtonRow.
        addButtonRow().setContentView3(view);
        
        // Runs last because refreshStyles dereferences titleView, which is only set above.
        refreshStyles();
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Appends one view per non-empty item; nothing removes earlier ones, so call it once per
     * dialog.
     */
    public void setItems(List<String> items, int selectedIndex) {
        Paint paint = new Paint();
        paint.setTextSize(ThemeDrawables.themeDimenPixels(R.dimen.fz));
        
        int allTextWidth = 0;
        
        // Adding 1 before truncating rounds each measured width up, so 57.3 becomes 58.
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            float f = paint.measureText(item);

            allTextWidth += (int) (f + 1);
        }
        
        int padding = ThemeDrawables.themeDimenPixels(R.dimen.fv); // 左右 padding
        // Spacing is the width left after the screen margins, outer padding and all the text,
        // split over the gaps between items. Empty items are skipped above but still counted here.
        // Example: screen 1080, margins 2x40, padding 2x30 and text 600 leave 340; three items
        // give 170 per gap. With one item the divisor is 1.
        int spacing = ((ScreenUtil.getScreenWidth()
                - ThemeDrawables.themeDimenPixels(R.dimen.a6x) * 2
                - (padding * 2)
                - allTextWidth // 总文字宽度
                ) / Math.max(items.size() - 1, 1));
        int topBottomPadding = ThemeDrawables.themeDimenPixels(R.dimen.fx);

        // Per-item padding in setPadding order: left, top, right, bottom. One array is reused for
        // every item, and its values are copied into each view as it is built.
        int[] space = new int[4];
        if (horizontal) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            
            space[1] = topBottomPadding;
            space[3] = topBottomPadding;
            
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                
                // The first item gets outer padding on its left and the last gets it on its right.
                // Inner sides get half a gap less 2, so neighbors end up spacing minus 4 apart. A
                // single item takes the first branch.
                if (i == 0) {
                    space[0] = padding; // 左边
                    space[2] = (spacing / 2) - 2;
                } else if (i == items.size() - 1) {
                    space[0] = (spacing / 2) - 2;
                    space[2] = padding; // 右边
                } else {
                    space[0] = (spacing / 2) - 2;
                    space[2] = (spacing / 2) - 2;
                }
                
                int width = (int) (paint.measureText(item) + 1);
                
                View view = createItemView(i, item, selectedIndex, space, width, true);

                container.addView(view, params);
            }
        } else {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                // All four sides are reset on each pass before the empty check, so a skipped item
                // leaves no stale values.
                space[1] = space[3] = topBottomPadding / 2;

                space[2] = padding;
                space[0] = padding;
                
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                // Inner rows get half the vertical padding on each side, the first row full
                // padding on top, the last row full padding on the bottom, and a lone row both.
                // Example: padding 20 gives inner rows 10 and 10.
                if (items.size() == 1) {
                    space[3] = topBottomPadding;
                    space[1] = topBottomPadding;
                } else if (i == 0) {
                    space[1] = topBottomPadding;
                } else if (i == items.size() - 1) {
                    space[3] = topBottomPadding;
                }

                int width = (int) (paint.measureText(item) + 1);

                View view = createItemView(i, item, selectedIndex, space, width, false);

                container.addView(view, params);
            }
        }
    
    }

    /**
     * Builds one choice. The text view gets the label and padding, and the marker view is placed
     * by margins and shown only for selectedIndex; otherwise it keeps the layout's own visibility.
     * hasLeftIcon only centers the content horizontally inside the wrapping frame.
     */
    private View createItemView(int index, String item, int selectedIndex, int[] space, int textWidth, boolean hasLeftIcon) {
        ItemHolder holder = new ItemHolder(this);
        holder.index = index;
        
        LayoutInflater inflater = getLayoutInflater();
        View inflate = inflater.inflate(R.layout.bx, null);

        holder.rightView = inflate;

        holder.textView = (ATTextView) inflate.findViewById(R.id.h3);
        holder.textView.setText(item);
        holder.textView.setTextColor(ThemeDrawables.searchBarActionColors());
        holder.textView.setPadding(space[0], space[1], space[2], space[3]);

        holder.leftView = inflate.findViewById(R.id.h5);
        holder.leftView.setBackgroundDrawable(ThemeDrawables.drawableById(R.drawable.select_dialog_blue_dot));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.leftView.getLayoutParams();
        
        params.topMargin = space[1];
        // Puts the marker at the text's end, pulled back by a theme dimension: left padding plus
        // text width minus that amount.
        params.leftMargin = space[0] + textWidth
                - ThemeDrawables.themeDimenPixels(R.dimen.a9_);

        if (selectedIndex == index) {
            holder.leftView.setVisibility(View.VISIBLE);
        }
        
        FrameLayout layout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (hasLeftIcon) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        layout.addView(inflate, layoutParams);

        // The holder tag is how onClick tells a choice from other clickable views.
        layout.setTag(holder);
        layout.setOnClickListener(this);
        
        return layout;
    }
    
    @Override
    public final void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) v.getTag();
            if (listener != null) {
                listener.onIndexSelected(holder.index);
            }
            
            // Dismisses whether or not a listener is set.
            dismiss();
        } else {
            super.onClick(v);
        }
    }
    
    @Override
    public final void refreshStyles() {
        super.refreshStyles();
        
        titleView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
        
        titleView.getPaint().setFakeBoldText(true);
    }

}
