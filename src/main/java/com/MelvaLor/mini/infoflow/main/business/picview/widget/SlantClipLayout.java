/*
 * A FrameLayout that fills a slanted shape behind its children. The top edge runs from (0,
 * topOffset) to (width, topOffset + slant), then down both sides to the bottom. With topOffset 20,
 * slant 30 and a 400×100 view, the corners are (0,20), (400,50), (400,100) and (0,100).
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

final class SlantClipLayout extends FrameLayout {
    final PicInfoView owner;
    final Path clipPath;
    final int topOffset;
    final int slant;
    final Paint clipPaint;

    SlantClipLayout(PicInfoView paramOwner, Context paramContext, Path paramPath, int paramTopOffset, int paramSlant, Paint paramPaint) {
        super(paramContext);
        this.owner = paramOwner;
        this.clipPath = paramPath;
        this.topOffset = paramTopOffset;
        this.slant = paramSlant;
        this.clipPaint = paramPaint;
    }

    @Override
    public final void draw(Canvas paramCanvas) {
        // The path is reused on every draw. Without the reset, each frame would append another
        // outline.
        this.clipPath.reset();
        this.clipPath.moveTo(0.0F, this.topOffset);
        this.clipPath.lineTo(getWidth(), this.slant + this.topOffset);
        this.clipPath.lineTo(getWidth(), getHeight());
        this.clipPath.lineTo(0.0F, getHeight());
        // Painted before super.draw, so the children appear on top of the shape.
        paramCanvas.drawPath(this.clipPath, this.clipPaint);
        super.draw(paramCanvas);
    }
}
