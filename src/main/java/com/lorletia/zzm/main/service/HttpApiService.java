package com.lorletia.zzm.main.service;

import com.lorletia.zzm.main.service.httpinterface.HttpApiServiceInterface;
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
import com.lorletia.zzm.network.YYHttpCreator;
import com.lorletia.zzm.network.YYResponseData;
import com.lorletia.zzm.network.helper.ObservableHelper;

import java.util.List;

import rx.Observable;

/**
 * Each method builds the interface through YYHttpCreator.createService on every call and wraps the
 * result with ObservableHelper.subscribeOn. Besides the singleton the class keeps no state, and
 * arguments are passed through unchecked.
 */
public class HttpApiService {

  private static HttpApiService httpApiService;

  /**
   * synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized HttpApiService getInstance() {
    if (httpApiService == null) {
      httpApiService = new HttpApiService();
    }
    return httpApiService;
  }

  public Observable<YYResponseData<TestGetResult>> getTextCode(String key,String value) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getTextCode(key,value));
  }

  public Observable<YYResponseData<LoginResule>> getLogin(String key,String value) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getLogin(key,value));
  }

  public Observable<YYResponseData<List<CrowdFundingResule>>> getCrowdfunding(int page) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
            .getCrowdfunding(page));
  }

  /**
   * pageIndex and pageSize are forwarded unchanged; paging bounds are left to the server.
   */
  public Observable<YYResponseData<List<ScanHistory>>> getScanHistory(String key, String newkey
      , int pageIndex,int pageSize) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getScanHistory(key,newkey,pageIndex,pageSize));
  }

  /**
   * The payload is a single Integer, not a list, although a page number is sent.
   */
  public Observable<YYResponseData<Integer>> getEightUrgent(int page) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getEightUrgent(page));
  }


  public Observable<YYResponseData<List<CodeLogoResule>>> getCodeLogo() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getCodeLogo());
  }

  /**
   * flag is forwarded as the fifth argument; this overload passes code third.
   */
  public Observable<YYResponseData<ScannerResule>> getScannerInfo(String key,String newkey
      ,String code,String scanVia,boolean flag) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getScannerInfo(key,newkey,code,scanVia,flag));
  }

  /**
   * This overload calls the four-argument interface method with the literal "android" placed
   * before code.
   */
  public Observable<YYResponseData<ScannerResule>> getScannerInfo(String key,String newkey,String code) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getScannerInfo(key,newkey,"android",code));
  }




  /**
   * Declared with the raw YYResponseData type, like the other write calls here, so no typed
   * payload is read from the response.
   */
  public Observable<YYResponseData> saveScannerInfo(String key, String newkey
      ,String good_code,String good_name,String good_brand
      ,String good_model,String use_desc,double latitude,double longitude,boolean flag) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .saveScannerInfo(key,newkey,good_code,good_name
            ,good_brand,good_model,use_desc,longitude,latitude,flag));
  }



  public Observable<YYResponseData<LoginResule>> getNickname(String key,String newkey) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getNickname(key,newkey));
  }

  public Observable<YYResponseData<HeadPicResule>> getHeadPic(String key) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getHeadPic(key));
  }


  public Observable<YYResponseData<List<CreateInvenWearResule>>> getCreateInvenWear() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getCreateInvenWear());
  }

  public Observable<YYResponseData<List<CreateInvenBrandResule>>> getCreateInvenBrand() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getCreateInvenBrand());
  }

  public Observable<YYResponseData<List<BrandSearchResule>>> getBrandSearch(String key) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getBrandSearch(key));
  }


  /**
   * The result is one SelectedGoogsResule object, not a list, for the requested page and
   * goodBrand.
   */
  public Observable<YYResponseData<SelectedGoogsResule>> getSelectedGoogs(int page,String goodBrand) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getSelectedGoogs(page,goodBrand));
  }

  public Observable<YYResponseData<List<ProblemsTestResule>>> getProblemsTest() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
            .getProblemsTest());
  }

  public Observable<YYResponseData<String>> getProblems(String code) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getProblems(code));
  }

  /**
   * key is an int here, unlike the String key parameters of the other calls.
   */
  public Observable<YYResponseData<VersionUpdatingResult>> getVersionUpdating(int key,String value) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getVersionUpdating(key,value));
  }
  public Observable<YYResponseData<SuggestionRusule>> getSuggestion(String value) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getSuggestion(value));
  }

  public Observable<YYResponseData<List<GroupTypeInfo>>> getCircleType() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getCircleType());
  }

  public Observable<YYResponseData<List<GroupInfo>>> getGroupInfos() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getGroupInfos());
  }

  public Observable<YYResponseData<List<GroupInfo>>> getGroupTypeInfos(int groupType,int pageIndex) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getGroupTypeInfos(groupType,pageIndex));
  }

  public Observable<YYResponseData<List<GroupInfo>>> getMyGroupTypeInfos(int pageIndex) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getMyGroupTypeInfos(pageIndex));
  }


  public Observable<YYResponseData<GroupDetailInfo>> getGroupDetail(int groupId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getGroupDetail(groupId));
  }

  /**
   * Both commentId and goodId are sent.
   */
  public Observable<YYResponseData> deleteComment(int commentId,int goodId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).deleteComment(commentId,goodId));
  }

  public Observable<YYResponseData<List<ComplaintTypeInfo>>> getComplaintType() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getComplaintType());
  }

  public Observable<YYResponseData<List<NewsInfo>>> getNews(int page) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getNews(page));
  }

  public Observable<YYResponseData> complaint(int replyId,int reportType,int userId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).complaint(replyId,reportType,userId));
  }

  public Observable<YYResponseData> setGood(int goodId,int userId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).setGood(goodId,userId));
  }

  public Observable<YYResponseData> setEgg(int goodId,int userId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).setEgg(goodId,userId));
  }

  /**
   * is_check is an int and urls a single String; both are forwarded as given.
   */
  public Observable<YYResponseData> addGroup(int typeId,String title,String description,int is_check,String urls,String address) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).addGroup(typeId,title,description,is_check,urls,address));
  }

  public Observable<YYResponseData> deleteGroup(int typeId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).deleteGroup(typeId));
  }

  public Observable<YYResponseData> sendGroupComment(int replyId, String content, int type, int userId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).sendGroupComment(replyId, content, type, userId));
  }

  /**
   * file_name is sent as is; the returned UploadTokenInfo belongs to that name.
   */
  public Observable<YYResponseData<UploadTokenInfo>> getUploadToken(String file_name) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getUploadToken(file_name));
  }

  public Observable<YYResponseData> uploadLog(String log) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).uploadLog(log));
  }

  public Observable<YYResponseData<List<BannerInfo>>> getBanner() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getBanner());
  }

  /**
   * This overload of getNews(int) takes two ints and returns a single NewsListItem; a call with
   * one int resolves to the List<NewsInfo> variant.
   */
  public Observable<YYResponseData<NewsListItem>> getNews(int categoryId, int pageIndex) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getNews(categoryId, pageIndex));
  }
}
