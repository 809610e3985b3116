package com.MelvaLor.mini.infoflow.base.util.click;

/**
 * What a group of click listeners acts on together; it holds nothing itself.
 */
public final class ClickTarget {
}
