/*
 * Declares the Retrofit endpoints for content: the bottom bar, splash and home menu, news and
 * video lists, channel lists, search, collecting, praising and commenting. Each method returns a
 * cold Observable, so no request is sent until something subscribes. GET methods put their
 * arguments in the query string, and the FormUrlEncoded POSTs send them as form fields in the
 * body. Paths are relative, so they resolve under the base address.
 */
package com.dorravo.http.api;

import com.dorravo.base.BaseResponse;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.HomeMenu;
import com.dorravo.bean.MainFootBar;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.PraiseBeen;
import com.dorravo.bean.SplashImage;
import com.dorravo.bean.UpushBeen;
import com.dorravo.newcenter.bean.NewChannelTitle;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * News, video, channel, collection and comment calls, relative to AppConfig.BASE_HOST.
 */
public interface NewApiService {

    @GET("party-api/app/footBar")
    Observable<MainFootBar> getFootBar(@Query("channelId") int channelId);

    @GET("party-api/app/splash")
    Observable<SplashImage> getSplashImage(@Query("channelId") int channelId);

    @FormUrlEncoded
    @POST("party-api/app/push/register")
    Observable<UpushBeen> setUmengPush(@Field("deviceToken") String deviceToken, @Field("channelId") int channelId);

    @GET("party-api/app/homeMenu")
    Observable<HomeMenu> getHomeMenu(@Query("channelId") int channelId);

    //首页轮播图(type为NEW_TYPE_BANNER)
    @GET("party-api/app/news/home")
    Observable<NewsListBean> getHomeBanner(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type,
                                           @Query("channelType") int channelType, @Query("channelId") int channelId);

    //首页新闻列表(type为NEW_TYPE_LIST)
    @GET("party-api/app/news/home")
    Observable<NewsListBean> getNewsInformationList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type,
                                                    @Query("channelType") int channelType, @Query("channelId") int channelId);

    /**
     * Same paging and type parameters as the home list, limited to one plate chosen by plateId.
     */
    @GET("party-api/app/news/plate")
    Observable<NewsListBean> columnNewsList(@Query("plateId") int plateId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * channelType picks news (1) or video (2) plates, the values of AppConfig.CHANNEL_TYPE_NEW and
     * CHANNEL_TYPE_VIDEO.
     */
    @GET("party-api/app/plates")
    Observable<NewChannelTitle> columnList(@Query("channelId") int channelId, @Query("channelType") int channelType);

    /**
     * Video pages come back in the same NewsListBean shape as news pages, so one reply type serves
     * both lists.
     */
    @GET("party-api/app/video/list")
    Observable<NewsListBean> getVideoList(@Query("plateId") int plateId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("channelType") int channelType);

    /**
     * Retrofit URL-encodes keyWord, so spaces and non-ASCII text can be passed as typed.
     */
    @GET("party-api/app/news/search")
    Observable<NewsListBean> searchNews(@Query("keyWord") String keyWord, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("channelId") int channelId);

    /**
     * This status check and the add and delete calls below all take the pair token plus contentId;
     * add replies in the same CollectionBeen shape as this check.
     */
    @GET("party-api/app/collection/status")
    Observable<CollectionBeen> showCollectStatus(@Query("token") String token, @Query("contentId") int contentId);

    @FormUrlEncoded
    @POST("party-api/app/collection/add")
    Observable<CollectionBeen> addCollection(@Field("token") String token, @Field("contentId") int contentId);

    @FormUrlEncoded
    @POST("party-api/app/collection/delete")
    Observable<DeleteCollection> deleteCollect(@Field("token") String token, @Field("contentId") int contentId);

    /**
     * Praise sends only contentId, no token, so this request does not name a user.
     */
    @FormUrlEncoded
    @POST("party-api/app/news/praise")
    Observable<PraiseBeen> setPraise(@Field("contentId") int contentId);

    /**
     * The raw BaseResponse type leaves body without a target type, so callers can rely on status
     * and desc only.
     */
    @FormUrlEncoded
    @POST("party-api/app/comment/add")
    Observable<BaseResponse> postNewComment(@Field("token") String token, @Field("contentId") int contentId,
                                            @Field("comment") String comment, @Field("channelId") int channelId);

    /**
     * Comments are read in the NewsListBean shape too; Retrofit leaves out a query parameter whose
     * value is null, so a null token is simply not sent.
     */
    @GET("party-api/app/comment/list")
    Observable<NewsListBean> getNewCommentList(@Query("contentId") int contentId, @Query("token") String token,
                                              @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //评论点赞
    @FormUrlEncoded
    @POST("party-api/app/comment/like")
    Observable<BaseResponse> postFabulous(@Field("id") int id);
}
