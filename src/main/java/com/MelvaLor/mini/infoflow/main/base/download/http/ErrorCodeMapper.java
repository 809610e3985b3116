/*
 * Two static lookups that turn small codes into larger reporting numbers; any input not listed
 * gives 0 from both.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

public final class ErrorCodeMapper
{
    /**
     * Takes the codes ApacheHttpConnection.getErrorCode produces: a 404 leaves -4, which maps to
     * 903; -3 from a redirect status and 0 from success are not listed, so they return 0. -1, -10
     * and -11 all give 605.
     */
    public static final int toErrorCode(short code)
    {
        int i = 0;
        switch (code)
        {
            case -127:
                return 904;
            case -8:
                return 908;
            case -7:
                return 907;
            case -6:
                return 9017;
            case -2:
                return 902;
            case -1:
                return 605;
            case -4:
                return 903;
            case -5:
                return 606;
            case -10:
                return 605;
            case -11:
                return 605;
            case -12:
                return 909;
            case -61:
                return 9011;
            case -62:
                return 9012;
            case -63:
                return 9013;
            case -64:
                return 9014;
            case -65:
                return 9015;
            case -66:
                return 9016;
        }
        return i;
    }

    /**
     * Handles the codes ConnectionException names, -1, 2 and 3, plus 1.
     */
    public static final int toErrorType(int errorType)
    {
        int i = 0;
        if (errorType == -1) {
            i = 999;
        } else if (errorType == 2) {
            i = 901;
        } else if (errorType == 3) {
            i = 905;
        } else if (errorType == 1) {
            i = 815;
        }
        return i;
    }
}
