/*
 * Parses a JSON chart description once, in the constructor. It holds the planets with degrees,
 * signs, houses and retrograde flags, the house cusps, the ascendant and the midheaven. Each
 * onDraw then paints a zodiac wheel: four concentric circles, twelve sign sectors with glyphs,
 * house cusp lines and numbers, planet ticks, aspect chords and planet and angle icons. Screen
 * angles come from two anchors set in sequence: setData sets startDegree from the first cusp, then
 * drawNumeral sets ariesDegre during every draw, so a longitude λ lands at ariesDegre - λ. Drawing
 * records icon positions and sector regions for onTouchEvent; a tap on an icon chooses which
 * aspect lines get color, and a tap on a sector shows its sign. The fields iconSize,
 * firstHouseDiffer and symbolBitmap are scratch state shared between the drawing helpers, so the
 * order of calls inside onDraw matters.
 */
package com.sellara.valmevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom View with only a programmatic constructor: it is built in code from the JSON string and
 * three behaviour flags, and it paints straight onto the canvas passed to onDraw.
 */
public class SolarMyView extends View {
    /**
     * Assigned in onSizeChanged to a canvas over an off-screen bitmap of the view's size; onDraw
     * paints through its own parameter of the same name.
     */
    private Canvas canvas;
    /**
     * cx and cy are the view's width and height in pixels, reset at the top of every onDraw, and
     * every radius is derived from the width alone. number is the tapped planet slot (0–11) and
     * ascNumber the tapped angle slot (0 MC, 1 Asc, 2 Desc, 3 IC, the FullDegree order); -1 means
     * nothing is selected.
     */
    private int cx, cy, innerRadius, middleRadius, innerSideRadius, outerRadius, centerRadius, divisionX, divisionY,
            number = -1, ascNumber=-1;
    /**
     * asc and midheaven are longitudes read from the JSON; desc and ic are computed in onDraw as
     * their opposite points. ariesDegre is the screen angle of 0° Aries, measured clockwise from
     * 12 o'clock and set by drawNumeral. startDegree is the screen angle where the first house's
     * sign begins, set once in setData.
     */
    private double asc, desc, ic, midheaven, ariesDegre, startDegree;
    /**
     * Degree within the sign for each of the four angles, printed as the label beside that angle's
     * marker.
     */
    private double midNorm, asNorm, descNorm, icNorm;
    /**
     * Top-left pixel of each icon, indexed by getDrawbleNumber's slots: 0–11 planets, 12 MC, 13
     * Asc, 14 DC, 15 IC. DrawSignSymbolAscDsc overwrites a slot every time it draws that icon.
     * onTouchEvent hit-tests against these values.
     */
    private int[] bitmapXPosition, bitmapYPosition;
    private Path dashPaintPath, regionPath;
    private Paint dashPaint, strokePaint, paint, paints, aspectPaint, midlecirclePaint, outerPaint, signPaint;
    private TextPaint signText, degreeText, textNumber, textSign;
    /**
     * House labels. DrawNumberOnCenter prints the first eleven from here. drawNumeral uses the
     * values only as a loop counter, in which 1 is handled apart from the rest.
     */
    private int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private int[] arrayNum = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * Canonical sign order. getSignId, the houseSign rotation and every index lookup depend on it,
     * and the JSON sign strings must match these spellings exactly.
     */
    private String[] houseSignName = new String[]{"Aries", "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private boolean[] isretro;
    /**
     * houseSign is houseSignName rotated so that entry 0 is the first house's sign. For example,
     * Cancer first gives Cancer, Leo, …, Pisces, Aries, Taurus, Gemini. Entry k is the sign whose
     * sector starts at startDegree - 30k. planetSign keeps each planet's sign as text.
     */
    private String[] houseSign, planetSign;
    /**
     * Per-planet arrays in JSON order. getNormDegree, getDrawbleBoolean and getDrawbleNumber read
     * fixed slots (0 Sun, 1 Moon, 2 Mars, 3 Mercury, 4 Jupiter, 5 Venus, 6 Saturn, 7 Uranus, 8
     * Neptune, 9 Pluto, 10 Node, 11 Chiron). The planets array must therefore arrive in exactly
     * this order. houseDegree holds the cusp longitudes.
     */
    private double[] planetFullDegree, normDegree, houseDegree;
    /**
     * Rebuilt on every draw as {midheaven, asc, desc, ic}; this index order is the one ascNumber
     * uses.
     */
    private double[] FullDegree;
    private String data;
    /**
     * These fields are only read once, when the constructor copies them into regions. That array's
     * slots are then each replaced by a new Region.
     */
    private Region houseRegion1, houseRegion2, houseRegion3, houseRegion4,
            houseRegion5, houseRegion6, houseRegion7, houseRegion8,
            houseRegion9, houseRegion10, houseRegion11, houseRegion12;
    /**
     * Reused by DrawNumberOnCenter to measure the label text before placing it.
     */
    private Rect rect = new Rect();
    /**
     * houseStartDegree[i] and houseEndtDegree[i] are the screen angles of the cusps that open and
     * close house i. They are rebuilt in every onDraw before CalculateAngle reads them through
     * ArrangeSymbol.
     */
    private ArrayList<Double> houseStartDegree, houseEndtDegree;
    /**
     * Per-house lists of drawable ids in placement order: the angle marker seeded by setData
     * first, if any, then the planets by ascending fullDegree.
     */
    private ArrayList<Integer> firstHouseDrawble, secondHouseDrawble, thirdHouseDrawble, fourthHouseDrawble,
            fifthHouseDrawble, sixthHouseDrawble, sevenHouseDrawble, eightHouseDrawble, nineHouseDrawble,
            tenHouseDrawble, elevenHouseDrawble, twelveHouseDrawble;
    /**
     * Per-house lists of planet fullDegree values. getSortArray sorts them in place, and they
     * serve only to order the drawable lists.
     */
    private ArrayList<Double> firstHouseDouble, secondHouseDouble, thirdHouseDouble, fourthHouseDouble,
            fifthHouseDouble, sixthHouseDouble, sevenHouseDouble, eightHouseDouble, nineHouseDouble,
            tenHouseDouble, elevenHouseDouble, twelveHouseDouble;
    /**
     * Both arrays alias the twelve per-house lists above; index 0 is house 1.
     */
    private ArrayList<Double>[] planetDoubleArray;
    private ArrayList<Integer>[] planetArray;
    private Drawable drawable;
    /**
     * signBitmap holds the last sign glyph drawn. symbolBitmap holds the last planet or angle icon
     * drawn, and its width and height serve as the hit box of every icon in onTouchEvent.
     */
    private Bitmap signBitmap, symbolBitmap;
    private int iconX1, iconX2, iconX3, iconX4, iconX5, iconX6,
            iconX7, iconX8, iconX9, iconX10, iconX11, iconX12, mcIconX, ascIconX, dcIconX, icIconX,
            iconY1, iconY2, iconY3, iconY4, iconY5, iconY6,
            iconY7, iconY8, iconY9, iconY10, iconY11, iconY12, mcIconY, ascIconY, dcIconY, icIconY;
    /**
     * signClickable enables the sector Toast on tap. displayAllAspects colors every aspect line
     * whatever is selected. aspectClickable lets a tap on an icon change the selection.
     */
    private boolean signClickable,displayAllAspects,aspectClickable;
    private Rect symbolRect = new Rect();
    /**
     * Touch areas of the twelve sign sectors; slot j matches houseSign[j]. DrawRectPath refills
     * them on every draw.
     */
    private Region[] regions;
    private int[] signId, planetDrawable = {R.drawable.chart_sun, R.drawable.chart_moon, R.drawable.chart_mars, R.drawable.chart_mercury,
            R.drawable.chart_jupiter, R.drawable.chart_venus, R.drawable.chart_saturn, R.drawable.chart_uranus,
            R.drawable.chart_neptune, R.drawable.chart_pluto, R.drawable.chart_north_node, R.drawable.chart_chiron};
    private String[] signSymbol = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "{", "M", "<"};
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
    /**
     * GESTURE_THRESHOLD_DP holds the system touch slop in pixels, which grows with screen density.
     * Values below 21 select thinner strokes and smaller icon trims. getBitmapFromDrawable
     * subtracts iconSize from a vector icon's intrinsic size, so iconSize must be set before each
     * bitmap is made.
     */
    private int GESTURE_THRESHOLD_DP, iconSize;
    /**
     * Coordinates of the last ACTION_DOWN.
     */
    private int x, y;
    /**
     * True after an angle icon was tapped and false after a planet icon; it picks the branch taken
     * in CheckGapCondition.
     */
    private boolean clickAsc = false;
    private Context context;
    /**
     * Running sum of the house spans CalculateAngle has already handled. Houses with several icons
     * offset their icons from the ascendant by this amount.
     */
    private double firstHouseDiffer = 0;
    /**
     * Parses data immediately, so a malformed JSON string only prints a stack trace here. The
     * paints are created once and reconfigured on every draw.
     */
    public SolarMyView(Context context, String data,boolean signClickable,boolean displayAllAspects, boolean aspectClickable) {
        super(context);
        this.context = context;
        this.data = data;
        this.signClickable = signClickable;
        this.displayAllAspects = displayAllAspects;
        this.aspectClickable = aspectClickable;
        // Must run before any draw, because onDraw reads houseDegree, houseSign, startDegree and
        // the planet arrays that setData fills.
        setData();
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
        // Touch slop in pixels rises with density, so the comparisons against 21 in onDraw and
        // ArrangeSymbol choose sizes per screen density.
        GESTURE_THRESHOLD_DP = ViewConfiguration.get(context).getScaledTouchSlop();
        // The icon coordinate fields are still 0 here, so both arrays start as sixteen zeros. Any
        // icon never drawn keeps position (0,0).
        bitmapXPosition = new int[]{iconX1, iconX2, iconX3, iconX4, iconX5, iconX6,
                iconX7, iconX8, iconX9, iconX10, iconX11, iconX12, mcIconX, ascIconX, dcIconX, icIconX};
        bitmapYPosition = new int[]{iconY1, iconY2, iconY3, iconY4, iconY5, iconY6,
                iconY7, iconY8, iconY9, iconY10, iconY11, iconY12, mcIconY, ascIconY, dcIconY, icIconY};
        regions = new Region[]{houseRegion1, houseRegion2, houseRegion3, houseRegion4, houseRegion5, houseRegion6,
                houseRegion7, houseRegion8, houseRegion9, houseRegion10, houseRegion11, houseRegion12};
        // Every slot needs a live Region, because DrawRectPath calls setPath on it and
        // onTouchEvent calls contains.
        for (int i = 0; i < regions.length; i++) {
            regions[i] = new Region();
        }
    }


    /**
     * Runs when the view's size changes. It creates a bitmap of the new size and keeps a canvas
     * over it in the field.
     */
    protected void onSizeChanged(int x, int y, int oldx, int oldy) {
        super.onSizeChanged(x, y, oldx, oldy);
        //Bitmap
        Bitmap overlay = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        //Canvas
        canvas = new Canvas(overlay);
    }

    /**
     * Repaints the whole chart on each call, in a fixed order because later steps read what
     * earlier ones set. drawNumeral sets ariesDegre. The cusp loop fills houseStartDegree and
     * houseEndtDegree. CalculateAngle consumes both and records the icon positions used by touch.
     */
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        cx = getWidth();
        cy = getHeight();
        divisionX = cx / 2;
        divisionY = cy / 2;
        // Radii are fractions of the width. With cx = 1080: outer (1080-60)/2 = 510, inner
        // (1080-270)/2 = 405, middle 270, center (1080-900)/2 = 90. Integer division truncates
        // each step.
        outerRadius = (cx - (cx / 18)) / 2;
        innerRadius = (cx - (cx / 4)) / 2;
        innerSideRadius = (cx - (cx / 4)) / 2;
        middleRadius = (cx - (cx / 2)) / 2;
        centerRadius = (cx - (cx / 2 + cx / 3)) / 2;

        // ic and desc are the points opposite midheaven and ascendant. fixedThreeSixty adds 180
        // and wraps, so midheaven 250 gives ic 70.
        ic = fixedThreeSixty(midheaven);
        desc = fixedThreeSixty(asc);

        // Degree inside the sign for each angle, e.g. 70 becomes 10. DrawSignDegree prints it via
        // getNormDegree.
        midNorm = getNormDegreefixedThirty(midheaven);
        asNorm = getNormDegreefixedThirty(asc);
        icNorm = getNormDegreefixedThirty(ic);
        descNorm = getNormDegreefixedThirty(desc);

        // The order here is fixed: 0 MC, 1 Asc, 2 Desc, 3 IC. It matches the ascNumber values set
        // by taps and getDrawbleNumber's slots 12–15.
        FullDegree = new double[]{midheaven, asc, desc, ic};

        paint.setColor(Color.BLACK);
        // Lower-density screens get 1 px hairlines and the others 2 px; the paints below follow
        // the same rule with their own widths.
        if(GESTURE_THRESHOLD_DP<21) {
            paint.setStrokeWidth(1);
        }else {
            paint.setStrokeWidth(2);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paints.setColor(Color.BLACK);
        if(GESTURE_THRESHOLD_DP<21) {
            paints.setStrokeWidth(2);
        }else {
            paints.setStrokeWidth(4);
        }
        paints.setStyle(Paint.Style.STROKE);
        paints.setAntiAlias(true);
        aspectPaint.setAntiAlias(true);
        if(GESTURE_THRESHOLD_DP<21) {
            aspectPaint.setStrokeWidth(1);
        }else {
            aspectPaint.setStrokeWidth(3);
        }
        aspectPaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GREEN);
        // Stroke as thick as the sign band, so an arc stroked with this paint fills the ring
        // between the inner and outer circles.
        strokePaint.setStrokeWidth(outerRadius - innerRadius);
        strokePaint.setStyle(Paint.Style.STROKE);
        midlecirclePaint.setColor(Color.parseColor("#000000"));
        if(GESTURE_THRESHOLD_DP<21) {
            midlecirclePaint.setStrokeWidth(1);
        }else {
            midlecirclePaint.setStrokeWidth(2);
        }
        midlecirclePaint.setStyle(Paint.Style.STROKE);

        dashPaintPath.moveTo(0, cy / 2);
        dashPaintPath.quadTo(divisionX, divisionY, cx, divisionY);
        dashPaint.setARGB(255, 0, 0, 0);
        dashPaint.setStyle(Paint.Style.STROKE);
        // 5 px dashes and 5 px gaps for the horizon line.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        // Text sizes scale with the width. At 1080 px: sign text 30, degree text 20, glyph font
        // 51, house numbers 20.
        signText.setTextSize(cx / 35);
        degreeText.setTextSize(cx / 52);
        textSign.setTextSize(cx / 21);
        textNumber.setTextSize(cx / 52);
        textNumber.setFakeBoldText(true);
        textNumber.setTextAlign(Paint.Align.CENTER);
        textNumber.setFakeBoldText(true);

        // Resources.getFont needs API 26; older versions load the same font through
        // ResourcesCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textSign.setTypeface(getResources().getFont(R.font.ico));
            textSign.setColor(Color.parseColor("#000000"));
            textSign.setAntiAlias(true);
        } else {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.ico);
            textSign.setTypeface(typeface);
            textSign.setColor(Color.parseColor("#000000"));
            textSign.setAntiAlias(true);
        }

        // Four rings, from the outside in: the edge of the sign band, the inner edge of the sign
        // band, the aspect circle, and the hub holding the house numbers.
        DrawCircle(canvas, outerRadius, paint);
        DrawCircle(canvas, innerRadius, paint);
        DrawCircle(canvas, middleRadius, midlecirclePaint);
        DrawCircle(canvas, centerRadius, paint);

        // Must run before ariesDegre is used below. It draws the twelve sign sectors, records
        // their touch regions and sets ariesDegre for this draw.
        drawNumeral(canvas);

        // When the first cusp equals the ascendant, this is 270 modulo 360, the 9 o'clock
        // position. Worked case: cusp 105.5 gives startDegree 285.5; Aries sits in slot 9, so
        // ariesDegre is 285.5 - 270 = 15.5; then 15.5 - 105.5 = -90, which is the same direction
        // as 270.
        double _ariesDegreAsc = ariesDegre - asc;
        double _ariesDegreDesc = ariesDegre - desc;

        // Dashed chord across the aspect circle from the ascendant to the descendant. Since desc
        // is asc + 180, the chord is a diameter.
        DrawXYLineInCircle(canvas, _ariesDegreAsc, _ariesDegreDesc, middleRadius, middleRadius, dashPaint, false);
        // Cusp line of house 1, from the inner circle to the hub; the loop below draws the other
        // eleven.
        DrawXYLineInCircle(canvas, _ariesDegreAsc, _ariesDegreAsc, innerRadius, centerRadius, paint, false);

        // houseStartDegree opens with house 1's cusp. Each later start is the previous one minus
        // that house's span, so the cusps step counterclockwise.
        houseStartDegree = new ArrayList<>();
        houseEndtDegree = new ArrayList<>();
        houseStartDegree.add(ariesDegre - asc);
        // The loop measures from 270, while houseStartDegree[0] uses ariesDegre - asc. The two
        // agree modulo 360 when the first cusp is the ascendant.
        double mStartDegree = 270;
        // Walks the cusps after the first. With twelve cusps, each list ends up with twelve
        // entries.
        for (int i = 0; i < houseDegree.length - 1; i++) {
            // Span of house i in degrees. When the zodiac wraps past 0, e.g. 350 to 20, the
            // difference is -330 and the next line makes it -690. Then 270 - (-690) = 960 draws
            // the same line as 240, since sine and cosine repeat every 360, but the stored value
            // is 720 larger.
            double currentHouse = houseDegree[i + 1] - houseDegree[i];
            if (currentHouse < 0) {
                currentHouse = (currentHouse) - 360;
            }
            mStartDegree = mStartDegree - currentHouse;
            houseStartDegree.add(mStartDegree);
            // The cusp that closes house i also opens house i+1, so the same angle goes into both
            // lists.
            houseEndtDegree.add(mStartDegree);
            DrawXYLineInCircle(canvas, mStartDegree, mStartDegree, innerRadius, centerRadius, paint, false);
        }
        // House 12 closes at house 1's cusp.
        houseEndtDegree.add(ariesDegre - asc);

        // Sign glyphs in the outer band.
        DrawDegreesOnCircle(canvas);

        // Short ticks on the inner circle at each planet's position.
        DrawSignSymbol(canvas);

        // House numbers around the hub.
        DrawNumberOnCenter(canvas);

        // Aspect chords are drawn before the angle ticks and the icons, so those paint over the
        // lines.
        getAspects(canvas);

        DrawAscDescMidIcSymabol(canvas);

        // Runs last: it sets iconSize per house and records the icon positions that onTouchEvent
        // reads.
        CalculateAngle(canvas);
    }

    /**
     * Fills the drawing fields from data. Expected keys: planets[] with fullDegree, normDegree,
     * sign, isRetro, house and name; houses[] with sign and degree; ascendant; and midheaven. A
     * JSONException is caught and its stack trace printed, ending the parse at that point.
     */
    private void setData() {
        try {

            JSONObject obj = new JSONObject(data);
            JSONArray planetsArray = obj.getJSONArray("planets");
            JSONArray houseArray = obj.getJSONArray("houses");

            planetFullDegree = new double[planetsArray.length()];
            normDegree = new double[planetsArray.length()];
            isretro = new boolean[planetsArray.length()];
            signId = new int[planetsArray.length()];
            planetSign = new String[planetsArray.length()];
            // houseSign takes the houses array's length, but the rotation below writes twelve
            // signs into it, so houses must have twelve entries.
            houseSign = new String[houseArray.length()];
            houseDegree = new double[houseArray.length()];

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

            // Angle markers are seeded before any planet, so houses 1, 4, 7 and 10 list their
            // marker first.
            firstHouseDrawble.add(R.drawable.chart_ascendant);
            fourthHouseDrawble.add(R.drawable.chart_ic);
            sevenHouseDrawble.add(R.drawable.chart_dc);
            tenHouseDrawble.add(R.drawable.chart_mc);
            // read degrees, sign, retrograde flag and house of each planet

            for (int i = 0; i < planetsArray.length(); i++) {
                JSONObject planetdata = planetsArray.getJSONObject(i);

                // The sign is kept both as a 1–12 id and as text. Ticks and icon placement use the
                // id; aspect lines use the text.
                planetFullDegree[i] = planetdata.getDouble("fullDegree");
                normDegree[i] = planetdata.getDouble("normDegree");
                signId[i] = getSignId(planetdata.getString("sign"));
                planetSign[i] = planetdata.getString("sign");
                isretro[i] = planetdata.getBoolean("isRetro");

                // The final planet entry is read into the arrays above but never assigned a house,
                // so it gets no icon. House values outside 1–12 are ignored too.
                if (i != planetsArray.length() - 1) {
                    if (planetdata.getInt("house") == 1) {
                        firstHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 2) {
                        secondHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 3) {
                        thirdHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 4) {
                        fourthHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 5) {
                        fifthHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 6) {
                        sixthHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 7) {
                        sevenHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 8) {
                        eightHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 9) {
                        nineHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 10) {
                        tenHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 11) {
                        elevenHouseDouble.add(planetdata.getDouble("fullDegree"));
                    } else if (planetdata.getInt("house") == 12) {
                        twelveHouseDouble.add(planetdata.getDouble("fullDegree"));
                    }
                }
            }

            // Raw array of lists; the element type is unchecked.
            planetDoubleArray = new ArrayList[]{firstHouseDouble, secondHouseDouble,
                    thirdHouseDouble, fourthHouseDouble, fifthHouseDouble, sixthHouseDouble,
                    sevenHouseDouble, eightHouseDouble, nineHouseDouble, tenHouseDouble,
                    elevenHouseDouble, twelveHouseDouble};

            // Sorting a house's degrees also appends the matching drawable ids in that order (see
            // getSortArray). The drawable lists therefore must already exist when this loop runs.
            for (int i=0; i<planetDoubleArray.length; i++) {
                getSortArray(planetDoubleArray[i]);
            }

            planetArray = new ArrayList[]{firstHouseDrawble, secondHouseDrawble, thirdHouseDrawble,
                    fourthHouseDrawble, fifthHouseDrawble, sixthHouseDrawble,
                    sevenHouseDrawble, eightHouseDrawble, nineHouseDrawble,
                    tenHouseDrawble, elevenHouseDrawble, twelveHouseDrawble};
            for (int i = 0; i < houseArray.length(); i++) {
                JSONObject housedata = houseArray.getJSONObject(i);
                // Only the first house's sign is used. houseSign becomes the twelve signs rotated
                // to start there: Cancer (index 3) copies indices 3–11, then 0–2. The sign must
                // match a houseSignName entry exactly, because indexOf returns -1 otherwise.
                if (i == 0) {
                    int k = 0;
                    int place = Arrays.asList(houseSignName).indexOf(housedata.getString("sign"));
                    for (int j = place; j < houseSignName.length; j++) {
                        houseSign[k] = houseSignName[j];
                        k++;
                    }
                    for (int j = 0; j < place; j++) {
                        houseSign[k] = houseSignName[j];
                        k++;
                    }
                }
                houseDegree[i] = housedata.getDouble("degree");
            }
            // Read after the houses, so a missing key here still leaves houseDegree and houseSign
            // filled but startDegree unset.
            asc = obj.getDouble("ascendant");
            midheaven = obj.getDouble("midheaven");
            // Screen angle where the first house's sign begins; it needs houseDegree[0], read
            // above.
            startDegree = DrawFirstLine(houseDegree[0]);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a sign name to 1–12 in houseSignName order. Unknown names fall back to 1, so callers
     * that index houseSignName[id - 1] get Aries for them.
     */
    private int getSignId(String sign) {
        switch (sign) {
            case "Aries":
                return 1;
            case "Taurus":
                return 2;
            case "Gemini":
                return 3;
            case "Cancer":
                return 4;
            case "Leo":
                return 5;
            case "Virgo":
                return 6;
            case "Libra":
                return 7;
            case "Scorpio":
                return 8;
            case "Sagittarius":
                return 9;
            case "Capricorn":
                return 10;
            case "Aquarius":
                return 11;
            case "Pisces":
                return 12;
            default:
                return 1;
        }
    }

    /**
     * Sorts one house's degrees ascending in place. Then, for each sorted degree, it scans the
     * JSON again and appends the drawable of every planet (except the last) whose fullDegree
     * equals it exactly, to the list of that planet's own house. Two planets with the same
     * fullDegree in one house each match both copies of that degree, so each gets appended twice.
     * It also rewrites planetFullDegree, normDegree, signId and planetSign with the values setData
     * stored.
     */
    private void getSortArray(ArrayList<Double> planetMy) {
        Collections.sort(planetMy);

        try {
            JSONObject obj = new JSONObject(data);
            JSONArray planetsArray = obj.getJSONArray("planets");
            JSONArray houseArray = obj.getJSONArray("houses");

            for (int j = 0; j < planetMy.size(); j++) {

                for (int i = 0; i < planetsArray.length(); i++) {
                    JSONObject planetdata = planetsArray.getJSONObject(i);

                    planetFullDegree[i] = planetdata.getDouble("fullDegree");
                    normDegree[i] = planetdata.getDouble("normDegree");
                    signId[i] = getSignId(planetdata.getString("sign"));
                    planetSign[i] = planetdata.getString("sign");

                    if (i != planetsArray.length() - 1) {
                        if (planetdata.getInt("house") == 1) {
                            // Exact double equality holds here because both values come from
                            // parsing the same JSON text the same way.
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                firstHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 2) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                secondHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 3) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                thirdHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 4) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                fourthHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 5) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                fifthHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 6) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                sixthHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 7) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                sevenHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 8) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                eightHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 9) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                nineHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 10) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                tenHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 11) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                elevenHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        } else if (planetdata.getInt("house") == 12) {
                            if (planetdata.getDouble("fullDegree") == planetMy.get(j)) {
                                twelveHouseDrawble.add(getDrawble(planetdata.getString("name")));
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a planet name to its icon id. Unknown names give 0, and getNormDegree rejects 0 with
     * IllegalStateException when that icon is placed.
     */
    private int getDrawble(String planetName) {
        int dr = 0;
        switch (planetName) {
            case "Sun":
                dr = R.drawable.chart_sun;
                break;
            case "Moon":
                dr = R.drawable.chart_moon;
                break;
            case "Mars":
                dr = R.drawable.chart_mars;
                break;
            case "Mercury":
                dr = R.drawable.chart_mercury;
                break;
            case "Jupiter":
                dr = R.drawable.chart_jupiter;
                break;
            case "Venus":
                dr = R.drawable.chart_venus;
                break;
            case "Saturn":
                dr = R.drawable.chart_saturn;
                break;
            case "Uranus":
                dr = R.drawable.chart_uranus;
                break;
            case "Neptune":
                dr = R.drawable.chart_neptune;
                break;
            case "Pluto":
                dr = R.drawable.chart_pluto;
                break;
            case "Node":
                dr = R.drawable.chart_north_node;
                break;
            case "Chiron":
                dr = R.drawable.chart_chiron;
                break;
        }
        return dr;
    }

    /**
     * Thicker ticks drawn with paints, reaching cx/69 px inward from the inner circle, at the four
     * angles. Each tick sits at ariesDegre minus that angle's longitude.
     */
    private void DrawAscDescMidIcSymabol(Canvas canvas) {
        // Midheaven tick
        double _ariesDegreMidAsc = ariesDegre - midheaven;
        DrawXYLineInCircle(canvas, _ariesDegreMidAsc, _ariesDegreMidAsc, innerRadius, innerRadius - (cx / 69), paints, false);
        // Ascendant tick
        double _ariesDegreAsc = ariesDegre - asc;
        DrawXYLineInCircle(canvas, _ariesDegreAsc, _ariesDegreAsc, innerRadius, innerRadius - (cx / 69), paints, false);
        // IC tick
        double _ariesDegreIcAsc = ariesDegre - ic;
        DrawXYLineInCircle(canvas, _ariesDegreIcAsc, _ariesDegreIcAsc, innerRadius, innerRadius - (cx / 69), paints, false);
        // Descendant tick
        double _ariesDegreDescAsc = ariesDegre - desc;
        DrawXYLineInCircle(canvas, _ariesDegreDescAsc, _ariesDegreDescAsc, innerRadius, innerRadius - (cx / 69), paints, false);
    }

    /**
     * Draws one planet or angle icon and records its top-left corner in slot draw for hit-testing.
     * The angle runs clockwise from 3 o'clock (cos for x, sin for y), which is why callers
     * subtract 90 from the 12 o'clock angles used elsewhere. The icon sits cx/18 inside the inner
     * circle, with its corner shifted up and left by cx/52.
     */
    private void DrawSignSymbolAscDsc(Canvas canvas, double degree, int draw, int drawableId, int houseNumber) {
        double radian = Math.toRadians(degree);
        bitmapXPosition[draw] = (int) (cx / 2 + Math.cos(radian) * (innerRadius - (cx / 18)) - (cx / 52));
        bitmapYPosition[draw] = (int) (cy / 2 + Math.sin(radian) * (innerRadius - (cx / 18)) - (cx / 52));
        Bitmap bitmap = getBitmapFromDrawable(this.context, drawableId);
        // The last icon drawn sets the hit-box size that onTouchEvent applies to every icon.
        symbolBitmap = bitmap;
        canvas.drawBitmap(bitmap, bitmapXPosition[draw], bitmapYPosition[draw], paints);
    }

    /**
     * Prints the integer degree followed by ° at the icon's angle, measured from 3 o'clock. The
     * radius is halfway between the inner and aspect circles, minus (inner - middle)/k, with k
     * chosen per house index. With inner 405 and middle 270 the gap is 135 and halfway is 405 - 67
     * = 338. House 0 uses k 11, giving 326; house 6 uses k 3, giving 293. Indexes above 11 use
     * innerRadius - cx/10.
     */
    private void DrawSignDegree(Canvas canvas, double degreeNumber, int degree, int number) {
        double radian = Math.toRadians(degreeNumber);
        int dX = 0, dY = 0;
        if (number == 0) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
        } else if (number == 1) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
        } else if (number == 2) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
        } else if (number == 3) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 11)));
        } else if (number == 4) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 9)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 9)));
        } else if (number == 5) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 5)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 5)));
        } else if (number == 6) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 3)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 3)));
        } else if (number == 7) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 3)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 3)));
        } else if (number == 8) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 3)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 3)));
        } else if (number == 9) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 5)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 5)));
        } else if (number == 10) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 4)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 4)));
        } else if (number == 11) {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 5)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 5)));
        } else {
            dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - (cx / 10)));
            dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - (cx / 10)));
        }
        canvas.drawText(degree + "°", dX, dY, degreeText);
    }

    /**
     * Prints "r" only when retro is true. Its radius is halfway between the inner and aspect
     * circles, plus or minus a per-house fraction of the gap. Houses 6 to 11 also rotate the mark
     * by +3, +3, +5, +4, +4 and -3 degrees. Angles use the 3 o'clock convention, as in
     * DrawSignDegree.
     */
    private void DrawIsRetro(Canvas canvas, double degreeNumber, boolean retro, int number) {
        if (retro) {
            double radian = Math.toRadians(degreeNumber);
            int dX = 0, dY = 0;
            if (number == 0) {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)));
            } else if (number == 1) {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)));
            } else if (number == 2) {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)));
            } else if (number == 3) {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)));
            } else if (number == 4) {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)));
            } else if (number == 5) {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)));
            } else if (number == 6) {
                dX = (int) (cx / 2 + Math.cos(Math.toRadians(degreeNumber + 3)) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)));
                dY = (int) (cy / 2 + Math.sin(Math.toRadians(degreeNumber + 3)) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)));
            } else if (number == 7) {
                dX = (int) (cx / 2 + Math.cos(Math.toRadians(degreeNumber + 3)) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)));
                dY = (int) (cy / 2 + Math.sin(Math.toRadians(degreeNumber + 3)) * (innerRadius - ((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)));
            } else if (number == 8) {
                dX = (int) (cx / 2 + Math.cos(Math.toRadians(degreeNumber + 5)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
                dY = (int) (cy / 2 + Math.sin(Math.toRadians(degreeNumber + 5)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
            } else if (number == 9) {
                dX = (int) (cx / 2 + Math.cos(Math.toRadians(degreeNumber + 4)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
                dY = (int) (cy / 2 + Math.sin(Math.toRadians(degreeNumber + 4)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
            } else if (number == 10) {
                dX = (int) (cx / 2 + Math.cos(Math.toRadians(degreeNumber + 4)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
                dY = (int) (cy / 2 + Math.sin(Math.toRadians(degreeNumber + 4)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
            } else if (number == 11) {
                dX = (int) (cx / 2 + Math.cos(Math.toRadians(degreeNumber - 3)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
                dY = (int) (cy / 2 + Math.sin(Math.toRadians(degreeNumber - 3)) * (innerRadius - ((innerRadius - middleRadius) / 2) - ((innerRadius - middleRadius) / 8)));
            } else {
                dX = (int) (cx / 2 + Math.cos(radian) * (innerRadius - (cx / 70)) - (cx / 52));
                dY = (int) (cy / 2 + Math.sin(radian) * (innerRadius - (cx / 70)) - (cx / 52));
            }
            canvas.drawText("r", dX, dY, degreeText);
        }
    }


    /**
     * Returns a bitmap for a drawable id. A BitmapDrawable comes back as is, ignoring iconSize. A
     * vector is rendered into a new bitmap made smaller by iconSize on each axis: a 96 px vector
     * with iconSize 40 gives 56 px. Bitmap.createBitmap rejects a non-positive size, so vector
     * icons must be larger than iconSize. Any other drawable type throws IllegalArgumentException.
     */
    public Bitmap getBitmapFromDrawable(Context context, int position) {

        drawable = (AppCompatResources.getDrawable(context, position));

        if (drawable instanceof BitmapDrawable) {

            return ((BitmapDrawable) drawable).getBitmap();

        } else if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {

            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() - iconSize,
                    drawable.getIntrinsicHeight() - iconSize,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // The bounds match the smaller bitmap, so the vector is scaled down to fit rather than
            // cropped.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;

        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * First compares every ordered pair of distinct planets, excluding the last entry, then each
     * planet against the four angles. For each pair it takes the shorter arc between the two
     * longitudes and hands it to CheckGapCondition. Each planet pair is visited twice, once from
     * each end, so a line can be colored by selecting either planet. Example: 350 and 10 give
     * |340|, folded to 360 - 340 = 20.
     */
    private void getAspects(Canvas canvas) {

        for (int i = 0; i < planetFullDegree.length - 1; i++) {
            double degree = planetFullDegree[i];
            // Degrees within the sign are what DrawAspectsLine needs to rebuild a screen angle
            // from the planet's sign slot. Angle partners are passed as full longitudes instead.
            double midDegree = normDegree[i];
            for (int j = 0; j < planetFullDegree.length - 1; j++) {
                if (j != i) {
                    double jnormDegree = normDegree[j];
                    double degg = Math.abs(degree - planetFullDegree[j]);
                    if (degg > 180) {
                        degg = 360 - degg;
                    }
                    degg = Math.abs(degg);
                    CheckGapCondition(canvas, degg, midDegree, jnormDegree, i, j, false,clickAsc);
                }
            }
            // Bind the angles (MC, Asc, Desc, IC) with this planet
            for (int j = 0; j < FullDegree.length; j++) {
                double degg = Math.abs(degree - FullDegree[j]);
                if (degg > 180) {
                    degg = 360 - degg;
                }
                degg = Math.abs(degg);
                CheckGapCondition(canvas, degg, midDegree, FullDegree[j], i, j, true,clickAsc);
            }
        }
    }

    /**
     * Chooses colored or transparent drawing for one pair. With displayAllAspects, every pair is
     * colored. After an angle icon was tapped (b), only angle pairs whose index equals ascNumber
     * are colored, and planet pairs stay transparent because number is -1 then. Otherwise, pairs
     * starting at the tapped planet are colored, whether the partner is a planet or an angle.
     * Before any tap, number is -1 and nothing is colored.
     */
    private void CheckGapCondition(Canvas canvas, double rangeDegree, double fromDegree, double toDegree, int from, int to, boolean checkAscDesc, boolean b) {
        if(displayAllAspects){
           DisplayLineColor(canvas, rangeDegree, fromDegree, toDegree, from, to, checkAscDesc);
        }else if(b){
            if (checkAscDesc) { // check Asc
                if(to==ascNumber){
                    DisplayLineColor(canvas, rangeDegree, fromDegree, toDegree, from, to, true);
                }else {
                    DisplayTransparentColor(canvas, rangeDegree, fromDegree, toDegree, from, to, true);
                }
            } else {
                if(from==number){
                    DisplayLineColor(canvas, rangeDegree, fromDegree, toDegree, from, to, false);
                }else {
                    DisplayTransparentColor(canvas, rangeDegree, fromDegree, toDegree, from, to, false);
                }
            }
        }else{
            if(from==number){
                DisplayLineColor(canvas, rangeDegree, fromDegree, toDegree, from, to, checkAscDesc);
            }else {
                DisplayTransparentColor(canvas, rangeDegree, fromDegree, toDegree, from, to, checkAscDesc);
            }
        }
    }

    /**
     * Draws only when the arc falls in one of five bands: around 0, 60, 90, 120 and 180 degrees,
     * with orbs 8, 6, 7, 8 and 8. Each band has its own color. For example, 92 falls in 83–97,
     * while 8.5 or 70 draw nothing.
     */
    private void DisplayLineColor(Canvas canvas, double rangeDegree, double fromDegree, double toDegree, int from, int to, boolean checkAscDesc) {
        if (rangeDegree >= 0 && rangeDegree <= 8) {
            aspectPaint.setColor(Color.parseColor("#3EA8B1"));
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 54 && rangeDegree <= 66) {
            aspectPaint.setColor(Color.parseColor("#65AA44"));
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 83 && rangeDegree <= 97) {
            aspectPaint.setColor(Color.parseColor("#ED1F2F"));
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 112 && rangeDegree <= 128) {
            aspectPaint.setColor(Color.parseColor("#8F60A8"));
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 172 && rangeDegree <= 188) {
            aspectPaint.setColor(Color.parseColor("#93241F"));
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        }
    }

    /**
     * Same bands as DisplayLineColor, but drawn in a transparent color, so aspects that are not
     * selected leave no visible line.
     */
    private void DisplayTransparentColor(Canvas canvas, double rangeDegree, double fromDegree, double toDegree, int from, int to, boolean checkAscDesc) {
        aspectPaint.setColor(Color.TRANSPARENT);
        if (rangeDegree >= 0 && rangeDegree <= 8) {
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 54 && rangeDegree <= 66) {
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 83 && rangeDegree <= 97) {
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 112 && rangeDegree <= 128) {
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        } else if (rangeDegree >= 172 && rangeDegree <= 188) {
            DrawAspectsLine(canvas, fromDegree, toDegree, from, to, checkAscDesc);
        }
    }

    /**
     * Draws a chord inside the aspect circle, with both ends at middleRadius. A planet's angle is
     * startDegree, minus its degree in the sign, minus 30 times its sign's slot in houseSign.
     * Example: startDegree 285.5 and 10° Leo, with Leo in slot 1, give 285.5 - 10 - 30 = 245.5. An
     * angle partner uses ariesDegre minus its full longitude.
     */
    private void DrawAspectsLine(Canvas canvas, double fromDegree, double toDegree, int from, int to, boolean checkAscDesc) {
        int place = Arrays.asList(houseSign).indexOf(planetSign[from]);
        if (checkAscDesc) {
            double _mStartDegree = (startDegree - fromDegree) - (place * 30);
            double _ariesDegre = ariesDegre - toDegree;
            DrawXYLineInCircle(canvas, _mStartDegree, _ariesDegre
                    , middleRadius, middleRadius, aspectPaint, true);
        } else {
            int tplace = Arrays.asList(houseSign).indexOf(planetSign[to]);
            DrawXYLineInCircle(canvas, (startDegree - fromDegree) - (place * 30), (startDegree - toDegree) - (tplace * 30)
                    , middleRadius, middleRadius, aspectPaint, true);

        }
    }

    /**
     * Prints each house number just outside the hub circle, at radius centerRadius + cx/52, in the
     * middle of its house. The angle starts at the ascendant, steps past the spans of earlier
     * houses (already) and then half the current span. Angles use the 3 o'clock convention, hence
     * the -90.
     */
    private void DrawNumberOnCenter(Canvas canvas) {
        double already = 0;
        double firstHouse = houseDegree[0];
        double LastHouse = houseDegree[houseDegree.length - 1];
        // Span of house 12, from the last cusp back to the first. Across 0° it comes out negative
        // and is rebuilt: cusps 10 and 340 give -330, then 330 - 360 = -30, and its absolute value
        // 30 is used below.
        double distanceFirst = firstHouse - LastHouse;
        if (distanceFirst < 0) {
            distanceFirst = Math.abs(distanceFirst) - 360;
        }
        for (int i = 0, j = 0; i < houseDegree.length - 1; i++, j++) {
            String name = String.valueOf(numbers[j]);
            paint.getTextBounds(name, 0, name.length(), rect);
            int centerX = cx / 2;
            int centerY = cy / 2;
            double distance = houseDegree[i + 1] - houseDegree[i];
            // Same wrap rule for houses 1–11. The result can be negative, so only its absolute
            // value is used.
            if (distance < 0) {
                distance = Math.abs(distance) - 360;
            }
            double halfDistance = Math.abs(distance) / 2;
            double _ariesDegre = Math.toRadians(ariesDegre - asc - 90 - halfDistance - already);
            // Shifts the anchor left by half the measured width and down by half the height; rect
            // was measured with paint, not textNumber.
            int lineEndX = (int) (centerX + Math.cos(_ariesDegre) * (centerRadius + (cx / 52)) - rect.width() / 2);
            int lineEndY = (int) (centerY + Math.sin(_ariesDegre) * (centerRadius + (cx / 52)) + rect.height() / 2);
            canvas.drawText(name
                    , lineEndX, lineEndY
                    , textNumber);

            already += Math.abs(distance);
        }
        distanceFirst = Math.abs(distanceFirst) / 2;
        double _ariesDegre = Math.toRadians(ariesDegre - asc - 90 - distanceFirst - already);
        int centerX = cx / 2;
        int centerY = cy / 2;
        int lineEndX = (int) (centerX + Math.cos(_ariesDegre) * (centerRadius + (cx / 52)) - rect.width() / 2);
        int lineEndY = (int) (centerY + Math.sin(_ariesDegre) * (centerRadius + (cx / 52)) + rect.height() / 2);
        // House 12 is printed after the loop because its span wraps from the last cusp back to the
        // first.
        canvas.drawText("12"
                , lineEndX, lineEndY
                , textNumber);

    }

    /**
     * Places the icons of all twelve houses in order. Resetting firstHouseDiffer first means each
     * ArrangeSymbol call sees the summed spans of the houses before it. Spans follow
     * DrawNumberOnCenter's wrap rule, and house 12 uses the span from the last cusp back to the
     * first.
     */
    private void CalculateAngle(Canvas canvas) {
        double firstHouse = houseDegree[0];
        double LastHouse = houseDegree[houseDegree.length - 1];
        firstHouseDiffer = 0;
        for (int i = 0; i < houseDegree.length - 1; i++) {
            double mainHouse = (houseDegree[i + 1] - houseDegree[i]);
            if (mainHouse < 0) {
                mainHouse = Math.abs(mainHouse) - 360;
            }
            ArrangeSymbol(canvas, mainHouse, planetArray[i], i);
        }
        double lastSpan = firstHouse - LastHouse;
        if (lastSpan < 0) {
            lastSpan = Math.abs(lastSpan) - 360;
        }
        ArrangeSymbol(canvas, lastSpan, planetArray[houseDegree.length - 1], houseDegree.length - 1);
    }

    // Places the icons of one house: a single planet at its own degree, several spread over the house arc.
    private void ArrangeSymbol(Canvas canvas, double mainHouse, ArrayList<Integer> planetArray, int houseNumber) { // planetArray is Single house planets array.
        // A single icon sits at its true degree, nudged away from any cusp it lies within 4° of.
        // Two or more icons are spaced evenly over the house, whatever their degrees. Every call
        // adds this house's span to firstHouseDiffer, even for an empty house, so houses must be
        // visited in order.
        if (planetArray != null) {
            // Each icon gets an equal slice and sits in the middle of it. A 30° house with 3 icons
            // puts them 5, 15 and 25° past the opening cusp.
            double mainSize = Math.abs(mainHouse) / planetArray.size();
            double leftSize = mainSize / 2;
            for (int i = 0; i < planetArray.size(); i++) {
                if (planetArray.size() < 2) {
                    iconSize=40;
                    if(GESTURE_THRESHOLD_DP<21) {
                        iconSize=30;
                    }
                    // Looks for the planet slot j that this icon belongs to; getDrawbleNumber's
                    // slot equals the JSON index only when the planets come in the fixed order.
                    // tplace is the slot of that planet's sign in houseSign, which gives the
                    // screen angle startDegree - normDegree[j] - 30*tplace.
                    for (int j = 0; j < normDegree.length - 1; j++) {
                        int tplace = Arrays.asList(houseSign).indexOf(houseSignName[signId[j] - 1]);
                        if (getDrawbleNumber(planetArray.get(i)) == j) {
                            // The -90 appears on both sides, so these tests reduce to two
                            // conditions. The planet's angle must be more than 4 below the opening
                            // cusp's angle and more than 4 above the closing cusp's angle. The
                            // values are compared without wrapping to 0–360. When both hold, the
                            // icon goes at the exact angle.
                            if ((houseStartDegree.get(houseNumber) - 90 - 4) > ((startDegree - normDegree[j]) - (tplace * 30) - 90)) {
                                if ((houseEndtDegree.get(houseNumber) - 90 + 4) < ((startDegree - normDegree[j]) - (tplace * 30) - 90)) {
                                    DrawSignSymbolAscDsc(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                                    DrawSignDegree(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90, getNormDegree(planetArray.get(i)), houseNumber);
                                    DrawIsRetro(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 1, getDrawbleBoolean(planetArray.get(i)), houseNumber);
                                } else {
                                    // Within 4° of the closing cusp, house indexes 0 and 1 shift
                                    // the icon by +2° and the other houses by -2°.
                                    if (houseNumber == 0 || houseNumber == 1) {
                                        DrawSignSymbolAscDsc(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 + 2, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                                        DrawSignDegree(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 + 2, getNormDegree(planetArray.get(i)), houseNumber);
                                        DrawIsRetro(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 1, getDrawbleBoolean(planetArray.get(i)), houseNumber);
                                    } else {
                                        DrawSignSymbolAscDsc(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 2, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                                        DrawSignDegree(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 2, getNormDegree(planetArray.get(i)), houseNumber);
                                        DrawIsRetro(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 1, getDrawbleBoolean(planetArray.get(i)), houseNumber);
                                    }
                                }
                            } else {
                                // Within 4° of the opening cusp, the icon moves 4° further into
                                // the house.
                                DrawSignSymbolAscDsc(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 4, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                                DrawSignDegree(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 4, getNormDegree(planetArray.get(i)), houseNumber);
                                DrawIsRetro(canvas, (startDegree - normDegree[j]) - (tplace * 30) - 90 - 1, getDrawbleBoolean(planetArray.get(i)), houseNumber);
                            }
                        } else if (getDrawbleNumber(planetArray.get(i)) == 12) {
                            DrawSignSymbolAscDsc(canvas, (ariesDegre - midheaven) - 90 - 4, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                            DrawSignDegree(canvas, (ariesDegre - midheaven) - 90 - 4, getNormDegree(planetArray.get(i)), houseNumber);
                        } else if (getDrawbleNumber(planetArray.get(i)) == 13) {
                            DrawSignSymbolAscDsc(canvas, (ariesDegre - asc) - 90 - 4, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                            DrawSignDegree(canvas, (ariesDegre - asc) - 90 - 4, getNormDegree(planetArray.get(i)), houseNumber);
                        } else if (getDrawbleNumber(planetArray.get(i)) == 14) {
                            DrawSignSymbolAscDsc(canvas, (ariesDegre - desc) - 90 - 4, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                            DrawSignDegree(canvas, (ariesDegre - desc) - 90 - 4, getNormDegree(planetArray.get(i)), houseNumber);
                        } else if (getDrawbleNumber(planetArray.get(i)) == 15) {
                            DrawSignSymbolAscDsc(canvas, (ariesDegre - ic) - 90 - 4, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                            DrawSignDegree(canvas, (ariesDegre - ic) - 90 - 4, getNormDegree(planetArray.get(i)), houseNumber);
                        }
                    }
                } else if (planetArray.size() > 1 && planetArray.size() < 5) { // 2 to 4 planets
                    iconSize=40;
                    if(GESTURE_THRESHOLD_DP<21) {
                        iconSize=30;
                    }
                    // Icons in a shared house are measured from the ascendant's angle, skipping
                    // the earlier houses through firstHouseDiffer, so their positions do not
                    // depend on their own longitudes.
                    DrawSignSymbolAscDsc(canvas, (ariesDegre - asc) - 90 - (leftSize) - firstHouseDiffer, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                    DrawSignDegree(canvas, (ariesDegre - asc) - 90 - (leftSize) - firstHouseDiffer, getNormDegree(planetArray.get(i)), houseNumber);
                    DrawIsRetro(canvas, (ariesDegre - asc) - 90 - (leftSize) - firstHouseDiffer - 1, getDrawbleBoolean(planetArray.get(i)), houseNumber);
                } else {
                    // Five or more icons use a larger iconSize, which means smaller vector
                    // bitmaps: 50 instead of 40 is trimmed from each axis.
                    iconSize=50;
                    if(GESTURE_THRESHOLD_DP<21) {
                        iconSize=35;
                    }
                    DrawSignSymbolAscDsc(canvas, (ariesDegre - asc) - 90 - (leftSize) - firstHouseDiffer, getDrawbleNumber(planetArray.get(i)), planetArray.get(i), houseNumber);
                    DrawSignDegree(canvas, (ariesDegre - asc) - 90 - (leftSize) - firstHouseDiffer, getNormDegree(planetArray.get(i)), houseNumber);
                    DrawIsRetro(canvas, (ariesDegre - asc) - 90 - (leftSize) - firstHouseDiffer - 1, getDrawbleBoolean(planetArray.get(i)), houseNumber);
                }
                leftSize += mainSize;
            }
        }
        // Added whether or not the house had icons, so the next house's offset stays correct.
        firstHouseDiffer += Math.abs(mainHouse);
    }

    /**
     * Returns an icon's degree within its sign as an int, truncating (12.9 gives 12). Planet icons
     * read fixed normDegree slots; angle markers read the values computed in onDraw. Any other id,
     * including 0 from an unknown planet name, throws IllegalStateException.
     */
    private int getNormDegree(int drawable) {
        double d = 0;
        if (drawable == R.drawable.chart_sun) {
            d = normDegree[0];
        } else if (drawable == R.drawable.chart_moon) {
            d = normDegree[1];
        } else if (drawable == R.drawable.chart_mars) {
            d = normDegree[2];
        } else if (drawable == R.drawable.chart_mercury) {
            d = normDegree[3];
        } else if (drawable == R.drawable.chart_jupiter) {
            d = normDegree[4];
        } else if (drawable == R.drawable.chart_venus) {
            d = normDegree[5];
        } else if (drawable == R.drawable.chart_saturn) {
            d = normDegree[6];
        } else if (drawable == R.drawable.chart_uranus) {
            d = normDegree[7];
        } else if (drawable == R.drawable.chart_neptune) {
            d = normDegree[8];
        } else if (drawable == R.drawable.chart_pluto) {
            d = normDegree[9];
        } else if (drawable == R.drawable.chart_north_node) {
            d = normDegree[10];
        } else if (drawable == R.drawable.chart_chiron) {
            d = normDegree[11];
        } else if (drawable == R.drawable.chart_mc) {
            d = midNorm;
        } else if (drawable == R.drawable.chart_ascendant) {
            d = asNorm;
        } else if (drawable == R.drawable.chart_dc) {
            d = descNorm;
        } else if (drawable == R.drawable.chart_ic) {
            d = icNorm;
        } else {
            throw new IllegalStateException("Unexpected value: " + drawable);
        }
        return (int) d;
    }

    /**
     * Retrograde flag for a planet icon, read from its fixed slot. Angle markers and unknown ids
     * give false.
     */
    private boolean getDrawbleBoolean(int drawable) {
        boolean b = false;
        if (drawable == R.drawable.chart_sun) {
            b = isretro[0];
        }
        if (drawable == R.drawable.chart_moon) {
            b = isretro[1];
        }
        if (drawable == R.drawable.chart_mars) {
            b = isretro[2];
        }
        if (drawable == R.drawable.chart_mercury) {
            b = isretro[3];
        }
        if (drawable == R.drawable.chart_jupiter) {
            b = isretro[4];
        }
        if (drawable == R.drawable.chart_venus) {
            b = isretro[5];
        }
        if (drawable == R.drawable.chart_saturn) {
            b = isretro[6];
        }
        if (drawable == R.drawable.chart_uranus) {
            b = isretro[7];
        }
        if (drawable == R.drawable.chart_neptune) {
            b = isretro[8];
        }
        if (drawable == R.drawable.chart_pluto) {
            b = isretro[9];
        }
        if (drawable == R.drawable.chart_north_node) {
            b = isretro[10];
        }
        if (drawable == R.drawable.chart_chiron) {
            b = isretro[11];
        }
        return b;
    }

    /**
     * Marks each planet except the last entry with a tick reaching cx/52 inward from the inner
     * circle. The sign slot comes from signId mapped back to a name, so an unrecognized sign is
     * treated as Aries.
     */
    private void DrawSignSymbol(Canvas canvas) {
        for (int i = 0; i < normDegree.length - 1; i++) {
            int place = Arrays.asList(houseSign).indexOf(houseSignName[signId[i] - 1]);
            DrawXYLineInCircle(canvas, (startDegree - normDegree[i]) - (place * 30),
                    (startDegree - normDegree[i]) - (place * 30), innerRadius, innerRadius - (cx / 52), paints, false);
        }
    }


    /**
     * Draws text along a path, with horizontal and vertical offsets in pixels.
     */
    private void DrawTextOnPath(Canvas canvas, String txt, Path path, int xoff, int yoff, TextPaint textpaint) {
        canvas.drawTextOnPath(txt, path, xoff, yoff, textpaint);
    }

    /**
     * Handles only ACTION_DOWN, but returns true for every event, so the view keeps receiving the
     * whole gesture. An icon hit updates the selection and redraws; a sector hit shows a Toast
     * naming that sector's sign. Both depend on an earlier draw, because positions and regions are
     * filled while drawing and symbolBitmap stays null until an icon has been drawn.
     */
    public boolean onTouchEvent(final MotionEvent event) {
        final int pointerId = event.getActionIndex();
        final int action = event.getActionMasked();
        final int id = event.getPointerId(pointerId);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Point point = new Point();
                point.x = (int) event.getX();
                point.y = (int) event.getY();
                x = (int) event.getX();
                y = (int) event.getY();
                if(aspectClickable) {
                    // Hit test against the icon's box, using the last drawn icon's size for every
                    // icon and strict bounds. The first slot to match, checked in order 0–15,
                    // wins. A miss leaves the selection unchanged but still redraws.
                    if (point.x > bitmapXPosition[0] && point.x < (bitmapXPosition[0] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[0] && point.y < (bitmapYPosition[0] + symbolBitmap.getHeight())) {
                        number = 0;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[1] && point.x < (bitmapXPosition[1] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[1] && point.y < (bitmapYPosition[1] + symbolBitmap.getHeight())) {
                        number = 1;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[2] && point.x < (bitmapXPosition[2] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[2] && point.y < (bitmapYPosition[2] + symbolBitmap.getHeight())) {
                        number = 2;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[3] && point.x < (bitmapXPosition[3] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[3] && point.y < (bitmapYPosition[3] + symbolBitmap.getHeight())) {
                        number = 3;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[4] && point.x < (bitmapXPosition[4] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[4] && point.y < (bitmapYPosition[4] + symbolBitmap.getHeight())) {
                        number = 4;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[5] && point.x < (bitmapXPosition[5] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[5] && point.y < (bitmapYPosition[5] + symbolBitmap.getHeight())) {
                        number = 5;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[6] && point.x < (bitmapXPosition[6] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[6] && point.y < (bitmapYPosition[6] + symbolBitmap.getHeight())) {
                        number = 6;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[7] && point.x < (bitmapXPosition[7] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[7] && point.y < (bitmapYPosition[7] + symbolBitmap.getHeight())) {
                        number = 7;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[8] && point.x < (bitmapXPosition[8] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[8] && point.y < (bitmapYPosition[8] + symbolBitmap.getHeight())) {
                        number = 8;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[9] && point.x < (bitmapXPosition[9] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[9] && point.y < (bitmapYPosition[9] + symbolBitmap.getHeight())) {
                        number = 9;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[10] && point.x < (bitmapXPosition[10] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[10] && point.y < (bitmapYPosition[10] + symbolBitmap.getHeight())) {
                        number = 10;
                        ascNumber = -1;
                        clickAsc = false;
                    } else if (point.x > bitmapXPosition[11] && point.x < (bitmapXPosition[11] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[11] && point.y < (bitmapYPosition[11] + symbolBitmap.getHeight())) {
                        number = 11;
                        ascNumber = -1;
                        clickAsc = false;
                    }else if (point.x > bitmapXPosition[12] && point.x < (bitmapXPosition[12] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[12] && point.y < (bitmapYPosition[12] + symbolBitmap.getHeight())) {
                        clickAsc = true;
                        ascNumber = 0;
                        number=-1;
                    }else if (point.x > bitmapXPosition[13] && point.x < (bitmapXPosition[13] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[13] && point.y < (bitmapYPosition[13] + symbolBitmap.getHeight())) {
                        clickAsc = true;
                        ascNumber = 1;
                        number=-1;
                    }else if (point.x > bitmapXPosition[14] && point.x < (bitmapXPosition[14] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[14] && point.y < (bitmapYPosition[14] + symbolBitmap.getHeight())) {
                        clickAsc = true;
                        ascNumber = 2;
                        number=-1;
                    }else if (point.x > bitmapXPosition[15] && point.x < (bitmapXPosition[15] + symbolBitmap.getWidth()) && point.y > bitmapYPosition[15] && point.y < (bitmapYPosition[15] + symbolBitmap.getHeight())) {
                        clickAsc = true;
                        ascNumber = 3;
                        number=-1;
                    }
                    invalidate();
                }
                if(signClickable) {
                    // Regions come from the most recent draw, one per sign sector, and each one
                    // that contains the tap shows its own Toast.
                    for (int i = 0; i < regions.length; i++) {
                        switch (i) {
                            case 0:
                                if (regions[0].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[0], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                                if (regions[1].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[1], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 2:
                                if (regions[2].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[2], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                                if (regions[3].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[3], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 4:
                                if (regions[4].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[4], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 5:
                                if (regions[5].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[5], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 6:
                                if (regions[6].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[6], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 7:
                                if (regions[7].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[7], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 8:
                                if (regions[8].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[8], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 9:
                                if (regions[9].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[9], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 10:
                                if (regions[10].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[10], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 11:
                                if (regions[11].contains(point.x, point.y)) {
                                    Toast.makeText(context, houseSign[11], Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                if (regions[0].contains(point.x, point.y)) {
                                    Log.d("ACTIONCLICK", "Touch IN 12");
                                }
                                break;
                        }
                    }
                    // Redraws whether or not a sector was hit.
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Returns 3π/2 minus atan2(y, x). For example, (1, 0) gives 3π/2 and (0, 1) gives π.
     */
    public double getAngle(float x, float y) {
        //returns the angle in radians
        double atan2 = Math.atan2(y, x);
        return (3 * Math.PI / 2) - atan2;
    }

    /**
     * Every circle is centered at half the width and half the height.
     */
    private void DrawCircle(Canvas canvas, int radius, Paint paint) {
        canvas.drawCircle(divisionX, divisionY, radius, paint);
    }

    private void DrawLine(Canvas canvas, float startx, float starty, float stopx, float stopy, Paint paint, boolean aspects) {
        if (aspects) {
            canvas.drawLine(startx, starty, stopx, stopy, paint);
        } else {
            canvas.drawLine(startx, starty, stopx, stopy, paint);
        }
    }

    /**
     * Draws the twelve sign glyphs, one per 30° sector, at radius outerRadius - cx/18. Angles are
     * in the 3 o'clock convention, which is 270 more than the 12 o'clock one. The first loop puts
     * sectors 0–5 at their middles, startDegree - 30i - 15. The second runs i from 12 down to 7
     * and reaches sectors 11–6, because startDegree - 30i + 15 is the middle of sector i - 1.
     */
    private void DrawDegreesOnCircle(Canvas c) {

        int top = (outerRadius) - (cx / 21);
        signText.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 6; i++) {
            int ji = i * 30;
            RectF f = new RectF();
            f.set(divisionX - top, divisionY - top, divisionX + top, divisionY + top);
            android.graphics.Path path = new android.graphics.Path();
            path.arcTo(f, (float) (startDegree - ji) + 270, -30, true);
            // Fixes the trim applied to each glyph bitmap, since ArrangeSymbol may have left a
            // different iconSize.
            iconSize=40;
            double degree = startDegree - ji + 270 - 15;
            double radian = Math.toRadians(degree);
            // Moves the bitmap's top-left corner up and left by cx/52 px from the computed point.
            int xPosition = (int) (cx/2 + Math.cos(radian) * (outerRadius - (cx / 18)) - (cx / 52));
            int yPosition = (int) (cy/2 + Math.sin(radian) * (outerRadius - (cx / 18)) - (cx / 52));
            Bitmap fBitmap=this.signBitmap=getBitmapFromDrawable(this.context, getSignDrawble(houseSign[i]));
            c.drawBitmap(fBitmap, xPosition, yPosition, signPaint);
        }

        for (int i = 12; i > 6; i--) {
            int ji = i * 30;
            RectF f = new RectF();
            f.set(divisionX - top, divisionY - top, divisionX + top, divisionY + top);
            android.graphics.Path path = new android.graphics.Path();
            path.arcTo(f, (float) (startDegree - ji) + 270, 30, true);
            iconSize=40;
            double degree = startDegree - ji + 270 + 15;
            double radian = Math.toRadians(degree);
            int xPosition = (int) (cx/2 + Math.cos(radian) * (outerRadius - (cx / 18)) - (cx / 52));
            int yPosition = (int) (cy/2 + Math.sin(radian) * (outerRadius - (cx / 18)) - (cx / 52));
            Bitmap fBitmap = this.signBitmap=getBitmapFromDrawable(this.context, getSignDrawble(houseSign[i - 1]));
            c.drawBitmap(fBitmap, xPosition, yPosition, signPaint);
        }
    }

    /**
     * Maps a sign name to its glyph id and logs each lookup. Unknown names fall back to the Pisces
     * glyph.
     */
    private int getSignDrawble(String name) {
        Log.d("SIGNNAME","getSignDrawble: "+name);
        int xz = R.drawable.chart_pisces;
        switch (name){
            case "Aries":xz = R.drawable.chart_aries;
                break;
            case "Taurus":xz = R.drawable.chart_taurus;
                break;
            case "Gemini":xz = R.drawable.chart_gemini;
                break;
            case "Cancer":xz = R.drawable.chart_cancer;
                break;
            case "Leo":xz = R.drawable.chart_leo;
                break;
            case "Virgo":xz = R.drawable.chart_virgo;
                break;
            case "Libra":xz = R.drawable.chart_libra;
                break;
            case "Scorpio":xz = R.drawable.chart_scorpio;
                break;
            case "Sagittarius":xz = R.drawable.chart_sagittarius;
                break;
            case "Capricorn":xz = R.drawable.chart_capricorn;
                break;
            case "Aquarius":xz = R.drawable.chart_aquarius;
                break;
            case "Pisces":xz = R.drawable.chart_pisces;
                break;
        }
        return xz;
    }

    /**
     * Strokes one band segment with strokePaint at radius outerRadius - 55. It starts at
     * startDegree - 30 in the 3 o'clock convention and sweeps 30° counterclockwise.
     */
    private void DrawArc(Canvas c) {
        int ji = 30;
        int top = outerRadius - 55;
        RectF f = new RectF();
        f.set(divisionX - top, divisionY - top, divisionX + top, divisionY + top);
        android.graphics.Path path = new android.graphics.Path();
        path.arcTo(f, (float) (startDegree - ji) + 270, -30, true);
        c.drawPath(path, strokePaint);
    }

    /**
     * Draws a segment around the view center, from radius outer at _startDegree to radius
     * innerRadius at _endDegree; the parameter innerRadius shadows the field. Degrees run
     * clockwise from 12 o'clock (x = sin, y = -cos), so 0 is top, 90 right, 180 bottom and 270
     * left. Equal angles give a radial line; different angles with equal radii give a chord.
     */
    private void DrawXYLineInCircle(Canvas canvas, double _startDegree, double _endDegree, int outer, int innerRadius, Paint fillPaint, boolean aspects) {

        _startDegree = Math.toRadians(_startDegree);
        _endDegree = Math.toRadians(_endDegree);

        float lineStartX = (float) ((cx / 2.0F) + Math.sin(_startDegree) * outer);
        float lineStartY = (float) ((cy / 2.0F) - Math.cos(_startDegree) * outer);
        float lineEndX = (float) ((cx / 2.0F) + Math.sin(_endDegree) * innerRadius);
        float lineEndY = (float) ((cy / 2.0F) - Math.cos(_endDegree) * innerRadius);

        DrawLine(canvas, lineStartX, lineStartY, lineEndX, lineEndY, fillPaint, aspects);

    }


    /**
     * Outlines one sign sector as a closed slice of the ring between the outer and inner circles,
     * and stores its area in regions[regionNumber] for touch tests. The outer arc starts at
     * startDegree + 270, the convention Path.arcTo uses, and sweeps 30° counterclockwise. The
     * inner arc starts 30° earlier and sweeps back clockwise, so the two arcs and the closing
     * segment trace the slice.
     */
    private void DrawRectPath(Canvas c, double startDegree, double endDegree, Paint paint, int regionNumber) {
        float top = outerRadius;
        float bottom = innerRadius;
        RectF r = new RectF();
        r.set(divisionX - top, divisionY - top, divisionX + top, divisionY + top);
        RectF r2 = new RectF();
        r2.set(divisionX - bottom, divisionY - bottom, divisionX + bottom, divisionY + bottom);
        regionPath = new android.graphics.Path();
        regionPath.arcTo(r, (float) (startDegree) + 270, -30, false);
        regionPath.arcTo(r2, (float) (endDegree) + 270 - 30, 30, false);
        regionPath.close();
        c.drawPath(regionPath, paint);
        RectF rect = new RectF();
        // Region.setPath needs a clip region. Clipping to the path's own bounds makes the region
        // match the sector's shape.
        regionPath.computeBounds(rect, true);
        // Specify the region
        regions[regionNumber].setPath(regionPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
    }

    /**
     * Draws the sign sector boundaries from the outer to the inner circle, slot j at startDegree -
     * 30j, and builds their regions. It also sets ariesDegre to the boundary of the slot holding
     * Aries. houseSign holds each sign once, so exactly one slot sets it; startDegree 285.5 with
     * Aries in slot 9 gives 15.5.
     */
    private void drawNumeral(Canvas c) {
        for (int i : numbers) {
            if (i == 1) {
                if (houseSign[0].equalsIgnoreCase("Aries")) {
                    ariesDegre = startDegree;
                }
                DrawXYLineInCircle(c, startDegree, startDegree, outerRadius, innerRadius, paint, false);
                DrawRectPath(c, startDegree, startDegree, paint, 0);
            } else {
                for (int j = 1; j < 12; j++) {
                    int degree = 30 * j;
                    if (houseSign[j].equalsIgnoreCase("Aries")) {
                        ariesDegre = (startDegree - degree);
                    }
                    DrawXYLineInCircle(c, startDegree - degree, startDegree - degree, outerRadius, innerRadius, paint, false);
                    DrawRectPath(c, startDegree - degree, startDegree - degree, paint, j);
                }
            }
        }
    }

    /**
     * Returns 270 plus the input's degree within its sign. Example: 105.5 minus 3·30 is 15.5,
     * giving 285.5. This puts the first cusp at 270 (9 o'clock) and the start of its sign 15.5°
     * clockwise from it.
     */
    private double DrawFirstLine(double number) {
        double l = number / 30;
        number = number - ((int) (l)) * 30;
        number = 270 + number;
        return number;
    }

    /**
     * Adds 180 and subtracts 360 only when the sum exceeds 360: 250 gives 70, 10 gives 190, and
     * 180 gives 360, which is kept.
     */
    private double fixedThreeSixty(double Number) {
        double value = Number + 180;
        if (value > 360) {
            value = value - 360;
        }
        return value;
    }

    /**
     * Converts radians to degrees; π gives 180.
     */
    private double getDegree(double Number) {
        return Number * 180 / Math.PI;
    }

    /**
     * Maps an icon id to its slot: 0–11 for planets, 12 MC, 13 Asc, 14 DC, 15 IC. The slot indexes
     * bitmapXPosition and bitmapYPosition and is compared with planet indices in ArrangeSymbol.
     * Unknown ids give 0, the Sun's slot.
     */
    private int getDrawbleNumber(int draw) {
        int drawNumber=0;
        if (draw == R.drawable.chart_sun) {
            drawNumber = 0;
        }
        if (draw == R.drawable.chart_moon) {
            drawNumber = 1;
        }
        if (draw == R.drawable.chart_mars) {
            drawNumber = 2;
        }
        if (draw == R.drawable.chart_mercury) {
            drawNumber = 3;
        }
        if (draw == R.drawable.chart_jupiter) {
            drawNumber = 4;
        }
        if (draw == R.drawable.chart_venus) {
            drawNumber = 5;
        }
        if (draw == R.drawable.chart_saturn) {
            drawNumber = 6;
        }
        if (draw == R.drawable.chart_uranus) {
            drawNumber = 7;
        }
        if (draw == R.drawable.chart_neptune) {
            drawNumber = 8;
        }
        if (draw == R.drawable.chart_pluto) {
            drawNumber = 9;
        }
        if (draw == R.drawable.chart_north_node) {
            drawNumber = 10;
        }
        if (draw == R.drawable.chart_chiron) {
            drawNumber = 11;
        }
        if (draw == R.drawable.chart_mc) {
            drawNumber = 12;
        }
        if (draw == R.drawable.chart_ascendant) {
            drawNumber = 13;
        }
        if (draw == R.drawable.chart_dc) {
            drawNumber = 14;
        }
        if (draw == R.drawable.chart_ic) {
            drawNumber = 15;
        }
        return drawNumber;
    }


    /**
     * Subtracts 30 while the value exceeds 30, leaving positive input in (0, 30]: 75 gives 15, 60
     * gives 30 (kept), and 0 or negative values pass through unchanged.
     */
    private double getNormDegreefixedThirty(double Number) {
        while (Number > 30) {
            Number = Number - 30;
        }
        return Number;
    }

}
