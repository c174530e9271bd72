package com.selvolio.chainup.net.api

import com.google.gson.JsonObject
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
import com.ralrobex.rmxc.rmrm.net.api.FeedHttpResult
import com.ralrobex.rmxc.rmrm.net.api.HttpResult

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * 服务接口
 */
interface ApiService {//接口的形参是键值对，但是两种都可以，单个参数用Field,多个参数用FieldMap
    // @GET用于 get 请求; @POST用于 post 请求 双引号内的是参数，@Query()表示这个参数是会
    //拼接到url的最后面的，如果像post请求那种直接调用的不加@Query的参数

    @FormUrlEncoded
    @POST("app/login/fast/svc")
    fun sendCode(@FieldMap map: Map<String, String>): Observable<HttpResult<JsonObject?>?>

    //快捷登录
    @FormUrlEncoded
    @POST("app/login/fast/do")
    fun loginFast(@FieldMap map: Map<String, String>): Observable<HttpResult<User?>?>

    //qq登录
    @FormUrlEncoded
    @POST("app/login/qq/do")
    fun loginQQ(@FieldMap map: Map<String, String>): Observable<HttpResult<User?>?>

    //微信登录
    @FormUrlEncoded
    @POST("app/login/wechat/do")
    fun loginWechat(@FieldMap map: Map<String, String>): Observable<HttpResult<User?>?>

    //微博登录
    @FormUrlEncoded
    @POST("app/login/weibo/do")
    fun loginWeibo(@FieldMap map: Map<String, String>): Observable<HttpResult<User?>?>

    /******************************************直播**********************************************************/
    //直播列表
    @GET("app/live/list")
    fun liveList(@QueryMap map: Map<String, String>): Observable<HttpResult<List<LiveEntity?>?>?>

    //直播列表,加载更多
    @GET("app/live/advance/list")
    fun liveAdvanceList(@QueryMap map: Map<String, String>): Observable<HttpResult<List<LiveEntity?>?>?>

    //直播详情
    @POST("app/live/details")
    fun liveDetail(@QueryMap map: Map<String, String>): Observable<HttpResult<LiveEntity?>?>

    /***********************************新闻*************************************************************/
    //频道
    @FormUrlEncoded
    @POST("app/v1/news/channels/list")
    fun channels(@FieldMap map: Map<String, String>): Observable<HttpResult<List<Column?>?>?>

    //我的频道
    @FormUrlEncoded
    @POST("app/v1/my/channels/list")
    fun channelsMy(@FieldMap map: Map<String, String>): Observable<HttpResult<List<Column?>?>?>

    //我的频道保存
    @FormUrlEncoded
    @POST("app/my/channels/save")
    fun channelsSave(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //新闻列表
    @FormUrlEncoded
    @POST("app/news/list/feed")
    fun newsList(@FieldMap map: Map<String, String>): Observable<FeedHttpResult<List<News?>?, List<HotsEntity?>?, List<GuidesEntity?>?>?>

    //我的发布列表
    @FormUrlEncoded
    @POST("app/news/estore/publist")
    fun sourceList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //关注的号
    @FormUrlEncoded
    @POST("app/news/estore/my/attent/list")
    fun homeAttentList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<Source?>?>?>

    //关注的号列表
    @FormUrlEncoded
    @POST("app/my/attent/list")
    fun attentList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<Source?>?>?>

    //未关注的号列表
    @FormUrlEncoded
    @POST("app/news/estore/recommend/list")
    fun notAttentList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<Source?>?>?>

    //源关注或取消
    @FormUrlEncoded
    @POST("app/my/attent/save")
    fun attentSave(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //是否关注
    @FormUrlEncoded
    @POST("app/my/attent/attented")
    fun attented(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //号取消关注
    @FormUrlEncoded
    @POST("app/my/attent/cancel")
    fun attentCancel(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //搜索
    @FormUrlEncoded
    @POST("app/search/do")
    fun search(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //视频详情
    @GET("app/news/video/details")
    fun videoDetail(@QueryMap map: Map<String, String>): Observable<HttpResult<News?>?>

    //视频列表
    @FormUrlEncoded
    @POST("app/news/video/list")
    fun videoList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //新闻详情
    @GET("app/v1/news/content/details")
    fun newsDetail(@QueryMap map: Map<String, String>): Observable<HttpResult<News?>?>

    //源详情
    @FormUrlEncoded
    @POST("app/news/estore/details")
    fun sourceDetail(@FieldMap map: Map<String, String>): Observable<HttpResult<Source?>?>

    //源关注或取消
    @FormUrlEncoded
    @POST("app/news/estore/concerned")
    fun sourceFollow(@FieldMap map: Map<String, String>): Observable<HttpResult<News?>?>

    //新闻热力值
    @FormUrlEncoded
    @POST("app/news/list/hots4top10")
    fun newsLiveness(@FieldMap map: Map<String, String>): Observable<HttpResult<List<NewsLiveness?>?>?>

    //相关推荐
    @FormUrlEncoded
    @POST("app/news/about/list")
    fun newsListAbout(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //图集详情
    @GET("app/news/pic/details")
    fun newsPicDetails(@QueryMap map: Map<String, String>): Observable<HttpResult<NewsPicDetails?>?>

    //图集热度
    @FormUrlEncoded
    @POST("app/news/popularity")
    fun newsPop(@FieldMap map: Map<String, String>): Observable<HttpResult<News?>?>

    //新闻热度
    @FormUrlEncoded
    @POST("app/news/exposure")
    fun newsRead(@FieldMap map: Map<String, String>): Observable<HttpResult<JsonObject?>?>

    //新闻专题详情
    @FormUrlEncoded
    @POST("app/news/subject/details")
    fun newsSubjectDetails(@FieldMap map: Map<String, String>): Observable<HttpResult<NewsSubjectDetail?>?>

    /********************************************我的*************************************************/
    //点赞记录
    @FormUrlEncoded
    @POST("app/praise/news")
    fun praiseNewsList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //推送注册
    @FormUrlEncoded
    @POST("app/push/register")
    fun pushRegister(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //快讯点赞记录
    @FormUrlEncoded
    @POST("app/praise/newsFlash")
    fun praiseNewsFlashList(@FieldMap map: Map<String, String>): Observable<HttpResult<NewsFlash?>?>

    //点赞保存
    @FormUrlEncoded
    @POST("app/praise/save")
    fun praiseSave(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //取消点赞
    @FormUrlEncoded
    @POST("app/praise/cancel")
    fun praiseCancel(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //新闻头部评论
    @FormUrlEncoded
    @POST("app/comment/news/list")
    fun newsHeadComment(@FieldMap map: Map<String, String>): Observable<HttpResult<NewsHeadCommentVO?>?>

    //添加新闻头部评论
    @FormUrlEncoded
    @POST("app/comment/news/add")
    fun addHeadComment(@FieldMap map: Map<String, String>): Observable<HttpResult<CommentIdResult?>?>

    //删除头部评论
    @FormUrlEncoded
    @POST("app/comment/head/delete")
    fun deleteHeadComment(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //新闻跟评论
    @FormUrlEncoded
    @POST("app/comment/follow/list")
    fun followCommentByHeadCommentId(@FieldMap map: Map<String, String>): Observable<HttpResult<FollowCommentVO?>?>

    //添加跟评论
    @FormUrlEncoded
    @POST("app/comment/follow/add")
    fun addFollowComment(@FieldMap map: Map<String, String>): Observable<HttpResult<CommentIdResult?>?>

    //删除跟评论
    @FormUrlEncoded
    @POST("app/comment/follow/delete")
    fun deleteFollowComment(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //修改个人信息
    @FormUrlEncoded
    @POST("app/my/info/update")
    fun modifyInfo(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //上传文件
    @Multipart
    @POST("app/upload/file")
    fun uploadFile(@Part fileVal: MultipartBody.Part): Observable<HttpResult<UploadResult?>?>

    //软件版本
    @FormUrlEncoded
    @POST("app/version/upgrade")
    fun getVersion(@FieldMap map: Map<String, String>): Observable<HttpResult<AppVersion?>?>

    //新闻快讯
    @FormUrlEncoded
    @POST("app/newsflash/content/list")
    fun getNewsFlash(@FieldMap map: Map<String, String>): Observable<HttpResult<NewsFlash?>?>

    //获取二维码
    @FormUrlEncoded
    @POST("app/download/qrcode")
    fun getQRCode(@FieldMap map: Map<String, String>): Observable<HttpResult<QRCode?>?>

    //是否有新消息
    @FormUrlEncoded
    @POST("app/my/message/haveNewMessage")
    fun getHaveNewMessage(@FieldMap map: Map<String, String>): Observable<HttpResult<HaveNewMessageResult?>?>

    //我的评论
    @FormUrlEncoded
    @POST("app/my/coment/list")
    fun myCommentList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<MyComment?>?>?>

    //我的收藏列表
    @FormUrlEncoded
    @POST("app/my/collect/list")
    fun collectList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //我的浏览历史
    @FormUrlEncoded
    @POST("app/my/history/list")
    fun hisList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<News?>?>?>

    //收藏
    @FormUrlEncoded
    @POST("app/my/collect/save")
    fun collectSave(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //取消收藏
    @FormUrlEncoded
    @POST("app/my/collect/cancel")
    fun collectCancel(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //是否收藏
    @FormUrlEncoded
    @POST("app/my/collect/collected")
    fun collected(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //我的消息
    @FormUrlEncoded
    @POST("app/my/message/list")
    fun myMessageList(@FieldMap map: Map<String, String>): Observable<HttpResult<List<MyMessageVO?>?>?>

    //关于我们
    @GET("app/my/about/info")
    fun aboutUs(@QueryMap map: Map<String, String>): Observable<HttpResult<Company?>?>

    //意见反馈
    @FormUrlEncoded
    @POST("app/my/feedback/save")
    fun feedback(@FieldMap map: Map<String, String>): Observable<HttpResult<JsonObject?>?>

    //分享
    @FormUrlEncoded
    @POST("app/v2/my/share/save")
    fun shareSave(@FieldMap map: Map<String, String>): Observable<HttpResult<Result?>?>

    //开屏广告
    @FormUrlEncoded
    @POST("app/launch/init")
    fun launchAd(@FieldMap map: Map<String, String>): Observable<HttpResult<AppLaunch?>?>


    //关注的新闻列表
    @FormUrlEncoded
    @POST("app/attent/list/feed")
    fun followNewsList(@FieldMap map: Map<String, String>): Observable<FeedHttpResult<List<News?>?, List<HotsEntity?>?, List<GuidesEntity?>?>?>


}
