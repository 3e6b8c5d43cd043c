/*
 * Singleton holding the flashseats_order table's name, column keys, projection and CREATE
 * statement. DatabaseHelper calls it to create the table and, on upgrade, to drop and recreate it.
 */
package com.belrelia.sdk.core.database;

import android.database.sqlite.SQLiteDatabase;

public class FlashSeatsOrderDB implements BaseDBObject {
	public final String TABLE_NAME = "flashseats_order";
	public final String SORT_ORDER_DEFAULT = KEY_ORDER_ID + " DESC";
	private final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "("
			+ KEY_ORDER_ID + " INTEGER PRIMARY KEY,"
			+ KEY_MEMBER_ID + " INTEGER,"
			+ KEY_MOBILE_ID + " INTEGER,"
			+ KEY_EVENT_ID + " INTEGER,"
			+ KEY_TICKET_IDS + " TEXT,"
			+ KEY_REGION_ID + " TEXT,"
			+ KEY_CURRENCY_CODE + " TEXT" + ");";

	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_MEMBER_ID = "member_id";
	public static final String KEY_MOBILE_ID = "mobile_id";
	public static final String KEY_EVENT_ID = "event_id";
	public static final String KEY_TICKET_IDS = "ticket_ids";
	public static final String KEY_REGION_ID = "region_id";
	public static final String KEY_CURRENCY_CODE = "currency_code";

	/**
	 * Covers all seven columns in the order they are created.
	 */
	public static final String[] PROJECTION_ALL = { KEY_ORDER_ID,
			KEY_MEMBER_ID, KEY_MOBILE_ID, KEY_EVENT_ID, KEY_TICKET_IDS,
			KEY_REGION_ID, KEY_CURRENCY_CODE };

	private static FlashSeatsOrderDB instance = new FlashSeatsOrderDB();

	public static FlashSeatsOrderDB getInstance() {
		return instance;
	}

	private FlashSeatsOrderDB() {
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getSortOrderDefault() {
		return SORT_ORDER_DEFAULT;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any stored orders are lost on upgrade, and the table comes back empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	@Override
	public String getPrimaryKey() {
		return KEY_ORDER_ID;
	}

}
