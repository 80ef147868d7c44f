/*
 * Declares the Retrofit service for the app's backend and a few outside web services, together
 * with the fixed addresses they use. Retrofit turns each annotated method into an HTTP request.
 * Form-encoded methods send their fields as a form body, multipart methods send named parts, @Body
 * methods hand one object to the configured converter, and @Url or absolute-path methods bypass
 * the base address. Most methods return an rx Observable, so no request is made until it is
 * subscribed. Many form calls repeat token and sid as per-call fields, while others omit them.
 * Several endpoints are declared more than once with different result types, so the caller picks
 * the decoding by choosing the method.
 */
package com.taldedor.firecontrol.http;

import com.taldedor.firecontrol.bean.AcodeBean;
import com.taldedor.firecontrol.bean.AllLinkmanBean;
import com.taldedor.firecontrol.bean.AppsBean;
import com.taldedor.firecontrol.bean.BannerBean;
import com.taldedor.firecontrol.bean.BannerBean2;
import com.taldedor.firecontrol.bean.BaseBean;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarListBean;
import com.taldedor.firecontrol.bean.CarManageAddDeviceInfoSubmitBean;
import com.taldedor.firecontrol.bean.CarManageCarDetailBean;
import com.taldedor.firecontrol.bean.CarManageCarGoodsBean;
import com.taldedor.firecontrol.bean.CarManageCarParamBean;
import com.taldedor.firecontrol.bean.CarManageCarPicBean;
import com.taldedor.firecontrol.bean.CarManageCarWithDevicesBean;
import com.taldedor.firecontrol.bean.CarManageDevicesInfoBean;
import com.taldedor.firecontrol.bean.CarManageEZVerifictionBean;
import com.taldedor.firecontrol.bean.CarManageLocationAndMLBean;
import com.taldedor.firecontrol.bean.CarManageLocationSettingSubmitBean;
import com.taldedor.firecontrol.bean.CarManageMainListBean;
import com.taldedor.firecontrol.bean.CarManageSearchBean;
import com.taldedor.firecontrol.bean.CarManageSearchDeviceInfoSubmitBean;
import com.taldedor.firecontrol.bean.CarManageShiLiBean;
import com.taldedor.firecontrol.bean.CarManageSubmitBean;
import com.taldedor.firecontrol.bean.CarManageTypeListBean3;
import com.taldedor.firecontrol.bean.CarManageUnit1TypeBean;
import com.taldedor.firecontrol.bean.CarManageUnitListBean;
import com.taldedor.firecontrol.bean.CarManageUnitTreeBean2;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean2;
import com.taldedor.firecontrol.bean.DetailInfoBean;
import com.taldedor.firecontrol.bean.DeviceBean;
import com.taldedor.firecontrol.bean.DoRemindBean;
import com.taldedor.firecontrol.bean.DutyDaDuiListBean;
import com.taldedor.firecontrol.bean.DutyTitleBean;
import com.taldedor.firecontrol.bean.DutyXiaoFangZhanListBean;
import com.taldedor.firecontrol.bean.DutyZhiDuiListBean;
import com.taldedor.firecontrol.bean.EZChannelAndSerialInfo;
import com.taldedor.firecontrol.bean.EZUserInfo;
import com.taldedor.firecontrol.bean.GongGaoListBean;
import com.taldedor.firecontrol.bean.LoginBean;
import com.taldedor.firecontrol.bean.LoginBeanForUrl;
import com.taldedor.firecontrol.bean.MessageBean;
import com.taldedor.firecontrol.bean.MsgListBean;
import com.taldedor.firecontrol.bean.PartyCostBean;
import com.taldedor.firecontrol.bean.PunchCardBean;
import com.taldedor.firecontrol.bean.PunchCardInfo;
import com.taldedor.firecontrol.bean.QR_CodeBean;
import com.taldedor.firecontrol.bean.QrCodeBean;
import com.taldedor.firecontrol.bean.SoftwareUpgradeBean;
import com.taldedor.firecontrol.bean.Submit;
import com.taldedor.firecontrol.bean.UnitWithDevicesBean;
import com.taldedor.firecontrol.bean.UploadGPSResultBean;
import com.taldedor.firecontrol.bean.UserInfoBean;
import com.taldedor.firecontrol.bean.UserInfoBean2;
import com.taldedor.firecontrol.bean.VersionUpdateBean;
import com.taldedor.firecontrol.bean.WeatherBean;
import com.taldedor.firecontrol.bean.weather.WeatherForChinaWeatherBean;
import com.taldedor.firecontrol.view.handover_work.bean.HandoverPatrolBean;
import com.taldedor.firecontrol.view.handover_work.bean.HandoverPostBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    /**
     * The path here is just "/", so a relative path with a leading slash ("/api/userLogin/login")
     * and one without ("api/User/GetUserBasicInfo") both resolve to the same host root under this
     * base.
     */
    String BASE_URL = "http://203.0.113.10:1609/";
    /**
     * Same host as BASE_URL on another port; which Retrofit instance uses this base is decided
     * where the service is built, not in this interface.
     */
    String BASE_URL_FOR_LOCATION = "http://203.0.113.10:1622/";

    String APK_UPDATA = "http://files.portal.example/APIFiles/phone/mainUpdate.json";//app更新接口

    /**
     * Interface fields are implicitly public static final, so the concatenations below are
     * compile-time constants built from this prefix; changing it moves all four addresses at once.
     */
    String BASE_HEADER = "http://files.portal.example/";

    String MODULE_APP_URL_CONTAIN_LOCATION = BASE_HEADER + "APIFiles/phone/module.json";//模块接口新的

    /**
     * Kept beside the newer module list; both decode into AppsBean through getModuleApps, so their
     * JSON must share one shape.
     */
    String MODULE_APP_URL = BASE_HEADER + "APIFiles/phone/modules.json";//模块接口原本的

    String PUNCH_CARD = BASE_HEADER + "APIFiles/phone/sign.json";//打卡接口

    /**
     * Suited to retrofitDownload, which returns the raw ResponseBody instead of a decoded bean.
     */
    String MAIN_APK_DOWNLOAD_URL = BASE_HEADER + "APIFiles/phone/apk/main.apk";//app下载地址

    /*登录*/
    @FormUrlEncoded
    @POST("/api/userLogin/login")
    Observable<LoginBean> login(@Field("username") String username,
                                @Field("password") String password,
                                @Field("macId") String macId,
                                @Field("deviceType") int deviceType);

    /*登录*/
    @FormUrlEncoded
    @POST("api/BasicConfig/GetAllListLocation")
    Observable<LoginBeanForUrl> loginForUrl(@Field("LoginName") String LoginName,
                                            @Field("LoginPwd") String LoginPwd);

    /**
     * 获取服务器上的apk版本
     */
    @GET
    Observable<AppsBean> getModuleApps(@Url String url);

    /*打卡     签到签退接口*/
    @GET
    Observable<PunchCardBean> getPunchCardInfo(@Url String url);


    /**
     * 更新用户状态
     */
    @FormUrlEncoded
    @POST("api/User/UpdateUserState")
    Observable<BaseBean> updateUserState(@Field("token") String token,
                                         @Field("sid") String sid,
                                         @Field("user_id") String user_id,
                                         @Field("user_state") int user_state);
    /*根据城市获取天气信息*/
    @FormUrlEncoded
    @POST("api/Weather/GetWeatherSeventDay")
    Observable<WeatherBean> getCityWeather(@Field("token") String token,
                                           @Field("sid") String sid,
                                           @Field("City") String City);

    /*获取党费值的详情*/
    @FormUrlEncoded
    @POST("api/DfFormula/GetCountDfFormula")
    Observable<PartyCostBean> getPartyPost(@Field("token") String token,
                                           @Field("sid") String sid,
                                           @Field("wage") double wage,
                                           @Field("month") int month);

    /*上传app错误代码*/
    @FormUrlEncoded
    @POST("api/AppError/AddAppError")
    Observable<BaseBean> reportException(@Field("token") String token,
                                         @Field("sid") String sid,
                                         @Field("username") String username,
                                         @Field("phone") String phone,
                                         @Field("phonemodel") String phonemodel,
                                         @Field("androidversion") String androidversion,
                                         @Field("appversion") String appversion,
                                         @Field("error") String error);

    /*设备管理*/
    @FormUrlEncoded
    @POST("api/BaseEmpREquip/AddEquip")
    Observable<BaseBean> operateDevice(@Field("token") String token,
                                       @Field("sid") String sid,
                                       @Field("imei") String imei,
                                       @Field("type") int type);

    /*设备绑定查询*/
    @FormUrlEncoded
    @POST("api/BaseEmpREquip/GetList")
    Observable<DeviceBean> getDeviceList(@Field("token") String token,
                                         @Field("sid") String sid);

    /*获取打卡范围*/
    @FormUrlEncoded
    @POST("api/Base_Settings/GetBase_SendMsg")
    Observable<BaseHttpResult<PunchCardInfo>> getPunchCardInfo(@Field("token") String token,
                                                               @Field("sid") String sid);

    /*添加考勤记录*/
    @FormUrlEncoded
    @POST("api/Office_KQReadList/AddKQRadList")
    Observable<BaseHttpResult> addKQRecord(@Field("token") String token,
                                           @Field("sid") String sid,
                                           @Field("states") String states);

    /*获取用户信息*/
    @FormUrlEncoded
    @POST("api/User/GetUserBasicInfo")
    Observable<BaseHttpResult<UserInfoBean>> getUserBean(@Field("token") String token,
                                                         @Field("sid") String sid);

    /*查询消息列表*/
    @FormUrlEncoded
    @POST("api/Office_NoticeInbox/GetList")
    Observable<BaseHttpResult<List<MessageBean>>> getMessageList(@Field("token") String token,
                                                                 @Field("sid") String sid);

    /*查询消息列表*/
    @FormUrlEncoded
    @POST("api/Office_Noticelist/GetMyPublished")
    Observable<BaseHttpResult<List<MessageBean>>> GetMyPublished(@Field("token") String token,
                                                                 @Field("sid") String sid);

    /*修改消息列表状态*/
    @FormUrlEncoded
    @POST("api/Office_NoticeInbox/ModMsgReadStatus")
    Observable<BaseHttpResult> commitMessageStatus(@Field("token") String token,
                                                   @Field("sid") String sid,
                                                   @Field("id") String noticeId);

    /*提交用户头像*/
    @Multipart
    @POST("api/User/UpdateUserImgUrl")
    Observable<BaseHttpResult> commitHeader(@Part("token") RequestBody token,
                                            @Part("sid") RequestBody sid,
                                            @Part MultipartBody.Part img);

    /*发送验证码*/
    @FormUrlEncoded
    @POST("/sys/user/getPhoneCheckNum")
    Observable<BaseHttpResult> getPhoneCheckNum(@Field("phone") String phone);

    /*更换手机号*/
    @FormUrlEncoded
    @POST("/sys/user/updateUserPhone")
    Observable<BaseHttpResult> updateUserPhone(@Field("codeNumber") String codeNumber,
                                               @Field("phone") String phone);

    /*新增消息列表 通过后台处理*/
    @FormUrlEncoded
    @POST("/api/officeMsg/list")
    Observable<BaseHttpResult<List<MsgListBean>>> getMsgList(@Field("token") String token,
                                                             @Field("eliminateType") String eliminateType);

    /*获取到需要批准的消息*/
    @FormUrlEncoded
    @POST("/api/officeMsg/doRemind")
    Observable<BaseHttpResult<DoRemindBean>> getDoRemindInfo(@Field("token") String token);

    /*提交消息表信息*/
    @Multipart
    @POST("api/Office_Noticelist/AddInfo")
    Observable<BaseHttpResult> addMessage(@Part("token") RequestBody token,
                                          @Part("sid") RequestBody sid,
                                          @Part("title") RequestBody title,
                                          @Part("type") RequestBody type,
                                          @Part("receiver_id") RequestBody receiver_id,
                                          @Part("content") RequestBody content,
                                          @Part List<MultipartBody.Part> files,
                                          @Part("notice_type") RequestBody notice_type
    );

    /*用户的详细信息*/
    @FormUrlEncoded
    @POST("api/Base_Emp/GetDetail")
    Observable<BaseHttpResult<DetailInfoBean>> getDetailInfoBean(@Field("token") String token,
                                                                 @Field("sid") String sid);

    /*提交详细信息*/
    @FormUrlEncoded
    @POST("api/Base_Emp/ModInfo")
    Observable<BaseHttpResult> commitDetailInfo(@Field("token") String token,
                                                @Field("sid") String sid,
                                                @Field("phone") String phone,
                                                @Field("tel") String tel);

    /*获取所有的联系人 公告列表去除自己*/
    @FormUrlEncoded
    @POST("api/User/GetAllLinkman")
    Observable<AllLinkmanBean> getAllLinkman(@Field("token") String token,
                                             @Field("sid") String sid);

    /**
     * Looks up one person's details by id alone; unlike the older endpoints nearby, no token or
     * sid field is sent.
     */
    @FormUrlEncoded
    @POST("/api/teamManagement/empInfo")
    Observable<BaseHttpResult<UserInfoBean2>> getPersonInfo(@Field("id") String id);

    /**
     * Differs from getQRCode further down only in letter case; the two hit different endpoints and
     * decode into different beans (QrCodeBean vs QR_CodeBean), so the names must not be swapped.
     */
    @FormUrlEncoded
    @POST("api/DfFormula/GetDfFormualCode")
    Observable<QrCodeBean> getQrCode(@Field("token") String token,
                                     @Field("sid") String sid);

    /*更新密码*/
    @FormUrlEncoded
    @POST("/sys/user/updateUserPwd")
    Observable<BaseHttpResult> updateUserPwd(@Field("oldPwd") String oldPwd,
                                             @Field("newPwd") String newPwd);

    /*获取报告二维码*/
    @FormUrlEncoded
    @POST("api/Base_Emp_QRCode/GetQRCode")
    Observable<QR_CodeBean> getQRCode(@Field("token") String token,
                                      @Field("sid") String sid);

    /**
     * Paged query: pageIndex and pageSize go into the form as plain integers, and time and state
     * travel as given, with no formatting or range check here.
     */
    @FormUrlEncoded
    @POST("api/Office_Handover/GetHandoverPost")
    Observable<BaseHttpResult<HandoverPostBean>> getHandoverPost(@Field("token") String token,
                                                                 @Field("sid") String sid,
                                                                 @Field("time") String time,
                                                                 @Field("pageIndex") int pageIndex,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("state") int state);

    /**
     * Not form-encoded: the whole Submit object is serialized by the converter as the request
     * body. No other parameter exists, so any token the server needs must be set inside Submit.
     */
    @POST("api/Office_Handover/AddHandoverPost")
    Observable<BaseHttpResult> addHandoverPost(@Body Submit body);

    /**
     * Updates one handover record identified by HPID; the planned start and end times are strings,
     * so their format is fixed by the caller.
     */
    @FormUrlEncoded
    @POST("api/Office_Handover/UpdateHandoverPost")
    Observable<BaseHttpResult> updateHandoverPost(@Field("token") String token,
                                                  @Field("sid") String sid,
                                                  @Field("HPID") String HPID,
                                                  @Field("PlanEID") String PlanEID,
                                                  @Field("PlanStartTime") String PlanStartTime,
                                                  @Field("PlanEndTime") String PlanEndTime);

    /**
     * Returns the patrol entries for one handover, keyed by the same HPID field that
     * updateHandoverPost sends.
     */
    @FormUrlEncoded
    @POST("api/Office_Handover/GetHandoverPatrol")
    Observable<BaseHttpResult<List<HandoverPatrolBean>>> getHandoverPatrol(@Field("token") String token,
                                                                           @Field("sid") String sid,
                                                                           @Field("HPID") String HPID);

    /**
     * Asks for the version list of one application type; the result is a list, so the caller
     * chooses which entry counts as newest.
     */
    @FormUrlEncoded
    @POST("/sys/version/versionList")
    Observable<BaseHttpResult<List<VersionUpdateBean>>> getNewUniAppVersion(@Field("appTypeDid") String appTypeDid);

    /**
     * Marks announcements read: id names a single entry and isAll is sent as an integer flag
     * alongside it.
     */
    @FormUrlEncoded
    @POST("/api/announcement/read")
    Observable<BaseHttpResult> updateMsgState(@Field("id") String id,
                                              @Field("isAll") int isAll);

    /**
     * Paged announcement list filtered by title; pageNum and pageSize pass straight through as
     * form integers.
     */
    @FormUrlEncoded
    @POST("/api/announcement/page")
    Observable<BaseHttpResult<GongGaoListBean>> getGongGaoList(@Field("title") String title,
                                                               @Field("pageNum") int pageNum,
                                                               @Field("pageSize") int pageSize);

    /**
     * Same endpoint, fields and result type as getGongGaoList; it differs only in name, so a
     * detail lookup is just a page query filtered by title.
     */
    @FormUrlEncoded
    @POST("/api/announcement/page")
    Observable<BaseHttpResult<GongGaoListBean>> getGongGaoDetailByTitle(@Field("title") String title,
                                                                        @Field("pageNum") int pageNum,
                                                                        @Field("pageSize") int pageSize);

    /**
     * Sends one position fix. Latitude and longitude are strings, so their precision is whatever
     * the caller formats; insertTime is a long timestamp sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/api/location/locationUpdate")
    Observable<BaseHttpResult<UploadGPSResultBean>> uploadGPSLocation(@Field("latitude") String latitude,
                                                                      @Field("longitude") String longitude,
                                                                      @Field("insertTime") long insertTime,
                                                                      @Field("addressName") String addressName,
                                                                      @Field("ver") String ver,
                                                                      @Field("os") String os
    );

    /*轮播图*/
    @FormUrlEncoded
    @POST("/api/new/rotationChart")
    Observable<BaseHttpResult<List<BannerBean>>> getBannerPic(@Field("token") String token);

    /**
     * Posts to the same endpoint as getBannerPic but decodes each list item as BannerBean2, so one
     * server response can be read into either shape.
     */
    @FormUrlEncoded
    @POST("/api/new/rotationChart")
    Observable<BaseHttpResult<List<BannerBean2>>> getBannerPic2(@Field("token") String token);

    @GET("/api/company/camera/list")
    Observable<BaseHttpResult<List<UnitWithDevicesBean>>> getDeviceListByUnitId(@Query("companyId") String companyId);


    /**
     * The result is a raw BaseHttpResult with no type argument, so its payload has no declared
     * type and the caller must handle whatever the converter produced.
     */
    @GET("/api/company/camera/url")
    Observable<BaseHttpResult> getVideoUrl(@Query("deviceId") String deviceId,
                                           @Query("channelId") String channelId);

    /**
     * An absolute address overrides the base URL. The fixed query parameters stay in the path, and
     * Retrofit appends location as one more query parameter, encoding its value.
     */
    @GET("http://api.map.baidu.com/reverse_geocoding/v3/?ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_SHA1_FINGERPRINT;com.taldedor.firecontrol&output=json&coordtype=bd09ll")
    Observable<AcodeBean> getAcodeFromLocation(@Query("location") String location);


    /**
     * Absolute address of a public weather service. All four values, including the app id and
     * secret, are passed in by the caller on every request and sent as query parameters.
     */
    @GET("https://www.tianqiapi.com/api")
    Observable<WeatherForChinaWeatherBean> getWeatherFromChinaWeather(@Query("version") String version,
                                                                      @Query("cityid") String cityId,
                                                                      @Query("appid") String appid,
                                                                      @Query("appsecret") String appsecret);

    @GET("")
    Observable<SoftwareUpgradeBean> softwareUpgrade(@Url String url);

    @GET("")
    Call<ResponseBody> retrofitDownload(@Url String url);


    @POST("/api/collect/vehicleInfo")
    Observable<BaseHttpResult<List<CarListBean>>> getCarListData(@Body Submit body);

    /**
     * Path without a leading slash; under a base whose path is "/" it resolves the same as
     * "/vehicle/getVehicleGroup".
     */
    @FormUrlEncoded
    @POST("vehicle/getVehicleGroup")
    Observable<BaseHttpResult<CarManageMainListBean>> getVehicleGroup(@Field("token") String token);

    /**
     * Same endpoint, body type and result type as getCarListByShiLiId; the two names issue
     * identical requests.
     */
    @POST("/api/collect/vehicleCollectByPower")
    Observable<BaseHttpResult<List<CarManageShiLiBean>>> getShiLiData(@Body Submit body);

    /**
     * One of three methods posting to vehicleCollect. The converter decodes by the declared type,
     * so the caller must pick the method whose result matches what the Submit contents make the
     * server return.
     */
    @POST("/api/collect/vehicleCollect")
    Observable<BaseHttpResult<CarManageUnitTreeBean2>> getVehicleGroup21(@Body Submit body);

    /**
     * Duplicate of getShiLiData under another name; whatever distinguishes the lists comes from
     * the fields set in Submit.
     */
    @POST("/api/collect/vehicleCollectByPower")
    Observable<BaseHttpResult<List<CarManageShiLiBean>>> getCarListByShiLiId(@Body Submit body);

    /**
     * Second reading of vehicleCollect, decoding a list of CarManageUnit1TypeBean instead of a
     * tree.
     */
    @POST("/api/collect/vehicleCollect")
    Observable<BaseHttpResult<List<CarManageUnit1TypeBean>>> getCarManageUnitTypeByDeptId(@Body Submit body);

    /**
     * Third reading of vehicleCollect, as a list of CarManageTypeListBean3.
     */
    @POST("/api/collect/vehicleCollect")
    Observable<BaseHttpResult<List<CarManageTypeListBean3>>> getTypeGroup22(@Body Submit body);

    /**
     * The vehicle id parameter is veId in Java but is sent under the form name "id".
     */
    @FormUrlEncoded
    @POST("vehicle/getVehicleById")
    Observable<BaseHttpResult<CarManageCarDetailBean>> getVehicleDetailById(@Field("token") String token
            , @Field("id") String veId);

    /**
     * Fetches the pictures of one vehicle; here the form field really is named veId.
     */
    @FormUrlEncoded
    @POST("vehicleImg/getImgByVeId")
    Observable<BaseHttpResult<List<CarManageCarPicBean>>> getCarImgByCarId(@Field("token") String token
            , @Field("veId") String veId);

    /**
     * Fetches the parameter list of one vehicle, keyed the same way as getCarImgByCarId.
     */
    @FormUrlEncoded
    @POST("vehicleParams/getParamsByVeId")
    Observable<BaseHttpResult<List<CarManageCarParamBean>>> getCarParamsByCarId(@Field("token") String token
            , @Field("veId") String veId);

    /**
     * Equipment carried by a vehicle; unlike its neighbours it takes a Submit body instead of
     * token and veId fields.
     */
    @POST("vehicleEquipage/getEquipageByVeId")
    Observable<BaseHttpResult<List<CarManageCarGoodsBean>>> getCarGoodsByCarId(@Body Submit body);

    /**
     * Reads location data for one vehicle using CarManageSubmitBean, the same body type
     * updateVehicle sends.
     */
    @POST("vehicle/getVehicleLocaById")
    Observable<BaseHttpResult<CarManageLocationAndMLBean>> getLocationAndML(@Body CarManageSubmitBean body);

    /**
     * Writes vehicle changes from CarManageSubmitBean; the response carries no typed payload, only
     * the base result.
     */
    @POST("vehicle/updateVehicle")
    Observable<BaseHttpResult> updateVehicle(@Body CarManageSubmitBean body);

    /**
     * Paged grouping of vehicles by department type; pageNum and pageSize are form integers.
     */
    @FormUrlEncoded
    @POST("vehicle/getVehicleGroupByDeptType")
    Observable<BaseHttpResult<CarManageUnitWithCarBean2>> getVehicleGroupByDeptType(@Field("token") String token
            , @Field("pageNum") int pageNum
            , @Field("pageSize") int pageSize);

    /**
     * All three filters are strings, so an empty or null filter is passed to the server as given.
     */
    @FormUrlEncoded
    @POST("vehicle/getVehicleList")
    Observable<BaseHttpResult<List<CarManageUnitWithCarBean>>> getVehicleList(@Field("token") String token
            , @Field("veTypeId") String veTypeId
            , @Field("deptId") String deptId
            , @Field("state") String state);

    /**
     * Keyword search with paging; the keyword travels in the form field named title.
     */
    @FormUrlEncoded
    @POST("vehicle/getVehicleSearch")
    Observable<BaseHttpResult<CarManageSearchBean>> getVehicleSearchByKeyword(@Field("token") String token
            , @Field("title") String title
            , @Field("pageNum") int pageNum
            , @Field("pageSize") int pageSize);

    /**
     * Requests the camera-platform login data as EZUserInfo, using the same body type as the bind
     * calls below.
     */
    @POST("equipment/getEquipmentLogin")
    Observable<BaseHttpResult<EZUserInfo>> getEZUserInfo(@Body CarManageAddDeviceInfoSubmitBean body);

    /**
     * Fetches a verification token for devices, again posting CarManageAddDeviceInfoSubmitBean.
     */
    @POST("equipment/getEquipmentToken")
    Observable<BaseHttpResult<CarManageEZVerifictionBean>> getVerification(@Body CarManageAddDeviceInfoSubmitBean body);

    /**
     * Lists channels by device code; shares its result type with getChannelByCarId but takes a
     * Submit body.
     */
    @POST("equipment/getChannelByCode")
    Observable<BaseHttpResult<List<EZChannelAndSerialInfo>>> getChannelByCodeWithUnit(@Body Submit body);

    /**
     * Binds devices to a vehicle; unBindCarDevices posts the same body type to the matching delete
     * endpoint.
     */
    @POST("vehicleEquipmentMapper/addVehicleEquipmentMapper")
    Observable<BaseHttpResult> bindCarDevices(@Body CarManageAddDeviceInfoSubmitBean body);

    /**
     * Reverse of bindCarDevices, with an identical body shape.
     */
    @POST("vehicleEquipmentMapper/deleteVehicleEquipmentMapper")
    Observable<BaseHttpResult> unBindCarDevices(@Body CarManageAddDeviceInfoSubmitBean body);

    /**
     * Lists the devices of one vehicle using the location-setting body type.
     */
    @POST("equipment/getEquipmentByVeId")
    Observable<BaseHttpResult<List<CarManageCarWithDevicesBean>>> getCarDeviceForCarId(@Body CarManageLocationSettingSubmitBean body);

    /**
     * Channels for a vehicle, decoded into the same EZChannelAndSerialInfo list as
     * getChannelByCodeWithUnit.
     */
    @POST("equipment/getChannelByVeId")
    Observable<BaseHttpResult<List<EZChannelAndSerialInfo>>> getChannelByCarId(@Body CarManageAddDeviceInfoSubmitBean body);

    /**
     * Same final path segment as getLocationAndML, but under the equipment prefix, so it is a
     * different endpoint with a different body and result.
     */
    @POST("equipment/getVehicleLocaById")
    Observable<BaseHttpResult<CarManageDevicesInfoBean>> getCarDeviceInfo(@Body CarManageSearchDeviceInfoSubmitBean body);

    /**
     * POST counterpart of the GET overload with the same name; both return lists of
     * UnitWithDevicesBean, so callers get one type from two endpoints.
     */
    @POST("equipment/getEquipmentBydeptId")
    Observable<BaseHttpResult<List<UnitWithDevicesBean>>> getDeviceListByUnitId(@Body Submit body);

    /**
     * Binds equipment using a Submit body; unBindDeviceWithUnit removes the binding through a
     * sibling endpoint.
     */
    @POST("equipment/updateVehicleEquipmentBind")
    Observable<BaseHttpResult> bindDivice(@Body Submit body);

    /**
     * Reverse of bindDivice, taking the same body type.
     */
    @POST("equipment/removeVehicleEquipmentBind")
    Observable<BaseHttpResult> unBindDeviceWithUnit(@Body Submit body);

    /**
     * Decodes into CarManageUnitTreeBean2, the same tree type as getVehicleGroup21, so one view
     * can show either response.
     */
    @POST("equipment/getCameraNum")
    Observable<BaseHttpResult<CarManageUnitTreeBean2>> getUnitListWithCampVideo(@Body Submit body);

    /**
     * The payload is a plain String rather than a bean; what that string refers to is decided by
     * the server.
     */
    @POST("/collect/exportVehicle")
    Observable<BaseHttpResult<String>> getCarReport(@Body Submit body);

    /**
     * One of three methods posting to onDutyInfo. Each declares a different list element type, so
     * the request contents in Submit must match the method chosen.
     */
    @POST("/office/onDutyInfo")
    Observable<BaseHttpResult<List<DutyDaDuiListBean>>> getDutyDaDuiList(@Body Submit body);

    /**
     * Fetches the title entries the duty lists are grouped under.
     */
    @POST("/office/companyType")
    Observable<BaseHttpResult<List<DutyTitleBean>>> getDutyTitleList(@Body Submit body);

    /**
     * Second reading of onDutyInfo, as DutyZhiDuiListBean items.
     */
    @POST("/office/onDutyInfo")
    Observable<BaseHttpResult<List<DutyZhiDuiListBean>>> getDutyZhiDuiList(@Body Submit body);

    /**
     * Third reading of onDutyInfo; despite its name, the items decode as DutyXiaoFangZhanListBean.
     */
    @POST("/office/onDutyInfo")
    Observable<BaseHttpResult<List<DutyXiaoFangZhanListBean>>> getDutyZhongDuiList(@Body Submit body);

    /**
     * Lists companies at the same level as the one described in Submit, decoded as
     * CarManageUnitListBean items.
     */
    @POST("/api/collect/getEqualLevelCompany")
    Observable<BaseHttpResult<List<CarManageUnitListBean>>> getEqualLevelCompany(@Body Submit body);

}
