/*
 * Loads every city from CityDB at startup into two static parallel lists of names and codes, where
 * one index means one city, for the rest of the app to read.
 */
package pku.ss.lvchao.app;

import android.app.Application;

import java.util.ArrayList;

import pku.ss.lvchao.bean.City;
import pku.ss.lvchao.db.CityDB;

public class MyApplication extends Application {
	public static CityDB mCityDB;
	public static ArrayList<String> mCityName,mCityNum;
	public static ArrayList<City> mSearchCityList=new ArrayList<City>();
	@Override
	public void onCreate() {
		super.onCreate();
		mCityDB=new CityDB(this);
		mCityName=new ArrayList<String>();
		mCityNum=new ArrayList<String>();
		for(City city:mCityDB.getCityName_list("")){
			mCityName.add(city.getCity());
			mCityNum.add(city.getNumber());
		}
	}
	public static String findCityNumByName(String name){
		// Exact, first-match lookup; a name not in the list gives null.
		int i=mCityName.indexOf(name);
		return i<0?null:mCityNum.get(i);
	}
}
