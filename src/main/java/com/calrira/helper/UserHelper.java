/*
 * Stores user, session, location and endpoint values as named entries, one per key, and reads them
 * back. Every setter runs its value through AppUtils.encryption before AppUtils.saveFile. Every
 * getter runs the content from AppUtils.readFile through AppUtils.decode before returning it.
 * Overloads without a Context use the shared BaseLibApp.context, so they depend on that field
 * holding a usable context when called. Overloads that take a Context first resolve the context of
 * the package named by MAIN_APP_PACKAGE_NAME through getMainAppContext, then read or write that
 * package's entries.
 */
package com.calrira.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calrira.base.BaseLibApp;
import com.calrira.util.AppUtils;

/**
 * Only static members are shown, so no instance is needed. The key string shared by a setter and
 * its getter is the only link between them, so changing a key on one side leaves values already
 * stored under the old key unreachable.
 */
public class UserHelper {


    /**
     * eid
     */
    public static String getEid() {
        // Reads through the library's own context, so it sees only what setEid(String) wrote there
        // and not values written through the Context overloads unless both contexts share storage.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "eid"));
    }

    public static String getEid(Context context) {
        // Resolves the main package's context on every call with no caching. If that package is
        // missing, getMainAppContext returns null and that null goes straight to
        // AppUtils.readFile.
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "eid"));
    }

    public static void setEid(String data) {
        // The value is transformed by AppUtils.encryption before saving, so any reader must apply
        // AppUtils.decode as getEid does to get it back.
        AppUtils.saveFile(BaseLibApp.context, "eid", AppUtils.encryption(data));
    }

    public static void setEid(Context context, String data) {
        // Writes into the main package's storage. getEid(Context) sees the entry, and getEid()
        // sees it only when BaseLibApp.context belongs to that same package.
        AppUtils.saveFile(getMainAppContext(context), "eid", AppUtils.encryption(data));
    }

    /**
     * token
     */
    public static String getToken() {
        // Unlike the route getters further down, this has no try/catch, so an exception from
        // readFile or decode reaches the caller.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "token"));
    }

    public static String getToken(Context context) {
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "token"));
    }

    public static void setToken(String data) {
        AppUtils.saveFile(BaseLibApp.context, "token", AppUtils.encryption(data));
    }

    public static void setToken(Context context, String data) {
        // Token writes from another package land in the main package's storage, the same place
        // getToken(Context) reads from.
        AppUtils.saveFile(getMainAppContext(context), "token", AppUtils.encryption(data));
    }

    /**
     * sid
     */
    public static String getSid() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "sid"));
    }

    public static String getSid(Context context) {
        // Follows the same resolve, read, decode path as getEid(Context), keyed by "sid".
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "sid"));
    }

    public static void setSid(String data) {
        AppUtils.saveFile(BaseLibApp.context, "sid", AppUtils.encryption(data));
    }

    public static void setSid(Context context, String data) {
        AppUtils.saveFile(getMainAppContext(context), "sid", AppUtils.encryption(data));
    }

    /**
     * imei
     */
    public static String getImei() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "imei"));
    }

    public static String getImei(Context context) {
        // Returns the value last stored by a setImei overload that wrote to the same storage.
        // Nothing here reads the device identifier itself.
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "imei"));
    }

    public static void setImei(String data) {
        AppUtils.saveFile(BaseLibApp.context, "imei", AppUtils.encryption(data));
    }

    public static void setImei(Context context, String data) {
        AppUtils.saveFile(getMainAppContext(context), "imei", AppUtils.encryption(data));
    }

    /**
     * name
     */
    public static String getName() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "name"));
    }

    public static String getName(Context context) {
        // Kept separate from "UserRealName" further down; the two keys hold different entries.
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "name"));
    }

    public static void setName(String data) {
        AppUtils.saveFile(BaseLibApp.context, "name", AppUtils.encryption(data));
    }

    public static void setName(Context context, String data) {
        AppUtils.saveFile(getMainAppContext(context), "name", AppUtils.encryption(data));
    }

    /**
     * pwd
     */
    public static String getPwd() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "pwd"));
    }

    public static String getPwd(Context context) {
        // Reads the "pwd" entry, which is distinct from the "RealPwd" and "SavePwd" entries
        // further down.
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "pwd"));
    }

    public static void setPwd(String data) {
        AppUtils.saveFile(BaseLibApp.context, "pwd", AppUtils.encryption(data));
    }

    public static void setPwd(Context context, String data) {
        AppUtils.saveFile(getMainAppContext(context), "pwd", AppUtils.encryption(data));
    }

    /**
     * lat
     */
    public static void setDefaultLatitudeLocation(String value) {
        // The write goes through BaseLibApp.context but getDefaultLatitudeLocation reads through
        // getMainAppContext. A saved value is found only when both contexts refer to the same
        // package's storage.
        AppUtils.saveFile(BaseLibApp.context, "latitudeLocation", AppUtils.encryption(value));
    }

    public static String getDefaultLatitudeLocation(Context context) {
        // No Context-free getter or Context-taking setter exists for this key, so reading and
        // writing always go through different context paths.
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "latitudeLocation"));
    }

    /**
     * longitude
     */
    public static void setDefaultLongitudeLocation(String value) {
        // Has the same write/read context split as the latitude pair above, under the key
        // "longitudeLocation".
        AppUtils.saveFile(BaseLibApp.context, "longitudeLocation", AppUtils.encryption(value));
    }

    public static String getDefaultLongitudeLocation(Context context) {
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "longitudeLocation"));
    }

    /**
     * 获取存储接口前缀地址（数据）
     */
    public static void setDataRoute(String data) {
        // Saves the data-endpoint prefix. getDataRoute reads it back from the main package's
        // storage rather than from BaseLibApp.context.
        AppUtils.saveFile(BaseLibApp.context, "dataRoute", AppUtils.encryption(data));
    }

    public static String getDataRoute(Context context) {
        // Any exception from resolving, reading or decoding is swallowed and turned into null.
        // Callers must therefore treat null as "no route" and get no error detail.
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "dataRoute"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取存储接口前缀地址（文件）
     */
    public static void setFileRoute(String data) {
        AppUtils.saveFile(BaseLibApp.context, "fileRoute", AppUtils.encryption(data));
    }

    public static String getFileRoute(Context context) {
        // Uses the same null-on-failure guard as getDataRoute, keyed by "fileRoute".
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "fileRoute"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取存储施工接口前缀地址（数据）
     */
    public static void setShiGongDataRoute(String data) {
        AppUtils.saveFile(BaseLibApp.context, "shigong_dataRoute", AppUtils.encryption(data));
    }

    public static String getShiGongDataRoute(Context context) {
        // The key "shigong_dataRoute" has to match setShiGongDataRoute exactly, or reads return
        // whatever decode yields for a missing entry.
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "shigong_dataRoute"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取存储施工接口前缀地址（文件）
     */
    public static void setShiGongFileRoute(String data) {
        AppUtils.saveFile(BaseLibApp.context, "shigong_fileroute", AppUtils.encryption(data));
    }

    public static String getShiGongFileRoute(Context context) {
        // The key here is spelled with a lowercase "fileroute", matching setShiGongFileRoute but
        // differing in case from the data-route key.
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "shigong_fileroute"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取存储应急接口前缀地址（数据）
     */
    public static void setYingJiDataRoute(String data) {
        AppUtils.saveFile(BaseLibApp.context, "yingji_dataRoute", AppUtils.encryption(data));
    }

    public static String getYingJiDataRoute(Context context) {
        // Returns null on any exception, like the other route getters.
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "yingji_dataRoute"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取存储应急接口前缀地址（文件）
     */
    public static void setYingJiFileRoute(String data) {
        AppUtils.saveFile(BaseLibApp.context, "yingji_fileroute", AppUtils.encryption(data));
    }

    public static String getYingJiFileRoute(Context context) {
        // The key "yingji_fileroute" pairs only with setYingJiFileRoute.
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "yingji_fileroute"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取手机存储的当前经纬度
     */
    public static void setCurrentLng(String data) {
        // The key "lng" is distinct from "longitudeLocation", so the current and default
        // longitudes are stored as separate entries.
        AppUtils.saveFile(BaseLibApp.context, "lng", AppUtils.encryption(data));
    }

    public static String getCurrentLng(Context context) {
        // Wrapped in try/catch like the route getters, so a failed read gives null instead of
        // throwing.
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "lng"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setCurrentLat(String data) {
        // The key "lat" is kept apart from "latitudeLocation" written by
        // setDefaultLatitudeLocation.
        AppUtils.saveFile(BaseLibApp.context, "lat", AppUtils.encryption(data));
    }

    public static String getCurrentLat(Context context) {
        try {
            return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "lat"));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 包名
     */
    public static String MAIN_APP_PACKAGE_NAME = "com.taldedor.firecontrolfordetachment";

    /**
     * Builds a context for another installed package, which all Context overloads pass to
     * AppUtils. MAIN_APP_PACKAGE_NAME is public and not final and is read on each call, so
     * reassigning it redirects every later Context-based read and write.
     */
    private static Context getMainAppContext(Context context) {
        Context mainAppContext = null;
        try {
            // The caller's context only serves to look up the target package.
            // CONTEXT_IGNORE_SECURITY is passed to createPackageContext as a flag.
            mainAppContext = context.createPackageContext(MAIN_APP_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is only printed. The method then returns null rather than
            // throwing.
            e.printStackTrace();
        }
        return mainAppContext;
    }

    /**
     * 部门Id
     */
    public static String getDeptId() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "DeptId"));
    }

    public static String getDeptId(Context context) {
        // Reads department data from the main package's storage, paired with setDeptId(Context,
        // String).
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "DeptId"));
    }

    public static void setDeptId(String data) {
        AppUtils.saveFile(BaseLibApp.context, "DeptId", AppUtils.encryption(data));
    }

    public static void setDeptId(Context context, String data) {
        AppUtils.saveFile(getMainAppContext(context), "DeptId", AppUtils.encryption(data));
    }


    /**
     * 是否显示人员位置
     */
    public static String getShowPersonLocation() {
        // Stored and returned as a string. Any true/false meaning is left to callers, since
        // nothing here parses it.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "ShowPersonLocation"));
    }

    public static String getShowPersonLocation(Context context) {
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "ShowPersonLocation"));
    }

    public static void setShowPersonLocation(String ShowPersonLocation) {
        AppUtils.saveFile(BaseLibApp.context, "ShowPersonLocation", AppUtils.encryption(ShowPersonLocation));
    }

    public static void setShowPersonLocation(Context context, String ShowPersonLocation) {
        AppUtils.saveFile(getMainAppContext(context), "ShowPersonLocation", AppUtils.encryption(ShowPersonLocation));
    }



    /**
     * 头像
     */
    public static String getUserPic() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserPic"));
    }

    public static String getUserPic(Context context) {
        // Returns the stored avatar value as text. Whether it is a path or a link is not decided
        // here.
        return AppUtils.decode(AppUtils.readFile(getMainAppContext(context), "UserPic"));
    }

    public static void setUserPic(String UserPic) {
        AppUtils.saveFile(BaseLibApp.context, "UserPic", AppUtils.encryption(UserPic));
    }

    public static void setUserPic(Context context, String UserPic) {
        AppUtils.saveFile(getMainAppContext(context), "UserPic", AppUtils.encryption(UserPic));
    }


    /**
     * 电话
     */
    public static String getUserPhone() {
        // Has only the BaseLibApp.context form, so the phone entry cannot be read from the main
        // package's storage through this class.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserPhone"));
    }

    public static void setUserPhone(String UserPhone) {
        AppUtils.saveFile(BaseLibApp.context, "UserPhone", AppUtils.encryption(UserPhone));
    }

    /**
     * 真实姓名
     */
    public static String getUserRealName() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserRealName"));
    }

    public static void setUserRealName(String UserRealName) {
        AppUtils.saveFile(BaseLibApp.context, "UserRealName", AppUtils.encryption(UserRealName));
    }

    /**
     * ezSdkInitParams
     */
    public static String getEzSdkInitParams() {
        // Returns the stored initialization parameters as one decoded string. Any structure inside
        // is for callers to parse.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "EzSdkInitParams"));
    }

    public static void setEzSdkInitParams(String params) {
        AppUtils.saveFile(BaseLibApp.context, "EzSdkInitParams", AppUtils.encryption(params));
    }
    /**
     * deviceSerial
     */
    public static String getEzDeviceSerial() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "EzDeviceSerial"));
    }

    public static void setEzDeviceSerial(String params) {
        AppUtils.saveFile(BaseLibApp.context, "EzDeviceSerial", AppUtils.encryption(params));
    }

    public static String getUserState() {
        // Like the remaining accessors, this exists only for BaseLibApp.context.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserState"));
    }

    public static void setUserState(String params) {
        AppUtils.saveFile(BaseLibApp.context, "UserState", AppUtils.encryption(params));
    }


    public static String getUserLogo() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserLogo"));
    }

    public static void setUserLogo(String params) {
        AppUtils.saveFile(BaseLibApp.context, "UserLogo", AppUtils.encryption(params));
    }

    public static String getUserPost() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserPost"));
    }

    public static void setUserPost(String params) {
        AppUtils.saveFile(BaseLibApp.context, "UserPost", AppUtils.encryption(params));
    }

    public static String getUserSex() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "UserSex"));
    }

    public static void setUserSex(String params) {
        AppUtils.saveFile(BaseLibApp.context, "UserSex", AppUtils.encryption(params));
    }

    public static String setSavePwd() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "SavePwd"));
    }

    public static void getSavePwd(String params) {
        AppUtils.saveFile(BaseLibApp.context, "SavePwd", AppUtils.encryption(params));
    }

    public static String getRealPwd() {
        // "RealPwd" is its own entry, separate from "pwd" used by getPwd.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "RealPwd"));
    }

    public static void setRealPwd(String params) {
        AppUtils.saveFile(BaseLibApp.context, "RealPwd", AppUtils.encryption(params));
    }

    public static String getDeptName() {
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "DeptName"));
    }

    public static void setDeptName(String params) {
        AppUtils.saveFile(BaseLibApp.context, "DeptName", AppUtils.encryption(params));
    }

    public static String getCompanyId() {
        // Reads the company id from BaseLibApp.context only. It is a plain string, with no numeric
        // parsing here.
        return AppUtils.decode(AppUtils.readFile(BaseLibApp.context, "CompanyId"));
    }

    public static void setCompanyId(String params) {
        // Saving an id through AppUtils.encryption keeps it in the same stored form as every other
        // key in this class.
        AppUtils.saveFile(BaseLibApp.context, "CompanyId", AppUtils.encryption(params));
    }
}
