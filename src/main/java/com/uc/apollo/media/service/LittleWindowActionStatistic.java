package com.uc.apollo.media.service;

import android.util.Log;

/**
 * Told of the user's actions on the floating video window (action, argument). The factory gives
 * the one in use; by default the actions go to the log.
 */
interface LittleWindowActionStatistic {
    void onAction(int action, int arg);

    final class Factory {
        /**
         * Default: each action is written to the log with the tag "apollo.littlewindow".
         */
        private static LittleWindowActionStatistic instance = (action, arg) ->
                Log.i("apollo.littlewindow", "action " + action + " arg " + arg);

        private Factory() {
        }

        static LittleWindowActionStatistic getInstance() {
            return instance;
        }
    }
}
