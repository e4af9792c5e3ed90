/*
 * Stand-in for the ad library's ad-hiding (rewarded video) screen: the ad service is not rebuilt,
 * so it closes at once with RESULT_CANCELED and the ads stay.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;

public class AdmobHiddenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
