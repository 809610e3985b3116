/*
 * Declares a file cache contract: write raw files or keyed entries with a flag, read bytes back,
 * encrypt and decrypt data, and digest a file.
 */
package com.ucweb.cache;

import java.io.File;
import java.io.IOException;

public interface FileCache {
	public boolean writeFile(File path, byte[] data, int flag);
	public boolean writeEntry(String jz, String ct, byte[] data, int entryFlag);
	public byte[] readFile(File path);
    public byte[] encrypt(byte[] data);
    public byte[] decrypt(byte[] data);
    public String computeDigest(File path) throws IOException;
}
