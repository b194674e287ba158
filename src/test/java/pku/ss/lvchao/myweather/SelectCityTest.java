/*
 * Robolectric tests of SelectCity. Picking from the list, or confirming typed text through the
 * search icon, writes main_city_code to the config preferences and closes the screen. Typing
 * filters the suggestions, and back leaves the preference alone. The last test checks CityDB's
 * substring search directly.
 */
package pku.ss.lvchao.myweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pku.ss.lvchao.app.MyApplication;
import pku.ss.lvchao.bean.City;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {
	SelectCity activity;

	@Before
	public void open() {
		activity=Robolectric.buildActivity(SelectCity.class).setup().get();
	}
	String mainCity() {
		// Returns null when no code is stored.
		return activity.getSharedPreferences("config",Context.MODE_PRIVATE).getString("main_city_code",null);
	}
	void confirm(String typed) {
		((AutoCompleteTextView) activity.findViewById(R.id.search_edit)).setText(typed);
		// The search icon is triggered by dispatching a raw ACTION_DOWN touch event.
		activity.findViewById(R.id.entercity_image_white).dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_DOWN,0,0,0));
	}
	@Test
	public void pickingACityStoresItsNumberAndCloses() {
		ListView list=activity.findViewById(R.id.list_city);
		assertEquals(6,list.getCount());
		shadowOf(list).performItemClick(1);
		assertEquals("101020100",mainCity());
		assertTrue(activity.isFinishing());
	}
	@Test
	public void typingOffersOnlyCitiesContainingTheText() {
		AutoCompleteTextView edit=activity.findViewById(R.id.search_edit);
		edit.setText("州");
		ListAdapter offered=edit.getAdapter();
		// Suggestions are recomputed on each setText and hold only names containing the typed
		// text.
		assertEquals(2,offered.getCount());
		assertEquals("广州",offered.getItem(0));
		assertEquals("杭州",offered.getItem(1));
		assertTrue(edit.isPopupShowing());
		edit.setText("上");
		assertEquals(1,edit.getAdapter().getCount());
	}
	@Test
	public void searchIconStoresTheTypedCityOrRemovesTheCode() {
		confirm("上海");
		assertEquals("101020100",mainCity());
		assertTrue(activity.isFinishing());
		confirm("");
		// An empty confirm removes the key rather than storing an empty code.
		assertNull(mainCity());
	}
	@Test
	public void backClosesAndChangesNothing() {
		activity.findViewById(R.id.title_back).performClick();
		assertNull(mainCity());
		assertTrue(activity.isFinishing());
	}
	@Test
	public void cityDBMatchesPartOfTheName() {
		// Uses the CityDB built by MyApplication.onCreate; 京 matches part of 北京, and 纽 matches
		// nothing.
		City city=MyApplication.mCityDB.getCityName_list("京").get(0);
		assertEquals("101010100",city.getNumber());
		assertEquals("北京",city.getCity());
		assertTrue(MyApplication.mCityDB.getCityName_list("纽").isEmpty());
	}
}
