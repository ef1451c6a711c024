/*
 * Draws a two-layer background grid. onSizeChanged caches the view size, and each onDraw fills the
 * background colour, then strokes a fine grid and a coarse grid over the full cached width and
 * height. Both layers share one Paint, and its colour is switched between passes. Subclasses can
 * change the protected colours and step sizes; when both steps are equal, the coarse pass redraws
 * the same lines as the fine one.
 */
package com.elsano.hblib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CardiographView extends View {
	
	//视图宽度
	protected int viewWidth;
	//视图高度
	protected int viewHeight;

	//心拍曲线颜色
	protected int waveColor = Color.parseColor("#76f112");
	//网格线颜色，粗格子
	protected int coarseGridColor =Color.parseColor("#f6f0ef");
	//网格线颜色，细格子
	protected int fineGridColor =Color.parseColor("#f6f0ef");
	//背景颜色
	protected int backgroundColor =Color.parseColor("#00000000"); 
	
	//每大格尺寸(px)
	protected int coarseGridStep = 15;
	//每小格尺寸(px)
	protected int fineGridStep = 15;
	

	
	//用于在画布上绘制基本图形的画笔。
	protected Paint gridPaint = new Paint();
	
    public CardiographView(Context context) {
        // Every constructor funnels into the three-argument one, which passes no attributes and
        // style 0 when called from the shorter forms.
        this(context, null);
    }
    public CardiographView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);    
    }
    public CardiographView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); 
     
    }
    
    
    //绘制网格
    private void drawGrid( Canvas canvas){
    	
    	// The background is painted before any line so the grid always sits on top of it.
    	canvas.drawColor(backgroundColor);
    	
    	//细网格
    	//竖线数量
    	int col_line_count = viewWidth/fineGridStep;
    	//横线数量
    	int row_line_count = viewHeight/fineGridStep;
    	     
    	//设置细网格参数
    	gridPaint.setColor(fineGridColor);
    	gridPaint.setStrokeWidth(1);
    	//绘制纵线
        for(int i=0; i<col_line_count+1; i++){
        	// The loop runs count+1 times, so a line is drawn at 0 as well as at the last whole
        	// step. For example, width 100 with step 15 gives 100/15 = 6, so lines fall at 0, 15,
        	// …, 90, and the last 10 px get no closing line.
        	canvas.drawLine(i*fineGridStep, 0, i*fineGridStep, viewHeight,gridPaint);
        }
        //绘制横线
        for(int i=0; i<row_line_count+1; i++){
        	// Rows follow the same count+1 scheme down the height, from y = 0 to the last whole
        	// step.
        	canvas.drawLine(0, i*fineGridStep, viewWidth, i*fineGridStep,gridPaint);
        }


    	//粗网格
    	//竖线数量
    	col_line_count = viewWidth/coarseGridStep;
    	//横线数量
    	row_line_count = viewHeight/coarseGridStep;
        
    	//设置粗网格参数
    	gridPaint.setColor(coarseGridColor);
    	gridPaint.setStrokeWidth(1);
        //绘制纵线
        for(int i=0; i<col_line_count+1; i++){
        	// The coarse lines are drawn after the fine ones, so where positions coincide the
        	// coarse colour is the one left visible.
        	canvas.drawLine(i*coarseGridStep, 0, i*coarseGridStep, viewHeight,gridPaint);
        }
        //绘制横线
        for(int i=0; i<row_line_count+1; i++){
        	canvas.drawLine(0, i*coarseGridStep, viewWidth, i*coarseGridStep,gridPaint);
        }
    }
    
    
	@Override
    protected void onDraw(Canvas canvas) {
		
		drawGrid( canvas );
    }
    
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// drawGrid reads only these cached fields. Until the first size change they are 0, and
		// each pass draws just a zero-length line at the origin.
		viewWidth = w;
		viewHeight = h;
	
		super.onSizeChanged(w, h, oldw, oldh);
	}



}
