/*
 * A read-only pair: the path of an activity image and the link opened when it is tapped. It has no
 * setters.
 */
package com.almevel.mumuclass.lib_common.entity;

/**
 * 首页活动图：图片地址和点击打开的链接
 */
public class ImageMainBean {
    private String activityImgPath;
    private String activityImgUrl;

    public String getActivityImgPath() {
        return activityImgPath;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }
}
