/*
 * Checks the flags and fields APPConfig derives from a login record that is written straight into
 * the settings through SPUtils, with no server involved. Each test relies on starting with empty
 * settings, then stores JSON under the logininfo key with config, productFeature and map parts and
 * asserts what APPConfig reads back.
 */
package com.ralnebex.dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnebex.dingwei.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** APPConfig's rules read the login that SPUtils holds, as the login stores it. */
@RunWith(RobolectricTestRunner.class)
public class APPConfigTest {
    /**
     * Builds the userVo object from three optional raw JSON fragments; a null part is replaced by
     * a dummy key x, y or z so the object stays well-formed while that part is absent, e.g.
     * login("{}", null, null) stores {"userVo":{"config":{},"y":0,"z":0}}.
     */
    private static void login(String config, String productFeature, String map) {
        SPUtils.setParam("logininfo", "{\"userVo\":{" + String.join(",",
                config == null ? "\"x\":0" : "\"config\":" + config,
                productFeature == null ? "\"y\":0" : "\"productFeature\":" + productFeature,
                map == null ? "\"z\":0" : "\"map\":" + map) + "}}");
    }

    @Test
    public void tollFollowsTheCityFlagAndTheProductConfig() {
        // With nothing stored, the check must answer false rather than fail on the missing record.
        assertFalse("no login", APPConfig.isToll());
        login(null, null, null);
        assertFalse("no config", APPConfig.isToll());
        login("{\"isCharge\":0}", null, null);
        assertFalse(APPConfig.isToll());
        login("{\"isCharge\":1}", null, null);
        assertTrue(APPConfig.isToll());
        // The separate is_city_free flag overrides a charging config.
        SPUtils.setParam("is_city_free", true);
        assertFalse("a free city pays nothing", APPConfig.isToll());
    }

    @Test
    public void vipUntilTheExpireTime() {
        assertFalse("no login", APPConfig.isVip());
        login("{}", null, null);
        assertFalse("no product feature", APPConfig.isVip());
        // One minute either side of now keeps the expiry checks clear of clock resolution.
        login("{}", "{\"expireTime\":" + (System.currentTimeMillis() - 60_000) + "}", null);
        assertFalse("expired", APPConfig.isVip());
        login("{}", "{\"expireTime\":" + (System.currentTimeMillis() + 60_000) + "}", null);
        assertTrue(APPConfig.isVip());
    }

    @Test
    public void payOptionsComeFromTheConfig() {
        // With no login, the pay prompt defaults to "0", both pay options are off and the ids are
        // empty.
        assertEquals("0", APPConfig.getPayPrompt());
        assertFalse(APPConfig.isShowAlipay());
        assertFalse(APPConfig.isShowWxPay());
        assertEquals("", APPConfig.getWXpayId());
        assertEquals("", APPConfig.getQQ());
        // A map part without isPayPrompt still yields the "0" default, and the missing config
        // leaves the ids empty.
        login(null, null, "{\"other\":\"1\"}");
        assertEquals("0", APPConfig.getPayPrompt());
        assertEquals("", APPConfig.getWXpayId());
        assertFalse(APPConfig.isShowAlipay());
        login("{\"isAlipay\":1,\"isWchat\":0,\"wxAppid\":\"wx42\",\"kfqq\":\"10001\"}", null, "{\"isPayPrompt\":\"1\"}");
        assertEquals("1", APPConfig.getPayPrompt());
        assertTrue(APPConfig.isShowAlipay());
        assertFalse(APPConfig.isShowWxPay());
        assertEquals("wx42", APPConfig.getWXpayId());
        assertEquals("10001", APPConfig.getQQ());
        // Each login replaces the whole record, so the kfqq stored just before no longer applies.
        login("{\"isAlipay\":0,\"isWchat\":1}", null, null);
        assertFalse(APPConfig.isShowAlipay());
        assertTrue(APPConfig.isShowWxPay());
        assertEquals("", APPConfig.getQQ());
    }

    @Test
    public void userFieldsHaveDefaultsAndClearForgetsTheUser() {
        // Unset sex and age fall back to fixed defaults, and the first-use dialog counts as
        // unread.
        assertEquals("保密", APPConfig.getUserSex());
        assertEquals("18", APPConfig.getUserAge());
        assertFalse(APPConfig.isReadFirstDialog());
        SPUtils.setParam("username", "13800000001");
        SPUtils.setParam("userpassword", "secret");
        SPUtils.setParam("readprotocol", true);
        SPUtils.setParam("token", "t1");
        assertEquals("13800000001", APPConfig.getUserName());
        assertTrue(APPConfig.isReadProtocol());
        // clear forgets the stored username, password and protocol consent while the token set
        // above survives.
        APPConfig.clear();
        assertEquals("", APPConfig.getUserName());
        assertEquals("", APPConfig.getUserPassword());
        assertFalse(APPConfig.isReadProtocol());
        assertEquals("token stays", "t1", APPConfig.getToken());
    }
}
