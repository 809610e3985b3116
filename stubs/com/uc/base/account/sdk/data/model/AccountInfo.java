/* Stand-in: the vendor sign-in SDK's account record (every com.uc.base.account.* AccountInfo spelling points
 * here). The sign-in service itself is not rebuilt: nobody is signed in, so no AccountInfo is ever made. */
package com.uc.base.account.sdk.data.model;

public final class AccountInfo {
    public String accountId;
    public String uid;
    public String ucid;
    public String nickName;
    public String avatarUrl;
    public String customAvatarUrl;

    public static String getDefaultNickName() {
        return "";
    }
}
