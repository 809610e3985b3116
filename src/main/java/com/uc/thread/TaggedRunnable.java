/*
 * Abstract Runnable that carries one caller-set tag object.
 */
package com.uc.thread;

public abstract class TaggedRunnable implements Runnable 
{
	public Object tag;
}
