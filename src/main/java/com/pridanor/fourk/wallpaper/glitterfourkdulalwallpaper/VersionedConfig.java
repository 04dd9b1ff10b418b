/*
 * Plain data holder pairing a long with an AdConfig.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

public class VersionedConfig {
    public long potentials;
    public AdConfig billed;
}
