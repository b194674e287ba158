/*
 * Shows a six-day forecast for the stored city. onResume reads the city code from the config
 * preferences, a background thread downloads and parses six lines, and the UI thread then fills
 * the title, a text list and a temperature chart. The city manager button opens SelectCity, and
 * since the fetch runs in onResume, returning from it reloads with whatever code was stored there.
 */
package pku.ss.lvchao.myweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import pku.ss.lvchao.app.MyApplication;
import pku.ss.lvchao.bean.ForecastWeather;
import pku.ss.lvchao.util.DrawView;

public class MainActivity extends Activity implements View.OnClickListener {
	TextView cityName,forecastText;
	FrameLayout chart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_info);
		cityName=findViewById(R.id.title_city_name);
		forecastText=findViewById(R.id.forecast_text);
		chart=findViewById(R.id.chart);
		findViewById(R.id.title_city_manager).setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Without a stored code, the first city loaded by MyApplication is used.
		final String code=getSharedPreferences("config",MODE_PRIVATE).getString("main_city_code",MyApplication.mCityNum.get(0));
		// The download runs off the main thread because Android forbids network access on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in=new BufferedReader(new InputStreamReader(new URL(getString(R.string.weather_url)+code).openStream(),"UTF-8"));
					String[] date=new String[6],type=new String[6],high=new String[6],low=new String[6];
					for(int i=0;i<6;i++){
						// Fields 1 to 4 of each ;-separated line are date, weather type, high and
						// low; field 0 is skipped.
						String[] f=in.readLine().split(";");
						date[i]=f[1];
						type[i]=f[2];
						high[i]=f[3];
						low[i]=f[4];
					}
					in.close();
					final ForecastWeather forecast=new ForecastWeather();
					forecast.setDate(date);
					forecast.setType(type);
					forecast.setHigh(high);
					forecast.setLow(low);
					// Views may only be changed on the UI thread, so the result is posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showForecast(code,forecast);
						}
					});
				} catch (IOException e) {
					Log.e("weather","weather server not reached",e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MainActivity.this,"无法连接天气服务器",Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	void showForecast(String code,ForecastWeather forecast){
		// The title is the name at the code's index in the parallel lists.
		cityName.setText(MyApplication.mCityName.get(MyApplication.mCityNum.indexOf(code)));
		StringBuilder text=new StringBuilder();
		String[] date=forecast.getDate();
		for(int i=0;i<6;i++){
			text.append(date[i]+" "+forecast.getType()[i]+" "+forecast.getHighAt(i)+"/"+forecast.getLowAt(i)+"\n");
		}
		forecastText.setText(text);
		DrawView drawView=new DrawView(this);
		drawView.width=getResources().getDisplayMetrics().widthPixels;
		drawView.height=drawView.width/2;
		drawView.setData(forecast.getHigh(),forecast.getLow(),6);
		// The old chart is removed so repeated resumes show a single chart, screen-wide and half
		// as tall.
		chart.removeAllViews();
		chart.addView(drawView,drawView.width,drawView.height);
	}
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this,SelectCity.class));
	}
}
