/*
 * Holds one static, process-wide link string that starts empty and that Notification2 resets to
 * empty.
 */
package com.valsanor.activity;

public class NotificationURL {

	public static String link = "";

}
