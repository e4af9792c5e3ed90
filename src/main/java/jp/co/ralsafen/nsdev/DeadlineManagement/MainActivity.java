/*
 * Main screen of a deadline list: it fills the ad and menu settings in _nsdev_std_info, calls
 * super.onCreate, then opens table Deadline0 through PgCommon.dbDeadline and lists its rows in a
 * ListView ordered by name, deadline time or color. A task on the main looper rebuilds the list
 * every 5000 ms while keeping the scroll position. Each row's menu button fills
 * PgCommon.PgInfo.EditItem, and the edit, delete and copy actions read that shared record later. A
 * copy gets a shifted date and a name ending in a "(n)" suffix that is not already taken. Sort
 * column and direction live in PgCommon.PgInfo, are saved on every header click and control both
 * the header labels and the ORDER BY text.
 */
package jp.co.ralsafen.nsdev.DeadlineManagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class MainActivity extends NSDEV_adViewStdActivity {
	// region ------------------------------------------ 変数
	// 画面Viewインスタンス
	private ListView lv_deadline;
	/**
	 * Sort header labels; the active column shows its direction text in white, and the others are
	 * gray.
	 */
	private TextView tv_sort_datetime=null;
	private TextView tv_sort_name=null;
	private TextView tv_sort_color=null;

	// DB
	private boolean bStartDisp=false;
	// ○DB0
	private String[] sDataBaseTable0_FieldNames;

	// メニュー
	private String[] sItemMenuList=null;

	// ListViewの選択されているItem番号
	private int iLV_SelectionNo=-1;

	// 経過時間更新用
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * One interval, used both for the first post in onCreate and for each repost in
	 * mUpdateTimeTask.
	 */
	private long updatetime = 5000L;  // 5秒


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 画面デフォルト設定
		setContentView(R.layout.main);

		// AD表示ライブラリ初期化
		// ・AD関連で使用する画面にこの処理を行う必要があります。
		// 　・アクティビティ毎に設定されるID値が被らないように設定してください。
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.MainActivity);

		// ＜AD情報を受け渡すための必要情報の設定＞
		PgCommonAd.argAdInfo Info = new PgCommonAd.argAdInfo(this,this,this);
		// These flags go to PgCommonAd through setAdInfo before super.onCreate runs below.
		Info.bMain=true;		// Mainアクティビティならtrueにします。
		Info.bDEBUG=BuildConfig.bDEBUG;
		Info.bDEBUG_releaseId=false;
		Info.iLinearLayoutID= R.id.lladView1;
		PgCommonAd AdLib = new PgCommonAd();
		AdLib.setAdInfo(Info);

		// メニューID設定
		// ・メニューIDは開発毎にR.menuに追加し、それを設定してください。
		setAdMenuID(R.menu.menu);

		// メニューなどの初期情報を設定します。
		PgCommon.setMenuId(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);

		// ヘルプチュートリアルとして選択するメニューID
		PgCommon.setHelpMenu(_nsdev_std_info, 0);

		//****Adressの情報
		_nsdev_std_info.tv_appname_ID=R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID=R.string.app_name;
		_nsdev_std_info._copyright_string_ID=R.string.copyright;	// 著作権: の後の文字列
		_nsdev_std_info._btn_menu_ID=R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;

		// 起動時メッセージの肯定ボタンを右側に表示させる
		setStartupMsgPositiveRight(true);

		// ＜メッセージを表示させます。＞
		PgCommon.setAdMessage(this, this, _nsdev_std_info, this);

		// ヘルプメニューに動画説明を設定
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info,
				this);

		// Everything before this line only fills ad and menu settings; the database, views and
		// list are set up after it.
		super.onCreate(savedInstanceState);

		// ＜共通情報設定＞
		PgCommon.load_preferences(this);

		// ＜画面デフォルト設定＞
		// 文字列配列初期化
		Init();
		// データベース初期化
		initDataBase();
		// ＜画面表示部品をID割り当て＞
		InitView();


		// リストを表示します。
		setDispData(0, false);
		// initDataBase and InitView must run before these calls, because getItemAdapter reads
		// PgCommon.dbDeadline and sDataBaseTable0_FieldNames, and setDispData reads lv_deadline.
		setSortItemDisp();

		// 5秒ごとに更新する
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Removing the callback first leaves at most one pending copy of the task on this Handler.
		mHandler.postDelayed(mUpdateTimeTask, updatetime);

	}

	/**
	 * Each run rebuilds the adapter with bUpdate true, so the scroll position is kept and the rows
	 * get a fresh nowTime. The task then reposts itself, so it repeats until onDestroy removes it.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			setDispData(0, true);

			mHandler.postDelayed(this, updatetime);
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Nulling mUpdateTimeTask and mHandler after removal makes the check fail on any later
		// pass, so the callback is never removed twice.
		if(mHandler!=null && mUpdateTimeTask!=null) {
			mHandler.removeCallbacks(mUpdateTimeTask);
			mUpdateTimeTask = null;
			mHandler = null;
		}

		// DB close
		if(PgCommon.dbDeadline!=null) {
			// dbDeadline is shared through PgCommon. After this, any other user of it sees null
			// until initDataBase runs again.
			PgCommon.dbDeadline.close();
			PgCommon.dbDeadline=null;
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK leaves the list as it is until the next timer refresh.
		if ( resultCode == RESULT_OK ) {
			switch ( requestCode ) {
				// On an OK result from the edit screen, the list is rebuilt and scrolled to
				// PgInfo.EditItem.ID.
				case PgCommonMenu.RESULT_CODE.ITEMEDIT:
					setDispData(PgCommon.PgInfo.EditItem.ID, false);
					break;
			}
		}
	}

	// ＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜
	//region ------------------------------------------ イベント処理
	// ON CLICKイベント

	// 項目追加
	public void itemaddOnClick(View v){
		int id = v.getId();

		// An ID of 0L opens the edit screen for a new item, not an existing row.
		if(id == R.id.imgbtn_add) {
			PgCommon.openEditActivity(this,this,0L);
		}
	}


	// ＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜
	//
	// ＜画面デフォルト設定＞

	// ＜文字列配列初期化＞
	private void Init() {
		// 　・期限までの時間フォーマット
		PgCommon.getDateTimeData(this,R.array.deadline_disptimestyle,PgCommon.PgInfo.DDInfo_deadline);
		// ・経過時間フォーマット
		PgCommon.getDateTimeData(this,R.array.disptimestyle,PgCommon.PgInfo.DDInfo_remainingTime);
		// ・ItemTapメニュー
		sItemMenuList= getResources().getStringArray(R.array.main_ItemMenuList);
	}
	// ＜データベース初期化＞
	private void initDataBase() {
		// A new dbInfo is built on each onCreate, so tbList holds only the Deadline0 entry added
		// below.
		PgCommon.dbInfo = new Nsdev_DBHelper.Nsdev_DBInfo();
		PgCommon.dbInfo.DB_Name="DeadlineItem.db";

		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfo;
		// テーブル０の情報（Deadline0）
		tbinfo = new Nsdev_DBHelper.Nsdev_DBTableInfo();
		tbinfo.Table_Name="Deadline0";
		tbinfo.DB_FieldInfo=new PgCommon.DataBase_Deadline_Info();  // テーブルに対するフィールド定義クラスを指定
		// These three index fields are the columns getItemAdapter uses in its ORDER BY.
		tbinfo.IndexFieldName.add("sName");		// 名前に対するインデックス設定
		tbinfo.IndexFieldName.add("DeadlineTime");		// 期限時間に対するインデックス設定
		tbinfo.IndexFieldName.add("iColor");		// 色に対するインデックス設定
		PgCommon.dbInfo.tbList.add(tbinfo);


		// データベースのObjectを作成
		PgCommon.dbDeadline = new Nsdev_DBHelper(this,PgCommon.dbInfo);

		// 事前チェックの有効化
		PgCommon.dbDeadline.setVariableFieldsCheck(true);

		// 新しいクラスを作成
		PgCommon.dbDeadline.createNewClass = new Nsdev_DBHelper.CreateNewClass() {
			@Override
			public void setClass(Nsdev_DBHelper.Nsdev_DataObject Data) {
				// Each row object the helper creates is a DataBase_Deadline_Info, which
				// getItemAdapter and getCopyName cast results back to.
				Data.o=new PgCommon.DataBase_Deadline_Info();
			}
		};

		// ＜データベース先頭設定＞
		PgCommon.dbDeadline.setInitTableInfo();

		// フィールド名の取得
		sDataBaseTable0_FieldNames=PgCommon.dbDeadline.getFiledNames(new PgCommon.DataBase_Deadline_Info());
	}


	/**
	 * <b>画面表示部品をID割り当て</b>
	 */
	private void InitView() {
		// 画面表示部品をID割り当て
		lv_deadline=findViewById(R.id.lv_deadline);	// 項目リスト
		// With no choice mode, the setSelection calls in setDispData only scroll the list and mark
		// no row as chosen.
		lv_deadline.setChoiceMode(ListView.CHOICE_MODE_NONE);

		tv_sort_datetime=findViewById(R.id.tv_sort_datetime);
		tv_sort_name=findViewById(R.id.tv_sort_name);
		tv_sort_color=findViewById(R.id.tv_sort_color);

	}


	/**
	 * <b>画面データ表示</b>
	 * <br>
	 */
	public void setDispData(long editItemDBtableID,boolean bUpdate) {
		// 画面再表示させないように一番上の位置を取得しておく
		int index = lv_deadline.getFirstVisiblePosition();
		// The scroll position is read before setAdapter, because setting a new adapter resets the
		// list to its top. When the list has no children, v is null and the offset falls back to
		// 0.
		View v = lv_deadline.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();

		// ＜リストViewにAdapterを設定＞
		InflaterItemListAdapter adapter= getItemAdapter(editItemDBtableID);
		// ListViewの設定
		lv_deadline.setAdapter(adapter);

		// There are three outcomes. A refresh restores the old position. A nonzero ID scrolls to
		// the row index that getItemAdapter stored in iLV_SelectionNo. Otherwise the new list
		// starts at the top.
		if(bUpdate) {
			// 再表示の場合はListViewの表示位置を残しておく
			lv_deadline.setSelectionFromTop(index, top);
		} else if(editItemDBtableID!=0L) {
			// 新規追加・編集の場合
			lv_deadline.setSelection(iLV_SelectionNo);
		}
	}

	// ＜項目ソート＞
	private void setSortItemDisp() {
		// fontCol is indexed by itemSortType, while the labels sit at 0 for name, 1 for time and 2
		// for color. The highlight therefore lands on the right label only when TYPE_NAME,
		// TYPE_DEADLINETIME and TYPE_COLOR equal 0, 1 and 2.
		int fontCol[]=new int[PgCommon.PgInfo.itemSortStyle.length];
		for (int i=0;i<fontCol.length;i++) {
			fontCol[i]= Nsdev_stdCommon.NSDResource.getColor(this,R.color.gray);
		}
		fontCol[PgCommon.PgInfo.itemSortType]=Nsdev_stdCommon.NSDResource.getColor(this,R.color.white);

		String sItemSort0[]=new String[PgCommon.PgInfo.itemSortStyle.length];
		sItemSort0[0]=getString(R.string.sort_workName);
		sItemSort0[1]=getString(R.string.sort_time);
		sItemSort0[2]=getString(R.string.sort_color);

		String sDispStyle="";
		// If the stored style is neither ASC nor DESC, sDispStyle stays empty and no label gets a
		// direction suffix.
		switch(PgCommon.PgInfo.itemSortStyle[PgCommon.PgInfo.itemSortType]) {
			// 昇順
			case PgCommonConstants.ITEM_SORT_STYLE.STYLE_ASC:
				sDispStyle=getString(R.string.sort_asc);
				break;
			// 降順
			case PgCommonConstants.ITEM_SORT_STYLE.STYLE_DESC:
				sDispStyle=getString(R.string.sort_desc);
				break;
		}

		switch (PgCommon.PgInfo.itemSortType) {
			// 名前
			case PgCommonConstants.ITEM_SORT_TYPE.TYPE_NAME:
				// For example, name sorted ascending shows sort_workName followed by sort_asc on
				// the name header.
				sItemSort0[0] += sDispStyle;
				break;
			// 期限
			case PgCommonConstants.ITEM_SORT_TYPE.TYPE_DEADLINETIME:
				sItemSort0[1] += sDispStyle;
				break;
			// 色
			case PgCommonConstants.ITEM_SORT_TYPE.TYPE_COLOR:
				sItemSort0[2] += sDispStyle;
				break;
		}

		tv_sort_datetime.setText(sItemSort0[1]);
		tv_sort_datetime.setTextColor(fontCol[1]);

		tv_sort_name.setText(sItemSort0[0]);
		tv_sort_name.setTextColor(fontCol[0]);

		tv_sort_color.setText(sItemSort0[2]);
		tv_sort_color.setTextColor(fontCol[2]);
	}

	// ＜リストViewにAdapterを設定＞
	private InflaterItemListAdapter getItemAdapter(long editItemDBtableID){
		// DB取得用
		ArrayList<Long> column_idList = new ArrayList<>();
		// getData fills column_idList in step with the result rows, so the ID of row i is
		// column_idList.get(i).
		ArrayList<Object> DBresult_List;
		PgCommon.DataBase_Deadline_Info Data;

		// (A)現在の時間を取得
		long iNowTime=Calendar.getInstance().getTimeInMillis();

		// (B)ListView表示用アダプターに設定するリストオブジェクトを生成
		ArrayList<InflaterItemData> itemDataList = new ArrayList<>();

		// (C)sort情報を取得
		String sOrderBy="";
		// The ORDER BY column names match the three indexed fields set in initDataBase. An example
		// result is "DeadlineTime DESC".
		switch(PgCommon.PgInfo.itemSortType) {
			case PgCommonConstants.ITEM_SORT_TYPE.TYPE_NAME:
				sOrderBy="sName";
				break;
			case PgCommonConstants.ITEM_SORT_TYPE.TYPE_DEADLINETIME:
				sOrderBy="DeadlineTime";
				break;
			case PgCommonConstants.ITEM_SORT_TYPE.TYPE_COLOR:
				sOrderBy="iColor";
				break;
		}

		// 並び順
		switch(PgCommon.PgInfo.itemSortStyle[PgCommon.PgInfo.itemSortType]) {
			// 昇順
			case PgCommonConstants.ITEM_SORT_STYLE.STYLE_ASC:
				// Example: sorting by deadline with DESC stored gives "DeadlineTime DESC".
				sOrderBy+=" ASC";
				break;
			// 降順
			case PgCommonConstants.ITEM_SORT_STYLE.STYLE_DESC:
				sOrderBy+=" DESC";
				break;
		}

		// データ取得
		DBresult_List=PgCommon.dbDeadline.getData(column_idList,0,sDataBaseTable0_FieldNames,null, null, null,null, sOrderBy);

		// A null or empty result gives an adapter with no rows.
		if(DBresult_List!=null&& DBresult_List.size()!=0) {
			for(int row=0;row<DBresult_List.size();row++) {
				// ListViewセル用のオブジェクトを生成
				InflaterItemData lvd = new InflaterItemData();
				PgCommon.ItemListView_Info itemInfo = new PgCommon.ItemListView_Info();

				// DBデータ取得
				Data=(PgCommon.DataBase_Deadline_Info)DBresult_List.get(row);

				// リストビューセルにデータをセットします
				itemInfo.db_DInfo=Data;
				itemInfo.DataBaseID=column_idList.get(row);
				itemInfo.nowTime=iNowTime;

				// When no row matches a nonzero editItemDBtableID, iLV_SelectionNo keeps its
				// previous value.
				if(itemInfo.DataBaseID==editItemDBtableID) {
					iLV_SelectionNo=row;
				}

				// リストビューセルオブジェクトにデータを設定
				lvd.setItemListViewInfo(itemInfo);

				// リストにリストビューセルオブジェクトを登録
				itemDataList.add(lvd);
			}
		}

		// 編集項目がない場合は最初のセルを選択
		if(editItemDBtableID==0) {
			// With no target ID, the selection index is reset to the first row.
			iLV_SelectionNo=0;
		}

		// アダプターを生成、リストオブジェクトを設定し、Activityに返します
		return new InflaterItemListAdapter(this,itemDataList);
	}

	// アイテムの編集ボタンクリック
	public void OnClickEdit(View v){
		int id = v.getId();

		if(id == R.id.imgbtn_item_menu) {
			// The button's tag must hold the ItemListView_Info of its row; any other object makes
			// this cast throw.
			PgCommon.ItemListView_Info ItemListView_tag = (PgCommon.ItemListView_Info) v.getTag();

			// 編集用データの設定
			PgCommon.PgInfo.EditItem.ID=ItemListView_tag.DataBaseID;
			PgCommon.PgInfo.EditItem.Name=ItemListView_tag.db_DInfo.sName;
			PgCommon.PgInfo.EditItem.iColor=ItemListView_tag.db_DInfo.iColor;
			// 日時
			PgCommon.convertMillisToDateInfo(ItemListView_tag.db_DInfo.DeadlineTime,PgCommon.PgInfo.EditItem.DInfo);

			// (A)メニューとして表示
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
			// Holds this for the nested listeners.
			final Context activity=this;
			// which is the index of the tapped entry in sItemMenuList, so the order of
			// main_ItemMenuList must match the MAIN_ITEM_MENU_LIST constants.
			alertDlg.setItems(sItemMenuList,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						// 編集
						case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_EDIT:
							// Passing the existing ID opens the editor on this row; an OK result
							// comes back through onActivityResult.
							PgCommon.openEditActivity((Activity)activity,activity,PgCommon.PgInfo.EditItem.ID);
							break;
						// 削除
						case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_DELETE:
							// 削除メッセージ
							String sMsg;
							sMsg = getString(R.string.msg_delete_item_before);
							sMsg += PgCommon.PgInfo.EditItem.Name;
							sMsg += getString(R.string.msg_delete_item_after);

							// 削除確認
							AlertDialog.Builder ald = new AlertDialog.Builder(activity);
							ald.setTitle(R.string.title_delete_item);
							ald.setMessage(sMsg);
							ald.setPositiveButton(R.string.msg_stdad_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// データベースの削除
										long iCount=PgCommon.dbDeadline.deleteData(0,PgCommon.PgInfo.EditItem.ID);
										String sMsg=String.valueOf(iCount);
										sMsg += getString(R.string.msg_delete_ok);
										// 完了トーストメッセージ
										Nsdev_stdCommon.NSDToast.dispToastMessage(activity, sMsg, Toast.LENGTH_SHORT);
										// アイテム表示変更
										setDispData(0,true);
									}
								});
							// A null listener just dismisses the confirmation, so nothing is
							// deleted.
							ald.setNegativeButton(R.string.msg_stdad_cancel, null);
							// 表示
							ald.create().show();
							break;
						// コピー
						case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY:
						// All four copy variants share the limit check, the date setup and the
						// insert; only the date shift differs.
						case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY_NEXT_YEAR:
						case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY_NEXT_WEEK:
						case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY_NEXT_DAY:
							// 制限数以上はコピーしない
							if(PgCommon.dbDeadline.getDataCount(0)>= PgCommonConstants.ITEM_MAX_COUNT) {
								// 制限数以上メッセージ
								Nsdev_stdCommon.NSDToast.dispToastMessage(activity, R.string.msg_max_item, Toast.LENGTH_SHORT);
								break;
							}

							// 日付取得
							Calendar NowCal=Calendar.getInstance();
							// 選択時間データと同じに
							NowCal.set(PgCommon.PgInfo.EditItem.DInfo.iYear,PgCommon.PgInfo.EditItem.DInfo.iMonth,PgCommon.PgInfo.EditItem.DInfo.iDay
									,PgCommon.PgInfo.EditItem.DInfo.iHour,PgCommon.PgInfo.EditItem.DInfo.iMinute);
							switch (which) {
								// そのまま
								case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY:
									break;
								// 来年
								case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY_NEXT_YEAR:
									NowCal.add(Calendar.YEAR,1);
									break;
								// 来週
								case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY_NEXT_WEEK:
									// add carries into the month and the year, so adding 7 days to
									// the 28th of a 30-day month gives the 5th of the next month.
									NowCal.add(Calendar.DAY_OF_MONTH,7);
									break;
								// 明日
								case PgCommonConstants.MAIN_ITEM_MENU_LIST.STYLE_COPY_NEXT_DAY:
									NowCal.add(Calendar.DAY_OF_MONTH,1);
									break;
							}

							// データベースデータ作成
							PgCommon.DataBase_Deadline_Info DeadlineData;
							DeadlineData= new PgCommon.DataBase_Deadline_Info();
							DeadlineData.sName=getCopyName(PgCommon.PgInfo.EditItem.Name);
							DeadlineData.DeadlineTime=NowCal.getTimeInMillis();
							DeadlineData.iColor=PgCommon.PgInfo.EditItem.iColor;

							// 新規データ追加
							long InsertID = PgCommon.dbDeadline.addData(0,DeadlineData);

							// アイテム表示変更
							setDispData(InsertID,false);

							break;
					}

					// Runs after every choice, including a blocked copy.
					dialog.cancel();
				}
			});
			alertDlg.create().show();

		}
	}

	// (A)コピー名の取得
	private String getCopyName(String sName) {
		// Example: copying "Task" when the rows "Task", "Task(1)" and "Task(3)" exist. The base is
		// "Task" with no number, so iInsertNo starts at 0, the scan raises it to 3, and the result
		// is "Task(4)".
		ArrayList<Long> column_idList = new ArrayList<>();
		ArrayList<Object> DBresult_List;

		// 括弧の情報を取得
		KakkoInfo ki=getKakkoNo(sName);

		// 名前をもとに作成した元の名前のNumericが最大値になるように設定
		// ・（）の値をもとの0にしておく
		int iInsertNo=0;
		// ki.sNo holds a digit only when getKakkoNo found one right after the last "(".
		if(!Nsdev_stdCommon.NSDStr.isNull(ki.sNo)) {
			// データが存在する場合
			iInsertNo=Nsdev_stdCommon.NSDNumeric.ToInt(ki.sNo);
		}
		// The trailing % makes the LIKE a prefix match, so rows like "Task(2)" are returned for
		// the base "Task".
		String sInsertName=ki.sBeforeName+"%";		// likeを使うので％をつける

		// (A)同じ元の名前を持つ項目を取得してチェック
		DBresult_List=PgCommon.dbDeadline.getData(column_idList,0,null
				,"sName LIKE ?",new String[]{sInsertName},null,null, null, null);
		if(DBresult_List!=null) {
			for(int row=0;row<DBresult_List.size();row++) {
				// 括弧の外と数値があるかをチェック
				KakkoInfo kiRow=getKakkoNo(((PgCommon.DataBase_Deadline_Info)DBresult_List.get(row)).sName);

				// 複写元の項目名のDBが存在した場合
				if(Nsdev_stdCommon.NSDStr.isEqual(ki.sBeforeName, kiRow.sBeforeName)) {
					// (E-1)一致する元の複写名の場合

					if(!Nsdev_stdCommon.NSDStr.isNull(kiRow.sNo)) {
						int iNo=Nsdev_stdCommon.NSDNumeric.ToInt(kiRow.sNo);
						if(iInsertNo<iNo) {
							// 複写名を作る為の括弧付き番号
							iInsertNo=iNo;
						}
					}
				}
			}

			boolean bCheck=false;
			// If the candidate name equals an existing name, the number is raised and the whole
			// list is checked again, until no row matches.
			do {
				bCheck=false;

				// 括弧付き名前の作成
				sInsertName=ki.sBeforeName + "(" + String.valueOf(iInsertNo+1) + ")";

				// 既存の名前と重複しないかチェック
				for(int row=0;row<DBresult_List.size();row++) {
					if (Nsdev_stdCommon.NSDStr.isEqual(sInsertName, ((PgCommon.DataBase_Deadline_Info)DBresult_List.get(row)).sName)) {
						// (E-1)一致する元の複写名の場合
						iInsertNo++;
						bCheck = true;
						break;
					}
				}
			}while(bCheck);
		} else {
			// 複写元がない場合
			sInsertName = ki.sBeforeName + "(1)";
		}

		return sInsertName;
	}

	// (B)括弧の中を取得
	private class KakkoInfo {
		protected String sBeforeName="";	//　括弧前の項目名
		protected String sNo="";			//　括弧の中の文字列
	}
	/**
	 * The text before the last "(" becomes sBeforeName. Only the single character after it is
	 * read, so sNo holds at most one digit. Example: "Report(2)" gives "Report" and "2", and
	 * "Report(x)" gives "Report" and "". A name without "(" is returned whole with an empty sNo.
	 */
	private KakkoInfo getKakkoNo(String Name) {
		KakkoInfo ki = new KakkoInfo();

		ki.sBeforeName=Name;

		int iPosition;

		// 括弧の位置取得
		iPosition=Name.lastIndexOf("(");
		if(iPosition!=-1) {
			ki.sBeforeName=Name.substring(0, iPosition);

			// (の次の文字取得
			String sEara = Name.substring(iPosition+1);	// 括弧以降の文字取得
			// A name ending in "(" leaves sEara empty, so sNo stays empty.
			if(!Nsdev_stdCommon.NSDStr.isNull(sEara)) {
				String sEara2 = sEara.substring(0,1);		// 1文字取得
				if (Pattern.matches("^[0-9]", sEara2)) {		// 数値かチェック
					// 取得した文字も数値なら抜き出し
					ki.sNo+=sEara2;
					sEara=sEara.substring(1);			// 括弧の次の文字以降抜き出し
				}
			}
		}

		return ki;
	}


	//　＜項目ソート＞
	public void OnClickSort(View v){
		switch (v.getId()) {
			case R.id.tv_sort_datetime:
				PgCommon.PgInfo.itemSortType = PgCommonConstants.ITEM_SORT_TYPE.TYPE_DEADLINETIME;
				break;
			case R.id.tv_sort_name:
				PgCommon.PgInfo.itemSortType = PgCommonConstants.ITEM_SORT_TYPE.TYPE_NAME;
				break;
			case R.id.tv_sort_color:
				PgCommon.PgInfo.itemSortType = PgCommonConstants.ITEM_SORT_TYPE.TYPE_COLOR;
				break;
		}

		// Every header click flips the stored direction of the chosen column, including the first
		// click after switching columns.
		switch (PgCommon.PgInfo.itemSortStyle[PgCommon.PgInfo.itemSortType]) {
			case PgCommonConstants.ITEM_SORT_STYLE.STYLE_ASC:
				PgCommon.PgInfo.itemSortStyle[PgCommon.PgInfo.itemSortType]= PgCommonConstants.ITEM_SORT_STYLE.STYLE_DESC;
				break;
			case PgCommonConstants.ITEM_SORT_STYLE.STYLE_DESC:
				PgCommon.PgInfo.itemSortStyle[PgCommon.PgInfo.itemSortType]= PgCommonConstants.ITEM_SORT_STYLE.STYLE_ASC;
				break;
		}

		// The new sort settings are saved before the redisplay, so the choice persists.
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo);

		setSortItemDisp();

		// Passing 0 with bUpdate false rebuilds the list in the new order from its top.
		setDispData(0,false);
	}

	// ＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜
	// ＜コンテキストメニューが初めて表示されるのと呼び出されることになります。＞
	//ContextMenuイベント
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// The same PgCommonMenu.setMenu call builds both the context menu and the options menu
		// below.
		PgCommonMenu.setMenu(this, menu);
	}

	// ＜コンテキスト・オプションメニューを初期化します。＞
	//オプションメニュー設定
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		PgCommonMenu.setMenu(this, menu);

		return super.onPrepareOptionsMenu(menu);		// OPTIONメニューを表示する時
	}


	// ＜オプションメニューの選択イベント＞
	//オプションメニューの選択イベント
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// オプションメニューの処理
		PgCommonMenu.onOptionsItemSelected(this,this,item);

		// PgCommonMenu.onOptionsItemSelected sees every item first. Only menu_AdHidden is handled
		// again here; any other ID goes to super.
		switch (item.getItemId()) {

			// AAW メニュー ＞AD非表示＜
			case R.id.menu_AdHidden:
				PgCommonMenu.show_AdHidden(this,this);
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		// Returns true only after menu_AdHidden has been handled.
		return  true;
	}

}
