/*
 * Reads an InputStream to its end and returns it as a String decoded as UTF-8. The stream is
 * closed afterwards on both the success path and the error path, and a read failure becomes
 * CovertRuntimeException.
 */
package com.lanraren.tools.libs.http.convert;

import com.lanraren.tools.libs.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConvertInputstream2String implements IConvert
{
    @Override
    public Object convert(Object inParam)
    {
        if(null == inParam) {
            return null;
        }
        if(!(inParam instanceof InputStream)) {
            throw new CovertRuntimeException("inParam is not of InputStream class");
        }
        return doConvert((InputStream)inParam);
    }
    
    private String doConvert(InputStream inputStream) {
        BufferedReader br = null;
        String msg = null;
        String desc = null;
        boolean isSuccess = true;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuffer buffer = new StringBuffer();
            int len;
            // Reads 512 chars at a time until read returns -1, so an empty stream yields "".
            char[] chars = new char[512];
            while((len=br.read(chars)) != -1)
            {
                buffer.append(chars, 0, len);
            }
            msg = buffer.toString();
            br.close();
            // Setting the reader to null after closing it stops the finally block from closing it
            // a second time.
            br = null;
            return msg;
        } catch (IOException e) {
            isSuccess = false;
            desc = e.getMessage();
        } finally {
            if(br != null){
                try {
                    br.close();
                } catch (IOException e) {
                    HttpLog.log(HttpLog.ELogType.E, "ConvertInputstream2String", "close error:" + e.getMessage());
                }
            }
        }
        // This is reached only after an IOException, because the success path returns inside the
        // try.
        if(!isSuccess) {
            throw new CovertRuntimeException("Convert Inputstream 2 String error -- " + desc);
        }
        return msg;
    }
}
