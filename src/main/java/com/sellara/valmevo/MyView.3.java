package com.sellara.valmevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyView extends View {

	private int GESTURE_THRESHOLD_DP;

	private double startDegree;
	private Paint paint, paints, aspectPaint, dashPaint, strokePaint, paintDisable, midlecirclePaint;


	private int cx, cy, outerRadius, innerRadius, centerRadius, middleRadius, innerSideRadius;

	private  TextPaint textSign,textNumber,degreeText,signText;


	private  int divisionX, divisionY;
	private double  asc,midheaven,ic,desc,icNorm,asNorm,descNorm,midNorm, ariesDegre;


	private  double[] normDegree,planetFullDegree,houseDegree,FullDegree;


	private  int[] signId;
	private  String[] planetSign,houseSign,houseSignName;
	private boolean[] isretro;
	private ArrayList<Integer> firstHouseDrawble,secondHouseDrawble,thirdHouseDrawble,fourthHouseDrawble,fifthHouseDrawble,sixthHouseDrawble,
			sevenHouseDrawble,eightHouseDrawble,nineHouseDrawble,tenHouseDrawble,elevenHouseDrawble,twelveHouseDrawble;

	private ArrayList<Double> firstHouseDouble,secondHouseDouble,thirdHouseDouble,fourthHouseDouble,fifthHouseDouble,sixthHouseDouble,
			sevenHouseDouble,eightHouseDouble,nineHouseDouble,tenHouseDouble,elevenHouseDouble,twelveHouseDouble;

	private ArrayList<Integer>[] planetArray;
	private ArrayList<Double>[] planetDoubleArray;

	private Path dashPaintPath;

	private Context context;
	private String data;

	private ArrayList<Double> houseStartDegree,houseEndtDegree;

	private int outerCircleValue,innerCircleValue,middleCircleValue,centerCircleValue;

	// draws the given circle step by step, 5 degrees per frame, until it is complete
	private void drawCicleAnimation(Canvas canvas, int point) {
	switch (point){
		case 0:{
			// The rect is built once, from the width at the first draw. Later frames reuse it even
			// if the view size changes.
			if (mRectRoundOuter==null){
				final int radius = outerRadius;
				// The rect's left edge is half of cx/18 because outerRadius = (cx - cx/18) / 2, so
				// left + 2*radius + left = cx. With cx = 1080: radius 510, left 30, rect 30..1050.
				final int left = (this.cx / 18) / 2 ;
				final int top = left;

				 mRectRoundOuter = new RectF(left, top, radius*2+left, radius*2+top);
			}

			// The sweep grows 5 degrees per frame and stops only when it equals 360 exactly. The
			// counter must start at a multiple of 5 no greater than 360, or it never matches and
			// invalidate() keeps scheduling frames.
			if (this.outerCircleValue != 360) {
				// The sweep is negative, so the outer ring grows counter-clockwise from the
				// 180-degree point. The inner and center rings use a positive sweep and grow the
				// other way.
				canvas.drawArc(mRectRoundOuter, 180, -(outerCircleValue), false, this.paint);
				this.outerCircleValue += 5;
				// invalidate() schedules another onDraw, which redraws every ring, so one call is
				// enough to advance all four animations.
				invalidate();
			} else {
				canvas.drawArc(mRectRoundOuter, 180, -(360), false, this.paint);
			}}break;
		case 1:{
			if (mRectRoundInner==null){
					final int radius = innerRadius;
				// With cx = 1080, innerRadius is (1080 - 270) / 2 = 405, so left is 135 and the
				// rect spans 135..945.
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
				// With cx = 1080, middleRadius is 270, so left is 270.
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
				// With cx = 1080, centerRadius is (1080 - 900) / 2 = 90, so left is 450 and the
				// rect spans 450..630.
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
	private RectF mRectRoundOuter,mRectRoundInner,mRectRoundMiddle,mRectRoundCenter;
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		cx = this.getWidth();
		cy = this.getHeight();
		divisionX = cx / 2;
		divisionY = cy/2;

		outerRadius = cx/18;
		// Half of the width left after removing cx/18 gives a small margin on each side. The other
		// radii follow the same pattern with larger cut-outs.
		outerRadius = (cx - (outerRadius))/ 2;


		innerRadius = cx / 4;
		innerRadius = (cx - (innerRadius))/ 2;

		innerSideRadius = cx / 4;
		innerSideRadius = (cx - (innerSideRadius))/ 2;


		middleRadius = cx / 2;
		middleRadius = (cx - (middleRadius ))/ 2;

		centerRadius = cx / 2 +cx / 3;
		centerRadius = (cx - (centerRadius))/ 2;


		//paint for circle
		this.paint.setColor(Color.BLACK);
		// Below the threshold every paint uses a thinner stroke.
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
		if ( GESTURE_THRESHOLD_DP < 21) {
			this.paints.setStrokeWidth(2);
		} else {
			this.paints.setStrokeWidth(4);
		}
		this.paints.setStyle(Paint.Style.STROKE);
		this.paints.setAntiAlias(true);

		//paint for aspect circle
		this.aspectPaint.setAntiAlias(true);
		if ( GESTURE_THRESHOLD_DP < 21) {
			this.aspectPaint.setStrokeWidth(1);
		} else {
			this.aspectPaint.setStrokeWidth(3);
		}
		this.aspectPaint.setStyle(Paint.Style.STROKE);


		/*strokePaint Paint object */
		strokePaint.setColor(Color.GREEN);
		// The stroke width equals the gap between the outer and inner rings, 510 - 405 = 105 at cx
		// = 1080.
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

		this.dashPaint.setARGB(255, 0, 0, 0);
this.dashPaint.setStyle(Paint.Style.STROKE);

            this.dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));



		signText.setTextSize(cx / 35);
		degreeText.setTextSize(cx / 52);

		//zodiac sign symbols
		textSign.setTextSize(cx / 21);

		textNumber.setTextSize(cx / 52);
		textNumber.setFakeBoldText(true);
		textNumber.setTextAlign(Paint.Align.CENTER);
        textNumber.setFakeBoldText(true);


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
		drawCicleAnimation(canvas,0);
		drawCicleAnimation(canvas,1);
		drawCicleAnimation(canvas,2);
		drawCicleAnimation(canvas,3);
		drawNumeral(canvas);

		// The lists are rebuilt on every frame; otherwise each animation frame would append
		// another full set of cusps.
		houseStartDegree = new ArrayList<>();
		houseEndtDegree = new ArrayList<>();
		DrawXYLineInCircle(canvas, this.ariesDegre-asc, this.ariesDegre-desc, middleRadius, middleRadius, dashPaint,false,-1);
		// The first cusp is drawn at 270 degrees. Every later cusp is placed relative to it.
		DrawXYLineInCircle(canvas, 270, 270, innerRadius, centerRadius, paint,false,0);

		double degreeTemp = 270;
		houseStartDegree.add(degreeTemp);
		for (int i = 0; i < houseDegree.length - 1; i++) {
			double degree = houseDegree[i + 1] - houseDegree[i];
			if (degree < 0)
				degree = degree - 360;
			// Each cusp sits the span between consecutive house degrees away from the previous
			// one, going down from 270.
			degreeTemp = degreeTemp - degree;
			houseStartDegree.add(degreeTemp);
			// Start i+1 doubles as end i, and the end added after the loop closes the last house.
			// Both lists end with houseDegree.length entries, index-aligned per house.
			houseEndtDegree.add(degreeTemp);
			DrawXYLineInCircle(canvas, degreeTemp, degreeTemp, innerRadius, centerRadius, paint,false,i+1);
		}
		houseEndtDegree.add(this.ariesDegre-asc);

		DrawDegreesOnCircle(canvas);
		DrawSignSymbol(canvas);
		DrawNumberOnCenter(canvas);
		getAspects(canvas);
		DrawAscDescMidIcSymabol(canvas);
		CalculateAngle(canvas);


	}




	private void setData() {
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONArray planets = jsonObject.getJSONArray("planets");
			JSONArray houses = jsonObject.getJSONArray("houses");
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

			asc = jsonObject.getDouble("ascendant");
			midheaven = jsonObject.getDouble("midheaven");
			ic= fixedThreeSixty(midheaven);
			desc=fixedThreeSixty(asc);

			midNorm = getNormDegreefixedThirty(midheaven);
			asNorm = getNormDegreefixedThirty(asc);
			icNorm = getNormDegreefixedThirty(ic);
			descNorm = getNormDegreefixedThirty(desc);

			FullDegree = new double[]{midheaven,asc,desc,ic};
			Log.d("PLANETFULLDEGREE", "setData: "+asNorm);

			for (int i = 0; i < planets.length(); i++) {
				JSONObject planetObject = planets.getJSONObject(i);
				planetFullDegree[i] = planetObject.getDouble("full_degree");
				normDegree[i] = planetObject.getDouble("norm_degree");
				signId[i] = planetObject.getInt("sign_id");
				planetSign[i] = planetObject.getString("sign");
				isretro[i] = planetObject.getBoolean("is_retro");

				// The last planet is kept in the per-planet arrays but never added to a house
				// list.
				if (i != planets.length()-1) {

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

			// Array index 0..11 must stay in house order 1..12, matching the "house" values above.
			planetDoubleArray = new ArrayList[]{
					firstHouseDouble, secondHouseDouble, thirdHouseDouble,
					fourthHouseDouble, fifthHouseDouble, sixthHouseDouble,
					sevenHouseDouble, eightHouseDouble, nineHouseDouble,
					tenHouseDouble, elevenHouseDouble, twelveHouseDouble
			};

			//now sort them
			for (int i = 0; i < planetDoubleArray.length; i++) {
				getSortArray(planetDoubleArray[i]);
			}


			//this is final array
			planetArray = new ArrayList[]{
					firstHouseDrawble, secondHouseDrawble, thirdHouseDrawble,
					fourthHouseDrawble, fifthHouseDrawble, sixthHouseDrawble,
					sevenHouseDrawble, eightHouseDrawble, nineHouseDrawble,
					tenHouseDrawble, elevenHouseDrawble, twelveHouseDrawble
			};
			// JSON order is taken as house order, so houses[0] supplies the first house's sign and
			// houseDegree[0].
			for (int i = 0; i < houses.length(); i++) {
				JSONObject houseObject = houses.getJSONObject(i);
				if (i == 0) {
					// rotate the sign names so that the first house's sign comes first
					int firstIndex = Arrays.asList(this.houseSignName).indexOf(houseObject.getString("sign"));

					// This writes houseSignName.length entries, so houses needs at least that many
					// elements. With firstIndex 3 of 12 names, names 3..11 fill slots 0..8, then
					// names 0..2 fill slots 9..11.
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

				houseDegree[i] = houseObject.getDouble("degree");

			}
			// startDegree comes from the first house cusp only.
			startDegree = DrawFirstLine(houseDegree[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
