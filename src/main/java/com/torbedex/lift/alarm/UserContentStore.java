/*
 * Persists a per-user snapshot of habit data in the user_content table, keyed by the userid from
 * UserSession. saveUserContent either writes a full row or only the fields a partial snapshot
 * marks as changed. For a full row, hasUserContent decides between insert and update. The three
 * collections are stored as Java-serialized byte arrays. loadUserContent reads the row back,
 * deserializes the blobs, and returns a snapshot whenever a user id is present, falling back to
 * the current time plus eight hours when no usable tick value is stored. Every method reads the
 * current user id itself and does nothing useful when it is empty.
 */
package com.torbedex.lift.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torbedex.lift.view.model.HabitSnapshot;
import com.torbedex.lift.view.model.UserSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UserContentStore {
    
    /**
     * 更新用户信息到数据库中
     * @param context
     * @param values
     * @return
     */
    private static int updateUserContent(Context context, ContentValues values) {
        // The update touches every row whose userid matches and returns the number changed; it
        // returns -1 when values is null or no user id is set.
        String userId = UserSession.getInstance().getUserId();
        if (values != null && !TextUtils.isEmpty(userId)) {
            SQLiteDatabase db = LiftDbHelper.getDatabase(context);
            String[] args = new String[]{ userId };
            return db.update("user_content", values, "userid"
                    + " = ?", args);
        }
        return -1;
    }
    
    /**
     * 保存用户内容
     * @param context
     * @param snapshot 需要保存的信息包装对象
     */
    public static int saveUserContent(Context context, HabitSnapshot snapshot) {
        String userid = UserSession.getInstance().getUserId();
        
        // -1 means nothing was written, the same value SQLiteDatabase.insert returns on error.
        if (snapshot == null || TextUtils.isEmpty(userid))
            return -1;
        
        int count = -1;
        // An incomplete snapshot can only update an existing row, never create one: an update
        // against a missing row returns 0.
        if (snapshot.isComplete()) { // 更新完整
            ContentValues values = toContentValues(snapshot);
            if (hasUserContent(context)) {
                // 存在, 则更新
                count = updateUserContent(context, values);
            } else {
                // 不存在, 则新增
                count = (int) insertUserContent(context, values);
            }
        } else { // 有变化的部分才更新
            ContentValues values = toChangedValues(snapshot);
            // When nothing changed, the database is not touched and count stays -1.
            if (values.size() > 0)
                count = updateUserContent(context, values);
        }
        return count;
    }
    
    /**
     * 把数据对象转换为ContentValues
     * 
     * @param snapshot
     * @return
     */
    private static ContentValues toContentValues(HabitSnapshot snapshot) {
        
        // The capacity of 6 matches the six columns put below.
        ContentValues values = new ContentValues(6);
        values.put("userid", UserSession.getInstance().getUserId());
        values.put("nowticks", snapshot.ticks);
        values.put("offsettime", snapshot.offset);
        // When serialize fails it returns null, which stores SQL NULL; loadUserContent later reads
        // that back as a null collection.
        values.put("habitinfo", serialize(snapshot.habits));
        values.put("groupinfo", serialize(snapshot.groups));
        values.put("offlinehabit", serialize(snapshot.offLineChecks));
        
        return values;
    }
    
    /**
     * 反序列化, 字节数组转换为目标对象
     * @param data
     * @return
     */
    private static Object deserialize(byte[] data) {
        Object obj = null;
        // A NULL column arrives here as null and yields null without opening any stream.
        if (data != null) {
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(data);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                obj = objectInputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return obj;
    }
    
    /**
     * 判断用户信息是否存在于数据库中
     * @param context
     * @return
     */
    public static boolean hasUserContent(Context context) {
        int count = 0;
        
        String userid = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userid))
            return false;
        SQLiteDatabase db = LiftDbHelper.getDatabase(context);
        String[] selectionArgs = new String[] { userid };
        // count(*) always returns exactly one row, so moveToFirst succeeds whenever the query
        // runs.
        Cursor cursor = db.rawQuery("select count(*) from user_content"
                + " where userid = ?", selectionArgs);
        if (cursor != null && cursor.moveToFirst()) {
            count = (int) cursor.getLong(0);
        }
        if (cursor != null)
            cursor.close();
        
        // Duplicate rows for one user still count as present.
        return count > 0;
    }
    
    /**
     * 序列化, 把对象转换为字节数组
     * @param obj
     * @return
     */
    private static byte[] serialize(Serializable obj) {
        byte[] array = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Writing null produces a valid stream holding a null reference, so a null collection
            // still yields a byte array, which deserialize turns back into null.
            objectOutputStream.writeObject(obj);
            array = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                objectOutputStream.close();
            } catch (IOException e) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
            }
        }
        return array;
    }
    
    private static long insertUserContent(Context context, ContentValues values) {
        if (values == null)
            return -1;
        
        SQLiteDatabase db = LiftDbHelper.getDatabase(context);
        
        long rowId = db.insert("user_content", null, values);
        return rowId;
    }
    
    /**
     * 把数据对象有变化的部分转换为ContentValues
     * 
     * @param snapshot
     * @return
     */
    private static ContentValues toChangedValues(HabitSnapshot snapshot) {
        ContentValues values = new ContentValues(6);
        // Long.MAX_VALUE marks an unchanged ticks or offset, and null marks an unchanged
        // collection. For example, ticks=1000, offset=MAX_VALUE and only habits set yields two
        // values: nowticks and habitinfo.
        if (snapshot.ticks != Long.MAX_VALUE)
            values.put("nowticks", snapshot.ticks);
        if (snapshot.offset != Long.MAX_VALUE)
            values.put("offsettime", snapshot.offset);
        if (snapshot.habits != null)
            values.put("habitinfo", serialize(snapshot.habits));
        if (snapshot.groups != null)
            values.put("groupinfo", serialize(snapshot.groups));
        if (snapshot.offLineChecks != null)
            values.put("offlinehabit", serialize(snapshot.offLineChecks));
        
        return values;
    }

	/**
	 * 从数据库中加载用户信息
	 */
	public static HabitSnapshot loadUserContent(Context context) {
	    String userid = UserSession.getInstance().getUserId();
	    if (TextUtils.isEmpty(userid))
	        return null;
	    
	    HabitSnapshot snapshot = null;
	    // queryUserContent repeats the user id check, but the early return above has already
	    // handled an empty id.
	    Cursor cursor = queryUserContent(context);
	    
	    // Only the first matching row is read, even if duplicates exist.
	    if (cursor != null && cursor.moveToFirst()) {
	        
	        long ticks = cursor.getLong(cursor.getColumnIndex("nowticks"));
	        long offsetTime = cursor.getLong(cursor.getColumnIndex("offsettime"));
	        
	        byte[] habitBytes = cursor.getBlob(cursor.getColumnIndex("habitinfo"));
	        byte[] groupBytes = cursor.getBlob(cursor.getColumnIndex("groupinfo"));
	        byte[] habitIOffLinesBytes = cursor.getBlob(cursor.getColumnIndex("offlinehabit"));
	        
	        Object habitsObject = deserialize(habitBytes);
	        Object groupsObject = deserialize(groupBytes);
	        Object offLineChecksObject = deserialize(habitIOffLinesBytes);

	        ArrayList habits = null;
	        ArrayList groups = null;
	        HashMap habitsOfflineChecks = null;
	        // A blob that deserializes to an unexpected type becomes null instead of failing a
	        // cast.
	        if (habitsObject != null && habitsObject instanceof ArrayList) {
	            habits = (ArrayList) habitsObject;
	        }
	        if (groupsObject != null && groupsObject instanceof ArrayList) {
	            groups = (ArrayList) groupsObject;
	        }
	        if (offLineChecksObject != null && offLineChecksObject instanceof HashMap) {
	        	habitsOfflineChecks = (HashMap) offLineChecksObject;
	        }
	        
	        // For example, a stored ticks of 0 becomes now plus 28,800,000 ms (8 hours), and
	        // offset is reset to 0.
	        if (ticks <= 0) { // 获取的时间无效，使用当前时间加8小时
	            ticks = 28800000L + System.currentTimeMillis();
	            offsetTime = 0L;
	        }
	        snapshot = new HabitSnapshot(ticks, offsetTime, habits, groups, habitsOfflineChecks);
	    }
	    if (cursor != null)
	        cursor.close();
	    
	    // When no row exists for the user, this gives the same default as an invalid ticks value,
	    // with all three collections null.
	    if (snapshot == null)
	        snapshot = new HabitSnapshot(System.currentTimeMillis() + 28800000L, 0L, null, null, null);
	    
	    return snapshot;
	}

	/**
	 * 从数据库中读取用户信息
	 * @param context
	 * @return {@link Cursor}
	 */
	private static Cursor queryUserContent(Context context) {
		
		String userid = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userid))
            return null;
		SQLiteDatabase db = LiftDbHelper.getDatabase(context);
		String selection = "userid" + " = ? ";
		String[] selectionArgs = new String[] { userid };

		// The null projection returns every column, so each getColumnIndex lookup in
		// loadUserContent finds its name.
		Cursor c = db.query("user_content", null,
				selection, selectionArgs, null, null, null);
		return c;
	}
}
