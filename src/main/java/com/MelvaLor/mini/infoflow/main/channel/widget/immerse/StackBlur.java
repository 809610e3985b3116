/*
 * Applies a stack blur to the RGB channels of a bitmap. Pixels are read into an int array. A
 * horizontal pass writes blurred channels into separate red, green and blue arrays. A vertical
 * pass reads those arrays and writes the results back over the pixel array, which is then copied
 * into the bitmap. Each pass keeps a ring buffer of div = 2*radius+1 channel triples plus running
 * sums, so each output pixel costs constant work instead of a full window sum. Taps outside the
 * image repeat the edge pixel, and each pixel keeps its own alpha.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public final class StackBlur {
    // Blurs the bitmap in place (horizontal pass, then vertical pass); returns null for a
    // non-positive radius or when blurring fails.
    public static Bitmap blur(Bitmap src, int radius) {
        if (radius <= 0) {
            return null;
        }
        // Any exception inside, such as setPixels on an immutable bitmap or a null src, makes the
        // method return null instead of throwing.
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] pixels = new int[width * height];
            src.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            int pixelCount = width * height;
            // div is the window width; for example, radius 2 gives div 5.
            int div = radius + radius + 1;
            int[] red = new int[pixelCount];
            int[] green = new int[pixelCount];
            int[] blue = new int[pixelCount];
            int[] offsets = new int[Math.max(width, height)];
            // halfDiv equals radius+1, and divSum = (radius+1)^2 is the sum of the triangular
            // weights. For radius 2 the weights are 1,2,3,2,1, which sum to 9 = 3*3.
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            // divTable turns a weighted channel sum into its average. A sum is at most 255*divSum,
            // so divSum*256 entries cover it. For example, with radius 2, divTable[900] = 900/9 =
            // 100.
            int[] divTable = new int[divSum * 256];
            for (int index = 0; index < divSum * 256; index++) {
                divTable[index] = index / divSum;
            }
            // stack is a div x 3 array; each row holds the red, green and blue of one tap in the
            // window.
            int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
            int radiusPlusOne = radius + 1;
            int rowStart = 0;
            // index walks the red/green/blue arrays in row-major order, while rowStart is the
            // offset of the current row's first pixel; both equal y*width at the start of each
            // row.
            int index = 0;
            for (int y = 0; y < height; y++) {
                int blueInSum = 0;
                int redInSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenInSum = 0;
                // Primes the window for x = 0. Taps at -radius..radius are clamped to columns
                // 0..widthMax, so the left taps all repeat pixel 0. The out sums hold the left
                // half including the centre, and the in sums hold the right half.
                for (int offset = -radius; offset <= radius; offset++) {
                    int pixel = pixels[Math.min(widthMax, Math.max(offset, 0)) + index];
                    int[] entry = stack[offset + radius];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = radiusPlusOne - Math.abs(offset);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += weight * entry[2];
                    if (offset > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                // stackPointer starts at the centre slot of the ring buffer.
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    // The output for this pixel is the table lookup of the current weighted sum.
                    red[index] = divTable[redSum];
                    green[index] = divTable[greenSum];
                    blue[index] = divTable[blueSum];
                    // Subtracting the out sums drops one weight from every left-side tap, which is
                    // the first half of sliding the triangle one pixel right.
                    int newRedSum = redSum - redOutSum;
                    int newGreenSum = greenSum - greenOutSum;
                    int newBlueSum = blueSum - blueOutSum;
                    // (stackPointer - radius + div) % div is the oldest (leftmost) slot. Its
                    // values leave the out sums, and the slot is reused for the incoming pixel.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int newRedOutSum = redOutSum - entry[0];
                    int newGreenOutSum = greenOutSum - entry[1];
                    int newBlueOutSum = blueOutSum - entry[2];
                    // The incoming column depends only on x, so it is computed on the first row
                    // and reused for every later row. For example, with radius 2 and width 10, x =
                    // 8 gives min(11, 9) = 9.
                    if (y == 0) {
                        offsets[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int pixel = pixels[offsets[x] + rowStart];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    // Adding the in sums (now including the new pixel) adds one weight to every
                    // right-side tap; the new pixel enters with weight 1.
                    int newRedInSum = redInSum + entry[0];
                    int newGreenInSum = greenInSum + entry[1];
                    int newBlueInSum = blueInSum + entry[2];
                    redSum = newRedSum + newRedInSum;
                    greenSum = newGreenSum + newGreenInSum;
                    blueSum = newBlueSum + newBlueInSum;
                    stackPointer++;
                    stackPointer %= div;
                    // After the pointer advances, the new centre pixel moves from the in sums to
                    // the out sums, keeping the left-half/right-half split.
                    int[] next = stack[stackPointer % div];
                    redOutSum = newRedOutSum + next[0];
                    greenOutSum = newGreenOutSum + next[1];
                    blueOutSum = newBlueOutSum + next[2];
                    redInSum = newRedInSum - next[0];
                    greenInSum = newGreenInSum - next[1];
                    blueInSum = newBlueInSum - next[2];
                    index++;
                }
                rowStart += width;
            }
            // The vertical pass blurs each column, reading the horizontally blurred channel arrays
            // rather than the original pixels.
            for (int x = 0; x < width; x++) {
                int blueInSum = 0;
                int redInSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                // rowOffset starts radius rows above the image; Math.max(0, rowOffset) clamps
                // those taps to row 0.
                int rowOffset = -radius * width;
                int greenInSum = 0;
                for (int offset = -radius; offset <= radius; offset++) {
                    int position = Math.max(0, rowOffset) + x;
                    int[] entry = stack[offset + radius];
                    entry[0] = red[position];
                    entry[1] = green[position];
                    entry[2] = blue[position];
                    int weight = radiusPlusOne - Math.abs(offset);
                    redSum = red[position] * weight + redSum;
                    greenSum = green[position] * weight + greenSum;
                    blueSum = blue[position] * weight + blueSum;
                    if (offset > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    // rowOffset stops advancing once the tap reaches row heightMax, so for images
                    // shorter than the window the lower taps repeat the last row.
                    if (offset < heightMax) {
                        rowOffset += width;
                    }
                }
                int stackPointer = radius;
                int position = x;
                for (int y = 0; y < height; y++) {
                    // The mask keeps the original alpha byte and replaces the RGB bytes with the
                    // averaged channels.
                    pixels[position] = ~0xffffff & pixels[position] | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    int newRedSum = redSum - redOutSum;
                    int newGreenSum = greenSum - greenOutSum;
                    int newBlueSum = blueSum - blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int newRedOutSum = redOutSum - entry[0];
                    int newGreenOutSum = greenOutSum - entry[1];
                    int newBlueOutSum = blueOutSum - entry[2];
                    // offsets is reused from the horizontal pass, which fits because it was sized
                    // to max(width, height). It now holds the clamped start index of the incoming
                    // row. For example, with radius 2, height 10 and width 8, y = 3 gives min(6,
                    // 9)*8 = 48.
                    if (x == 0) {
                        offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                    }
                    int source = offsets[y] + x;
                    entry[0] = red[source];
                    entry[1] = green[source];
                    entry[2] = blue[source];
                    int newRedInSum = redInSum + entry[0];
                    int newGreenInSum = greenInSum + entry[1];
                    int newBlueInSum = blueInSum + entry[2];
                    redSum = newRedSum + newRedInSum;
                    greenSum = newGreenSum + newGreenInSum;
                    blueSum = newBlueSum + newBlueInSum;
                    stackPointer++;
                    stackPointer %= div;
                    int[] next = stack[stackPointer];
                    redOutSum = newRedOutSum + next[0];
                    greenOutSum = newGreenOutSum + next[1];
                    blueOutSum = newBlueOutSum + next[2];
                    redInSum = newRedInSum - next[0];
                    greenInSum = newGreenInSum - next[1];
                    blueInSum = newBlueInSum - next[2];
                    // position moves down one row in the same column.
                    position += width;
                }
            }
            // The result is written back into src, so src must be mutable; the same bitmap object
            // is returned.
            src.setPixels(pixels, 0, width, 0, 0, width, height);
            return src;
        } catch (Exception e) {
            return null;
        }
    }
}
