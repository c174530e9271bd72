/*
 * Turns an HttpRes into its response body stream, wrapping it in a GZIPInputStream when the
 * Content-Encoding header mentions gzip. convert checks the argument type, doConvert gets the
 * stream and passes it to deCompressGzip, and a failure there closes the raw stream and is
 * rethrown as CovertRuntimeException.
 */
package com.lanraren.tools.libs.http.convert;

import com.lanraren.tools.libs.http.httpcore.HttpRes;
import com.lanraren.tools.libs.http.utils.HttpLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ConvertHttpRes2InpustStream implements IConvert {

    @Override
    public Object convert(Object inParam)
    {
        if(null == inParam) {
            return null;
        }
        if(!(inParam instanceof HttpRes)) {
            throw new CovertRuntimeException("inParam is not of HttpRes class");
        }
        return doConvert((HttpRes)inParam);
    }
    
    private InputStream doConvert(HttpRes httpRes) {
        InputStream inputStream = httpRes.getStream();
        if(null == inputStream) {
            return null;
        }
        String errDesc = null;
        boolean isSuccess = true;
        try {
            // GZIPInputStream reads the gzip header in its constructor, so a body labelled gzip
            // that is not really gzip fails here with an IOException.
            inputStream = deCompressGzip(inputStream, httpRes.getHeaders());
            return inputStream;
        } catch (Exception e) {
            // The raw stream is closed here because the caller gets an exception instead of a
            // stream and could not close it.
            isSuccess = false;
            errDesc = e.getMessage();
            try {
                inputStream.close();
            } catch (IOException e1) {
                HttpLog.log(HttpLog.ELogType.E,"ConvertHttpRes2InpustStream", "close is:" + e1.getMessage());
            }
        }
        if(!isSuccess) {
            throw new CovertRuntimeException("deCompress gzip stream error -- " + errDesc);
        }
        return null;
    }
    
    private InputStream deCompressGzip(InputStream stream, Map<String, String> rsHeaders) throws IOException {
        InputStream input = stream;
        if(null !=input && null != rsHeaders) {
            String contentEncoding = null;
            // The whole map is scanned, so if several keys match ignoring case, the last one
            // iterated wins.
            for (Map.Entry<String, String> header : rsHeaders.entrySet()) {
                // header names are case-insensitive
                if ("Content-Encoding".equalsIgnoreCase(header.getKey())) {
                    contentEncoding = header.getValue();
                }
            }
            // This is a substring test, so a value such as "deflate, gzip" also triggers
            // decompression; any other encoding, or no header, returns the stream unchanged.
            if(null != contentEncoding && contentEncoding.contains("gzip")) {
                input = new GZIPInputStream(input);
            }
        }
        return input;
    } 
}
