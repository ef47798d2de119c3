package com.BrateFen.common;

/**
 * loginSuccess takes Object; callers cast it to LoginMessageInfo.
 */
public interface LoginListener {
    /**
     * @param loginMessageInfo 登录成功的 LoginMessageInfo
     */
    void loginSuccess(Object loginMessageInfo);

    void fail(String msg);
}
