/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 * The outcome of a request as RequestContext keeps it; nothing here reads its members.
 */
package com.uc.base.net.result;

public final class RequestResult {
}
