package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

/**
 * Plain holder of the ad and promo config, stored as JSON under "telegraph" and held remotely as
 * VersionedConfig.billed. Each cruisesNN string is one placement's rule, read by AdRule.
 */
public class AdConfig {
    public long boots, crank, trojans, seized, turkish;
    public String list, airplane, revolt, ardhendu;
    public String cruises11, cruises12, cruises21, cruises22, cruises31, cruises32, cruises41, cruises42;
}
