/* Stand-in: the vendor upgrade SDK (com.ucweb.upgrade), written from its callers. A newer release that the
 * update server offers. */
package com.ucweb.upgrade;

public final class UpdateInfo {
    public String versionName;
    public String versionCode;
    public String url;
    public String md5;
    public String tip;
}
