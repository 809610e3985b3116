package com.MelvaLor.mini.base.ui;

/**
 * Marks a view that a Controller drives.
 */
public interface ViewComponent {
}
