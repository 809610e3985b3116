/*
 * Plain mutable record of one shortcut's icon, label and URL.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts.item;

import android.graphics.drawable.Drawable;

public final class ShortcutItem {
    public Drawable icon;
    public String title;
    public String url;
}
