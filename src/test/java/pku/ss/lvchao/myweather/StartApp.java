/*
 * Runs MainActivity with native graphics, waits up to about 5 s for the forecast text, prints the
 * city and forecast, and saves the whole window as target/screen.png.
 */
package pku.ss.lvchao.myweather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView text=activity.findViewById(R.id.forecast_text);
		// If the text stays empty, the loop simply ends and the screenshot is taken anyway.
		for(int i=0;i<100&&text.length()==0;i++){
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		System.out.println(activity.cityName.getText()+"\n"+text.getText());
		View screen=activity.getWindow().getDecorView();
		Bitmap bitmap=Bitmap.createBitmap(screen.getWidth(),screen.getHeight(),Bitmap.Config.ARGB_8888);
		// The decor view is drawn into an ARGB bitmap of its own size, which is then written as
		// lossless PNG.
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG,100,new FileOutputStream("target/screen.png"));
	}
}
