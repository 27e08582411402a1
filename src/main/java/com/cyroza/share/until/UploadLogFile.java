/*
 * Finds crash-log .txt files under the catalogue given by FileOperation, reads each one as text
 * and sends it in a SubmitlogFileTask through GHttp. A log file is deleted only after the server
 * reports success. GetFiles fills lstLogFile with matching paths, loopSubmitLogFile walks that
 * list, and submitLogFile builds one request per file, so a failed upload leaves its file in
 * place.
 */
package com.cyroza.share.until;

import android.content.Context;

import com.cyroza.Common.c.a;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.utils.FileOperation;
import com.cyroza.share.task.SubmitlogFileTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadLogFile {

	private List<String> lstLogFile = new ArrayList<String>();

	Context mContext;
	public UploadLogFile(Context context) {
		mContext = context;
	}

	/**
	 * Decodes the stream as UTF-8, as CrashHandler writes it, and ends every line with "\n", including the last one. On a read
	 * error it returns the text read so far. The stream is closed when it returns.
	 */
	public static String getString(InputStream is) {

		InputStreamReader reader = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			reader = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader bf = new BufferedReader(reader);

		String line = "";
		StringBuffer sb = new StringBuffer("");
		try {
			// readLine strips each line terminator, so "\r\n" endings come back as "\n".
			while ((line = bf.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String getString(String strFile) {

		FileInputStream is = null;
		File f = new File(strFile);
		try {
			is = new FileInputStream(f);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		return getString(is);
	}

	/**
	 * Recursively appends to lstLogFile the paths of files whose path ends in suffix, compared
	 * case-sensitively: with ".txt", "/logs/crash1.txt" matches and "/logs/crash1.TXT" does not. A
	 * missing or unreadable directory is skipped without error.
	 */
	public void GetFiles(String path, String suffix, boolean isdepth) {

		File file = new File(path);

		File[] files = file.listFiles();

		// 目录不存在或无法读取
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {

			File fs = files[i];

			if (fs.isFile()) { // 是文件

				if (fs.getPath().substring((fs.getPath()).length() - suffix.length())

						.equals(suffix)) {

					lstLogFile.add(fs.getPath());
				}

				if (!isdepth) {

					break;
				}

			} else if (fs.isDirectory()) { // 是文件夹

				// Skips any directory whose full path contains "/.", so "/logs/.old" and
				// everything below it are not searched.
				if (fs.getPath().indexOf("/.") == -1) {

					// 该目录不是隐藏目录

					GetFiles(fs.getPath(), suffix, isdepth);
				}
			}
		}
	}

	public  void loopSubmitLogFile(){

		String LOGFILECATALOGUE = new FileOperation(mContext).getCrashCatalogue();
		// No catalogue while the storage is not mounted, so nothing to send.
		if (LOGFILECATALOGUE == null) {
			return;
		}
		// Collects only .txt files, including those in subdirectories that are not hidden.
		GetFiles(LOGFILECATALOGUE, ".txt", true);
		Iterator<String> iterator = lstLogFile.iterator();
		while(iterator.hasNext()){
			String fileName = iterator.next();
			File myFile = new File(fileName);
			FileInputStream is = null;
			try {
				is = new FileInputStream(myFile);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			String fileContent = getString(is);
			// Sends an empty client id and the bare file name, which the success callback uses to
			// find the file again.
			submitLogFile("", myFile.getName(), fileContent);
		}
	}

	/**
	 * 上传日志文件
	 */
	public void submitLogFile(String clientId, String fileName, String fileContent) {

		SubmitlogFileTask submitlogFileTask = new SubmitlogFileTask(mContext) {
			@Override
			public void onPost(boolean isSuccss, final BaseResponse result, String errorMsg) {
				super.onPost(isSuccss, result, errorMsg);
				// The file is deleted only when the request succeeded and the response status is
				// success. It is looked up as the catalogue string followed directly by the name.
				if (isSuccss) {
					if (result.isStatusSuccess() == true) {
						String LOGFILECATALOGUE = new FileOperation(UploadLogFile.this.mContext).getCrashCatalogue();
						File myFile = new File(LOGFILECATALOGUE + fileName);
						if (myFile.exists()) {
							myFile.delete();
						}
						a.d(TAG, "上传失败文件____成功，删除日志文件 "+fileName);
					}else{
						a.d(TAG, "上传失败文件____失败");
					}
				}else{
					a.d(TAG, "上传失败文件____失败");
				}
			}
		};
		// Prefixing with "" turns a null argument into the text "null" instead of passing null on.
		submitlogFileTask.setLOGFILECLIENTID(""+clientId);
		submitlogFileTask.setFileName(""+fileName);
		submitlogFileTask.setFileContent(""+fileContent);
		submitlogFileTask.mShowProgress = false;
		submitlogFileTask.mShowError = false;
		GHttp.getHttp(mContext).get(mContext, submitlogFileTask);
	}
}
