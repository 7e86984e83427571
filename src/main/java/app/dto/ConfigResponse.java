package app.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Server config read by the splash screen: the newest published version code of the app and the
 * oldest version code the server still supports.
 */
public final class ConfigResponse {
    @SerializedName("latestVersionCode")
    private int latestVersionCode;
    @SerializedName("minVersionCode")
    private int minVersionCode;

    public ConfigResponse(int latestVersionCode, int minVersionCode) {
        this.latestVersionCode = latestVersionCode;
        this.minVersionCode = minVersionCode;
    }

    public final int getLatestVersionCode() {
        return latestVersionCode;
    }

    public final int getMinVersionCode() {
        return minVersionCode;
    }

    @Override
    public String toString() {
        return "ConfigResponse(latestVersionCode=" + latestVersionCode + ", minVersionCode=" + minVersionCode + ")";
    }
}
