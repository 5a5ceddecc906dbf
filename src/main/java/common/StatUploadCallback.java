/*
 * Upload callback for statistics. After a successful JSON reply it deletes every stored StatInfo
 * row, but only when built with localDeleteAfterUpload true. Plain string results are ignored.
 */
package common;

import app.callback.JsonResultListener;
import baseclass.StatInfo;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

final class StatUploadCallback implements JsonResultListener {

    final boolean localDeleteAfterUpload;

    StatUploadCallback(boolean localDeleteAfterUpload) {
        this.localDeleteAfterUpload = localDeleteAfterUpload;
    }

    @Override
    public void onJsonResult(JSONObject jsonObj) {//上传数据的成功的回调
        // True only for batch uploads of the stored rows, from checkUploadCount and
        // uploadAppStart.
        if (localDeleteAfterUpload) { // 如果传入的是所有统计数据
            DataSupport.deleteAll(StatInfo.class); // 上传成功后清除本地旧数据
        }

    }

    @Override
    public void onResult(String result, int errorCode) {

    }
}
