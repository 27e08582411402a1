/*
 * Starts and stops an app update download through an UpdateManager, in response to broadcasts. The
 * manager is created on first need, kept in a field and reused across broadcasts to this receiver
 * instance. When auto-upgrade is enabled in PreferenceHelper, a connectivity change restarts the
 * download if Wi-Fi is up, or stops it otherwise. Several custom actions stop the download or
 * restart it. Before each restart the static UpdateManager.isAutoUpgrade flag is set to mark the
 * download as automatic or user-driven, and stopDownload always runs before startDownload.
 */
package com.cyroza.share.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyroza.Common.c.a;
import com.cyroza.gomi.core.util.PreferenceHelper;

public class UpdateReceiver extends BroadcastReceiver
{
	public static String logTag = "NewVersionUpdateUtils";
	public UpdateManager updateManager;

	/**
	 * Destroys the manager and clears the field, so the next start action builds a fresh one; a
	 * second call does nothing because of the null check.
	 */
	public void release()
	{
		if (updateManager != null) {
			updateManager.destroy();
			updateManager = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		PreferenceHelper.init(context);
		boolean isAutoUpdate = PreferenceHelper.isAutoUpgradeEnabled();
		// A connectivity change while auto-upgrade is off falls into the else branch, where no
		// custom action matches, so it is ignored.
		if (isAutoUpdate && action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
		{
			a.i(logTag, "支持自动升级，并且有网络变化");
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo cowifiNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi counts as connected only when its NetworkInfo exists and is both available and
			// connected; getNetworkInfo returns null on a device without Wi-Fi.
			boolean iswifiConnect = (cowifiNetworkInfo != null) && cowifiNetworkInfo.isAvailable() && cowifiNetworkInfo.isConnected();
			if (iswifiConnect)
			{//wifi情况下
				PreferenceHelper.init(context);
				if (PreferenceHelper.isAutoPrepareUpgrade() && !UpdateSwitch.isUpdating)
				{
					a.i(logTag, "UpdateReceiver开始自动升级");
					// The automatic path needs update info already stored in the static
					// UpdateManager.updateInfo; without it the broadcast is dropped.
					if (UpdateManager.updateInfo != null)
					{
						if (updateManager == null) {
							updateManager = new UpdateManager(context);
						}
						a.d(logTag, "NewVersionUpdateUtils:" + updateManager);
						updateManager.stopDownload();
						UpdateManager.isAutoUpgrade = true;//设置为非手动升级
						updateManager.startDownload();
					}
				}
			}
			else if (updateManager != null)
				updateManager.stopDownload();
		}
		else
		{
			// The flag is cleared only if a manager exists; with no manager, isAutoUpgrade keeps
			// its previous value.
			if (action.equals("gome.stop.down"))
			{//手动停止取消下载
				a.d(logTag, "收到取消后台下载");
				if (updateManager != null)
				{
					updateManager.stopDownload();
					UpdateManager.isAutoUpgrade = false;//设置为手动升级
				}
			}
			else if (action.equals("gome.start.down.aotu_check"))
			{
				a.d(logTag, "自动检测开始下载");
				if (updateManager == null) {
					updateManager = new UpdateManager(context);
				}
				UpdateManager.isAutoUpgrade = false;//手动升级
				updateManager.stopDownload();
				updateManager.startDownload();
			}
			else if (action.equals("gome.start.down.user.check"))
			{//用户点击检测更新，开始下载
				a.d(logTag, "用户检测开始下载");
				if (updateManager == null) {
					updateManager = new UpdateManager(context);
				}
				UpdateManager.isAutoUpgrade = false;//手动升级
				updateManager.stopDownload();
				updateManager.startDownload();
			}
			else if (action.equals("gome.start.down.auto_wifi"))
			{
				// Unlike the connectivity path, this action checks neither the auto-upgrade
				// setting, Wi-Fi state nor UpdateManager.updateInfo, only auto-prepare and the
				// isUpdating switch.
				boolean isAutoPrepareUpgrade = PreferenceHelper.isAutoPrepareUpgrade();
				if (!UpdateSwitch.isUpdating && isAutoPrepareUpgrade)
				{
					if (updateManager == null) {
						updateManager = new UpdateManager(context);
					}
					UpdateManager.isAutoUpgrade = true;//非手动升级
					updateManager.stopDownload();//停止下载
					updateManager.startDownload();//重新开始下载
				}
			}
		}
	}
}
