/*
 * Declares the account and user-centre endpoints: login with encrypted params, third-party login,
 * binding a mobile, SMS codes, registration, password changes, login status and logout, avatar
 * upload, feedback, tips, the user's comments and collections, and messages. Calls made for a user
 * carry the login token, as a form field in POST bodies or in the query string for GETs and the
 * upload.
 */
package com.dorravo.http.api;

import com.dorravo.base.BaseResponse;
import com.dorravo.bean.FeedBack;
import com.dorravo.bean.MessageBeen;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.OutLogin;
import com.dorravo.bean.User;
import com.dorravo.bean.UserModel;
import com.dorravo.usercenter.bean.UserCollectionBean;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Account, user-centre and message calls, relative to AppConfig.BASE_HOST.
 */
public interface UserApiService {

    //params为AESCoderUtils加密后的参数
    @FormUrlEncoded
    @POST("party-api/app/user/login")
    Observable<User> userLogin(@Field("params") String params);

    /**
     * Takes the same single encrypted params field as userLogin, as does userBindMobile below, and
     * all three reply with User.
     */
    @FormUrlEncoded
    @POST("party-api/app/user/openLogin")
    Observable<User> userOpenLogin(@Field("params") String params);

    @FormUrlEncoded
    @POST("party-api/app/user/bindMobile")
    Observable<User> userBindMobile(@Field("params") String params);

    /**
     * type is sent as a plain string; the values it may take are not defined in this interface.
     */
    @FormUrlEncoded
    @POST("party-api/app/user/sendCode")
    Observable<UserModel> sendAuthCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Unlike userLogin, register and quickLogin send mobile, code and password as plain form
     * fields rather than one encrypted params value.
     */
    @FormUrlEncoded
    @POST("party-api/app/user/register")
    Observable<User> userRegister(@Field("mobile") String mobile, @Field("authCode") String authCode, @Field("password") String password);

    @FormUrlEncoded
    @POST("party-api/app/user/quickLogin")
    Observable<User> quickLogin(@Field("mobile") String mobile, @Field("authCode") String authCode);

    @FormUrlEncoded
    @POST("party-api/app/user/findPassword")
    Observable<BaseResponse> findPassword(@Field("mobile") String mobile, @Field("authCode") String authCode, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("party-api/app/user/updatePassword")
    Observable<BaseResponse> updatePassword(@Field("token") String token, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Unlike updatePassword, this proves the user with an SMS authCode instead of the old
     * password.
     */
    @FormUrlEncoded
    @POST("party-api/app/user/setPassword")
    Observable<BaseResponse> setPassword(@Field("token") String token, @Field("authCode") String authCode, @Field("password") String password);

    /**
     * Replies in the same OutLogin shape as logout; its body carries the name, photo and
     * pwdStatus.
     */
    @GET("party-api/app/user/status")
    Observable<OutLogin> chechUserLoginStatus(@Query("token") String token);

    @FormUrlEncoded
    @POST("party-api/app/user/logout")
    Observable<OutLogin> userExitLogin(@Field("token") String token);

    /**
     * The token goes in the query string and the image is the only body part; the reply body is a
     * String.
     */
    @Multipart
    @POST("party-api/app/user/headImg")
    Observable<BaseResponse<String>> uploadHeadImg(@Query("token") String token, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("party-api/app/user/feedback")
    Observable<BaseResponse<FeedBack>> feedBack(@Field("token") String token, @Field("content") String content);

    //爆料
    @FormUrlEncoded
    @POST("party-api/app/user/fact")
    Observable<BaseResponse> postFact(@Field("token") String token, @Field("content") String content);

    /**
     * Pages the user's comments in the NewsListBean shape also used for news.
     */
    @GET("party-api/app/user/comments")
    Observable<NewsListBean> getMyComments(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Unlike the other lists, collections come in one reply with no paging parameters.
     */
    @GET("party-api/app/collection/list")
    Observable<UserCollectionBean> getCollection(@Query("token") String token);

    /**
     * This request carries no token; messages are fetched by channel and page only.
     */
    @GET("party-api/app/message/list")
    Observable<MessageBeen> getMessage(@Query("channelId") int channelId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
