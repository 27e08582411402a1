/*
 * Downloads a remote URL to a local path with resume support, writing bytes into a ".seg" cache
 * file and keeping the expected total size in a ".info" record. nqDownload creates or reuses a
 * GmHttpWrapper, lets downloadPreparation choose between resuming and starting over, then starts
 * the GET. The wrapper calls back with the content length, receive progress and the final result
 * code. The class checks the resumed length, saves the record now and then, reports progress to
 * the callback and a status-bar notification, and on success renames the cache file to the target
 * path. mState follows these steps; pause and stop cancel the wrapper but keep the cache file for
 * a later resume.
 */
package com.cyroza.share.filedownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;

import java.io.File;
import java.io.IOException;

/**
 * 包含断点续传功能的文件下载器
 * 通过包装GmHttpWrapper类实现业务功能
 *
 */
public class FileDownloader implements GmHttpWrapperObserver {

    /**
     * Persists mRecordArgs to the config file; only mEndPos is filled in here and it holds the
     * total target size, which a later resume reads back.
     */
    private BreakpointRecorder mBpr;
    private String mCacheFileName = "";     // 缓存文件的路径和名称
    private BreakpointRecorder.RecordArgs mRecordArgs;
    private Context mContext;
    private final String CACHE_FILE_POSTFIX = ".seg";    // 缓存文件后缀
    private final String CONFIG_FILE_POSTFIX = ".info";  // 配置文件后缀
    /**
     * Counted in receive callbacks, not bytes: every 20th call writes the record, reports progress
     * and refreshes the notification.
     */
    private final int PROGRESS_REFRESH_INTERVAL = 20;    // 进度汇报间隔

    private String mConfigFileName = "";
    private String mTargetFilePath = "";
    private String mResUrl = "";    // 远程文件的URL
    private GmHttpWrapper httpOrganizer = null;
    /**
     * Equals the cache file length when resuming and 0 for a new download; it is both the Range
     * start and the offset passed to startHttpGet.
     */
    private long mRecordPos = 0;    // 断点续传的起始位置
    private long mTargetFileSize = 0;    // 目标文件的大小
    private int progressRefreshCounter = 0;
    /**
     * Decides whether notifyContentLength takes the reported length as the total or checks it
     * against the stored total.
     */
    private boolean mIsNewDownload = true;

    private final String TAG = "DownloadCallbackHandler";
    FileDownloaderCallback mCallback;

    NotificationManager mNM;
    Notification mProgressNotification = null;
    /**
     * A text id of 0 turns off the matching notification kind; all four stay 0 until setNoteRes is
     * called.
     */
    int mNoteID = 0;
    int mDownloadingText = 0;
    int mSuccessText = 0;
    int mPausedText = 0;
    int mFailedText = 0;
    /**
     * Bound to the constructing thread's looper, so a posted restart runs there after the current
     * wrapper callback returns.
     */
    Handler mHandler;

    private DownloaderState mState = DownloaderState.EReady;

    public enum DownloaderState {
        EReady,
        EDownloading,
        EFailed,
        EPaused,
        ECompleted;
    }

    /**
     * The callback must not be null, since it supplies the context at once; a target "a.apk" gives
     * cache "a.apk.seg" and config "a.apk.info".
     */
    public FileDownloader(FileDownloaderCallback argCallback,
                          String argResUrl, String argFileName) {
        mCallback = argCallback;
        mContext = mCallback.getAppContext();
        mResUrl = argResUrl;
        mTargetFilePath = argFileName;
        mCacheFileName = mTargetFilePath + CACHE_FILE_POSTFIX;
        mConfigFileName = mTargetFilePath + CONFIG_FILE_POSTFIX;
        mBpr = new BreakpointRecorder(mConfigFileName);
        mRecordArgs = new BreakpointRecorder.RecordArgs();

        mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mHandler = new Handler();
    }

    /**
     * Dropping the reference makes the next nqDownload build a new wrapper instead of reusing the
     * cancelled one.
     */
    private void cancel() {
        if (null != httpOrganizer) {
            httpOrganizer.cancel();
            httpOrganizer = null;
        }
    }

    /**
     * 创建下载中、下载完成、暂停下载等状态的通知栏Notification
     * @param argRId 状态栏图标的资源ID
     * @param argResId ticker中的显示文本
     * @param argWaterFlow 是否显示waterflow（即状态切换时状态栏的滚动文字）
     * @param argCancelButton 是否使用下载完成的布局（否则使用带进度条的下载中布局）
     * @return
     */
    private Notification createNotificationBar(int argRId, int argResId,
                                               boolean argWaterFlow, boolean argCancelButton) {
        // With argWaterFlow false the ticker text is null; with argCancelButton true the
        // completion layout is used and no progress bar is set.
        Notification o_note;
        if (argWaterFlow) {
            o_note = new Notification(argRId,
                    mContext.getResources().getString(argResId),
                    System.currentTimeMillis());
        } else {
            o_note = new Notification(argRId, null, System.currentTimeMillis());
        }

        if (argCancelButton) {
            o_note.contentView = new RemoteViews(mContext.getPackageName(),
                    R.layout.notification_downloading_complete);
        } else {
            o_note.contentView = new RemoteViews(mContext.getPackageName(),
                    R.layout.notification_downloading);
            o_note.contentView.setProgressBar(R.id.download_pb_progress, 100, 0, false);
        }

        o_note.contentView.setImageViewResource(R.id.image, argRId);

        return o_note;
    }

    /**
     * 下载任务开始前的初始化工作
     * @throws IOException
     */
    private void downloadPreparation() throws IOException {
        // Needs httpOrganizer to be non-null, which nqDownload makes sure of before calling this.
        long o_fileLength = 0;
        File o_cacheFile = new File(mCacheFileName);
        if (o_cacheFile.exists()) {
            o_fileLength = o_cacheFile.length();
        }
        // 判断缓存文件和配置文件是否都存在
        if (0 >= o_fileLength ||
                !(new File(mConfigFileName)).exists()) {
            a.v(TAG, "file not exists.");
            mIsNewDownload = true;
            mTargetFileSize = 0;
            mRecordPos = 0;
        } else {
            a.v(TAG, "file exists.");
            mIsNewDownload = false;
            // 读取配置文件
            BreakpointRecorder.RecordArgs o_restoreArgs =
                    mBpr.readPos();
            // The total comes from the saved record, while the resume offset comes from the real
            // cache length, so bytes written after the last record save are not fetched again.
            mTargetFileSize = o_restoreArgs.mEndPos;
            mRecordPos = o_fileLength;
        }
        // 设置HTTP请求头部中Range属性一定要放在HTTP处理对象发起请求之前
        if (!mIsNewDownload) {
            // Open-ended range, e.g. a 4000-byte cache file gives "bytes=4000-", asking for
            // everything from that offset to the end.
            String o_rangeStr = "bytes=" + mRecordPos + "-";
            httpOrganizer.setRange(o_rangeStr);
        }
        httpOrganizer.setTimeout(15 * 1000, 30 * 1000);
    }

    /**
     * 新建或修改通知栏消息
     */
    private void setDownloadNotification() {
        if (null != mCallback &&
                0 != mDownloadingText) {
            // Built once and then reused, so later progress updates change the same object posted
            // under mNoteID.
            if (null == mProgressNotification) {
                mProgressNotification = createNotificationBar(R.drawable.ic_launcher, mDownloadingText, true, false);
            }
            Intent o_intent = mCallback.getNotificationIntent(mContext,
                    FileDownloaderCallback.NoteType.EDownloading);
            o_intent.putExtra("state", "downloading");
            PendingIntent o_contentIntent = PendingIntent.getActivity(
                    mContext, 0, o_intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mProgressNotification.contentIntent = o_contentIntent;

            // The percent comes from the cache file's size on disk each time, not from the
            // callback's byte count.
            mProgressNotification.contentView.setProgressBar(
                    R.id.download_pb_progress,
                    100, getCurrentProgress(), false);

            // 刷新下载状态文本
            mProgressNotification.contentView.setTextViewText(
                    R.id.note_pb_download_state,
                    mContext.getResources().getString(mDownloadingText)
            );

            int o_curProgress = getCurrentProgress();
            String o_progressStr = o_curProgress + "%";
            mProgressNotification.contentView.setTextViewText(
                    R.id.note_pb_download_size, o_progressStr);

            mProgressNotification.flags |= mProgressNotification.FLAG_ONGOING_EVENT;
            mNM.notify(mNoteID, mProgressNotification);
        }
    }

    /**
     * 下载失败，更新notification至失败提示信息
     */
    private void setFailNotification(int argDeciProgress) {
        if (null != mCallback &&
                0 != mFailedText) {

            // Posted under the same mNoteID, so it replaces the progress notification; the state
            // text is always R.string.download_fail, while mFailedText only enables it and sets
            // the ticker.
            Notification o_failedNote = createNotificationBar(R.drawable.ic_launcher, mFailedText, true, false);

            Intent o_intent = mCallback.getNotificationIntent(mContext,
                    FileDownloaderCallback.NoteType.EFailed);
            PendingIntent o_contentIntent = PendingIntent.getActivity(
                    mContext, 0, o_intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            o_failedNote.contentIntent = o_contentIntent;

            o_failedNote.contentView.setTextViewText(R.id.note_pb_download_state,
                    mContext.getResources().getString(R.string.download_fail));

            o_failedNote.contentView.setProgressBar(R.id.download_pb_progress,
                    100, argDeciProgress, false);

            o_failedNote.flags |= o_failedNote.FLAG_ONGOING_EVENT;
            mNM.notify(mNoteID, o_failedNote);
        }
    }

    /**
     * 下载成功，通知栏更新
     */
    private void setInstallNotification() {
        if (null != mCallback &&
                0 != mSuccessText) {

            // Uses the completion layout, which has no progress bar, and replaces any progress
            // notification under the same id.
            Notification o_installNote = createNotificationBar(R.drawable.ic_launcher, mSuccessText, true, true);

            Intent o_intent = mCallback.getNotificationIntent(mContext,
                    FileDownloaderCallback.NoteType.ECompleted);
            o_intent.putExtra("state", "completed");
            PendingIntent o_contentIntent = PendingIntent.getActivity(
                    mContext, 0, o_intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            o_installNote.contentIntent = o_contentIntent;

            o_installNote.contentView.setTextViewText(R.id.note_pb_download_state,
                    mContext.getResources().getString(mSuccessText));

            o_installNote.flags |= o_installNote.FLAG_AUTO_CANCEL;
            o_installNote.flags |= o_installNote.FLAG_ONGOING_EVENT;
            mNM.notify(mNoteID, o_installNote);
        }
    }

    /**
     * 暂停下载，通知栏更新
     */
    private void setPausedNotification() {
        if (null != mCallback &&
                0 != mPausedText) {

            // Shows the percent already in the cache file, so the paused bar matches where a
            // resume will continue.
            Notification o_pauseNote = createNotificationBar(R.drawable.ic_launcher, mPausedText, true, false);

            Intent o_intent = mCallback.getNotificationIntent(mContext,
                    FileDownloaderCallback.NoteType.EPaused);
            o_intent.putExtra("state", "paused");
            PendingIntent o_contentIntent = PendingIntent.getActivity(
                    mContext, 0, o_intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            o_pauseNote.contentIntent = o_contentIntent;

            o_pauseNote.contentView.setTextViewText(R.id.note_pb_download_state,
                    mContext.getResources().getString(mPausedText));

            o_pauseNote.contentView.setProgressBar(R.id.download_pb_progress,
                    100, getCurrentProgress(), false);

            o_pauseNote.flags |= o_pauseNote.FLAG_ONGOING_EVENT;
            mNM.notify(mNoteID, o_pauseNote);
        }
    }

    /**
     * Removes whichever notification is currently posted under mNoteID.
     */
    public void cancelNote(){
        mNM.cancel(mNoteID);
    }
    /**
     * 获得已下载文件的大小（单位：字节）
     * @return
     */
    public long getCurrentLen() {
        // Returns 0 when the cache file is missing, including after a completed download has been
        // renamed to the target path.
        long o_curLen = 0;
        File o_file = new File(mCacheFileName);
        if (o_file.exists()) {
            o_curLen = o_file.length();
        }
        return o_curLen;
    }

    /**
     * 获得目前下载进度（百分比，精确到1%）
     * @return
     */
    public int getCurrentProgress() {
        // Stays 0 until the total is known; the size is capped at the total and truncated, e.g.
        // 1999 of 10000 bytes gives 19, and the long multiply keeps large files from overflowing.
        int o_dpProgress = 0;
        if (0 < mTargetFileSize) {
            long o_curLen = 0;
            File o_file = new File(mCacheFileName);
            if (o_file.exists()) {
                o_curLen = o_file.length();
            }

            if (o_curLen > mTargetFileSize) {
                o_curLen = mTargetFileSize;
            }

            o_dpProgress = ((int)(o_curLen*100/mTargetFileSize));
        }

        return o_dpProgress;
    }

    /**
     * 获得欲下载的目标文件总大小（单位：字节）
     * @return
     */
    public long getCurrentTotal() {
        return mTargetFileSize;
    }

    public DownloaderState getState() {
        return mState;
    }

    /**
     * GmHttpWrapper的观察者模式回调函数
     */
    @Override
    public void notifyContentLength(int argContentLenth) {
        // On a resume the server reports only the remaining bytes, so total 10000 with offset 4000
        // must report 6000; any other value deletes the cache file, so the posted restart runs as
        // a new download.
        if (mIsNewDownload) {
            mTargetFileSize = argContentLenth;
        } else {
            if (mTargetFileSize!= (argContentLenth + mRecordPos)) {
                // 断点信息可能有误，删除缓存文件后重新以非断点方式下载
                File o_file = new File(mCacheFileName);
                if (o_file.exists()) {
                    o_file.delete();
                }
                httpOrganizer.cancel();
                httpOrganizer = null;
                mHandler.post(mRestartRunnalbe);
            }
        }
    }

    @Override
    public void notifySentProgress(int argBytesOfSent) {

    }

    /**
     * nqDownload catches its own exceptions, so this catch only guards the restart call.
     */
    Runnable mRestartRunnalbe = new Runnable() {
        public void run() {
            try {
                nqDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void notifyRecvProgress(int argBytesofRecv) {
        try {
            // mEndPos is set to the total size, not the current position; the resume offset is
            // later taken from the cache file length.
            progressRefreshCounter++;
            if (0 == (progressRefreshCounter % PROGRESS_REFRESH_INTERVAL)) {
                progressRefreshCounter = 0;
                // 记录目标文件大小，以便断点续传
                mRecordArgs.mEndPos = mTargetFileSize;
                mBpr.writePos(mRecordArgs);

                File o_file = new File(mCacheFileName);
                long o_curSize = o_file.length();
                if (null != mCallback && 0 < mTargetFileSize) {
                    mCallback.downloadProgress(o_curSize, mTargetFileSize);
                }

                // 取消下载后消息依然可能返回，此处加以判断过滤
                if (0 < mTargetFileSize && null != httpOrganizer) {
                    setDownloadNotification();
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the counter has already been reset, so the next refresh
            // comes 20 callbacks later.
            a.v(TAG, "exception:"+e.getCause());
        }
    }

    @Override
    public void notifyTransResult(int argResultCode, byte[] argCookie) {
        try {
            a.v("Hello", "###notifyTransResult() errorCode = " + argResultCode);
            // Code 0 means success; the record is written even then, so the config file stays
            // after completion until removeTempFiles runs.
            if (0 == argResultCode) {
                // 记录目标文件大小，以便断点续传
                mRecordArgs.mEndPos = mTargetFileSize;
                mBpr.writePos(mRecordArgs);

                // 将缓存文件名字改为有效文件名称
                File o_file = new File(mTargetFilePath);
                // Any old target file is deleted first, because File.renameTo does not reliably
                // replace an existing destination.
                if (o_file.exists()) {
                    o_file.delete();
                }

                File o_aimFile = new File(mCacheFileName);
                o_aimFile.renameTo(o_file);
                setInstallNotification();
                mState = DownloaderState.ECompleted;
            } else {
                // The failure bar shows the percent reached; cancel drops the wrapper, so the next
                // nqDownload makes a new one and resumes from the cache file.
                setFailNotification(getCurrentProgress());
                cancel();
                mState = DownloaderState.EFailed;
            }
        } catch (Exception e) {
            a.v(TAG, "exception:"+e.getCause());
        } finally {
            // The callback gets the result code on both paths, even if an exception was thrown
            // above.
            if (null != mCallback) {
                mCallback.downloadComplete(argResultCode);
            }
        }
    }

    /**
     * 依据是否是断点类型下载（由文件是否存在决定）设置请求头
     * @return
     */
    public boolean nqDownload() {
        // Returns true only when the request was started without an exception; an exception sets
        // EFailed and posts a failure notification at 0%.
        boolean o_retVal = false;

        try {
            a.v(TAG, "nqDownload ...");
            if (null == httpOrganizer) {
                // An existing wrapper is reused and gets this object set again as its observer.
                httpOrganizer = new GmHttpWrapper(mContext, this);
            } else {
                httpOrganizer.setObserver(this);
            }

            // 断点续传
            downloadPreparation();

            // 发起下载
            httpOrganizer.startHttpGet(mResUrl, mCacheFileName, mRecordPos);
            setDownloadNotification();
            mState = DownloaderState.EDownloading;
            o_retVal = true;
        } catch (Exception e) {
            a.v(TAG, "######" + e.getMessage());
            mState = DownloaderState.EFailed;
            setFailNotification(0);
        }

        if (mState == DownloaderState.EFailed) {
            o_retVal = false;
        }

        return o_retVal;
    }

    /**
     * Shows the paused notification before cancelling; the cache and config files stay, so a later
     * nqDownload resumes.
     */
    public void pauseDownloading() {
        mState = DownloaderState.EPaused;
        setNoteType(FileDownloaderCallback.NoteType.EPaused);
        cancel();
    }

    /**
     * Deletes both files without cancelling a running transfer; the next nqDownload then starts
     * over from byte 0.
     */
    public void removeTempFiles() {
        File o_file = new File(mCacheFileName);
        o_file.delete();
        o_file = new File(mConfigFileName);
        o_file.delete();
    }

    /**
     * Notifications and progress reports all check for null, so a null callback turns them off.
     */
    public void setCallback(FileDownloaderCallback argCallback) {
        mCallback = argCallback;
    }

    /**
     * Must come before nqDownload for any notification to appear; pass 0 for any text to turn off
     * that kind.
     */
    public void setNoteRes(int argNoteId, int argDownloadingStrId, int argCompletedStrId, int argPausedStrId, int argFailedStrId) {
        mNoteID = argNoteId;
        mDownloadingText = argDownloadingStrId;
        mSuccessText = argCompletedStrId;
        mPausedText = argPausedStrId;
        mFailedText = argFailedStrId;
    }

    public void setNoteType(FileDownloaderCallback.NoteType argNoteType) {
        switch (argNoteType) {
            case ECompleted:
                setInstallNotification();
                break;
            case EDownloading:
                setDownloadNotification();
                break;
            case EFailed:
                setFailNotification(getCurrentProgress());
                break;
            case EPaused:
                setPausedNotification();
                break;
            default:
                setDownloadNotification();
                break;
        }
    }

    /**
     * Unlike pause, this removes the notification and returns to EReady; temp files are kept, so a
     * later nqDownload resumes.
     */
    public void stopDownloading() {
        mState = DownloaderState.EReady;
        cancelNote();
        cancel();
    }
}
