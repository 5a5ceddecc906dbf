package com.cynorio.analy.model;

/**
 * Status of a statistics server reply: code is its "ok" value (100 is success), msg its "msg".
 */
public class BaseEntry {
	public int code;
	public String msg;
}
