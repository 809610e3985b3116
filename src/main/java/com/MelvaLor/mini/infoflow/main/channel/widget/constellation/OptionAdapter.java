/*
 * List adapter for the constellation dialog's options. Each row is a RelativeLayout with a title
 * on the left, a subtitle to its right and a radio button on the right. The radio button is
 * checked when the item's name equals the dialog's selectedName. Rows are built once and reused
 * through a ViewHolder stored as the row's tag, so getView only rebinds text and checked state on
 * a recycled view. Fonts, colours and margins come from ThemeDrawables, and the radio button comes
 * from the picker's dialog.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.RadioButton;

import java.util.ArrayList;

final class OptionAdapter extends BaseAdapter
{
    /**
     * Dialog that supplies the Context for new rows, the radio button factory and the currently
     * selected name.
     */
    final ConstellationDialog picker;
    /**
     * Backing list read by position in getCount, getItem and getView; it starts empty, so the list
     * shows no rows until items are added.
     */
    ArrayList<ConstellationItem> items;
    
    public OptionAdapter(final ConstellationDialog picker) {
        super();
        this.items = new ArrayList<ConstellationItem>();
                                                        this.picker =  picker;;
    }
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(final int n) {
        return this.items.get(n);
    }
    
    @Override
    public final long getItemId(final int n) {
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return n;
    }
    
    @Override
    public final  View getView(final int n, final  View view, final  ViewGroup viewGroup) {
        ViewHolder holder;
         View view2;
        // With no view to recycle, the whole row is built and its holder attached; otherwise the
        // holder is read back from the tag set below.
        if (view == null) {
            holder = new ViewHolder(this);
            final RelativeLayout relativeLayout = new RelativeLayout(this.picker.context);
            view2 = relativeLayout;
            final TextView textView = new TextView(this.picker.context);
            final TextView textView2 = new TextView(this.picker.context);
            // The title needs a generated id because the subtitle is placed RIGHT_OF it (rule 1 in
            // layoutParams2).
            textView.setId(ViewUtils.nextId());
            textView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
            // Unit 0 is COMPLEX_UNIT_PX, so the themed dimension is used as raw pixels.
            textView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.ik));
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 9 and 15 align the title to the parent's left edge and centre it vertically;
            // -2 sizes are WRAP_CONTENT.
            layoutParams.addRule(9);
            layoutParams.addRule(5);
            layoutParams.addRule(15);
            layoutParams.leftMargin = (int)ThemeDrawables.themeDimenFloat(R.dimen.a39);
            relativeLayout.addView(textView, layoutParams);
            textView2.setTextColor(ThemeDrawables.colorByName("default_gray50"));
            textView2.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.ik));
            final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.addRule(1, textView.getId());
            layoutParams2.addRule(15);
            layoutParams2.leftMargin = (int)ThemeDrawables.themeDimenFloat(R.dimen.q5);
            relativeLayout.addView(textView2, layoutParams2);
            final RadioButton radioButton = this.picker.dialog.createRadioButton("", ViewUtils.nextId());
            radioButton.setBackgroundDrawable(null);
            // Making the button neither focusable nor clickable lets taps fall through to the list
            // row instead of being taken by the button.
            radioButton.setFocusable(false);
            radioButton.setClickable(false);
            radioButton.setFocusableInTouchMode(false);
            final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 11 pins the radio button to the parent's right edge, vertically centred by rule
            // 15.
            layoutParams3.addRule(11);
            layoutParams3.addRule(15);
            layoutParams3.rightMargin = (int)ThemeDrawables.themeDimenFloat(R.dimen.q5);
            relativeLayout.addView(radioButton, layoutParams3);
            // AbsListView params are needed because the row goes straight into a list: full width
            // (-1), wrapped height (-2).
            relativeLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            holder.titleView = textView;
            holder.subtitleView = textView2;
            holder.radioButton = radioButton;
            // The holder is tagged on the row so the else branch can recover its child views
            // without searching.
            relativeLayout.setTag(holder);
        }
        else {
            final  View view3 = view;
            holder = (ViewHolder)view3.getTag();
            view2 = view3;
        }
        holder.titleView.setText(this.items.get(n).name);
        holder.subtitleView.setText(this.items.get(n).iconName);
        // When selectedName is null the checked state is left alone, so a recycled row keeps
        // whatever state it last showed.
        if (this.picker.selectedName != null) {
            holder.radioButton.setChecked(this.picker.selectedName.equals(this.items.get(n).name));
        }
        return view2;
    }
}
