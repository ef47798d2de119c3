/*
 * Immutable snapshot of an account: name, optional password, user ID and userCode. isValid needs
 * both the ID and the userCode, so an instance built from saved credentials, with a null ID and
 * code, is never valid.
 */
package com.BrateFen.user;

import android.text.TextUtils;

public class UserInfo {
    private final String userName;
    private final String password;
    private final String userId;
    private final String userCode;

    public UserInfo(String userName, String password, String userId, String userCode) {
        this.userName = userName;
        this.password = password;
        this.userId = userId;
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return userId;
    }

    /**
     * 登录回复发放的 userCode
     */
    public String getAccessToken() {
        return userCode;
    }

    /**
     * Returns the same userCode as getAccessToken; both names read one field.
     */
    public String getToken() {
        return userCode;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so the all-null
        // placeholder from UserManager.getSession is invalid.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userCode);
    }
}
