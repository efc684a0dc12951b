/*
 * Creates and versions the local SQLite file that keeps game user records in one table named user,
 * every column nullable text. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when
 * the file's stored version is below VERSION.
 */
package com.soldevan.sdk.union.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldevan.sdk.union.common.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
	public static String DBNAME = "soldevan_game_user_info.db";
	// 2 增加手机号字段
	private static int VERSION = 2;
	
	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String insertTel = "";
		// VERSION is 2, so a fresh install always gets the tel column and ends at the same schema
		// a version-1 file reaches through onUpgrade.
		if(VERSION == 2){
			insertTel = ", tel VARCHAR(100) NULL";
		}
		
		String insertCol = ""
				+ " id varchar(100) NULL,"
				+ " name varchar(100) NULL, "
				+ "pass varchar(100) NULL, "
				+ "status VARCHAR(100) NULL, "
				+ "time VARCHAR(100) NULL, "
				+ "normalPass VARCHAR(100) NULL, "
				+ "reserved1 VARCHAR(100) NULL, "
				+ "reserved2 VARCHAR(100) NULL, "
				+ "reserved3 VARCHAR(100) NULL "
				+ insertTel;
		
		String dataBase = "CREATE TABLE user(" + insertCol + ")";
		db.execSQL(dataBase);
	}

	/** 更新数据库版本 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.d("The Database Needs To Be Updated,　oldVersion : " + oldVersion + ", newVersion : " + newVersion);
		// Only a file older than version 2 needs the column; an exception from ALTER is caught, so
		// opening the database goes on.
		if(newVersion >= 2 && oldVersion  < 2){
			try{
				db.execSQL("ALTER TABLE user ADD COLUMN tel varchar(100) NULL");
				Log.d("The Database Updated Version : 2");
			}catch(Exception e){
				e.getStackTrace();
			}
		}
		
	}

}
