/*
 * A square color picker that keeps the current color as an HSV triple. A central wheel sets hue by
 * angle and saturation by distance from the center. A half ring on the right sets value, and a
 * left half ring shows the chosen color. onSizeChanged derives every radius, the wheel bitmap,
 * both ring paths and the gradient rotation from the width, and onDraw relies on them. Touches
 * write hsv and request a redraw, setColor and getColor convert to and from packed ints, and the
 * triple survives state saving in a Bundle.
 */
package app.dorratia.photoediter.frame.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Percentages of the view width used in onSizeChanged: gap, thumb padding, ring width and
     * arrow size.
     */
    private final int sizeSmall = 2;
    private final int sizeMedium = 5;
    private final int sizeLarge = 10;
    private final int sizeXSmall = 4;
    /**
     * Hue in degrees, saturation and value in 0..1; starts as white.
     */
    private float[] hsv = new float[]{0.0F, 0.0F, 1.0F};
    private Paint wheelPaint;
    private Paint huePaint;
    private Paint colorPaint;
    private Paint borderPaint;
    private Paint arrowPaint;
    private Paint indicatorPaint;
    private Bitmap wheelBitmap;
    private Path ringPath;
    private Path huePath;
    private Path arrowPath;
    private RectF outerRect;
    private RectF innerRect;
    private RectF thumbBounds;
    private Matrix rotationMatrix;
    private int thumbPadding;
    private int gapWidth;
    private int arrowSize;
    private int ringWidth;
    private int outerRadius;
    private int innerRadius;
    private int wheelRadius;

    public ColorPickerView(Context context) {
        super(context);
        this.initPaints();
    }

    private void initPaints() {
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2.0F);
        this.borderPaint.setARGB(128, 0, 0, 0);
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setStyle(Paint.Style.STROKE);
        this.indicatorPaint.setStrokeWidth(2.0F);
        this.arrowPaint = new Paint();
        this.wheelPaint = new Paint();
        this.wheelPaint.setAntiAlias(true);
        this.wheelPaint.setDither(true);
        this.huePaint = new Paint();
        this.huePaint.setAntiAlias(true);
        this.huePaint.setDither(true);
        this.colorPaint = new Paint();
        this.colorPaint.setAntiAlias(true);
        this.ringPath = new Path();
        this.huePath = new Path();
        this.arrowPath = new Path();
        this.outerRect = new RectF();
        this.innerRect = new RectF();
        this.thumbBounds = new RectF();
    }

    /**
     * Keeps the view square, taking the smaller of the height and the width less 50 pixels.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - 50;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        this.setMeasuredDimension(size, size);
    }

    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        // The wheel bitmap is drawn centered, so its top-left corner sits one wheel radius up and
        // left of the center.
        int originX = this.getWidth() / 2;
        int originY = this.getHeight() / 2;
        canvas.drawBitmap(this.wheelBitmap, originX - this.wheelRadius, originY - this.wheelRadius, null);
        this.colorPaint.setColor(Color.HSVToColor(this.hsv));
        canvas.drawPath(this.ringPath, this.colorPaint);
        // The value ring gradient runs from black to the fully bright current hue. After the 270°
        // rotation it starts at the top, so its right half goes from black at the top to the full
        // color at the bottom.
        float[] hsv2 = new float[]{this.hsv[0], this.hsv[1], 1.0F};
        int[] colors = new int[]{Color.BLACK, Color.HSVToColor(hsv2), Color.WHITE};
        SweepGradient gradient = new SweepGradient(originX, originY, colors, null);
        gradient.setLocalMatrix(this.rotationMatrix);
        this.huePaint.setShader(gradient);
        canvas.drawPath(this.huePath, this.huePaint);
        float hueRad = (float) Math.toRadians(this.hsv[0]);
        // The negated cosine and sine mirror the touch mapping, where hue is atan2 plus 180°. Hue
        // 180 with saturation 1 puts the thumb one wheel radius to the right of the center.
        double hueX = -Math.cos(hueRad) * this.hsv[1] * this.wheelRadius;
        double hueY = -Math.sin(hueRad) * this.hsv[1] * this.wheelRadius;
        // The thumb diameter scales with the wheel: a radius of 116 gives 8.7 pixels.
        float thumbSize = this.wheelRadius * 0.075F;
        float halfThumb = thumbSize / 2.0F;
        // offsets are truncated to whole pixels before centering the thumb
        float thumbLeft = (int) ((int) hueX + originX - halfThumb);
        float thumbTop = (int) ((int) hueY + originY - halfThumb);
        this.thumbBounds.set(thumbLeft, thumbTop, thumbLeft + thumbSize, thumbSize + thumbTop);
        canvas.drawOval(this.thumbBounds, this.borderPaint);
        // The line's gray is the inverse of the value, so it stays visible against the ring: black
        // at value 1, white at value 0.
        this.indicatorPaint.setColor(Color.HSVToColor(new float[]{0.0F, 0.0F, 1.0F - this.hsv[2]}));
        // Maps value 0..1 to an angle from -90° to +90°: 0 is the top of the ring, 0.5 the right,
        // 1 the bottom. The same mapping is used in drawArrow and onTouchEvent.
        double valueAngle = this.hsv[2] - 0.5F;
        valueAngle *= Math.PI;
        float hueCos = (float) Math.cos(valueAngle);
        float hueSin = (float) Math.sin(valueAngle);
        canvas.drawLine(this.innerRadius * hueCos + originX, this.innerRadius * hueSin + originY, this.outerRadius * hueCos + originX, this.outerRadius * hueSin + originY, this.indicatorPaint);
        if (this.arrowSize > 0) {
            this.drawArrow(canvas);
        }

    }

    private void drawArrow(Canvas canvas) {
        int ox = this.getWidth() / 2;
        int oy = this.getHeight() / 2;
        double value = this.hsv[2] - 0.5F;
        value *= Math.PI;
        // The arrow is a triangle with its tip on the outer radius at the value angle and its base
        // arrowSize further out, spread a small fixed angle on each side.
        double angleLeft = value + 0.032724923474893676D;
        double angleRight = value - 0.032724923474893676D;
        double x = Math.cos(value) * this.outerRadius;
        double y = Math.sin(value) * this.outerRadius;
        double asx = Math.cos(angleLeft) * (this.outerRadius + this.arrowSize);
        double asy = Math.sin(angleLeft) * (this.outerRadius + this.arrowSize);
        double aex = Math.cos(angleRight) * (this.outerRadius + this.arrowSize);
        double aey = Math.sin(angleRight) * (this.outerRadius + this.arrowSize);
        this.arrowPath.reset();
        this.arrowPath.moveTo((float) x + (float) ox, (float) y + (float) oy);
        this.arrowPath.lineTo((float) asx + (float) ox, (float) asy + (float) oy);
        this.arrowPath.lineTo((float) aex + (float) ox, (float) aey + (float) oy);
        this.arrowPath.lineTo((float) x + (float) ox, (float) y + (float) oy);
        // The triangle is filled with the current color first, then outlined in black over the
        // fill.
        this.arrowPaint.setColor(Color.HSVToColor(this.hsv));
        this.arrowPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.arrowPath, this.arrowPaint);
        this.arrowPaint.setStyle(Paint.Style.STROKE);
        this.arrowPaint.setStrokeJoin(Paint.Join.ROUND);
        this.arrowPaint.setColor(Color.BLACK);
        canvas.drawPath(this.arrowPath, this.arrowPaint);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int ox = w / 2;
        int oy = h / 2;
        // For w = 400: padding 20, gap 8, arrow 16 and ring 40 give outer radius 176, inner 136
        // and wheel 116.
        this.thumbPadding = w * sizeMedium / 100;
        this.gapWidth = w * sizeSmall / 100;
        this.arrowSize = w * sizeXSmall / 100;
        this.ringWidth = w * sizeLarge / 100;
        this.outerRadius = ox - this.gapWidth - this.arrowSize;
        this.innerRadius = this.outerRadius - this.ringWidth;
        this.wheelRadius = this.innerRadius - this.thumbPadding;
        this.outerRect.set((float) (ox - this.outerRadius), (float) (oy - this.outerRadius), (float) (ox + this.outerRadius), (float) (oy + this.outerRadius));
        this.innerRect.set((float) (ox - this.innerRadius), (float) (oy - this.innerRadius), (float) (ox + this.innerRadius), (float) (oy + this.innerRadius));
        // wheelRadius must be set before this call, because createWheelBitmap reads it for the
        // circle and the radial fade.
        this.wheelBitmap = this.createWheelBitmap(this.wheelRadius * 2, this.wheelRadius * 2);
        this.rotationMatrix = new Matrix();
        this.rotationMatrix.preRotate(270.0F, (float) ox, (float) oy);
        this.ringPath.reset();
        this.huePath.reset();
        // The outer arc sweeps counterclockwise from the top to the bottom and the inner arc
        // returns, giving the left half ring. The hue path below mirrors this on the right.
        this.ringPath.arcTo(this.outerRect, 270.0F, -180.0F);
        this.ringPath.arcTo(this.innerRect, 90.0F, 180.0F);
        this.huePath.arcTo(this.outerRect, 270.0F, 180.0F);
        this.huePath.arcTo(this.innerRect, 90.0F, -180.0F);
    }

    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Thirteen stops at 30° steps start at hue 180 at angle 0, matching the touch formula; the
        // last stop equals the first, so the sweep meets itself without a seam.
        int[] colors = new int[13];
        float[] hsv = new float[]{0.0F, 1.0F, 1.0F};

        for (int i = 0; i < colors.length; ++i) {
            hsv[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }

        colors[colors.length - 1] = colors[0];
        float centerX = (float) (width / 2);
        float centerY = (float) (height / 2);
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        // White at the center fading to transparent at the rim, drawn over the hue sweep, so
        // saturation rises with distance from the center.
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, this.wheelRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);
        this.wheelPaint.setShader(composeShader);
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(centerX, centerY, this.wheelRadius, this.wheelPaint);
        return result;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int cx = x - this.getWidth() / 2;
                int cy = y - this.getHeight() / 2;
                // Inside the wheel radius a touch sets hue and saturation. Otherwise, on the right
                // half at or beyond the inner radius, it sets value. Touches outside both areas
                // are still consumed.
                double d = Math.sqrt(cx * cx + cy * cy);
                if (d <= this.wheelRadius) {
                    // atan2 gives -180..180 degrees, so hue falls in 0..360. A touch straight left
                    // of center gives 360, the same red as 0.
                    this.hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 180.0D);
                    this.hsv[1] = Math.max(0.0F, Math.min(1.0F, (float) (d / this.wheelRadius)));
                    this.invalidate();
                } else if (x >= this.getWidth() / 2 && d >= this.innerRadius) {
                    // A touch straight right of center gives atan2 0 and value 0.5; straight below
                    // gives 1.
                    this.hsv[2] = (float) Math.max(0.0D, Math.min(1.0D, Math.atan2(cy, cx) / Math.PI + 0.5D));
                    this.invalidate();
                }
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setColor(int color) {
        // Fills the existing hsv array in place.
        Color.colorToHSV(color, this.hsv);
        this.invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(this.hsv);
    }

    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The triple and the parent's state are stored under separate keys, so
        // onRestoreInstanceState can unpack both.
        state.putFloatArray("color", this.hsv);
        Parcelable superState = super.onSaveInstanceState();
        state.putParcelable("super", superState);
        return state;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            // Replaces the hsv array with the saved one.
            this.hsv = bundle.getFloatArray("color");
            Parcelable superState = bundle.getParcelable("super");
            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }

    }
}
