/*
 * Field names shared by the request JSON builders for game id, data payload, version and user id.
 */
package com.BrateFen.request;

public interface RequestKeys {
    public static final String keyGid = "Gid";
    public static final String keyData = "Data";
    public static final String keyVersion = "Version";
    public static final String keyUid = "Uid";
}
