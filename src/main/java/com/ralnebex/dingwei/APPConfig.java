/*
 * Answers account and payment questions from values kept through SPUtils. Most checks read the
 * stored "logininfo" JSON, parse it into LoginRes with a fresh Gson on every call, and then look
 * at the user's config, map or product feature. Empty login info ends each of these checks early
 * with false, "0" or "". Other getters return one stored value each, and clear resets a few login
 * keys. The class holds no state of its own, so each answer reflects whatever is stored at the
 * moment of the call.
 */
package com.ralnebex.dingwei;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnebex.dingwei.net.res.LoginRes;
import com.ralnebex.dingwei.utils.SPUtils;

import java.util.Map;

public class APPConfig {
    /**
     * Returns true only when is_city_free is false and the parsed config has isCharge equal to 1.
     * For example, isCharge 0 or a missing config gives false. A true is_city_free returns false
     * before any JSON is read.
     */
    public static boolean isToll(){
        boolean is_city_free = (boolean) SPUtils.getParam("is_city_free", false);
       if (is_city_free){
           return false;
       }else{
           String logininfo = (String) SPUtils.getParam("logininfo", "");
           // Empty login info, such as before a login, counts as not charged and skips Gson
           // entirely.
           if (!TextUtils.isEmpty(logininfo)){
               Gson gson =new Gson();
               LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
               LoginRes.UserVoBean userVo = loginRes.getUserVo();
               LoginRes.UserVoBean.ConfigBean config =userVo.getConfig();
               if (config!=null){
                   if (config.getIsCharge()==1){
                       return true;
                   }else{
                       return false;
                   }
               }else{
                   return false;
               }
           }else{
               return false;
           }
       }


    }

    public static boolean isShowVerification(){
        boolean isShowVerification = (boolean) SPUtils.getParam("isShowVerification", false);
        return isShowVerification;
    }

    /**
     * Returns the string stored under "isPayPrompt" in the user's map. It falls back to "0" when
     * there is no login info, no map, or no such key, so callers compare strings rather than
     * booleans.
     */
    public static String getPayPrompt(){
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)){
            Gson gson =new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean userVo = loginRes.getUserVo();
            Map<String, String> map = userVo.getMap();
            if (map!=null){
               if (map.containsKey("isPayPrompt")){
                  String is =  map.get("isPayPrompt");
                   return is;
               }else{
                   return "0";
               }
            }else{
                return "0";
            }
        }else{
            return "0";
        }
    }

    /**
     * Uses the same parse path as isToll but without the city-free check. Only an isAlipay value
     * of exactly 1 shows the option.
     */
    public static boolean isShowAlipay(){
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)){
            Gson gson =new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean userVo = loginRes.getUserVo();
            LoginRes.UserVoBean.ConfigBean config =userVo.getConfig();
            if (config!=null){
                if (config.getIsAlipay()==1){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Mirrors isShowAlipay, but reads the isWchat flag of the same config.
     */
    public static boolean isShowWxPay(){
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)){
            Gson gson =new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean userVo = loginRes.getUserVo();
            LoginRes.UserVoBean.ConfigBean config =userVo.getConfig();
            if (config!=null){
                if (config.getIsWchat()==1){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }

        }else{
            return false;
        }
    }

    /**
     * Returns the config's wxAppid unchanged whenever a config exists. Unlike getQQ, it does not
     * check that value for emptiness. The "" fallback covers no login info and no config.
     */
    public static String getWXpayId(){
        String id = "";
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)){
            Gson gson =new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean userVo = loginRes.getUserVo();
            LoginRes.UserVoBean.ConfigBean config =userVo.getConfig();
            if (config!=null){
              String wxAppid = config.getWxAppid();
              id= wxAppid;
            }else{
                id = "";
            }
        }else{
            id=  "";
        }
        return id;
    }


    /**
     * Returns kfqq only when it is non-empty. Every other path gives "", so a caller needs just
     * one isEmpty check.
     */
    public static String getQQ(){
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)){
            Gson gson =new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean userVo = loginRes.getUserVo();
            LoginRes.UserVoBean.ConfigBean config =userVo.getConfig();
            if (config!=null){
                String kfqq = config.getKfqq();
                if (!TextUtils.isEmpty(kfqq)){
                    return kfqq;
                }else{
                    return "";
                }
            }else{
                return "";
            }
        }else{
            return "";
        }
    }


    /**
     * The user counts as VIP only while the product feature's expireTime is later than
     * System.currentTimeMillis(), so expireTime is compared as epoch milliseconds. An expireTime
     * equal to the current time already counts as expired because the comparison is strict, and a
     * missing product feature gives false.
     */
    public static boolean isVip(){
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)){
            Gson gson =new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean userVo = loginRes.getUserVo();
            LoginRes.UserVoBean.ProductFeatureBean productFeature = userVo.getProductFeature();
            if (productFeature!=null){
                long expireTime = productFeature.getExpireTime();
                if (expireTime>System.currentTimeMillis()){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public static String getUserName(){
        String username = (String) SPUtils.getParam("username", "");
        return username;
    }

    public static String getUserPassword(){
        String password = (String) SPUtils.getParam("userpassword", "");
        return password;
    }

    /**
     * Defaults to "保密" when no sex is stored, and getUserAge below defaults to the string "18".
     * Both values are kept and returned as strings.
     */
    public static String getUserSex(){
        String sex = (String) SPUtils.getParam("usersex", "保密");
        return sex;
    }

    public static String getUserAge(){
        String age = (String) SPUtils.getParam("userage", "18");
        return age;
    }

    public static boolean isReadProtocol(){
        boolean read = (boolean) SPUtils.getParam("readprotocol", false);
        return read;
    }

    /**
     * Reads "first_help", which MainActivity's help dialog sets to true when the user confirms it.
     */
    public static boolean isReadFirstDialog(){
        boolean read = (boolean) SPUtils.getParam("first_help", false);
        return read;
    }

    public static String getToken(){
        String token = (String) SPUtils.getParam("token", "");
        return token;
    }



    /**
     * Resets username and password to "", savetime to 0L and readprotocol to false. It leaves
     * logininfo, token, first_help and is_city_free as they are, so checks that parse logininfo
     * still see the previous login's JSON afterwards.
     */
    public static void clear(){
        SPUtils.setParam("username","");
        SPUtils.setParam("userpassword","");
        SPUtils.setParam("savetime",0L);
        SPUtils.setParam("readprotocol",false);
    }
}
