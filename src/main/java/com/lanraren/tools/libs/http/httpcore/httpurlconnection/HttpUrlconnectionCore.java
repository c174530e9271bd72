/*
 * Performs one blocking HTTP exchange over HttpURLConnection and hands the outcome to an
 * IHttpResultParser. doRequestInterner opens the connection, sets the TLS socket factory, method,
 * timeouts and headers, connects, writes a POST body, then wraps the status code, headers and body
 * stream in an HttpRes. Any exception along that path is turned into an HttpRes carrying an error
 * code instead. The parser runs before disconnect, and the body stream is closed as soon as
 * doParse returns, so the parser must consume it inside doParse.
 */
package com.lanraren.tools.libs.http.httpcore.httpurlconnection;

import com.lanraren.tools.libs.http.httpcore.EErrorCode;
import com.lanraren.tools.libs.http.httpcore.EHttpMethod;
import com.lanraren.tools.libs.http.httpcore.HttpReq;
import com.lanraren.tools.libs.http.httpcore.HttpRes;
import com.lanraren.tools.libs.http.httpcore.IHttpResultParser;
import com.lanraren.tools.libs.http.utils.HttpLog;
import com.lanraren.tools.libs.http.utils.HttpUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

class HttpUrlconnectionCore{

    void cancel(){
            
    }

    void doRequest(HttpReq request, IHttpResultParser retParser) {
        doRequestInterner(request, retParser);
    }
    
    void doRequestInterner(HttpReq request, IHttpResultParser retParser){
        HttpURLConnection urlConnection = null;
        try {
            // Any failure from here on, including a malformed URL, a failed connect or a timeout,
            // lands in the catch and is reported through the parser rather than thrown.
            URL myUrl = new URL(request.getUrl());
            urlConnection = (HttpURLConnection)myUrl.openConnection();
            trustSSL(request, urlConnection);
            setConfig(urlConnection, request);
            setHeaders(urlConnection, request);
            // connect comes after all configuration because the request method and properties
            // cannot be changed once the connection is open.
            urlConnection.connect();
            // Only POST bodies are sent; a body on any other method is ignored.
            if(null != request.getBody()){
                EHttpMethod method = request.getMethod();
                if(method == EHttpMethod.POST){
                    // 写流
                    writeRequestBodyStream(request, urlConnection);
                }
            }
            HttpRes ret = getHttpResult(urlConnection);
            callbackResult(retParser, ret);
        } catch (Exception e) {
            callbackExceptionResult(retParser, e);
        }finally{
            if(urlConnection != null){
                urlConnection.disconnect();
            }
        }
    }
    
    private void callbackExceptionResult(IHttpResultParser retParser, Exception e) {
        if(null != retParser) {
            String errDesc = (e == null ? "<null>" : e.toString());
            HttpRes parseRet = null;
            // Socket timeouts, whether connecting or reading, map to NETWORKERR_TIMEOUT and
            // everything else maps to NETWORKERR_OTHER; the result has status code 0, no headers
            // and no stream.
            if(e instanceof SocketTimeoutException) {
                parseRet = getResItem(EErrorCode.NETWORKERR_TIMEOUT, errDesc, 0, null, null);
            } else {
                parseRet = getResItem(EErrorCode.NETWORKERR_OTHER, errDesc, 0, null, null);
            }
            callbackResult(retParser, parseRet);
        }
    }
    
    private void callbackResult(IHttpResultParser retParser, HttpRes parseRet) {
        if(null != retParser && null != parseRet) {
            // Parser exceptions are logged and swallowed, so they never reach doRequestInterner's
            // catch and never cause a second, error callback; the finally closes the body stream
            // whether or not parsing succeeded.
            try {
                retParser.doParse(parseRet);
            } catch (Exception e) {
                HttpLog.log(HttpLog.ELogType.E,"doParse in callbackResult:" , e.getMessage());
            } finally {
                HttpUtils.close(parseRet.getStream());
            }
        }
    }

    private HttpRes getHttpResult(HttpURLConnection urlConnection) throws IOException {
        if(null != urlConnection) {
            // For error statuses such as 404, getInputStream throws, so the error body is used
            // instead; it may be null when the server sent none.
            int statusCode = urlConnection.getResponseCode();
            InputStream stream = null;
            try{
                stream = urlConnection.getInputStream();
            }catch(IOException e){
                stream = urlConnection.getErrorStream();
                HttpLog.log(HttpLog.ELogType.W,"getHttpResult", " exMsg:" + e.getMessage());
            }
            Map<String, String> rsHeaders = getHeaders(urlConnection);
            // The error code is SUCCESSS whenever a response arrived, even for HTTP error
            // statuses, so callers must check statusCode to tell these apart.
            return getResItem(EErrorCode.SUCCESSS, null, statusCode, rsHeaders, stream);
        }
        return null;
    }
            
    private Map<String, String> getHeaders(HttpURLConnection urlConnection) {
        if(null != urlConnection) {
            Map<String, List<String>> map = urlConnection.getHeaderFields();
            if(null != map){
                Set<String> keyHeaders = map.keySet();
                if(null != keyHeaders){
                    Map<String, String> rsHeaders = new HashMap<String, String>();
                    for(String key: keyHeaders){
                        // getHeaderField returns only the last value of a repeated header, so a
                        // header with several values collapses to one string.
                        rsHeaders.put(key, urlConnection.getHeaderField(key));
                    }
                    return rsHeaders;
                }
            }
        }
        return null;
    }

    private void writeRequestBodyStream(HttpReq requestBody, HttpURLConnection urlConnection) throws IOException {
        String body = requestBody.getBody();
        if(null != body){
            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            try {
                // The body is encoded with the request's own charset, and the stream is closed in
                // finally even if the write fails.
                byte[] out = body.getBytes(requestBody.getCharset());
                if(null != out){
                    os.write(out);
                    os.flush();
                }
            } finally {
                HttpUtils.close(os);
            }
        }
    }

    private HttpRes getResItem(EErrorCode errCode, String errDesc, int statusCode, Map<String, String> rsHeaders,
            InputStream stream) {
        HttpRes res = new HttpRes();
        res.setErrCode(errCode);
        res.setErrDesc(errDesc);
        res.setStatusCode(statusCode);
        res.setHeaders(rsHeaders);
        res.setStream(stream);
        return res;
    }

    private void setConfig(HttpURLConnection urlConnection, HttpReq httpRequestBody) throws ProtocolException {
        if(null == urlConnection || null == httpRequestBody){
            return;
        }
        EHttpMethod mtdType = httpRequestBody.getMethod();
        if(null != mtdType){
            // setDoOutput(true) is what lets writeRequestBodyStream get an output stream later;
            // other methods keep the default, which is input only.
            if(mtdType.equals(EHttpMethod.POST)){
                // 以post运行必须设置为true
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);       
            }
            urlConnection.setRequestMethod(mtdType.getMethod());
        }
        urlConnection.setConnectTimeout(httpRequestBody.getConnectTimeout());
        urlConnection.setReadTimeout(httpRequestBody.getReadTimeout());
        // Timeouts are in milliseconds, where 0 means wait without limit; redirects are followed
        // only when isAutoDirect is true.
        urlConnection.setInstanceFollowRedirects(httpRequestBody.isAutoDirect());
    }

    private void setHeaders(HttpURLConnection urlConnection, HttpReq httpRequestBody) {
        // These defaults are set first so that the caller's header params, applied afterwards with
        // setRequestProperty, replace any with the same name; asking for gzip matches
        // ConvertHttpRes2InpustStream, which unwraps gzip bodies.
        urlConnection.setRequestProperty("Accept", "*/*");
        urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
        urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        urlConnection.setRequestProperty("Content-Type", httpRequestBody.getContentType());
        Map<String, String> headParams = httpRequestBody.getHeaderParams();
        if(null != headParams && !headParams.isEmpty())
        {
            Set<Map.Entry<String, String>> setParams = headParams.entrySet();
            if(null != setParams) {
                for(Map.Entry<String, String> parm: setParams){
                    if(null != parm){
                        urlConnection.setRequestProperty(parm.getKey(), parm.getValue());
                    }
                }
            }
        }
    }

    private static void trustSSL(HttpReq request, HttpURLConnection conn)
    {
        // Only a URL whose first five characters, lowercased, are "https" gets a custom socket
        // factory; plain http connections are left unchanged.
        String httpType = request.getUrl().trim().substring(0, 5).toLowerCase(Locale.getDefault());        
        if("https".equals(httpType)){
            HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
                    
            if(request.isNeedAuthServer()){
                try {
                    // An SSLContext initialised with null managers uses the default key and trust
                    // managers; a failure here is only logged, and the connection keeps its
                    // default factory.
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, null, null); 
                    SSLSocketFactory ssf = sslContext.getSocketFactory();
                    httpsConn.setSSLSocketFactory(ssf);
                } catch (NoSuchAlgorithmException e) {
                    HttpLog.log(HttpLog.ELogType.E, "SSLContext init NoSuchAlgorithmException:" , e.getMessage());
                } catch (KeyManagementException e) {
                    HttpLog.log(HttpLog.ELogType.E, "SSLContext init KeyManagementException:" , e.getMessage());
                }
            }else{
                SecureNetSSLSocketFactory snsf = null;
                try {
                    snsf = new SecureNetSSLSocketFactory();
                } catch (Exception e) {
                    HttpLog.log(HttpLog.ELogType.E, "SSLContext init failed:" , e.getMessage());
                } 
                if(null != snsf){
                    httpsConn.setSSLSocketFactory(snsf);
                }
            }
        }
    }
}
