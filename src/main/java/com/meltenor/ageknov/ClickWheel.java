/*
 * Draws a dial whose tick ring and knob are turned by the model's current value, and turns drag
 * gestures into whole-step changes of that value. Touch angles are measured round the view's
 * centre; the part of a drag below one step is carried over between move events. The model clamps
 * the value and tells its listeners, and the view redraws after each step.
 */
package com.meltenor.ageknov;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round age dial. Dragging round it clockwise turns the age up, anticlockwise down, one year
 * for every 10 degrees. The knob marks the current age.
 */
public class ClickWheel extends View {

	/**
	 * 360 / 10 gives 36 ticks round the dial.
	 */
	private static final float DEGREES_PER_NICK = 10f;

	private final WheelModel model = new WheelModel();
	private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Touch angle at the last event, in degrees from -180 to 180.
	 */
	private float lastAngle;
	/**
	 * Degrees dragged but not yet turned into whole nicks; always under 10 in size after a move.
	 */
	private float turned;

	public ClickWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		dialPaint.setColor(Color.LTGRAY);
		markPaint.setColor(Color.DKGRAY);
		markPaint.setStrokeWidth(3);
	}

	public WheelModel getModel() {
		return model;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		canvas.drawCircle(cx, cy, radius, dialPaint);
		canvas.save();
		// The ring and knob are turned by value times 10 degrees, so age 15 turns them 150
		// degrees.
		canvas.rotate(model.getCurrentNick() * DEGREES_PER_NICK, cx, cy);
		for (int i = 0; i < 360 / DEGREES_PER_NICK; i++) {
			canvas.drawLine(cx, cy - radius, cx, cy - radius * 0.9f, markPaint);
			canvas.rotate(DEGREES_PER_NICK, cx, cy);
		}
		// The knob is drawn in the turned canvas, so it follows the value round the dial.
		canvas.drawCircle(cx, cy - radius * 0.75f, radius * 0.1f, markPaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With screen y growing downward, the atan2 angle grows clockwise, so clockwise drags give
		// positive deltas.
		float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
				event.getX() - getWidth() / 2f));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastAngle = angle;
			turned = 0;
			// Returning true on down is needed to receive the move events that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			float delta = angle - lastAngle;
			// Crossing the left side makes atan2 jump by 360 degrees
			if (delta > 180) {
				delta -= 360;
			} else if (delta < -180) {
				delta += 360;
			}
			lastAngle = angle;
			turned += delta;
			// The cast cuts toward zero and the rest stays in turned: 23 degrees gives 2 nicks and
			// leaves 3; -15 gives -1 and leaves -5.
			int nicks = (int) (turned / DEGREES_PER_NICK);
			if (nicks != 0) {
				turned -= nicks * DEGREES_PER_NICK;
				// The model may move less than asked at either end of the range; the view redraws
				// only when a whole nick was reached.
				model.rotate(nicks);
				invalidate();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
