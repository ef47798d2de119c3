/*
 * Keeps the logged-in user in memory only: setLoginInfo replaces it, clearUser drops it, and
 * getSession substitutes an invalid placeholder so that callers never get null. HttpClient,
 * UserService and PlaytimeTracker all decide login state from that session's isValid. getLastUser
 * separately reads the saved account lists from PrefStore through the GameSdk activity.
 */
package com.BrateFen.user;

import com.BrateFen.sdk.GameSdk;
import com.BrateFen.util.PrefStore;

import java.util.List;

/**
 * 当前登录的用户
 */
public class UserManager {
    private static UserManager instance;
    private UserInfo currentUser;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setLoginInfo(String userName, String userId, String userCode) {
        // A server login keeps only the name, ID and userCode; the password slot stays null.
        currentUser = new UserInfo(userName, null, userId, userCode);
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * 未登录时返回一个无效的空用户
     */
    public UserInfo getSession() {
        // A new placeholder is made on each call and is not stored, so currentUser stays null
        // until setLoginInfo.
        return currentUser != null ? currentUser : new UserInfo(null, null, null, null);
    }

    public boolean isLoggedIn() {
        return getSession().isValid();
    }

    public void clearUser() {
        currentUser = null;
    }

    /**
     * 最后保存的账号；上次是手机登录时取最后保存的手机号；没有时为 null
     */
    public UserInfo getLastUser() {
        GameSdk sdk = GameSdk.getInstance();
        // The isPhoneLogin flag picks which saved list is read, and the unchecked cast assumes the
        // stored object is a List of UserEntry.
        String key = PrefStore.readBoolean(sdk.activity, "isPhoneLogin", false)
                ? PrefStore.KEY_SAVE_USERS_OF_PHONE : PrefStore.KEY_SAVE_USERS;
        List<UserEntry> list = (List<UserEntry>) PrefStore.readObject(sdk.activity, key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The last element counts as the most recent: with entries A, B and C this returns C's key
        // and value, with a null ID and code, so the result is not a valid session.
        UserEntry last = list.get(list.size() - 1);
        return new UserInfo(last.getKey(), last.getValue(), null, null);
    }
}
