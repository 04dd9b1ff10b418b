package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

/**
 * One placement's ad rule, read from eight comma-separated values: network name, ad unit id,
 * daily show cap, daily click cap, minr, everyr, dailyr of massage.isAdDue, and the wait-screen
 * time. A rule without all eight values stays at 0 and "", so it shows no ad.
 */
public class grizzly {
    public String labeling = "", foreman = "";
    public long sling, swear, rankings, bristol, conflict, tive;

    public grizzly(String rule) {
        String[] parts = rule.split(",");
        if (parts.length == 8) {
            labeling = parts[0];
            foreman = parts[1];
            sling = Long.parseLong(parts[2]);
            swear = Long.parseLong(parts[3]);
            rankings = Long.parseLong(parts[4]);
            bristol = Long.parseLong(parts[5]);
            conflict = Long.parseLong(parts[6]);
            tive = Long.parseLong(parts[7]);
        }
    }
}
