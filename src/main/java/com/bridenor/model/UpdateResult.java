/*
 * Update-check reply whose getters rename their fields: isUpdate reads newVersion, getUrl reads
 * versionUrl, getUpdateMessage reads updateContent and getForced reads updateType.
 */
package com.bridenor.model;

/**
 * 版本更新返回：updateType为"2"时可选更新，其它值为强制更新
 */
public class UpdateResult extends ApiResponse {

    /**
     * The announcement fields have setters only.
     */
    private boolean announcementStatus;
    private String announcementUrl;
    private String updateContent;
    private boolean newVersion;
    private String versionUrl;
    private String updateType;

    public void setAnnouncementStatus(boolean announcementStatus) {
        this.announcementStatus = announcementStatus;
    }

    public void setAnnouncementUrl(String announcementUrl) {
        this.announcementUrl = announcementUrl;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateMessage() {
        return updateContent;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * Autoboxes the primitive newVersion, so the Boolean is never null and defaults to false.
     */
    public Boolean isUpdate() {
        return newVersion;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getUrl() {
        return versionUrl;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * Returns updateType unchanged; comparing it with "2" is left to the caller.
     */
    public String getForced() {
        return updateType;
    }
}
