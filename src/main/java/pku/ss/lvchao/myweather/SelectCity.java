/*
 * Lets the user pick the main city and saves its code in the "config" preferences under
 * "main_city_code", then closes. A list shows every name from MyApplication.mCityName, and tapping
 * a row saves the code at the same position in MyApplication.mCityNum. Each edit in the search box
 * queries MyApplication.mCityDB and rebuilds the dropdown of matches. Pressing the search icon
 * saves the code that findCityNumByName returns for the typed text.
 */
package pku.ss.lvchao.myweather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import pku.ss.lvchao.app.MyApplication;
import pku.ss.lvchao.bean.City;

public class SelectCity extends Activity implements View.OnClickListener {
	private ImageView mBackBtn;
	AutoCompleteTextView search_edit;
	ListView cityList;
    ImageView search_image_white,search_image_grey;
    String mcityNum;
    SharedPreferences setting_city_shared_P;
	SharedPreferences.Editor setting_city_editor;
	ArrayList<String> citynameList;
	ArrayList<City> searchCityList;
	ArrayList<String> searchCityNameList;
	/**
	 * Static and index-aligned with searchCityNameList: entry i is the number of the i-th search
	 * result. It is replaced by a new list before each edit and again on every refill.
	 */
	public static ArrayList<String> citynumlist;
	String[] words;
	ArrayAdapter<String> cityAdapter,searchAdapter;
	int search_city_position;
	/**
	 * The watcher resets the result lists before each change, keeps the cursor at the end, and
	 * refills the lists and dropdown once the change is done.
	 */
	TextWatcher mtextWacher=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			searchCityNameList=new ArrayList<String>();
			searchCityList=new ArrayList<City>();	
			citynumlist=new ArrayList<String>();
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {	
			Editable etext=search_edit.getText();
			// Moves the cursor to the end of the text after every change.
			Selection.setSelection(etext, etext.length());
		}
		@Override
		public void afterTextChanged(Editable s) {
				String word=search_edit.getText().toString();
				// Queries the database with the whole current text on every edit, not only the
				// changed part.
				searchCityList=MyApplication.mCityDB.getCityName_list(word);
				fillTheCityNameList();//fill city names and city numbers of the search result
				Log.d("listsize","city num size "+MyApplication.mSearchCityList.size());	
				Log.d("listsize","citylist size "+searchCityList.size());	
				Log.d("listsize","citynamelist size "+searchCityNameList.size());	
				words=new String[searchCityNameList.size()];
				searchCityNameList.toArray(words);	
				// A new adapter is built for each edit, so no suggestions from an earlier query
				// stay in the dropdown.
				searchAdapter=new ArrayAdapter<String>(SelectCity.this,android.R.layout.simple_dropdown_item_1line);
				for(int i=0;i<words.length;i++){
					searchAdapter.add(words[i]);
				}
				search_edit.setAdapter(searchAdapter);	
				search_edit.showDropDown();
			}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		citynameList=MyApplication.mCityName;
		mBackBtn=findViewById(R.id.title_back);
		mBackBtn.setOnClickListener(this);
		cityList=findViewById(R.id.list_city);
		cityAdapter=new ArrayAdapter<String>(SelectCity.this,R.layout.layout_citylist,citynameList);
		cityList.setAdapter(cityAdapter);
		search_edit=findViewById(R.id.search_edit);
		search_image_white=findViewById(R.id.entercity_image_white);
		search_image_grey=findViewById(R.id.entercity_image_grey);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				// The click position indexes mCityNum directly, so it relies on mCityNum having
				// the same order as mCityName, which backs this list.
				mcityNum=MyApplication.mCityNum.get(position);
				setting_city_shared_P=getSharedPreferences("config",MODE_PRIVATE);
				setting_city_editor=setting_city_shared_P.edit();
				setting_city_editor.putString("main_city_code", mcityNum);
    			// commit() writes synchronously, so the code is stored before the activity
    			// finishes.
    			setting_city_editor.commit();
    			SelectCity.this.finish();
			}
			});
		searchAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line);
		search_edit.addTextChangedListener(mtextWacher);	
        search_image_white.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The save and finish happen on press, not on release. ACTION_UP only restores the
                // white icon.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	search_image_white.setVisibility(View.INVISIBLE);
                	search_image_grey.setVisibility(View.VISIBLE);
                	//save the city number of the typed name as main city
                	Log.d("citynum","citynum is "+MyApplication.findCityNumByName(search_edit.getText().toString()));  
        			// The lookup result is stored as returned, with no check that a city matched
        			// the typed text.
        			mcityNum=MyApplication.findCityNumByName(search_edit.getText().toString());
        			setting_city_shared_P=getSharedPreferences("config",MODE_PRIVATE);
        			setting_city_editor=setting_city_shared_P.edit();
        			setting_city_editor.putString("main_city_code", mcityNum);
        			setting_city_editor.commit();
        			SelectCity.this.finish();
        			} 
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                	search_image_white.setVisibility(View.VISIBLE);
    				search_image_grey.setVisibility(View.INVISIBLE);   	
                }  
                // Returning true consumes the touch, so the same view keeps getting the rest of
                // the gesture, including ACTION_UP.
                return true;
            }  
        }); 
        // Picking a suggestion does nothing here; it only fills the box with that name, and the
        // icon must still be pressed to save it.
        search_edit.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        	}
        });     
	}
	//fill searchCityNameList,fill citynumlist
	public void fillTheCityNameList(){
		// Fresh lists on each call mean an empty search result leaves both lists empty rather than
		// holding old entries.
		searchCityNameList=new ArrayList<String>();
		citynumlist=new ArrayList<String>();
		for(int i=0;i<searchCityList.size();i++){
			searchCityNameList.add(searchCityList.get(i).getCity());
			citynumlist.add(searchCityList.get(i).getNumber());
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; other ids fall through unhandled.
		switch(v.getId()){
		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}
	}
}
