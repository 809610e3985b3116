/*
 * Stand-in: the support library's ViewCompat (an AAR that Maven puts on no class path), called
 * members only, handing on to android.view.View.
 */
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

public final class ViewCompat {
    public static final int LAYER_TYPE_NONE = View.LAYER_TYPE_NONE;
    public static final int LAYER_TYPE_SOFTWARE = View.LAYER_TYPE_SOFTWARE;

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
