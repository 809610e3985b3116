/*
 * Enumerates platforms, each holding a label string set by its constructor.
 */
package com.ucweb.platform;

//平台名字枚举
public enum Platform {
    //qq平台,微信平台,微博平台
    QQ(""), WEIXIN(""), WEIBO("");

    String label;

    Platform(String str) {
        label = str;
    }
}
