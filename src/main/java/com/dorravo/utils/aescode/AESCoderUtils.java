/*
 * Builds an ordered map of the parameters for each request, turns it into JSON with Gson, encrypts
 * the UTF-8 bytes with AES under the shared key and returns one line of Base64. The public
 * builders only fill the map; encrypt does all the coding. Any crypto or encoding failure leaves
 * as the declared Exception.
 */
package com.dorravo.utils.aescode;

import android.util.Base64;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Packs the parameters of login, open login and bind mobile as a JSON object and AES-encodes it
 * into the single "params" string that the server decodes with the same key.
 */
public class AESCoderUtils {

    //与服务器约定的密钥(16位)
    public static final String KEY = "palmNews-aes-key";

    public static String getLoginAESCode(String mobile, String password) throws Exception {
        // LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are put
        // here.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        return encrypt(params);
    }

    public static String getAESOpenLogin(int channelId, String uid, String openType, String accessToken, String expireIn) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        // channelId is an int, so it goes into the JSON as a number while the other fields are
        // strings. Gson leaves out a map entry whose value is null.
        params.put("channelId", channelId);
        params.put("uid", uid);
        params.put("openType", openType);
        params.put("accessToken", accessToken);
        params.put("expireIn", expireIn);
        return encrypt(params);
    }

    public static String getAESBindMobile(int channelId, String token, String mobile, String code, String uid, String openType, String accessToken, String expireIn) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("channelId", channelId);
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("uid", uid);
        params.put("openType", openType);
        params.put("accessToken", accessToken);
        params.put("expireIn", expireIn);
        return encrypt(params);
    }

    private static String encrypt(Map<String, Object> params) throws Exception {
        // ECB with PKCS5 padding needs no IV, so the key alone is enough for the server to decode.
        // The JSON bytes are padded up to a multiple of 16.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // SecretKeySpec takes the key's UTF-8 bytes as they are. AES accepts only 16, 24 or 32
        // bytes, and any other length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal(new Gson().toJson(params).getBytes("UTF-8"));
        // NO_WRAP keeps the output on one line with no trailing newline. For example, 20 bytes of
        // JSON pad to 32 bytes of ciphertext, which become 44 Base64 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
