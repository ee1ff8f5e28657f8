/*
 * Declares the app's server calls as a Retrofit service interface, with one method per endpoint:
 * account and login, wish lists, code scanning and scan history, questionnaires, circles with
 * their comments, praise and complaints, banners, news and error logs. Each path constant comes
 * from HttpApiServiceUrl through the static import. Every method returns an RxJava Observable of
 * YYResponseData, typed with a payload model where the server returns one and left raw where only
 * the envelope is read. Form POSTs send their arguments as @Field values, and GETs send them as
 * @Query parameters.
 */
package com.lorletia.zzm.main.service.httpinterface;

import com.lorletia.zzm.main.ui.user.entity.BrandSearchResule;
import com.lorletia.zzm.main.ui.user.entity.CodeLogoResule;
import com.lorletia.zzm.main.ui.user.entity.CreateInvenBrandResule;
import com.lorletia.zzm.main.ui.user.entity.CreateInvenWearResule;
import com.lorletia.zzm.main.ui.user.entity.CrowdFundingResule;
import com.lorletia.zzm.main.ui.user.entity.HeadPicResule;
import com.lorletia.zzm.main.ui.user.entity.LoginResule;
import com.lorletia.zzm.main.ui.user.entity.ProblemsTestResule;
import com.lorletia.zzm.main.ui.user.entity.ScannerResule;
import com.lorletia.zzm.main.ui.user.entity.SelectedGoogsResule;
import com.lorletia.zzm.main.ui.user.entity.SuggestionRusule;
import com.lorletia.zzm.main.ui.user.entity.TestGetResult;
import com.lorletia.zzm.main.ui.user.entity.VersionUpdatingResult;
import com.lorletia.zzm.models.BannerInfo;
import com.lorletia.zzm.models.ComplaintTypeInfo;
import com.lorletia.zzm.models.GroupDetailInfo;
import com.lorletia.zzm.models.GroupInfo;
import com.lorletia.zzm.models.GroupTypeInfo;
import com.lorletia.zzm.models.NewsInfo;
import com.lorletia.zzm.models.NewsListItem;
import com.lorletia.zzm.models.ScanHistory;
import com.lorletia.zzm.models.UploadTokenInfo;
import com.lorletia.zzm.network.YYResponseData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import static com.lorletia.zzm.main.service.httpinterface.HttpApiServiceUrl.*;

public interface HttpApiServiceInterface {

    /**
     * 上传token
     *
     * @param objName 上传文件的名称
     * @return
     */
    @GET(UPLOAD_TOKEN_URL)
    Observable<YYResponseData<UploadTokenInfo>> getUploadToken(@Query("objName") String objName);

    /**
     * 获取验证码
     *
     * @param telephone
     * @param verifyType
     * @return
     */
    @FormUrlEncoded
    @POST(VERIFY_CODE_URL)
    Observable<YYResponseData<TestGetResult>> getTextCode(@Field("telephone") String telephone, @Field("verifyType") String verifyType);

    /**
     * 登陆接口
     *
     * @param telephone
     * @param verifyCode
     * @return
     */
    @FormUrlEncoded
    @POST(LOGIN_URL)
    Observable<YYResponseData<LoginResule>> getLogin(@Field("telephone") String telephone, @Field("verifyCode") String verifyCode);

    /**
     * 修改昵称
     *
     * @param nickName
     * @param describe
     * @return
     */
    @FormUrlEncoded
    @POST(UPDATE_NICKNAME_URL)
    Observable<YYResponseData<LoginResule>> getNickname(@Field("nickName") String nickName, @Field("describe") String describe);

    /**
     * 修改头像接口
     *
     * @param headPic
     * @describe
     */
    @FormUrlEncoded
    @POST(REPLACE_PICTURE_URL)
    Observable<YYResponseData<HeadPicResule>> getHeadPic(@Field("headPic") String headPic);

    /**
     * 品牌搜索
     *
     * @param txt
     * @return
     */
    @GET(BRAND_SEARCH_URL)
    Observable<YYResponseData<List<BrandSearchResule>>> getBrandSearch(@Query("txt") String txt);

    /**
     * 提交心愿单
     *
     * @param brandId
     * @param desc
     * @return
     */
    @FormUrlEncoded
    @POST(CROWDFOUD_URL)
    Observable<YYResponseData<SelectedGoogsResule>> getSelectedGoogs(@Field("brandId") int brandId, @Field("desc") String desc);

    /**
     * 加急
     *
     * @param crowdId
     * @return
     */
    @FormUrlEncoded
    @POST(CROWDFOUD_URGE_URL)
    Observable<YYResponseData<Integer>> getEightUrgent(@Field("crowdId") int crowdId);

    /**
     * 意见反馈
     *
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST(FEEDBACK_URL)
    Observable<YYResponseData<SuggestionRusule>> getSuggestion(@Field("content") String content);

    /**
     * 检测版本更新
     *
     * @param vcode
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST(VERSION_URL)
    Observable<YYResponseData<VersionUpdatingResult>> getVersionUpdating(@Field("vcode") int vcode, @Field("platform") String platform);

    /**
     * 查询码数据
     */
    @FormUrlEncoded
    @POST(ZCODE_DATA_URL_V2)
    Observable<YYResponseData<ScannerResule>> getScannerInfo(@Field("code") String code,
                                                             @Field("businessType") String businessType,
                                                             @Field("platform") String platform,
                                                             @Field("url") String url);
	
	 /**
     * 查询码数据
     *
     * @param code
     * @param businessType
     * @param url
     * @param imei
     * @param saveHistory  true保存历史记录，false不保存历史记录
     * @return
     */
    @FormUrlEncoded
    @POST(ZCODE_DATA_URL)
    Observable<YYResponseData<ScannerResule>> getScannerInfo(@Field("code") String code,
                                                             @Field("businessType") String businessType,
                                                             @Field("url") String url,
                                                             @Field("imei") String imei,
                                                             @Field("saveHistory") boolean saveHistory);

    /**
     * 扫码历史
     *
     * @param userId
     * @param imei
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST(ZCODE_HISTORY_URL)
    Observable<YYResponseData<List<ScanHistory>>> getScanHistory(@Field("userId") String userId, @Field("imei") String imei,
                                                                 @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * 获取所有的众筹
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST(MY_WISH_URL)
    Observable<YYResponseData<List<CrowdFundingResule>>> getCrowdfunding(@Field("userId") int userId);

    /**
     * 获取品牌值
     *
     * @return
     */
    @POST(BRAND_URL)
    Observable<YYResponseData<List<CreateInvenBrandResule>>> getCreateInvenBrand();


    /**
     * 获取种类值
     *
     * @return
     */
    @POST(CATEGORY_URL)
    Observable<YYResponseData<List<CreateInvenWearResule>>> getCreateInvenWear();

    /**
     * 获取问卷题目
     *
     * @return
     */
    @POST(QUESTION_RANDOM_URL)
    Observable<YYResponseData<List<ProblemsTestResule>>> getProblemsTest();


    /**
     * 获取问卷结果
     *
     * @return
     */
    @FormUrlEncoded
    @POST(QUESTION_DESCRIBE_URL)
    Observable<YYResponseData<String>> getProblems(@Field("answerIds") String answerIds);

    /**
     * 保存扫码
     *
     * @param imei
     * @param code
     * @param businessType
     * @param url
     * @param productName
     * @param abbreviatedPic
     * @param brand
     * @param latitude
     * @param longitude
     * @param shopping
     * @return
     */
    @FormUrlEncoded
    @POST(ZCODE_SCAN_SAVE_URL)
    Observable<YYResponseData> saveScannerInfo(@Field("imei") String imei, @Field("code") String code, @Field("businessType") String businessType,
                                               @Field("url") String url, @Field("productName") String productName, @Field("abbreviatedPic") String abbreviatedPic,
                                               @Field("brand") String brand,@Field("lng") double longitude,@Field("lat") double latitude, @Field("shopingCode") boolean shopping);
	
    /**
     * 获取login页面顶部图片
     *
     * @return
     * */
    @GET(LOGIN_IMAGE_URL)
    Observable<YYResponseData<List<CodeLogoResule>>> getCodeLogo();

    /**
     * 获取一级圈子
     *
     * @return
     */
    @GET(CIRCLETYPE_URL)
    Observable<YYResponseData<List<GroupTypeInfo>>> getCircleType();

    /**
     * 广告轮播图
     * @return
     */
    @GET(BANNER_URL)
    Observable<YYResponseData<List<BannerInfo>>> getBanner();

    /**
     * 获得圈子
     *
     * @return
     */
    @GET(CHOOSE_CIRCLE_URL)
    Observable<YYResponseData<List<GroupInfo>>> getGroupInfos();

    /**
     * 添加圈子
     * @param circleTypeId
     * @param title
     * @param imagesUrl
     * @param classify
     * @param productName
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST(PUBLISHED_CIRCLE_URL)
    Observable<YYResponseData> addGroup(@Field("circleTypeId") int circleTypeId, @Field("title") String title, @Field("imagesUrl") String imagesUrl,
                                        @Field("classify") int classify,@Field("productName") String productName, @Field("code") String code);

    /**
     * 根据二级分类获取圈子
     *
     * @return
     */
    @GET(GET_CIRCLETYPE_URL)
    Observable<YYResponseData<List<GroupInfo>>> getGroupTypeInfos(@Query("typeId") int typeId,@Query("pageNo") int pageNo);

    //获取我的圈子
    @GET(MY_CIRCLE_URL)
    Observable<YYResponseData<List<GroupInfo>>> getMyGroupTypeInfos(@Query("pageNo") int pageNo);

    /**
     * 根据圈子id获取圈子的详细信息
     * @param id
     * @return
     */
    @GET(CIRCLE_DETAIL_URL)
    Observable<YYResponseData<GroupDetailInfo>> getGroupDetail(@Query("id") int id);

    /**
     * 删除圈子
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(DELCIRCLE_URL)
    Observable<YYResponseData> deleteGroup(@Field("id") int id);

    /**
     * 删除评论
     * @param circleId
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(DELCOMMENT_URL)
    Observable<YYResponseData> deleteComment(@Field("circleId") int circleId,@Field("id") int id);

    /**
     * 评论
     * @param circleId
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST(COMMENT_URL)
    Observable<YYResponseData> sendGroupComment(@Field("circleId") int circleId, @Field("content") String content);

    /**
     * 回复评论
     * @param circleId
     * @param content
     * @param toReplyUserId
     * @param classify
     * @return
     */
    @FormUrlEncoded
    @POST(REPLY_COMMENT_URL)
    Observable<YYResponseData> sendGroupComment(@Field("circleId") int circleId, @Field("content") String content,
                                                @Field("toReplyUserId") int toReplyUserId, @Field("classify") int classify);

    /**
     * 投诉
     * @param classify
     * @param circleId
     * @param target
     * @return
     */
    @FormUrlEncoded
    @POST(COMPLAINT_URL)
    Observable<YYResponseData> complaint(@Field("classify") int classify,@Field("circleId") int circleId, @Field("target") int target);

    /**
     * 投诉分类
     * @return
     */
    @GET(CLASSIFICATION_URL)
    Observable<YYResponseData<List<ComplaintTypeInfo>>> getComplaintType();
    /**
     * 点赞
     * @param circleId
     * @param toUserId
     * @return
     */
    @FormUrlEncoded
    @POST(PRAISE_CANCEL_URL)
    Observable<YYResponseData> setGood(@Field("circleId") int circleId,@Field("toUserid") int toUserId);
    /**
     * 点彩蛋
     * @param circleId
     * @param toUserId
     * @return
     */
    @FormUrlEncoded
    @POST(EGG_CANCEL_URL)
    Observable<YYResponseData> setEgg(@Field("circleId") int circleId,@Field("toUserid") int toUserId);
    
    /**
     * 查询消息
     * @param pageNo
     * @return
     */
    @GET(MESSAGELIST_URL)
    Observable<YYResponseData<List<NewsInfo>>> getNews(@Query("pageNo") int pageNo);

    /**
     * 查询文章
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return
     */
    @GET(NEWS_URL)
    Observable<YYResponseData<NewsListItem>> getNews(@Query("p") int pageNo, @Query("pSize") int pageSize);

    /**
     * Posts the log text as the single form field "data" to the batch error-log endpoint. The
     * response is read only as the raw YYResponseData envelope, with no typed payload.
     */
    @FormUrlEncoded
    @POST(UPLOAD_LOG_URL)
    Observable<YYResponseData> uploadLog(@Field("data") String data);
}
