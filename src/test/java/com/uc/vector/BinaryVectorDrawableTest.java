package com.uc.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BinaryVectorDrawableTest {

    private static void floats(DataOutputStream out, float... values) throws IOException {
        out.writeByte(9);
        out.writeShort(values.length);
        for (float v : values) {
            out.writeFloat(v);
        }
    }

    /** A 24x24 viewport: a red square (4,4)-(20,20) and a blue diagonal line (dashed 2 on, 2 off when asked), both in a group. */
    private static byte[] icon(boolean dashed) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(':');
        floats(out, 24, 24);
        out.writeByte('n');
        out.writeByte(7);                       // node 1: group
        out.writeByte('n');
        out.writeByte(1);                       // node 2: rectangle
        floats(out, 4, 4, 16, 16);
        out.writeByte('s');
        out.writeByte(2);
        out.writeByte(VProperty.FILL.ordinal());
        out.writeBoolean(false);
        out.writeInt(0xFFFF0000);
        out.writeByte('n');
        out.writeByte(4);                       // node 3: path
        out.writeByte('d');
        out.writeByte(3);
        out.writeByte('M');
        floats(out, 0, 0);
        out.writeByte('d');
        out.writeByte(3);
        out.writeByte('L');
        floats(out, 24, 24);
        out.writeByte('s');
        out.writeByte(3);
        out.writeByte(VProperty.STROKE.ordinal());
        out.writeInt(0xFF0000FF);
        out.writeByte('s');
        out.writeByte(3);
        out.writeByte(VProperty.STROKE_WIDTH.ordinal());
        out.writeFloat(2);
        if (dashed) {
            out.writeByte('s');
            out.writeByte(3);
            out.writeByte(VProperty.STROKE_DASH_ARRAY.ordinal());
            floats(out, 2, 2);
        }
        for (int child : new int[] {2, 3}) {
            out.writeByte('a');
            out.writeByte(child);
            out.writeByte(1);
        }
        out.writeByte('a');
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte('z');
        return bytes.toByteArray();
    }

    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void parsesAVectorAndDrawsIt() throws IOException {
        HashMap<String, Object> data = new HashMap<>();
        data.put("icon", icon(false));
        Drawable drawable = BinaryVectorDrawable.createCached(data, null, PathMode.SECOND, "test", "icon", 48, 48);
        assertEquals(48, drawable.getIntrinsicWidth());
        assertSame(drawable, BinaryVectorDrawable.createCached(data, null, PathMode.SECOND, "test", "icon", 48, 48));

        for (Bitmap bitmap : new Bitmap[] {draw(drawable), draw(drawable.getConstantState().newDrawable())}) {
            assertEquals(0xFFFF0000, bitmap.getPixel(30, 14));
            assertEquals(0xFF0000FF, bitmap.getPixel(4, 4));
            assertEquals(0, bitmap.getPixel(4, 44));
        }

        HashMap<String, Object> text = new HashMap<>();
        text.put("icon", new String(icon(false), StandardCharsets.ISO_8859_1));
        Drawable fromString = BinaryVectorDrawable.createCached(text, null, PathMode.FIRST, "text", "icon", 0, 0);
        assertEquals(24, fromString.getIntrinsicWidth());
    }

    /** A vector with a dashed stroke is read and drawn (its dash array was taken for one Float) with gaps in its stroke. */
    @Test
    public void drawsAVectorWithADashedStroke() throws IOException {
        HashMap<String, Object> data = new HashMap<>();
        data.put("icon", icon(true));
        Bitmap bitmap = draw(BinaryVectorDrawable.createCached(data, null, PathMode.SECOND, "dashed", "icon", 48, 48));
        assertEquals(0xFFFF0000, bitmap.getPixel(30, 14));
        assertEquals(0xFF0000FF, bitmap.getPixel(3, 3));
        // The diagonal outside the square has gaps
        int gaps = 0;
        for (int x = 0; x < 8; x++) {
            gaps += Color.alpha(bitmap.getPixel(x, x)) < 0x80 ? 1 : 0;
        }
        assertEquals(true, gaps >= 2);
    }
}
