package com.prilerel.model;

/**
 * 版本更新应答 (Api/Common/SdkUpdate)
 */
public class UpdateResponse extends BaseResponse {
    /** true when a newer version is out */
    private boolean version;
    private String description;
    private String downloadUrl;
    /** "2" optional, anything else forced */
    private String forceUpdate;

    public boolean getVersion() {
        return version;
    }

    public void setVersion(boolean version) {
        this.version = version;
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
        return "UpdateResponse{result=" + isSuccess() + ", msg=" + getMessage() + ", version=" + version
                + ", description=" + description + ", downloadUrl=" + downloadUrl + ", forceUpdate=" + forceUpdate + "}";
    }
}
