package com.almevel.mumuclass.lib_common.utils;

import android.graphics.Bitmap;

import com.almevel.activity.AppCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    /**
     * 把图片存为 PNG 放在缓存目录下，返回文件
     */
    public static File getFile(Bitmap bitmap, String fileName) {
        File file = new File(AppCache.cachePath, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
