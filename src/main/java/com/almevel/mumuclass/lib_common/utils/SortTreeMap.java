package com.almevel.mumuclass.lib_common.utils;

import java.util.TreeMap;

/**
 * 请求参数表，按键排序
 */
public class SortTreeMap<K, V> extends TreeMap<K, V> {
}
