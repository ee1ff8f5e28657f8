/*
 * Gives the app one object through which each server call is made: every method asks
 * YYHttpCreator.createService for an HttpApiServiceInterface, calls the interface method of the
 * same name with its arguments, and passes the resulting Observable through
 * ObservableHelper.subscribeOn before returning it. Besides its lazily made single instance the
 * class keeps no state, so its methods can be called in any order. Calls that only report an
 * outcome return a raw YYResponseData, while reads carry a typed payload, often a List.
 */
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

public class HttpApiService {

  /**
   * The single shared instance; it stays null until the first getInstance call.
   */
  private static HttpApiService httpApiService;

  /**
   * Synchronized on the class so two threads calling at once for the first time cannot each create
   * an instance; every later call returns the stored one.
   */
  public static synchronized HttpApiService getInstance() {
    if (httpApiService == null) {
      httpApiService = new HttpApiService();
    }
    return httpApiService;
  }

  public Observable<YYResponseData<TestGetResult>> getTextCode(String telephone,String verifyType) {
    // createService is called again on every request here and in each method below, so this class
    // holds no service object between requests.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getTextCode(telephone,verifyType));
  }

  public Observable<YYResponseData<LoginResule>> getLogin(String telephone,String verifyCode) {
    // telephone and verifyCode are forwarded unchecked; null or empty values reach the interface
    // as given.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getLogin(telephone,verifyCode));
  }

  public Observable<YYResponseData<List<CrowdFundingResule>>> getCrowdfunding(int userId) {
    // userId is an int here, while getScanHistory takes it as a String.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
            .getCrowdfunding(userId));
  }

  public Observable<YYResponseData<List<ScanHistory>>> getScanHistory(String userId, String imei
      , int pageIndex,int pageSize) {
    // pageIndex and pageSize go out unchanged; this class supplies no default page size or first
    // page index.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getScanHistory(userId,imei,pageIndex,pageSize));
  }

  /**
   * The payload is a single Integer, not a list.
   */
  public Observable<YYResponseData<Integer>> getEightUrgent(int crowdId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getEightUrgent(crowdId));
  }


  public Observable<YYResponseData<List<CodeLogoResule>>> getCodeLogo() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getCodeLogo());
  }

  /**
   * saveHistory is forwarded as the fifth argument; this overload passes url third.
   */
  public Observable<YYResponseData<ScannerResule>> getScannerInfo(String code,String businessType
      ,String url,String imei,boolean saveHistory) {
    // imei and saveHistory are sent as the fourth and fifth arguments; no value is filled in for
    // them here.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getScannerInfo(code,businessType,url,imei,saveHistory));
  }

  /**
   * This overload calls the four-argument interface method with the literal "android" placed
   * before url.
   */
  public Observable<YYResponseData<ScannerResule>> getScannerInfo(String code,String businessType,String url) {
    // This overload sends no imei or saveHistory; url moves to the fourth position because the
    // fixed platform string takes the third.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getScannerInfo(code,businessType,"android",url));
  }




  public Observable<YYResponseData> saveScannerInfo(String imei, String code
      ,String businessType,String url,String productName
      ,String abbreviatedPic,String brand,double latitude,double longitude,boolean shopping) {
    // The interface receives longitude before latitude, the reverse of this method's parameter
    // order, so callers pass latitude first here; the remaining arguments keep their order.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .saveScannerInfo(imei,code,businessType,url
            ,productName,abbreviatedPic,brand,longitude,latitude,shopping));
  }



  /**
   * nickName and describe are forwarded as given, and the payload type is LoginResule, the same
   * type getLogin returns.
   */
  public Observable<YYResponseData<LoginResule>> getNickname(String nickName,String describe) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getNickname(nickName,describe));
  }

  public Observable<YYResponseData<HeadPicResule>> getHeadPic(String headPic) {
    // headPic is a single String sent as given; the answer comes back as a HeadPicResule.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getHeadPic(headPic));
  }


  public Observable<YYResponseData<List<CreateInvenWearResule>>> getCreateInvenWear() {
    // This call and getCreateInvenBrand take no arguments, so each fetches its whole list at once.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getCreateInvenWear());
  }

  public Observable<YYResponseData<List<CreateInvenBrandResule>>> getCreateInvenBrand() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getCreateInvenBrand());
  }

  public Observable<YYResponseData<List<BrandSearchResule>>> getBrandSearch(String txt) {
    // txt is the search text, forwarded unchanged; an empty string is not filtered out here.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getBrandSearch(txt));
  }


  /**
   * The result is one SelectedGoogsResule object, not a list, for the given brandId and
   * desc.
   */
  public Observable<YYResponseData<SelectedGoogsResule>> getSelectedGoogs(int brandId,String desc) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getSelectedGoogs(brandId,desc));
  }

  public Observable<YYResponseData<List<ProblemsTestResule>>> getProblemsTest() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
            .getProblemsTest());
  }

  public Observable<YYResponseData<String>> getProblems(String answerIds) {
    // answerIds is one String rather than a list, and the payload that comes back is also a plain
    // String.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getProblems(answerIds));
  }

  /**
   * vcode is an int here, unlike the String parameters of the neighbouring calls.
   */
  public Observable<YYResponseData<VersionUpdatingResult>> getVersionUpdating(int vcode,String platform) {
    // vcode and platform are passed through in that order; no version value is read or computed
    // here.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getVersionUpdating(vcode,platform));
  }
  public Observable<YYResponseData<SuggestionRusule>> getSuggestion(String content) {
    // content is sent as given; no length or emptiness check is applied before the request.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class)
        .getSuggestion(content));
  }

  public Observable<YYResponseData<List<GroupTypeInfo>>> getCircleType() {
    // Circle types come back as GroupTypeInfo, while the three group list calls below return
    // GroupInfo.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getCircleType());
  }

  public Observable<YYResponseData<List<GroupInfo>>> getGroupInfos() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getGroupInfos());
  }

  public Observable<YYResponseData<List<GroupInfo>>> getGroupTypeInfos(int groupType,int pageIndex) {
    // groupType and pageIndex are forwarded; unlike getScanHistory no page size is sent with this
    // paged call.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getGroupTypeInfos(groupType,pageIndex));
  }

  public Observable<YYResponseData<List<GroupInfo>>> getMyGroupTypeInfos(int pageIndex) {
    // Only pageIndex is sent; no argument here chooses which user's groups are returned.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getMyGroupTypeInfos(pageIndex));
  }


  public Observable<YYResponseData<GroupDetailInfo>> getGroupDetail(int groupId) {
    // groupId selects one group, and the payload is a single GroupDetailInfo rather than a list.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getGroupDetail(groupId));
  }

  /**
   * Both circleId and id are sent.
   */
  public Observable<YYResponseData> deleteComment(int circleId,int id) {
    // Arguments keep their order, circleId first and id second, so swapping them at a call site
    // would still compile.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).deleteComment(circleId,id));
  }

  public Observable<YYResponseData<List<ComplaintTypeInfo>>> getComplaintType() {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getComplaintType());
  }

  public Observable<YYResponseData<List<NewsInfo>>> getNews(int page) {
    // This getNews overload takes a single page and returns a List of NewsInfo; the two-argument
    // overload at the end returns one NewsListItem.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getNews(page));
  }

  public Observable<YYResponseData> complaint(int classify,int circleId,int target) {
    // Arguments go out in the order classify, circleId, target, all ints, so a misordered call
    // still compiles.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).complaint(classify,circleId,target));
  }

  public Observable<YYResponseData> setGood(int circleId,int toUserId) {
    // setGood and setEgg take the same circleId and toUserId pair and differ only in the interface
    // method they call.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).setGood(circleId,toUserId));
  }

  public Observable<YYResponseData> setEgg(int circleId,int toUserId) {
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).setEgg(circleId,toUserId));
  }

  /**
   * classify is an int and imagesUrl a single String; both are forwarded as given.
   */
  public Observable<YYResponseData> addGroup(int circleTypeId,String title,String imagesUrl,int classify,String productName,String code) {
    // All six arguments are forwarded in declaration order with no checks on the title or product
    // fields.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).addGroup(circleTypeId,title,imagesUrl,classify,productName,code));
  }

  public Observable<YYResponseData> deleteGroup(int id) {
    // Only the group id is sent; the outcome is reported through a raw YYResponseData with no
    // typed payload.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).deleteGroup(id));
  }

  public Observable<YYResponseData> sendGroupComment(int circleId, String content, int toReplyUserId, int classify) {
    // Parameters pass through in the same order: circleId, content, toReplyUserId, classify.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).sendGroupComment(circleId, content, toReplyUserId, classify));
  }

  /**
   * objName is sent as is; the returned UploadTokenInfo belongs to that name.
   */
  public Observable<YYResponseData<UploadTokenInfo>> getUploadToken(String objName) {
    // The objName given here is the one whose UploadTokenInfo comes back; it is not altered before
    // sending.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getUploadToken(objName));
  }

  public Observable<YYResponseData> uploadLog(String log) {
    // log is sent as one String, and no size limit is applied here.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).uploadLog(log));
  }

  public Observable<YYResponseData<List<BannerInfo>>> getBanner() {
    // Takes no arguments, so each call asks for the full banner list.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getBanner());
  }

  public Observable<YYResponseData<NewsListItem>> getNews(int pageNo, int pageSize) {
    // Overloads getNews by arity: passing pageNo and pageSize selects this call, whose payload is
    // one NewsListItem rather than a List.
    return ObservableHelper.subscribeOn(YYHttpCreator.createService(HttpApiServiceInterface.class).getNews(pageNo, pageSize));
  }
}
