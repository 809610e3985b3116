/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

public final class GalleryPlaceholder
{
}
