package com.app.net.http.api;

import com.ralrobex.rmxc.rmrm.app.AppConfig;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.net.api.HttpResult;
import com.ralrobex.rmxc.rmrm.net.retrofit.ResponseConverterFactory;
import com.taltaza.kfc.net.DataHandler;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The calls of the chosen-news screens (a subject's news by tag, column and city), on the same server, answer
 * reader and Rx adapter as HttpClient, each signed as HttpClient signs its calls. A null argument is left out.
 */
public class ApiClient {
    private static Api api;

    public static synchronized Api getApi() {
        if (api == null) {
            api = new Api(new Retrofit.Builder()
                    .baseUrl("http://api.example/")
                    .client(new OkHttpClient())
                    .addConverterFactory(ResponseConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class));
        }
        return api;
    }

    interface Service {
        @FormUrlEncoded
        @POST("app/news/chosen/channels")
        Observable<HttpResult<List<Column>>> chosenChannels(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("app/news/chosen/list")
        Observable<HttpResult<List<News>>> chosenNews(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("app/news/subject/columns")
        Observable<HttpResult<List<Column>>> subjectColumns(@FieldMap Map<String, String> map);
    }

    public static class Api {
        private final Service service;

        Api(Service service) {
            this.service = service;
        }

        /** The columns that hold the subject's news of the city channelName ("" for every city). */
        public Observable<HttpResult<List<Column>>> getChosenChannels(String newsId, String tagId, String channelName) {
            return service.chosenChannels(sign("newsId", newsId, "tagId", tagId, "channelName", channelName));
        }

        /** One page (1-based, AppConfig.PAGE_SIZE long) of the subject's news in the column, of the city division. */
        public Observable<HttpResult<List<News>>> getChosenNews(String newsId, String tagId, String channelId,
                                                                String division, int page) {
            return service.chosenNews(sign("newsId", newsId, "tagId", tagId, "channelId", channelId,
                    "division", division, "limit", String.valueOf(AppConfig.PAGE_SIZE), "start", String.valueOf(page)));
        }

        /** The columns of getChosenChannels, each with its news in newsList. */
        public Observable<HttpResult<List<Column>>> getSubjectColumns(String newsId, String tagId, String channelName) {
            return service.subjectColumns(sign("newsId", newsId, "tagId", tagId, "channelName", channelName));
        }
    }

    private static Map<String, String> sign(String... keysAndValues) {
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return DataHandler.Companion.encryptParams(map);
    }
}
