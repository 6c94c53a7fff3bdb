package com.almevel.mumuclass.lib_common.entity;

/**
 * 服务器返回：code 为 "2000" 表示成功，result 为 JSON 文本
 */
public class ResponseResult {
    private String code;
    private String msg;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
