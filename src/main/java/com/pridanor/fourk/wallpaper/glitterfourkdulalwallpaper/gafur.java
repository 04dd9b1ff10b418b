package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Wait screen shown before an ad: it shows the "lorenzo" text and, after "bnet" milliseconds,
 * finishes with RESULT_OK so that the caller's onActivityResult shows the ad. Leaving it earlier
 * gives no OK.
 */
public class gafur extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gafur);
        ((TextView) findViewById(R.id.lorenzo)).setText(getIntent().getStringExtra("lorenzo"));
        handler.postDelayed(done, getIntent().getLongExtra("bnet", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(done);
        super.onDestroy();
    }
}
