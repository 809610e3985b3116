package com.MelvaLor.mini.base.ui;

/**
 * Marks the object that drives a part of the screen (a presenter or controller).
 */
public interface Controller {
}
