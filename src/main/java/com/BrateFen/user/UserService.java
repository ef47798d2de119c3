/*
 * Signs a parameter map and posts it through HttpClient for every request made here. The signing
 * key is chosen on each call from the session state, so a request sent after clearSession uses the
 * guest key. exitGame and submitServerInfo are reports whose outcome is only logged.
 */
package com.BrateFen.user;

import com.BrateFen.config.Constants;
import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.http.callback.LogCallback;
import com.BrateFen.net.http.client.HttpClient;
import com.BrateFen.net.http.client.RequestSigner;

import java.util.HashMap;

import rx.Subscription;

/**
 * 登录后的服务器请求
 */
public class UserService {
    private static UserService instance;

    public static UserService getInstance() {
        if (instance == null) {
            synchronized (UserService.class) {
                if (instance == null) {
                    instance = new UserService();
                }
            }
        }
        return instance;
    }

    /**
     * 登录后用用户密钥签名，否则用游客密钥
     */
    public Subscription send(HashMap<String, Object> params, HttpCallback<String> callback) {
        // The chosen key plus Constants.signSuffix forms the TripleDes key that RequestSigner
        // uses.
        String key = UserManager.getInstance().getSession().isValid() ? Constants.signKeyUser : Constants.signKeyGuest;
        return HttpClient.getInstance().post(RequestSigner.sign(params, key + Constants.signSuffix), callback);
    }

    public void clearSession() {
        // Resets the user signing key as well as the in-memory user; after this the session is
        // invalid, so send picks signKeyGuest.
        Constants.signKeyUser = "";
        UserManager.getInstance().clearUser();
    }

    public void exitGame() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "exitGame");
        send(params, new LogCallback("exitGame"));
    }

    public void submitServerInfo(String serverId, String serverName, String roleId, String roleName, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "serverInfo");
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        // token comes from the caller; this method does not read it from the session.
        params.put("token", token);
        send(params, new LogCallback("serverInfo"));
    }
}
