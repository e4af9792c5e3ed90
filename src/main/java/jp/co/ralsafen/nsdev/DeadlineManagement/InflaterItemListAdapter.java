/*
 * Binds a list of InflaterItemData to rows of the line_data layout for a list view. getView reuses
 * a recycled row when one is given. It then fills in the background colour, name, formatted
 * deadline and remaining time from each item's ItemListView_Info, and tags the row's menu button
 * with that info.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class InflaterItemListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater = null;
    private ArrayList<InflaterItemData> listInflaterData = null;
    private Context _context = null;

    public InflaterItemListAdapter(Context context, ArrayList<InflaterItemData> list){
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The caller's list is kept by reference, not copied, so getCount and getView see later
        // changes to it.
        listInflaterData = list;

        _context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent){

        View view = convertView;
        // A row is inflated only when there is no recycled one; the values set below are
        // overwritten for each item, so a reused row shows the new item's data.
        if (view == null){
            view = layoutInflater.inflate(R.layout.line_data, null);
        }

        PgCommon.ItemListView_Info ILVInfo = listInflaterData.get(position).getItemListViewInfo();

        LinearLayout ll_item = view.findViewById(R.id.ll_item);
        ll_item.setBackgroundColor(ILVInfo.db_DInfo.iColor);

        TextView  tv = view.findViewById(R.id.tv_name);
        tv.setText(ILVInfo.db_DInfo.sName);

        tv = view.findViewById(R.id.tv_deadline);
        tv.setText(PgCommon.getDeadlineTime(ILVInfo.db_DInfo.DeadlineTime));

        tv = view.findViewById(R.id.tv_remainingTime);
        // Remaining time is measured against the nowTime stored in the item, not the clock at bind
        // time.
        tv.setText(PgCommon.getRemainingTime(_context, ILVInfo.db_DInfo.DeadlineTime,ILVInfo.nowTime));

        ImageButton btn = view.findViewById(R.id.imgbtn_item_menu);
        // The row's info is attached as the button tag so a click handler can tell which item's
        // menu was pressed.
        btn.setTag(ILVInfo);

        return view;
    }


    @Override
    public int getCount() {
        return listInflaterData.size();
    }
    public Object getItem(int position) {
        return listInflaterData.get(position);
    }
    public long getItemId(int position) {
        // The position doubles as the ID; it is not the database row ID.
        return position;
    }
}
