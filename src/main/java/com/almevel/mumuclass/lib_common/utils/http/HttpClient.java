package com.almevel.mumuclass.lib_common.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 服务器接口：每个方法把参数 POST 到自己的路径，在后台线程请求，在主线程回调
 */
public class HttpClient {
    /** 主服务 */
    public static String interfase;
    /** 题库服务 */
    public static String question;
    /** 积分服务 */
    public static String JIFENURL;
    /** 任务服务 */
    public static String task;

    public static void checkUpdata(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "checkUpdata", params, false, listenner);
    }

    public static void getVersion(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "getVersion", params, false, listenner);
    }

    public static void appLogin(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "appLogin", params, false, listenner);
    }

    /**
     * 确认二维码登录
     */
    public static void login(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "login", params, false, listenner);
    }

    public static void verifyPWD(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "verifyPWD", params, false, listenner);
    }

    public static void getCode(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "getCode", params, false, listenner);
    }

    public static void alterMobile(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "alterMobile", params, false, listenner);
    }

    public static void ChangePassword(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "ChangePassword", params, false, listenner);
    }

    public static void getSchoolUser(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "getSchoolUser", params, false, listenner);
    }

    public static void getMsgBoxList(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "getMsgBoxList", params, false, listenner);
    }

    public static void cleanUnReadMsg(Context context, Map<String, Object> params, PostListenner listenner) {
        post(interfase + "cleanUnReadMsg", params, true, listenner);
    }

    public static void getStudentSubjectList(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "getStudentSubjectList", params, false, listenner);
    }

    public static void getSetTaskNum(Context context, Map<String, String> params, PostListenner listenner) {
        post(task + "getSetTaskNum", params, false, listenner);
    }

    public static void getStudentCommentScore(Context context, Map<String, String> params, PostListenner listenner) {
        post(JIFENURL + "getStudentCommentScore", params, false, listenner);
    }

    public static void getStudentHistoryCount(Context context, Map<String, String> params, PostListenner listenner) {
        post(task + "getStudentHistoryCount", params, false, listenner);
    }

    public static void getActivityList(Context context, Map<String, String> params, PostListenner listenner) {
        post(interfase + "getActivityList", params, false, listenner);
    }

    public static void getStudentWrong(Map<String, String> params, PostListenner listenner) {
        post(question + "getStudentWrong", params, false, listenner);
    }

    public static void getWrongFilter(Map<String, String> params, PostListenner listenner) {
        post(question + "getWrongFilter", params, false, listenner);
    }

    public static void getWrongPaper(Map<String, String> params, PostListenner listenner) {
        post(question + "getWrongPaper", params, false, listenner);
    }

    public static void reDoStudentWrong(Map<String, String> params, PostListenner listenner) {
        post(task + "reDoStudentWrong", params, false, listenner);
    }

    public static void getquestionsbyinfo(Map<String, String> params, PostListenner listenner) {
        post(question + "getquestionsbyinfo", params, false, listenner);
    }

    private static void post(final String url, final Map<String, ?> params, final boolean json, final PostListenner listenner) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseResult result = null;
                try {
                    result = JsonUtils.objectFromJson(request(url, params, json), ResponseResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ResponseResult response = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listenner.onResponse(response);
                    }
                });
            }
        }).start();
    }

    private static String request(String url, Map<String, ?> params, boolean json) throws Exception {
        String body;
        if (json) {
            body = JsonUtils.jsonFromObject(params);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            body = sb.toString();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", json ? "application/json;charset=UTF-8" : "application/x-www-form-urlencoded;charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        return read(conn.getInputStream());
    }

    /**
     * 读出整个流为 UTF-8 文本
     */
    public static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
