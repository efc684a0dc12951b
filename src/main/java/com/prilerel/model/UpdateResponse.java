/*
 * Carries an SdkUpdate reply: whether a newer version exists, its description, its download
 * address and the update type. InitManager.showUpdateDialog compares the update type against "2".
 */
package com.prilerel.model;

/**
 * 版本更新应答 (Api/Common/SdkUpdate)
 */
public class UpdateResponse extends BaseResponse {
    /** true when a newer version is out */
    private boolean newVersion;
    private String description;
    /**
     * Stays an empty string when versionurl is absent, because parseResponse fills it with
     * optString.
     */
    private String downloadUrl;
    /** "2" optional, anything else forced */
    private String forceUpdate;

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String toString() {
        // Includes the inherited success flag and message, so one logged line shows both the
        // common fields and the update fields.
        return "UpdateResponse{result=" + isSuccess() + ", msg=" + getMessage() + ", newVersion=" + newVersion
                + ", description=" + description + ", downloadUrl=" + downloadUrl + ", forceUpdate=" + forceUpdate + "}";
    }
}
