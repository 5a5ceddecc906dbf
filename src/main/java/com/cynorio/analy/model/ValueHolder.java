/*
 * Generic entry that carries one public value of type T.
 */
package com.cynorio.analy.model;

public class ValueHolder<T> extends BaseEntry{
	
	public T value;
}
