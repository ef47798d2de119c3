/*
 * Receives the outcome of init: initSuccess or fail, each with a message string.
 */
package com.BrateFen.common;

public interface InitListener {
    void initSuccess(String msg);

    void fail(String msg);
}
