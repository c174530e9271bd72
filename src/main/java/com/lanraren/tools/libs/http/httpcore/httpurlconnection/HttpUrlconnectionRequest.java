/*
 * Public entry point that runs each request on the calling thread through a new
 * HttpUrlconnectionCore, first cancelling and dropping any core left from an earlier request.
 * request blocks until the parser callback has finished.
 */
package com.lanraren.tools.libs.http.httpcore.httpurlconnection;

import com.lanraren.tools.libs.http.httpcore.HttpReq;
import com.lanraren.tools.libs.http.httpcore.IHttpBaseRequest;
import com.lanraren.tools.libs.http.httpcore.IHttpResultParser;

public class HttpUrlconnectionRequest implements IHttpBaseRequest {
    private HttpUrlconnectionCore requestCore;

    @Override
    public void cancel() {
        if(null != requestCore) {
            requestCore.cancel();
            requestCore = null;
        }
    }

    @Override
    public void request(HttpReq reqItem, IHttpResultParser retParser)
    {
        cancel();
        requestCore = new HttpUrlconnectionCore();
        requestCore.doRequest(reqItem, retParser);
    }
}
