/*
 * Base for providers that cover several request codes; removing any one of them removes every code
 * listed in requestCodes.
 */
package com.MelvaLor.mini.services.permission;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public abstract class GroupedRequestHandler implements PermissionHelperProvider, InvocationHandler {
    List<Integer> requestCodes;
}
