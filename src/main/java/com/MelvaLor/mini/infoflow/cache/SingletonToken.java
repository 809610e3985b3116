/*
 * Token type that can only be built inside its own package.
 */
package com.MelvaLor.mini.infoflow.cache;

public final class SingletonToken
{

    /**
     * The byte argument is ignored; construction goes through the private constructor.
     */
    SingletonToken(byte marker)
    {
        this();
    }

    private SingletonToken()
    {
    }

}
