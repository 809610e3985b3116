/*
 * Holds one device-related message for the worker, with two int arguments and an optional payload
 * object.
 */
package com.uc.apollo.media.dlna.privy;

class DevMessage {
    String devId;
    String devName;
    int arg1;
    int arg2;
    Object obj;

    @Override
    public String toString() {
        StringBuilder dbgMsg = new StringBuilder();
        dbgMsg.append("devID: ").append(devId).append(", ");
        dbgMsg.append("name: ").append(devName).append(", ");
        dbgMsg.append("arg1: ").append(arg1).append(", ");
        dbgMsg.append("arg2: ").append(arg2).append(", ");
        // Array payloads print element by element, nested arrays included.
        dbgMsg.append("obj: ").append(DevUtils.toDebugString(obj));
        return dbgMsg.toString();
    }

}
