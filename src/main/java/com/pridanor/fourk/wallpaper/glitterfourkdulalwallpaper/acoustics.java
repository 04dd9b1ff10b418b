package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the text that henry stored under "newport" after a wallpaper is set or saved.
 */
public class acoustics extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acoustics);
        ((TextView) findViewById(R.id.newport)).setText(
                getSharedPreferences("downloaded", MODE_PRIVATE).getString("newport", ""));
    }
}
