/*
 * Singleton describing the flashseats_event table: its name, default sort order and CREATE
 * statement. DatabaseHelper uses it to create the table and to rebuild it on upgrade. The public
 * KEY_ constants and PROJECTION_ALL name the same twelve columns as the CREATE statement.
 */
package com.belrelia.sdk.core.database;

import android.database.sqlite.SQLiteDatabase;

public class FlashSeatsEventDB implements BaseDBObject {
	public final String TABLE_NAME ="flashseats_event";
	/**
	 * event_id is TEXT, so this descending order compares strings: 9 sorts before 10 because 9
	 * compares above 1.
	 */
	public final String SORT_ORDER_DEFAULT = KEY_EVENT_ID + " DESC";
	/**
	 * A column change here reaches existing installs only if DatabaseHelper's DATABASE_VERSION is
	 * raised, since onCreate runs once per database.
	 */
	private final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "("
			+ KEY_EVENT_ID  + " TEXT PRIMARY KEY,"
			+ KEY_EVENT_NAME + " TEXT,"
			+ KEY_EVENT_LOCAL_START_DATE + " TEXT,"
			+ KEY_EVENT_START_DATE + " TEXT,"
			+ KEY_EVENT_END_DATE + " TEXT,"
			+ KEY_EVENT_TIMEZONE + " TEXT,"
			+ KEY_EVENT_VENUE_NAME + " TEXT,"
			+ KEY_EVENT_CITY + " TEXT,"
			+ KEY_EVENT_STATE + " TEXT,"
			+ KEY_EVENT_OWNERID + " TEXT,"
			+ KEY_EVENT_CATEGORIES + " TEXT,"
			+ KEY_EVENT_IS_DATE_ONLY + " INTEGER)";

	public static final String KEY_EVENT_ID = "event_id";
	public static final String KEY_EVENT_NAME = "name";
	public static final String KEY_EVENT_LOCAL_START_DATE = "local_start_date";
	public static final String KEY_EVENT_START_DATE = "start_date";
	public static final String KEY_EVENT_END_DATE = "end_date";
	public static final String KEY_EVENT_TIMEZONE = "timezone";
	public static final String KEY_EVENT_VENUE_NAME = "vanue_name";
	public static final String KEY_EVENT_CITY= "city";
	public static final String KEY_EVENT_STATE = "state";
	public static final String KEY_EVENT_OWNERID = "event_owner_id";
	public static final String KEY_EVENT_CATEGORIES = "event_categories";
	public static final String KEY_EVENT_IS_DATE_ONLY = "is_date_only";

	/**
	 * Lists all twelve columns in table order, for queries that read every field.
	 */
	public static final String[] PROJECTION_ALL = { KEY_EVENT_ID,
			KEY_EVENT_NAME, KEY_EVENT_LOCAL_START_DATE, KEY_EVENT_START_DATE, KEY_EVENT_END_DATE, KEY_EVENT_TIMEZONE,
			KEY_EVENT_VENUE_NAME, KEY_EVENT_CITY, KEY_EVENT_STATE,  KEY_EVENT_OWNERID, KEY_EVENT_CATEGORIES,
			KEY_EVENT_IS_DATE_ONLY };
	private static FlashSeatsEventDB instance = new FlashSeatsEventDB();

	public static FlashSeatsEventDB getInstance() {
		return instance;
	}

	private FlashSeatsEventDB() {
	}

	@Override
	public String getPrimaryKey() {
		return KEY_EVENT_ID;
	}

	@Override
	public String getSortOrderDefault() {
		return SORT_ORDER_DEFAULT;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all stored events instead of migrating them, and the table is
		// rebuilt empty from DATABASE_CREATE.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
