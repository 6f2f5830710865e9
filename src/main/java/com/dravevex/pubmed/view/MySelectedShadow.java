/*
 * Overlay for a selected item that fills everything outside an inset rounded rectangle with a
 * shadow color. Each measure pass rebuilds the drawing state from the spec sizes: a rounded
 * rectangle inset 6 dp with 15 dp corners, plus a rectangle covering the whole view, combined
 * under the even-odd rule so the inner shape stays empty. onDraw then fills that combined path
 * with the paint built alongside it.
 */
package com.dravevex.pubmed.view;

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
import com.dravevex.pubmed.util.DensityUtils;

/**
 * Function :选中时的阴影遮罩，填充圆角矩形以外的区域
 */

public class MySelectedShadow extends View{
    private int graphHeight;
    private int graphWidth;
    private Paint paint;
    private Path path;
    private Context context;
    public MySelectedShadow(Context context) {
        super(context);
        this.context = context;
    }

    public MySelectedShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes, which match the final size when the parent gives exact specs.
        graphWidth = MeasureSpec.getSize(widthMeasureSpec);
        graphHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Building here means the path and paint exist before the first draw, which always follows
        // a measure.
        initPath();
    }

    private void initPath() {
        // Example at density 2: radius 30 px and padding 12 px, so each corner box is a 60 px
        // square starting 12 px in from its two edges.
        int radius = DensityUtils.dpToPx(15);
        int padding = DensityUtils.dpToPx(6);
        Rect topLeft = new Rect(padding, padding, radius * 2 + padding, radius * 2 + padding);
        Rect topRight = new Rect(graphWidth - padding - radius * 2, padding, graphWidth -padding, radius * 2 + padding);
        Rect bottomLeft = new Rect(padding, graphHeight - padding - radius * 2, radius * 2 + padding, graphHeight - padding);
        Rect bottomRight = new Rect(graphWidth - padding - radius * 2, graphHeight - padding - radius * 2,
                graphWidth - padding, graphHeight - padding);
        Path mainPath = new Path();
        // Traced clockwise: top edge, top-right arc starting at -90 degrees, right edge,
        // bottom-right arc from 0, bottom edge, bottom-left from 90, left edge, top-left from 180.
        // Each arc begins where the previous line ended, so arcTo adds no extra segment.
        mainPath.moveTo(padding + radius, padding);
        mainPath.lineTo(graphWidth - padding - radius, padding);
        mainPath.arcTo(new RectF(topRight), -90, 90);
        mainPath.lineTo(graphWidth - padding, graphHeight - padding - radius);
        mainPath.arcTo(new RectF(bottomRight), 0, 90);
        mainPath.lineTo(padding + radius, graphHeight - padding);
        mainPath.arcTo(new RectF(bottomLeft), 90, 90);
        mainPath.lineTo(padding, radius + padding);
        mainPath.arcTo(new RectF(topLeft), 180, 90);
        mainPath.close();
        Path outerRectangle = new Path();
        // A new Path starts at the origin, so this first segment has no length and the rectangle
        // runs from (0, 0) around the full view.
        outerRectangle.lineTo(0, 0);
        outerRectangle.lineTo(graphWidth, 0);
        outerRectangle.lineTo(graphWidth, graphHeight);
        outerRectangle.lineTo(0, graphHeight);
        outerRectangle.lineTo(0, 0);
        outerRectangle.close();
        // A new Paint is created on every measure pass along with the path.
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.shadow_selected));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        path = new Path();
        path.addPath(mainPath);
        path.addPath(outerRectangle);
        // Even-odd filling: a point at the centre lies inside both shapes, is crossed twice and
        // stays clear, while a point 3 px from the edge lies only in the outer rectangle and is
        // painted.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
