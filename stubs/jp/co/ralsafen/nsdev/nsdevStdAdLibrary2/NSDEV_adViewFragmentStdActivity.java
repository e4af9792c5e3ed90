/*
 * Replacement for the maker's helper library nsdevStdAdLibrary2: the FragmentActivity form of
 * NSDEV_adViewStdActivity that PgCommonAd and PgCommon.setAdMessage accept. No screen of this
 * app uses it; it is the same stand-in under that name.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

public class NSDEV_adViewFragmentStdActivity extends NSDEV_adViewStdActivity {
}
