/*
 * Holds one list row's data, wrapping the ItemListView_Info that InflaterItemListAdapter reads
 * when it binds that row.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

// リストの一項目の情報格納
public class InflaterItemData {
    private PgCommon.ItemListView_Info ILVInfo = null;

    public PgCommon.ItemListView_Info getItemListViewInfo(){
        return ILVInfo;
    }

    public void setItemListViewInfo(PgCommon.ItemListView_Info itemListViewInfo){
        ILVInfo = itemListViewInfo;
    }
}
