package com.cynorio.analy.app;

/**
 * User statistics reply: the uid the server gives the device and its time.
 */
public class UidTimeResult {
	public String uid;
	public String time;
}
