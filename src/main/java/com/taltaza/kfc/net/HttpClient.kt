/*
 * Builds one OkHttp client and one Retrofit ApiService, and wraps each backend endpoint in a
 * method that returns an RxJava Observable. Each wrapper starts from getBaseMap and adds its own
 * string parameters to a key-sorted TreeMap. Most wrappers then pass the map through
 * DataHandler.encryptParams and send the result, while a few send the map itself. Requests go
 * through HeaderInterceptor, which adds device and language headers plus a token header for a
 * logged-in user, then the body logger, then CacheInterceptor at the network layer. The token
 * field is shared by getBaseMap, setToken and HeaderInterceptor, and the client must exist before
 * createApi runs.
 */
package com.taltaza.kfc.net

import android.os.Build
import android.text.TextUtils
import com.acmenxd.logger.Logger
import com.google.gson.JsonObject
import com.ralrobex.rmxc.rmrm.app.AppConstant
import com.ralrobex.rmxc.rmrm.bean.AppLaunch
import com.ralrobex.rmxc.rmrm.bean.AppVersion
import com.ralrobex.rmxc.rmrm.bean.Column
import com.ralrobex.rmxc.rmrm.bean.CommentIdResult
import com.ralrobex.rmxc.rmrm.bean.Company
import com.ralrobex.rmxc.rmrm.bean.FollowCommentVO
import com.ralrobex.rmxc.rmrm.bean.GuidesEntity
import com.ralrobex.rmxc.rmrm.bean.HaveNewMessageResult
import com.ralrobex.rmxc.rmrm.bean.HotsEntity
import com.ralrobex.rmxc.rmrm.bean.LiveEntity
import com.ralrobex.rmxc.rmrm.bean.MyComment
import com.ralrobex.rmxc.rmrm.bean.MyMessageVO
import com.ralrobex.rmxc.rmrm.bean.News
import com.ralrobex.rmxc.rmrm.bean.NewsFlash
import com.ralrobex.rmxc.rmrm.bean.NewsHeadCommentVO
import com.ralrobex.rmxc.rmrm.bean.NewsLiveness
import com.ralrobex.rmxc.rmrm.bean.NewsPicDetails
import com.ralrobex.rmxc.rmrm.bean.NewsSubjectDetail
import com.ralrobex.rmxc.rmrm.bean.QRCode
import com.ralrobex.rmxc.rmrm.bean.Result
import com.ralrobex.rmxc.rmrm.bean.Source
import com.ralrobex.rmxc.rmrm.bean.UploadResult
import com.ralrobex.rmxc.rmrm.bean.User
import com.ralrobex.rmxc.rmrm.manager.LoginManager
import com.ralrobex.rmxc.rmrm.net.api.FeedHttpResult
import com.ralrobex.rmxc.rmrm.net.api.HttpResult
import com.ralrobex.rmxc.rmrm.net.api.SSLSocketClient
import com.ralrobex.rmxc.rmrm.net.retrofit.ResponseConverterFactory
import com.ralrobex.rmxc.rmrm.util.HttpsUtils
import com.ralrobex.rmxc.rmrm.util.NetworkUtils
import com.ralrobex.rmxc.rmrm.util.SystemUtils
import com.project_core.app.ProjectInit
import com.selvolio.chainup.net.api.ApiService
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The constructor is private, so the companion's instance getter is the only way to obtain an
 * object; each caller shares one client, one cache setup and one token field.
 */
class HttpClient private constructor() {
    /**
     * Assigned once in the init block after the OkHttp client is built; every endpoint wrapper
     * below delegates to it.
     */
    private val apiService: ApiService
    /**
     * Written by getBaseMap on every call, by setToken, and by HeaderInterceptor when it is still
     * null; HeaderInterceptor reads it for the token header of logged-in requests.
     */
    private var token: String? = null
    /**
     * Stays null until initOkHttpClient runs; createApi dereferences it with !!, so that method
     * must run after the client is built.
     */
    private var mOkHttpClient: OkHttpClient? = null

    /**
     * Re-reads the token from LoginManager and stores it in the field on every call, even when
     * isAddToken is false, so the next request's token header uses the latest login state. Every
     * wrapper in this class passes false, so the token travels only as a header there. A TreeMap
     * keeps keys sorted: after adding "start", "content" and "limit", iteration yields content,
     * limit, start.
     */
    fun getBaseMap(isAddToken: Boolean = true): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        token = LoginManager.getInstance().token
        // A null or empty token is never put in the map, so a logged-out caller gets an empty map
        // even with isAddToken true.
        if (isAddToken && !TextUtils.isEmpty(token)) {
            map["token"] = token!!
        }
        return map
    }

    /**
     * Called from the init block only after initOkHttpClient, because the builder's
     * client(mOkHttpClient!!) throws if the client is still null.
     */
    private fun createApi(): ApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://api.example/")
            .client(mOkHttpClient!!)
            .addConverterFactory(ResponseConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Retrofit builds the ApiService implementation from the interface's annotations;
        // responses are decoded by ResponseConverterFactory and each call is exposed as an RxJava2
        // Observable.
        return retrofit.create(ApiService::class.java)
    }

    /**
     * The value lasts only until the next getBaseMap call, which overwrites the field with
     * LoginManager's token.
     */
    fun setToken(token: String) {
        this.token = token
    }

    /**
     * Sends only deviceType, with no token parameter.
     */
    fun launchAd(deviceType: String): Observable<HttpResult<AppLaunch?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["deviceType"] = deviceType
        return apiService.launchAd(DataHandler.encryptParams(map))
    }

    fun search(content: String, start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["content"] = content
        // Paged lists send the page size from AppConstant.SIZE and the caller's start value, both
        // converted to strings.
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.search(DataHandler.encryptParams(map))
    }

    fun channels(): Observable<HttpResult<List<Column?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        // Requests up to 100 columns starting at "1" in a single call instead of paging with
        // AppConstant.SIZE.
        map["limit"] = "100"
        map["start"] = "1"
        return apiService.channels(DataHandler.encryptParams(map))
    }

    fun channelsMy(): Observable<HttpResult<List<Column?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = "100"
        map["start"] = "1"
        return apiService.channelsMy(DataHandler.encryptParams(map))
    }

    /**
     * The channels string is sent as is, so any encoding of several channels into one value is up
     * to the caller.
     */
    fun channelsSave(channels: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["channels"] = channels
        return apiService.channelsSave(DataHandler.encryptParams(map))
    }

    fun newsList(channelId: String, start: Int): Observable<FeedHttpResult<List<News?>?, List<HotsEntity?>?, List<GuidesEntity?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["channelId"] = channelId
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.newsList(DataHandler.encryptParams(map))
    }

    fun followNewsList(channelId: String, start: Int): Observable<FeedHttpResult<List<News?>?, List<HotsEntity?>?, List<GuidesEntity?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        // The return value of this call is not used. encryptParams sees only limit and start,
        // because channelId is added afterwards, and the map itself is what gets sent.
        DataHandler.encryptParams(map)
        map["channelId"] = channelId
        return apiService.followNewsList(map)
    }

    fun newsDetail(newsId: String): Observable<HttpResult<News?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.newsDetail(DataHandler.encryptParams(map))
    }

    fun newsListAbout(newsId: String, start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.newsListAbout(DataHandler.encryptParams(map))
    }

    fun newsHeadComment(newsId: String, start: Int): Observable<HttpResult<NewsHeadCommentVO?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.newsHeadComment(DataHandler.encryptParams(map))
    }

    fun followCommentByHeadCommentId(headCommentId: String, start: Int): Observable<HttpResult<FollowCommentVO?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["headCommentId"] = headCommentId
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.followCommentByHeadCommentId(DataHandler.encryptParams(map))
    }

    fun videoList(start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.videoList(DataHandler.encryptParams(map))
    }

    /**
     * Same single-parameter shape as newsDetail, differing only in the ApiService endpoint.
     */
    fun videoDetail(newsId: String): Observable<HttpResult<News?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.videoDetail(DataHandler.encryptParams(map))
    }

    fun newsPop(newsId: String): Observable<HttpResult<News?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.newsPop(DataHandler.encryptParams(map))
    }

    /**
     * type is sent as a decimal string next to entityId; the meaning of its values is defined by
     * the caller.
     */
    fun newsRead(type: Int, entityId: String): Observable<HttpResult<JsonObject?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["entityId"] = entityId
        map["type"] = type.toString()
        return apiService.newsRead(DataHandler.encryptParams(map))
    }

    fun newsPicDetails(newsId: String): Observable<HttpResult<NewsPicDetails?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.newsPicDetails(DataHandler.encryptParams(map))
    }

    fun newsSubjectDetails(newsId: String): Observable<HttpResult<NewsSubjectDetail?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.newsSubjectDetails(DataHandler.encryptParams(map))
    }

    fun loginFast(mobile: String, code: String): Observable<HttpResult<User?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["code"] = code
        map["mobile"] = mobile
        return apiService.loginFast(DataHandler.encryptParams(map))
    }

    /**
     * Builds one request for all three social login endpoints; only the platform value picks the
     * endpoint.
     */
    fun loginUmeng(
        platform: Int,
        gender: String, header: String, nickname: String, openId: String, unionId: String
    ): Observable<HttpResult<User?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["openId"] = openId
        // Only openId is in the map when encryptParams runs; gender, header, nickname and unionId
        // are added afterwards, and the map itself is sent.
        DataHandler.encryptParams(map)
        map["gender"] = gender
        map["header"] = header
        map["nickname"] = nickname
        map["unionId"] = unionId
        // platform 0 selects WeChat and 1 selects QQ; any other value, such as 2 or -1, falls
        // through to the Weibo endpoint.
        if (platform == 0) {
            return apiService.loginWechat(map)
        } else if (platform == 1) {
            return apiService.loginQQ(map)
        }
        return apiService.loginWeibo(map)
    }

    fun sendCode(mobile: String): Observable<HttpResult<JsonObject?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["mobile"] = mobile
        return apiService.sendCode(DataHandler.encryptParams(map))
    }

    /**
     * Paged lists here and below send limit and start only.
     */
    fun hisList(start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.hisList(DataHandler.encryptParams(map))
    }

    fun collectList(start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.collectList(DataHandler.encryptParams(map))
    }

    /**
     * Sends an empty parameter map, so the result depends only on the request headers, including
     * the token for a logged-in user.
     */
    fun homeAttentList(): Observable<HttpResult<List<Source?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        return apiService.homeAttentList(DataHandler.encryptParams(map))
    }

    fun attentList(start: Int): Observable<HttpResult<List<Source?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.attentList(DataHandler.encryptParams(map))
    }

    fun notAttentList(start: Int): Observable<HttpResult<List<Source?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.notAttentList(DataHandler.encryptParams(map))
    }

    fun sourceDetail(sourceId: String): Observable<HttpResult<Source?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["sourceId"] = sourceId
        return apiService.sourceDetail(DataHandler.encryptParams(map))
    }

    fun sourceFollow(sourceId: String): Observable<HttpResult<News?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["sourceId"] = sourceId
        return apiService.sourceFollow(DataHandler.encryptParams(map))
    }

    fun sourceList(sourceId: String, start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["sourceId"] = sourceId
        map["start"] = start.toString()
        return apiService.sourceList(DataHandler.encryptParams(map))
    }

    fun attented(sourceId: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["sourceId"] = sourceId
        return apiService.attented(DataHandler.encryptParams(map))
    }

    fun collected(newsId: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.collected(DataHandler.encryptParams(map))
    }

    /**
     * Toggles the stored state: isCollected true calls collectCancel and false calls collectSave.
     * For example, a news item already collected, passed with true, is removed from the
     * collection.
     */
    fun collectSave(newsId: String, isCollected: Boolean): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return if (isCollected) {
            apiService.collectCancel(DataHandler.encryptParams(map))
        } else {
            apiService.collectSave(DataHandler.encryptParams(map))
        }
    }

    fun shareSave(newsId: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        return apiService.shareSave(DataHandler.encryptParams(map))
    }

    /**
     * Same toggle as collectSave: isPraised true goes to praiseCancel, false goes to praiseSave,
     * and type is sent as a string next to entityId.
     */
    fun praiseSave(entityId: String, type: Int, isPraised: Boolean): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["entityId"] = entityId
        map["type"] = type.toString()
        return if (isPraised) {
            apiService.praiseCancel(DataHandler.encryptParams(map))
        } else {
            apiService.praiseSave(DataHandler.encryptParams(map))
        }
    }

    /**
     * isAttented true calls attentCancel, false calls attentSave, with sourceId as the only
     * parameter.
     */
    fun attentSave(sourceId: String, isAttented: Boolean): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["sourceId"] = sourceId
        return if (isAttented) {
            apiService.attentCancel(DataHandler.encryptParams(map))
        } else {
            apiService.attentSave(DataHandler.encryptParams(map))
        }
    }

    fun addHeadComment(newsId: String, content: String): Observable<HttpResult<CommentIdResult?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["newsId"] = newsId
        map["content"] = content
        return apiService.addHeadComment(DataHandler.encryptParams(map))
    }

    fun addFollowComment(
        headCommentId: String,
        followCommentId: String,
        content: String
    ): Observable<HttpResult<CommentIdResult?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["headCommentId"] = headCommentId
        map["content"] = content
        // encryptParams sees headCommentId and content only, and the map itself is sent.
        DataHandler.encryptParams(map)
        // An empty followCommentId leaves the key out of the request entirely, rather than sending
        // an empty value.
        if (followCommentId.length > 0) {
            map["followCommentId"] = followCommentId
        }
        return apiService.addFollowComment(map)
    }

    fun deleteHeadComment(headCommentId: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        // Both delete endpoints send the comment id under the key targetId instead of its own
        // name.
        map["targetId"] = headCommentId
        return apiService.deleteHeadComment(DataHandler.encryptParams(map))
    }

    fun deleteFollowComment(followCommentId: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["targetId"] = followCommentId
        return apiService.deleteFollowComment(DataHandler.encryptParams(map))
    }

    fun feedback(mobile: String, content: String): Observable<HttpResult<JsonObject?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["content"] = content
        map["mobile"] = mobile
        return apiService.feedback(DataHandler.encryptParams(map))
    }

    fun aboutUs(): Observable<HttpResult<Company?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        return apiService.aboutUs(DataHandler.encryptParams(map))
    }

    /**
     * version is sent as a decimal string together with the caller's type value.
     */
    fun getVersion(version: Int, type: String): Observable<HttpResult<AppVersion?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["type"] = type
        map["version"] = version.toString()
        return apiService.getVersion(DataHandler.encryptParams(map))
    }

    fun getHaveNewMessage(): Observable<HttpResult<HaveNewMessageResult?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        return apiService.getHaveNewMessage(DataHandler.encryptParams(map))
    }

    /**
     * Both values are sent as strings exactly as received from the caller.
     */
    fun pushRegister(deviceToken: String, deviceType: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["deviceToken"] = deviceToken
        map["deviceType"] = deviceType
        return apiService.pushRegister(DataHandler.encryptParams(map))
    }

    fun newsFlashList(
        flag: String,
        start: Int,
        bottomTimeStamp: String
    ): Observable<HttpResult<NewsFlash?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["flag"] = flag
        map["timestamp"] = bottomTimeStamp
        map["limit"] = AppConstant.SIZE.toString()
        // Pages by timestamp and limit rather than by start, and uses encryptParamsByType with the
        // key name "flag" instead of encryptParams.
        return apiService.getNewsFlash(DataHandler.encryptParamsByType(map, "flag"))
    }

    fun myMessageList(start: Int): Observable<HttpResult<List<MyMessageVO?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.myMessageList(DataHandler.encryptParams(map))
    }

    fun myCommentList(start: Int): Observable<HttpResult<List<MyComment?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.myCommentList(DataHandler.encryptParams(map))
    }

    fun qrCode(): Observable<HttpResult<QRCode?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        return apiService.getQRCode(DataHandler.encryptParams(map))
    }

    fun liveList(start: Int): Observable<HttpResult<List<LiveEntity?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.liveList(DataHandler.encryptParams(map))
    }

    fun liveAdvanceList(): Observable<HttpResult<List<LiveEntity?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        return apiService.liveAdvanceList(DataHandler.encryptParams(map))
    }

    fun liveDetail(liveId: String): Observable<HttpResult<LiveEntity?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["liveId"] = liveId
        return apiService.liveDetail(DataHandler.encryptParams(map))
    }

    /**
     * Starts from an empty map, since getBaseMap(false) adds no token, and runs encryptParams
     * before any field is added.
     */
    fun modifyInfo(headUrl: String, name: String): Observable<HttpResult<Result?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        DataHandler.encryptParams(map)
        // Empty strings are left out, so a caller can change only the avatar or only the name. If
        // both are empty, the map holds only what encryptParams left in it.
        if (headUrl.length > 0) {
            map["headUrl"] = headUrl
        }
        if (name.length > 0) {
            map["userName"] = name
        }
        return apiService.modifyInfo(map)
    }

    fun praiseNewsList(start: Int): Observable<HttpResult<List<News?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        map["limit"] = AppConstant.SIZE.toString()
        map["start"] = start.toString()
        return apiService.praiseNewsList(DataHandler.encryptParams(map))
    }

    fun praiseNewsFlashList(
        flag: String,
        start: Int,
        bottomTimeStamp: String
    ): Observable<HttpResult<NewsFlash?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        // Runs before flag, timestamp and limit are added, so it sees the empty base map; the map
        // itself is then sent.
        DataHandler.encryptParams(map)
        map["flag"] = flag
        map["timestamp"] = bottomTimeStamp
        map["limit"] = AppConstant.SIZE.toString()
        return apiService.praiseNewsFlashList(map)
    }

    /**
     * Skips getBaseMap and parameter encryption; the only content is one multipart part named
     * "fileVal", with the file's own name.
     */
    fun uploadFile(filePath: String): Observable<HttpResult<UploadResult?>?> {
        val photo = File(filePath)
        // The media type is always image/jpg whatever the extension. OkHttp reads the file only
        // when the body is written, so a missing file fails when the request runs, not here.
        val photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), photo)
        val filePart = MultipartBody.Part.createFormData("fileVal", photo.name, photoRequestBody)
        return apiService.uploadFile(filePart)
    }

    /**
     * No parameters beyond the empty base map.
     */
    fun newsLiveness(): Observable<HttpResult<List<NewsLiveness?>?>?> {
        val map: TreeMap<String, String> = getBaseMap(false)
        return apiService.newsLiveness(DataHandler.encryptParams(map))
    }

    /**
     * An application interceptor, added before the logging interceptor, so the request that gets
     * logged already carries these headers.
     */
    private inner class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The language header is zh_CN when SystemUtils.isZh() is true and en_US otherwise.
            val language = if (SystemUtils.isZh()) "zh_CN" else "en_US"
            // Built by one of the two branches below; they set the same headers, except that only
            // the logged-in branch adds token.
            val request: Request
            // Login state is checked on every request, so a login or logout takes effect on the
            // next call without rebuilding the client.
            if (LoginManager.getInstance().isLogined) {
                // The field is refreshed only when it is null; otherwise the value left by
                // getBaseMap or setToken is used. The token header line dereferences it with !!,
                // so a logged-in user with a null token throws here.
                if (token == null) {
                    token = LoginManager.getInstance().token
                }
                request = chain.request().newBuilder()
                    .header("Content-Type", "application/json;charset=utf-8")
                    .header("Build-CU", "1")
                    .header("SysVersion-CU", SystemUtils.getSystemVersion())
                    .header("SysSDK-CU", Build.VERSION.SDK_INT.toString() + "")
                    .header("Channel-CU", "")
                    .header("Mobile-Model-CU", SystemUtils.getSystemModel())
                    .header("UUID-CU:APP", "xxxxxxxxxxxxxxxx")
                    .header("Platform-CU", "android")
                    .header("Network-CU", NetworkUtils.getNetType(ProjectInit.getApplicationContext())!!)
                    .header("Language", language)
                    .header("token", token!!)
                    .header("deviceId", SystemUtils.getIMEI(ProjectInit.getApplicationContext()))
                    .build()
            } else {
                // header() replaces any header of the same name already set by the ApiService
                // call. A null network type from NetworkUtils throws on the !! in either branch.
                request = chain.request().newBuilder()
                    .header("Content-Type", "application/json;charset=utf-8")
                    .header("Build-CU", "1")
                    .header("SysVersion-CU", SystemUtils.getSystemVersion())
                    .header("SysSDK-CU", Build.VERSION.SDK_INT.toString() + "")
                    .header("Channel-CU", "")
                    .header("Mobile-Model-CU", SystemUtils.getSystemModel())
                    .header("UUID-CU:APP", "xxxxxxxxxxxxxxxx")
                    .header("Platform-CU", "android")
                    .header("Network-CU", NetworkUtils.getNetType(ProjectInit.getApplicationContext())!!)
                    .header("Language", language)
                    .header("deviceId", SystemUtils.getIMEI(ProjectInit.getApplicationContext()))
                    .build()
            }

            // Logs the full URL, the query string and all headers, including the token header, for
            // each request.
            Logger.i(
                "接口请求" + request.url().toString(),
                "query : " + request.url().query(),
                "header : " + request.headers().toString()
            )

            // Only form-encoded bodies have their fields listed; multipart uploads and other body
            // types are skipped.
            if (request.body() is FormBody) {
                val body = request.body() as FormBody?
                if (body!!.size() > 0) {
                    // With 3 fields, lastIndex is 2 and the inclusive range 0..2 logs each field
                    // once; the size check before it skips empty forms.
                    val lastIndex = body.size() - 1
                    for (i in 0..lastIndex) {
                        Logger.i("参数 " + body.encodedName(i) + " 值为 =" + body.encodedValue(i))
                    }
                }
            }
            // Passes the rebuilt request down the chain, so every later interceptor and the
            // network see the added headers.
            return chain.proceed(request)
        }
    }

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private inner class CacheInterceptor : Interceptor {
        /**
         * Registered as a network interceptor, so it runs only for requests that reach the network
         * layer.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The cache policy is chosen per request from the current connectivity, not once when
            // the client is built.
            var request = chain.request()
            // With connectivity, FORCE_NETWORK makes the request skip any stored response. Without
            // it, FORCE_CACHE asks for a stored response only.
            request = if (NetworkUtils.isNetworkAvailable(ProjectInit.getApplicationContext())) {
                request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
            } else {
                request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            }
            // Connectivity is checked again after the response arrives, so it can differ from the
            // check made before the request.
            val originalResponse = chain.proceed(request)
            return if (NetworkUtils.isNetworkAvailable(ProjectInit.getApplicationContext())) {
                originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .build()
            } else {
                originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .build()
            }
        }
    }

    private fun initOkHttpClient() {
        HttpsUtils.getSslSocketFactory(
            arrayOf<InputStream>(
                Buffer()
                    .writeUtf8(
                        "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            ""
                    )
                    .inputStream()
            ), null, null)
        //OkHttp3添加Log拦截器
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies, together with headers.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        // The client is built only once; a second call leaves the existing client and its settings
        // unchanged.
        if (mOkHttpClient == null) {
            // Uses the app's internal cache directory from the application context held by
            // ProjectInit.
            val sdcache = ProjectInit.getApplicationContext().getCacheDir()
            // 10 * 1024 * 1024 = 10,485,760 bytes, which is 10 MiB.
            val cacheSize = (10 * 1024 * 1024).toLong()
            // The cache files live in a "HttpCache" subdirectory of that directory.
            val cacheDirectory = File(sdcache, "HttpCache")
            // the cache is created but not attached to the client
            val cache = Cache(
                cacheDirectory, cacheSize
            )
            // Allows HTTP/1.1 only, and takes its socket factory and hostname verifier from
            // SSLSocketClient. Header, logging and cache interceptors run in that order, and
            // failed connections are retried. Connect and write time out after 30 s, reads after
            // 20 s.
            mOkHttpClient = OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(CacheInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        }
    }

    companion object {
        /**
         * Holds the one shared instance; it stays null until the instance getter is first read.
         */
        private var INSTANCE: HttpClient? = null
        /**
         * The first read constructs the client, which builds OkHttp and the ApiService; later
         * reads return the same object.
         */
        val instance: HttpClient
            get() {
                // The first check avoids locking once the instance exists.
                if (INSTANCE == null) {
                    // Locks on the class object, so concurrent first callers enter one at a time.
                    synchronized(HttpClient::class.java) {
                        // The second check stops a thread that waited on the lock from building a
                        // second client after another thread already did.
                        if (INSTANCE == null) {
                            INSTANCE = HttpClient()
                        }
                    }
                }
                // Non-null here, since both branches above either found or created the instance.
                return INSTANCE!!
            }
    }

    //构造方法私有
    init {
        //初始化OkHttp
        initOkHttpClient()
        //创建 API 实例
        apiService = createApi()
    }
}
