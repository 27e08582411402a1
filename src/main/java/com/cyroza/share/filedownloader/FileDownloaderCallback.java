/*
 * Contract the owner of a FileDownloader implements: it supplies the context and per-state
 * notification intents and receives byte progress and the final result code.
 */
package com.cyroza.share.filedownloader;

import android.content.Context;
import android.content.Intent;

public interface FileDownloaderCallback {
    public enum NoteType {
        EDownloading,
        EFailed,
        EPaused,
        ECompleted,
    }

    public Context getAppContext();
    public void downloadProgress(long argDownloadedLen, long argTotalLen);
    public void downloadComplete(int argFinalCode);
    public Intent getNotificationIntent(Context argContext, NoteType argNoteType);
}
