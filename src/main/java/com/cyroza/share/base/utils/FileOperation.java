/*
 * Wraps directory creation, file reads and writes, and free-space checks on external storage,
 * using path roots and a mounted state cached by the constructor. Most paths join SDCardRoot, a
 * caller directory, a separator and a file name, while crash logs go under the app's own external
 * files directory. The write methods check the cached state and free space, create the directory,
 * then create or reuse the file and stream bytes into it. readFromSD reads a file back whole from
 * the same layout.
 */
package com.cyroza.share.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOperation {

	String SDStateString;
	// SD卡的目录
	String SDCardRoot;

	/**
	 * App-specific external directory; only creatSDDataDir builds paths under it.
	 */
	String SDDataAppRoot;

	private Context mContext;

	private final String mCrashCatalogUe = "Crash";

	/**
	 * Resolves both storage roots and the storage state once, so later paths and mounted checks
	 * use these cached strings rather than fresh lookups.
	 */
	public FileOperation(Context ctx) {
		mContext = ctx;
		// 获得SD卡目录
		SDCardRoot = Environment.getExternalStorageDirectory().toString();
		SDStateString = Environment.getExternalStorageState();
		File dirFile = mContext.getExternalFilesDir(null);
		SDDataAppRoot = dirFile.toString();
	}

	/**
	 * Returns null only when the cached state is not mounted, and otherwise returns the File even
	 * if mkdirs failed.
	 */
	public File creatSDDataDir(String path) {
		File dir = null;
		if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
			dir = new File(SDDataAppRoot + File.separator + path + File.separator);
			if (!dir.exists())
				dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 在SD卡上创建目录
	 */
	public File creatSDDir(String dirName) {
		File dir = null;
		if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
			// dirName is appended to the root with nothing between, so "/pics" yields root +
			// "/pics/" and the caller supplies the leading separator.
			dir = new File(SDCardRoot + dirName + File.separator);
			if (!dir.exists())
				dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File createFileInSDCard(String dir, String fileName) throws IOException {
		File file = new File(SDCardRoot + dir + File.separator + fileName);
		// createNewFile returns false rather than failing when the file already exists, so an
		// existing file is reused; a missing parent directory makes it throw IOException.
		file.createNewFile();
		return file;
	}

	/**
	 * 获取奔溃日志目录的路径
	 */
	public String getCrashCatalogue() {
		// The trailing separator lets callers append a file name directly. Null when the mounted
		// check fails.
		File dir = creatSDDataDir(mCrashCatalogUe);
		return dir == null ? null : dir.toString() + File.separator;
	}

	/**
	 * 绝对路径
	 * 
	 * @param dir
	 * @param fileName
	 */
	public String getFilePath(String dir, String fileName) {
		// Same path layout as createFileInSDCard, isFileExist and readFromSD, built with no mount
		// check.
		return SDCardRoot + dir + File.separator + fileName;
	}

	/**
	 * 获取SD卡的剩余容量 单位byte
	 */
	public long getSDAvailableSize() {
		if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
			// 取得sdcard文件路径
			File path = Environment.getExternalStorageDirectory();
			// Free bytes are block size times available blocks, e.g. 4096 × 250000 =
			// 1,024,000,000.
			StatFs statFs = new StatFs(path.getPath());
			// 获取单个数据块的大小(Byte)
			long blocSize = statFs.getBlockSize();
			// 空闲的数据块的数量
			long availableBlocks = statFs.getAvailableBlocks();
			// 返回SD卡空闲大小
			return (blocSize * availableBlocks); // 单位Byte
		}
		return 0;
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String path, String fileName) {
		if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(SDCardRoot + path + File.separator + fileName);
			return file.exists();
		}
		return false;
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String path, String fileName, InputStream inputStream) {
		OutputStream output = null;
		File file = null;
		try {
			// available() is only the stream's estimate of readable bytes, so a stream that
			// reports 0 passes the space check whatever its real length.
			final int available = inputStream.available();
			if (!SDStateString.equals(Environment.MEDIA_MOUNTED) || available >= getSDAvailableSize()) {
				return null;
			}
			creatSDDir(path);
			file = createFileInSDCard(path, fileName);
			// FileOutputStream truncates a reused file, so no old content remains past the new
			// data.
			output = new BufferedOutputStream(new FileOutputStream(file));
			byte buffer[] = new byte[4096];
			int temp;
			while ((temp = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A partly written file is no result.
			file = null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Null when unmounted, short of space or on any IOException; this method never closes
		// inputStream, which stays with the caller.
		return file;
	}

	public byte[] readFromSD(String path, String fileName) {
		byte[] buffer = null;
		File file = new File(SDCardRoot + path + File.separator + fileName);
		if (file.exists()) {
			InputStream stream = null;
			try {
				stream = new BufferedInputStream(new FileInputStream(file));
				// The array is sized from available() and filled by one read call; buffer stays
				// null if the file is missing or any exception occurs.
				byte[] data = new byte[stream.available()];
				stream.read(data);
				buffer = data;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return buffer;
	}

	public boolean write2SD(String path, String fileName, byte[] data) {
		boolean res = false;
		OutputStream output = null;
		// Null data yields false without touching storage.
		if (null != data) {
			// The space test is strict: 100 bytes with exactly 100 bytes free is refused.
			try {
				// 如果sd卡不存在就返回
				if (!SDStateString.equals(Environment.MEDIA_MOUNTED) || data.length >= getSDAvailableSize()) {
					return res;
				}

				creatSDDir(path);
				File file = this.createFileInSDCard(path, fileName);
				output = new BufferedOutputStream(new FileOutputStream(file));
				output.write(data);
				output.flush();
				// res turns true only after write and flush succeed; a later close failure does
				// not reset it.
				res = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return res;
	}
}
