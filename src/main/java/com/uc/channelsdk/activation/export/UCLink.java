/*
 * Mutable holder for a parsed link: source package and channel, action, biz, back-button text and
 * page, display flags, origin URI, and which of the two sources produced it.
 */
package com.uc.channelsdk.activation.export;

import android.net.Uri;

public class UCLink {

    /**
     * Values for `linkSource`; the field starts at 0, so a link counts as a third-party invoke
     * until `setLinkSource` changes it.
     */
    public final static int SOURCE_THIRD_PARTY_INVOKE = 0;
    public final static int SOURCE_SERVER_MATCH_RESULT = 1;
    private UCLink$Action action;
    private String srcPackageName;
    private String srcChannel;
    private String biz;
    private boolean showBack;
    private String backPage;
    private String backDescription;
    /**
     * All display flags start false; `showBack` is also false by Java's default.
     */
    private boolean showLogo = false;
    private boolean showGuide = false;
    private boolean showMainWindow = false;
    private int linkSource = 0;
    /**
     * The URI the link was parsed from, kept as given.
     */
    private Uri originUri;

    public String getSrcPackageName() {
        return srcPackageName;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public UCLink$Action getAction() {
        return action;
    }

    public int getLinkSource() {
        return linkSource;
    }

    public String getBiz() {
        return biz;
    }

    public boolean isShowBack() {
        return showBack;
    }

    /**
     * Any int is accepted; nothing checks it against the two source constants.
     */
    public void setLinkSource(int linkSource) {
        this.linkSource = linkSource;
    }

    public void setSrcPackageName(String srcPackageName) {
        this.srcPackageName = srcPackageName;
    }

    public void setSrcChannel(String srcChannel) {
        this.srcChannel = srcChannel;
    }

    public void setAction(UCLink$Action action) {
        this.action = action;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public String getBackDescription() {
        return backDescription;
    }

    public void setBackDescription(String backDescription) {
        this.backDescription = backDescription;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getBackPage() {
        return backPage;
    }

    public void setBackPage(String backPage) {
        this.backPage = backPage;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public boolean isShowMainWindow() {
        return showMainWindow;
    }

    public void setShowMainWindow(boolean showMainWindow) {
        this.showMainWindow = showMainWindow;
    }

    public Uri getOriginUri() {
        return originUri;
    }

    public void setOriginUri(Uri originUri) {
        this.originUri = originUri;
    }

    /**
     * Only the source package and channel appear in the string.
     */
    public String toString() {
        return "UCLink{srcPackageName=\'" + this.srcPackageName + '\'' + ", srcChannel=\'" + this.srcChannel + '\'' + '}';
    }
}
