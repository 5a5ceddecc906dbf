/*
 * Draws a square progress ring. It paints a filled inner disc, then the unfinished arc from the
 * progress point round to 12 o'clock, then the finished arc from 12 o'clock clockwise, and finally
 * optional centred text. Colours, stroke, max, starting progress and text come once from the
 * donut_ attributes; setProgress clamps the value and redraws.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xg.nine.R;

/**
 * 圆环进度：未完成的部分画底色圆环，已完成的部分从12点钟方向顺时针画弧。启动页用作倒计时
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    /**
     * The value read from the attributes is not clamped; only setProgress keeps it within [0,
     * max].
     */
    private int progress;
    /**
     * Read once from the attributes, default 100; with no setter it stays fixed.
     */
    private int max;
    private float strokeWidth;
    private String text;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DonutProgress, defStyleAttr, 0);
        progress = a.getInt(R.styleable.DonutProgress_donut_progress, 0);
        max = a.getInt(R.styleable.DonutProgress_donut_max, 100);
        // Default stroke of 3dp, 9px at density 3.
        strokeWidth = a.getDimension(R.styleable.DonutProgress_donut_stroke_width, 3 * density);
        finishedPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_finished_color, Color.parseColor("#ff4a4a")));
        unfinishedPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_unfinished_color, Color.parseColor("#cccccc")));
        innerPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_background_color, Color.parseColor("#66000000")));
        text = a.getString(R.styleable.DonutProgress_donut_text);
        textPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_text_color, Color.WHITE));
        textPaint.setTextSize(a.getDimension(R.styleable.DonutProgress_donut_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        a.recycle();

        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置进度，超出[0, max]的值取边界
     */
    public void setProgress(int progress) {
        // Clamped against the current max: with max 100, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp is requested when the parent leaves the size open; resolveSize lets an EXACTLY spec
        // win and caps the size at an AT_MOST limit.
        int fallback = (int) (48 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        // The ring needs a square.
        int size = Math.min(w, h);
        // A 120×80 result becomes 80×80.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        // Inset by half the stroke because strokes are centred on their path, which keeps the arcs
        // inside the view.
        ringBounds.set(half, half, getWidth() - half, getHeight() - half);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc stops one stroke width short of the edge, at the inner edge of the ring.
        canvas.drawCircle(cx, cy, Math.min(cx, cy) - strokeWidth, innerPaint);
        // The check guards against max 0. Progress 25 of 100 gives a sweep of 90: the finished arc
        // runs from -90° to 0°, and the unfinished arc runs 270° from 0° back to -90°.
        float sweep = max > 0 ? 360f * progress / max : 0f;
        canvas.drawArc(ringBounds, -90f + sweep, 360f - sweep, false, unfinishedPaint);
        canvas.drawArc(ringBounds, -90f, sweep, false, finishedPaint);
        if (!TextUtils.isEmpty(text)) {
            // Ascent is negative, so ascent -30 and descent 8 put the baseline 11px below cy,
            // which centres the text vertically.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
