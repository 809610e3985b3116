/*
 * Implementers rebuild theme-dependent drawables inside applyTheme, as ThemedLayout does.
 */
package com.MelvaLor.mini.ui.dialog;

/**
 * 主题变化后应该响应用户界面实现此接口，自己刷新主题
 */
public interface Themeable {

    void applyTheme();

}
