/*
 * Shows a recorded trace of 16-bit little-endian samples as a window 4000 bytes (2000 samples)
 * wide. The window is moved by SeekBar progress or by horizontal drags. setData stores the byte
 * array, SeekBar and time label and switches drawing on. updateProgress and onScroll move
 * windowEnd, request a redraw, and write the matching percentage and elapsed time back to the
 * SeekBar and label. onDraw clamps the window to the data, copies it with copyRange, and plots
 * each sample stepX apart. Touches reach onScroll through the GestureDetector that onTouch feeds.
 */
package com.elsano.hblib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsano.storage.EcgMath;

public class HBDialogView extends View implements GestureDetector.OnGestureListener ,View.OnTouchListener {

	public int screenWidth;
	public int screenHeight;

	private SeekBar seekBar ;
	private TextView timeView ;
	private Double totalSeconds;
	/**
	 * The last percentage shown; updateProgress moves the window by the difference from this
	 * value.
	 */
	private int progressPercent = 0;

	private long currentSeconds = 0;
	private byte[] data = null;
	private long totalSamples=0;

	GestureDetector gestureDetector = new GestureDetector(this);
	long windowStart=0;
	/**
	 * Byte offsets of the visible window, end exclusive; onDraw derives windowStart from this.
	 */
	long windowEnd=2000;

	public long startOffset = 0;
	/**
	 * X at which every plotted trace begins.
	 */
	public long endOffset = 0;

	/**
	 * Stays 1 until setData; onDraw reads data and plots only when it is 0.
	 */
	private int mode=1;
	float 	x	=0;
	float	baseY=0;
	float	y	=0;
	float	stepX=0;
	private byte[] window = null;

	WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

	private Paint paint=null;

	public HBDialogView(Context context) {
		super(context);
		this.initView(context);
		paint=null;
	}


	public HBDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		Paint paint = new Paint();
		paint.setColor( this.getResources().getColor(R.color.hb_ecg) );
		paint.setTextSize( 36 );
		
	}

	/**
	 * 初始化
	 */
	private void initView(Context context){
		setOnTouchListener(this);
		setLongClickable(true);

		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		// Fits 2000 samples across the screen width: 1080 px gives 0.54 px per sample.
		stepX = EcgMath.divide2(screenWidth, 2000, 2);

		//设置基线
		baseY=2*screenHeight/3;//y轴距离原点的距离
		y = baseY;
	}


	private void drawWave( Paint paint, Canvas canvas ){

		//开下一个Path
		Path path = new Path( );
		x = endOffset;

		// The first sample is read separately to place moveTo; the loop's first lineTo then lands
		// on the same point.
		byte[] sample={window[0],window[1]};
		float pointValue = EcgMath.bytesToShort(sample);
		// Samples are divided by 20 and drawn upward from baseY: a value of 400 with baseY 1200
		// plots at y = 1180.
		y=baseY-pointValue/20;
		path.moveTo( x, y );

		// Advances two bytes per sample, low byte first, as bytesToShort expects.
		for( int t1=0; t1<window.length; t1+=2)
		{
			sample[0] = window[t1];
			sample[1] = window[t1+1];
			pointValue = EcgMath.bytesToShort(sample);
			path.lineTo( x, baseY-pointValue/20 );
			x += stepX;
		}

		canvas.drawPath(path, paint);
	}


	public int setData(byte[] data, SeekBar seekBar, TextView timeView ){
		this.seekBar=seekBar;
		this.timeView=timeView;
		// The window starts over the first 4000 bytes.
		windowEnd=4000;

		this.data=data;
		totalSeconds = data.length*0.001;
		totalSamples = (long) data.length*screenWidth/2/2000 ;

		// A recording of 2000 samples or fewer fits in one window, so the SeekBar is reset and
		// disabled.
		if( data.length/2<=2000 ){
			progressPercent=0;
			seekBar.setProgress( 0 );
			seekBar.setEnabled(false);
		}else {
			seekBar.setProgress(0);
		}

		mode = 0;
		this.postInvalidate();

		return 0;
	}

	public void updateProgress(int progress){

		if( data == null ) return;
		if( data.length<=4000 ){
			seekBar.setProgress( 0 );
			seekBar.setEnabled(false);
			return;
		}

		int delta = progress-progressPercent;
		if( delta>0) {
			// Each percent of change moves the window by 1/100 of the scrollable bytes (length −
			// 4000), cut to an even count so it stays on sample boundaries. For example, 24000
			// bytes gives 200 bytes per percent.
			windowEnd += delta * (long) (data.length - 4000) / 100 / 2 * 2;
			if(  windowEnd>data.length )
				windowEnd = data.length;
		}

		else if( delta<0){
			windowEnd -= -delta * (long) (data.length - 4000) / 100 / 2 * 2;
			if(  windowEnd<=4000 )
				windowEnd= 4000;
		}

		this.postInvalidate();

		long playEpoch = windowEnd - 4000;//当前播放到的采样点
		if( windowEnd<=0 ) playEpoch=0;//采样点小于0的时候,播放位置归0

		// Rounds to the nearest percent by adding half the divisor first. With windowEnd 14000 of
		// 24000 bytes, (100·10000 + 10000)/20000 = 50.
		progressPercent = (int)( (100*playEpoch + (this.data.length-4000)/2)/( this.data.length-4000 ));
		if( progressPercent<0 ) {
			seekBar.setProgress( 0 );
		}else{
			seekBar.setProgress( progressPercent );
		}

		if( progressPercent>=100 ){
			currentSeconds = (long) (totalSeconds * 1);
		}
		else {
			// formatDuration splits its argument as seconds, so 10000/1000 = 10 shows as 00:00:10.
			currentSeconds = playEpoch / 1000;
		}

		timeView.setText( EcgMath.formatDuration(currentSeconds) );
	}


	public byte[] copyRange( int globalOffset, int length ){
		// Despite the parameter names, this takes a start offset and an end offset and returns the
		// bytes from globalOffset up to, but not including, length.
		byte[] slice = new byte[length-globalOffset];
		System.arraycopy(data, globalOffset, slice, 0, length-globalOffset);

		return slice;
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if( mode == 0 ){
			// An end that reached or passed the data length is pulled back to two bytes short of
			// it.
			if( windowEnd >= data.length ) windowEnd = data.length-2;
			windowStart = windowEnd-4000;
			// With fewer than 4000 bytes before the end, the window snaps to the start: 4000 bytes
			// long for longer recordings, or the whole array otherwise.
			if( windowStart < 0 ){
				windowStart = 0;
				if( data.length/2 > 2000 ) windowEnd = 4000;
				else windowEnd = data.length;
			}
			window = copyRange((int) windowStart, (int) windowEnd);
		}


		if (paint == null) {
			paint = new Paint();
		}

		paint.setAntiAlias(true);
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Scroll events moving 20 px or less are ignored, which limits redraws during slow drags.
		final float DISTANCE = 20;  //滑动距离大于20就绘图
		if( data == null || data.length <= 4000 ) return false;

		if( Math.abs(distanceX) > DISTANCE  ) {
			if (distanceX > 0) {
				// distanceX is the movement since the previous event and is positive when the
				// finger moves left. Each pixel shifts the window by 2 bytes, one sample.
				windowEnd += (long)distanceX*2;
				if ( windowEnd >=  data.length) {
					windowEnd =  data.length;
				}
			}
			else{
				windowEnd += (long)distanceX*2;
				if( windowEnd < 4000) {
					windowEnd = 4000;
				}
			}

			this.postInvalidate();

			long playEpoch = windowEnd-4000;//当前播放到的采样点
			if( windowEnd<=0 ) playEpoch=0;//采样点小于0的时候,播放位置归0

			// Unlike updateProgress, this percentage truncates instead of rounding.
			progressPercent = (int)( 100*playEpoch/( this.data.length-4000 ));
			if( progressPercent<0 ) {
				seekBar.setProgress( 0 );
			}else{
				seekBar.setProgress( progressPercent );
			}

			if( progressPercent >= 100 ){
				currentSeconds = (long) (totalSeconds * 1);
			}
			else {
				currentSeconds = playEpoch / 1000;
			}

			timeView.setText( EcgMath.formatDuration(currentSeconds) );

		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every touch is handed to the detector, whose onScroll does the panning.
		return gestureDetector.onTouchEvent(event);
	}
}
