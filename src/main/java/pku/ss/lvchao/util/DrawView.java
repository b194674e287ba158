/*
 * Plots two integer series, high and low, as white dot-and-line charts on a custom view. setData
 * must run before drawing: it scales each value into view pixels using the public width and height
 * fields and fills flat x,y arrays. onDraw then renders those arrays as segments, dots and a
 * dashed vertical line below the second high point.
 */
package pku.ss.lvchao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.Log;
import android.view.View;

/**
 * 绘图类
 *
 */
public class DrawView extends View{
	public int width,height;
	/**
	 * Flat coordinate arrays in which point i sits at index 2i (x) and 2i+1 (y).
	 */
	private float[] high,low;
	
	public DrawView (Context context) {
		super(context);		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 线
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(5);
        p.setAntiAlias(true); //去锯齿

        //点
        Paint p1 = new Paint();
		p1.setColor(Color.WHITE);
		p1.setStyle(Paint.Style.FILL);
		p1.setStrokeWidth(10);
		// drawLines reads four floats per segment, so this joins points 0-1, 2-3 and so on.
		canvas.drawLines(high, p);
		canvas.drawLines(low, p);
		// 连接线
		canvas.drawLines(high, 2, high.length-2, p);
		canvas.drawLines(low, 2, high.length-2, p);
		// 绘点
		canvas.drawPoints(high, p1);
		canvas.drawPoints(low, p1);
		
		
		// 设点今天坐标的点的虚线路径
		Paint pai = new Paint();
		pai.setStyle(Paint.Style.STROKE);
		pai.setColor(Color.WHITE);
        
        // 创建Path对象
        Path path = new Path();
        // 设置路径的起点
        path.moveTo(high[2], high[3]);
        path.lineTo(high[2], getHeight());
        PathEffect effects = new DashPathEffect(new float[]{5,5,5,5}, 1);
        pai.setPathEffect(effects);
        // 绘制线路
		canvas.drawPath(path, pai);
	}
	
	/**
	 * 设置数据
	 */
	public void setData(int high[], int low[], int size) {
		this.high = new float[size*2];
		this.low = new float[size*2];
		
		int min = low[0], max = high[0];
		for (int i = 0; i < size; i++) {
			Log.d("DrawView", "high["+i+"] = "+this.high[i]);
			if (min > low[i])
				min = low[i];
			if (max < high[i])
				max = high[i];
		}
		
		// Each point is centred in its own column, e.g. width 700 and size 7 give columns of 100
		// and x values 50, 150 and up.
		int deltX = width / size;
		// 预留3个空格的高度
		int deltY = height / (max - min + 1 + 6);
		
		// 中心
		int x = deltX / 2;
		int y0 = deltY*3;
		for (int i = 0; i < size; i++) {
			// Larger values sit higher on screen, e.g. max 30, value 25 and deltY 20 give 60 + 100
			// = 160.
			int tmpY = (max - high[i])*deltY;
			this.high[i*2] = x;
			this.high[i*2+1] = y0+tmpY;
			
			tmpY = (max - low[i])*deltY;
			this.low[i*2] = x;
			this.low[i*2+1] = y0+tmpY;
			
			Log.d("DrawView", "high("+this.high[i*2]+","+this.high[i*2]+")");
			
			x+=deltX;
		}
	}
}
