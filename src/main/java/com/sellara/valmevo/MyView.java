package com.sellara.valmevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewConfiguration;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * This custom view is created only in code. Its only constructor takes (Context, String, boolean,
 * boolean, boolean), so it cannot be inflated from XML, which needs a (Context, AttributeSet)
 * constructor.
 */
public class MyView extends View {
    /**
     * This is used directly as a stroke width in pixels, so its apparent thickness changes with
     * screen density.
     */
    private static final int STROKE_WIDTH = 20;

    private double[] FullDegree;
    private double ariesDegre;
    private double asNorm;
    private double asc;
    private Bitmap b;
    private Canvas canvas;
    private int centerRadius;
    private int centerX;
    private int centerY;
    private int cx;
    private int cy;
    private double desc;
    private double descNorm;
    private int divisionX;
    private int divisionY;
    private Drawable drawable;
    private double[] houseDegree;
    private ArrayList<Double> houseEndtDegree;
    private String[] houseSign;
    private ArrayList<Double> houseStartDegree;
    private double ic;
    private double icNorm;
    private int iconSize;
    private int innerRadius;
    private int innerSideRadius;
    private List<PointF> listOfPoints;
    private RectF mRectRoundCenter;
    private RectF mRectRoundInner;
    private RectF mRectRoundMiddle;
    private RectF mRectRoundOuter;
    private double midNorm;
    private int middleRadius;
    private double midheaven;
    private double[] normDegree;
    private int outerRadius;
    private Path p;
    private double[] planetFullDegree;
    private String[] planetSign;
    private int radius;
    private int[] signId;
    private Bitmap signb;
    private double startDegree;

    private int number = -1;
    private int ascNumber = -1;
    private double firstHouseDiffer = 0.0;

    /**
     * Each array has 16 entries: the twelve numbered positions first, then four more at indexes
     * 12–15.
     */
    private int[] bitmapXPosition, bitmapYPosition;
    private int x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12;
    private int y1, y2, y3, y4, y5, y6, y7, y8, y9, y10, y11, y12;
    private int mX13, mY13, aX14, aY14,
            dX15, dY15, iX16, iY16;

    private ArrayList<Double> firstHouseDouble;
    private ArrayList<Integer> firstHouseDrawble;

    private ArrayList<Double> secondHouseDouble;
    private ArrayList<Integer> secondHouseDrawble;

    private ArrayList<Double> thirdHouseDouble;
    private ArrayList<Integer> thirdHouseDrawble;

    private ArrayList<Double> fourthHouseDouble;
    private ArrayList<Integer> fourthHouseDrawble;

    private ArrayList<Double> fifthHouseDouble;
    private ArrayList<Integer> fifthHouseDrawble;

    private ArrayList<Double> sixthHouseDouble;
    private ArrayList<Integer> sixthHouseDrawble;

    private ArrayList<Double> sevenHouseDouble;
    private ArrayList<Integer> sevenHouseDrawble;

    private ArrayList<Double> eightHouseDouble;
    private ArrayList<Integer> eightHouseDrawble;

    private ArrayList<Double> nineHouseDouble;
    private ArrayList<Integer> nineHouseDrawble;

    private ArrayList<Double> tenHouseDouble;
    private ArrayList<Integer> tenHouseDrawble;

    private ArrayList<Double> elevenHouseDouble;
    private ArrayList<Integer> elevenHouseDrawble;

    private ArrayList<Double> twelveHouseDouble;
    private ArrayList<Integer> twelveHouseDrawble;

    private boolean[] isretro;
    private ArrayList<Integer>[] planetArray;
    private ArrayList<Double>[] planetDoubleArray;
    private Region r, r1, r2, r3, r4, r5,
            r6, r7, r8, r9, r10, r11;

    /**
     * This runs 1..12, while arrayNum runs 0..11 over the same twelve positions. Index i in one
     * matches index i in the other.
     */
    private int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private int[] arrayNum = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Index 0 is Aries and index 11 is Pisces, in zodiac order. Reordering this list shifts every
     * sign lookup by index.
     */
    private String[] houseSignName = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private Region[] regions;
    private Rect rect = new Rect();
    private boolean signClickable = true;
    private boolean displayAllAspects = false;
    private boolean aspectClickable = true;

    /**
     * These twelve icons are picked by index, so their order must match the order of the planet
     * data they belong to.
     */
    private int[] planetDrawable = {
            R.drawable.chart_sun,
            R.drawable.chart_moon,
            R.drawable.chart_mars,
            R.drawable.chart_mercury,
            R.drawable.chart_jupiter,
            R.drawable.chart_venus,
            R.drawable.chart_saturn,
            R.drawable.chart_uranus,
            R.drawable.chart_neptune,
            R.drawable.chart_pluto,
            R.drawable.chart_north_node,
            R.drawable.chart_chiron,
    };

    private String[] signSymbol = {"Q", "W", "E", "R", "T", "Y", "U", "I",
            "O", "P", "{", "M", "<"};

    /**
     * The colours repeat every four signs, except Sagittarius, which uses its own value.
     */
    String COLOR_ARIES = "#FF6D00";
    String COLOR_TAURUS = "#795548";
    String COLOR_GEMINI = "#29B6F6";
    String COLOR_CANCER = "#4CAF50";
    String COLOR_LEO = "#FF6D00";
    String COLOR_VIRGO = "#795548";
    String COLOR_LIBRA = "#29B6F6";
    String COLOR_SCORPIO = "#4CAF50";
    String COLOR_SAGITTARIUS = "#FF5722";
    String COLOR_CAPRICORN = "#795548";
    String COLOR_AQUARIUS = "#29B6F6";
    String COLOR_PISCES = "#4CAF50";

    private int x = 0;
    private int y = 0;
    private boolean clickAsc = false;
    private float animationStartX = 0, animationStartY = 0;

    private float animationEndXHouse0 = 0, animationEndYHouse0 = 0;
    private float animationEndXHouse1 = 0, animationEndYHouse1 = 0;
    private float animationEndXHouse2 = 0, animationEndYHouse2 = 0;
    private float animationEndXHouse3 = 0, animationEndYHouse3 = 0;
    private float animationEndXHouse4 = 0, animationEndYHouse4 = 0;
    private float animationEndXHouse5 = 0, animationEndYHouse5 = 0;
    private float animationEndXHouse6 = 0, animationEndYHouse6 = 0;
    private float animationEndXHouse7 = 0, animationEndYHouse7 = 0;
    private float animationEndXHouse8 = 0, animationEndYHouse8 = 0;
    private float animationEndXHouse9 = 0, animationEndYHouse9 = 0;
    private float animationEndXHouse10 = 0, animationEndYHouse10 = 0;
    private float animationEndXHouse11 = 0, animationEndYHouse11 = 0;

    /**
     * The instance initializer block sets dither and colour once, when the field is created.
     */
    private Paint paintsex = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true);
            setColor(Color.RED);
        }
    };

    private int outerCircleValue = 0;
    private int innerCircleValue = 0;
    private int middleCircleValue = 0;
    private int centerCircleValue = 0;

    private Context context;
    private String data;

    private Paint paintDisable;
    private Paint paint;
    private Paint midlecirclePaint;
    private Paint dashPaint;
    private Paint strokePaint;
    private Path dashPaintPath;
    private Paint paints;
    private Paint outerPaint;
    private Paint aspectPaint;
    private Paint signPaint;
    private TextPaint textSign;
    private TextPaint signText;
    private TextPaint textNumber;
    private TextPaint degreeText;
    private int GESTURE_THRESHOLD_DP;

    private Paint mRectPaint;
    private Paint mCenterPaint;
    private Paint mBasePaint;
    private Paint mDegreesPaint;

    public MyView(Context context, String data, boolean signClickable, boolean displayAllAspects, boolean aspectClickable) {
        super(context);
        // The array copies the current values of these fields, which are all 0 here. Later
        // assignments to x1..iX16 or y1..iY16 never change the array. Slots 0–11 follow the twelve
        // numbered pairs, and slots 12–15 follow the four extra pairs.
        bitmapXPosition = new int[]{x1, x2, x3, x4, x5, x6, x7,
                x8, x9, x10, x11, x12, mX13, aX14, dX15, iX16};

        bitmapYPosition = new int[]{y1, y2, y3, y4, y5, y6, y7,
                y8, y9, y10, y11, y12, mY13, aY14, dY15, iY16};

        // The array is built from fields that are still null. The loop below fills the array
        // slots, but the fields r..r11 themselves stay null.
        regions = new Region[]{r, r1, r2, r3,
                r4, r5, r6, r7, r8, r9,
                r10, r11};

        this.context = context;
        this.data = data;
        this.signClickable = signClickable;
        this.displayAllAspects = displayAllAspects;
        this.aspectClickable = aspectClickable;

        // Every Paint and TextPaint field is still null at this point, because they are created
        // below.
        setData();

        paintDisable = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midlecirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaintPath = new Path();
        paints = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aspectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textSign = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        signText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textNumber = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        degreeText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The touch slop is returned in pixels, already scaled for screen density.
        GESTURE_THRESHOLD_DP = ViewConfiguration.get(context).getScaledTouchSlop();

        // This must run after the array is built and before any region is used. Without it every
        // slot would be null.
        for (int i = 0; i < regions.length; i++)
            regions[i] = new Region();

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // After super(context), getContext() returns the same context that was passed in.
        // ContextCompat resolves the colour for that context.
        mRectPaint.setColor(ContextCompat.getColor(getContext(), R.color.ascendant_text_color));
        mRectPaint.setStyle(Paint.Style.FILL);

        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        mCenterPaint.setStyle(Paint.Style.FILL);

        mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBasePaint.setStyle(Paint.Style.STROKE);
        mBasePaint.setStrokeWidth(STROKE_WIDTH);
        mBasePaint.setColor(ContextCompat.getColor(getContext(), R.color.mars_text_color));

        mDegreesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDegreesPaint.setStyle(Paint.Style.STROKE);
        mDegreesPaint.setStrokeWidth(STROKE_WIDTH);
        mDegreesPaint.setColor(ContextCompat.getColor(getContext(), R.color.jupiter_text_color));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1080 view uses about 4.7 MB. A size
        // change replaces the previous bitmap and canvas. Bitmap.createBitmap throws if w or h is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }
}
