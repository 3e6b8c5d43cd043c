/*
 * Opens the SDK's SQLite database and hands schema creation and upgrade to each table singleton in
 * a fixed order. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored
 * version is below DATABASE_VERSION.
 */
package com.belrelia.sdk.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "axs_sdk_db";
	/**
	 * Raising this number is what makes onUpgrade run on existing installs; a schema change
	 * without a bump leaves the old tables in place.
	 */
	private static final int DATABASE_VERSION = 24;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		FlashSeatsOrderDB.getInstance().onCreate(database);
		FlashSeatsEventDB.getInstance().onCreate(database);
		FlashSeatsTicketDB.getInstance().onCreate(database);
		FlashSeatsListingDB.getInstance().onCreate(database);
		FlashSeatsOfferDB.getInstance().onCreate(database);
	}

    @Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        FlashSeatsOrderDB.getInstance().onUpgrade(database, oldVersion, newVersion);
        FlashSeatsEventDB.getInstance().onUpgrade(database, oldVersion, newVersion);
        FlashSeatsTicketDB.getInstance().onUpgrade(database, oldVersion, newVersion);
        FlashSeatsListingDB.getInstance().onUpgrade(database, oldVersion, newVersion);
        FlashSeatsOfferDB.getInstance().onUpgrade(database, oldVersion, newVersion);
	}

	/**
	 * Opens or creates the database on first use, which is when onCreate or onUpgrade runs.
	 */
	public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }
}
