/*
 * Stand-in: the vendor edit-text library's context-menu item, written from its callers
 * (ContextMenuAdapter): the row's text, id, optional icon name and tag, and whether it is enabled.
 */
package com.ui.edittext;

public class ContextMenuItem {
    public String text;
    public int id;
    public String iconName;
    public String tag;
    public boolean enabled = true;
}
