/*
 * Receives logout notices; ExampleGameActivity registers one through GameSdk.setUserApiListener.
 */
package com.BrateFen.common;

public interface UserApiListenerInfo {
    void onLogout(Object obj);
}
