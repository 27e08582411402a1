/*
 * Checks the server for a newer version and downloads it. When checkUpdate finds an enabled
 * update, it keeps the result in the static updateInfo. It then either broadcasts a request for
 * silent Wi-Fi preparation or shows a dialog whose confirm button broadcasts an action naming the
 * kind of check. startDownload does nothing until a check has set updateInfo, and it may run on a
 * different instance. FileDownloader calls back here for the context, the completion code and the
 * notification intents, and UpdateSwitch.isUpdating tracks whether a download is queued.
 */
package com.cyroza.share.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.a;
import com.cyroza.Common.c.h;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.filedownloader.FileDownloader;
import com.cyroza.share.filedownloader.FileDownloaderCallback;
import com.cyroza.share.update.bean.VersonUpdate;

import java.io.File;

/**
 * 版本升级：检测新版本并提示，确认后由UpdateReceiver在后台下载安装包（断点续传），下载完成后安装
 */
public class UpdateManager implements FileDownloaderCallback
{
	private static final int NOTE_ID = 0x6001;
	/**
	 * Null until a check reports an enabled update; because it is static, startDownload on any
	 * instance sees it.
	 */
	public static VersonUpdate updateInfo;//检测到的新版本
	public static boolean isAutoUpgrade;//true: WiFi下自动准备的升级，false: 手动升级

	private Context mContext;
	private FileDownloader mDownloader;
	private File mApkFile;

	public UpdateManager(Context context)
	{
		mContext = context;
	}

	/**
	 * @param isUserCheck "Y" 用户点击检测更新，"N" 自动检测
	 * @param isSilent    true: 不显示进度，失败和已是最新版本都不提示
	 */
	public void checkUpdate(final String isUserCheck, final boolean isSilent)
	{
		// A silent check passes false both here and to exec, which is how it shows no progress.
		new AsyncRequestTask<VersonUpdate>(mContext, !isSilent) {
			@Override
			public String getServerUrl()
			{
				return AppUrlConstants.URL_CHECK_UPDATE;
			}

			@Override
			public String builder()
			{
				// The request body is built by hand, for example {"versionCode":"12"} for version
				// code 12.
				return "{\"versionCode\":\"" + h.getVersionCode(mContext) + "\"}";
			}

			@Override
			public Class<VersonUpdate> getTClass()
			{
				return VersonUpdate.class;
			}

			@Override
			public void onPost(boolean result, VersonUpdate info, String failReason)
			{
				super.onPost(result, info, failReason);
				// A failed request stops here, and this method shows nothing more, even for a
				// check that is not silent.
				if (!result) {
					return;
				}
				// Both flags must equal "Y". Any other value, null included, counts as no update,
				// and then a toast appears only if the check is not silent.
				if ("Y".equals(info.result) && "Y".equals(info.upgradeSwitch)) {
					updateInfo = info;
					// Only an automatic check on connected Wi-Fi with the preference on skips the
					// dialog; a user check always gets it.
					if (!"Y".equals(isUserCheck) && isWifi() && PreferenceHelper.isAutoPrepareUpgrade()) {
						mContext.sendBroadcast(new Intent("gome.start.down.auto_wifi"));//WiFi下后台准备新版本
					} else {
						showUpdateDialog(info, "Y".equals(isUserCheck) ? "gome.start.down.user.check" : "gome.start.down.aotu_check");
					}
				} else if (!isSilent) {
					MessageDialogUtils.showToast(mContext, mContext.getString(R.string.soft_update_already));
				}
			}
		}.exec(!isSilent);
	}

	private boolean isWifi()
	{
		ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null on a device without Wi-Fi, and that counts as not Wi-Fi.
		return wifi != null && wifi.isConnected();
	}

	private void showUpdateDialog(VersonUpdate info, final String action)
	{
		// A forced update makes the dialog uncancellable and turns the negative button into an
		// exit button.
		final boolean force = "Y".equals(info.needForce);
		// 页签内的界面没有自己的窗口，对话框显示在外层界面上
		Context context = mContext instanceof Activity && ((Activity) mContext).getParent() != null ? ((Activity) mContext).getParent() : mContext;
		new CustomDialog.Builder(context)
				.setTitle(mContext.getString(R.string.soft_update_title))
				.setMessage(info.remarks)
				.setCancelable(!force)
				.setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						mContext.sendBroadcast(new Intent(action));
					}
				})
				.setNegativeButton(force ? R.string.btn_exit : R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						if (force) {
							a.getInstance().finishAll();//强制升级，不升级则退出
						}
					}
				})
				.create().show();
	}

	public void startDownload()
	{
		if (updateInfo == null) {
			return;
		}
		String url = updateInfo.upgradeURL;
		// The file name is the URL's last segment, so ".../gomi-2.apk" becomes
		// filesDir/gomi-2.apk. For a URL without '/', lastIndexOf gives -1, so the substring
		// starts at 0 and keeps the whole string.
		mApkFile = new File(mContext.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
		mDownloader = new FileDownloader(this, url, mApkFile.getPath());
		if (isAutoUpgrade) {//自动准备只在下载完成时通知
			mDownloader.setNoteRes(NOTE_ID, 0, R.string.soft_update_install_prompt, 0, 0);
		} else {
			mDownloader.setNoteRes(NOTE_ID, R.string.text_downloading, R.string.download_success, R.string.tip_downloading_paused, R.string.download_fail);
		}
		// nqDownload's result becomes the global flag, so a refused enqueue leaves isUpdating
		// false.
		UpdateSwitch.isUpdating = mDownloader.nqDownload();
	}

	/**
	 * 停止下载，已下载的部分保留，下次继续
	 */
	public void stopDownload()
	{
		if (mDownloader != null) {
			mDownloader.stopDownloading();
			// Dropping the reference makes the next startDownload build a fresh downloader; the
			// flag is cleared even when nothing was running.
			mDownloader = null;
		}
		UpdateSwitch.isUpdating = false;
	}

	public void destroy()
	{
		stopDownload();
	}

	private Intent installIntent()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Starting an activity from a non-activity context requires NEW_TASK, and this same intent
		// also backs the completed notification.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
		return intent;
	}

	@Override
	public Context getAppContext()
	{
		return mContext.getApplicationContext();
	}

	@Override
	public void downloadProgress(long argDownloadedLen, long argTotalLen)
	{
	}

	@Override
	public void downloadComplete(int argFinalCode)
	{
		UpdateSwitch.isUpdating = false;
		mDownloader = null;
		// Code 0 counts as success. An automatic download does not open the installer here; the
		// completed notification's intent does that.
		if (argFinalCode == 0 && !isAutoUpgrade) {
			mContext.startActivity(installIntent());//手动升级下载完成直接安装
		}
	}

	@Override
	public Intent getNotificationIntent(Context argContext, NoteType argNoteType)
	{
		// The completed notice opens the installer; every other notice launches this package's
		// launcher activity.
		if (argNoteType == NoteType.ECompleted) {
			return installIntent();
		}
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(argContext.getPackageName());
	}
}
