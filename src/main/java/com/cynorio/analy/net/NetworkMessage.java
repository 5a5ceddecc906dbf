package com.cynorio.analy.net;

/**
 * Statistics server: base address (AppCore sets it) and the paths of the request types.
 * Type 1 is the user statistics post.
 */
public class NetworkMessage {
	public static String baseUrl = null;

	public static final String[] paths = new String[] { null, "appApi/userStatistics" };
}
