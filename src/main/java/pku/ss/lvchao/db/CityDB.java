/*
 * Builds an in-memory SQLite table of cities from the city.txt asset, one number,city line per
 * row, and answers searches for names containing a given text.
 */
package pku.ss.lvchao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import pku.ss.lvchao.bean.City;

public class CityDB {
	/**
	 * Passing null creates a memory-only database, so each CityDB builds its table afresh.
	 */
	private SQLiteDatabase db=SQLiteDatabase.create(null);
	public CityDB(Context context){
		db.execSQL("CREATE TABLE city(number TEXT,city TEXT)");
		try{
			BufferedReader in=new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"),"UTF-8"));
			for(String line;(line=in.readLine())!=null;){
				db.execSQL("INSERT INTO city VALUES(?,?)",line.split(","));
			}
			in.close();
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}
	//cities whose name contains word; "" gives all of them
	public ArrayList<City> getCityName_list(String word){
		ArrayList<City> list=new ArrayList<City>();
		// The text is wrapped in % so LIKE matches it anywhere in the name; % or _ inside word
		// also act as wildcards.
		Cursor c=db.rawQuery("SELECT number,city FROM city WHERE city LIKE ?",new String[]{"%"+word+"%"});
		while(c.moveToNext()){
			list.add(new City(c.getString(0),c.getString(1)));
		}
		c.close();
		return list;
	}
}
