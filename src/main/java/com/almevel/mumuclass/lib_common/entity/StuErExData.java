package com.almevel.mumuclass.lib_common.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地二次批改的答题缓存
 */
public class StuErExData extends DataSupport {
}
