package com.almevel.mumuclass.lib_common.utils;

public class PropertiesUtil {
    /** 调试开关：打印日志，恢复上次保存的服务器地址 */
    public static boolean LOGSHOW = true;
}
