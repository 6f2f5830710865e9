/*
 * Draws one segment of a section bar: a head with a rounded left end, a plain body, or a foot with
 * a rounded right end, chosen by type. setSectionState sets the fill colour, taken from a table
 * indexed by a comprehensive grade and a proficiency grade, and repaints. onMeasure derives the
 * sizes. Each onDraw rebuilds paints, rectangles and paths, then lays a grey shadow shape under a
 * coloured fill whose bottom stops 5 px short, leaving a grey strip below it. Nothing is drawn
 * until setSectionState has been called.
 */
package com.dravevex.pubmed.view.MyChapterModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;

public class ChapterModuleItem extends View {

	/**
	 * The application context is ready when the field initialisers run, so the colour table below
	 * can be built before the constructor body.
	 */
	private Context context = MyApplication.getAppContext();

	private int graphWidth;		// view 的宽
	private int graphHeight;	// view 的高

	/**
	 * For a height of 40: spaceHeight is 10 (the empty top gap) and shadowHeight is 35 (the fill's
	 * bottom edge). arcRadius is 15, half the remaining 30, so the end caps are semicircles.
	 */
	private int spaceHeight;
	private int shadowHeight;
	private int arcRadius;

	private boolean hasData = false;
	private int type = 1;		// 0:头部，1:中身，2:尾部
	/**
	 * Row index into colors; 3 means the module is locked.
	 */
	private int comprehensiveGrade;
	private int proficiencyGrade;

	// Paint
	private Paint shadowPaint = new Paint();	// 阴影
	private Paint fillPaint = new Paint();	// 填充

	// 头部的两个矩形
	private Rect headRect1;
	private Rect headRect2;

	// 头部的路径
	private Path headPath1 = new Path();
	private Path headPath2 = new Path();
	private Path headPath3 = new Path();

	// 尾部的两个矩形
	private Rect footRect1;
	private Rect footRect2;

	// 尾部的路径
	private Path footPath1 = new Path();
	private Path footPath2 = new Path();
	private Path footPath3 = new Path();

	// body 部
	private Path bodyPath1 = new Path();
	private Path bodyPath2 = new Path();
	private Path bodyPath3 = new Path();

	/**
	 * Rows are comprehensive grades 0 to 2 and columns are proficiency grades 0 to 2. Row 3 has
	 * one colour and is only used together with proficiencyGrade 0.
	 */
	private int[][] colors = new int[][] {
			{
					ContextCompat.getColor(context, R.color.grade11),
					ContextCompat.getColor(context, R.color.grade12),
					ContextCompat.getColor(context, R.color.grade13)
			},
			{
					ContextCompat.getColor(context, R.color.grade21),
					ContextCompat.getColor(context, R.color.grade22),
					ContextCompat.getColor(context, R.color.grade23)
			},
			{
					ContextCompat.getColor(context, R.color.grade31),
					ContextCompat.getColor(context, R.color.grade32),
					ContextCompat.getColor(context, R.color.grade33)
			},
			{
					ContextCompat.getColor(context, R.color.grade0)
			}
	};

	public ChapterModuleItem(Context context) {
		super(context);
	}

	public ChapterModuleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSectionState(int type, int moduleId, float comprehensive, float proficiency) {
		hasData = true;
		this.type = type;

		// Locked modules take the single colour of row 3; both branches repaint the cell.
		if (!ScheduleFragment.passedModuleIds.contains(moduleId)) {
			comprehensiveGrade = 3;
			proficiencyGrade = 0;
			invalidate();
		} else {
			// Example: comprehensive 75 gives grade 1 (70 to under 80) and proficiency 85 gives
			// grade 2, so the fill is colors[1][2].
			if (comprehensive < 70) comprehensiveGrade = 0;
			if (comprehensive >= 70 && comprehensive < 80) comprehensiveGrade = 1;
			if (comprehensive >= 80) comprehensiveGrade = 2;

			if (proficiency < 60) proficiencyGrade = 0;
			if (proficiency >= 60 && proficiency < 80) proficiencyGrade = 1;
			if (proficiency >= 80) proficiencyGrade = 2;

			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The spec sizes are used whatever the measure mode, so the geometry follows the size the
		// parent offers.
		graphWidth = MeasureSpec.getSize(widthMeasureSpec);
		graphHeight = MeasureSpec.getSize(heightMeasureSpec);
		spaceHeight = graphHeight / 4;
		shadowHeight = graphHeight - 5;
		arcRadius = (graphHeight - spaceHeight) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (hasData) {
			// initPath resets the paths, so each draw builds them afresh for the current size.
			initPaint();
			// New Rects are made on every draw, so a size change is picked up without extra
			// handling.
			initRect();
			initPath();

			// Any type other than 0, 1 or 2 leaves the cell blank.
			switch (type) {
				case 0:
					drawHead(canvas);
					break;

				case 1:
					drawBody(canvas);
					break;

				case 2:
					drawFoot(canvas);
					break;
			}
		}
	}

	private void initPaint() {
		// 阴影背景颜色
		shadowPaint.setColor(ContextCompat.getColor(context, R.color.shadow_gray));
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setStrokeWidth(0);
		shadowPaint.setAntiAlias(true);

		// 颜色填充
		fillPaint.setColor(colors[comprehensiveGrade][proficiencyGrade]);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(0);
		fillPaint.setAntiAlias(true);
	}

	private void initRect() {
		// For a height of 40, headRect1 is (10,10,40,40), a circle down to the bottom; headRect2
		// is (10,10,40,35), the same box cut off at the fill's bottom. Both sit 10 px in from the
		// left edge.
		headRect1 = new Rect(10, spaceHeight, arcRadius * 2 + 10, graphHeight);
		headRect2 = new Rect(10, spaceHeight, arcRadius * 2 + 10, shadowHeight);

		// Mirrors the head rectangles against the right edge, also 10 px in.
		footRect1 = new Rect(graphWidth - arcRadius * 2 - 10, spaceHeight, graphWidth - 10, graphHeight);
		footRect2 = new Rect(graphWidth - arcRadius * 2 - 10, spaceHeight, graphWidth - 10, shadowHeight);
	}

	private void initPath() {
		headPath2.reset();
		headPath3.reset();
		bodyPath2.reset();
		bodyPath3.reset();
		footPath2.reset();
		footPath3.reset();
		// Head shadow: the strip from shadowHeight to the bottom across the width, plus the left
		// halves of both head shapes. Each addArc starts its own contour.
		headPath2.moveTo(arcRadius + 10, shadowHeight);
		headPath2.lineTo(graphWidth, shadowHeight);
		headPath2.lineTo(graphWidth, graphHeight);
		headPath2.lineTo(arcRadius + 10, graphHeight);
		headPath2.addArc(new RectF(headRect1), -90, -180);
		headPath2.addArc(new RectF(headRect2), 90, 180);
		headPath2.close();

		// Head fill: the band between spaceHeight and shadowHeight, closed on the left by the left
		// half of headRect2 (sweep from 90 through 180 to 270 degrees).
		headPath3.moveTo(graphWidth, shadowHeight);
		headPath3.lineTo(arcRadius + 10, shadowHeight);
		headPath3.addArc(new RectF(headRect2), 90, 180);
		headPath3.lineTo(graphWidth, spaceHeight);
		headPath3.lineTo(graphWidth, shadowHeight);

		// 头部完结

		bodyPath2.moveTo(0, shadowHeight);
		// Body shadow: the full-width strip from shadowHeight to the bottom.
		bodyPath2.lineTo(0, graphHeight);
		bodyPath2.lineTo(graphWidth, graphHeight);
		bodyPath2.lineTo(graphWidth, shadowHeight);
		bodyPath2.lineTo(0, shadowHeight);
		bodyPath2.close();

		// Body fill: the full-width band between spaceHeight and shadowHeight, which leaves the 5
		// px shadow strip visible below.
		bodyPath3.moveTo(0, spaceHeight);
		bodyPath3.lineTo(0, shadowHeight);
		bodyPath3.lineTo(graphWidth, shadowHeight);
		bodyPath3.lineTo(graphWidth, spaceHeight);
		bodyPath3.lineTo(0, spaceHeight);
		bodyPath3.close();

		// Foot shadow: mirrors the head shadow, with the arcs taking the right halves of the foot
		// rectangles.
		footPath2.moveTo(graphWidth - 10 - arcRadius, shadowHeight);
		footPath2.lineTo(0, shadowHeight);
		footPath2.lineTo(0, graphHeight);
		footPath2.lineTo(graphWidth - 10 - arcRadius, graphHeight);
		footPath2.addArc(new RectF(footRect1), -90, 180);
		footPath2.addArc(new RectF(footRect2), 90, -180);
		footPath2.close();

		// Foot fill: starts at the left edge and is closed on the right by the right half of
		// footRect2 (sweep from 270 through 0 to 90 degrees).
		footPath3.moveTo(0, spaceHeight);
		footPath3.lineTo(arcRadius, spaceHeight);
		footPath3.addArc(new RectF(footRect2), 270, 180);
		footPath3.lineTo(0, graphHeight - 5);
		footPath3.lineTo(0, spaceHeight);
	}

	// 绘制头部
	private void drawHead(Canvas canvas) {
		// The shadow is drawn first so the fill covers it, leaving only the strip below the fill
		// in grey.
		canvas.drawPath(headPath2, shadowPaint);
		canvas.drawPath(headPath3, fillPaint);
	}

	// 绘制身体
	private void drawBody(Canvas canvas) {
		canvas.drawPath(bodyPath2, shadowPaint);
		canvas.drawPath(bodyPath3, fillPaint);
	}

	// 绘制尾部
	private void drawFoot(Canvas canvas) {
		canvas.drawPath(footPath2, shadowPaint);
		canvas.drawPath(footPath3, fillPaint);
	}
}
