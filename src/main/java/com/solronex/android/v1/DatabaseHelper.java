/*
 * Creates and reads a SQLite table of card rows for a database at version 1. SQLiteOpenHelper
 * calls onCreate when the database is first made, which builds and fills the table. getCards turns
 * each row into a Card using the given Resources. If that read throws, getCards drops and rebuilds
 * the table through reset and reads once more.
 */
package com.solronex.android.v1;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "kingscup";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_CARDS = "cards";
    public static final String CARDS__ID = "id";
    public static final String CARDS__DESCRIPTION = "description";
    public static final String CARDS__AUDIO_RESOURCE_NAME = "audio_resource_name";
    public static final String CARDS__IMAGE_RESOURCE_NAME = "image_resource_name";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // HELPER METHODS
    public Set<Card> getCards(SQLiteDatabase db, Resources resources) {
        Set<Card> result = null;

        // The catch block shouldn't be considered normal, but it won't
        // prevent the app from functioning: the table is rebuilt and read again.
        try {
            result = internalGetCards(db, resources);
        } catch (Exception e) {
            reset(db);
        }

        // internalGetCards returns an empty set, never null, so this second read runs only after
        // an exception; if it throws again, the exception reaches the caller.
        if (null == result) {
            result = internalGetCards(db, resources);
        }
        return result;
    }

    protected Set<Card> internalGetCards(SQLiteDatabase db, Resources resources) {

        // This column order fixes the cursor indexes: 0 is the id, which is not read, and 1 to 3
        // are image, audio and description.
        String[] columns = { CARDS__ID, CARDS__IMAGE_RESOURCE_NAME, CARDS__AUDIO_RESOURCE_NAME, CARDS__DESCRIPTION };

        Cursor cursor = db.query(TABLE_CARDS, columns, null, null, null, null, null);
        cursor.moveToFirst();

        // Card does not override equals or hashCode, so every row is kept even when two rows
        // match, and iteration order need not follow the rows.
        Set<Card> cards = new HashSet<Card>();

        // On an empty table moveToFirst leaves the cursor after the end, so the loop does not run
        // and an empty set is returned.
        while (false == cursor.isAfterLast()) {

            String imageResourceName = cursor.getString(1);
            String audioResourceName = cursor.getString(2);
            String description = cursor.getString(3);

            Card card = new Card(resources, false, imageResourceName, audioResourceName, description);
            cards.add(card);

            cursor.moveToNext();
        }
        cursor.close();

        return cards;
    }

    // LIFECYCLE CALLBACKS
    @Override
    public void onCreate(SQLiteDatabase db) {
        createCardsTable(db);
    }

    public void reset(SQLiteDatabase db) {
        // IF EXISTS lets a read that failed on a missing table rebuild it too.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CARDS);
        createCardsTable(db);
    }

    public void createCardsTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE " + TABLE_CARDS + " (" + CARDS__ID + " INT, " + CARDS__IMAGE_RESOURCE_NAME
                + " TEXT, " + CARDS__AUDIO_RESOURCE_NAME + " TEXT, " + CARDS__DESCRIPTION + " TEXT);");
        // Ids run 1 to 12 for the three face ranks in each of the four suits, then 13 for the
        // joker row below.
        int counter = 0;

        String[] suits = { "hearts", "diamonds", "spades", "clubs" };
        String[] specials = { "king", "queen", "jack" };
        for (String special : specials) {
            for (String suit : suits) {
                String image = special + "_" + suit;
                String audio = special + "_" + suit;
                String description = "Description for " + image;
                counter += 1;
                db.execSQL("INSERT INTO " + TABLE_CARDS + " (" + CARDS__ID + ", " + CARDS__IMAGE_RESOURCE_NAME + ", "
                        + CARDS__AUDIO_RESOURCE_NAME + ", " + CARDS__DESCRIPTION + ") VALUES (" + counter + ", \""
                        + image + "\", \"" + audio + "\", \"" + description + "\")");
            }
        }

        counter += 1;
        // This insert lists no columns, so its values must follow the column order of the CREATE
        // statement above.
        db.execSQL("INSERT INTO " + TABLE_CARDS + " VALUES (" + counter
                + ", \"joker\", \"joker\", \"Description for joker\")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
