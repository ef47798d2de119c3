/*
 * Receives the outcome of showExitDialog: ExitSuccess or fail, each with a message string.
 */
package com.BrateFen.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
