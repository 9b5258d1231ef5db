package com.sellara.valmevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

// Chart view: handles touch input, sign and house drawing, and the drawing helpers
// for lines, arcs and regions.
public class MyView extends View{


    private Paint paint, paintDisable, signPaint;
    private TextPaint signText;
    private String[] houseSign;
    private Bitmap b,signb;

    private int x,y;
    private int iconSize;
    private int divisionX, divisionY,cx,cy,outerRadius,innerRadius;
    private int[] numbers;
    private Region[] regions;
    /**
     * -1 means no body icon is selected.
     */
    private int number = -1;
    /**
     * -1 means no angle icon (12 to 15) is selected.
     */
    private int ascNumber = -1;
    private int[] bitmapXPosition;
    private int[] bitmapYPosition;

    private boolean signClickable,aspectClickable,clickAsc;
    private double startDegree,ariesDegre;
    private Context context;
    private Path p;








    @Override
    public  boolean onTouchEvent(MotionEvent event) {

        int touch_count;

        touch_count = event.getActionIndex();

        final int  action = event.getActionMasked();
        event.getPointerId(touch_count);

        if (action == MotionEvent.ACTION_DOWN) {
            Point p = new Point();
            p.x = (int) event.getX();
            p.y = (int) event.getY();


            // Keeps the last ACTION_DOWN position.
            x = (int) event.getX();
            y = (int) event.getY();

            if(aspectClickable){
                // The first icon whose box strictly contains the touch wins, so edge pixels miss.
                // Every box uses the size of b, and at least 16 positions are needed.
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
                    // Icons 12 to 15 set ascNumber 0 to 3 and clear number to -1. Icons 0 to 11 do
                    // the reverse, so only one selection is active at a time.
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
                // Redraws even on a miss, and the previous selection is kept.
                invalidate();
            }


            if(signClickable){

                // Every region that contains the point shows its toast, so overlapping regions
                // give several toasts. houseSign needs an entry for each index from 0 to 11.
                for (int i=0; i < regions.length; i++) {

                    switch (i){
                        case 0:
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
        // Returning true consumes ACTION_DOWN, so the view goes on receiving the rest of the
        // gesture.
        return true;
    }


















    /**
     * atan2 gives a value in -π..π, so the result lies in π/2..5π/2. The point (1,0) gives 3π/2,
     * and (0,1) gives π. The arguments are used as given, not measured from the chart centre.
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
     * Returns the degree within the sign plus 270. For example, 45.5 gives sign 1 and start 30, so
     * 15.5+270 = 285.5. Non-negative input lands in [270,300). The int cast truncates toward zero,
     * so -10 gives 260.
     */
    private double DrawFirstLine(double longi){

        Log.d("DrawFirstLine", "DrawFirstLine: "+longi);

        int signLongi = (int) (longi/30);
        Log.d("DrawFirstLine", "DrawFirstLine: "+signLongi);
        int startLongi = 30*signLongi;
        Log.d("DrawFirstLine", "DrawFirstLine: "+startLongi);
        double firstHousePos = longi - startLongi+270;
        Log.d("DrawFirstLine", "DrawFirstLine: "+firstHousePos);
        return firstHousePos;
    }
    private void DrawDegreesOnCircle(Canvas canvas) {

        float radiusDegrees = (float) (this.outerRadius-cx/21);
        signText.setTextAlign(Paint.Align.CENTER);


        // Both loops put house k's icon at 270+startDegree-30k-15, the middle of its sector. The
        // second loop runs i from 12 down to 7 and reads houseSign[i-1], so i=12 gives k=11 at
        // 270+startDegree-345, the same as the first formula. houseSign needs 12 entries.
        for(int i = 0; i < 6; i++) {
            double startAngle = i*30;

            RectF rectf = new RectF();
            rectf.set((float)(divisionX-radiusDegrees),(float)(divisionY-radiusDegrees),(float)(divisionX+radiusDegrees),(float)(divisionY+radiusDegrees));
            Path path = new  Path();
            path.arcTo(rectf,(float)(270f+startDegree-startAngle),-30F,true);

            iconSize = 40;
            double radian = Math.toRadians(270 + (startDegree-startAngle)-15);
            int x = (int) (cx/2 + (outerRadius-cx/18)*Math.cos(radian) - cx / 52);
            int y = (int) (cy/2 + (outerRadius-cx/18)*Math.sin(radian) - cx / 52 );
            // A new bitmap is decoded for every icon on every draw.
            signb = getBitmapFromDrawable(context,getSignDrawble(houseSign[i]));
            canvas.drawBitmap(signb,x,y,signPaint);
        }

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
     * Matching is case-sensitive. Any other name falls back to the Pisces icon, and a null sign
     * throws NullPointerException in the String switch.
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
     * Angles here run clockwise from 12 o'clock, so x uses sin and y uses minus cos. For example,
     * 90 degrees gives (cx/2+R, cy/2), due right. When selectedNumber is 0 or more, drawing goes
     * to AnimationLineDraw and paint and animation are not used.
     */
    private void DrawXYLineInCircle(Canvas canvas,double firstAngle,double secondAngle, int RadiusOne, int RadiusTwo, Paint paint, boolean animation, int selectedNumber){

        double nFirstAngle = Math.toRadians(firstAngle);
        double nSecondAngle = Math.toRadians(secondAngle);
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
     * Builds one closed ring sector per house: the outer arc runs 30 degrees counterclockwise from
     * 270+firstAngle, and the inner arc runs back clockwise over the same span. Because
     * forceMoveTo is false, straight edges join the two arcs. Adding 270 turns an angle measured
     * from 12 o'clock into the canvas arc convention, where 0 is 3 o'clock. regions[id] must
     * already exist, and its shape is clipped to the path bounds.
     */
    private void DrawRectPath(Canvas canvas,double firstAngle,double secondAngle, Paint paint, int id){

        float radiusOne = outerRadius;
        float radiusTwo = innerRadius;
        RectF rectOne = new RectF();
        rectOne.set((float)(divisionX-radiusOne),(float)(divisionY-radiusOne),(float)(divisionX+radiusOne),(float)(divisionY+radiusOne));
        RectF rectTwo = new RectF();
        rectTwo.set((float)(divisionX-radiusTwo),(float)(divisionY-radiusTwo),(float)(divisionX+radiusTwo),(float)(divisionY+radiusTwo));

        p = new Path();
        p.arcTo(rectOne,(float)(270f+firstAngle),-30F,false);
        p.arcTo(rectTwo,(float)(270f+secondAngle-30F),30F,false);
        p.close();

        RectF bounds = new RectF();
        p.computeBounds(bounds, true);
        regions[id].setPath(p, new  Region((int)bounds.left,(int)bounds.top,(int)bounds.right,(int)bounds.bottom));
    }
    /**
     * A value of 1 in numbers draws house 0, and any other value draws houses 1 to 11. Both are
     * needed for a full wheel. Region index i is the same house index that onTouchEvent uses to
     * pick houseSign[i].
     */
    private void drawNumeral(Canvas canvas) {
        for (int num : numbers) {
            double otherDegree;
            int angle;
            if(num ==1){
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
                    // House i starts 30*i degrees counterclockwise of startDegree. ariesDegre ends
                    // up as the start of the sector whose sign is Aries.
                    angle = (i* 30) ;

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
     * Brings the value into (0,30]. 75 gives 15, while 30 and 60 both give 30. Zero and negatives
     * come back unchanged.
     */
    private double getNormDegreefixedThirty(double eachCusp){
        while(eachCusp>30){

            eachCusp = eachCusp - 30;
        }
        return eachCusp;
    }

    /**
     * Radians to degrees, so π gives 180.
     */
    private double getDegree(double angle) {
        return (angle * 180 / Math.PI);
    }
    /**
     * Rotates by 180 and wraps once. 200 gives 20, 180 gives 360 because only values above 360
     * wrap, and input above 540 stays above 360.
     */
    private double fixedThreeSixty(double eachCusp){
        eachCusp = eachCusp+180;

        if(eachCusp>360){
            eachCusp= eachCusp-360;
        }
        return eachCusp;
    }
    /**
     * Maps a body icon resource to an index from 0 to 15. Unknown ids return 0, the same as the
     * sun.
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
