/*
 * This activity downloads an update package through a static FileDownloader, shows the progress in
 * a dialog, and once the file is on disk offers to pass it to the system package installer.
 * onCreate reads whether the update is forced and which file and URL to use. It then either shows
 * the install dialog at once or starts or reattaches the downloader and shows a progress dialog.
 * The downloader reports back through the FileDownloaderCallback methods. downloadProgress moves
 * the bar and label, and downloadComplete swaps to the install dialog or marks a failure. Because
 * mController and mTargetFilePath are static, a later launch picks up a running download instead
 * of starting a second one.
 */
package com.cyroza.share.ui.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.a;
import com.cyroza.Common.c.h;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.filedownloader.FileDownloader;
import com.cyroza.share.filedownloader.FileDownloaderCallback;

import java.io.File;
import java.util.List;

public class ActivitySoftwareUpdateDownloader extends UIBaseActivity implements FileDownloaderCallback {

    /**
     * Dialog ids for showDialog, built in onCreateDialog and adjusted in onPrepareDialog. Both
     * download dialogs host the same mLoadView, and downloadComplete removes both before showing
     * the install dialog.
     */
    private static final int UNFORCE_UPLOAD_DIALOG = 0;
    private static final int FORCE_UPLOAD_DIALOG = 1;
    private static final int INSTALL_DILAOG = 2;
    /**
     * Passed to setNoteRes as the id of the downloader's notices.
     */
    private static final int NOTE_ID = 0x6002;
    private View mLoadView;
    private ProgressBar mPbDownload;
    /**
     * Static, so it outlives this activity instance. It is set to null after a successful
     * download, on exit, and when the user installs or cancels the install.
     */
    public static FileDownloader mController;
    /**
     * Static and only filled in while null in onCreate, so the path from the first launch is kept
     * for later instances.
     */
    public static String mTargetFilePath;

    TextView mDownloadLabel;
    Button mBtnBackGround;
    private Button mBtnExitdownload;

    private View mInstallSoftwareView;

    /**
     * The forced behaviours (no cancel, going home, finishAll) apply only when mIsFromMain and
     * mForceUpdate are both true.
     */
    boolean mIsFromMain;
    boolean mForceUpdate;
    /**
     * Set by downloadComplete on a non-zero result. The minimize button then restarts the download
     * before finishing.
     */
    boolean mIsDownLoadFail;
    private String mTargetFileName;
    String mResUrl;

    ImageView noLongerTipCheckBox = null;
    private LinearLayout noLongerTipLayout = null;

    private DialogInterface.OnClickListener doInStallListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            doInstallEvent();
        }
    };

    private DialogInterface.OnClickListener doCancelInStallListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which){
            doCancelInstallEvent();
        }
    };

    /**
     * Drops the downloader's notice and the static downloader. For a forced update it also calls
     * finishAll on a's instance before this activity finishes.
     */
    final void doCancelInstallEvent()
    {
        if (mController != null) {
            mController.cancelNote();
            mController = null;
        }

        if (mForceUpdate) {
            a.getInstance().finishAll();
            finish();
        }
        finish();
    }

    /**
     * Installs only if the file is on disk. Otherwise it shows an install_failed_tip dialog and
     * leaves the activity open.
     */
    final void doInstallEvent()
    {
        if (mController != null) {
            mController.cancelNote();
            mController = null;
        }
        File file = new File(mTargetFilePath);
        if (file != null && file.exists()) {
            // Whatever the unknown-sources setting says, the package goes to the system installer,
            // which asks for it itself.
            installPackage();
            finish();
        } else {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setTitle(getResources().getString(R.string.tip_downloading_ms)).setMessage(getResources().getString(R.string.install_failed_tip)).setPositiveButton(getResources().getString(R.string.common_sure), null).create().show();
            
        }
    }

    /**
     * Runs chmod 644 on the file in getFilesDir so that processes outside this app, such as the
     * installer, can read it. waitFor blocks until the command exits, and any failure is ignored.
     */
    private void installPackage()
    {
        if (mController != null) {
            mController.cancelNote();
        }

        try {
            Runtime.getRuntime().exec("chmod 644 " + mTargetFilePath).waitFor();
        } catch (Exception e) {

        }
        // An unreadable archive is deleted. The next onCreate then finds no file and downloads it
        // again instead of offering to install it.
        if (isApkFileValid(mTargetFilePath)) {
            installPackage(getApplicationContext(), mTargetFilePath);
        } else {
            File file = new File(mTargetFilePath);
            if (file != null && file.exists()) {
                file.delete();
            }
            CustomToast.showCustomToast(this, getString(R.string.install_failed_tip), false, null, 0);
        }
    }

    /**
     * Starts the installer with an ACTION_VIEW intent carrying a file Uri and the APK MIME type.
     * It uses FLAG_ACTIVITY_NEW_TASK because the context passed in is the application context, not
     * an activity.
     */
    private void installPackage(final Context context, final String filePath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * A file counts as valid when getPackageArchiveInfo parses it into a non-null result. Any
     * exception counts as invalid.
     */
    private boolean isApkFileValid(final String filePath)
    {
        boolean isValid = false;
        try {
            // PackageManager.getPackageArchiveInfo 校验安装包
            Object packageInfo = getPackageManager().getPackageArchiveInfo(filePath, 0);
            if (packageInfo != null) {
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * getRunningTasks(1) returns at most the most recent task. The result is true only when that
     * task's top activity has exactly this class name, and false when the list is empty.
     */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        boolean isTopActivity = false;
        if(runningTasks.size() > 0){
            //判断栈顶Activity的类名是否与传入的类名一致
            if(className.equals(runningTasks.get(0).topActivity.getClassName())){
                isTopActivity = true;
            }
        }

        return isTopActivity;
    }

    /**
     * The button's current text picks the action. The minimize text means leave, and the retry or
     * paused text means start downloading again.
     */
    private OnClickListener backgroudRunOnClickeListener = new OnClickListener() {

        @Override
        public void onClick(final View view) {
            Button btn = (Button)view;
            String strText = btn.getText().toString();
            if (strText.equals(getString(R.string.soft_update_minimize))) {

                // A forced update started from MainActivity is not left. The home screen is
                // brought up and this activity stays alive.
                if (mIsFromMain && mForceUpdate) { 
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(homeIntent);
                } else {
                    try {
                        if (mIsDownLoadFail) {
                            // The toast text depends on h.isNetworkConnected. The download is then
                            // restarted in the background before the activity finishes.
                            if(h.isNetworkConnected (getApplicationContext())) {
                                CustomToast.showCustomToast(getApplicationContext(), getString(R.string.download_fail), false, null, 0);
                            } else {
                                CustomToast.showCustomToast(getApplicationContext(), getString(R.string.no_network_for_downloading), false, null, 0);
                            }
                            // An existing downloader is reused, and a new one is built only when
                            // none is held.
                            if (mController == null) {
                                mController = newController();
                            }
                            mController.nqDownload();
                        }
                    } catch (Exception e) {
                        com.cyroza.Common.c.a.v(TAG, "Exception:" + e.getCause());
                    }
                    finish();
                }
            }else if (strText.equals(getString(R.string.retry_download)) || strText.equals(getString(R.string.tip_downloading_paused))) {
                try {
                    if(h.isNetworkConnected (getApplicationContext())) {
                        CustomToast.showCustomToast(getApplicationContext(),
                                getString(R.string.download_fail), false, null, 0);
                    } else {
                        CustomToast.showCustomToast(getApplicationContext(),
                                getString(R.string.no_network_for_downloading), false, null, 0);
                    }
                    // Resetting the button text means the next click takes the minimize branch.
                    mBtnBackGround.setText(R.string.soft_update_minimize);
                    mDownloadLabel.setText(R.string.text_downloading);
                    if (mController == null) {
                        mController = newController();
                    }
                    mController.nqDownload();
                } catch (Exception e) {
                    com.cyroza.Common.c.a.v(TAG, "Exception:" + e.getCause());
                }
            }
        }
    };

    /**
     * Stops the download, removes its temporary files and clears the static downloader, so the
     * next launch starts from scratch.
     */
    private OnClickListener exitDownLoadClickeListener = new OnClickListener() {

        @Override
        public void onClick(final View view) {
            com.cyroza.Common.c.a.v("Hello", "about to cancel...");
            if (mController != null) {
                mController.stopDownloading();
                mController.removeTempFiles();
                mController = null;
            }
            mDownloadLabel.setText("");
            com.cyroza.Common.c.a.v("Hello", "about to delete downloads...");

            // Only the forced case launched from MainActivity also calls finishAll on a's
            // instance.
            if (mForceUpdate && mIsFromMain) {
                a.getInstance().finishAll();
            }
            finish(); 

        }
    };

    /**
     * Marks the check image, deletes the downloaded file and finishes. onCreate shows the install
     * dialog only when the file exists, so this file is not offered again.
     */
    private OnClickListener noPromptsClickeListener = new OnClickListener() {

        @Override
        public void onClick(final View view) {
            noLongerTipCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            if (!TextUtils.isEmpty(mTargetFilePath)) {
                File file = new File(mTargetFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            finish();
        }
    };

    private OnCancelListener cancelListener = new OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    /**
     * Handles the back key for all three dialogs. In the forced case launched from MainActivity,
     * back is consumed (returns true) while the state is EDownloading, so the dialog stays.
     * Otherwise finishAll runs first. Every other path finishes and returns false, so the dialog
     * still sees the key.
     */
    private OnKeyListener keyListenter = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (mIsFromMain && mForceUpdate) {
                    if (mController == null
                            || (mController.getState() != FileDownloader.DownloaderState.EDownloading)) {
                        a.getInstance().finishAll();
                    } else {
                        return true;
                    }
                }
                finish();

            }
            return false;
        }
    };

    /** A downloader of the package, which posts its own notices of each state, as UpdateManager's does. */
    private FileDownloader newController()
    {
        // This activity is passed as the callback, so progress and completion arrive at the
        // instance that built the downloader.
        FileDownloader controller = new FileDownloader(this, mResUrl, mTargetFilePath);
        controller.setNoteRes(NOTE_ID, R.string.text_downloading, R.string.download_success, R.string.tip_downloading_paused, R.string.download_fail);
        return controller;
    }

    /**
     * The value is a percentage from downloadProgress, in the range 0 to 100.
     */
    private void updateProgressBar(final int progresStatus)
    {
        mPbDownload.setProgress(progresStatus);
    }

    @Override
    public void downloadComplete(final int result)
    {
        // A result of 0 means success. Both progress dialogs are removed so the install dialog
        // replaces them, and the downloader is dropped because its work is done.
        if (0 == result) {
            mController = null;
            removeDialog(UNFORCE_UPLOAD_DIALOG);
            removeDialog(FORCE_UPLOAD_DIALOG);
            showDialog(INSTALL_DILAOG);
        } else {
            mIsDownLoadFail = true;
            // The minimize text together with mIsDownLoadFail makes the button retry in the
            // background before finishing.
            mBtnBackGround.setText(R.string.soft_update_minimize);
            mDownloadLabel.setText(R.string.download_fail);
        }

    }

    @Override
    public void downloadProgress(final long length, final long total)
    {
        // A total of zero or less is ignored, which avoids dividing by zero. A length past the
        // total is clamped, so the bar never passes 100.
        if (total > 0) {
            long len = length;
            if(len > total) {
                len = total;
            }

            // The product is taken in long, so large sizes do not overflow. For example, 5,000 of
            // 20,000 bytes gives 500,000 / 20,000 = 25.
            int percent = (int)(len * 100/ total);
            updateProgressBar(percent);
            mDownloadLabel.setText(getString(R.string.tip_downloading_progress)+percent + "%");
        }
    }

    @Override
    public Context getAppContext()
    {
        return getApplicationContext();
    }

    /**
     * Picks what the downloader's notices open. If MainActivity is not on top, MainActivity is
     * opened with isUpdateSoftShowDialog set. Otherwise this activity is opened again.
     */
    @Override
    public Intent getNotificationIntent(final Context context, final FileDownloaderCallback.NoteType nt)
    {
        Intent intent = null;
        if (!isTopActivity(this, "com.cyroza.share.ui.activity.MainActivity")) {
            intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("isUpdateSoftShowDialog", true);
        } else  {
            intent = new Intent(context, ActivitySoftwareUpdateDownloader.class);
        }
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both views are inflated once and reused by the dialogs built in onCreateDialog.
        mLoadView = LayoutInflater.from(this).inflate(R.layout.soft_update_downloader, null);
        mPbDownload = (ProgressBar)mLoadView.findViewById(R.id.progress_bar);
        mDownloadLabel = (TextView)mLoadView.findViewById(R.id.downloadLabel);
        mBtnBackGround = (Button)mLoadView.findViewById(R.id.runBackground);
        mBtnBackGround.setOnClickListener(backgroudRunOnClickeListener);
        mBtnExitdownload = (Button)mLoadView.findViewById(R.id.exitDownload);
        mBtnExitdownload.setOnClickListener(exitDownLoadClickeListener);

        mInstallSoftwareView = LayoutInflater.from(this).inflate(
                R.layout.software_update_install_dialog, null);

        TextView installContent = (TextView)mInstallSoftwareView.findViewById(R.id.title);
        installContent.setText(R.string.soft_update_install_prompt);
        noLongerTipLayout = (LinearLayout)mInstallSoftwareView.findViewById(R.id.no_longer_tip_LL);
        noLongerTipCheckBox = (ImageView)mInstallSoftwareView.findViewById(R.id.check);
        noLongerTipLayout.setOnClickListener(noPromptsClickeListener);

        Intent intent = getIntent();
        // Whether MainActivity launched the download comes from the UpdateSoftware extra.
        mIsFromMain = intent.getBooleanExtra("UpdateSoftware", false);

        // The forced flag and the APK file name are read from AppShare under the keys force_updata
        // and apk_name.
        mForceUpdate = AppShare.getBooleanValue(mContext, "force_updata", false);

        mTargetFileName = AppShare.getStringValue(mContext, "apk_name"); 
        if (mTargetFilePath == null) {
            if(!mTargetFileName.equals("")) {
                mTargetFilePath = getFilesDir().getAbsolutePath() + "/" + mTargetFileName;
            } else {
                mTargetFilePath = "";
            }
        }
        if (mResUrl == null) {
            mResUrl = intent.getStringExtra("url");
        }

        // The install dialog is shown when the file exists and no downloader is held or it has
        // completed. For example, once a previous instance's download finished, downloadComplete
        // set mController to null, so a relaunch goes straight to install.
        if ((mController == null || (mController.getState() == FileDownloader.DownloaderState.ECompleted)) &&
                new File(mTargetFilePath).exists()) {
            showDialog(INSTALL_DILAOG);
        } else {
            if (mController == null) {
                try {
                    com.cyroza.Common.c.a.v(TAG, "onCreate()PrivacySpaceDownload...");
                    mController = newController();
                    // A failure to start is only logged. The progress dialog is still shown below.
                    mController.nqDownload();
                } catch (Exception e) {
                    com.cyroza.Common.c.a.v(TAG, "Exception occured in nqDownload.");
                }
            } else {
                // Reattaches a running downloader to this instance and draws its current progress
                // at once, instead of waiting for the next report.
                mController.setCallback(this);
                downloadProgress(mController.getCurrentLen(), mController.getCurrentTotal());
            }
            if (mIsFromMain && mForceUpdate) {
                showDialog(FORCE_UPLOAD_DIALOG);
            } else {
                showDialog(UNFORCE_UPLOAD_DIALOG);
            }
            // The button text set here picks the branch in backgroudRunOnClickeListener. The
            // paused text leads to the retry branch.
            if (mController.getState() == FileDownloader.DownloaderState.EFailed) {
                mBtnBackGround.setText(R.string.soft_update_minimize);
                mDownloadLabel.setText(R.string.download_fail);
            } else if (mController.getState() == FileDownloader.DownloaderState.EPaused) {
                mBtnBackGround.setText(R.string.tip_downloading_paused);
                mDownloadLabel.setText(R.string.download_fail);
            }
        }
    }

    /**
     * UNFORCE_UPLOAD_DIALOG finishes the activity when cancelled. FORCE_UPLOAD_DIALOG cannot be
     * cancelled. INSTALL_DILAOG carries the install and cancel buttons. All three share
     * keyListenter.
     */
    @Override
    protected Dialog onCreateDialog(final int id)
    {
        Dialog dialog = null;
        switch (id) {
            case UNFORCE_UPLOAD_DIALOG:
                dialog = new CustomDialog.Builder(this)
                .setTitle(R.string.soft_update_title)
                .setContentView(mLoadView)
                .setOnCancelListener(cancelListener)
                .setOnKeyListener(keyListenter).create();

                break;
            case FORCE_UPLOAD_DIALOG:
                dialog = new CustomDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.soft_update_title)
                .setContentView(mLoadView)
                .setOnKeyListener(keyListenter)
                .create();

                break;

            case INSTALL_DILAOG:
                dialog = new CustomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.download_success))
                .setPositiveButton(R.string.install_tip, doInStallListener)
                .setNegativeButton(R.string.cancel, doCancelInStallListener)
                .setContentView(mInstallSoftwareView)
                .setOnKeyListener(keyListenter)
                .create();
                break;

            default:
                dialog =  super.onCreateDialog(id);
        }

        return dialog;
    }

    /**
     * Runs on each show. The install dialog hides the no-longer-tip row and cannot be cancelled
     * only for a forced update launched from MainActivity; otherwise the row is shown.
     */
    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog, final Bundle args)
    {
        switch (id) {
            case FORCE_UPLOAD_DIALOG:
                dialog.setCancelable(false);
                break;
            case INSTALL_DILAOG:
                if (!mIsFromMain || !mForceUpdate) {
                    noLongerTipLayout.setVisibility(View.VISIBLE);
                } else {
                    dialog.setCancelable(false);
                    noLongerTipLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        super.onPrepareDialog(id, dialog, args);
    }

}
