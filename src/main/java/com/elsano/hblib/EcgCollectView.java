/*
 * Plots a live, scrolling trace from samples pushed in through addSample. Samples collect into
 * batches of 20 on batchQueue. Each onDraw takes at most one batch, turns it into a Path that
 * continues from the last point, and keeps up to 48 recent Paths in pathQueue, all redrawn every
 * frame. onMeasure must run before useful drawing, because it sets the step of width/1000 px per
 * sample and the baseline two thirds down the view. Once x passes the width it restarts at 0,
 * while earlier Paths stay queued underneath.
 */
package com.elsano.hblib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.elsano.storage.EcgMath;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EcgCollectView extends View {

	public int viewWidth;
	public int viewHeight;
	int sampleValue;
	int sampleCount=0;
	boolean wrapped=false;
	/**
	 * Stays 1 until the first addSample; onDraw plots only when it is 0.
	 */
	private int mode=1;

	float currentX = 0f;
	int baseline=0;
	/**
	 * Y of the last plotted point, so the next Path starts exactly where the previous one ended.
	 */
	int lastY=0;
	float pixelStep=0f;

	private final Path path = new Path();

	WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

	List buffer = null;
	/**
	 * Holds incoming samples until 20 are present; they are then copied into batchQueue and this
	 * list is cleared.
	 */
	private List sampleBuffer=new ArrayList();
	private LinkedList batchQueue=new LinkedList();
	int batchCount=0;

	LinkedList pathQueue = new LinkedList();
	int pointCount=0;

	private Paint paint=null;

	/**
	 * Lets onDraw put lastY on the baseline once, after onMeasure has computed it.
	 */
	private boolean firstDraw = true;

	public EcgCollectView(Context context, AttributeSet attrs){
		super(context,attrs);
		this.init(context);
	}

	public EcgCollectView(Context context){
		super(context);
		this.init(context);
		paint=null;
	}

	private void init( Context context){
	}

	private void drawWave( Paint paint, Canvas canvas ){

		// On wrap the new Path starts at x = 0 but keeps lastY, so the height does not jump.
		if( currentX > viewWidth){
			currentX = 0;
			wrapped = true;
		}

		Path path = new Path();
		path.moveTo( currentX, lastY );

		// Only one batch is consumed per frame; if batches arrive faster than frames, the extras
		// wait in the queue.
		List data = (List)batchQueue.poll();
		if( data != null )
		{
			for( int t1=0; t1<data.size(); t1++)
			{
				currentX += pixelStep;
				sampleValue = ((Short) data.get(t1)).shortValue();

				try{
					// Samples are halved and drawn upward from the baseline: a value of 200 with
					// baseline 400 plots at y = 300.
					path.lineTo(currentX, baseline-sampleValue/2);
					lastY = baseline-sampleValue/2;
				}catch(Exception e){
					Log.e("",e.toString());
				}

			}

			enqueuePath( path );
		}

		for(int x=0; x<pathQueue.size(); x++){
			Path queueItem = (Path) pathQueue.get(x);

			if( queueItem != null ) {
				canvas.drawPath( queueItem, paint );
			}
		}
	}


	private void enqueuePath( Path path ){

		// When 48 Paths are held the oldest is evicted first, so at most 48 × 20 = 960 samples
		// stay on screen.
		if(pathQueue.size()>47){
			pathQueue.poll();
		}

		pathQueue.offer(path);
	}

	public int addSample(int i, int value){
		mode = 0;

		// A repaint is requested for every sample, but the trace only advances once a batch of 20
		// is complete. The method always returns 0.
		sampleBuffer.add( (short)value );

		if(sampleBuffer.size()==20){
			List sampleData = new ArrayList(sampleBuffer);
			sampleBuffer.clear();
			batchQueue.offer(sampleData);
		}
		postInvalidate();
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (firstDraw) {
			lastY = baseline;
			firstDraw = false;
		}

		if (paint == null) {
			paint = new Paint();
		}

		paint.setAntiAlias(true);
		// Colour and stroke are reapplied every frame, so a Paint created lazily here is always
		// configured.
		paint.setColor(this.getResources().getColor(R.color.hb_ecg));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		switch (mode) {
			case 0:
				drawWave(paint,canvas);
				break;
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth= getMeasuredWidth();
		// divide2 rounds to two decimals: a 1080 px width gives 1.08 px per sample, so 1000
		// samples span the view.
		pixelStep = EcgMath.divide2(viewWidth, 1000, 2);
		baseline = 2 * viewHeight / 3;
	}

}
