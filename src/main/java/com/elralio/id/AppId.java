/*
 * Holds fixed app, channel and version numbers as instance fields.
 */
package com.elralio.id;

public class AppId {
	public int APP_ID = 503;
	public int CHANNEL_ID = 5007;
	public int VER_ID = 12; //版本号
}
