package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;

/**
 * 学生的一个任务
 */
public class TaskStudentModel implements Serializable {
    private String taskId;
    private String packageId;
    private String status;
    private String resBookDirectory;
    private String taskType;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResBookDirectory(String resBookDirectory) {
        this.resBookDirectory = resBookDirectory;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
