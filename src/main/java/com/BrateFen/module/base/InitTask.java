/*
 * A thread that stores the game's appId and appKey in Constants as soon as it is constructed. When
 * run, it sends an init request that carries the app's package name, and InitCallback receives the
 * reply.
 */
package com.BrateFen.module.base;

import android.content.Context;

import com.BrateFen.config.Constants;
import com.BrateFen.user.UserService;

import java.util.HashMap;

/**
 * 初始化：记下游戏的 appId、appKey，再向服务器发送 init
 */
public class InitTask extends Thread {
    private final Context context;

    public InitTask(Context context, String appId, String appKey) {
        this.context = context;
        Constants.gameId = appId;
        Constants.signSuffix = appKey;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "init");
        params.put("packageName", context.getPackageName());
        UserService.getInstance().send(params, new InitCallback());
    }
}
