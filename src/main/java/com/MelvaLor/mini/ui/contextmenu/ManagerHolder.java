/*
 * Holds the instance returned by ContextMenuManager.getInstance().
 */
package com.MelvaLor.mini.ui.contextmenu;

/**
 * 基于Initialization-on-demand holder idiom实现的单例，延迟初始
 */
final class ManagerHolder {

    static final ContextMenuManager instance = new ContextMenuManager();

}
