/*
 * Generic holder pairing a result value with an untyped extra object.
 */
package com.MelvaLor.mini.infoflow.model;

/**
 * 请求结果持有者
 */
public final class ResultHolder<T> {
    public T data;

    public Object extra;
}
