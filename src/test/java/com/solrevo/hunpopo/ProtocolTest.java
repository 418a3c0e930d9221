/*
 * Calls the signed gateway directly, with no screens involved. A request signed with any of four
 * keys must get a reply that verifies only with that same key. The server must also refuse a bad
 * sign, a call with no login, a second registration of a known number and a wrong validation code.
 * AppRun.post sends raw data and sign, while AppRun.call sends field pairs with a token. This
 * class has no teardown.
 */
package com.solrevo.hunpopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The signed gateway the account screens rest on, and the server's refusals they show. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /**
     * Each key signs the same request once, and every reply is then checked against all four.
     */
    private static final String[] KEYS = {"YOUR_SIGN_KEY", "SIGN_KEY_PLACEHOLDER", "YOUR_APP_SECRET", "YOUR_SERVICE_KEY"};

    @Before
    public void setUp() {
        AppRun.start();
    }

    @Test
    public void theReplyIsSignedWithTheKeyTheRequestUsed() {
        // The request data is a one-field JSON map encoded with EncryptUtils, and this same string
        // is signed with each key in turn.
        String data = EncryptUtils.encodeStr(JsonUtils.mapToJson(Collections.singletonMap("userTel", "13600000001")));
        for (String key : KEYS) {
            GBase reply = new Gson().fromJson(AppRun.post("S_01_01", data, MD5Utils.sign(data, key), ""), GBase.class);
            for (String other : KEYS) {
                // With four keys this makes sixteen checks per run. Only the four where the
                // checking key equals the signing key may verify.
                assertEquals(key.equals(other), MD5Utils.verify(reply.getData(), reply.getSign(), other));
            }
            // Appending one character to the reply data must make its signature fail.
            assertFalse(MD5Utils.verify(reply.getData() + "x", reply.getSign(), key));
        }
    }

    @Test
    public void theServerRefusesBadSignsMissingLoginsAndWrongAccounts() {
        String data = EncryptUtils.encodeStr("{}");
        // "0000" is not the signature of this data. The encoded reply is unpacked with decode, and
        // its code is expected to be 10003.
        JsonObject badSign = decode(AppRun.post("S_01_07", data, "0000", ""));
        assertEquals(10003, badSign.get("code").getAsInt());
        // An S_07_01 call with an empty token is expected to return code 10004.
        assertEquals(10004, AppRun.call("S_07_01", "", "fbContent", "hi").get("code").getAsInt());

        AppRun.account("13600000002", "secret2", "小红");
        AppRun.call("S_01_01", "", "userTel", "13600000002");
        JsonObject again = AppRun.call("S_01_03", "", "userTel", "13600000002",
                "validateCode", AppRun.server().lastCode("13600000002"), "userPwd", MD5Utils.signWithoutKey("x"));
        assertEquals("该手机号已注册", again.get("msg").getAsString());
        AppRun.call("S_01_01", "", "userTel", "13600000003");
        // Chooses a code certain to differ from the one the server sent: "111111" if the last code
        // was "000000", otherwise "000000".
        String wrong = "000000".equals(AppRun.server().lastCode("13600000003")) ? "111111" : "000000";
        JsonObject wrongCode = AppRun.call("S_01_03", "", "userTel", "13600000003",
                "validateCode", wrong, "userPwd", MD5Utils.signWithoutKey("x"));
        assertEquals("验证码错误", wrongCode.get("msg").getAsString());
        // The registered account still logs in with its own password, giving code 10000, after the
        // refused re-registration.
        assertTrue(AppRun.call("S_01_04", "", "userTel", "13600000002",
                "userPwd", MD5Utils.signWithoutKey("secret2")).get("code").getAsInt() == 10000);
    }

    private static JsonObject decode(String body) {
        // The reply body is a GBase envelope whose data field is EncryptUtils-encoded JSON,
        // decoded here into a JsonObject.
        return new Gson().fromJson(EncryptUtils.decodeStr(new Gson().fromJson(body, GBase.class).getData()), JsonObject.class);
    }
}
