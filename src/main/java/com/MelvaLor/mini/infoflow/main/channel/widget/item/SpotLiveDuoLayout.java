/*
 * Lays out two SpotLiveTeamView panels side by side around a thin centred divider, and both panels
 * share one EntryVisitor. setData fills the left panel with the first record at index 0 and the
 * right panel with the second at index 1. applyTheme recolours the divider and both panels, and
 * the constructor calls it once at the end.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityRecord;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class SpotLiveDuoLayout extends RelativeLayout {
    private SpotLiveTeamView leftView;
    private SpotLiveTeamView rightView;
    private View divider;
    private EntryVisitor entryVisitor;
    private Context context;

    public SpotLiveDuoLayout(Context context, EntryVisitor entryVisitor) {
        super(context);
        this.context = context;
        this.entryVisitor = entryVisitor;
        int horizontalPadding = (int) ThemeDrawables.getDimension(R.dimen.sk);
        int verticalPadding = (int) ThemeDrawables.getDimension(R.dimen.u6);
        int dividerHeight = (int) ThemeDrawables.getDimension(R.dimen.s4);
        // Each panel is as tall as the divider plus the vertical padding above and below, e.g. a
        // 40px divider with 12px padding gives 64px.
        int itemHeight = dividerHeight + (verticalPadding * 2);
        this.divider = new View(this.context);
        // Placeholder colour only; the applyTheme call at the end of the constructor replaces it
        // with the theme's gray.
        this.divider.setBackgroundColor(-16777216);
        this.divider.setId(ViewUtils.nextId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, dividerHeight);
        // The divider is 1px wide, and rule 13 is RelativeLayout.CENTER_IN_PARENT, so it sits in
        // the middle and splits the row.
        layoutParams.addRule(13);
        addView(this.divider, layoutParams);
        this.divider.setOnClickListener(new PlaceholderClickListener(this));
        this.leftView = new SpotLiveTeamView(this.context, this.entryVisitor);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, itemHeight);
        layoutParams2.addRule(9);
        // Rule 9 is ALIGN_PARENT_LEFT and rule 0 is LEFT_OF the divider, so the MATCH_PARENT width
        // is bounded to the left half; the right panel mirrors this with rules 11 and 1.
        layoutParams2.addRule(0, this.divider.getId());
        this.leftView.setPadding(horizontalPadding, verticalPadding, (int) ThemeDrawables.getDimension(R.dimen.s5), verticalPadding);
        addView(this.leftView, layoutParams2);
        this.rightView = new SpotLiveTeamView(this.context, this.entryVisitor);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, itemHeight);
        layoutParams3.addRule(11);
        layoutParams3.addRule(1, this.divider.getId());
        this.rightView.setPadding((int) ThemeDrawables.getDimension(R.dimen.s5), verticalPadding, horizontalPadding, verticalPadding);
        addView(this.rightView, layoutParams3);
        applyTheme();
    }

    public final void setData(List<CityRecord> list) {
        // A list with fewer than two records is ignored, and both panels keep their previous
        // content.
        if (list.size() >= 2) {
            this.leftView.bind(list.get(0), 0);
            this.rightView.bind(list.get(1), 1);
        }
    }

    public final void applyTheme() {
        this.divider.setBackgroundColor(ThemeDrawables.colorByName("default_gray10"));
        this.leftView.applyTheme();
        this.rightView.applyTheme();
    }
}
