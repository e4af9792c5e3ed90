/*
 * Shows the help layout with a medium-rectangle ad placed in lladViewHelp, set up as a non-main ad
 * screen with debug taken from BuildConfig.bDEBUG. The ad settings, the menu-button ID and
 * menuAdClickEnd are applied after setContentView and before super.onCreate.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.os.Bundle;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class HelpActivity extends NSDEV_adViewStdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){

        setContentView(R.layout.help);

        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.HelpActivity);
        PgCommonAd.argAdInfo    AdInfo = new PgCommonAd.argAdInfo(this,this,this, PgCommonAd.getMainInfo());
        AdInfo.bMain                = false;
        AdInfo.bDEBUG               = BuildConfig.bDEBUG;
        AdInfo.bDEBUG_releaseId = false;
        AdInfo.iLinearLayoutID = R.id.lladViewHelp;
        AdInfo.bMEDIUM_RECTANGLE = true;
        PgCommonAd Ad = new PgCommonAd();
        Ad.setAdInfo(AdInfo);

        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;

        menuAdClickEnd(true);

        super.onCreate(savedInstanceState);
    }
}
