/*
 * Read-only ids of the task and package created by a publish.
 */
package com.almevel.mumuclass.lib_common.entity;

/**
 * 布置成功的任务
 */
public class PublishSuccessResult {
    private String taskId;
    private String packageId;

    public String getTaskId() {
        return taskId;
    }

    public String getPackageId() {
        return packageId;
    }
}
