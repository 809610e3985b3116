/*
 * Creates one SingletonToken when the class initialises and returns that same instance on every
 * call.
 */
package com.MelvaLor.mini.infoflow.cache;

public final class TokenHolder
{
    private static final SingletonToken token = new SingletonToken((byte) 0);

    public static SingletonToken getToken()
    {
        return token;
    }
}
