/*
 * A read-only summary of one message box: id, name, unread count, and the latest message's time
 * and content.
 */
package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;

/**
 * 消息盒子：4 为集体备课，5 为任务
 */
public class MsgBoxBean implements Serializable {
    private String boxId;
    private String boxName;
    /**
     * Stored as a string, so callers must parse it before comparing or adding counts.
     */
    private String unReadMsgCount;
    /**
     * Also a string, so sorting by it compares text, not times.
     */
    private String latestMsgCreateTime;
    private String latestMsgContent;

    public String getBoxId() {
        return boxId;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public String getLatestMsgCreateTime() {
        return latestMsgCreateTime;
    }

    public String getLatestMsgContent() {
        return latestMsgContent;
    }
}
