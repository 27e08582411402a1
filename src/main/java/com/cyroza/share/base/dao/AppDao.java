/*
 * Opens the app's SQLite database file and creates its two tables. The search history table keys
 * rows by an auto-increment _id and stores keywords and a timestamp. The user-info table has one
 * text column for each BeanDBUserInfo field. SearchHistoryDao and UserInfoDao share the table and
 * column name constants defined here.
 */
package com.cyroza.share.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDao extends SQLiteOpenHelper {

	public static final String DB_NAME = "gome_share.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and onUpgrade empties both
     * tables.
     */
    public static final int VERSION = 1;
    public static final String TABLE_SEARCH_HISTORY = "tb_search_history";
    public static final String TABLE_USERINFO = "tb_userinfo";
    public static final String FIELD_TIME_STAMP = "timestamp";
    public static final String FILED_KEY_WORDS = "keywords";
    /**
     * Same string as UserInfoFILED.FILED_USERPROFILEID; UserInfoDao looks up each user row by this
     * column.
     */
    public static final String FIELD_USERINFO_PROFILEID = "userProfileID";

    public AppDao(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Lets a caller choose a different file name, cursor factory or version instead of the
     * defaults above.
     */
    public AppDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //生成搜索记录表
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_SEARCH_HISTORY +"( _id INTEGER PRIMARY KEY AUTOINCREMENT,"+FILED_KEY_WORDS+", "+FIELD_TIME_STAMP+")");
        // These column names must equal the UserInfoFILED constants, because UserInfoDao uses
        // those constants as ContentValues keys and in getColumnIndex. The declared type char
        // gives each column text affinity in SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_USERINFO +
                "( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userMobileNum char" + //手机号码
                ",userFaceImageUrl char " +  //用户头像
                ",userProfileID char " + //用户ID
                ",userNickName char" +  //用户昵称
                ", userSex char " +  // 用户性别
                ", userStoreId char " +  //店铺id
                ",userStoreName char " +  //店铺名
                ",userDescription char " +  // 用户签名
                ",userCreatedManagerId char "+   //创建人id
                ",userCreatedTime char " +  //创建时间
                ",userRefreshTime  char"    //更新时间
                +")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //直接删除旧表, 创建新表
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SEARCH_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_USERINFO);
        // Runs after both drops, so the tables are rebuilt empty with the current schema.
        this.onCreate(db);

    }
}
