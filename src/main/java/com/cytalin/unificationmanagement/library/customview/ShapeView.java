/*
 * Draws one geometric shape (circle, triangle, square, pentagon, five-pointed star or hexagon),
 * filled or outlined, in a square area. The constructor reads colour, stroke width, shape index
 * and style index from XML attributes, and init copies them into the single Paint that every draw
 * uses. The setters change the index or colour fields, keep the Paint in step and call
 * postInvalidate. onDraw then maps viewShape through sShapeArray and either draws directly or
 * hands off to a polygon helper. The triangle branch and the helpers share the path field, which
 * onDraw resets first; in outline mode the geometry is pulled inward so the stroke stays inside
 * the bounds.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.instantmessage.library.R;

public class ShapeView extends View {

    /**
     * Maps the integer shape index used by the XML attribute and setViewShape(int) to the enum.
     * The array position, not the enum's shape field, defines the index, so viewShape must stay
     * within 0..5 for the lookup in onDraw.
     */
    private static final ViewShape[] sShapeArray = {ViewShape.CIRCLE, ViewShape.TRIANGLE, ViewShape.RECTANGLE, ViewShape.PENTAGON, ViewShape.PENTAGRAM, ViewShape.SEXANGLE};
    /**
     * Index 0 is fill and 1 is stroke. init and setPaintStyle(int) index this array, so paintStyle
     * must be 0 or 1.
     */
    private static final PaintStyle[] sStyleArray = {PaintStyle.FILL, PaintStyle.STROKE};

    int color;
    int viewShape;
    /**
     * onDraw and the helpers test paintStyle == 1 directly to pick outline geometry, so this value
     * must agree with the Paint's style.
     */
    int paintStyle;
    /**
     * Stroke width in pixels. It also serves as the inset that keeps outlined shapes inside the
     * view.
     */
    int strokeWidth;

    Paint mPaint;
    /**
     * Reused for every frame. The helpers never reset it themselves and only append to it, so they
     * depend on onDraw clearing it first.
     */
    Path path = new Path();

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent, the defaults are colour 0 (fully transparent), stroke width
        // 2 px, shape 0 (circle) and style 0 (fill).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);

        color = a.getColor(R.styleable.ShapeView_sv_color, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_sv_stroke_width, 2);
        viewShape = a.getInt(R.styleable.ShapeView_sv_shape, 0);
        paintStyle = a.getInt(R.styleable.ShapeView_sv_style, 0);

        a.recycle();
        // Must run after the attribute reads, because it copies color, strokeWidth and the style
        // index into the new Paint.
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(sStyleArray[paintStyle] == PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /**
     * view的形状
     *
     * @param viewShape {@link ViewShape#CIRCLE} 圆形
     *                  {@link ViewShape#TRIANGLE} 正三角形
     *                  {@link ViewShape#RECTANGLE} 正方形
     *                  {@link ViewShape#PENTAGON} 正五边形
     *                  {@link ViewShape#PENTAGRAM} 五角星
     *                  {@link ViewShape#SEXANGLE} 正六边形
     */
    public void setViewShape(int viewShape) {
        // There is no range check here. A value outside 0..5 throws ArrayIndexOutOfBoundsException
        // at the sShapeArray lookup in the next onDraw.
        this.viewShape = viewShape;
        postInvalidate();
    }

    /**
     * view的形状
     *
     * @param shape 0：{@link ViewShape#CIRCLE} 圆形
     *              1：{@link ViewShape#TRIANGLE} 正三角形
     *              2：{@link ViewShape#RECTANGLE} 正方形
     *              3：{@link ViewShape#PENTAGON} 正五边形
     *              4：{@link ViewShape#PENTAGRAM} 五角星
     *              5：{@link ViewShape#SEXANGLE} 正六边形
     */
    public void setViewShape(ViewShape shape) {
        // Linear search for the enum's array position. A null shape matches nothing, so viewShape
        // stays unchanged but the view is still invalidated.
        for (int i = 0, length = sShapeArray.length; i < length; i++) {
            if (shape == sShapeArray[i]) {
                this.viewShape = i;
                break;
            }
        }
        postInvalidate();
    }

    /**
     * 画笔模式
     *
     * @param paintStyle 0: {@link PaintStyle#FILL}
     *                   1：{@link PaintStyle#STROKE}
     */
    public void setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
        // The Paint style is updated immediately, so the next draw uses it. Values other than 0 or
        // 1 throw here.
        mPaint.setStyle(sStyleArray[paintStyle] == PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        postInvalidate();
    }

    /**
     * 画笔模式
     *
     * @param style 0: {@link PaintStyle#FILL}
     *              1：{@link PaintStyle#STROKE}
     */
    public void setPaintStyle(PaintStyle style) {
        // The loop records the index, while the Paint style is derived from the enum itself. A
        // null style matches no entry, leaving paintStyle as it was, and selects FILL on the
        // Paint.
        for (int i = 0, size = sStyleArray.length; i < size; i++) {
            if (style == sStyleArray[i]) {
                this.paintStyle = i;
            }
        }
        mPaint.setStyle(style == PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        postInvalidate();
    }

    /**
     * view的颜色
     *
     * @param color 直接给颜色值
     */
    public void setColor(int color) {
        this.color = color;
        mPaint.setColor(color);
        postInvalidate();
    }

    /**
     * view的颜色
     *
     * @param htmlCode pattern = ("#RGB", "#ARGB", "#RRGGBB" or "#AARRGGBB") <br/>
     *                 A：透明度 <br/>
     *                 R：红色 <br/>
     *                 G：绿色 <br/>
     *                 B：蓝色 <br/>
     */
    public void setColor(String htmlCode) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string before the
        // assignment, so the field and Paint keep their old colour.
        this.color = Color.parseColor(htmlCode);
        mPaint.setColor(this.color);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, this yields the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // square view, side taken from the measured width
        int smallSize = getMeasuredWidth();
        int size = smallSize;
        // Measures again with both dimensions fixed to the width, so height always follows width.
        // For example, a 300×120 spec ends up measured as 300×300.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the new width as the new height as well.
        super.onSizeChanged(w, w, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();

        int width = getWidth();
        int height = getHeight();
        // A stroke is centred on its geometry, so half of it falls outside. Insetting by this much
        // keeps the outline inside the view; a stroke of 4 gives an inset of 2.
        float halfStrokeWidth = strokeWidth / 2f;
        int centerX, centerY;

        switch (sShapeArray[viewShape]) {
            case CIRCLE: {// 圆形
                if (paintStyle == 1) {// 空心
                    // Uses width for the centre y because onMeasure makes the view square. For
                    // width 100 and stroke 4, the radius is 48, so the stroke's outer edge sits at
                    // 50.
                    canvas.drawCircle(width / 2f, width / 2f, width / 2f - halfStrokeWidth, mPaint);
                } else {
                    canvas.drawCircle(width / 2f, width / 2f, width / 2f, mPaint);
                }
            }
            break;

            case TRIANGLE: {// 正三角形
                if (paintStyle == 1) {// 空心
                    // In outline mode, the apex moves down a full stroke width, the base corners
                    // move in by a full stroke width, and the base rises by half a stroke.
                    path.moveTo(width / 2f, strokeWidth);
                    path.lineTo(strokeWidth, height - halfStrokeWidth);
                    path.lineTo(width - strokeWidth, height - halfStrokeWidth);
                } else {
                    path.moveTo(width / 2f, 0);
                    path.lineTo(0, height);
                    path.lineTo(width, height);
                }

                path.close();
                canvas.drawPath(path, mPaint);
            }
            break;

            case RECTANGLE: {// 正方形
                if (paintStyle == 1) {// 空心
                    canvas.drawRect(halfStrokeWidth, halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth, mPaint);
                } else {
                    canvas.drawRect(0, 0, width, height, mPaint);
                }
            }
            break;

            case PENTAGON: {// 五边形
                // Half the width serves as the radius, so the polygon's circumscribed circle spans
                // the full view. Integer division drops half a pixel for odd widths.
                centerX = width / 2;
                centerY = height / 2;
                drawPentagon(canvas, centerX, centerY, centerX, halfStrokeWidth);
            }
            break;

            case PENTAGRAM: {// 五角星
                centerX = width / 2;
                centerY = height / 2;
                drawPentagram(canvas, centerX, centerY, centerX, halfStrokeWidth);
            }
            break;

            case SEXANGLE: {// 正六边形
                centerX = width / 2;
                centerY = height / 2;
                drawSexangle(canvas, centerX, centerY, centerX, halfStrokeWidth);
            }
            break;

            default: {
            }
            break;
        }
    }

    /**
     * 画五边形
     *
     * @param canvas
     * @param centerX     圆心
     * @param centerY     圆心
     * @param R           半径
     * @param strokeWidth 画笔宽度
     */
    public void drawPentagon(Canvas canvas, int centerX, int centerY, float R, float strokeWidth) {
        // 72 degrees, the angle between neighbouring vertices of a regular pentagon.
        double angle = Math.PI * 2 / 5;

        if (paintStyle == 1) {// 空心
            // The caller passes half the stroke width, so the radius shrinks by that amount.
            R -= strokeWidth;
        }

        // p1 is at the top, p2 and p3 are 72° either side of it, and p4 and p5 are 36° either side
        // of straight down. For a centre of (50,50) and R=50, this gives p1 (50,0), p2 ≈
        // (2.45,34.55), p3 ≈ (97.55,34.55), p4 ≈ (79.39,90.45) and p5 ≈ (20.61,90.45).
        float p1_x = centerX;
        float p1_y = centerY - R;
        float p2_x = (float) (centerX - R * Math.sin(angle));
        float p2_y = (float) (centerY - R * Math.cos(angle));
        float p3_x = (float) (centerX + R * Math.sin(angle));
        float p3_y = (float) (centerY - R * Math.cos(angle));
        float p4_x = (float) (centerX + R * Math.sin(angle / 2));
        float p4_y = (float) (centerY + R * Math.cos(angle / 2));
        float p5_x = (float) (centerX - R * Math.sin(angle / 2));
        float p5_y = (float) (centerY + R * Math.cos(angle / 2));

        // Visits the vertices in perimeter order: top, upper-left, lower-left, lower-right,
        // upper-right.
        path.moveTo(p1_x, p1_y);
        path.lineTo(p2_x, p2_y);
        path.lineTo(p5_x, p5_y);
        path.lineTo(p4_x, p4_y);
        path.lineTo(p3_x, p3_y);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * 画五角星
     *
     * @param canvas
     * @param centerX     圆心
     * @param centerY     圆心
     * @param R           半径
     * @param strokeWidth 画笔宽度
     */
    public void drawPentagram(Canvas canvas, int centerX, int centerY, float R, float strokeWidth) {
        double angle = Math.PI * 2 / 5;

        // Outline mode shrinks the radius by the half stroke passed in, just as the pentagon does.
        if (paintStyle == 1) {// 空心
            R -= strokeWidth;
        }

        // Uses the same five vertex positions as drawPentagon.
        float p1_x = centerX;
        float p1_y = centerY - R;
        float p2_x = (float) (centerX - R * Math.sin(angle));
        float p2_y = (float) (centerY - R * Math.cos(angle));
        float p3_x = (float) (centerX + R * Math.sin(angle));
        float p3_y = (float) (centerY - R * Math.cos(angle));
        float p4_x = (float) (centerX + R * Math.sin(angle / 2));
        float p4_y = (float) (centerY + R * Math.cos(angle / 2));
        float p5_x = (float) (centerX - R * Math.sin(angle / 2));
        float p5_y = (float) (centerY + R * Math.cos(angle / 2));

        if (paintStyle == 1) {// 空心五角星
            // In outline mode, the top and bottom points move down by the full field strokeWidth.
            // The two side points move inward and down by the parameter, which is the half stroke.
            path.moveTo(p1_x, p1_y + this.strokeWidth);
            path.lineTo(p5_x, p5_y + this.strokeWidth);
            path.lineTo(p3_x - strokeWidth, p3_y + strokeWidth);
            path.lineTo(p2_x + strokeWidth, p2_y + strokeWidth);
            path.lineTo(p4_x, p4_y + this.strokeWidth);
        } else {
            // Joining every second vertex (p1, p5, p3, p2, p4) makes the crossing edges that form
            // the star. Under Path's default winding fill rule, the inner pentagon is filled as
            // well.
            path.moveTo(p1_x, p1_y);
            path.lineTo(p5_x, p5_y);
            path.lineTo(p3_x, p3_y);
            path.lineTo(p2_x, p2_y);
            path.lineTo(p4_x, p4_y);
        }

        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * 画六边形
     *
     * @param canvas
     * @param centerX     圆心
     * @param centerY     圆心
     * @param R           半径
     * @param strokeWidth 画笔宽度
     */
    public void drawSexangle(Canvas canvas, int centerX, int centerY, float R, float strokeWidth) {
        // 60 degrees, the angle between neighbouring vertices of a regular hexagon.
        double angle = Math.PI * 2 / 6;

        if (paintStyle == 1) {// 空心
            R -= strokeWidth;
        }
        // This hexagon points up and down, with p1 at the top and p4 at the bottom. Each side
        // vertex sits R·sin60 ≈ 0.866R to the side and R/2 above or below the centre. For a centre
        // of (50,50) and R=50, the left vertices are about (6.70,25) and (6.70,75).
        float p1_x = centerX;
        float p1_y = centerY - R;
        float p2_x = (float) (centerX - R * Math.sin(angle));
        float p2_y = (float) (centerY - R * Math.cos(angle));
        float p3_x = (float) (centerX - R * Math.sin(angle));
        float p3_y = (float) (centerY + R * Math.cos(angle));
        float p4_x = centerX;
        float p4_y = centerY + R;
        float p5_x = (float) (centerX + R * Math.sin(angle));
        float p5_y = (float) (centerY + R * Math.cos(angle));
        float p6_x = (float) (centerX + R * Math.sin(angle));
        float p6_y = (float) (centerY - R * Math.cos(angle));

        // Walks the perimeter top, upper-left, lower-left, bottom, lower-right, upper-right.
        path.moveTo(p1_x, p1_y);
        path.lineTo(p2_x, p2_y);
        path.lineTo(p3_x, p3_y);
        path.lineTo(p4_x, p4_y);
        path.lineTo(p5_x, p5_y);
        path.lineTo(p6_x, p6_y);

        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * view的形状
     * <p>0：圆形</p>
     * <p>1：正三角形</p>
     * <p>2：正方形</p>
     * <p>3：正五边形</p>
     * <p>4：五角星</p>
     * <p>5：正六边形</p>
     */
    enum ViewShape {
        CIRCLE(0),
        TRIANGLE(1),
        RECTANGLE(2),
        PENTAGON(3),
        PENTAGRAM(4),
        SEXANGLE(5);

        final int shape;

        ViewShape(int shape) {
            this.shape = shape;
        }
    }

    /**
     * 画笔的模式
     * <p>0：填充</p>
     * <p>1：描边</p>
     */
    enum PaintStyle {
        FILL(0),
        STROKE(1);

        final int style;

        PaintStyle(int style) {
            this.style = style;
        }
    }

}
