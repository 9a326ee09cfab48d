/*
 * Keeps the game's saved state in a local SQLite database of four tables: shop item amounts keyed
 * by item type, open flags keyed by big-level number, per-stage records keyed by stage id, and
 * sound settings keyed by option number. creatAll seeds the default rows through four private
 * helpers, each of which inserts a row only when a lookup by its key finds none. select hands back
 * a live cursor, while insert, update and delete each open the writable database, change it and
 * close it again before returning. The creat helpers share the mDB and flag fields, so calls to
 * them must not overlap.
 */
package zhkj.fu.bubblewar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Db extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "sperPopDB";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "shop";//商店表
    private static final String TABLE_NAME1 = "biglevel";//大等级
    private static final String TABLE_NAME2 = "level";//小等级
    private static final String TABLE_NAME3 = "voicesconfig";//声音
    private static final String FILED_1 = "TYPE";//道具类型
    private static final String FILED_2 = "AMOUNT";//对应上面的数量

    private static final String FILED_3 = "POINTS";//大等级编号
    private static final String FILED_4 = "OPEN";//是否开启
    
    private static final String FILED_LEVEL_ID = "ID";//关卡编号
    private static final String FILED_LEVEL_BIGLEVEL = "BIGLEVEL";//所属大等级
    private static final String FILED_LEVEL_LEVEL = "LEVEL";//大等级中的第几关
    private static final String FILED_LEVEL_HIGHTSOCRE = "HIGHTSOCRE";//最高记录
    private static final String FILED_LEVEL_PASSTYPE = "PASSTYPE";//过关类型
    private static final String FILED_LEVEL_PASSINFO = "PASSINFO";//是否过关
    private static final String FILED_LEVEL_STAR = "STAR";//获得星星
    
    private static final String FILED_CONFIG = "VOCIESCONFIG";//声音设置项
    private static final String FILED_CONFIG_VALUE = "VOICESVALUE";//true.开启 false.取消
    
    private String TAG = "SQLiteHelper";
	private SQLiteDatabase mDB;
	/**
	 * Shared by the four creat helpers: mDB holds the database each helper opened, and flag
	 * records whether its lookup found the key.
	 */
	private boolean flag;

    public Db(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        System.out.println("new DBUtil");
    }
  @Override
    public void onCreate(SQLiteDatabase db){
       // Every column is TEXT and no table declares a key or unique constraint, so amounts, stars
       // and scores are stored as strings and the schema itself does not stop two rows having the
       // same key.
       String  sql = "create table if not exists "+TABLE_NAME+" ( "+FILED_1+" TEXT, "+FILED_2+" TEXT );";
       String sql1 = "create table if not exists "+TABLE_NAME1+" ( "+FILED_3+" TEXT, "+FILED_4+" TEXT );";
       String sql2 = "create table if not exists "+TABLE_NAME2+" ( "+FILED_LEVEL_ID+" TEXT, "+FILED_LEVEL_BIGLEVEL+" TEXT, "+FILED_LEVEL_LEVEL+" TEXT, "+FILED_LEVEL_HIGHTSOCRE+" TEXT, "+FILED_LEVEL_PASSTYPE+" TEXT, "+FILED_LEVEL_PASSINFO+" TEXT, "+FILED_LEVEL_STAR+" TEXT );";
       String sql3 = "create table if not exists "+TABLE_NAME3+" ( "+FILED_CONFIG+" TEXT, "+FILED_CONFIG_VALUE+" TEXT );";
       db.execSQL(sql);
       db.execSQL(sql1);
       db.execSQL(sql2);
       db.execSQL(sql3);
       System.out.println("oncreate创建表");
    }
  @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("onUpgrade删除表");
        onCreate(db);
    }
 
    /**
     * Looks a row up by each table's key column (shop by TYPE, biglevel by POINTS, level by ID,
     * voicesconfig by VOCIESCONFIG), with key supplying the one value bound to the ? placeholder.
     * Any other table name returns null. The caller owns the returned cursor and must close it.
     */
    public Cursor select(String tab,String[] key ) {
        Cursor cursor = null;
        if (tab.equals(TABLE_NAME)) {
            //查询获得游标
            cursor = this.getReadableDatabase().query(TABLE_NAME, null, "TYPE=?", key, null, null, null);//可以选择你需要的数据段返回回来。
        }else if(tab.equals(TABLE_NAME1)){
        	cursor = this.getReadableDatabase().query(TABLE_NAME1, null, "POINTS=?", key, null, null, null);//可以选择你需要的数据段返回回来。
        }else if(tab.equals(TABLE_NAME2)){
        	cursor = this.getReadableDatabase().query(TABLE_NAME2, null, "ID=?", key, null, null, null);//可以选择你需要的数据段返回回来。
        }else if(tab.equals(TABLE_NAME3)){
        	cursor = this.getReadableDatabase().query(TABLE_NAME3, null, "VOCIESCONFIG=?", key, null, null, null);//可以选择你需要的数据段返回回来。
        }
        return cursor;
    }
     
    /**
     * Adds one key/value row to shop (TYPE, AMOUNT) or biglevel (POINTS, OPEN); for any other
     * table name nothing is inserted, but the database is still closed. There is no check for an
     * existing row, so two calls with one key leave two rows.
     */
    public void insert(String key,String value,String tab ) {//插入数据
        ContentValues cv = new ContentValues();//实例化一个ContentValues用来装载待插入的数据
        if (tab.equals(TABLE_NAME)) {
            cv.put(FILED_1,key);//添加要插入的数据
            cv.put(FILED_2,value);//添加要插入的数据
            this.getWritableDatabase().insert(TABLE_NAME, null, cv);//执行插入操作
        }else if(tab.equals(TABLE_NAME1)){
        	cv.put(FILED_3,key);//添加要插入的数据
            cv.put(FILED_4,value);//添加要插入的数据
            this.getWritableDatabase().insert(TABLE_NAME1, null, cv);//执行插入操作
        }
        this.getWritableDatabase().close();//插入完成后，关闭数据库
    }
    /**
     * Writes one stage row with no duplicate check; the arguments follow the column order ID,
     * BIGLEVEL, LEVEL, HIGHTSOCRE, PASSTYPE, PASSINFO, STAR.
     */
    public void insertLevel(String id,String biglevel,String level,String hightsocre,String passtype,String passinfo,String star ) {//插入level数据
    	ContentValues cv = new ContentValues();//实例化一个ContentValues用来装载待插入的数据
        cv.put(FILED_LEVEL_ID,id);//添加要插入的数据
        cv.put(FILED_LEVEL_BIGLEVEL,biglevel);//添加要插入的数据
        cv.put(FILED_LEVEL_LEVEL,level);//添加要插入的数据
        cv.put(FILED_LEVEL_HIGHTSOCRE,hightsocre);//添加要插入的数据
        cv.put(FILED_LEVEL_PASSTYPE,passtype);//添加要插入的数据
        cv.put(FILED_LEVEL_PASSINFO,passinfo);//添加要插入的数据
        cv.put(FILED_LEVEL_STAR,star);//添加要插入的数据
        this.getWritableDatabase().insert(TABLE_NAME2, null, cv);//执行插入操作
        this.getWritableDatabase().close();//插入完成后，关闭数据库
    }
    public void delete(String[] name) {
        /**
         * 参数说明：
         * table：要删除数据的表名
         * whereClause：条件语句，例如："id = ?"
         * whereArgs：要删除的内容，字符串类型
         */
        String whereClause = FILED_1 + " = ?";
        // Removes every shop row whose TYPE equals name[0]; no other table is touched.
        this.getWritableDatabase().delete(TABLE_NAME, whereClause, name);
        this.getWritableDatabase().close();
    }
    /**
     * Changes one column of the rows matching key: AMOUNT in shop, OPEN in biglevel, VOICESVALUE
     * in voicesconfig, and PASSINFO plus STAR in level. An unknown table name changes nothing, and
     * the database is closed at the end in every case.
     */
    public void update(String tab,String key,String value) {//更新key
        ContentValues cv = new ContentValues();
        if (tab.equals(TABLE_NAME)) {
            cv.put(FILED_2, value);//添加要更改的字段及内容
            String whereClause = FILED_1 + " = ?";//修改条件
            String[] whereArgs = new String[] { key };
            this.getWritableDatabase().update(TABLE_NAME, cv, whereClause, whereArgs);
            /**
             * 参数说明：
             * table：表名
             * values：ContentValues类型的要修改的数据
             * whereClause：String类型的修改条件
             * whereArgs：String[]类型的修改条件的参数
             */
        }else if(tab.equals(TABLE_NAME1)){
        	cv.put(FILED_4, value);//添加要更改的字段及内容
            String whereClause = FILED_3 + " = ?";//修改条件
            String[] whereArgs = new String[] { key };
            this.getWritableDatabase().update(TABLE_NAME1, cv, whereClause, whereArgs);
	    }else if(tab.equals(TABLE_NAME2)){
            // value 格式: "过关信息;星星"
            String bigvalue[] = value.split(";");
            String whereClause = FILED_LEVEL_ID + " = ?";//修改条件
            String[] whereArgs = new String[] { key };
            // For value "true;3", PASSINFO becomes "true" and then STAR becomes "3"; the second
            // update reuses cv, so it writes PASSINFO again along with STAR. A value with no ';'
            // splits into one element, and reading index 1 throws after PASSINFO has already been
            // written.
            cv.put(FILED_LEVEL_PASSINFO, bigvalue[0]);//添加要更改的字段及内容
            this.getWritableDatabase().update(TABLE_NAME2, cv, whereClause, whereArgs);
            cv.put(FILED_LEVEL_STAR, bigvalue[1]);//添加要更改的字段及内容
            this.getWritableDatabase().update(TABLE_NAME2, cv, whereClause, whereArgs);
	    }else if(tab.equals(TABLE_NAME3)){
	    	cv.put(FILED_CONFIG_VALUE, value);//添加要更改的字段及内容
            String whereClause = FILED_CONFIG + " = ?";//修改条件
            String[] whereArgs = new String[] { key };
            this.getWritableDatabase().update(TABLE_NAME3, cv, whereClause, whereArgs);
	    }
        this.getWritableDatabase().close();
    }
    /**
     * Sets one named column of the stage whose ID is key; level is the column name itself, so
     * updatelevel("5", "HIGHTSOCRE", "1200") sets that stage's high score to "1200".
     */
    public void updatelevel(String key,String level,String value) {//更新关卡
        ContentValues cv = new ContentValues();
        String whereClause = FILED_LEVEL_ID + " = ?";//修改条件
        String[] whereArgs = new String[] { key };
        cv.put(level, value);//添加要更改的字段及内容
        this.getWritableDatabase().update(TABLE_NAME2, cv, whereClause, whereArgs);
        this.getWritableDatabase().close();
    }
	public void clean(){
	}
	/**
	 * Seeds defaults: big levels 1 to 5 with OPEN "0", stages 0 to 79, sound options 1 and 2 set
	 * to "true", and shop types 0 to 5 with amount "0". A key that already has a row is skipped,
	 * so repeating the call adds no copies, and each row opens and closes the database on its own.
	 */
	public void creatAll(){
		for(int i=0;i<5;i++){
			creatBigLevel(FILED_3,String.valueOf(i+1), FILED_4,"0");
		}
		for(int i=0;i<80;i++){
			// Stages map 20 to a big level: i = 45 gives BIGLEVEL 45/20+1 = 3 and LEVEL 45%20+1 =
			// 6, so ids 0 to 79 fill big levels 1 to 4. Each starts with score "0", pass type "1",
			// PASSINFO "false" and no stars.
			creatLevel(FILED_LEVEL_ID, String.valueOf(i), FILED_LEVEL_BIGLEVEL, String.valueOf(i/20+1),FILED_LEVEL_LEVEL,String.valueOf(i%20+1), FILED_LEVEL_HIGHTSOCRE, "0", FILED_LEVEL_PASSTYPE, "1",FILED_LEVEL_PASSINFO, "false", FILED_LEVEL_STAR,"0");
		}
		creatConfig(FILED_CONFIG,"1", FILED_CONFIG_VALUE, "true");
		creatConfig(FILED_CONFIG,"2", FILED_CONFIG_VALUE, "true");
		creatShop(FILED_1,"0", FILED_2, "0");
		creatShop(FILED_1,"1", FILED_2, "0");
		creatShop(FILED_1,"2", FILED_2, "0");
		creatShop(FILED_1,"3", FILED_2, "0");
		creatShop(FILED_1,"4", FILED_2, "0");
		creatShop(FILED_1,"5", FILED_2, "0");
	}
	/**
	 * Inserts the pair (selection = seleValue, insert = insertValue) into biglevel unless a row
	 * with that key exists. Lookup and insert share one transaction, marked successful only after
	 * the insert; the cursor and database are closed on both paths.
	 */
	private void creatBigLevel(String selection,String seleValue,String insert,String insertValue){
		 mDB = this.getWritableDatabase();
		 mDB.beginTransaction();
         // The key goes into the where clause as a bare literal, for example POINTS=3, not through
         // a bound argument.
         Cursor cursor = mDB.query(TABLE_NAME1, null, selection+"="+seleValue, null, null ,null,null);
         int nameIndex = cursor.getColumnIndex(selection);
		 // flag is a field, so it is cleared first; with no matching row it stays false and the row
		 // is inserted.
         flag = false;
		 // flag ends up describing only the last row read: true when that row's key column is
		 // non-empty.
		 for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
          if (!cursor.getString(nameIndex).equals("")&&cursor.getString(nameIndex) != null) {
                 flag = true;
              } else {
                 flag = false;
             }
          }
          if (flag == false) {
              try {
                  ContentValues values = new ContentValues();
                  values.put(selection, seleValue);
                  values.put(insert, insertValue);
                  mDB.insert(TABLE_NAME1, selection, values);
                  mDB.setTransactionSuccessful();
              } catch (Exception e) {
                  // The insert failed: endTransaction in finally runs without the success mark, so
                  // the transaction is rolled back.
                  Log.e(TAG, e.getMessage());
              } finally {
                  mDB.endTransaction();
	              cursor.close();
		          mDB.close();
              }
          } else {
              // The key already has a row, so the transaction ends with nothing written.
              mDB.endTransaction();
	          cursor.close();
	          mDB.close();
          }
	}
	/**
	 * Same check-then-insert flow as creatBigLevel, on the level table, writing six more
	 * column/value pairs alongside the ID.
	 */
	private void creatLevel(String selection,String seleValue,String leve,String leveValue,String leve1,String leveValue1,String leve2,String leveValue2,String leve3,String leveValue3,String leve4,String leveValue4,String leve5,String leveValue5){
		 mDB = this.getWritableDatabase();
		 mDB.beginTransaction();
        Cursor cursor = mDB.query(TABLE_NAME2, null, selection+"="+seleValue, null, null ,null,null);
        int nameIndex = cursor.getColumnIndex(selection);
        flag = false;
		 for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
         if (!cursor.getString(nameIndex).equals("")&&cursor.getString(nameIndex) != null) {
                flag = true;
             } else {
                flag = false;
            }
         }
         if (flag == false) {
             try {
                 ContentValues values = new ContentValues();
                 values.put(selection, seleValue);
                 values.put(leve, leveValue);
                 values.put(leve1, leveValue1);
                 values.put(leve2, leveValue2);
                 values.put(leve3, leveValue3);
                 values.put(leve4, leveValue4);
                 values.put(leve5, leveValue5);
                 mDB.insert(TABLE_NAME2, selection, values);
                 mDB.setTransactionSuccessful();
             } catch (Exception e) {
                 Log.e(TAG, e.getMessage());
             } finally {
                 mDB.endTransaction();
	             cursor.close();
		         mDB.close();
             }
         } else {
             mDB.endTransaction();
	         cursor.close();
	         mDB.close();
         }
	}
	/**
	 * Same flow for voicesconfig: one option key and its value.
	 */
	private void creatConfig(String selection,String seleValue,String leve,String leveValue){
		 mDB = this.getWritableDatabase();
		 mDB.beginTransaction();
       Cursor cursor = mDB.query(TABLE_NAME3, null, selection+"="+seleValue, null, null ,null,null);
       int nameIndex = cursor.getColumnIndex(selection);
       flag = false;
		 for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        if (!cursor.getString(nameIndex).equals("")&&cursor.getString(nameIndex) != null) {
               flag = true;
            } else {
               flag = false;
           }
        }
        if (flag == false) {
            try {
                ContentValues values = new ContentValues();
                values.put(selection, seleValue);
                values.put(leve, leveValue);
                mDB.insert(TABLE_NAME3, selection, values);
                mDB.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                mDB.endTransaction();
	            cursor.close();
		        mDB.close();
            }
        } else {
            mDB.endTransaction();
	        cursor.close();
	        mDB.close();
        }
	}
	/**
	 * Same flow for shop: one item type and its amount.
	 */
	private void creatShop(String selection,String seleValue,String leve,String leveValue){
		 mDB = this.getWritableDatabase();
		 mDB.beginTransaction();
      Cursor cursor = mDB.query(TABLE_NAME, null, selection+"="+seleValue, null, null ,null,null);
      int nameIndex = cursor.getColumnIndex(selection);
      flag = false;
		 for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
       if (!cursor.getString(nameIndex).equals("")&&cursor.getString(nameIndex) != null) {
              flag = true;
           } else {
              flag = false;
          }
       }
       if (flag == false) {
           try {
               ContentValues values = new ContentValues();
               values.put(selection, seleValue);
               values.put(leve, leveValue);
               mDB.insert(TABLE_NAME, selection, values);
               mDB.setTransactionSuccessful();
           } catch (Exception e) {
               Log.e(TAG, e.getMessage());
           } finally {
               mDB.endTransaction();
	           cursor.close();
		       mDB.close();
           }
       } else {
           mDB.endTransaction();
	       cursor.close();
	       mDB.close();
       }
	}
}
