/*
 * Image view that draws a background bitmap and then, over a circle, a horizontal divider with the
 * current value centred above it and the maximum below it. Colours, sizes, the maximum and flags
 * come from styled attributes in the constructor. setProgress clamps the value to the maximum and
 * calls postInvalidate, which may be used from any thread. onDraw sizes everything from the view's
 * width.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xg.nine.R;

public class PercentProgressBar extends AppCompatImageView {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF bounds = new RectF();
    private final RectF textBounds = new RectF();
    private final Matrix drawMatrix = new Matrix();
    private final Paint progressPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint fillPaint = new Paint();

    /**
     * 是否显示
     */
    public boolean showPercent = false;
    public int stepSize = 1;

    private int defaultColor = Color.BLACK;

    // 平移偏移量
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * 初始颜色
     */
    private int startColor;

    /**
     * 结束颜色
     */
    private int progressColor;

    /**
     * 中间线的颜色
     */
    private int lineColor;

    /**
     * 字体大小
     */
    private float textSize;

    /**
     * 线宽
     */
    private float strokeWidth;

    /**
     * 中间线是否显示
     */
    private boolean showLine;

    /**
     * 最大值
     */
    private int maxValue;

    /**
     * 当前值
     */
    private int currentValue;

    /**
     * 画笔
     */
    private Paint strokePaint = new Paint();

    /**
     * 矩阵
     */
    private Matrix bitmapMatrix;

    /**
     * 背景图片
     */
    private Bitmap backgroundBitmap;

    /**
     * 动画模式
     */
    private int animationMode;

    /**
     * 偏移量
     */
    private float textOffset;

    public PercentProgressBar(Context context) {
        this(context, null);
    }

    public PercentProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position. getDimension defaults are raw pixels (15 for text, 5
        // for stroke). A maximum of 0 makes setProgress clamp every positive value to 0 until
        // setMaxValue is called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentProgressBar);
        startColor = a.getColor(0, Color.RED);
        progressColor = a.getColor(1, Color.GREEN);
        lineColor = a.getColor(3, Color.GREEN);
        textSize = a.getDimension(4, 15);
        strokeWidth = a.getDimension(2, 5);
        maxValue = a.getInteger(5, 0);
        showLine = a.getBoolean(6, true);
        animationMode = a.getInt(7, 0);

        a.recycle();

        bitmapMatrix = new Matrix();
        // The bitmap is decoded once here. The new Matrix is the identity, so onDraw draws the
        // bitmap unscaled at the top-left corner.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backtopbg);
        textOffset = getResources().getDimension(R.dimen.size_2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle is filled in a transparent colour; the colour switches to lineColor for the
        // divider and both texts.
        strokePaint.setColor(Color.TRANSPARENT);
        canvas.drawBitmap(backgroundBitmap, bitmapMatrix, null);

        // The width serves as the side of a square whose centre is (w/2, w/2). Example: width 200
        // and stroke 5 give centerX 100, radius (int)97.5 = 97 and radius2 19, so the divider runs
        // from x 32 to 168.
        int viewlHeight = getWidth();
        int centerX = viewlHeight / 2;
        int radius = (int) (centerX - strokeWidth / 2);
        int radius2 = radius / 5;
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        canvas.drawCircle(centerX, centerX, radius, strokePaint);

        strokePaint.setColor(lineColor);
        strokePaint.setStrokeWidth(0);
        canvas.drawLine(centerX - radius + radius2 + 10, centerX, centerX + radius - radius2 - 10, centerX, strokePaint);

        strokePaint.setStrokeWidth(0);
        strokePaint.setTextSize(textSize);
        strokePaint.setTypeface(Typeface.DEFAULT);
        Rect precent = new Rect(centerX - radius, centerX - radius, centerX + radius, centerX);
        Paint.FontMetricsInt fontMetricsInt = strokePaint.getFontMetricsInt();
        // Centres the text vertically in the upper half-rectangle. The value is then moved down by
        // textOffset, towards the divider.
        int baseline = (precent.bottom + precent.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        strokePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(currentValue), precent.centerX(), baseline + textOffset, strokePaint);//绘制进度


        strokePaint.setStrokeWidth(0);
        strokePaint.setTextSize(textSize);
        strokePaint.setTypeface(Typeface.DEFAULT);
        // Lower half of the circle. The maximum is moved up by textOffset, towards the divider.
        Rect precent2 = new Rect(centerX - radius, centerX, centerX + radius, centerX + radius);
        int baseline2 = (precent2.bottom + precent2.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        strokePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(maxValue), precent2.centerX(), baseline2 - textOffset, strokePaint);//绘制最大值

    }


    /**
     * The accessors are synchronized on the view. setMaxValue neither redraws nor re-clamps the
     * current value.
     */
    public synchronized int getMaxValue() {
        return maxValue;
    }

    public synchronized void setMaxValue(int max) {
        this.maxValue = max;
    }

    public synchronized void setProgress(int current) {
        // Example: with max 100, setProgress(150) stores 100, while negative values are stored as
        // given.
        this.currentValue = current > maxValue ? maxValue : current;
        postInvalidate();
    }

}
