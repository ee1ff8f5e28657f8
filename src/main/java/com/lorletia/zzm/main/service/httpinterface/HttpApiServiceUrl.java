/*
 * Holds the relative endpoint paths that HttpApiServiceInterface uses as String constants, plus
 * getUrl, which turns a relative path into a full address. Each path carries its own version
 * prefix (v1, v2 or v4), so one endpoint can change version by editing only its constant. Some
 * constants share a value: UPDATE_NICKNAME_URL with REPLACE_PICTURE_URL, and COMMENT_URL with
 * REPLY_COMMENT_URL.
 */
package com.lorletia.zzm.main.service.httpinterface;

public class HttpApiServiceUrl {
    /**
     * Plain concatenation with no slash handling: getUrl(LOGIN_URL) yields the base address
     * followed directly by "v1/account/login". A path that starts with "/" would produce a double
     * slash.
     */
    public static String getUrl(String url) {
        return "https://app-api.service.example/api/" + url;
    }

    /**
     * 获取上传token
     */
    public static final String UPLOAD_TOKEN_URL = "v1/file/getToken";

    /**
     * 获取验证码
     */
    public static final String VERIFY_CODE_URL = "v1/account/send/verifycode";

    /**
     * 登陆接口
     */
    public static final String LOGIN_URL = "v1/account/login";

    /**
     * 修改昵称接口
     */
    public static final String UPDATE_NICKNAME_URL = "v1/account/update/user";

    /**
     * 修改头像接口
     */
    public static final String REPLACE_PICTURE_URL = "v1/account/update/user";

    /**
     * 品牌搜索
     */
    public static final String BRAND_SEARCH_URL = "v1/account/brand/search";

    /**
     * 我的心愿单添加接口
     */
    public static final String CROWDFOUD_URL = "v1/account/crowdfoud/save";

    /**
     * 加急接口
     */
    public static final String CROWDFOUD_URGE_URL = "v1/account/crowdfoud/urge";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_URL = "v1/start/feedback/save";

    /**
     * 检测版本更新
     */
    public static final String VERSION_URL = "v1/start/version";

    /**
     * 查询码数据（旧版）
     */
    public static final String ZCODE_DATA_URL = "v1/zcode/data";
	
	
	/**
     * 查询码数据
     */
    public static final String ZCODE_DATA_URL_V2 = "v4/zcode/data";

    /**
     * 扫码历史
     */
    public static final String ZCODE_HISTORY_URL = "v1/zcode/history/page";

    /**
     * 心愿单列表
     */
    public static final String MY_WISH_URL = "v1/account/crowdfoud/get/all";
    /**
     * 品牌
     */
    public static final String BRAND_URL = "v1/account/brand/get/all";
    /**
     * 分类 种类
     */
    public static final String CATEGORY_URL = "v1/account/category/get/all";
    /**
     *  问卷一题
     */
    public static final String QUESTION_RANDOM_URL ="v1/account/question/random";
    /**
     *  问卷结果
     */
    public static final String QUESTION_DESCRIBE_URL ="v1/account/question/describe";
    /**
     * 保存扫码
     */
    public static final String ZCODE_SCAN_SAVE_URL = "v2/zcode/history/save";
	
    /**
     * 获取登陆界面图片
     * */
    public static final String LOGIN_IMAGE_URL = "v1/account/logo/get/all";
    /**
     * 获得一级圈子
     */
    public static final String CIRCLETYPE_URL = "v1/circleType/list";
    /**
     * 添加圈子
     */
    public static final String PUBLISHED_CIRCLE_URL = "v1/circle/addCircle";
    /**
     * 获得圈子
     */
    public static final String CHOOSE_CIRCLE_URL = "v1/circle/list";
    /**
     * 根据二级圈子获得资讯
     */
    public static final String GET_CIRCLETYPE_URL = "v1/circle/listByTypeId";

    /**
     * 获得我的圈子
     * */
    public static final String MY_CIRCLE_URL = "v1/circle/myList";
    /**
     * 根据圈子id获取圈子的详细信息
     */
    public static final String CIRCLE_DETAIL_URL = "v1/circle/detail";
    /**
     * 删除圈子
     */
    public static final String DELCIRCLE_URL = "v1/circle/delCircle";
    /**
     * 删除评论
     */
    public static final String DELCOMMENT_URL = "v1/circle/delComment";

    /**
     * 评论
     */
    public static final String COMMENT_URL = "v1/circle/comment";
    /**
     * 回复评论
     */
    public static final String REPLY_COMMENT_URL = "v1/circle/comment";

    /**
     * 投诉
     */
    public static final String COMPLAINT_URL = "v1/circle/complaint";

    /**
     *投诉分类
     */
    public static final String CLASSIFICATION_URL = "v1/circle/complaintTypeList";
    /**
     * 点赞
     */
    public static final String PRAISE_CANCEL_URL = "v1/circle/praise";
    /**
     * 点彩蛋
     */
    public static final String EGG_CANCEL_URL = "v1/circle/egg";

    /**
     * Circle message list, read page by page through getNews(int pageNo).
     */
    public static final String MESSAGELIST_URL = "v1/circle/messageList";

    /**
     * 轮播图
     */
    public static final String BANNER_URL = "v1/banner/list";

    /**
     * Batch error-log endpoint, used by uploadLog.
     */
    public static final String UPLOAD_LOG_URL = "v1/errorlog/save/batch";
	/**
     * 获取文章
     * */
    public static final String NEWS_URL = "v1/information/lists";

}
