/*
 * Turns an ExtraDataInfo into a request with action extraData and the five role fields. The
 * request goes through UserService with a LogCallback tagged extraData, so the caller gets nothing
 * back.
 */
package com.BrateFen.module.base;

import android.content.Context;

import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.net.http.callback.LogCallback;
import com.BrateFen.user.UserService;

import java.util.HashMap;

/**
 * 上报游戏角色数据
 */
public class ExtraDataSubmitter {

    public void submit(Context context, ExtraDataInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "extraData");
        params.put("scene", info.getScene_Id());
        params.put("serverId", info.getServerId());
        params.put("serverName", info.getServerName());
        params.put("roleId", info.getRoleId());
        params.put("roleName", info.getRoleName());
        UserService.getInstance().send(params, new LogCallback("extraData"));
    }
}
