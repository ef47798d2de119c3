/*
 * Holds the role data a game reports: scene, server and role, all as Strings that stay null until
 * set. ExtraDataSubmitter copies every field into a request under the keys scene, serverId,
 * serverName, roleId and roleName.
 */
package com.BrateFen.common;

public class ExtraDataInfo {
    /**
     * This field is sent under the request key scene, not scene_Id.
     */
    private String scene_Id;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public String getScene_Id() {
        return scene_Id;
    }

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
