/*
 * Builds request URLs and POST parameter maps for an SSO account service. A lazily created
 * singleton holds the host, read once from a system property, and the base path derived from it.
 * GET-style endpoints collect name-value pairs, sort them by name with NameValuePairComparator,
 * and pass them to UrlBuilder.buildUrl. Other endpoints return a bare URL, and a separate
 * build...Params method returns the HashMap for the body. Device and network details come from
 * LoginUtils, the saved token from AppPrefs, and the platform code from Config.
 */
package app.login;

import model.LoginParams;

import app.prefs.AppPrefs;

import url.UrlBuilder;

import util.LoginUtils;
import util.Logger;

import com.letv.loginsdk.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AccountUrls {
    /**
     * The key names are constants: interface fields are implicitly public static final.
     */
    public interface ApiParams {
        String moduleKey = "mod";
        String controllerKey = "ctl";
        String actionKey = "act";
        String markIdKey = "markid";
        String pcodeKey = "pcode";
        String versionKey = "version";
        String contentTypeKey= "ct";
        String idKey = "id";
        String luaModuleKey = "luamod";
    }

    /** SSO 服务器，可用系统属性 superlvr.sso.host 指定（如本地的替身服务器） */
    private final String host = System.getProperty("superlvr.sso.host", "https://sso.letv.com");

    /**
     * Field initializers run in textual order, so host is already set when this concatenation
     * runs. Both fields are fixed per instance, so changing the system property after the first
     * getInstance call has no effect on these URLs.
     */
    private final String baseUrl = host + "/SdkAccount/";

    /**
     * volatile is needed for the double-checked locking below, so other threads see a fully
     * constructed instance.
     */
    private static volatile AccountUrls instance;

    private AccountUrls() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AccountUrls getInstance() {
        if (instance == null) {
            synchronized (AccountUrls.class) {
                if (instance == null) {
                    instance = new AccountUrls();
                }
            }
        }
        return instance;
    }

    //获取服务器时间
    public String getTimeUrl(){
        // The property is read on every call, unlike host, so changes to it take effect at once.
        return System.getProperty("superlvr.time.url", "http://api.letv.com/time");
    }

    //上传头像
    public String getUploadAvatarUrl(){
        String path = "uploadAvatar";
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl).append(path);
        return builder.toString();
    }

    //获取消息频道接口
    public String getMsgChannelUrl()
    {
        String path = "getMsgChannel";
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl).append(path);
        return builder.toString();
    }

    //检测手机号码是否存在
    public String getCheckMobileExistsUrl(String mobile){
        String path = "checkMobileExists/";
        StringBuilder builder = new StringBuilder();
        // The mobile value goes into the path unencoded. For example, "123" gives baseUrl followed
        // by "checkMobileExists/mobile/123".
        builder.append(baseUrl).append(path).append("mobile/").append(mobile);
        return builder.toString();
    }

    //获取用户信息
    public String getUserByIdUrl(String uid){
        String path = "getUserByID/";
        StringBuilder builder = new StringBuilder();
        // The resulting path has the form getUserByID/uid/<uid>/dlevel/total.
        builder.append(baseUrl).append(path).append("uid/").append(uid).append("/dlevel/total");
        return builder.toString();
    }


    //修改性别
    public String getUpdateGenderUrl(String uid,int gender){
        // The gender int becomes a decimal string, and the other fields are sent empty. The log
        // shows only the endpoint, not the query.
        String url = getUpdateUserInfoUrl(uid,String.valueOf(gender),"","","","");
        Logger.printI("LOGIN", "getUpdateGenderUrl url == " + baseUrl + "updateUserInfo");
        return url;
    }

    //修改昵称
    public String getUpdateGenderUrlByValue(String uid,String gender){
        // The value fills the nickname argument, which is the third one, and leaves gender empty.
        String url = getUpdateUserInfoUrl(uid,"",gender,"","","");
        Logger.printI("LOGIN", "getUpdateGenderUrl url == " + baseUrl + "updateUserInfo");
        return url;
    }

    //修改地区
    public String getUpdateAddressAreaUrl(String uid,String province,String city){
        String url = getUpdateUserInfoUrl(uid,"","",province,city,"");
        Logger.printI("LOGIN", "getUpdateAddressAreaUrl url == " + baseUrl + "updateUserInfo");
        return url;
    }

    //修改生日
    public String getUpdateBirthdayUrl(String uid,String birthday){
        String url = getUpdateUserInfoUrl(uid,"","","","",birthday);
        Logger.printI("LOGIN", "getUpdateBirthdayUrl url == " + baseUrl + "updateUserInfo");
        return url;
    }

    //修改用户信息
    public String getUpdateUserInfoUrl(String uid, String gender,
                                       String nickName, String province, String city, String birthday) {
        // All eight parameters are always sent. Fields not being changed go as empty strings, and
        // the token is read from AppPrefs on each call.
        final String httpsUrl = baseUrl + "updateUserInfo?";
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("ip", LoginUtils.getIp()));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("birthday", birthday));
        params.add(new BasicNameValuePair("nickname", nickName));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("tk", AppPrefs.getInstance().getToken()));
        // Sorting gives a fixed alphabetical query order whatever the add order: birthday, city,
        // gender, ip, nickname, province, tk, uid.
        Collections.sort(params, new NameValuePairComparator());
        Logger.printI("LOGIN", "getUpdateUserInfoUrl url == " + httpsUrl);
        return UrlBuilder.buildUrl(params, httpsUrl);
    }


    //获取地区信息
    public String getAreaUrl(){
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl).append("getArea");
        return builder.toString();
    }


    //发送验证码
    public String getClientSendCodeUrl(String mobile, String captchaValue,
                                       String captchaId, String sendType) {
        final String httpUrl = baseUrl + "clientSendCode?";
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", sendType));
        params.add(new BasicNameValuePair("captchaId", captchaId));
        params.add(new BasicNameValuePair("captchaValue", captchaValue));
        // The equipment id is derived from the login SDK's context. buildShortLoginParams and
        // buildLoginParams send an empty equipID instead.
        params.add(new BasicNameValuePair("equipID", LoginUtils.getEquipId(com.letv.loginsdk.Config.getContext())));
        params.add(new BasicNameValuePair("equipType", LoginUtils.getDeviceType()));
        params.add(new BasicNameValuePair("imei", LoginUtils.getImei()));
        params.add(new BasicNameValuePair("ip", LoginUtils.getIp()));
        params.add(new BasicNameValuePair("mac", LoginUtils.getMac()));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("plat", com.letv.loginsdk.Config.platform));

        Collections.sort(params, new NameValuePairComparator());
        // The URL is built twice, once for the log and once for the return value. Both strings
        // have the same content.
        Logger.printI("LOGIN", "getClientSendCodeUrl url == " + UrlBuilder.buildUrl(params, httpUrl));
        return UrlBuilder.buildUrl(params, httpUrl);
    }

    public String getShortRegAndLoginUrl(){
        // The body for this endpoint comes from buildShortLoginParams.
        return baseUrl+"mobileShortRegAndLogin";
    }

    /**
     * A HashMap keeps no parameter order, unlike the sorted query lists. The action is fixed to
     * "shortloginreg", and equipID is always empty.
     */
    public HashMap<String, String> buildShortLoginParams(String captchaValue,String captchaId,String mobile,String code){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("captchaValue", captchaValue);
        params.put("captchaId", captchaId);
        params.put("plat", com.letv.loginsdk.Config.platform);
        params.put("action", "shortloginreg");
        params.put("ip", LoginUtils.getIp());
        params.put("equipType", LoginUtils.getDeviceType());
        params.put("equipID", "");
        params.put("mac", LoginUtils.getMac());
        params.put("imei", LoginUtils.getImei());
        return params;
    }

    public String getRegUrl(){
        return baseUrl+"reg";
    }

    /**
     * The caller's deviceId goes under softID, while deviceid and equipID are sent empty.
     */
    public HashMap<String, String> buildRegParams(String deviceId,String mobile,String password,String code)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("plat", com.letv.loginsdk.Config.platform);
        params.put("code", code);
        params.put("deviceid", "");
        params.put("equipID", "");
        params.put("softID",deviceId);
        params.put("dev_id", LoginUtils.getDevId());
        return params;
    }

    public String getLoginUrl(){
        return baseUrl+"login";
    }

    public String getCheckTkUrl(){
        return baseUrl+"checkTk";
    }

    /**
     * The token is the only parameter for checkTk.
     */
    public HashMap<String, String> buildCheckTkParams(String tk){
        HashMap<String,String> params = new HashMap<>();
        params.put("tk",tk);
        return params;
    }

    /**
     * loginParams must not be null, because its fields are read directly. Numeric location and
     * cell fields become strings with String.valueOf, and the captcha value goes under "verify".
     */
    public HashMap<String, String> buildLoginParams(LoginParams loginParams,String name, String psw,String captchaValue,String captchaId,String deviceId){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginname", name);
        params.put("password", psw);
        params.put("verify", captchaValue);
        params.put("captchaId", captchaId);
        params.put("plat", com.letv.loginsdk.Config.platform);
        params.put("ip", LoginUtils.getIp());
        params.put("equipType", LoginUtils.getDeviceType());
        params.put("equipID", "");
        params.put("softID",deviceId);;
        params.put("longitude", String.valueOf(loginParams.longitude));
        params.put("latitude", String.valueOf(loginParams.latitude));
        params.put("cid", String.valueOf(loginParams.cid));
        params.put("lac", String.valueOf(loginParams.lac));
        params.put("imei", LoginUtils.getImei());
        params.put("mac", LoginUtils.getMac());
        return params;
    }

    public String getFindPasswordUrl(){
        return baseUrl+"findPassword";
    }

    /**
     * The token travels as the only query parameter, so no sorting is needed.
     */
    public String getModifyPasswordUrl(String tk){
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("tk", tk));
        return UrlBuilder.buildUrl(params, baseUrl+"modifyPassword");
    }

    public String getCaptchaUrl(){
        return baseUrl+"getCaptcha";
    }

    public String getCountryUrl(){
        return baseUrl+"getCountry";
    }

    public String getSinaWeiboLoginUrl(String token,String uid) {
        // The third-party OAuth endpoints sit under host + "/oauth/" rather than under baseUrl.
        final String httpsUrl = host + "/oauth/appssosina";
         List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("access_token", token));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("clientip", LoginUtils.getIp()));
        params.add(new BasicNameValuePair("plat", com.letv.loginsdk.Config.platform));
        Collections.sort(params, new NameValuePairComparator());
        Logger.printI("LOGIN", "getSinaWeiboLoginUrl url == " + httpsUrl);

        return UrlBuilder.buildUrl(params, httpsUrl);
    }

    public String getQqLoginUrl(String token,String openId,String appKey){
        final String httpsUrl = host + "/oauth/appssoqq";
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("access_token", token));
        params.add(new BasicNameValuePair("openid", openId));
        params.add(new BasicNameValuePair("appkey", appKey));
        params.add(new BasicNameValuePair("clientip", LoginUtils.getIp()));
        params.add(new BasicNameValuePair("plat", com.letv.loginsdk.Config.platform));
        Collections.sort(params, new NameValuePairComparator());
        Logger.printI("LOGIN", "getSinaWeiboLoginUrl url == " + httpsUrl);
        return UrlBuilder.buildUrl(params, httpsUrl);
    }

    public String getWeixinLoginUrl(String token,String openId){
        final String httpsUrl = host + "/oauth/appssoweixin";
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("access_token", token));
        params.add(new BasicNameValuePair("openid", openId));
        params.add(new BasicNameValuePair("clientip", LoginUtils.getIp()));
        params.add(new BasicNameValuePair("plat", com.letv.loginsdk.Config.platform));
        Collections.sort(params, new NameValuePairComparator());

        Logger.printI("LOGIN", "getSinaWeiboLoginUrl url == " + httpsUrl);
        return UrlBuilder.buildUrl(params, httpsUrl);
    }

    public String getWXTokenByCodeUrl(int what,String code,String appid,String secret,String grant_type){
        // This calls WeChat's public token endpoint directly, not the SSO host. The parameters are
        // not sorted, so they stay in insertion order.
        final String httpsUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("appid", appid));
        params.add(new BasicNameValuePair("secret", secret));
        params.add(new BasicNameValuePair("grant_type", grant_type));

        Logger.printI("LOGIN", "getWXTokenByCode url == " + httpsUrl);

        return UrlBuilder.buildUrl(params, httpsUrl);
    }



    /**
     * The comparator uses a raw type and casts both arguments, so a list holding anything but
     * BasicNameValuePair throws ClassCastException. As an inner class it needs an AccountUrls
     * instance, which every caller here has.
     */
    public class NameValuePairComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareNames((BasicNameValuePair) lhs,
                    (BasicNameValuePair) rhs);
        }

        public int compareNames(BasicNameValuePair pair1,
                                BasicNameValuePair pair2) {
            // String.compareTo is case-sensitive, so uppercase sorts before lowercase. For
            // example, "captchaId" precedes "captchaValue" because 'I' comes before 'V'. A null
            // name throws NullPointerException.
            return pair1.getName().compareTo(pair2.getName());
        }
    }
}
