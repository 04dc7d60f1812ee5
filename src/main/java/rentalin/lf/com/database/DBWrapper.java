/*
 * Keeps the subscribed teams in a local SQLite table, one row per team, keyed by team id. Each
 * static method opens a new DBHelper, does one query or write, and closes the database before it
 * returns, so callers never hold a connection between calls. The helper creates the table the
 * first time the file is opened. Saving a team twice keeps a single row, and deleting a team that
 * was never saved does nothing.
 */
package rentalin.lf.com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import rentalin.lf.com.model.livescore.Team;

/**
 * The teams whose push notifications the user subscribed to, kept in SQLite.
 */
public class DBWrapper {

    private static final String TABLE_TEAMS_SUBSCRIBED = "teams_subscribed";

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // Schema version 1; onCreate runs only when the database file does not exist yet.
            super(context, "heatnews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_TEAMS_SUBSCRIBED
                    + " (team_id INTEGER PRIMARY KEY, team_name TEXT, team_abbrev TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static boolean isTeamSubscribedByTeamId(Context context, int teamId) {
        try (SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
             Cursor cursor = db.query(TABLE_TEAMS_SUBSCRIBED, null, "team_id = ?",
                     new String[]{String.valueOf(teamId)}, null, null, null)) {
            // True when at least one row has this id; the cursor and the database both close on
            // return.
            return cursor.moveToFirst();
        }
    }

    public static void saveTeamSubscribed(Context context, Team team) {
        ContentValues values = new ContentValues();
        values.put("team_id", team.getTeamID());
        values.put("team_name", team.getTeamName());
        values.put("team_abbrev", team.getTeamAbbrev());
        try (SQLiteDatabase db = new DBHelper(context).getWritableDatabase()) {
            // team must not be null; team_id is the primary key, so CONFLICT_REPLACE overwrites an
            // existing row instead of failing, and saving the same team twice leaves one row.
            db.insertWithOnConflict(TABLE_TEAMS_SUBSCRIBED, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void deleteTeamSubscribed(Context context, Team team) {
        try (SQLiteDatabase db = new DBHelper(context).getWritableDatabase()) {
            db.delete(TABLE_TEAMS_SUBSCRIBED, "team_id = ?", new String[]{String.valueOf(team.getTeamID())});
        }
    }
}
