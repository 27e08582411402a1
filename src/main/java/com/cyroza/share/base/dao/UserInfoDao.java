/*
 * Keeps one process-wide instance that reads and writes the tb_userinfo table and caches the last
 * user bean it stored or loaded. Call init with a Context before any method that touches the
 * database, because the AppDao helper is created only there. addOrUpdateUserInfo inserts or
 * updates the row with the bean's profile ID, and getUserInfo reads a row into a new bean; both
 * leave that bean in the cache. The plain getters read only the cache and return "" when it is
 * empty. Each setter changes the cached bean, then writes that one column through updateDBFile and
 * updateUserInfo.
 */
package com.cyroza.share.base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.d;
import com.cyroza.share.base.bean.BeanDBUserInfo;

public class UserInfoDao {
    private AppDao helper;
    public static final String TAG = "UserInfoDao";
    /**
     * The cached current user. It stays null until addOrUpdateUserInfo completes or getUserInfo
     * finds a row, and every getter and setter below depends on it.
     */
    private BeanDBUserInfo userDB;
    /**
     * Created lazily by getInstance; the private constructor stops other code from making a second
     * instance.
     */
    private static UserInfoDao userInfoDao;
    private UserInfoDao() {
        
       
    }
    /**
     * Calling init again replaces the helper with one built from the new Context; the cached
     * userDB is kept.
     */
    public void init(Context context) {
        helper = new AppDao(context);
    }
    /**
     * The first call creates the instance without a helper; every later call returns that same
     * instance.
     */
    public static UserInfoDao getInstance() {
        if(userInfoDao == null) {
            userInfoDao = new UserInfoDao();
        }
        return userInfoDao;
    }

    /**
     * Builds a one-entry ContentValues mapping the column name to the value, then passes it with
     * the given id to updateUserInfo.
     */
    private void updateDBFile(String userCreatedManagerId,String filed, String value) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(filed, value);
        updateUserInfo(userCreatedManagerId, contentValues);
    }

    /**
     * 插入或更新用户信息 数据库
     */

    public void addOrUpdateUserInfo(BeanDBUserInfo bean) {
        // A null bean is ignored and the cache is left unchanged.
        if (bean == null) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = helper.getWritableDatabase();
            // Looks for an existing row with the bean's profile ID; the result decides between
            // insert and update.
            cursor = db.rawQuery("SELECT * FROM " + AppDao.TABLE_USERINFO
                    + " where " + AppDao.FIELD_USERINFO_PROFILEID + "=?", new String[] { bean
                    .getUserProfileID() });
            boolean hasData = cursor.moveToNext();

            // Ten columns are written. userRefreshTime is not among them, so a new row gets NULL
            // there and an updated row keeps its old value.
            ContentValues values = new ContentValues(10);
            values.put(UserInfoFILED.FILED_USERPFACEIAMGEURL, bean.getUserFaceImageUrl());
            values.put(UserInfoFILED.FILED_USERCREATEDMANAGERID, bean.getUserCreatedManagerId());

            values.put(UserInfoFILED.FILED_USERCREATEDTIME, bean.getUserCreatedTime());
            values.put(UserInfoFILED.FILED_USERDESCRIPTION, bean.getUserDescription());
            values.put(UserInfoFILED.FILED_USERMOBILENUM, bean.getUserMobileNum());
            values.put(UserInfoFILED.FILED_USERNICKNAME, bean.getUserNickName());
            values.put(UserInfoFILED.FILED_USERPROFILEID, bean.getUserProfileID());
            values.put(UserInfoFILED.FILED_USERSEX, bean.getUserSex());
            values.put(UserInfoFILED.FILED_USERSTOREID, bean.getUserStoreId());
            values.put(UserInfoFILED.FILED_USERSTORENAME,  bean.getUserStoreName());
            if (!hasData) {
                db.insert(AppDao.TABLE_USERINFO, null, values);

            } else {
                // Every row that matches the profile ID receives the same ten values.
                db.update(AppDao.TABLE_USERINFO, values, AppDao.FIELD_USERINFO_PROFILEID
                        + "=?", new String[] { bean
                        .getUserProfileID() });
            }

            // Reached only when neither the query nor the write threw a SQLException, so a failed
            // write leaves the previous cached bean in place.
            userDB = bean;

        } catch (SQLException e) {
            a.e(TAG, "tb_userinfo: ERROR:" + e.getMessage());
        } finally {
            d.close(cursor, db);
        }
    }

    /**
     * 删除用户信息
     */
    public int deleteUseInfoDB() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Deletes every row and returns the count. userDB is not cleared, so the cache getters
            // keep returning the old values afterwards.
            return db.delete(AppDao.TABLE_USERINFO, null, new String[] {});
        } catch (SQLException e) {
            a.e(TAG, "userinfodb():" + e.getMessage());
        }finally {
            d.close(db);
        }
        return 0;

    }

    /**
     * 获取创建人id
     */
    public String getUserCreateManagerId() {
        // Reads the cache only and returns "" when nothing is cached; the database is not queried.
        return  userDB == null ? "" : userDB.getUserCreatedManagerId();
    }

    public String getUserCreatedTime() {
        return userDB == null ? "" : userDB.getUserCreatedTime();
    }

    public String getUserDescription() {
        return userDB == null ? "" : userDB.getUserDescription();
    }

    public String getUserFaceImageUrl() {
        return  userDB == null ? "" : userDB.getUserFaceImageUrl();
    }

    /**
     * 根据不同的用户id 查询不同额用户信息
     */
    public BeanDBUserInfo getUserInfo(String userId) {
        // Null or "" returns null without touching the cache or the database.
        if (userId == null || "".equals(userId)) {
            return null;
        }
        // Returns the cached bean when userId equals its created-manager id. Otherwise the method
        // reads the row whose userProfileID equals userId.
        if(userDB != null && userId.equals(userDB.getUserCreatedManagerId())) {
           return userDB;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + AppDao.TABLE_USERINFO
                    + " where " + AppDao.FIELD_USERINFO_PROFILEID + "=?", new String[] { userId });
            // Only the first matching row is used.
            if (cursor.moveToNext()) {
                String userCreatedManagerId = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERCREATEDMANAGERID));
                String userFaceImageUrl = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERPFACEIAMGEURL));
                String userCreatedTime = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERCREATEDTIME));
                String userDescription = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERDESCRIPTION));
                String userMobileNum = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERMOBILENUM));

                String userNickName = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERNICKNAME));
                String userProfileID = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERPROFILEID));
                String userSex = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERSEX));
                String userStoreId = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERSTOREID));
                String userStoreName = cursor.getString(cursor
                        .getColumnIndex(UserInfoFILED.FILED_USERSTORENAME));
                // The refresh-time column is not read, so the new bean's refresh time is "". This
                // bean replaces the cache.
                userDB = new BeanDBUserInfo(userMobileNum, userFaceImageUrl, userProfileID, userNickName,
                        userSex, userStoreId, userStoreName, userDescription, userCreatedManagerId, userCreatedTime);
                return userDB;
            } else {
                // When no row matches, the id is passed to a.e and null is returned; the cache
                // keeps its previous bean.
                a.e(TAG, "tb_userinfo: ERROR:  此用户不存在，不能获取用户信息 profileid = "
                        + userId);
                return null;
            }

        } catch (SQLException e) {
            a.e(TAG, "tb_userinfo: ERROR:" + e.getMessage());
            return null;
        } finally {
            d.close(cursor, db);
        }

    }

    public String getUserMobileNum() {
        return   userDB == null ? "" : userDB.getUserMobileNum();

    }

    public String getUserNickName() {
        return  userDB == null ? "" : userDB.getUserNickName();
    }

    public String getUserSex() {
        return  userDB == null ? "" : userDB.getUserSex();
    }

    public String getUserStoreId() {
        return  userDB == null ? "" : userDB.getUserStoreId();
    }

    public String getUserStoreName() {
        return  userDB == null ? "" : userDB.getUserStoreName();
    }

    /**
     * Does nothing when no user is cached. The cached bean is changed first, so the key passed on
     * is the new created-manager id, not the old one.
     */
    public void setUserCreateManagerId(String userCreatedManagerId) {
        if(userDB != null) {
            userDB.setUserCreatedManagerId(userCreatedManagerId);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERCREATEDMANAGERID, userCreatedManagerId);
        }
    }

    public void setUserCreatedTime(String userCreatedTime) {
        if(userDB != null) {
            userDB.setUserCreatedTime(userCreatedTime);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERCREATEDTIME,  userCreatedTime);
        }
      

    }

    public void setUserDescription(String userDescription) {
        if(userDB != null) {
            userDB.setUserDescription(userDescription);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERDESCRIPTION, userDescription);
        }

    }

    public void setUserFaceImageUrl(String userFaceImageUrl) {
        if(userDB != null) {
            userDB.setUserFaceImageUrl(userFaceImageUrl);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERPFACEIAMGEURL, userFaceImageUrl);
        }
       
    }

    public void setUserMobileNum(String userMobileNum) {
        if(userDB != null) {
            userDB.setUserMobileNum(userMobileNum);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERMOBILENUM, userMobileNum);
        }
    }

    public void setUserNickName(String userNickName) {
        if(userDB != null) {
            userDB.setUserNickName(userNickName);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERNICKNAME, userNickName);
        }
       
    }

    /**
     * Like the other setters, this passes the cached created-manager id as the key, not the
     * profile ID being set.
     */
    public void setUserProfileID(String userProfileID) {
        if(userDB != null) {
            userDB.setUserProfileID(userProfileID);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERPROFILEID, userProfileID);
        }
       
    }

    public void setUserSex(String userSex) {
        if(userDB != null) {
            userDB.setUserSex(userSex);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERSEX, userSex);
        }
        

    }

    public void setUserStoreId(String userStoreId) {
        if(userDB != null) {
            userDB.setUserStoreId(userStoreId);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERSTOREID, userStoreId);
        }
        
    }

    public void setUserStoreName(String userStoreName) {
        if(userDB != null) {
            userDB.setUserStoreName(userStoreName);
            updateDBFile(userDB.getUserCreatedManagerId(),UserInfoFILED.FILED_USERSTORENAME, userStoreName);
        }
        
    }

    /**
     * userId is matched against the userProfileID column. A null userId or null values return
     * without opening the database.
     */
    public void updateUserInfo(String userId, ContentValues values) {
        if (userId == null || values == null) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + AppDao.TABLE_USERINFO
                    + " where " + AppDao.FIELD_USERINFO_PROFILEID + "=?", new String[] { userId });
            // The update runs only when a matching row exists; otherwise the id is passed to a.e
            // and nothing is written.
            boolean hasData = cursor.moveToNext();
            if (hasData) {
                db.update(AppDao.TABLE_USERINFO, values, AppDao.FIELD_USERINFO_PROFILEID
                        + "=?",
                        new String[] { userId });

            } else {
                a.e(TAG, "tb_userinfo: ERROR:  此用户不存在，不能更新数据 profileid = "
                        + userId);
            }

        } catch (SQLException e) {
            a.e(TAG, "tb_userinfo: ERROR:" + e.getMessage());
        } finally {
            d.close(cursor, db);
        }

    }


}
