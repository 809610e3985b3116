/*
 * Declares two callbacks: one takes a new page index, the other a clicked view.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.view.View;

public interface PicViewCallback2 {

	void onPageChanged(int mIndex);

	void onViewClicked(View view);
}
