/*
 * Appends one line of text to log/httplog.txt under the directory given by
 * StorageUtils.getImageDirectory. It reads the whole file into memory, adds the content plus a
 * newline, and writes it all back. The folder and file are created on first use, and any
 * IOException is printed and swallowed.
 */
package com.lorletia.zzm.utils.log;

import android.content.Context;

import com.lorletia.zcode.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Class: HttpLogWriter
 */

public class HttpLogWriter {

    public static void appendHttpLog(Context context, String content) {
        try {
            String dir = StorageUtils.getImageDirectory(context)  + File.separator + "log";

            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            dir += File.separator + "httplog.txt";
            file = new File(dir);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileInputStream input = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call, so the whole
            // existing log is loaded at once.
            byte[] bytes = new byte[input.available()];
            input.read(bytes);
            String source = new String(bytes);
            System.out.println("=========log read=====" + source);

            input.close();
            // Opening without the append flag truncates the file, so the old text plus the new
            // line is written back in full, and each call costs more as the log grows.
            FileOutputStream output = new FileOutputStream(file);

            source += content + "\n";
            output.write(source.getBytes());
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
