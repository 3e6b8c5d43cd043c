/*
 * Each URI's last path segment is used directly as the table name, so orders, tickets and
 * following map to the three tables built on first open. Every query, insert, update and delete
 * goes straight to SQLite with the caller's selection. Writes notify the URI and query cursors
 * watch it, so a CursorLoader on one of these URIs reloads after a change.
 */
package com.belrelia.android.persistence.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The older version's local store of the user's orders, their tickets and the events they follow,
 * one SQLite table per URI. The columns are in the order that the models' Cursor constructors read.
 */
public class AXSProvider extends ContentProvider {

    /**
     * Must match the authority the provider is registered under, since the public URIs are built
     * from it.
     */
    public static final String AUTHORITY = "com.belrelia.android.provider";
    public static final Uri ORDER_URI = Uri.parse("content://" + AUTHORITY + "/orders");
    public static final Uri TICKET_URI = Uri.parse("content://" + AUTHORITY + "/tickets");
    public static final Uri FOLLOWING_URI = Uri.parse("content://" + AUTHORITY + "/following");

    /** The columns of the orders and tickets tables (Order.toContentValues). */
    public static final class Order {
        /**
         * Orders and tickets share these columns. The first entry becomes the autoincrement key,
         * and each of the rest becomes a TEXT column.
         */
        public static final String[] PROJECTION_ALL = {"_id", "order_id", "order_number", "order_state", "price",
                "currency", "date", "products", "system", "has_been_revoked", "order_event_date", "tickets_updating",
                "order_event"};
    }

    /** The columns of the followed events table (Event.toContentValues). */
    public static final class Events {
        public static final String[] PROJECTION_ALL = {"_id", "event_id", "title", "age", "currency", "date",
                "date_pre", "date_ann", "date_on", "ticketing", "ticket_price", "door_price", "bio", "desc", "minc1",
                "minc2", "minc3", "maxc1", "maxc2", "maxc3", "associations", "links", "media", "rel_media", "door",
                "promo", "tour", "additional_dates", "event_date_time_iso", "event_date_time_zone",
                "onsale_date_time_zone"};
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Building the helper doesn't open the database; that waits until the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new Helper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the URI lets the notifyChange calls made by the writes reach this cursor's
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // For example, the orders URI gives
        // vnd.android.cursor.dir/vnd.com.belrelia.android.provider.orders.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A failed insert gives -1, so the returned URI then ends in -1.
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // Observers are notified after the write, so the data they reload already includes it.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As with delete, a null selection updates every row.
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // With version 1, the framework calls onCreate only when axs.db doesn't exist yet; a
            // higher version would call onUpgrade.
            super(context, "axs.db", null, 1);
        }

        private static String create(String table, String[] columns) {
            // _id is added here as the key, so the loop starts at index 1 of the column list.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < columns.length; i++) {
                // Names are quoted because some of them, such as desc, are SQL keywords.
                sql.append(", \"").append(columns[i]).append("\" TEXT");
            }
            return sql.append(")").toString();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create("orders", Order.PROJECTION_ALL));
            // tickets reuses the order columns, so a ticket row has the same shape as an order
            // row.
            db.execSQL(create("tickets", Order.PROJECTION_ALL));
            db.execSQL(create("following", Events.PROJECTION_ALL));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
