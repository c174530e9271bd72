/*
 * Saves an HTTP response body to a file. The constructors set up a GET request with auto-redirect,
 * a 20000 connect timeout and no server auth. onHttpBodyStream then copies the body stream into
 * destFile. Subclasses learn the outcome only through onFileLoadEnd: they get destFile once the
 * body is written and flushed, or null when the status is not 2xx or an I/O error occurs.
 */
package com.lanraren.tools.libs.http.request;

import com.lanraren.tools.libs.http.httpcore.EHttpMethod;
import com.lanraren.tools.libs.http.utils.HttpLog;
import com.lanraren.tools.libs.http.utils.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将服务器端返回的响应体写入文件的请求基类
 */
public abstract class ReqStringResFileBaseRequest extends
        ReqStringResInputstreamBaseRequest {
    private static final int BUFF_LEN = 1024;
    private static final String TAG = "ReqStringResFileBaseRequest";
    private File destFile = null;
    /**
     * Passed to FileOutputStream: true appends to an existing file, false truncates it first.
     */
    private boolean needAppend = false;

    /**
     * 构造函数
     *
     * @param url 请求URL地址
     * @param destFile 保存响应内容的目标文件
     */
    public ReqStringResFileBaseRequest(String url, File destFile) {
        super(url);
        this.destFile = destFile;
        this.needAppend = false;

        // 初始化连接信息
        getHttpConfig().setAutoRedirect(true);
        getHttpConfig().setConnectTimeout(20000);
        getHttpConfig().setMethod(EHttpMethod.GET);
        getHttpConfig().setNeedAuthServer(false);
    }

    /**
     * @param url 请求URL地址
     * @param destFile 保存响应内容的目标文件
     * @param needAppend 是否追加写入目标文件
     */
    public ReqStringResFileBaseRequest(String url, File destFile,
                                       boolean needAppend) {
        super(url);
        this.destFile = destFile;
        this.needAppend = needAppend;

        // 初始化连接信息
        getHttpConfig().setAutoRedirect(true);
        getHttpConfig().setConnectTimeout(20000);
        getHttpConfig().setMethod(EHttpMethod.GET);
        getHttpConfig().setNeedAuthServer(false);
    }

    @Override
    protected void onHttpBodyStream(InputStream inputStream) {

        int status = getHttpStatus();
        // Only statuses 200 through 299 count as success; a 404 or 304 leaves the file untouched
        // and reports null.
        if (status < 200 || status >= 300) {
            onFileLoadEnd(null);
            return;
        }

        File parent = destFile.getParentFile();
        // Missing parent directories are created here; if that fails, opening the stream throws
        // FileNotFoundException, which is logged and reported as null.
        if (!parent.exists() || !parent.isDirectory()) {
            parent.mkdirs();
        }

        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(destFile, needAppend);
            byte[] buff = new byte[BUFF_LEN];
            int readLen = 0;
            // read returns -1 at end of stream, which ends the loop; each write copies only
            // readLen bytes, not the whole buffer.
            while ((readLen = inputStream.read(buff)) >= 0) {
                outputStream.write(buff, 0, readLen);
            }
            outputStream.flush();
            HttpUtils.close(outputStream);

            // Success is reported inside the try and returns, so the null report at the end runs
            // only after a logged exception.
            onFileLoadEnd(destFile);
            return;
        } catch (FileNotFoundException e) {
            HttpLog.log(HttpLog.ELogType.E, TAG, e.getMessage());
        } catch (IOException e) {
            HttpLog.log(HttpLog.ELogType.E, TAG, e.getMessage());
        }

        onFileLoadEnd(null);
    }

    /**
     * 子类处理返回流信息<br/>
     * 若成功destFile不为null，失败destFile为null
     */
    protected abstract void onFileLoadEnd(File destFile);

}
