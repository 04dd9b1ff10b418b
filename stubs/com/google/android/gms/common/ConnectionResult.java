// Stand-in for Google Play services' check of its own presence on the device (a device service).
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    public static final int SERVICE_MISSING = 1;
}
