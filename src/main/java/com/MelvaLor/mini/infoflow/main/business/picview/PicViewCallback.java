/*
 * Empty interface: it declares no methods, so implementing it adds nothing.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

public interface PicViewCallback {
}
