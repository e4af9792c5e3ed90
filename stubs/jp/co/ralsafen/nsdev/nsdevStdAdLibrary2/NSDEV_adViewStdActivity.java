/*
 * Replacement for the maker's helper library nsdevStdAdLibrary2 (not served by any registry): the
 * base activity of the app's screens, written from its callers. The screen part is real: the
 * title, the Menu button, the options menu with its help submenu and the standard menu choices.
 * The ad service is not rebuilt: the ad calls keep their values in adSettings and show nothing,
 * and no startup message is shown.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.util.HashMap;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_GOOGLE_SITE;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STD_INFO;

public class NSDEV_adViewStdActivity extends Activity {
    public NSDEV_STD_INFO _nsdev_std_info = new NSDEV_STD_INFO();
    /** What the screen asked of the ad service, by the name of the call. */
    public final HashMap<String, Object> adSettings = new HashMap<>();
    private nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewardInfo = new nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO();
    private int iMenuID = 0;
    private boolean bMenuClickEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (_nsdev_std_info.tv_appname_ID != 0 && _nsdev_std_info._app_name_string_ID != 0) {
            ((TextView) findViewById(_nsdev_std_info.tv_appname_ID)).setText(_nsdev_std_info._app_name_string_ID);
        }
        if (_nsdev_std_info._btn_menu_ID != 0) {
            findViewById(_nsdev_std_info._btn_menu_ID).setOnClickListener(v -> {
                if (bMenuClickEnd) {
                    finish();
                } else {
                    openOptionsMenu();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (iMenuID != 0) {
            getMenuInflater().inflate(iMenuID, menu);
        }
        for (NSDEV_EQUAL_MENU_IFNO pEMI : _nsdev_std_info.equalMenuIfnoArrayList) {
            MenuItem item = menu.findItem(pEMI._menuItem_ID);
            if (item != null && item.hasSubMenu() && pEMI._menuXmlFile_ID != 0) {
                getMenuInflater().inflate(pEMI._menuXmlFile_ID, item.getSubMenu());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Help, end, return and the web pages; any other item is left to the screen (false). */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == _nsdev_std_info._menu_help_ID && _nsdev_std_info._helpActivity != null) {
            startActivity(new Intent(this, _nsdev_std_info._helpActivity));
            return true;
        }
        if (id == _nsdev_std_info._menu_end_ID || id == _nsdev_std_info._menu_ret_ID) {
            finishActivity();
            return true;
        }
        for (NSDEV_GOOGLE_SITE pGSI : _nsdev_std_info.googleSiteArrayList) {
            if (id == pGSI._menu_ID) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pGSI._google_site_AddUrl)));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void finishActivity() {
        finish();
    }

    public void setAdMenuID(int iMenuID) {
        this.iMenuID = iMenuID;
    }

    /** With true the Menu button closes the screen instead of opening the menu. */
    public void menuAdClickEnd(boolean bEnd) {
        bMenuClickEnd = bEnd;
    }

    // ---- The ad service stand-in: each call keeps its value and shows nothing. ----
    public void setAdActivityID(int iID) { adSettings.put("setAdActivityID", iID); }
    public void setStartupMsgPositiveRight(boolean b) { adSettings.put("setStartupMsgPositiveRight", b); }
    public void setAdBannerViewStyle(int iStyle) { adSettings.put("setAdBannerViewStyle", iStyle); }
    public void setAdBannerViewLayoutParams(nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info) { adSettings.put("setAdBannerViewLayoutParams", info); }
    public void setAdBannerAdLinearLayoutID(int iID) { adSettings.put("setAdBannerAdLinearLayoutID", iID); }
    public void setAdBannerAdLinearLayoutLayoutParams(LinearLayout.LayoutParams lp) { adSettings.put("setAdBannerAdLinearLayoutLayoutParams", lp); }
    public void setAdadmobID(int iID) { adSettings.put("setAdadmobID", iID); }
    public void setAdBannerAdID(int iID) { adSettings.put("setAdBannerAdID", iID); }
    public void setAdBannerAdID(int iID, AdSize adSize) { adSettings.put("setAdBannerAdID", iID); adSettings.put("AdSize", adSize); }
    public void setAdInterstitialAdID(int iID, boolean b1, boolean b2) { adSettings.put("setAdInterstitialAdID", iID); }
    public void InitAd(boolean b) { adSettings.put("InitAd", b); }
    public void setMainActivity(boolean b) { adSettings.put("setMainActivity", b); }
    public void bInterstitialAd(boolean b) { adSettings.put("bInterstitialAd", b); }
    public void setInterstitialAdChangeMyAd(boolean b) { adSettings.put("setInterstitialAdChangeMyAd", b); }
    public void setInterstitialAdChangeMsg(boolean b) { adSettings.put("setInterstitialAdChangeMsg", b); }
    public void bInterstitialAdLoadErrVisibleISActivity(boolean b) { adSettings.put("bInterstitialAdLoadErrVisibleISActivity", b); }
    public void _setAdMaxValue(int iAdStyle, int iMax) { adSettings.put("_setAdMaxValue" + iAdStyle, iMax); }
    public void setBannerAdChangeMyAd(boolean b) { adSettings.put("setBannerAdChangeMyAd", b); }
    public void setAdDebug(boolean b) { adSettings.put("setAdDebug", b); }
    public void _setReleaseTestDevice(boolean b) { adSettings.put("_setReleaseTestDevice", b); }
    public void _addInitTestDeviceAd(String s) { adSettings.put("_addInitTestDeviceAd", s); }
    public void _addTestDeviceAd(String s) { adSettings.put("_addTestDeviceAd", s); }
    public nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO getVideorewadInfo() { return videorewardInfo; }
    public void setVideorewadInfo(nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info) { videorewardInfo = info; }
}
