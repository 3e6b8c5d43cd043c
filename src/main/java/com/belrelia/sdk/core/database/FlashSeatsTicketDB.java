/*
 * Singleton describing the flashseats_ticket table, which holds per-ticket seat location, sell and
 * transfer flags, state, forwarding details and a price range. DatabaseHelper calls onCreate to
 * build the table from DATABASE_CREATE and onUpgrade to drop and rebuild it. The KEY_ constants
 * and PROJECTION_ALL name the same eighteen columns.
 */
package com.belrelia.sdk.core.database;

import android.database.sqlite.SQLiteDatabase;

public class FlashSeatsTicketDB implements BaseDBObject {
	public final String TABLE_NAME = "flashseats_ticket";
	/**
	 * ticket_id is TEXT, so descending order compares strings: ids 9 and 10 come out as 9 then 10.
	 */
	public final String SORT_ORDER_DEFAULT = KEY_TICKET_ID + " DESC";
	/**
	 * Column types are SQLite affinities: the can_sell and can_transfer flags and state are
	 * INTEGER, and the two prices are REAL. Editing this string needs a DATABASE_VERSION bump in
	 * DatabaseHelper to reach existing databases.
	 */
	private final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "("
			+ KEY_TICKET_ID + " TEXT PRIMARY KEY, "
			+ KEY_LISTING_ID + " INTEGER,"
			+ KEY_TICKET_CAN_SELL + " INTEGER,"
			+ KEY_TICKET_CAN_TRANSFER + " INTEGER,"
			+ KEY_TICKET_SEAT_ROW + " TEXT,"
			+ KEY_TICKET_SEAT_SEAT + " TEXT,"
			+ KEY_TICKET_SEAT_SECTION + " TEXT,"
			+ KEY_TICKET_STATE + " INTEGER,"
			+ KEY_TICKET_EXTERNAL_SEAT_INFO + " TEXT,"
			+ KEY_TICKET_FORWAREDED_DATE + " TEXT,"
			+ KEY_TICKET_FORWAREDED_EMAIL + " TEXT,"
			+ KEY_TICKET_FORWAREDED_FIRSTNAME + " TEXT,"
			+ KEY_TICKET_FORWAREDED_LASTNAME + " TEXT,"
			+ KEY_TICKET_FORWARDED_MESSAGE + " TEXT,"
			+ KEY_TICKET_FORWARDED_ACTION_ID +" INTEGER,"
			+ KEY_TICKET_MIN_PRICE +" REAL,"
			+ KEY_TICKET_MAX_PRICE +" REAL,"
			+ KEY_TICKET_PRICE_CODE_DESCRIPTION+" TEXT"
			+ ");";


	public static final String KEY_TICKET_ID = "ticket_id";
	public static final String KEY_TICKET_CAN_SELL = "can_sell";
	public static final String KEY_TICKET_CAN_TRANSFER = "can_transfer";
	public static final String KEY_TICKET_SEAT_ROW= "seat_row";
	public static final String KEY_TICKET_SEAT_SEAT = "seat_seat";
	public static final String KEY_TICKET_SEAT_SECTION = "seat_section";
	public static final String KEY_TICKET_STATE = "state";
	public static final String KEY_TICKET_EXTERNAL_SEAT_INFO = "external_seat_info";
	public static final String KEY_TICKET_FORWAREDED_DATE = "forwarded_date";
	public static final String KEY_TICKET_FORWAREDED_EMAIL = "forwarded_email";
	public static final String KEY_TICKET_FORWAREDED_FIRSTNAME = "forwarded_first_name";
	public static final String KEY_TICKET_FORWAREDED_LASTNAME = "forwarded_last_name";
	public static final String KEY_TICKET_FORWARDED_MESSAGE = "forwarded_message";
	/**
	 * The column value is action_id, without the forwarded prefix that the other forwarding
	 * columns share, so raw SQL must use this name.
	 */
	public static final String KEY_TICKET_FORWARDED_ACTION_ID = "action_id";
	public static final String KEY_LISTING_ID = "listing_id";
	public static final String KEY_TICKET_MIN_PRICE = "min_price";
	public static final String KEY_TICKET_MAX_PRICE = "max_price";
	public static final String KEY_TICKET_PRICE_CODE_DESCRIPTION = "price_code_description";

	/**
	 * Names all eighteen columns in CREATE order, so cursor column indexes from this projection
	 * match the table's.
	 */
	public static final String[] PROJECTION_ALL = { KEY_TICKET_ID, KEY_LISTING_ID, KEY_TICKET_CAN_SELL, KEY_TICKET_CAN_TRANSFER,
			KEY_TICKET_SEAT_ROW, KEY_TICKET_SEAT_SEAT,
			KEY_TICKET_SEAT_SECTION, KEY_TICKET_STATE, KEY_TICKET_EXTERNAL_SEAT_INFO,
			KEY_TICKET_FORWAREDED_DATE, KEY_TICKET_FORWAREDED_EMAIL,
			KEY_TICKET_FORWAREDED_FIRSTNAME, KEY_TICKET_FORWAREDED_LASTNAME,
			KEY_TICKET_FORWARDED_MESSAGE, KEY_TICKET_FORWARDED_ACTION_ID, KEY_TICKET_MIN_PRICE, KEY_TICKET_MAX_PRICE, KEY_TICKET_PRICE_CODE_DESCRIPTION };


	private static FlashSeatsTicketDB instance = new FlashSeatsTicketDB();

	public static FlashSeatsTicketDB getInstance() {
		return instance;
	}

	private FlashSeatsTicketDB() {
	}

	@Override
	public String getPrimaryKey() {
		return KEY_TICKET_ID;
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
		// An upgrade drops every cached ticket; rows are not migrated and the table is recreated
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
