/*
 * Holds immutable ad fields set at construction, plus a show platform that the shower helpers fill
 * in just before showing.
 */
package com.lannevel.union.sdk.interstitial;

/**
 * The union's description of a loaded ad.
 */
public class AdInfo {

    private final String title;
    private final String cpm;
    private final String wfSort;
    private final long validTime;
    private final String sourceName;
    private final String apkPath;
    /**
     * Null until markShowPlatform is called; each later call overwrites it, so the last shower
     * wins.
     */
    private String showPlatform;

    /**
     * @param validTime how long the ad stays valid, in ms; 0 or less for the default
     */
    public AdInfo(String title, String cpm, String wfSort, long validTime, String sourceName, String apkPath) {
        this.title = title;
        this.cpm = cpm;
        this.wfSort = wfSort;
        this.validTime = validTime;
        this.sourceName = sourceName;
        this.apkPath = apkPath;
    }

    public String getTitle() {
        return title;
    }

    public String getCpm() {
        return cpm;
    }

    public String getWfSort() {
        return wfSort;
    }

    /**
     * Returned exactly as given; a value of 0 or less is left for the caller to replace with its
     * default.
     */
    public long getValidTime() {
        return validTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getShowPlatform() {
        return showPlatform;
    }

    /** Records the network that showed the ad. */
    public void markShowPlatform(String platform) {
        showPlatform = platform;
    }

    @Override
    public String toString() {
        // Leaves out validTime and apkPath; this text is what the install and report log lines
        // print for an ad.
        return "title=" + title + ", cpm=" + cpm + ", wfSort=" + wfSort + ", source=" + sourceName
                + ", showPlatform=" + showPlatform;
    }
}
