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
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import androidx.core.content.res.ResourcesCompat;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Collections;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.VectorDrawable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.Toast;

/**
 * Keeps the parsed chart in arrays and lists that setData fills once, plus geometry that onDraw
 * recomputes every frame and animation counters that persist from frame to frame. Angles passed to
 * DrawXYLineInCircle are measured clockwise from the top of the view. Angles passed to the cos/sin
 * placement helpers are measured clockwise from the right. That is why many call sites subtract 90
 * before placing a bitmap or a text.
 */
public class MyView extends View {
    /**
     * Fixed stroke width in pixels for mBasePaint and mDegreesPaint. The chart's own rings and
     * lines instead get their widths from the density check in onDraw.
     */
    private static final int STROKE_WIDTH = 20;

    /**
     * Full longitudes of the four angle points, always in the order midheaven, ascendant,
     * descendant, IC. getAspects passes the array index as j, and onTouchEvent stores the same
     * index in ascNumber, so reordering this array changes which angle a tap selects.
     */
    private double[] FullDegree;
    /**
     * Top-based clockwise angle at which the sign Aries begins on screen. drawNumeral sets it on
     * every frame to startDegree minus 30 times the index of Aries in houseSign. A body at full
     * longitude L is drawn at ariesDegre minus L. Example: with a first cusp at 75.5 in Gemini,
     * ariesDegre is 285.5 - 300 = -14.5, so the ascendant 75.5 lands at -90, the same direction as
     * 270, on the left.
     */
    private double ariesDegre;
    /**
     * Degree within its sign of each angle point, produced by getNormDegreefixedThirty.
     * getNormDegree returns these values truncated as the degree labels of the four angle symbols.
     */
    private double asNorm;
    /**
     * Ascendant full longitude read from the JSON key "ascendant". The house symbols, the house
     * numbers and the asc-desc chord all start from its screen angle, ariesDegre - asc.
     */
    private double asc;
    /**
     * Bitmap of the most recent symbol drawn by DrawSignSymbolAscDsc. onTouchEvent uses its width
     * and height as the hit box size for all sixteen symbol slots. It is null until the first
     * symbol has been drawn.
     */
    private Bitmap b;
    private Canvas canvas;
    /**
     * The radii are recomputed at the start of every onDraw from the view width alone; onDraw
     * shows their values at a 720 px width.
     */
    private int centerRadius;
    private int centerX;
    private int centerY;
    /**
     * View width and height in pixels, read at the top of each onDraw. Every position is derived
     * from them, with the center taken as cx/2, cy/2.
     */
    private int cx;
    private int cy;
    /**
     * Descendant longitude: the ascendant moved by 180 degrees through fixedThreeSixty, so an
     * ascendant of 75.5 gives 255.5.
     */
    private double desc;
    private double descNorm;
    /**
     * Center of the view in whole pixels, used for the arc rectangles in DrawRectPath. Integer
     * division drops half a pixel on odd sizes.
     */
    private int divisionX;
    private int divisionY;
    private Drawable drawable;
    /**
     * Cusp longitudes in JSON order, with index 0 as the first house. The cusp loop in onDraw,
     * DrawNumberOnCenter and CalculateAngle all treat consecutive entries as house boundaries and
     * close the circle from the last entry back to the first, so twelve entries are expected.
     */
    private double[] houseDegree;
    /**
     * End angle of each house in the top-based convention, rebuilt on each onDraw. Entry h is the
     * start of house h+1, and the last entry is the ascendant's own angle, ariesDegre - asc, which
     * closes the circle.
     */
    private ArrayList<Double> houseEndtDegree;
    /**
     * Sign names rotated so that index 0 is the first house's sign. Index i names the 30-degree
     * sector that begins i times 30 degrees counterclockwise from startDegree. The sign icons, the
     * tap regions and the toasts all use this same indexing.
     */
    private String[] houseSign;
    /**
     * Start angle of each house in the top-based convention, rebuilt on each onDraw. Entry 0 is
     * always 270, and each later entry subtracts the previous house's span. Values can leave the
     * 0..360 range: a wrap in the cusp list can produce 960 where 240 points the same way.
     */
    private ArrayList<Double> houseStartDegree;
    /**
     * IC longitude: the midheaven moved by 180 degrees through fixedThreeSixty.
     */
    private double ic;
    private double icNorm;
    /**
     * Pixels subtracted from a vector drawable's intrinsic width and height when it is rasterized.
     * Callers set it just before each bitmap is made, so a larger value gives a smaller icon; it
     * has no effect on bitmap resources.
     */
    private int iconSize;
    /**
     * Radius of the ring between the outer sign band and the house area. House cusps, ticks,
     * symbol placements, degree labels and retro marks are all measured from it.
     */
    private int innerRadius;
    private int innerSideRadius;
    private List<PointF> listOfPoints;
    /**
     * Bounding squares for the four animated rings. Each square is built on the first frame that
     * draws its ring and reused afterwards, so it keeps the size that frame had.
     */
    private RectF mRectRoundCenter;
    private RectF mRectRoundInner;
    private RectF mRectRoundMiddle;
    private RectF mRectRoundOuter;
    private double midNorm;
    private int middleRadius;
    private double midheaven;
    /**
     * Per-planet degree within its sign, read from the JSON key "norm_degree". Together with the
     * index of the planet's sign in houseSign it places the planet at startDegree - normDegree -
     * index*30.
     */
    private double[] normDegree;
    private int outerRadius;
    /**
     * Path of the sign sector most recently built by DrawRectPath; every call replaces it.
     */
    private Path p;
    /**
     * Per-planet full longitude read from "full_degree". Aspects are measured between these
     * values, while on-screen placement uses normDegree and the sign.
     */
    private double[] planetFullDegree;
    /**
     * Per-planet sign name read from "sign". DrawAspectsLine looks it up in houseSign, so it must
     * use exactly the spelling in houseSignName.
     */
    private String[] planetSign;
    private int radius;
    /**
     * Per-planet 1-based sign number read from "sign_id". signId - 1 indexes houseSignName, so 1
     * means Aries and 12 means Pisces.
     */
    private int[] signId;
    private Bitmap signb;
    /**
     * Top-based angle of the first sign boundary: 270 plus the first cusp's offset inside its
     * sign, as returned by DrawFirstLine. Every sign boundary and every sign-relative position
     * counts counterclockwise from it in 30-degree steps.
     */
    private double startDegree;

    /**
     * Planet index picked by the last tap on a planet symbol. It is -1 when nothing is picked or
     * when an angle point was tapped. CheckGapCondition colors only the chords whose first planet
     * index equals it.
     */
    private int number = -1;
    /**
     * Index into FullDegree of the angle point picked by the last tap, or -1. It is only consulted
     * while clickAsc is true.
     */
    private int ascNumber = -1;
    /**
     * Sum of the spans of the houses already handled in the current CalculateAngle pass.
     * ArrangeSymbol offsets each house's symbols by it and then adds that house's span, which is
     * why CalculateAngle resets it before the first house.
     */
    private double firstHouseDiffer = 0.0;

    /**
     * Top-left corners of the sixteen symbol bitmaps, indexed by getDrawbleNumber: 0 to 11 for the
     * planets, 12 midheaven, 13 ascendant, 14 descendant, 15 IC. DrawSignSymbolAscDsc writes a
     * slot each time that symbol is drawn. onTouchEvent reads the slots to find which symbol was
     * tapped.
     */
    private int[] bitmapXPosition, bitmapYPosition;
    /**
     * These ints are never assigned, so they hold 0; the constructor reads them only to give both
     * position arrays sixteen zeroed slots.
     */
    private int x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12;
    private int y1, y2, y3, y4, y5, y6, y7, y8, y9, y10, y11, y12;
    private int mX13, mY13, aX14, aY14,
            dX15, dY15, iX16, iY16;

    /**
     * Each house has a pair of lists. The Double list holds the full longitudes of the planets in
     * that house. The Integer list holds drawable ids in display order. The Integer lists of
     * houses 1, 4, 7 and 10 start with the ascendant, IC, descendant and midheaven symbols, and
     * getSortArray appends the planet drawables after them in the sorted order of the Double list.
     */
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

    /**
     * Per-planet flag read from "is_retro". getDrawbleBoolean picks the entry for a symbol, and
     * DrawIsRetro writes an r beside the symbol when it is true.
     */
    private boolean[] isretro;
    /**
     * The twelve Integer lists in house order, with index 0 as the first house. CalculateAngle
     * passes entry i to ArrangeSymbol as house i.
     */
    private ArrayList<Integer>[] planetArray;
    /**
     * The twelve Double lists in house order. setData uses this array only to sort each house's
     * longitudes through getSortArray.
     */
    private ArrayList<Double>[] planetDoubleArray;
    /**
     * Unset references whose only job is to give the regions array its twelve slots; the
     * constructor then replaces each slot with its own Region.
     */
    private Region r, r1, r2, r3, r4, r5,
            r6, r7, r8, r9, r10, r11;

    /**
     * House labels 1 to 12 for DrawNumberOnCenter. drawNumeral also loops over this array: it
     * handles boundary 0 when the value is 1 and boundaries 1 to 11 for every other value.
     */
    private int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private int[] arrayNum = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Sign names in zodiac order; signId - 1 indexes it, and setData rotates it into houseSign.
     * The sign strings in the JSON must match these spellings exactly, because every lookup goes
     * through indexOf and String equality.
     */
    private String[] houseSignName = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    /**
     * Tap area of each sign sector, where index i matches houseSign[i]. DrawRectPath sets region i
     * on every frame to the slice of the ring between outerRadius and innerRadius, and
     * onTouchEvent tests taps against these regions.
     */
    private Region[] regions;
    /**
     * Scratch rectangle that receives the text bounds of each house label in DrawNumberOnCenter;
     * the last bounds measured also position the label 12.
     */
    private Rect rect = new Rect();
    /**
     * Switches fixed by the constructor. signClickable turns on sign toasts on tap.
     * displayAllAspects colors every aspect whatever the selection. aspectClickable lets a tap on
     * a symbol select it.
     */
    private boolean signClickable = true;
    private boolean displayAllAspects = false;
    private boolean aspectClickable = true;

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
    /**
     * True when the last symbol tap hit one of the four angle points. CheckGapCondition then
     * colors only the chords to the angle at ascNumber.
     */
    private boolean clickAsc = false;
    /**
     * Start point of the cusp line that AnimationLineDraw is currently stepping; it is overwritten
     * at the start of every call.
     */
    private float animationStartX = 0, animationStartY = 0;

    /**
     * Current tip of each of the twelve animated cusp lines, indexed by house. The pair (0, 0)
     * means the line has not started, so the first call copies the start point into it. The tips
     * keep growing from frame to frame and are never reset.
     */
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

    private Paint paintsex = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true);
            setColor(Color.RED);
        }
    };

    /**
     * Sweep in degrees already drawn for each of the four rings. drawCicleAnimation adds 5 per
     * frame until the value reaches 360, and from then on draws the full ring. The values are not
     * reset, so the sweep plays once per view instance.
     */
    private int outerCircleValue = 0;
    private int innerCircleValue = 0;
    private int middleCircleValue = 0;
    private int centerCircleValue = 0;

    private Context context;
    /**
     * The JSON chart text. setData parses it in the constructor, and getSortArray parses it again
     * for each of the twelve house lists.
     */
    private String data;

    private Paint paintDisable;
    /**
     * Black stroke for the four rings and the sign boundary lines; onDraw picks its width on every
     * frame.
     */
    private Paint paint;
    private Paint midlecirclePaint;
    /**
     * Dashed black stroke for the chord from the ascendant to the descendant across the middle
     * ring.
     */
    private Paint dashPaint;
    private Paint strokePaint;
    private Path dashPaintPath;
    /**
     * Black stroke used by AnimationLineDraw for every house cusp and for the angle and planet
     * ticks; it is also the paint for the symbol bitmaps.
     */
    private Paint paints;
    private Paint outerPaint;
    /**
     * Stroke for aspect chords. DisplayLineColor and DisplayTransparentColor set its color just
     * before each chord is drawn, so the color belongs only to that one chord.
     */
    private Paint aspectPaint;
    /**
     * Paint for the twelve sign icon bitmaps in DrawDegreesOnCircle.
     */
    private Paint signPaint;
    private TextPaint textSign;
    /**
     * signText, degreeText and textNumber take their sizes from the view width on each frame.
     * degreeText draws the degree labels and the retro marks; textNumber draws the house numbers.
     */
    private TextPaint signText;
    private TextPaint textNumber;
    private TextPaint degreeText;
    /**
     * Scaled touch slop in pixels from ViewConfiguration, which is larger on denser screens.
     * onDraw and ArrangeSymbol compare it with 21 to choose stroke widths and iconSize values.
     */
    private int GESTURE_THRESHOLD_DP;

    private Paint mRectPaint;
    private Paint mCenterPaint;
    private Paint mBasePaint;
    private Paint mDegreesPaint;

    /**
     * Stores the chart JSON and the three flags, then parses the JSON with setData before any
     * paint exists. setData only parses and does not touch paints, so it can run first. If the
     * JSON cannot be parsed, setData prints the stack trace and the fields it had not yet assigned
     * stay null.
     */
    public MyView(Context context, String data, boolean signClickable, boolean displayAllAspects, boolean aspectClickable) {
        super(context);
        // Copies sixteen zero ints into new arrays. The arrays do not alias the int fields, so
        // later writes to a slot never change x1 through iY16.
        bitmapXPosition = new int[]{x1, x2, x3, x4, x5, x6, x7,
                x8, x9, x10, x11, x12, mX13, aX14, dX15, iX16};

        bitmapYPosition = new int[]{y1, y2, y3, y4, y5, y6, y7,
                y8, y9, y10, y11, y12, mY13, aY14, dY15, iY16};

        // Twelve unset Region references; the loop after the paints fills every slot with a new
        // Region before anything is drawn.
        regions = new Region[]{r, r1, r2, r3,
                r4, r5, r6, r7, r8, r9,
                r10, r11};

        // Nothing in this class changes these flags after construction.
        this.context = context;
        this.data = data;
        this.signClickable = signClickable;
        this.displayAllAspects = displayAllAspects;
        this.aspectClickable = aspectClickable;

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
        GESTURE_THRESHOLD_DP = ViewConfiguration.get(context).getScaledTouchSlop();

        // Each sector needs its own Region, because DrawRectPath replaces the path of regions[id]
        // on every frame.
        for (int i = 0; i < regions.length; i++)
            regions[i] = new Region();

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }



    private void AnimationLineDraw(Canvas canvas, float startX, float startY, float endXHouse, float endYHouse, int HouseNumber) {
        //Grows the line of one house a step per frame until it reaches its end point
        //Width / Height
        animationStartX = startX;
        animationStartY = startY;
        // Absolute extents of the line. For a horizontal or vertical line one of them is 0, ratio
        // stays 1, and only one axis has to step.
        float widthToBeTravel = Math.abs(startX - endXHouse);
        float heightToBeTravel = Math.abs(startY - endYHouse);
        //ratio
        float ratio = 1;
        // more is true when the line is wider than it is tall; in that case x is the axis that
        // advances by ratio while both axes are still moving.
        boolean more = false;
        if (widthToBeTravel > heightToBeTravel) {
            more = true;
            // Skips the division when the shorter extent is zero, leaving ratio at 1.
            if (heightToBeTravel != 0) {
                ratio = widthToBeTravel / heightToBeTravel;
            }

        } else {
            if (widthToBeTravel != 0) {
                ratio = heightToBeTravel / widthToBeTravel;
            }

        }

        // Every case repeats the same stepping on its own house's tip fields, so the twelve cusps
        // animate independently and each finishes at its own pace. Only indices 0 to 11 are
        // handled; any other number draws nothing.
        switch (HouseNumber) {
            case 0:
                // (0, 0) marks a tip that has not started, so the first call places the tip at the
                // start point.
                if (animationEndXHouse0 == 0 && animationEndYHouse0 == 0) {
                    animationEndXHouse0 = animationStartX;
                    animationEndYHouse0 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    // The branches follow the direction of the end point with y growing downward:
                    // right and down, right and up, left and down, left and up. Each branch tests
                    // arrival with the comparison that matches its direction.
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse0 == endYHouse || animationEndYHouse0 > endYHouse) {
                            // Right and down, y has arrived. If x has too, the full line is drawn
                            // and no further frame is requested; otherwise only x keeps stepping.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                // Drawing to the exact end point rather than to the tip hides any
                                // overshoot from the last step, which can pass the target by up to
                                // ratio pixels.
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                // Only x is still moving. The tip is drawn, then x advances by
                                // ratio if the line is wider than tall and by 1 otherwise.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 += ratio;
                                } else {
                                    animationEndXHouse0++;
                                }
                                // invalidate() inside onDraw schedules another onDraw, and that
                                // next call draws the following step.
                                invalidate();
                            }

                        } else {
                            // x has arrived but y has not, so y keeps stepping on its own.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                // In this down-right branch y advances by ratio when the line is
                                // wider than tall and by 1 otherwise.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0 += ratio;
                                } else {
                                    animationEndYHouse0++;
                                }

                                invalidate();
                            } else {
                                // Neither coordinate has arrived, so both step together: the
                                // longer axis by ratio and the shorter by 1.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 += ratio;
                                    animationEndYHouse0++;
                                } else {
                                    animationEndXHouse0++;
                                    animationEndYHouse0 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse0 == endYHouse || animationEndYHouse0 < endYHouse) {
                            // Right and up: y moves toward smaller values, so y has arrived once
                            // the tip is at or above the end.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 += ratio;
                                } else {
                                    animationEndXHouse0++;
                                }
                                invalidate();
                            }

                        } else {
                            // x has arrived and y is still moving upward alone.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                // Going up, y drops by 1 when the line is wider than tall and by
                                // ratio otherwise.
                                if (more) {
                                    animationEndYHouse0--;
                                } else {
                                    animationEndYHouse0 -= ratio;
                                }

                                invalidate();
                            } else {
                                // Both axes are still moving: x grows and y shrinks on each step.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 += ratio;
                                    animationEndYHouse0--;
                                } else {
                                    animationEndXHouse0++;
                                    animationEndYHouse0 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    // The end lies to the left, so x moves toward smaller values and has arrived
                    // once the tip is at or left of the end.
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse0 == endYHouse || animationEndYHouse0 > endYHouse) {
                            // Left and down with y arrived: x keeps shrinking until it reaches the
                            // end.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 -= ratio;
                                } else {
                                    animationEndXHouse0--;
                                }
                                invalidate();
                            }
                        } else {
                            // x has arrived: y moves down alone, by 1 when the line is wider than
                            // tall and by ratio otherwise.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0++;
                                } else {
                                    animationEndYHouse0 += ratio;
                                }

                                invalidate();
                            } else {
                                // Both axes are still moving: x shrinks and y grows.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 -= ratio;
                                    animationEndYHouse0++;
                                } else {
                                    animationEndXHouse0--;
                                    animationEndYHouse0 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse0 == endYHouse || animationEndYHouse0 < endYHouse) {
                            // Left and up: both coordinates shrink on each step until the tip is
                            // at or beyond the end on both axes.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 -= ratio;
                                } else {
                                    animationEndXHouse0--;
                                }
                                invalidate();
                            }
                        } else {
                            // x has arrived, so y moves up alone.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0--;
                                } else {
                                    animationEndYHouse0 -= ratio;
                                }

                                invalidate();
                            } else {
                                // Both axes are still moving left and up together.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 -= ratio;
                                    animationEndYHouse0--;
                                } else {
                                    animationEndXHouse0--;
                                    animationEndYHouse0 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 1:
                if (animationEndXHouse1 == 0 && animationEndYHouse1 == 0) {
                    animationEndXHouse1 = animationStartX;
                    animationEndYHouse1 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse1 == endYHouse || animationEndYHouse1 > endYHouse) {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 += ratio;
                                } else {
                                    animationEndXHouse1++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndYHouse1 += ratio;
                                } else {
                                    animationEndYHouse1++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 += ratio;
                                    animationEndYHouse1++;
                                } else {
                                    animationEndXHouse1++;
                                    animationEndYHouse1 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse1 == endYHouse || animationEndYHouse1 < endYHouse) {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 += ratio;
                                } else {
                                    animationEndXHouse1++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndYHouse1--;
                                } else {
                                    animationEndYHouse1 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 += ratio;
                                    animationEndYHouse1--;
                                } else {
                                    animationEndXHouse1++;
                                    animationEndYHouse1 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse1 == endYHouse || animationEndYHouse1 > endYHouse) {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 -= ratio;
                                } else {
                                    animationEndXHouse1--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndYHouse1++;
                                } else {
                                    animationEndYHouse1 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 -= ratio;
                                    animationEndYHouse1++;
                                } else {
                                    animationEndXHouse1--;
                                    animationEndYHouse1 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse1 == endYHouse || animationEndYHouse1 < endYHouse) {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 -= ratio;
                                } else {
                                    animationEndXHouse1--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse1 == endXHouse || animationEndXHouse1 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndYHouse1--;
                                } else {
                                    animationEndYHouse1 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse1, animationEndYHouse1, paints);
                                if (more) {
                                    animationEndXHouse1 -= ratio;
                                    animationEndYHouse1--;
                                } else {
                                    animationEndXHouse1--;
                                    animationEndYHouse1 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 2:
                if (animationEndXHouse2 == 0 && animationEndYHouse2 == 0) {
                    animationEndXHouse2 = animationStartX;
                    animationEndYHouse2 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse2 == endYHouse || animationEndYHouse2 > endYHouse) {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 += ratio;
                                } else {
                                    animationEndXHouse2++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndYHouse2 += ratio;
                                } else {
                                    animationEndYHouse2++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 += ratio;
                                    animationEndYHouse2++;
                                } else {
                                    animationEndXHouse2++;
                                    animationEndYHouse2 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse2 == endYHouse || animationEndYHouse2 < endYHouse) {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 += ratio;
                                } else {
                                    animationEndXHouse2++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndYHouse2--;
                                } else {
                                    animationEndYHouse2 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 += ratio;
                                    animationEndYHouse2--;
                                } else {
                                    animationEndXHouse2++;
                                    animationEndYHouse2 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse2 == endYHouse || animationEndYHouse2 > endYHouse) {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 -= ratio;
                                } else {
                                    animationEndXHouse2--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndYHouse2++;
                                } else {
                                    animationEndYHouse2 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 -= ratio;
                                    animationEndYHouse2++;
                                } else {
                                    animationEndXHouse2--;
                                    animationEndYHouse2 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse2 == endYHouse || animationEndYHouse2 < endYHouse) {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 -= ratio;
                                } else {
                                    animationEndXHouse2--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse2 == endXHouse || animationEndXHouse2 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndYHouse2--;
                                } else {
                                    animationEndYHouse2 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse2, animationEndYHouse2, paints);
                                if (more) {
                                    animationEndXHouse2 -= ratio;
                                    animationEndYHouse2--;
                                } else {
                                    animationEndXHouse2--;
                                    animationEndYHouse2 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 3:
                if (animationEndXHouse3 == 0 && animationEndYHouse3 == 0) {
                    animationEndXHouse3 = animationStartX;
                    animationEndYHouse3 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse3 == endYHouse || animationEndYHouse3 > endYHouse) {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 += ratio;
                                } else {
                                    animationEndXHouse3++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndYHouse3 += ratio;
                                } else {
                                    animationEndYHouse3++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 += ratio;
                                    animationEndYHouse3++;
                                } else {
                                    animationEndXHouse3++;
                                    animationEndYHouse3 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse3 == endYHouse || animationEndYHouse3 < endYHouse) {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 += ratio;
                                } else {
                                    animationEndXHouse3++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndYHouse3--;
                                } else {
                                    animationEndYHouse3 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 += ratio;
                                    animationEndYHouse3--;
                                } else {
                                    animationEndXHouse3++;
                                    animationEndYHouse3 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse3 == endYHouse || animationEndYHouse3 > endYHouse) {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 -= ratio;
                                } else {
                                    animationEndXHouse3--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndYHouse3++;
                                } else {
                                    animationEndYHouse3 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 -= ratio;
                                    animationEndYHouse3++;
                                } else {
                                    animationEndXHouse3--;
                                    animationEndYHouse3 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse3 == endYHouse || animationEndYHouse3 < endYHouse) {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 -= ratio;
                                } else {
                                    animationEndXHouse3--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse3 == endXHouse || animationEndXHouse3 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndYHouse3--;
                                } else {
                                    animationEndYHouse3 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse3, animationEndYHouse3, paints);
                                if (more) {
                                    animationEndXHouse3 -= ratio;
                                    animationEndYHouse3--;
                                } else {
                                    animationEndXHouse3--;
                                    animationEndYHouse3 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 4:
                if (animationEndXHouse4 == 0 && animationEndYHouse4 == 0) {
                    animationEndXHouse4 = animationStartX;
                    animationEndYHouse4 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse4 == endYHouse || animationEndYHouse4 > endYHouse) {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 += ratio;
                                } else {
                                    animationEndXHouse4++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndYHouse4 += ratio;
                                } else {
                                    animationEndYHouse4++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 += ratio;
                                    animationEndYHouse4++;
                                } else {
                                    animationEndXHouse4++;
                                    animationEndYHouse4 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse4 == endYHouse || animationEndYHouse4 < endYHouse) {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 += ratio;
                                } else {
                                    animationEndXHouse4++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndYHouse4--;
                                } else {
                                    animationEndYHouse4 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 += ratio;
                                    animationEndYHouse4--;
                                } else {
                                    animationEndXHouse4++;
                                    animationEndYHouse4 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse4 == endYHouse || animationEndYHouse4 > endYHouse) {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 -= ratio;
                                } else {
                                    animationEndXHouse4--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndYHouse4++;
                                } else {
                                    animationEndYHouse4 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 -= ratio;
                                    animationEndYHouse4++;
                                } else {
                                    animationEndXHouse4--;
                                    animationEndYHouse4 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse4 == endYHouse || animationEndYHouse4 < endYHouse) {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 -= ratio;
                                } else {
                                    animationEndXHouse4--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse4 == endXHouse || animationEndXHouse4 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndYHouse4--;
                                } else {
                                    animationEndYHouse4 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse4, animationEndYHouse4, paints);
                                if (more) {
                                    animationEndXHouse4 -= ratio;
                                    animationEndYHouse4--;
                                } else {
                                    animationEndXHouse4--;
                                    animationEndYHouse4 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 5:
                if (animationEndXHouse5 == 0 && animationEndYHouse5 == 0) {
                    animationEndXHouse5 = animationStartX;
                    animationEndYHouse5 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse5 == endYHouse || animationEndYHouse5 > endYHouse) {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 += ratio;
                                } else {
                                    animationEndXHouse5++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndYHouse5 += ratio;
                                } else {
                                    animationEndYHouse5++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 += ratio;
                                    animationEndYHouse5++;
                                } else {
                                    animationEndXHouse5++;
                                    animationEndYHouse5 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse5 == endYHouse || animationEndYHouse5 < endYHouse) {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 += ratio;
                                } else {
                                    animationEndXHouse5++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndYHouse5--;
                                } else {
                                    animationEndYHouse5 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 += ratio;
                                    animationEndYHouse5--;
                                } else {
                                    animationEndXHouse5++;
                                    animationEndYHouse5 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse5 == endYHouse || animationEndYHouse5 > endYHouse) {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 -= ratio;
                                } else {
                                    animationEndXHouse5--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndYHouse5++;
                                } else {
                                    animationEndYHouse5 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 -= ratio;
                                    animationEndYHouse5++;
                                } else {
                                    animationEndXHouse5--;
                                    animationEndYHouse5 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse5 == endYHouse || animationEndYHouse5 < endYHouse) {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 -= ratio;
                                } else {
                                    animationEndXHouse5--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse5 == endXHouse || animationEndXHouse5 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndYHouse5--;
                                } else {
                                    animationEndYHouse5 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse5, animationEndYHouse5, paints);
                                if (more) {
                                    animationEndXHouse5 -= ratio;
                                    animationEndYHouse5--;
                                } else {
                                    animationEndXHouse5--;
                                    animationEndYHouse5 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 6:
                if (animationEndXHouse6 == 0 && animationEndYHouse6 == 0) {
                    animationEndXHouse6 = animationStartX;
                    animationEndYHouse6 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse6 == endYHouse || animationEndYHouse6 > endYHouse) {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 += ratio;
                                } else {
                                    animationEndXHouse6++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndYHouse6 += ratio;
                                } else {
                                    animationEndYHouse6++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 += ratio;
                                    animationEndYHouse6++;
                                } else {
                                    animationEndXHouse6++;
                                    animationEndYHouse6 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse6 == endYHouse || animationEndYHouse6 < endYHouse) {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 += ratio;
                                } else {
                                    animationEndXHouse6++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndYHouse6--;
                                } else {
                                    animationEndYHouse6 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 += ratio;
                                    animationEndYHouse6--;
                                } else {
                                    animationEndXHouse6++;
                                    animationEndYHouse6 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse6 == endYHouse || animationEndYHouse6 > endYHouse) {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 -= ratio;
                                } else {
                                    animationEndXHouse6--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndYHouse6++;
                                } else {
                                    animationEndYHouse6 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 -= ratio;
                                    animationEndYHouse6++;
                                } else {
                                    animationEndXHouse6--;
                                    animationEndYHouse6 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse6 == endYHouse || animationEndYHouse6 < endYHouse) {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 -= ratio;
                                } else {
                                    animationEndXHouse6--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse6 == endXHouse || animationEndXHouse6 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndYHouse6--;
                                } else {
                                    animationEndYHouse6 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse6, animationEndYHouse6, paints);
                                if (more) {
                                    animationEndXHouse6 -= ratio;
                                    animationEndYHouse6--;
                                } else {
                                    animationEndXHouse6--;
                                    animationEndYHouse6 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 7:
                if (animationEndXHouse7 == 0 && animationEndYHouse7 == 0) {
                    animationEndXHouse7 = animationStartX;
                    animationEndYHouse7 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse7 == endYHouse || animationEndYHouse7 > endYHouse) {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 += ratio;
                                } else {
                                    animationEndXHouse7++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndYHouse7 += ratio;
                                } else {
                                    animationEndYHouse7++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 += ratio;
                                    animationEndYHouse7++;
                                } else {
                                    animationEndXHouse7++;
                                    animationEndYHouse7 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse7 == endYHouse || animationEndYHouse7 < endYHouse) {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 += ratio;
                                } else {
                                    animationEndXHouse7++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndYHouse7--;
                                } else {
                                    animationEndYHouse7 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 += ratio;
                                    animationEndYHouse7--;
                                } else {
                                    animationEndXHouse7++;
                                    animationEndYHouse7 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse7 == endYHouse || animationEndYHouse7 > endYHouse) {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 -= ratio;
                                } else {
                                    animationEndXHouse7--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndYHouse7++;
                                } else {
                                    animationEndYHouse7 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 -= ratio;
                                    animationEndYHouse7++;
                                } else {
                                    animationEndXHouse7--;
                                    animationEndYHouse7 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse7 == endYHouse || animationEndYHouse7 < endYHouse) {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 -= ratio;
                                } else {
                                    animationEndXHouse7--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse7 == endXHouse || animationEndXHouse7 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndYHouse7--;
                                } else {
                                    animationEndYHouse7 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse7, animationEndYHouse7, paints);
                                if (more) {
                                    animationEndXHouse7 -= ratio;
                                    animationEndYHouse7--;
                                } else {
                                    animationEndXHouse7--;
                                    animationEndYHouse7 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 8:
                if (animationEndXHouse8 == 0 && animationEndYHouse8 == 0) {
                    animationEndXHouse8 = animationStartX;
                    animationEndYHouse8 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse8 == endYHouse || animationEndYHouse8 > endYHouse) {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 += ratio;
                                } else {
                                    animationEndXHouse8++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndYHouse8 += ratio;
                                } else {
                                    animationEndYHouse8++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 += ratio;
                                    animationEndYHouse8++;
                                } else {
                                    animationEndXHouse8++;
                                    animationEndYHouse8 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse8 == endYHouse || animationEndYHouse8 < endYHouse) {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 += ratio;
                                } else {
                                    animationEndXHouse8++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndYHouse8--;
                                } else {
                                    animationEndYHouse8 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 += ratio;
                                    animationEndYHouse8--;
                                } else {
                                    animationEndXHouse8++;
                                    animationEndYHouse8 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse8 == endYHouse || animationEndYHouse8 > endYHouse) {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 -= ratio;
                                } else {
                                    animationEndXHouse8--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndYHouse8++;
                                } else {
                                    animationEndYHouse8 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 -= ratio;
                                    animationEndYHouse8++;
                                } else {
                                    animationEndXHouse8--;
                                    animationEndYHouse8 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse8 == endYHouse || animationEndYHouse8 < endYHouse) {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 -= ratio;
                                } else {
                                    animationEndXHouse8--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse8 == endXHouse || animationEndXHouse8 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndYHouse8--;
                                } else {
                                    animationEndYHouse8 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse8, animationEndYHouse8, paints);
                                if (more) {
                                    animationEndXHouse8 -= ratio;
                                    animationEndYHouse8--;
                                } else {
                                    animationEndXHouse8--;
                                    animationEndYHouse8 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 9:
                if (animationEndXHouse9 == 0 && animationEndYHouse9 == 0) {
                    animationEndXHouse9 = animationStartX;
                    animationEndYHouse9 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse9 == endYHouse || animationEndYHouse9 > endYHouse) {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 += ratio;
                                } else {
                                    animationEndXHouse9++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndYHouse9 += ratio;
                                } else {
                                    animationEndYHouse9++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 += ratio;
                                    animationEndYHouse9++;
                                } else {
                                    animationEndXHouse9++;
                                    animationEndYHouse9 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse9 == endYHouse || animationEndYHouse9 < endYHouse) {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 += ratio;
                                } else {
                                    animationEndXHouse9++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndYHouse9--;
                                } else {
                                    animationEndYHouse9 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 += ratio;
                                    animationEndYHouse9--;
                                } else {
                                    animationEndXHouse9++;
                                    animationEndYHouse9 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse9 == endYHouse || animationEndYHouse9 > endYHouse) {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 -= ratio;
                                } else {
                                    animationEndXHouse9--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndYHouse9++;
                                } else {
                                    animationEndYHouse9 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 -= ratio;
                                    animationEndYHouse9++;
                                } else {
                                    animationEndXHouse9--;
                                    animationEndYHouse9 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse9 == endYHouse || animationEndYHouse9 < endYHouse) {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 -= ratio;
                                } else {
                                    animationEndXHouse9--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse9 == endXHouse || animationEndXHouse9 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndYHouse9--;
                                } else {
                                    animationEndYHouse9 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse9, animationEndYHouse9, paints);
                                if (more) {
                                    animationEndXHouse9 -= ratio;
                                    animationEndYHouse9--;
                                } else {
                                    animationEndXHouse9--;
                                    animationEndYHouse9 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 10:
                if (animationEndXHouse10 == 0 && animationEndYHouse10 == 0) {
                    animationEndXHouse10 = animationStartX;
                    animationEndYHouse10 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse10 == endYHouse || animationEndYHouse10 > endYHouse) {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 += ratio;
                                } else {
                                    animationEndXHouse10++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndYHouse10 += ratio;
                                } else {
                                    animationEndYHouse10++;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 += ratio;
                                    animationEndYHouse10++;
                                } else {
                                    animationEndXHouse10++;
                                    animationEndYHouse10 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse10 == endYHouse || animationEndYHouse10 < endYHouse) {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 += ratio;
                                } else {
                                    animationEndXHouse10++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndYHouse10--;
                                } else {
                                    animationEndYHouse10 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 += ratio;
                                    animationEndYHouse10--;
                                } else {
                                    animationEndXHouse10++;
                                    animationEndYHouse10 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse10 == endYHouse || animationEndYHouse10 > endYHouse) {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 -= ratio;
                                } else {
                                    animationEndXHouse10--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndYHouse10++;
                                } else {
                                    animationEndYHouse10 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 -= ratio;
                                    animationEndYHouse10++;
                                } else {
                                    animationEndXHouse10--;
                                    animationEndYHouse10 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse10 == endYHouse || animationEndYHouse10 < endYHouse) {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 -= ratio;
                                } else {
                                    animationEndXHouse10--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse10 == endXHouse || animationEndXHouse10 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndYHouse10--;
                                } else {
                                    animationEndYHouse10 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse10, animationEndYHouse10, paints);
                                if (more) {
                                    animationEndXHouse10 -= ratio;
                                    animationEndYHouse10--;
                                } else {
                                    animationEndXHouse10--;
                                    animationEndYHouse10 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;
            case 11:
                if (animationEndXHouse11 == 0 && animationEndYHouse11 == 0) {
                    animationEndXHouse11 = animationStartX;
                    animationEndYHouse11 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse11 == endYHouse || animationEndYHouse11 > endYHouse) {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 += ratio;
                                } else {
                                    animationEndXHouse11++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndYHouse11 += ratio;
                                } else {
                                    animationEndYHouse11++;
                                }
                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 += ratio;
                                    animationEndYHouse11++;
                                } else {
                                    animationEndXHouse11++;
                                    animationEndYHouse11 += ratio;
                                }
                                invalidate();
                            }

                        }
                    } else {
                        //2nd quarter
                        if (animationEndYHouse11 == endYHouse || animationEndYHouse11 < endYHouse) {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 += ratio;
                                } else {
                                    animationEndXHouse11++;
                                }
                                invalidate();
                            }

                        } else {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndYHouse11--;
                                } else {
                                    animationEndYHouse11 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 += ratio;
                                    animationEndYHouse11--;
                                } else {
                                    animationEndXHouse11++;
                                    animationEndYHouse11 -= ratio;
                                }
                                invalidate();
                            }

                        }


                    }
                } else {
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse11 == endYHouse || animationEndYHouse11 > endYHouse) {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 -= ratio;
                                } else {
                                    animationEndXHouse11--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndYHouse11++;
                                } else {
                                    animationEndYHouse11 += ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 -= ratio;
                                    animationEndYHouse11++;
                                } else {
                                    animationEndXHouse11--;
                                    animationEndYHouse11 += ratio;
                                }
                                invalidate();
                            }
                        }
                    } else {
                        //4th quarter
                        if (animationEndYHouse11 == endYHouse || animationEndYHouse11 < endYHouse) {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 -= ratio;
                                } else {
                                    animationEndXHouse11--;
                                }
                                invalidate();
                            }
                        } else {
                            if (animationEndXHouse11 == endXHouse || animationEndXHouse11 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndYHouse11--;
                                } else {
                                    animationEndYHouse11 -= ratio;
                                }

                                invalidate();
                            } else {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse11, animationEndYHouse11, paints);
                                if (more) {
                                    animationEndXHouse11 -= ratio;
                                    animationEndYHouse11--;
                                } else {
                                    animationEndXHouse11--;
                                    animationEndYHouse11 -= ratio;
                                }
                                invalidate();
                            }
                        }
                    }
                }
                break;

        }
    }


	// draws the given circle step by step, 5 degrees per frame, until it is complete
	private void drawCicleAnimation(Canvas canvas, int point) {
	// point selects the ring: 0 outer, 1 inner, 2 middle, 3 center. Each ring's square is built
	// once. Every frame then draws the current sweep and advances it. Once the sweep is 360, the
	// full ring is drawn and this method stops calling invalidate().
	switch (point){
		case 0:{
			// The square uses top equal to left, so the ring's center sits at (cx/2, cx/2). It
			// lines up with the lines drawn around (cx/2, cy/2) only when the view's width equals
			// its height.
			if (mRectRoundOuter==null){
				final int radius = outerRadius;
				// Half of what outerRadius leaves out becomes the margin. At 720 px, left = 40/2 =
				// 20, so the square spans 20 to 700, centered on 360 with radius 340.
				final int left = (this.cx / 18) / 2 ;
				final int top = left;

				 mRectRoundOuter = new RectF(left, top, radius*2+left, radius*2+top);
			}

			// The sweep hits exactly 360 because 5 divides 360. The first frame draws a zero
			// sweep, and the ring completes after 72 partial frames.
			if (this.outerCircleValue != 360) {
				// The sweep starts at 180 degrees, the left side. A negative sweep runs
				// counterclockwise on screen; the inner and center rings use a positive sweep and
				// run clockwise.
				canvas.drawArc(mRectRoundOuter, 180, -(outerCircleValue), false, this.paint);
				this.outerCircleValue += 5;
				invalidate();
			} else {
				// A finished ring is redrawn in full every frame without requesting another frame.
				canvas.drawArc(mRectRoundOuter, 180, -(360), false, this.paint);
			}}break;
		case 1:{
			if (mRectRoundInner==null){
					final int radius = innerRadius;
				// left is cx/8, so at 720 px the inner ring's square spans 90 to 630 with radius
				// 270.
				final int left = ((this.cx /  4 )/2) ;
				final int top = left;
					mRectRoundInner = new RectF(left, top, radius*2+left, radius*2+top);
			}

			if (this.innerCircleValue != 360) {
				canvas.drawArc(mRectRoundInner, 180, +(innerCircleValue), false, this.paint);
				this.innerCircleValue += 5;
				invalidate();
			} else {
				canvas.drawArc(mRectRoundInner, 180, +(360), false, this.paint);
			}}
		break;
		case 2:{
			if (mRectRoundMiddle==null){
				final int radius = middleRadius;
				// left is cx/4, so at 720 px the middle ring spans 180 to 540 with radius 180.
				final int left = ((this.cx /  2 )/2) ;
				final int top = left;
				mRectRoundMiddle = new RectF(left, top, radius*2+left, radius*2+top);
			}

			if (this.middleCircleValue != 360) {
				canvas.drawArc(mRectRoundMiddle, 180, -(middleCircleValue), false, this.paint);
				this.middleCircleValue += 5;
				invalidate();
			} else {
				canvas.drawArc(mRectRoundMiddle, 180, -(360), false, this.paint);
			}}break;
		case 3:
			if (mRectRoundCenter==null){
				final int radius = centerRadius;
				// left is (cx/2 + cx/3)/2. At 720 px that is 300, so the center ring spans 300 to
				// 420 with radius 60.
				final int left = ((cx /  2  +cx / 3)/2) ;
				final int top = left;
				mRectRoundCenter = new RectF(left, top, radius*2+left, radius*2+top);
			}

			if (centerCircleValue != 360) {
				canvas.drawArc(mRectRoundCenter, 180, +(centerCircleValue), false, this.paint);
				centerCircleValue += 5;
				invalidate();
			} else {
				canvas.drawArc(mRectRoundCenter, 180, +(360), false, this.paint);
			}
			break;
	}
	}

	/**
	 * Redraws the whole chart on every frame. Any step that is still animating calls invalidate(),
	 * so onDraw keeps running until all rings and cusps have arrived. Geometry is rebuilt from the
	 * current size on each call. The house start and end lists are recreated before the cusp loop,
	 * so ArrangeSymbol only ever reads this frame's values.
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// cx and cy are read afresh every frame, so after a resize everything moves on the next
		// frame except the ring squares cached on their first frame.
		cx = this.getWidth();
		cy = this.getHeight();
		divisionX = cx / 2;
		divisionY = cy/2;

		// outerRadius is half of the width left after removing one eighteenth: at 720 px, 720/18 =
		// 40 and (720 - 40)/2 = 340. The same pattern gives innerRadius 270, middleRadius 180 and
		// centerRadius 60 at that width, all in whole pixels.
		outerRadius = cx/18;
		outerRadius = (cx - (outerRadius))/ 2;


		innerRadius = cx / 4;
		innerRadius = (cx - (innerRadius))/ 2;

		innerSideRadius = cx / 4;
		innerSideRadius = (cx - (innerSideRadius))/ 2;


		middleRadius = cx / 2;
		middleRadius = (cx - (middleRadius ))/ 2;

		// cx/2 + cx/3 leaves about a sixth of the width, so at 720 px this is (720 - 600)/2 = 60.
		centerRadius = cx / 2 +cx / 3;
		centerRadius = (cx - (centerRadius))/ 2;


		//paint for circle
		this.paint.setColor(Color.BLACK);
		// Screens whose scaled touch slop is below 21 px get the thinner stroke; the paints below
		// use the same threshold.
		if ( GESTURE_THRESHOLD_DP < 21) {
			this.paint.setStrokeWidth(1);
		} else {
			this.paint.setStrokeWidth(2);
		}

		this.paintDisable.setStyle(Paint.Style.STROKE);
		this.paintDisable.setStrokeWidth(0);

		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);

		//paint for line
		this.paints.setColor(Color.BLACK);
		// Cusp lines and ticks get 2 or 4 px, twice the width of the ring stroke.
		if ( GESTURE_THRESHOLD_DP < 21) {
			this.paints.setStrokeWidth(2);
		} else {
			this.paints.setStrokeWidth(4);
		}
		this.paints.setStyle(Paint.Style.STROKE);
		this.paints.setAntiAlias(true);

		//paint for aspect circle
		this.aspectPaint.setAntiAlias(true);
		// Aspect chords get 1 px below the threshold and 3 px otherwise.
		if ( GESTURE_THRESHOLD_DP < 21) {
			this.aspectPaint.setStrokeWidth(1);
		} else {
			this.aspectPaint.setStrokeWidth(3);
		}
		this.aspectPaint.setStyle(Paint.Style.STROKE);


		/*strokePaint Paint object */
		strokePaint.setColor(Color.GREEN);
		strokePaint.setStrokeWidth(outerRadius - innerRadius);
		strokePaint.setStyle(Paint.Style.STROKE);

        /*middlecirclePaint Paint object */
		midlecirclePaint.setColor(Color.parseColor("#000000"));
		if ( GESTURE_THRESHOLD_DP < 21) {
			midlecirclePaint.setStrokeWidth(1);
		} else {
			midlecirclePaint.setStrokeWidth(2);
		}

		midlecirclePaint.setStyle(Paint.Style.STROKE);



       dashPaintPath.moveTo(0, (cy / 2) );

dashPaintPath.quadTo(divisionX, divisionY,
		cx, divisionY);

		// Opaque black; the path effect alternates 5 px dashes with 5 px gaps.
		this.dashPaint.setARGB(255, 0, 0, 0);
this.dashPaint.setStyle(Paint.Style.STROKE);

            this.dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));



		// Text sizes scale with the width using integer division: at 720 px, signText is 20 px
		// while degreeText and textNumber are 13 px.
		signText.setTextSize(cx / 35);
		degreeText.setTextSize(cx / 52);

		//zodiac sign symbols
		textSign.setTextSize(cx / 21);

		// House numbers are centered horizontally on their x coordinate and drawn in simulated
		// bold.
		textNumber.setTextSize(cx / 52);
		textNumber.setFakeBoldText(true);
		textNumber.setTextAlign(Paint.Align.CENTER);
        textNumber.setFakeBoldText(true);


		// Resources.getFont exists only from API 26. Older devices load the same font by path from
		// the assets folder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			textSign.setTypeface(getResources().getFont(R.font.ico));
			textSign.setColor(Color.parseColor("#000000"));
			textSign.setAntiAlias(true);
		}else{
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/ico.ttf");
			ResourcesCompat.getFont(context, R.font.ico);
			textSign.setTypeface(tf);
			textSign.setColor(Color.parseColor("#000000"));
			textSign.setAntiAlias(true);
		}
		// Each call draws one ring at its current sweep and advances it, in the order outer,
		// inner, middle, center.
		drawCicleAnimation(canvas,0);
		drawCicleAnimation(canvas,1);
		drawCicleAnimation(canvas,2);
		drawCicleAnimation(canvas,3);
		// drawNumeral has to run before anything that uses ariesDegre, because it sets that field
		// while drawing the sign boundaries; it also refreshes the tap regions.
		drawNumeral(canvas);

		houseStartDegree = new ArrayList<>();
		houseEndtDegree = new ArrayList<>();
		// Dashed chord across the middle ring from the ascendant to the descendant. desc is asc
		// plus 180, so the chord passes through the center.
		DrawXYLineInCircle(canvas, this.ariesDegre-asc, this.ariesDegre-desc, middleRadius, middleRadius, dashPaint,false,-1);
		DrawXYLineInCircle(canvas, 270, 270, innerRadius, centerRadius, paint,false,0);

		// Walks the cusps in order, turning each house's span into an angle counterclockwise from
		// the previous cusp. Example: cusps 75.5 and 105.2 give a span of 29.7, so the second cusp
		// is drawn at 270 - 29.7 = 240.3, below the first one on the left.
		double degreeTemp = 270;
		houseStartDegree.add(degreeTemp);
		for (int i = 0; i < houseDegree.length - 1; i++) {
			double degree = houseDegree[i + 1] - houseDegree[i];
			// A negative difference means the cusps wrapped past 360. Subtracting 360 yields a
			// value that, once subtracted from degreeTemp, moves the cusp by the right amount
			// modulo 360. Example: cusps 350 and 20 give -330 - 360 = -690, and 270 + 690 = 960
			// points the same way as 240.
			if (degree < 0)
				degree = degree - 360;
			// Subtracting moves counterclockwise on screen, which is the direction in which the
			// houses follow one another.
			degreeTemp = degreeTemp - degree;
			houseStartDegree.add(degreeTemp);
			// The start of house i+1 is also the end of house i, so the same angle goes into both
			// lists; that cusp animates as line i+1.
			houseEndtDegree.add(degreeTemp);
			DrawXYLineInCircle(canvas, degreeTemp, degreeTemp, innerRadius, centerRadius, paint,false,i+1);
		}
		// The last house ends where the first one began, at the ascendant's angle.
		houseEndtDegree.add(this.ariesDegre-asc);

		// Sign icons, sign ticks and house numbers come next, drawn over the rings and cusps.
		DrawDegreesOnCircle(canvas);
		DrawSignSymbol(canvas);
		DrawNumberOnCenter(canvas);
		// Aspect chords are drawn after the labels, then the angle ticks, so they lie on top of
		// the text.
		getAspects(canvas);
		DrawAscDescMidIcSymabol(canvas);
		// CalculateAngle runs last. It needs the house lists built above, and the symbols it draws
		// update the corners that onTouchEvent tests.
		CalculateAngle(canvas);


	}





	/**
	 * Parses the chart JSON into the per-planet arrays, the four angle points, the per-house
	 * lists, houseSign and houseDegree, then derives startDegree. Array sizes come from the JSON
	 * arrays, but code elsewhere indexes the planet arrays up to 11 and the house arrays up to 11.
	 * On a JSONException this method only prints the stack trace, and anything not yet assigned
	 * stays null.
	 */
	private void setData() {
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONArray planets = jsonObject.getJSONArray("planets");
			JSONArray houses = jsonObject.getJSONArray("houses");
			// The per-planet arrays all take the length of the planets array, and houseSign and
			// houseDegree take the length of the houses array. getSortArray later rewrites the
			// per-planet arrays using the same indices.
			planetFullDegree = new double[planets.length()];
			normDegree = new double[planets.length()];
			isretro = new boolean[planets.length()];
			signId = new int[planets.length()];
			planetSign = new String[planets.length()];
			houseSign = new String[houses.length()];
			houseDegree = new double[houses.length()];

			//attention for make array list before array


			firstHouseDrawble = new ArrayList<>();
			secondHouseDrawble = new ArrayList<>();
			thirdHouseDrawble = new ArrayList<>();
			fourthHouseDrawble = new ArrayList<>();
			fifthHouseDrawble = new ArrayList<>();
			sixthHouseDrawble = new ArrayList<>();
			sevenHouseDrawble = new ArrayList<>();
			eightHouseDrawble = new ArrayList<>();
			nineHouseDrawble = new ArrayList<>();
			tenHouseDrawble = new ArrayList<>();
			elevenHouseDrawble = new ArrayList<>();
			twelveHouseDrawble = new ArrayList<>();

			firstHouseDouble = new ArrayList<>();
			secondHouseDouble = new ArrayList<>();
			thirdHouseDouble = new ArrayList<>();
			fourthHouseDouble = new ArrayList<>();
			fifthHouseDouble = new ArrayList<>();
			sixthHouseDouble = new ArrayList<>();
			sevenHouseDouble = new ArrayList<>();
			eightHouseDouble = new ArrayList<>();
			nineHouseDouble = new ArrayList<>();
			tenHouseDouble = new ArrayList<>();
			elevenHouseDouble = new ArrayList<>();
			twelveHouseDouble = new ArrayList<>();

			//now i am add our ascendant to frist house
			firstHouseDrawble.add(R.drawable.chart_ascendant);//asc is here
			fourthHouseDrawble.add(R.drawable.chart_ic);//ic is here
			sevenHouseDrawble.add(R.drawable.chart_dc);//dc is here
			tenHouseDrawble.add(R.drawable.chart_mc);//mc is here

			// Both values are full longitudes; the opposite points are derived from them rather
			// than read from the JSON.
			asc = jsonObject.getDouble("ascendant");
			midheaven = jsonObject.getDouble("midheaven");
			// ic and desc are the opposite points, each shifted by 180 and wrapped once.
			ic= fixedThreeSixty(midheaven);
			desc=fixedThreeSixty(asc);

			// Degree within its sign for each angle. Example: a midheaven of 315.2 loses ten 30s
			// and becomes 15.2.
			midNorm = getNormDegreefixedThirty(midheaven);
			asNorm = getNormDegreefixedThirty(asc);
			icNorm = getNormDegreefixedThirty(ic);
			descNorm = getNormDegreefixedThirty(desc);

			// This order fixes what each index means to getAspects, CheckGapCondition and
			// onTouchEvent.
			FullDegree = new double[]{midheaven,asc,desc,ic};
			Log.d("PLANETFULLDEGREE", "setData: "+asNorm);

			// Every planet fills the five per-planet arrays, but only entries before the last one
			// are filed into a house list.
			for (int i = 0; i < planets.length(); i++) {
				JSONObject planetObject = planets.getJSONObject(i);
				planetFullDegree[i] = planetObject.getDouble("full_degree");
				normDegree[i] = planetObject.getDouble("norm_degree");
				signId[i] = planetObject.getInt("sign_id");
				planetSign[i] = planetObject.getString("sign");
				isretro[i] = planetObject.getBoolean("is_retro");

				// The last planet entry gets no house list entry and so no symbol. getAspects,
				// DrawSignSymbol and ArrangeSymbol skip it in the same way.
				if (i != planets.length()-1) {

					// "house" is 1-based. A value outside 1..12 leaves the planet out of every
					// house list, so it gets no symbol.
					if (planetObject.getInt("house") == 1) {
					Log.d("PLANETFULLDEGREE", "setData: "+planetObject.getDouble("norm_degree"));
					firstHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 2) {
						secondHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 3) {
					 thirdHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 4) {
						fourthHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 5) {
						fifthHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 6) {
						sixthHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 7) {
						sevenHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 8) {
						eightHouseDouble.add(planetObject.getDouble("full_degree"));

					} else if (planetObject.getInt("house") == 9) {
						nineHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 10) {
					tenHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 11) {
						elevenHouseDouble.add(planetObject.getDouble("full_degree"));
					} else if (planetObject.getInt("house") == 12) {
						twelveHouseDouble.add(planetObject.getDouble("full_degree"));
					}
				}


			}

			// Unchecked generic array creation; the order follows the house numbers.
			planetDoubleArray = new ArrayList[]{
					firstHouseDouble, secondHouseDouble, thirdHouseDouble,
					fourthHouseDouble, fifthHouseDouble, sixthHouseDouble,
					sevenHouseDouble, eightHouseDouble, nineHouseDouble,
					tenHouseDouble, elevenHouseDouble, twelveHouseDouble
			};

			//now sort them
			for (int i = 0; i < planetDoubleArray.length; i++) {
				// Sorts each house's longitudes and appends the matching planet drawables to that
				// house's Integer list in the sorted order; the angle drawables added above stay
				// at the front.
				getSortArray(planetDoubleArray[i]);
			}


			//this is final array
			planetArray = new ArrayList[]{
					firstHouseDrawble, secondHouseDrawble, thirdHouseDrawble,
					fourthHouseDrawble, fifthHouseDrawble, sixthHouseDrawble,
					sevenHouseDrawble, eightHouseDrawble, nineHouseDrawble,
					tenHouseDrawble, elevenHouseDrawble, twelveHouseDrawble
			};
			// Only the first house's sign is read. The other houses' signs come from rotating the
			// zodiac starting at it.
			for (int i = 0; i < houses.length(); i++) {
				JSONObject houseObject = houses.getJSONObject(i);
				if (i == 0) {
					// rotate the sign names so that the first house's sign comes first
					int firstIndex = Arrays.asList(this.houseSignName).indexOf(houseObject.getString("sign"));

					// Copies from firstIndex to the end, then from the start up to firstIndex.
					// Example: a first sign of Gemini gives Gemini, Cancer, ..., Pisces, Aries,
					// Taurus. houseSign needs room for all twelve names, so the houses array needs
					// twelve entries. A sign name missing from houseSignName gives firstIndex -1,
					// and reading houseSignName[-1] throws ArrayIndexOutOfBoundsException, which
					// the JSONException handler does not catch.
					int count = 0;
					for (int a = firstIndex; a < this.houseSignName.length; a++) {

						houseSign[count] = this.houseSignName[a];

						count++;
					}
					for (int a = 0; a < firstIndex; a++) {

						houseSign[count] = this.houseSignName[a];

						count++;
					}
				}

				// The span code treats a drop from one entry to the next as a single pass through
				// 360, so the cusps are expected in zodiac order starting from the first house.
				houseDegree[i] = houseObject.getDouble("degree");

			}
			// startDegree depends only on the first cusp; DrawFirstLine shows the arithmetic.
			startDegree = DrawFirstLine(houseDegree[0]);
		} catch (JSONException e) {
			// Parse failures end here, without rethrowing, so the view is still constructed.
			e.printStackTrace();
		}

	}



    /**
     * Check Value Of GreaterThen 30
     *
     * @param degree
     * @return isTrue
     */
    private boolean getArray(ArrayList<Double> degree) {
        boolean isTrue = false;
        // Compares each pair of neighbors in the ascending list. For [5, 350] the jump is 345,
        // which returns true; for [100, 115] it is 15, which returns false. A list with zero or
        // one value returns false.
        for (int i = 0; i < degree.size() - 1; i++) {
            if ((degree.get(i + 1) - degree.get(i)) > 30) {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }



    /**
     * Sorting Array
     */
    private void getSortArray(ArrayList<Double> degree) {
        // Sorts ascending first. If any neighbor gap exceeds 30 the list is re-sorted descending,
        // so [5, 350] becomes [350, 5] while [100, 115] stays ascending.
        Collections.sort(degree);
        if (getArray(degree)){
            Collections.sort(degree, Collections.<Double>reverseOrder());
        }


        // The JSON is parsed again here to map each sorted longitude back to its planet's name.
        // The per-planet arrays are rewritten with the same values on every pass.
        try {
            JSONObject jsonObjectTwo = new JSONObject(data);
            JSONArray jsonArray = jsonObjectTwo.getJSONArray("planets");
            jsonObjectTwo.getJSONArray("houses");
            // For each longitude in sorted order, every planet except the last is checked. A
            // planet whose house and full_degree both match has its drawable appended to that
            // house's list. If two planets in one house share a full_degree, each list entry
            // matches both, so both drawables are added twice.
            for (int i = 0; i < degree.size(); i++) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    planetFullDegree[j] = jsonObject.getDouble("full_degree");
                    normDegree[j] = jsonObject.getDouble("norm_degree");
                    signId[j] = jsonObject.getInt("sign_id");
                    planetSign[j] = jsonObject.getString("sign");
                    if (j != jsonArray.length() - 1) {
                        if (jsonObject.getInt("house") == 1) {
                            // The comparison is exact equality on two values read from the same
                            // JSON field.
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                firstHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 2) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                secondHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 3) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                thirdHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 4) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                fourthHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 5) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                fifthHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 6) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                sixthHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 7) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                sevenHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 8) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                eightHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 9) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                nineHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 10) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                tenHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 11) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                elevenHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 12) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                twelveHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // If parsing fails here, this house's drawable list keeps only what it already had.
            e.printStackTrace();
        }

    }


    /**
     * get Drawble as per Planet Name
     *
     * @param planetName
     * @return
     */
    private int getDrawble(String planetName) {
        // Maps a planet name from the JSON to its chart drawable; names are case-sensitive. Any
        // other name returns 0, and getNormDegree then throws IllegalStateException when
        // ArrangeSymbol places that symbol.
        int image = 0;
        switch (planetName) {
            case "Sun":
                image = R.drawable.chart_sun;
                break;
            case "Moon":
                image = R.drawable.chart_moon;
                break;
            case "Mars":
                image = R.drawable.chart_mars;
                break;
            case "Mercury":
                image = R.drawable.chart_mercury;
                break;
            case "Jupiter":
                image = R.drawable.chart_jupiter;
                break;
            case "Venus":
                image = R.drawable.chart_venus;
                break;
            case "Saturn":
                image = R.drawable.chart_saturn;
                break;
            case "Uranus":
                image = R.drawable.chart_uranus;
                break;
            case "Neptune":
                image = R.drawable.chart_neptune;
                break;
            case "Pluto":
                image = R.drawable.chart_pluto;
                break;
            case "Node":
                image = R.drawable.chart_north_node;
                break;
            case "Chiron":
                image = R.drawable.chart_chiron;
                break;
        }
        return image;
    }




    /**
     * Draws a short tick just inside innerRadius at each of the four angle points, at angle
     * ariesDegre minus the point's longitude. The tick runs cx/69 px inward, 10 px at a 720 px
     * width.
     */
    private void DrawAscDescMidIcSymabol(Canvas canvas) {

        //Midheaven
        DrawXYLineInCircle(canvas, ariesDegre - midheaven, ariesDegre - midheaven, innerRadius, innerRadius - (cx / 69), paints, false, -1);

        //Asc
        DrawXYLineInCircle(canvas, ariesDegre - asc, ariesDegre - asc, innerRadius, innerRadius - (cx / 69), paints, false, -1);

        //IC
        DrawXYLineInCircle(canvas, ariesDegre - ic, ariesDegre - ic, innerRadius, innerRadius - (cx / 69), paints, false, -1);

        //Desc
        DrawXYLineInCircle(canvas, ariesDegre - desc, ariesDegre - desc, innerRadius, innerRadius - (cx / 69), paints, false, -1);

    }



    /**
     * DrawSign Symbol for Asc and Desc
     *
     * @param canvas
     * @param ariesAscDesDegre
     * @param id
     * @param imageId
     */
    private void DrawSignSymbolAscDsc(Canvas canvas, double ariesAscDesDegre, int id, int imageId, int secondImage) {

        // The angle arrives in the right-based convention, already reduced by 90 by the callers,
        // so cos gives x and sin gives y directly.
        ariesAscDesDegre = Math.toRadians(ariesAscDesDegre);

        // The point lies cx/18 px inside innerRadius, 230 px from the center at a 720 px width.
        // The top-left corner is moved up and left by cx/52 px so the bitmap sits around that
        // point, and slot id keeps this corner for the tap test.
        bitmapXPosition[id] = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (cx / 18)) - (cx / 52));

        bitmapYPosition[id] = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * (innerRadius - (cx / 18)) - (cx / 52));

        // A new bitmap is built on every call, sized by the current iconSize, and kept in b for
        // onTouchEvent.
        b = getBitmapFromDrawable(context, imageId);
        canvas.drawBitmap(b, bitmapXPosition[id], bitmapYPosition[id], paints);

    }


    /**
     * Draw Sign Degree at Each Pie House
     *
     * @param canvas
     * @param ariesAscDesDegre
     * @param normDegre
     * @param houseID
     */
    private void DrawSignDegree(Canvas canvas, double ariesAscDesDegre, int normDegre, int houseID) {
        // Writes the truncated degree followed by a degree sign. The radius lies between
        // innerRadius and middleRadius and depends on the house index. With innerRadius 270 and
        // middleRadius 180 the gap is 90, and the radius is 270 minus 45 minus gap/k. k = 11 for
        // houses 0 to 2 gives 217, 9 gives 215, 6 gives 210, 4 gives 203, 3 gives 195 and 5 gives
        // 207.
        ariesAscDesDegre = Math.toRadians(ariesAscDesDegre);
        int xPos, yPos;
        if (houseID == 0) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)))));
        } else if (houseID == 1) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)))));
        } else if (houseID == 2) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)))));
        } else if (houseID == 3) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 9))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 9)))));
        } else if (houseID == 4) {
            Log.d("DrawSignDegree", "DrawSignDegree: " + normDegre);
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 6))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 6)))));
        } else if (houseID == 5) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)))));
        } else if (houseID == 6) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)))));
        } else if (houseID == 7) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)))));
        } else if (houseID == 8) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)))));
        } else if (houseID == 9) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)))));
        } else if (houseID == 10) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)))));
        } else if (houseID == 11) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)))));
        } else {
            // House indices outside 0..11 fall back to cx/10 inside innerRadius, 198 px at a 720
            // px width.
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (cx / 10)));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (cx / 10))));
        }
        // degreeText keeps the default left alignment, so the computed point is the left end of
        // the text's baseline.
        canvas.drawText(normDegre + "\u00b0", xPos, yPos, degreeText);
    }





    /**
     * Draws a small r beside a symbol when num is true, and nothing when it is false. j is the
     * house index and picks the radius and a small angle nudge. For houses 0 to 7 the radius is
     * innerRadius - gap/2 + gap/k, which is outside the middle of the band: at 720 px, house 0
     * gives 270 - 45 + 8 = 233 px.
     */
    private void DrawIsRetro(Canvas c, double normPlanet, boolean num, int j) {
        if (num) {
            if (j == 0) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 11));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 11));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);

            } else if (j == 1) {
                // Houses 1 and 2 use gap/3, which places the mark at 255 px at 720 px.
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 2) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);

            } else if (j == 3) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 4) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 5) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 6) {
                // Houses 6 and 7 add 3 degrees, turning the mark 3 degrees clockwise on screen, at
                // 243 px.
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 7) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 8) {
                // From house 8 on the gap term is subtracted, bringing the mark in to 270 - 45 -
                // 11 = 214 px at 720 px. Houses 8, 9 and 10 also turn it 5, 4 and 4 degrees
                // clockwise, and house 11 turns it 3 degrees counterclockwise.
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 5))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 5))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 9) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 10) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 11) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet - 3))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet - 3))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else {
                // Any other house index puts the mark cx/70 px inside innerRadius, moved up and
                // left by cx/52 px like the symbol bitmaps.
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - cx / 70) - (cx / 52));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - cx / 70) - (cx / 52));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            }
        }
    }


    /**
     * Turns a drawable resource into a bitmap. Bitmap resources come back at their own size and
     * ignore iconSize. Vector drawables are rasterized at their intrinsic size minus iconSize, so
     * 96 px minus 40 gives 56 px. The intrinsic size must exceed iconSize, because
     * Bitmap.createBitmap rejects a zero or negative width or height. Any other drawable type
     * throws IllegalArgumentException.
     */
    public Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        drawable = AppCompatResources
                .getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat ||
                drawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth() - iconSize,
                            drawable.getIntrinsicHeight() - iconSize, Bitmap.Config.ARGB_8888);
            // A private canvas over the new bitmap. Setting the bounds to the bitmap's full size
            // scales the vector to fit it.
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }


    /**
     * Checks every ordered pair of distinct planets, then every planet against each of the four
     * angle points. Each unordered planet pair is visited twice, once from each side, and
     * CheckGapCondition decides each chord's color from the first index.
     */
    private void getAspects(Canvas c) {
        for (int i = 0; i < planetFullDegree.length - 1; i++) {
            double planetDegree = planetFullDegree[i];
            double NormPlanetDegree = normDegree[i];
            for (int j = 0; j < planetFullDegree.length - 1; j++) {
                if (j != i) {
                    double AspectingNormPlanetDegree = normDegree[j];
                    double VavelenDublicateOfAspectingPlanetDegree = planetFullDegree[j];
                    double FullAspectGap = Math.abs(planetDegree - VavelenDublicateOfAspectingPlanetDegree);
                    // Takes the shorter way around the circle: longitudes 350 and 10 are 340
                    // apart, which becomes 20.
                    if (FullAspectGap > 180) {
                        FullAspectGap = 360 - FullAspectGap;
                    }
                    FullAspectGap = Math.abs(FullAspectGap);

                    // The planet-to-planet call passes norm degrees for both ends; DrawAspectsLine
                    // turns them back into screen angles using each planet's sign.
                    CheckGapCondition(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, false, clickAsc);
                }

            }
            for (int j = 0; j < FullDegree.length; j++) {
                double TurnsFullDegreeOfAspectingPlanetDegree = FullDegree[j];
                double FullAspectGap = Math.abs(planetDegree - TurnsFullDegreeOfAspectingPlanetDegree);
                if (FullAspectGap > 180) {
                    FullAspectGap = 360 - FullAspectGap;
                }
                FullAspectGap = Math.abs(FullAspectGap);
                // The angle call puts the angle's full longitude in the slot for the second norm
                // degree and sets AscDesc true, so DrawAspectsLine treats that value as a full
                // longitude.
                CheckGapCondition(c, FullAspectGap, NormPlanetDegree, FullDegree[j], i, j, true, clickAsc);
            }

        }
    }


    /**
     * Chooses between a colored chord and an invisible one. With displayAllAspects, every aspect
     * is colored. After an angle tap (clickAsc), only chords to the angle at ascNumber are
     * colored; planet chords stay invisible because number is then -1. Otherwise a chord is
     * colored when its first planet index equals number, which includes that planet's chords to
     * the angles. With nothing selected, number is -1 and every chord is invisible.
     */
    private void CheckGapCondition(Canvas c, double FullAspectGap, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc, boolean clickAsc) {
        if (displayAllAspects) {
            DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
        } else if (clickAsc) {
            // AscDesc separates the two kinds of call from getAspects; for angle chords, j is the
            // FullDegree index and is compared with ascNumber.
            if (AscDesc) {
                if (j == ascNumber) {
                    DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, true);
                } else {
                    DisplayTransparentColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, true);
                }
            } else {
                if (i == number) {
                    DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, false);
                } else {
                    DisplayTransparentColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, false);
                }
            }
        } else {
            if (i == number) {
                DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
            } else {
                DisplayTransparentColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
            }
        }
    }


    /**
     * Colors and draws a chord only when the gap falls in one of five bands: 0-8, 54-66, 83-97,
     * 112-128 and 172-188 degrees. These are 60, 90, 120 and 180 with margins of 6, 7, 8 and 8,
     * plus 0 with a margin of 8. Gaps between the bands, such as 20 or 140, draw nothing. Example:
     * a gap of 92 gets the square color.
     */
    private void DisplayLineColor(Canvas c, double FullAspectGap, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc) {
        if (FullAspectGap >= 00 && FullAspectGap <= 8) {// conjunction
            aspectPaint.setColor(Color.parseColor("#3EA8B1"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
        } else if (FullAspectGap >= 54 && FullAspectGap <= 66) {// Sextile  green
            aspectPaint.setColor(Color.parseColor("#65AA44"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 83 && FullAspectGap <= 97) { // Square  red
            aspectPaint.setColor(Color.parseColor("#ED1F2F"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 112 && FullAspectGap <= 128) { // Trine
            aspectPaint.setColor(Color.parseColor("#8F60A8"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 172 && FullAspectGap <= 188) { // Opposition
            aspectPaint.setColor(Color.parseColor("#93241F"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        }
    }


    /**
     * Runs the same band test as DisplayLineColor, but with a fully transparent color, so a
     * matching chord produces no visible pixels.
     */
    private void DisplayTransparentColor(Canvas c, double FullAspectGap, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc) {
        aspectPaint.setColor(Color.TRANSPARENT);
        if (FullAspectGap >= 00 && FullAspectGap <= 8) {// conjunction
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 54 && FullAspectGap <= 66) {// Sextile
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 83 && FullAspectGap <= 97) { // Square
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 112 && FullAspectGap <= 128) { // Trine
           DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 172 && FullAspectGap <= 188) { // Opposition
           DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        }
    }


    /**
     * Turns two degrees into top-based angles and draws a chord between them on middleRadius, so
     * every aspect line is a chord of the middle ring. A planet's angle is startDegree minus its
     * norm degree minus 30 times the index of its sign in houseSign. Example: with startDegree
     * 285.5 and a planet at 10 in Leo, index 2, the angle is 285.5 - 10 - 60 = 215.5, on the lower
     * left.
     */
    private void DrawAspectsLine(Canvas c, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc) {
        // index of the planet's sign among the house signs, 30 degrees per sign
        int PlanetSignDegree = Arrays.asList(houseSign).indexOf(planetSign[i]);

        // For an angle point the second value is a full longitude, so it is placed relative to
        // ariesDegre rather than through a sign index.
        if (AscDesc) {
            double P1 = startDegree - NormPlanetDegree - (PlanetSignDegree * 30);
            double P2 = ariesDegre - AspectingNormPlanetDegree;
            DrawXYLineInCircle(c, P1, P2, middleRadius, middleRadius, aspectPaint, true, -1);
        } else {
            // The second planet's sign comes from its "sign" string. A string missing from
            // houseSign gives index -1, which turns that end 30 degrees clockwise.
            int AspectSignDegree = Arrays.asList(houseSign).indexOf(planetSign[j]);

            double P1 = startDegree - NormPlanetDegree - (PlanetSignDegree * 30);
            double P2 = startDegree - AspectingNormPlanetDegree - (AspectSignDegree * 30);
            DrawXYLineInCircle(c, P1, P2, middleRadius, middleRadius, aspectPaint, true, -1);
        }
    }

    /**
     * Writes the house numbers just outside the center ring, at radius centerRadius + cx/52 (73 px
     * at a 720 px width), each in the middle of its house. The angle starts from the ascendant's
     * direction, ariesDegre - asc - 90 in the right-based convention. It then moves
     * counterclockwise by the spans of the earlier houses plus half of the current one.
     */
    private void DrawNumberOnCenter(Canvas canvas){
        double diff = 0;
        double start = houseDegree[0];
        double end = houseDegree[houseDegree.length - 1];
        int k = 0;
        for (int i = 0; i < houseDegree.length - 1; i++, k++) {

            String number = String.valueOf(numbers[k]);

            // Measures the label with paint's text settings; half the resulting width and height
            // shift the label onto its point.
            paint.getTextBounds(number, 0, number.length(), rect);

            double a = houseDegree[i];
            double b = houseDegree[i + 1];
            double m = b - a;
            // Handles a wrap past 360: cusps 350 and 20 give -330, which becomes 330 - 360 = -30
            // and then a half span of 15.
            if (m < 0) {
                m = Math.abs(m);
                m = m - 360;
            }
            m = Math.abs(m) / 2;


            // Example: cusps 75.5 and 105.2 give a half span of 14.85. Starting from the
            // ascendant's direction at 180, the first number sits at 165.15 degrees, just below
            // the left edge of the center ring.
            double radians = Math.toRadians(ariesDegre - asc - 90 - m - diff);
            int x = (int) (((cx / 2) + (Math.cos(radians) * (centerRadius + (cx / 52)))) - (rect.width() / 2));
            int y = (int) (((cy / 2) + (Math.sin(radians) * (centerRadius + (cx / 52)))) + (rect.height() / 2));

            canvas.drawText(number, x, y, textNumber);


            // Adds the full span, so the next house starts where this one ended.
            diff = diff + Math.abs(m * 2);
        }

        double m;
        // The twelfth house runs from the last cusp back to the first. Adding 360 to a negative
        // difference gives its span: cusps 340 and 10 give -330 + 360 = 30, and a last cusp of 45
        // with a first of 75.5 gives a half span of 15.25.
        m = start - end;
        if (m < 0) {
            m = m + 360;
        }
        m = Math.abs(m) / 2;
        double radians = Math.toRadians(ariesDegre - asc - 90 - m - diff);
        int x = (int) (((cx / 2) + (Math.cos(radians) * (centerRadius + (cx / 52)))) - (rect.width() / 2));
        int y = (int) (((cy / 2) + (Math.sin(radians) * (centerRadius + (cx / 52)))) + (rect.height() / 2));

        // The label "12" is written directly, using the bounds measured for label 11 in the loop's
        // last pass.
        canvas.drawText("12", x, y, textNumber);

    }


    /**
     * Resets firstHouseDiffer, then passes each house's symbol list and span to ArrangeSymbol in
     * house order. ArrangeSymbol adds each span to firstHouseDiffer, so the calls must stay in
     * this order for the offsets to line up.
     */
    private void CalculateAngle(Canvas canvas) {

        double m;
        double start = houseDegree[0];
        double end = houseDegree[houseDegree.length - 1];

        // Span of the last house, from the final cusp back to the first; a negative difference is
        // made positive by adding 360.
        m = start - end;
        if (m < 0) {
            m = m + 360;
        }
        firstHouseDiffer = 0.0;

        for (int i = 0; i < houseDegree.length - 1; i++) {
            double a = houseDegree[i];
            double b = houseDegree[i + 1];

            double diff = b - a;
            // A wrap past 360 gives a negative value here, for example -30 for cusps 350 and 20;
            // ArrangeSymbol uses only its absolute value.
            if (diff < 0) {
                diff = Math.abs(diff);
                diff = diff - 360;
            }
            Log.d("ARRAYDETAILS", "CalculateAngle: "+planetArray[i]);
            ArrangeSymbol(canvas, diff, planetArray[i], i);

        }
        // planetArray[11] holds the twelfth house, so the loop's eleven houses plus this call
        // cover all twelve.
        ArrangeSymbol(canvas, m, planetArray[11], 11);
    }


    /**
     * Function to print the planet symbol on the chart
     *
     * @param m the diff angle between the two houses
     * @param planetSymbol list of the symbol ids
     */
    private void ArrangeSymbol(Canvas canvas, double m, ArrayList<Integer> planetSymbol, int house) {

        // A house with several symbols spreads them evenly over its span, ignoring their real
        // degrees. Example: a 30-degree house with three symbols gives temp 10, so they sit 5, 15
        // and 25 degrees into the house. A house with one planet uses that planet's real position,
        // moved slightly away from the cusps. The span is added to firstHouseDiffer at the end
        // even when the list is empty.
        if (planetSymbol != null) {
            // An empty list makes this a division by zero, which gives infinity in double
            // arithmetic. The loop below then never runs, so the value is never used.
            double temp = Math.abs(m) / planetSymbol.size();
            //divide the house to resolve the crowed in the house the on half houdegree increase as per size of thr planets.
            double halfDegree = temp / 2;
            for (int i = 0; i < planetSymbol.size(); i++) {
                // A single symbol. A planet is found by its index among the planets. One of the
                // four angle symbols is placed 4 degrees counterclockwise of its angle point and
                // gets no retro mark.
                if (planetSymbol.size() < 2) {
                    // Lower-density screens subtract less from the vector size. With one to four
                    // symbols the values are 40 and 50, and with five or more they are 45 and 60,
                    // so crowded houses get smaller icons.
                    if(GESTURE_THRESHOLD_DP<21) {

                        iconSize = 40;
                    }
                    else{
                        iconSize = 50;
                    }

                    // to cross check with the drwable id to ste the symbole.
                    for (int j = 0; j < normDegree.length - 1; j++) {
                        // getDrawbleNumber gives the planet index of the drawable. This only
                        // matches normDegree and signId when the planets array lists the bodies in
                        // the order of that mapping.
                        if (getDrawbleNumber(planetSymbol.get(i)) == j) {
                            // Index of the planet's sign in houseSign, found through its sign_id;
                            // l times 30 plus the norm degree gives the planet's offset from
                            // startDegree.
                            int l = Arrays.asList(houseSign).indexOf(houseSignName[signId[j] - 1]);

                                // Tests whether the planet lies more than 5 degrees
                                // counterclockwise of the house start; both sides carry the same
                                // -90, so this compares houseStart - 5 with the planet's top-based
                                // angle. For a house starting at 270, a planet at 260 passes and
                                // one at 268 does not.
                                if (houseStartDegree.get(house) - 90 - 5 > startDegree - normDegree[j] - ((l * 30)) - 90) {

                                    // Moves the house end into the right-based convention and 5
                                    // degrees clockwise, then brings it below 360. An end of 960
                                    // gives 875, then 515, then 155.
                                    double houseEnd = houseEndtDegree.get(house) - 90 + 5;
                                    while (houseEnd >= 360) {
                                        houseEnd = houseEnd - 360;
                                    }
                                    double planetDegree = startDegree - normDegree[j] - ((l * 30)) - 90;
                                    if (planetDegree < 0) {
                                        planetDegree = 360 - planetDegree;
                                    }
                                    // If the end limit is below the planet's angle, the planet is
                                    // also more than 5 degrees from the house end and is drawn at
                                    // its exact place. Example, for a house from 270 to 240.3: a
                                    // planet at 260 gives 170 against a limit of 155.3 and is
                                    // drawn unmoved, while one at 243 gives 153 and takes the
                                    // branch below.
                                    if (houseEnd < planetDegree) {
                                        DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                        DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getNormDegree(planetSymbol.get(i)), house);
                                        DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);
                                    } else {
                                        // Close to the house end, the symbol and degree turn 2
                                        // degrees clockwise, back toward the house start; house
                                        // index 8 keeps the exact angle instead. The retro mark
                                        // stays 1 degree counterclockwise of the planet for houses
                                        // 0, 1 and 8, and takes the +2 elsewhere.
                                        if (house == 0) {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);

                                        } else if (house == 1) {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);


                                        } else if (house == 8) {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);
                                        } else {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleBoolean(planetSymbol.get(i)), house);

                                        }
                                    }
                                } else {
                                    // Within 5 degrees of the house start, or beyond it: the
                                    // symbol and degree turn 4 degrees counterclockwise, away from
                                    // the start cusp, while the retro mark keeps its 1-degree
                                    // offset.
                                    DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                    DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                                    DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);
                                }
                        } else if(getDrawbleNumber(planetSymbol.get(i)) ==12){
                            // Angle symbols are placed from their full longitude through
                            // ariesDegre rather than from a sign index, with the same 4-degree
                            // counterclockwise turn used for planets near a house start.
                            DrawSignSymbolAscDsc(canvas, ariesDegre - midheaven - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - midheaven - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }else if (getDrawbleNumber(planetSymbol.get(i)) ==13){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - asc - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - asc - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }else if (getDrawbleNumber(planetSymbol.get(i)) ==14){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - desc - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - desc - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }else if (getDrawbleNumber(planetSymbol.get(i)) ==15){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - ic - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - ic - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }
                    }

                } else if (planetSymbol.size() > 1 && planetSymbol.size() < 5) {
                    if(GESTURE_THRESHOLD_DP<21) {

                        iconSize = 40;

                    }
                    else{
                        iconSize = 50;
                    }



                    Log.d("ASCENDANT", "ArrangeSymbol: "+getDrawbleNumber(planetSymbol.get(i)));
                    // Evenly spread placement. It starts from the ascendant's direction at 180 in
                    // the right-based convention, moves counterclockwise past the earlier houses
                    // by firstHouseDiffer, then into this house by halfDegree. The slot id again
                    // comes from getDrawbleNumber, so angle symbols record their corners in slots
                    // 12 to 15.
                    DrawSignSymbolAscDsc(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                    DrawSignDegree(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getNormDegree(planetSymbol.get(i)), house);
                    DrawIsRetro(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer-1, getDrawbleBoolean(planetSymbol.get(i)), house);

                } else {
                    if(GESTURE_THRESHOLD_DP<21) {

                        iconSize = 45;

                    }
                    else{
                        iconSize = 60;
                    }


                    // Same placement as the branch above; only iconSize differs.
                    DrawSignSymbolAscDsc(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                    DrawSignDegree(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getNormDegree(planetSymbol.get(i)), house);
                    DrawIsRetro(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer-1, getDrawbleBoolean(planetSymbol.get(i)), house);

                }
                // Moves on to the middle of the next equal share of the house.
                halfDegree = halfDegree + temp;
            }
        }
        // Runs for every house, empty or not, so the next house starts after this one's span.
        firstHouseDiffer += Math.abs(m);
    }



    /**
     * Returns the retrograde flag of a planet drawable through its fixed index, 0 for the Sun
     * through 11 for Chiron. The angle drawables, and any other id, return false, so angle symbols
     * never get an r.
     */
    private boolean getDrawbleBoolean(int imageid){
        boolean isRetro = false;
        if(imageid == R.drawable.chart_sun){
            isRetro = isretro[0];

        }else if(imageid == R.drawable.chart_moon){
            isRetro = isretro[1];

        }else if(imageid == R.drawable.chart_mars){
            isRetro = isretro[2];

        }else if(imageid==R.drawable.chart_mercury){
            isRetro = isretro[3];

        }else if(imageid==R.drawable.chart_jupiter){
            isRetro = isretro[4];

        }else if(imageid==R.drawable.chart_venus){
            isRetro = isretro[5];

        }else if(imageid==R.drawable.chart_saturn){
            isRetro = isretro[6];


        }else if(imageid==R.drawable.chart_uranus){
            isRetro = isretro[7];

        }else if(imageid==R.drawable.chart_neptune){
            isRetro = isretro[8];
        }else if(imageid==R.drawable.chart_pluto){
            isRetro = isretro[9];

        }else if(imageid==R.drawable.chart_north_node){
            isRetro = isretro[10];

        }else if(imageid==R.drawable.chart_chiron){
            isRetro = isretro[11];
        }
        return isRetro;
    }



    /**
     * Returns the degree label for a symbol. For a planet it is the planet's norm degree, using
     * the same fixed index as getDrawbleNumber; for an angle it is that angle's degree within its
     * sign. The value is truncated toward zero, so 15.9 prints as 15. A drawable id outside these
     * sixteen throws IllegalStateException, which the drawing code does not catch.
     */
    private  int getNormDegree(int degree){
        double value;
        if (degree == R.drawable.chart_sun) {
            value = normDegree[0];
        } else if (degree == R.drawable.chart_moon) {
            value = normDegree[1];
        } else if (degree == R.drawable.chart_mars) {
            value = normDegree[2];
        } else if (degree == R.drawable.chart_mercury) {
            value = normDegree[3];
        } else if (degree == R.drawable.chart_jupiter) {
            value = normDegree[4];
        } else if (degree == R.drawable.chart_venus) {
            value = normDegree[5];
        } else if (degree == R.drawable.chart_saturn) {
            value = normDegree[6];
        } else if (degree == R.drawable.chart_uranus) {
            value = normDegree[7];
        } else if (degree == R.drawable.chart_neptune) {
            value = normDegree[8];
        } else if (degree == R.drawable.chart_pluto) {
            value = normDegree[9];
        } else if (degree == R.drawable.chart_north_node) {
            value = normDegree[10];
        } else if (degree == R.drawable.chart_chiron) {
            value = normDegree[11];
        } else if (degree == R.drawable.chart_mc) {
            value = midNorm;
        } else if (degree == R.drawable.chart_ascendant) {
            value = asNorm;
        } else if (degree == R.drawable.chart_dc) {
            value = descNorm;
        } else if (degree == R.drawable.chart_ic) {
            value = icNorm;
        } else {
            throw new IllegalStateException("Unexpected value: " + degree);
        }
        return (int) value;

    }





    /**
     * Draws a short tick at the exact place of every planet except the last, running inward from
     * innerRadius by cx/52 px (13 px at 720). It uses the same angle, startDegree - norm - 30*l,
     * as ArrangeSymbol, so ticks and single symbols line up.
     */
    private void DrawSignSymbol(Canvas canvas) {

        for (int i = 0; i < normDegree.length - 1; i++) {
            int l = Arrays.asList(houseSign).indexOf(houseSignName[signId[i] - 1]);

            DrawXYLineInCircle(canvas, startDegree - normDegree[i] - ((l * 30)), startDegree - normDegree[i] - ((l * 30)), innerRadius, innerRadius - ((cx / 52)), paints, false, -1);
        }
    }

    private void DrawTextOnPath(Canvas canvas,String text, Path path,int x, int y,TextPaint textPaint )
    {
        canvas.drawTextOnPath(text, path, x, y, textPaint);
    }

    // Chart view: handles touch input, sign and house drawing, and the drawing helpers
    // for lines, arcs and regions.









    @Override
    public  boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is handled. The pointer index and id are read, but the coordinates used
        // come from getX and getY, which belong to the first pointer.
        int touch_count;

        touch_count = event.getActionIndex();

        final int  action = event.getActionMasked();
        event.getPointerId(touch_count);

        // The method returns true for every event, which keeps later events of each gesture coming
        // to this view, even though only the down event does anything.
        if (action == MotionEvent.ACTION_DOWN) {
            Point p = new Point();
            p.x = (int) event.getX();
            p.y = (int) event.getY();


            x = (int) event.getX();
            y = (int) event.getY();

            // Tests the sixteen symbol boxes in slot order, and the first hit wins. Slots 0 to 11
            // select a planet and clear any angle selection; slots 12 to 15 select an angle with
            // ascNumber = slot - 12. Each box starts at the recorded corner and uses b's width and
            // height, and its edges do not count because the tests are strict. Slots whose symbol
            // has not been drawn keep 0, which puts their box at the view's top-left corner. A tap
            // that hits no box leaves the selection unchanged.
            if(aspectClickable){
                if (p.x > bitmapXPosition[0] && p.x < bitmapXPosition[0]+b.getWidth() && p.y > bitmapYPosition[0] && p.y < bitmapYPosition[0]+b.getHeight()) {
                    number =0;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[1] && p.x < bitmapXPosition[1]+b.getWidth() && p.y > bitmapYPosition[1] && p.y < bitmapYPosition[1]+b.getHeight()) {
                    number =1;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[2] && p.x < bitmapXPosition[2]+b.getWidth() && p.y > bitmapYPosition[2] && p.y < bitmapYPosition[2]+b.getHeight()) {
                    number =2;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[3] && p.x < bitmapXPosition[3]+b.getWidth() && p.y > bitmapYPosition[3] && p.y < bitmapYPosition[3]+b.getHeight()) {
                    number =3;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[4] && p.x < bitmapXPosition[4]+b.getWidth() && p.y > bitmapYPosition[4] && p.y < bitmapYPosition[4]+b.getHeight()) {
                    number =4;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[5] && p.x < bitmapXPosition[5]+b.getWidth() && p.y > bitmapYPosition[5] && p.y < bitmapYPosition[5]+b.getHeight()) {
                    number =5;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[6] && p.x < bitmapXPosition[6]+b.getWidth() && p.y > bitmapYPosition[6] && p.y < bitmapYPosition[6]+b.getHeight()) {
                    number =6;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[7] && p.x < bitmapXPosition[7]+b.getWidth() && p.y > bitmapYPosition[7] && p.y < bitmapYPosition[7]+b.getHeight()) {
                    number =7;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[8] && p.x < bitmapXPosition[8]+b.getWidth() && p.y > bitmapYPosition[8] && p.y < bitmapYPosition[8]+b.getHeight()) {
                    number =8;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[9] && p.x < bitmapXPosition[9]+b.getWidth() && p.y > bitmapYPosition[9] && p.y < bitmapYPosition[9]+b.getHeight()) {
                    number =9;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[10] && p.x < bitmapXPosition[10]+b.getWidth() && p.y > bitmapYPosition[10] && p.y < bitmapYPosition[10]+b.getHeight()) {
                    number =10;
                    ascNumber=-1;
                    clickAsc = false;
                } else if (p.x > bitmapXPosition[11] && p.x < bitmapXPosition[11]+b.getWidth() && p.y > bitmapYPosition[11] && p.y < bitmapYPosition[11]+b.getHeight()) {
                    number =11;
                    ascNumber=-1;
                    clickAsc = false;
                }else if (p.x > bitmapXPosition[12] && p.x < bitmapXPosition[12]+b.getWidth() && p.y > bitmapYPosition[12] && p.y < bitmapYPosition[12]+b.getHeight()) {
                    // Slot 12 is the midheaven symbol, which matches FullDegree[0].
                    clickAsc = true;
                    ascNumber=0;
                    number =-1;
                }else if (p.x > bitmapXPosition[13] && p.x < bitmapXPosition[13]+b.getWidth() && p.y > bitmapYPosition[13] && p.y < bitmapYPosition[13]+b.getHeight()) {
                    clickAsc = true;
                    ascNumber=1;
                    number =-1;
                }else if (p.x > bitmapXPosition[14] && p.x < bitmapXPosition[14]+b.getWidth() && p.y > bitmapYPosition[14] && p.y < bitmapYPosition[14]+b.getHeight()) {
                    clickAsc = true;
                    ascNumber=2;
                    number =-1;
                }else if (p.x > bitmapXPosition[15] && p.x < bitmapXPosition[15]+b.getWidth() && p.y > bitmapYPosition[15] && p.y < bitmapYPosition[15]+b.getHeight()) {
                    clickAsc = true;
                    ascNumber=3;
                    number =-1;
                }
                invalidate();
            }


            // Checks the tap against every sign sector and shows a short toast with the sign name
            // of each sector that contains it. drawNumeral rebuilds the regions on every frame, so
            // they follow the current size.
            if(signClickable){

                for (int i=0; i < regions.length; i++) {

                    switch (i){
                        case 0:
                            // Region.contains takes integer coordinates, which is why the tap is
                            // kept as a Point.
                            if (regions[0].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[0], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            if (regions[1].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[1], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            if (regions[2].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[2], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            if (regions[3].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[3], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
                            if (regions[4].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[4], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 5:
                            if (regions[5].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[5], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 6:
                            if (regions[6].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[6], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 7:
                            if (regions[7].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[7], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 8:
                            if (regions[8].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[8], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 9:
                            if (regions[9].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[9], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 10:
                            if (regions[10].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[10], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 11:
                            if (regions[11].contains(p.x, p.y)) {
                                Toast.makeText(context, houseSign[11], Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            if (regions[0].contains(p.x, p.y)) {
                                Log.d("ACTIONCLICK", "Touch IN 12" );
                            }
                            break;
                    }
                }

                invalidate();
                return true;
            }
        }
        return true;
    }



















    /**
     * Returns 3π/2 minus the atan2 angle of the point seen as a vector from the origin, in
     * radians. (1, 0) gives 3π/2 and (0, 1) gives π. Because atan2 returns values in (-π, π], the
     * result lies in [π/2, 5π/2).
     */
    public double getAngle(float pointX,float pointY){
        double x = pointX,y = pointY;
        double angle = Math.atan2(y, x);
        angle = 3.0 * Math.PI / 2.0 - angle;
        return angle;
    }












    private void DrawCircle(Canvas canvas, int radius, Paint paint){

        canvas.drawCircle(divisionX,divisionY,radius, paint);

    }

    private void DrawLine(Canvas canvas, float startx, float starty, float stopx, float stopy,Paint paint, boolean animation){
        if (animation){
            canvas.drawLine(startx, starty, stopx, stopy, paint);

        }else {
            canvas.drawLine(startx, starty, stopx, stopy, paint);
        }
    }






    /**
     * Returns 270 plus the first cusp's offset inside its sign, which puts the start of the first
     * house's sign that many degrees clockwise of the left side. Example: for a cusp of 75.5,
     * 75.5/30 truncates to 2, the sign starts at 60, and the result is 15.5 + 270 = 285.5.
     */
    private double DrawFirstLine(double longi){

        Log.d("DrawFirstLine", "DrawFirstLine: "+longi);

        // The int cast truncates toward zero, which gives the sign number for non-negative
        // longitudes.
        int signLongi = (int) (longi/30);
        Log.d("DrawFirstLine", "DrawFirstLine: "+signLongi);
        int startLongi = 30*signLongi;
        Log.d("DrawFirstLine", "DrawFirstLine: "+startLongi);
        double firstHousePos = longi - startLongi+270;
        Log.d("DrawFirstLine", "DrawFirstLine: "+firstHousePos);
        return firstHousePos;
    }

    /**
     * Draws the twelve sign icons in the middle of their sectors of the outer band, at outerRadius
     * - cx/18 from the center (300 px at 720). The first loop covers sectors 0 to 5 and the second
     * covers sectors 11 down to 6. Both use the mid-sector angle startDegree - 30*i - 15 in
     * top-based terms, written here as 270 + ... in the right-based convention.
     */
    private void DrawDegreesOnCircle(Canvas canvas) {

        float radiusDegrees = (float) (this.outerRadius-cx/21);
        signText.setTextAlign(Paint.Align.CENTER);


        // Sector i lies between boundaries i and i+1; its middle is 15 degrees counterclockwise of
        // boundary i.
        for(int i = 0; i < 6; i++) {
            double startAngle = i*30;

            RectF rectf = new RectF();
            rectf.set((float)(divisionX-radiusDegrees),(float)(divisionY-radiusDegrees),(float)(divisionX+radiusDegrees),(float)(divisionY+radiusDegrees));
            Path path = new  Path();
            path.arcTo(rectf,(float)(270f+startDegree-startAngle),-30F,true);

            // Sign icons are rasterized with iconSize 40 on every screen, and that value stays in
            // place until ArrangeSymbol sets its own.
            iconSize = 40;
            // Example: with startDegree 285.5 and i = 0, the angle is 270 + 285.5 - 15 = 540.5,
            // the same direction as 180.5. That is just above the left edge, in the middle of the
            // first sector.
            double radian = Math.toRadians(270 + (startDegree-startAngle)-15);
            // The icon's top-left corner moves up and left by cx/52 px so the icon sits around the
            // mid-sector point.
            int x = (int) (cx/2 + (outerRadius-cx/18)*Math.cos(radian) - cx / 52);
            int y = (int) (cy/2 + (outerRadius-cx/18)*Math.sin(radian) - cx / 52 );
            // houseSign[i] names sector i; an unknown name falls back to the Pisces icon in
            // getSignDrawble.
            signb = getBitmapFromDrawable(context,getSignDrawble(houseSign[i]));
            canvas.drawBitmap(signb,x,y,signPaint);
        }

        // Here i - 1 is the sector. Adding 15 to boundary i reaches the same middle point that the
        // first loop's formula gives for sector i - 1.
        for(int i = 12; i > 6; i--) {
            double startAngle = i*30;

            RectF rectf = new RectF();
            rectf.set((float)(divisionX-radiusDegrees),(float)(divisionY-radiusDegrees),(float)(divisionX+radiusDegrees),(float)(divisionY+radiusDegrees));
            Path path = new  Path();
            path.arcTo(rectf,(float)(270f+startDegree-startAngle),30F,true);

            iconSize = 40;
            double radian = Math.toRadians(270 + (startDegree-startAngle)+15);
            int x = (int) (cx/2 + (outerRadius-cx/18)*Math.cos(radian) - cx / 52);
            int y = (int) (cy/2 + (outerRadius-cx/18)*Math.sin(radian) - cx / 52 );
            signb = getBitmapFromDrawable(context,getSignDrawble(houseSign[i-1]));
            canvas.drawBitmap(signb,x,y,signPaint);
        }
    }

    /**
     * Maps a sign name to its icon. Matching is exact and case-sensitive, and any other string
     * gets the Pisces icon.
     */
    private int getSignDrawble(String sign){

        int drawble;
        switch (sign){

            case "Aries":
                drawble = R.drawable.chart_aries;
                break;
            case "Taurus":
                drawble = R.drawable.chart_taurus;
                break;
            case "Gemini":
                drawble = R.drawable.chart_gemini;
                break;
            case "Cancer":
                drawble = R.drawable.chart_cancer;
                break;
            case "Leo":
                drawble = R.drawable.chart_leo;
                break;
            case "Virgo":
                drawble = R.drawable.chart_virgo;
                break;
            case "Libra":
                drawble = R.drawable.chart_libra;
                break;
            case "Scorpio":
                drawble = R.drawable.chart_scorpio;
                break;
            case "Sagittarius":
                drawble = R.drawable.chart_sagittarius;
                break;
            case "Capricorn":
                drawble = R.drawable.chart_capricorn;
                break;
            case "Aquarius":
                drawble = R.drawable.chart_aquarius;
                break;
            case "Pisces":
                drawble = R.drawable.chart_pisces;
                break;
            default:
                drawble = R.drawable.chart_pisces;
                break;

        }

        return drawble;
    }

    /**
     * Draws a segment between two points, each given by an angle and a radius around the view
     * center. Angles are top-based and clockwise: 0 is straight up, 90 right, 180 down, 270 left,
     * because x adds R·sin and y subtracts R·cos. With a selectedNumber from 0 to 11 the segment
     * goes to AnimationLineDraw as that cusp's line, which draws with paints instead of the paint
     * argument. A negative number draws the segment at once.
     */
    private void DrawXYLineInCircle(Canvas canvas,double firstAngle,double secondAngle, int RadiusOne, int RadiusTwo, Paint paint, boolean animation, int selectedNumber){

        double nFirstAngle = Math.toRadians(firstAngle);
        double nSecondAngle = Math.toRadians(secondAngle);
        // Example: angle 270 with radius 270 in a 720 px view gives x = 360 - 270 = 90 and y =
        // 360.
        float startX = (float)(cx/2.0F+RadiusOne*Math.sin(nFirstAngle));
        float startY = (float)(cy/2.0F-RadiusOne*Math.cos(nFirstAngle));
        float lastX = (float)(cx/2.0F+RadiusTwo*Math.sin(nSecondAngle));
        float lastY = (float)(cy/2.0F-RadiusTwo*Math.cos(nSecondAngle));

        if(selectedNumber>=0){
            AnimationLineDraw(canvas,startX,startY,lastX,lastY,selectedNumber);
        }else {
            DrawLine(canvas, startX,startY,lastX,lastY, paint,animation);
        }

    }

    /**
     * Rebuilds tap region id for one sign sector: the slice of the ring between outerRadius and
     * innerRadius that runs 30 degrees counterclockwise from firstAngle. Nothing is drawn here.
     */
    private void DrawRectPath(Canvas canvas,double firstAngle,double secondAngle, Paint paint, int id){

        float radiusOne = outerRadius;
        float radiusTwo = innerRadius;
        RectF rectOne = new RectF();
        rectOne.set((float)(divisionX-radiusOne),(float)(divisionY-radiusOne),(float)(divisionX+radiusOne),(float)(divisionY+radiusOne));
        RectF rectTwo = new RectF();
        rectTwo.set((float)(divisionX-radiusTwo),(float)(divisionY-radiusTwo),(float)(divisionX+radiusTwo),(float)(divisionY+radiusTwo));

        p = new Path();
        // Path arcs use the right-based convention, so 270 + a converts a top-based angle a. The
        // negative sweep runs counterclockwise along the outer edge.
        p.arcTo(rectOne,(float)(270f+firstAngle),-30F,false);
        // Comes back along the inner edge from secondAngle - 30 to secondAngle. With forceMoveTo
        // false the path joins the two arcs with straight edges, and close() seals the slice.
        p.arcTo(rectTwo,(float)(270f+secondAngle-30F),30F,false);
        p.close();

        RectF bounds = new RectF();
        p.computeBounds(bounds, true);
        // Region.setPath needs a clip region; the path's own bounds, cast to ints, contain the
        // whole slice.
        regions[id].setPath(p, new  Region((int)bounds.left,(int)bounds.top,(int)bounds.right,(int)bounds.bottom));
    }

    /**
     * Draws the twelve sign boundaries across the outer band, each 30 degrees counterclockwise of
     * the last, starting at startDegree, and rebuilds the matching tap regions. It also sets
     * ariesDegre to the boundary of the sector whose houseSign entry is Aries.
     */
    private void drawNumeral(Canvas canvas) {
        for (int num : numbers) {
            double otherDegree;
            int angle;
            if(num ==1){
                // Aries in sector 0 puts ariesDegre at startDegree itself.
                if(houseSign[0].equalsIgnoreCase("Aries")){
                    if(startDegree==270){
                        ariesDegre= startDegree;
                    }else {
                        ariesDegre = startDegree;
                    }
                }
                otherDegree = startDegree;

                DrawXYLineInCircle(canvas,startDegree,otherDegree,outerRadius,innerRadius, paint, false ,-1);
                // Draw Rectangle Path on the numeral vertical line
                DrawRectPath(canvas,startDegree,otherDegree, paintDisable, 0);

            }else {
                for (int i = 1; i < 12 ; i++) {
                    angle = (i* 30) ;

                    // Aries in sector i gives ariesDegre = startDegree - 30·i. With startDegree
                    // 285.5 and Gemini as the first sign, Aries is sector 10 and ariesDegre is
                    // -14.5.
                    if(houseSign[i].equalsIgnoreCase("Aries")){
                        if(startDegree==270){
                            ariesDegre = startDegree- angle;
                        }else {
                            ariesDegre = startDegree- angle;
                        }

                    }
                    otherDegree = startDegree - angle;

                    DrawXYLineInCircle(canvas, startDegree-angle, otherDegree, outerRadius, innerRadius, paint, false ,-1);
                    // Draw Rectangle Path on the numeral lines
                    DrawRectPath(canvas, startDegree-angle, otherDegree, paintDisable, i);
                }
            }
        }
    }

    /**
     * Reduces a longitude to its place within a 30-degree sign by repeated subtraction: 75.5 gives
     * 15.5 and 45 gives 15. The test is strictly greater than 30, so 30, 60 or 90 end at 30 rather
     * than 0. 0 stays 0, and negative values come back unchanged.
     */
    private double getNormDegreefixedThirty(double eachCusp){
        while(eachCusp>30){

            eachCusp = eachCusp - 30;
        }
        return eachCusp;
    }


    /**
     * Converts radians to degrees: π gives 180.
     */
    private double getDegree(double angle) {
        return (angle * 180 / Math.PI);
    }

    /**
     * Returns the opposite point by adding 180 and wrapping once: 255.5 gives 75.5 and 75.5 gives
     * 255.5. Exactly 180 gives 360 rather than 0, because the wrap needs a sum above 360.
     */
    private double fixedThreeSixty(double eachCusp){
        eachCusp = eachCusp+180;

        if(eachCusp>360){
            eachCusp= eachCusp-360;
        }
        return eachCusp;
    }

    /**
     * Maps a drawable id to its slot: 0 to 11 for the planets in the order Sun, Moon, Mars,
     * Mercury, Jupiter, Venus, Saturn, Uranus, Neptune, Pluto, Node, Chiron, then 12 midheaven, 13
     * ascendant, 14 descendant and 15 IC. The slot indexes bitmapXPosition, is compared with
     * planet indices in ArrangeSymbol, and is stored in number on a tap. It therefore matches the
     * planet arrays only when the JSON lists planets in this order. Unknown ids return 0, the same
     * as the Sun.
     */
    private int getDrawbleNumber(int drawble){
        int num =0;
        if(drawble ==R.drawable.chart_sun){
            num = 0;
        }else if(drawble ==R.drawable.chart_moon){
            num=1;
        }else if(drawble ==R.drawable.chart_mars){
            num=2;
        }else if(drawble ==R.drawable.chart_mercury){
            num=3;
        }else if(drawble ==R.drawable.chart_jupiter){
            num=4;
        }else if(drawble ==R.drawable.chart_venus){
            num=5;
        }else if(drawble ==R.drawable.chart_saturn){
            num=6;
        }else if(drawble ==R.drawable.chart_uranus){
            num=7;
        }else if(drawble ==R.drawable.chart_neptune){
            num=8;
        }else if(drawble ==R.drawable.chart_pluto){
            num=9;
        }else if(drawble ==R.drawable.chart_north_node){
            num=10;
        }else if(drawble ==R.drawable.chart_chiron){
            num=11;
        }else if(drawble ==R.drawable.chart_mc){
            num=12;
        }else if(drawble ==R.drawable.chart_ascendant){
            num=13;
        }else if(drawble ==R.drawable.chart_dc){
            num=14;
        }else if(drawble ==R.drawable.chart_ic){
            num=15;
        }
        return num;
    }
}
