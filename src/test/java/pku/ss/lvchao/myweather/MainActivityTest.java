/*
 * Robolectric tests that drive MainActivity against a local WeatherServer. Each test builds the
 * activity, waits for the background fetch by polling while idling the main looper, and then
 * checks the shown city, the forecast text and the chart. City changes go through a real
 * SelectCity built from the intent MainActivity started, and pause().resume() reruns onResume so
 * the stored code is read again.
 */
package pku.ss.lvchao.myweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pku.ss.lvchao.bean.ForecastWeather;
import pku.ss.lvchao.util.DrawView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		// The server is static and shared; it is started only when absent, so after the
		// unreachable-server test nulls it, the next test starts a fresh one.
		if(WeatherServer.server==null)WeatherServer.main(null);
		controller=Robolectric.buildActivity(MainActivity.class).setup();
		activity=controller.get();
	}
	void shows(String city) throws InterruptedException {
		TextView name=activity.findViewById(R.id.title_city_name);
		// Polls up to 100 times at 50 ms, about 5 s, idling the main looper so the posted
		// showForecast runs.
		for(int i=0;i<100&&!name.getText().toString().equals(city);i++){
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(city,name.getText().toString());
		assertTrue(((FrameLayout) activity.findViewById(R.id.chart)).getChildAt(0) instanceof DrawView);
	}
	SelectCity openSelectCity() {
		activity.findViewById(R.id.title_city_manager).performClick();
		// Robolectric records the started intent without launching it, so SelectCity is built here
		// from that intent.
		return Robolectric.buildActivity(SelectCity.class,shadowOf(activity).getNextStartedActivity()).setup().get();
	}
	@Test
	public void startShowsTheFirstCitysForecast() throws Exception {
		shows("北京");
		String text=((TextView) activity.findViewById(R.id.forecast_text)).getText().toString();
		// With no stored code, the first city in the list, 北京, is shown with one line per day.
		assertTrue(text.startsWith("23日 晴 8℃/-3℃\n"));
		assertEquals(6,text.split("\n").length);
	}
	@Test
	public void pickedCityShowsOnReturn() throws Exception {
		shows("北京");
		// Item 1 is 上海, whose code SelectCity stores before closing.
		shadowOf((ListView) openSelectCity().findViewById(R.id.list_city)).performItemClick(1);
		controller.pause().resume();
		shows("上海");
	}
	@Test
	public void emptySearchFallsBackToTheFirstCity() throws Exception {
		shows("北京");
		activity.getSharedPreferences("config",Context.MODE_PRIVATE).edit().putString("main_city_code","101020100").commit();
		controller.pause().resume();
		shows("上海");
		// Confirming an empty search removes the stored code, so the next resume falls back to the
		// first city.
		openSelectCity().findViewById(R.id.entercity_image_white).dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_DOWN,0,0,0));
		controller.pause().resume();
		shows("北京");
	}
	@Test
	public void unreachableServerShowsAToast() throws Exception {
		// With the server stopped, the fetch throws IOException, which must give the toast without
		// closing the activity.
		WeatherServer.server.stop(0);
		WeatherServer.server=null;
		controller.pause().resume();
		for(int i=0;i<100&&ShadowToast.getTextOfLatestToast()==null;i++){
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("无法连接天气服务器",ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
	@Test
	public void forecastParsesTheServersStrings() {
		ForecastWeather forecast=new ForecastWeather();
		forecast.setDate(new String[]{"23日星期三","5日星期四","6日","7日","8日","9日"});
		forecast.setHigh(new String[]{"高温 8℃","高温 -12℃","高温 1℃","高温 1℃","高温 1℃","高温 1℃"});
		// Reuses the raw high strings as lows, so low[1] comes from "高温 -12℃" and must parse to
		// -12 with its sign kept.
		forecast.setLow(forecast.high);
		assertArrayEquals(new String[]{"23日","5日","6日","7日","8日","9日"},forecast.getDate());
		assertEquals(8,forecast.getHigh()[0]);
		assertEquals(-12,forecast.getLow()[1]);
	}
	@Test
	public void drawViewPlacesPointsByTemperature() throws Exception {
		DrawView view=new DrawView(RuntimeEnvironment.getApplication());
		view.width=600;
		view.height=340;
		view.setData(new int[]{30,25},new int[]{20,22},2);
		Field high=DrawView.class.getDeclaredField("high"),low=DrawView.class.getDeclaredField("low");
		high.setAccessible(true);
		low.setAccessible(true);
		// Two 300 px columns put x at 150 and 450; y is linear in temperature, 30 at 60 and 20 at
		// 260, which is 20 px per degree, so 25 lands at 160 and 22 at 220.
		assertArrayEquals(new float[]{150,60,450,160},(float[]) high.get(view),0);
		assertArrayEquals(new float[]{150,260,450,220},(float[]) low.get(view),0);
	}
}
