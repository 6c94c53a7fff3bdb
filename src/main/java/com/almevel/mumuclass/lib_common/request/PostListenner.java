package com.almevel.mumuclass.lib_common.request;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.almevel.mumuclass.lib_common.entity.ResponseResult;

/**
 * 请求回调：code "2000" 走 code2000，其它 code 走 codeOther，网络失败走 error，之后都走 onFinish
 */
public class PostListenner {
    protected Context context;
    private Dialog loading;
    private boolean showError = true;

    public PostListenner(Context context) {
        this(context, null);
    }

    /**
     * @param loading 请求期间显示的加载框，结束后关闭，可为 null
     */
    public PostListenner(Context context, Dialog loading) {
        this.context = context;
        this.loading = loading;
    }

    public Context getContext() {
        return context;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    /**
     * 在主线程收到结果，null 表示网络失败
     */
    public void onResponse(ResponseResult result) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        if (result == null) {
            error();
        } else if ("2000".equals(result.getCode())) {
            code2000(result);
        } else {
            codeOther(result);
        }
        onFinish();
    }

    protected void code2000(ResponseResult mResponseResult) {
    }

    protected void codeOther(ResponseResult mResponseResult) {
        if (showError && !TextUtils.isEmpty(mResponseResult.getMsg())) {
            Toast.makeText(context, mResponseResult.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void error() {
        if (showError) {
            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onFinish() {
    }
}
