/*
 * Immutable key/value pair stored in the saved-account lists that UserManager.getLastUser reads,
 * where the key becomes the user name and the value the password.
 */
package com.BrateFen.user;

import java.io.Serializable;

/**
 * 保存的账号（或手机号）与密码（或验证码）
 */
public class UserEntry implements Serializable {
    /**
     * Fixed so that Java serialization still reads instances written earlier, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private final String key;
    private final String value;

    public UserEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
