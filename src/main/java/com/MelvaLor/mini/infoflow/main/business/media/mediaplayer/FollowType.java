/*
 * Kinds of follow support a video can have, each constant carrying an integer code that fromCode
 * maps back to a constant.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public enum FollowType {
    cannotFollow(3),
    seriesCanFollow(1),
    unknown(4),
    varietyCanFollow(2),
    related(100), // 关联视频
    local(101);

    private int code;

    private FollowType(int code) {
        this.code = code;
    }

    /**
     * Codes 1 to 4 and 100 map to their constants; any other code returns null, including 101,
     * because local has no case, so local's own code does not round-trip.
     */
    public static FollowType fromCode(int code) {
        FollowType result;
        switch (code) {
            case 1:
                result = seriesCanFollow;
                break;
            case 2:
                result = varietyCanFollow;
                break;
            case 3:
                result = cannotFollow;
                break;
            case 4:
                result = unknown;
                break;
            case 100:
                result = related;
                break;
            default:
                result = null;
        }
        return result;
    }
}
