/*
 * Saves one long to a file with DataOutputStream and reads it back with DataInputStream. readPos
 * never throws: a missing, short or unreadable file gives 0, so 0 also means that no record
 * exists. writePos replaces the file's content and silently ignores any failure.
 */
package com.cyroza.share.filedownloader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 断点信息记录：在配置文件中保存目标文件的总大小
 */
public class BreakpointRecorder {

    private String mFileName;

    public BreakpointRecorder(String argFileName) {
        mFileName = argFileName;
    }

    /**
     * 读取记录，读取失败时mEndPos为0
     */
    public RecordArgs readPos() {
        // A fresh object is returned on every call; nothing is cached.
        RecordArgs o_args = new RecordArgs();
        DataInputStream o_in = null;
        try {
            o_in = new DataInputStream(new FileInputStream(mFileName));
            // readLong needs 8 bytes; a shorter file ends in EOFException and the fallback of 0.
            o_args.mEndPos = o_in.readLong();
        } catch (Exception e) {
            o_args.mEndPos = 0;
        } finally {
            try {
                if (o_in != null) o_in.close();
            } catch (Exception e) {
            }
        }
        return o_args;
    }

    public void writePos(RecordArgs argArgs) {
        DataOutputStream o_out = null;
        try {
            // Opening truncates any existing file, so after a successful write it holds exactly
            // those 8 bytes.
            o_out = new DataOutputStream(new FileOutputStream(mFileName));
            o_out.writeLong(argArgs.mEndPos);
        } catch (Exception e) {
        } finally {
            try {
                if (o_out != null) o_out.close();
            } catch (Exception e) {
            }
        }
    }

    public static class RecordArgs {
        // 目标文件的总大小
        public long mEndPos;
    }
}
