package com.MelvaLor.mini.infoflow.base.util.file;

/**
 * File types FileSignature recognises, each by the hex of its leading bytes.
 */
public enum FileType {
    /**
     * The four leading bytes as upper-case hex, two digits per byte.
     */
    ZIP("504B0304");

    final String signature;

    FileType(String signature) {
        this.signature = signature;
    }
}
