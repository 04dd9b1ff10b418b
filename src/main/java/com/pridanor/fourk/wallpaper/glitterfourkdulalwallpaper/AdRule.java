package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

/**
 * One placement's ad rule, read from eight comma-separated values: network name, ad unit id,
 * daily show cap, daily click cap, minr, everyr, dailyr of AdManager.isAdDue, and the wait-screen
 * time. A rule without all eight values stays at 0 and "", so it shows no ad.
 */
public class AdRule {
    public String network = "", unitId = "";
    public long showCap, clickCap, minr, everyr, dailyr, waitMillis;

    public AdRule(String rule) {
        String[] parts = rule.split(",");
        if (parts.length == 8) {
            network = parts[0];
            unitId = parts[1];
            showCap = Long.parseLong(parts[2]);
            clickCap = Long.parseLong(parts[3]);
            minr = Long.parseLong(parts[4]);
            everyr = Long.parseLong(parts[5]);
            dailyr = Long.parseLong(parts[6]);
            waitMillis = Long.parseLong(parts[7]);
        }
    }
}
