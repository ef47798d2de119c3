/*
 * Encrypts the request parameters: the map becomes one JSON text, TripleDes encrypts it with the
 * given key, and the resulting string is what UserService posts as the data.
 */
package com.BrateFen.net.http.client;

import com.BrateFen.crypto.TripleDes;
import com.BrateFen.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;

public class RequestSigner {

    /**
     * 参数转成 JSON 后用 key（signKey + signSuffix，24 位）做 3DES 加密；失败时返回 null
     */
    public static String sign(HashMap<String, Object> params, String key) {
        // Any exception is logged and turned into null, so callers receive null rather than an
        // exception.
        try {
            return TripleDes.encrypt(new JSONObject(params).toString(), key);
        } catch (Exception e) {
            Logger.error("签名失败：" + e);
            return null;
        }
    }
}
