package com.MelvaLor.mini.feature.download.manager.info;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The icon of a file type in the download list: a rounded square in the type's colour (installers,
 * pictures, audio, video, archives, documents, anything else).
 */
public final class FileTypeIcons {
    public static Drawable getIcon(String extension) {
        // Null counts as no extension and gets the grey default. Case is ignored, so PNG matches
        // png.
        String ext = extension == null ? "" : extension.toLowerCase();
        int color;
        if (ext.equals("apk")) {
            color = 0xFF43A047;
        } else if (ext.matches("png|jpe?g|gif|webp|bmp")) {
            color = 0xFFFB8C00;
        } else if (ext.matches("mp3|aac|wav|ogg|flac|m4a")) {
            color = 0xFF8E24AA;
        } else if (ext.matches("mp4|3gp|mkv|avi|flv|mov|webm")) {
            color = 0xFFE53935;
        } else if (ext.matches("zip|rar|7z|gz|tar")) {
            color = 0xFF6D4C41;
        } else if (ext.matches("txt|pdf|docx?|xlsx?|pptx?|html?")) {
            color = 0xFF1E88E5;
        } else {
            color = 0xFF9E9E9E;
        }
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(color);
        icon.setCornerRadius(8f);
        // 48 by 48 px and 8 px corners, not scaled by density.
        icon.setSize(48, 48);
        return icon;
    }
}
