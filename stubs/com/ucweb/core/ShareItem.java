/*
 * Stand-in: the vendor share core's ShareItem, named by the com.ucweb.cache share callbacks; they call
 * none of its members.
 */
package com.ucweb.core;

public final class ShareItem {
}
