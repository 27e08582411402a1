/*
 * Global flag that UpdateManager sets from nqDownload and clears on stop or completion.
 */
package com.cyroza.share.update;

/**
 * 升级开关：是否正在下载新版本
 */
public class UpdateSwitch
{
	public static boolean isUpdating;
}
