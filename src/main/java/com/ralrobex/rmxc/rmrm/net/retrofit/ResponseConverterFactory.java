/*
 * Retrofit asks responseBodyConverter once for each declared return type. The Gson adapter is
 * looked up there, and the returned converter parses every body of that type with it.
 */
package com.ralrobex.rmxc.rmrm.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every answer with Gson into the type the API declares (HttpResult or FeedHttpResult).
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The annotations and retrofit arguments are not used; every type is read by Gson the same
        // way.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.fromJson(body.charStream());
            } finally {
                // Closes the body even when parsing throws.
                body.close();
            }
        };
    }
}
