/*
 * Holds the title, subtitle and radio button views of one list row, together with the
 * OptionAdapter passed in at construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.widget.RadioButton;

final class ViewHolder {
    TextView titleView;
    TextView subtitleView;
    RadioButton radioButton;
    final OptionAdapter adapter;

    ViewHolder(OptionAdapter optionAdapter) {
        this.adapter = optionAdapter;
    }
}
