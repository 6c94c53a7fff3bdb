package com.almevel.mumuclass.lib_common.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地教师批改缓存
 */
public class TeaCorrectedCache extends DataSupport {
}
