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

            File f = new File(dir);
            if (!f.exists()) {
                f.mkdirs();
            }

            dir += File.separator + "httplog.txt";
            f = new File(dir);
            if (!f.exists()) {
                f.createNewFile();
            }
            FileInputStream read = new FileInputStream(f);
            byte[] bytes = new byte[read.available()];
            read.read(bytes);
            String source = new String(bytes);
            System.out.println("=========log read=====" + source);

            read.close();
            FileOutputStream write = new FileOutputStream(f);

            source += content + "\n";
            write.write(source.getBytes());
            write.flush();
            write.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
