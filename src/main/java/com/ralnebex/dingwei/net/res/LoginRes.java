/*
 * The Gson shape of the login answer: userVo nests a config bean of int flags and strings, a free
 * string map and a product feature holding an expiry time. Fields absent from the JSON stay null,
 * or 0 for numbers.
 */
package com.ralnebex.dingwei.net.res;

import java.util.Map;

/** The login's answer, stored as "logininfo". */
public class LoginRes {
    private UserVoBean userVo;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public static class UserVoBean {
        private ConfigBean config;
        private Map<String, String> map;
        private ProductFeatureBean productFeature;

        public ConfigBean getConfig() {
            return config;
        }

        /**
         * Returns the parsed map itself, so a change made through it is seen by every holder of
         * this bean.
         */
        public Map<String, String> getMap() {
            return map;
        }

        public ProductFeatureBean getProductFeature() {
            return productFeature;
        }

        public static class ConfigBean {
            private int isCharge;
            private int isAlipay;
            private int isWchat;
            private String wxAppid;
            private String kfqq;

            public int getIsCharge() {
                return isCharge;
            }

            public int getIsAlipay() {
                return isAlipay;
            }

            public int getIsWchat() {
                return isWchat;
            }

            public String getWxAppid() {
                return wxAppid;
            }

            public String getKfqq() {
                return kfqq;
            }
        }

        public static class ProductFeatureBean {
            /**
             * Holds 0 when the JSON has no expireTime.
             */
            private long expireTime;

            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
