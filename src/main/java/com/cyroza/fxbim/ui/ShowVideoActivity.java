/*
 * Plays a video message full-screen, in a black FrameLayout built in code that holds a VideoView
 * and a centred spinner. If the file at "localpath" exists, it plays at once. Otherwise, when
 * "remotepath" is set, the file is downloaded to that path on a background thread and played on
 * success. In every other case the screen closes.
 */
package com.cyroza.fxbim.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.view.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 播放视频消息：本地没有时先从remotepath下载到localpath
 */
public class ShowVideoActivity extends BaseActivity {
	private VideoView videoView;
	private ProgressBar progressBar;
	private String localFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(0xff000000);
		videoView = new VideoView(this);
		progressBar = new ProgressBar(this);
		root.addView(videoView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
		root.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		setContentView(root);
		localFilePath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (localFilePath != null && new File(localFilePath).exists()) {
			showVideo();
		} else if (localFilePath != null && !TextUtils.isEmpty(remotePath)) {
			downloadVideo(remotePath);
		} else {
			finish();
		}
	}

	private void showVideo() {
		progressBar.setVisibility(View.GONE);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(localFilePath);
		videoView.start();
	}

	private void downloadVideo(final String remotePath) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				File file = new File(localFilePath);
				// Data is written to a ".part" file and renamed at the end, so an interrupted
				// download leaves nothing at localpath for the exists() check to play next time.
				File part = new File(localFilePath + ".part");
				try {
					// A path starting with "/" is taken as relative to the app's base URL;
					// anything else is used as a full URL.
					HttpURLConnection conn = (HttpURLConnection) new URL(remotePath.startsWith("/") ? AppURI.BASE_URL + remotePath
							: remotePath).openConnection();
					if (conn.getResponseCode() != 200) {
						return false;
					}
					file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part);
					byte[] buffer = new byte[8192];
					// Copies in 8 KB chunks until read returns -1 at end of stream.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					return part.renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// The user may have left during the download, so playing or toasting is skipped
				// then.
				if (isFinishing()) {
					return;
				}
				if (ok) {
					showVideo();
				} else {
					CustomToast.showCustomToast(ShowVideoActivity.this, "视频下载失败");
					finish();
				}
			}
		}.execute();
	}
}
