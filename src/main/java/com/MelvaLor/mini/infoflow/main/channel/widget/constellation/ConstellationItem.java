/*
 * One dialog row: a name and, as the dialog passes it, the matching zodiacDates entry stored in
 * iconName.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

public final class ConstellationItem {
    public String iconName;
    public String name;

    public ConstellationItem(String name, String iconName) {
        this.name = name;
        this.iconName = iconName;
    }
}
