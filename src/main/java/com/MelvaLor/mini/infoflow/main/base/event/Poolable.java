package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * An item that can be chained in a Pool; a non-null next marks it as recycled.
 */
public interface Poolable {
    Object getNext();

    void setNext(Object obj);
}
