/*
 * Type with no members, used only as a marker.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

public interface PicViewListener {
}
