/*
 * Dialog that lists the twelve constellations and lets the user pick one. The constructor builds
 * the list, the yes/no buttons and their listeners, then preselects the row that matches the
 * card's name. Row taps only move selectedName and selectedIndex; the confirm button passes
 * selectedName to listener, sets confirmed and dismisses.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.data.model.common.constant.ConstellationConstants;
import com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogHelper;
import com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.MelvaLor.mini.ui.widget.Button;
import com.MelvaLor.mini.ui.widget.ListViewEx;

import java.util.ArrayList;

public final class ConstellationDialog extends DialogHelper {
    OptionAdapter adapter;
    BaseDialogBuilder dialog;
    private ListViewEx listView;
    public OnConstellationSelectedListener listener;
    private String currentName;
    String selectedName;
    /**
     * Default 0 picks the first entry when the card's name matches none of the twelve.
     */
    int selectedIndex = 0;
    /**
     * Set to true by the confirm button just before dismissal.
     */
    boolean confirmed = false;

    public ConstellationDialog(Context context, ConstellationCard cardData) {
        super(context, (byte) 0);
        // Alias of the builder inherited from DialogHelper; the confirm listener dismisses through
        // builder, which is the same object.
        this.dialog = this.builder;
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setTitleText((CharSequence) ThemeDrawables.getString(R.string.ju));
        this.dialog.setTitleIcon("infoflow_choose_constellation_icon.png");
        this.dialog.headerParams.bottomMargin = (int) ThemeDrawables.getDimension(R.dimen.pk);
        int listHeight = (int) ThemeDrawables.getDimension(R.dimen.pf);
        this.listView = new ListViewEx(this.context);
        this.adapter = new OptionAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Cache hint 0 and the ColorDrawable(0) selector are both fully transparent, and divider
        // height 0 removes the row separators.
        this.listView.setCacheColorHint(0);
        this.listView.setDividerHeight(0);
        this.listView.setFadingEdgeLength(50);
        this.listView.setFocusable(true);
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setOnItemClickListener(new ConstellationItemClickListener(this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, listHeight);
        layoutParams.setMargins(0, 0, 0, 0);
        this.dialog.addContentRow(17, layoutParams).append(this.listView);
        this.dialog.newButtonRow().addYesNoButtons();
        ((Button) this.builder.findViewById(BaseDialogBuilder.ID_CANCEL)).setOnClickListener(new DismissClickListener(this));
        ((Button) this.builder.findViewById(BaseDialogBuilder.ID_CONFIRM)).setOnClickListener(new ConfirmClickListener(this));
        // Runs last, since it fills the adapter and scrolls the list created above.
        showCurrentSelection(cardData);
    }

    private void showCurrentSelection(ConstellationCard cardData) {
        // With null cardData nothing is filled and selectedName stays null, so confirming reports
        // null to the listener.
        if (cardData != null) {
            ArrayList<ConstellationItem> items = new ArrayList<>();
            // zodiacNames and zodiacDates are read at the same index, and if two names matched,
            // the later index would win. Example: a name equal to zodiacNames[4] gives
            // selectedIndex 4, and the list scrolls to row 4.
            for (int i = 0; i < 12; i++) {
                if (StringUtils.isEqual(cardData.getName(), ConstellationConstants.zodiacNames[i])) {
                    this.selectedIndex = i;
                }
                items.add(new ConstellationItem(ConstellationConstants.zodiacNames[i], ConstellationConstants.zodiacDates[i]));
            }
            this.selectedName = items.get(this.selectedIndex).name;
            this.currentName = this.selectedName;
            this.adapter.items = items;
            this.adapter.notifyDataSetChanged();
            this.listView.smoothScrollToPosition(this.selectedIndex);
        }
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogHelper
    public final void refresh() {
        super.refresh();
    }
}
