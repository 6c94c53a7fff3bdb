package com.almevel.mumuclass.lib_common.request;

import android.app.Dialog;
import android.content.Context;

/**
 * 以 JSON 为请求体的请求回调
 */
public class PostJsonListenner extends PostListenner {
    public PostJsonListenner(Context context, Dialog loading) {
        super(context, loading);
    }
}
