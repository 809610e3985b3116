/* Stand-in: the host browser's context object. Its only caller (DramaHolder) keeps a reference
 * and never calls it, so it has no members. */
package com.uc.browser;

public final class BrowserContext {
}
