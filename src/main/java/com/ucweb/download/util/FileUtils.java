/*
 * Static helpers for download file handling: writing and reading plain line files (with a sorted
 * key|value form for properties), joining paths and stripping characters that are illegal in file
 * names. They also read free and total space, compare a file's text with a string and take a
 * name's extension. writeProperties builds its lines and hands them to writeLines, and readLines
 * reads a whole file through readAllLines. sanitizeFileName is the step ContentDispositionParser
 * applies to names taken from headers. None of the helpers keeps state between calls.
 */
package com.ucweb.download.util;

import android.os.StatFs;

import com.uc.common.util.file.FileContents;
import com.uc.common.util.text.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FileUtils {

    /**
     * Each entry is removed wherever it appears rather than replaced, so a:b.txt becomes ab.txt.
     */
    private static final String[] ILLEGAL_FILE_CHARS = {"/", "\\", "?", "*", ":", "<", ">", "|", "\""};

    /**
     * Writes the map to a file, one "key|value" line per entry, sorted by key
     */
    public static void writeProperties(File file, Map<String, String> properties) throws IOException {
        // Keys are sorted so the file's line order does not depend on the map's iteration order.
        // Sorting an Object array requires mutually comparable keys, as String keys are.
        Object[] keys = properties.keySet().toArray();
        Arrays.sort(keys);
        String[] lines = new String[keys.length];
        for (int i = 0; i < lines.length; i++) {
            Object key = keys[i];
            Object value = properties.get(key);

            if (key != null && value != null)
                lines[i] = key.toString() + '|' + value.toString();
        }
        writeLines(file, lines, false);
    }

    /**
     * Writes an array of strings to a file, each of which is a separate line in the file
     */
    public static void writeLines(File file, String[] strings, boolean append) throws IOException {
        // Missing parent directories are created first so FileWriter can open the file; append
        // false truncates an existing file.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        PrintWriter printer = new PrintWriter(new FileWriter(file, append));
        for (int i = 0; i < strings.length; i++)
            printer.println(strings[i]);
        printer.close();
    }

    /**
     * Joins two file path strings together with a single separator between them.
     */
    public static String joinPath(String basePath, String relativePath) {
        // If either part is empty, the base path is returned as given. Only one separator is
        // stripped from each side: with / as separator, a/ and /b give a/b.
        if (StringUtils.isEmpty(basePath) || StringUtils.isEmpty(relativePath))
            return basePath;

        if (basePath.endsWith(File.separator))
            basePath = basePath.substring(0, basePath.length() - 1);

        if (relativePath.startsWith(File.separator))
            relativePath = relativePath.substring(1);

        return basePath + File.separator + relativePath;
    }

    public static String sanitizeFileName(String original) {
        if (original == null) {
            return null;
        }

        // Remove characters that are not allowed in file names.
        String sanitizedFileName = original.toString();
        for (String badChar : ILLEGAL_FILE_CHARS)
            sanitizedFileName = sanitizedFileName.replace(badChar, "");

        // Drop UTF-16 surrogate chars.
        boolean hasSurrogate = false;
        // A first scan only detects surrogates, so the rebuild below runs only when at least one
        // is present.
        if (!StringUtils.isEmpty(sanitizedFileName)) {
            int length = sanitizedFileName.length();
            for (int i = 0; i < length; i++) {
                char c = sanitizedFileName.charAt(i);
                if ('\ud800' <= c && c <= '\udfff') {
                    hasSurrogate = true;
                    break;
                }
            }
        }
        // Every surrogate char is dropped, so a character outside the Basic Multilingual Plane,
        // such as an emoji, disappears entirely rather than being replaced.
        if (hasSurrogate && !StringUtils.isEmpty(sanitizedFileName)) {
            int length = sanitizedFileName.length();
            StringBuilder builder = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                char c = sanitizedFileName.charAt(i);
                if (c < '\ud800' || c > '\udfff') {
                    builder.append(c);
                }
            }
            sanitizedFileName = builder.toString();
        }
        return sanitizedFileName;
    }

    public static com.ucweb.download.util.StorageInfo getStorageInfo(String fileName) {
        com.ucweb.download.util.StorageInfo storageInfo = new com.ucweb.download.util.StorageInfo();
        try {
            StatFs statFs = new StatFs(fileName);
            // Block size and counts are widened to long before multiplying: 4096-byte blocks times
            // 1,000,000 blocks is 4,096,000,000, beyond int range. Any failure, such as a path
            // StatFs rejects, leaves both fields at 0.
            storageInfo.freeBytes = ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
            storageInfo.totalBytes = ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return storageInfo;
    }

    public static boolean contentMatches(File file, String content) {
        boolean result = false;
        // Returns false for a missing path, a directory or empty expected content. The comparison
        // ignores surrounding whitespace and letter case, so " OK\n" in the file matches "ok".
        if (file != null && file.exists() && file.isFile() && !StringUtils.isEmpty(content)) {
            String actualContent = "";
            try {
                actualContent = FileContents.read(file, 5 * 1000l);
                if (StringUtils.isEmpty(actualContent)) {
                    return false;
                }
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
            result = content.trim().toLowerCase(Locale.ENGLISH)
                    .equals(actualContent.trim().toLowerCase(Locale.ENGLISH));
        }
        return result;
    }

    public static String[] readLines(String fileName) throws FileNotFoundException, IOException {
        return readAllLines(new File(fileName));
    }

    private static String[] readAllLines(File inputFile) throws FileNotFoundException, IOException {
        List<String> lines = new ArrayList<String>();
        // FileReader uses the platform's default charset, and the whole file is held in memory as
        // a list of lines.
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        String nextLine = "";
        while ((nextLine = reader.readLine()) != null)
            lines.add(nextLine);
        reader.close();
        return lines.toArray(new String[lines.size()]);
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }

        int extensionPosition = fileName.lastIndexOf('.');
        // A dot at index 0 (as in .nomedia), a trailing dot, or no dot at all gives an empty
        // string. Otherwise the text after the last dot is returned, so a.tar.gz gives gz.
        if (extensionPosition <= 0 || extensionPosition == fileName.length() - 1) {
            return "";
        }

        return fileName.substring(extensionPosition + 1);
    }
}
