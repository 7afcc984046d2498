/*
 * Runs picture uploads on the IntentService worker thread. startTask packs a type, a genid and a
 * file path into an Intent. onHandleIntent acts only on type 2: it reads the file, posts it
 * Base64-encoded with the genid to the picture upload URL, and on a successful answer broadcasts
 * the returned photo. Queued intents are handled one at a time off the UI thread, so the blocking
 * client below does not freeze the screen.
 */
package com.torbedex.lift.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.FileUploadParams;
import com.torbedex.lift.http.response.IUserPhotoRes;
import com.torbedex.lift.utils.FileUtils;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;

/**
 * 后台耗时任务: type 2 上传心得图片(uploadPictureUrl, Type 2, GenId), 成功后广播
 * global_message_callback (Act 1001, genid, UserMsgPhoto).
 */
public class TimeConsumIntentService extends IntentService {

    public TimeConsumIntentService() {
        super("TimeConsumIntentService");
    }

    public static void startTask(Context context, int type, String genId, String path) {
        Intent intent = new Intent(context, TimeConsumIntentService.class);
        intent.putExtra("type", type);
        intent.putExtra("genid", genId);
        intent.putExtra("path", path);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any type other than 2 is dropped without work, including a missing extra, which defaults
        // to 0.
        if (intent == null || intent.getIntExtra("type", 0) != 2) {
            return;
        }
        final String genId = intent.getStringExtra("genid");
        File file = new File(intent.getStringExtra("path"));
        byte[] data = FileUtils.readBytes(file);
        // An unreadable or empty file ends the task silently, with no request and no broadcast.
        if (data == null || data.length == 0) {
            return;
        }
        // The whole file is held in memory, and Base64 makes the text about a third larger than
        // the bytes.
        FileUploadParams params = new FileUploadParams(Base64.encodeToString(data, Base64.DEFAULT), file.getName(), 2);
        params.put("GenId", genId);
        // SyncHttpClient runs the request on this worker thread, which already runs off the main
        // thread.
        new SyncHttpClient().post(this, ApiUrls.uploadPictureUrl, params,
                new GsonHttpResponseHandler<IUserPhotoRes>(IUserPhotoRes.class) {
                    @Override
                    public void onActionMsg(String url, int code, IUserPhotoRes res, String raw) {
                        // Only a parsed, successful answer with a non-null Value is broadcast; on
                        // any other outcome listeners receive nothing.
                        if (code == CODE_PARSED && res != null && res.isSuccess() && res.Value != null) {
                            Intent result = new Intent("global_message_callback");
                            result.putExtra("Act", 1001);
                            result.putExtra("genid", genId);
                            result.putExtra("UserMsgPhoto", res.Value);
                            sendBroadcast(result);
                        }
                    }
                });
    }
}
