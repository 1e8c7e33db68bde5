/*
 * Returns a file's name cut at its first dot, so "a.tar.gz" gives "a" and ".profile" gives an
 * empty string. Null or a directory also gives an empty string, and a name without a dot is
 * returned whole.
 */
package com.dorrafen.www.paymentcenter.utils;

import java.io.File;

public class FileUtils {
    /**
     * 获取文件名，去除文件扩展名
     * @param file:File
     * @return String
     */
    public static String getFileNameWithoutSuffix(File file) {
        String tempFileName = "";
        if (file == null || file.isDirectory()) {
            tempFileName = "";
        } else {
            tempFileName = file.getName();
            tempFileName = tempFileName == null ? "" : tempFileName;
            int pos = tempFileName.indexOf('.');
            if (pos >= 0) {
                tempFileName = tempFileName.substring(0, pos);
            }
        }
        return tempFileName;
    }
}
