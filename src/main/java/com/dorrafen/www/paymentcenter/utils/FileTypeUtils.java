/*
 * Detects whether a file is a JPEG or PNG image by reading its first three bytes and comparing
 * their hex form with fixed prefixes. The String overload wraps the path in a File and delegates
 * to the File overload. Results are -1 for unknown, or one of the JPEG and PNG constants.
 */
package com.dorrafen.www.paymentcenter.utils;

import com.dorrafen.www.frameworks.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTypeUtils {
    /** jpeg */
    public static final int                 JPEG   = 0x01;

    /** png */
    public static final int                 PNG    = 0x02;

    /**
     * 获取文件类型，现只支持jpeg和png
     *
     * @param filePath
     * @return -1-未知，1-jpeg, 2-png
     */
    public static final int getFileType(String filePath){
        // A null path throws NullPointerException from the File constructor instead of returning
        // -1.
        return getFileType(new File(filePath));
    }

    /**
     * 获取文件类型，现只支持jpeg和png
     *
     * @param file
     * @return -1-未知，1-jpeg, 2-png
     */
    public static final int getFileType(File file) {
        if (file == null || !file.exists()) {
            return -1;
        }
        int fileType = -1;
        InputStream is = null;
        String type = null;

        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[3];
            // The byte count returned by read is not checked, so a file shorter than three bytes
            // keeps zero bytes in the buffer and matches no prefix.
            is.read(buffer, 0, buffer.length);

            type = StringUtils.byte2hex(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A failure to open or read the file leaves type null, so the result falls back to -1.
        if (type == null) {
            return fileType;
        }

        if ("89504E".equals(type)) {
            fileType = PNG;
        } else if ("FFD8FF".equals(type) || "474946".equals(type)) {
            fileType = JPEG;
        }
        return fileType;
    }
}
