/*
 * Builds request JSON objects keyed by the RequestKeys names. The plain builders copy the given
 * gid, data, version and optional uid into a map and wrap it. The signed builder takes gid from
 * Constants and uses a fixed version, then signs the caller's params with a key chosen by whether
 * the current session is valid.
 */
package com.BrateFen.request;

import com.BrateFen.config.Constants;
import com.BrateFen.net.http.client.RequestSigner;
import com.BrateFen.user.UserManager;

import java.util.HashMap;

import org.json.JSONObject;

public class RequestJson {

    public static JSONObject buildParams(Object gid, Object data, Object version) {
        HashMap hashMap = new HashMap();
        hashMap.put(RequestKeys.keyGid, gid);
        hashMap.put(RequestKeys.keyData, data);
        hashMap.put(RequestKeys.keyVersion, version);
        return new JSONObject(hashMap);
    }

    /**
     * Same as the three-argument form, plus a Uid entry.
     */
    public static JSONObject buildParams(Object gid, Object data, Object version, Object uid) {
        HashMap hashMap = new HashMap();
        hashMap.put(RequestKeys.keyGid, gid);
        hashMap.put(RequestKeys.keyData, data);
        hashMap.put(RequestKeys.keyVersion, version);
        hashMap.put(RequestKeys.keyUid, uid);
        return new JSONObject(hashMap);
    }

    @Deprecated
    public static JSONObject buildSignedParams(HashMap<String, Object> params) {
        String signData;
        HashMap hashMap = new HashMap();
        hashMap.put(RequestKeys.keyGid, Constants.gameId);
        hashMap.put(RequestKeys.keyVersion, "2.1");
        // With a valid session, the signature uses signKeyUser plus signSuffix and the session's
        // uid is added. Otherwise the guest key is used and no Uid entry is written.
        if (UserManager.getInstance().getSession().isValid()) {
            signData = RequestSigner.sign(params, Constants.signKeyUser + Constants.signSuffix);
            hashMap.put(RequestKeys.keyUid, UserManager.getInstance().getSession().getUid());
        } else {
            signData = RequestSigner.sign(params, Constants.signKeyGuest + Constants.signSuffix);
        }
        // Data holds whatever RequestSigner.sign returned for params; the params map itself is
        // never put into the result.
        hashMap.put(RequestKeys.keyData, signData);
        return new JSONObject(hashMap);
    }
}
