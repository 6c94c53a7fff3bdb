package com.almevel.mumuclass.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具：删除目录内容、目录大小、大小格式化、通知相册更新
 */
public class FileUtil {

    /**
     * 删除目录下的所有文件和子目录，deleteThisPath 为 true 时连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 文件或目录的字节数
     */
    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 字节数（文本）格式化为 B、KB、MB、GB
     */
    public static String FormetFileSize(String size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = Double.parseDouble(size);
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return (i == 0 ? String.valueOf((long) value) : new DecimalFormat("0.00").format(value)) + units[i];
    }

    /**
     * 通知相册重新扫描该路径
     */
    public static void updateGallery(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
