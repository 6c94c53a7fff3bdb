/*
 * Asks the server for a wrong-question paper built from the chosen question ids, subject, source
 * and download type. The returned HTML is written to a timestamped file in AppCache.cachePath, and
 * the path goes back to the caller as the "path" extra. The page shows a save-status line followed
 * by the HTML as styled text, whether the save worked or not.
 */
package com.almevel.mumu.wrong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almevel.activity.AppCache;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 错题试卷预览：取选中题目按下载类型组成的试卷，保存到缓存目录并显示，结果中带文件路径 path
 */
public class DownloadPreviewActivity extends BaseViewActivity {
    private TextView paperText;

    /**
     * Every request parameter travels as an extra, so the caller must pass all of them; onCreate
     * reads them back by the same keys.
     */
    public static void startForResult(Activity activity, String downType, ArrayList<String> questionIds, String subjectId, String questionSource, int requestCode) {
        Intent intent = new Intent(activity, DownloadPreviewActivity.class)
                .putExtra("downType", downType)
                .putStringArrayListExtra("questionIds", questionIds)
                .putExtra("subjectId", subjectId)
                .putExtra("questionSource", questionSource);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("试卷预览");
        setBack(true);
        paperText = new TextView(this);
        paperText.setPadding(30, 30, 30, 30);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(paperText);
        setContentView(scroll);

        // A TreeMap keeps the parameter keys in sorted order.
        Map<String, String> params = new TreeMap<>();
        // The uid is taken from GlobalVariable, so a user must already be set there.
        params.put("studentId", GlobalVariable.getInstance().getUser().getUid());
        params.put("subjectId", getIntent().getStringExtra("subjectId"));
        params.put("questionSource", getIntent().getStringExtra("questionSource"));
        params.put("downType", getIntent().getStringExtra("downType"));
        // The ids are joined with commas and no spaces; for example, ["12", "15"] becomes "12,15".
        params.put("questionIds", TextUtils.join(",", getIntent().getStringArrayListExtra("questionIds")));
        HttpClient.getWrongPaper(params, new PostListenner(this, Loading.show(null, this, "生成中...")) {
            @Override
            protected void code2000(ResponseResult result) {
                super.code2000(result);
                // The millisecond timestamp in the name keeps repeated previews from overwriting
                // each other. The folder is the one AppCache.init creates.
                File file = new File(AppCache.cachePath, "错题试卷_" + System.currentTimeMillis() + ".html");
                // This text stays in place if writing the file throws.
                String saved = "保存失败";
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(result.getResult().getBytes("UTF-8"));
                    out.close();
                    saved = "已保存到：" + file.getAbsolutePath();
                    // RESULT_OK and the path are set only after the bytes are written. If the
                    // write fails, the caller gets the activity's default RESULT_CANCELED and no
                    // path.
                    setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is shown even when saving failed, because this line runs after the
                // try block.
                paperText.setText(TextUtils.concat(saved, "\n", Html.fromHtml(result.getResult())));
            }
        });
    }
}
