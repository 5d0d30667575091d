/*
 * Draws a round status badge: a blue disc with growing halo rings, a radial sheen, a centred text
 * label, and a pair of arcs with end dots that turn by the angle field. onMeasure and
 * onSizeChanged set diameter and ringWidth, which every draw uses. setText supplies the label, and
 * spin or toggleAnimation drive angle through a ValueAnimator that calls postInvalidate on each
 * update. cancelAnimation stops the rotation and redraws at the last angle.
 */
package com.altenor.starter.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SafeView extends View {

	/**
	 * The inner disc's inset from the edge; it starts at 100, and onSizeChanged replaces it with a
	 * quarter of diameter.
	 */
	public int ringWidth = 100;
	public int diameter;
	/**
	 * Current rotation in degrees, written by the animators; onDraw brings it below 360 before
	 * rotating.
	 */
	public float angle;
	public Paint paint;
	public Camera camera;
	public Matrix matrix;
	public String label;
	public LinearGradient startGradient;
	public LinearGradient endGradient;
	public ValueAnimator animator;

	public SafeView(Context context) {
		this(context, null);
	}

	public SafeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SafeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		camera = new Camera();
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Both gradients are built while diameter is still 0 and ringWidth is its initial 100;
		// onSizeChanged builds them again for the real size.
		startGradient = new LinearGradient(0, 0, diameter - ringWidth, diameter - ringWidth, 0xDDFFFFFF, 0x00000000,
				Shader.TileMode.CLAMP);
		endGradient = new LinearGradient(diameter - ringWidth, diameter / 2, 0, diameter / 2, 0xDDFFFFFF,
				0x00000000, Shader.TileMode.CLAMP);
	}

	/**
	 * Returns the given size for EXACTLY and 200 when unspecified. For AT_MOST it returns the
	 * smaller of 200 and the limit, e.g. a limit of 150 gives 150 and 500 gives 200.
	 */
	public final int measureSize(int measureSpec) {
		int result = 0;
		int size = MeasureSpec.getSize(measureSpec);
		int mode = MeasureSpec.getMode(measureSpec);

		switch (mode) {
			case MeasureSpec.EXACTLY:
				result = size;
				break;
			case MeasureSpec.AT_MOST:
				result = Math.min(200, size);
				break;
			default:
				result = 200;
				break;
		}
		return result;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Padding is added after measureSize, so the content keeps its measured size and the view
		// grows by the padding, as far as the parent's limit allows.
		setMeasuredDimension(resolveSize(measureSize(widthMeasureSpec) + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec), resolveSize(measureSize(heightMeasureSpec) + getPaddingBottom() + getPaddingTop(),
				heightMeasureSpec));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The circle fits the smaller side: a 400x300 view gives diameter 300 and ringWidth 75,
		// and the arc gradients follow that size.
		diameter = Math.min(w, h);
		ringWidth = (int) (diameter * 0.25);
		startGradient = new LinearGradient(0, 0, diameter - ringWidth, diameter - ringWidth, 0xDDFFFFFF, 0x00000000,
				Shader.TileMode.CLAMP);
		endGradient = new LinearGradient(diameter - ringWidth, diameter / 2, 0, diameter / 2, 0xDDFFFFFF,
				0x00000000, Shader.TileMode.CLAMP);
	}

	public void setText(int resId) {
		this.label = getContext().getString(resId);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The camera holds no rotation here; its matrix is shifted to the centre and back, so any
		// transform it held would pivot around the view centre.
		matrix.reset();
		camera.save();
		camera.getMatrix(matrix);
		camera.restore();
		int translate = diameter / 2;
		matrix.preTranslate(-translate, -translate);
		matrix.postTranslate(translate, translate);
		canvas.concat(matrix);

		float radius = diameter / 2;
		float angle = this.angle;
		// Brings angles of 360 or more back into range, e.g. 450 becomes 90.
		if (!(angle < 360)) {
			angle -= (int) (angle / 360) * 360;
		}

		float arc = angle / 360;
		paint.setShader(null);
		paint.setColor(0xFF0099FE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(radius, radius, radius - ringWidth + 120, paint);

		//圆环
		paint.setColor(0xDDFFFFFF);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.5f);
		canvas.drawCircle(radius, radius, radius - ringWidth, paint);

		paint.setStyle(Paint.Style.FILL);
		//渐变圆
		paint.setColor(0x22FFFFFF);
		// The halo tests read the raw field while arc uses the reduced angle, and each halo grows
		// with arc; at angle 180 the first halo reaches 40*0.5 = 20 px past the inner disc.
		if (this.angle >= 90) {
			canvas.drawCircle(radius, radius, radius - ringWidth + 40 * arc, paint);
		}
		paint.setColor(0x11FFFFFF);
		if (this.angle >= 180) {
			canvas.drawCircle(radius, radius, radius - ringWidth + 80 * arc, paint);
		}
		if (this.angle >= 270) {
			canvas.drawCircle(radius, radius, radius - ringWidth + 120 * arc, paint);
		}

		// At 90 degrees or less, which includes when the badge is not spinning, all three halos
		// are drawn at their full 40, 80 and 120 px offsets.
		if (this.angle <= 90) {
			paint.setColor(0x22FFFFFF);
			canvas.drawCircle(radius, radius, radius - ringWidth + 40, paint);
			paint.setColor(0x11FFFFFF);
			canvas.drawCircle(radius, radius, radius - ringWidth + 80, paint);
			canvas.drawCircle(radius, radius, radius - ringWidth + 120, paint);
		}


		//底色
		paint.setColor(0xFF0099FE);
		canvas.drawCircle(radius, radius, radius - ringWidth, paint);

		//radialGradient
		paint.setColor(0x55FFFFFF);
		int[] colors = new int[]{Color.TRANSPARENT, Color.WHITE};
		RadialGradient radialGradient = new RadialGradient(radius, radius, radius - ringWidth, colors, null,
				Shader.TileMode.CLAMP);
		paint.setShader(radialGradient);
		canvas.drawCircle(radius, radius, radius - ringWidth, paint);

		//画文字
		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setTextSize(32);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.FILL);
		// label must be set through setText before the first draw. The text is centred
		// horizontally by half its measured width and moved 8 px down toward the vertical centre.
		canvas.drawText(label, radius - paint.measureText(label) / 2, radius + 8, paint);

		//画进度条两端的点
		canvas.rotate(angle, radius, radius);
		canvas.translate(radius, radius);

		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(5);
		canvas.drawCircle(-radius + ringWidth, 0, 10, paint);
		canvas.drawCircle(radius - ringWidth, 0, 10, paint);

		//画进度条
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);

		RectF rect = new RectF(-radius + ringWidth, -radius + ringWidth, radius - ringWidth, radius - ringWidth);

		paint.setShader(endGradient);
		// The two 165-degree arcs leave 15-degree gaps starting at 0 and 180 degrees, which is
		// where the end dots sit.
		canvas.drawArc(rect, 15, 180 - 15, false, paint);
		paint.setShader(startGradient);
		canvas.drawArc(rect, 195, 180 - 15, false, paint);
	}

	/**
	 * Works as a toggle: with no running animator it starts one, otherwise it cancels and clears
	 * it. Once the first pass reaches 360*loop degrees, the animator field is replaced by an
	 * endless 1.5-second full turn.
	 */
	public void toggleAnimation(int loop, int duration) {
		if (animator == null || !animator.isRunning()) {

			animator = ValueAnimator.ofFloat(360 * loop).setDuration(duration);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(animation -> {

				// stop once cancelled or handed over to the endless turn
				if (animator != animation) {
					return;
				}

				SafeView.this.angle = (Float) animation.getAnimatedValue();
				postInvalidate();

				// Here angle is the field just written; with spin's loop of 0 the first update
				// already passes this test, so spin goes straight to the endless rotation, which
				// replaces this pass in the animator field once.
				if (angle >= 360 * loop && animator != null) {
					animator = ValueAnimator.ofFloat(360).setDuration(1500);
					animator.setInterpolator(new LinearInterpolator());
					animator.setRepeatCount(ValueAnimator.INFINITE);
					animator.addUpdateListener(turn -> {

						// stop once cancelled
						if (animator == null) {
							return;
						}

						SafeView.this.angle = (Float) turn.getAnimatedValue();
						postInvalidate();
					});
					animator.start();
				}

			});
			animator.start();
		} else {
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * Clearing animator makes any listener still receiving updates return early, and invalidate
	 * then redraws at the last angle.
	 */
	public void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		invalidate();
	}

	/**
	 * duration only affects the brief first pass, since a loop of 0 hands off at once to the 1500
	 * ms repeating turn.
	 */
	public void spin(int duration) {
		toggleAnimation(0, duration);
	}
}
