package com.almevel.mumuclass.lib_common.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地答题记录
 */
public class TableExerciseChooseRecord extends DataSupport {
}
