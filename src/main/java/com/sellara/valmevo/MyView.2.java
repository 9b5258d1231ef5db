package com.sellara.valmevo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A custom View that draws up to twelve lines, indexed as houses 0 to 11. Each line grows from its
 * start point toward its end point over successive redraws. The tip of each growing line is kept
 * in the per-house field pairs below, so progress carries over from one frame to the next.
 */
public class MyView extends View {

    /**
     * Every line drawn by AnimationLineDraw uses this one Paint, so all houses share the same
     * stroke settings.
     */
    private Paint paints;
    /**
     * These are overwritten with the start point on every AnimationLineDraw call, whatever the
     * house. They hold only the most recent call's start, not per-house state.
     */
    private float animationStartX, animationStartY;
    /**
     * This pair is the current tip of house 0's line, and the pairs below are the tips of houses 1
     * to 11. A pair equal to (0, 0) means the line has not started, and the next call moves the
     * tip to the start point. Float fields default to 0, so every house begins in that state.
     */
    private float animationEndXHouse0, animationEndYHouse0;
    private float animationEndXHouse1, animationEndYHouse1;
    private float animationEndXHouse2, animationEndYHouse2;
    private float animationEndXHouse3, animationEndYHouse3;
    private float animationEndXHouse4, animationEndYHouse4;
    private float animationEndXHouse5, animationEndYHouse5;
    private float animationEndXHouse6, animationEndYHouse6;
    private float animationEndXHouse7, animationEndYHouse7;
    private float animationEndXHouse8, animationEndYHouse8;
    private float animationEndXHouse9, animationEndYHouse9;
    private float animationEndXHouse10, animationEndYHouse10;
    private float animationEndXHouse11, animationEndYHouse11;

    /**
     * Draws one frame of house HouseNumber's line, from (startX, startY) to its current tip. It
     * then moves the tip one step toward (endXHouse, endYHouse) and calls invalidate() so that
     * another frame follows. Once the tip has reached or passed the end on both axes, it draws the
     * full line to the exact end point and stops calling invalidate() for that house. A
     * HouseNumber outside 0 to 11 matches no case, so nothing is drawn and no redraw is requested.
     * Step sizes are worked out from the arguments on every call, so they stay constant for a
     * house only while the same start and end are passed each time.
     */
    private void AnimationLineDraw(Canvas canvas, float startX, float startY, float endXHouse, float endYHouse, int HouseNumber) {
        //Grows the line of one house a step per frame until it reaches its end point
        //Width / Height
        animationStartX = startX;
        animationStartY = startY;
        // These are the extents of the full line on each axis, ignoring direction; direction is
        // decided later by the quarter tests. Example: start (100, 100) and end (400, 200) give a
        // width of 300 and a height of 100.
        float widthToBeTravel = Math.abs(startX - endXHouse);
        float heightToBeTravel = Math.abs(startY - endYHouse);
        //ratio
        float ratio = 1;
        // more is true only when the horizontal extent is strictly larger. Equal extents leave it
        // false, and then X steps by 1 while Y steps by ratio, which is 1 in that case.
        boolean more = false;
        // ratio is the longer extent divided by the shorter one. The longer axis steps by ratio
        // while the shorter steps by 1, so the tip stays close to the straight line. For width 300
        // and height 100, ratio is 3: X moves 3 and Y moves 1 per frame, and the tip arrives after
        // 100 steps. In general the number of steps is about the shorter extent, not the length of
        // the line.
        if (widthToBeTravel > heightToBeTravel) {
            more = true;
            // A zero height means a horizontal line. Here ratio stays 1 instead of becoming
            // Infinity from float division by zero, which would throw the tip to infinity on its
            // first step. Only X moves then, one pixel per frame.
            if (heightToBeTravel != 0) {
                ratio = widthToBeTravel / heightToBeTravel;
            }

        } else {
            // The same guard covers a vertical line and a start equal to the end: ratio stays 1
            // and only Y moves, one pixel per frame. When both extents are zero, the first call
            // already finds the tip at the end and draws the zero-length line without calling
            // invalidate().
            if (widthToBeTravel != 0) {
                ratio = heightToBeTravel / widthToBeTravel;
            }

        }

        // All twelve cases run the same logic on different field pairs. A change to the stepping
        // rules has to be made in every case to keep the houses behaving alike.
        switch (HouseNumber) {
            // House 0. Every other case repeats this one on its own field pair.
            case 0:
                // (0, 0) is the "not started" marker, so the tip is moved to the start point and
                // the first frame draws a zero-length line. Setting both fields back to 0 makes
                // the next call start house 0 over from its start point.
                if (animationEndXHouse0 == 0 && animationEndYHouse0 == 0) {
                    animationEndXHouse0 = animationStartX;
                    animationEndYHouse0 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    // Quarters are chosen from the start and end, never from the tip, in screen
                    // coordinates where Y grows downward. 1st means the end is to the right and
                    // below, 2nd right and above, 3rd left and below, 4th left and above. Equal
                    // coordinates count as right on X and below on Y, so a horizontal line falls
                    // into the 1st or 3rd quarter and a vertical one into the 1st or 2nd.
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse0 == endYHouse || animationEndYHouse0 > endYHouse) {
                            // Y has reached or passed endY. In this quarter both coordinates grow,
                            // so "reached" means greater than or equal. Float steps of ratio can
                            // overshoot, which is why > is tested alongside ==.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                // Both axes are done, so the line is drawn to the exact end point
                                // rather than the tip, and an overshoot from the last float step
                                // never shows in the finished line. There is no invalidate() here,
                                // so this house stops asking for redraws, and later calls keep
                                // drawing the finished line.
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                // Y is done but X is still short, so the line is drawn to the tip
                                // and only X moves, by ratio when X is the longer axis. Y stays
                                // where it stopped, possibly past endY, until X catches up.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 += ratio;
                                } else {
                                    animationEndXHouse0++;
                                }
                                // This schedules another draw pass, which keeps the animation
                                // running at one step per call.
                                invalidate();
                            }

                        } else {
                            // X is done but Y is still short, so only Y moves and X stays where it
                            // stopped.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0 += ratio;
                                } else {
                                    animationEndYHouse0++;
                                }

                                invalidate();
                            } else {
                                // Neither axis is done, so both move: the longer axis by ratio and
                                // the shorter by 1. Example: start (100, 100) and end (400, 200)
                                // give tips (100, 100), (103, 101), (106, 102) and so on, reaching
                                // (400, 200) after 100 steps. The call after that draws the final
                                // line.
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
                            // Moving right and up, Y decreases toward endY, so it is done once it
                            // is equal or smaller. That is why this test uses < where the 1st
                            // quarter uses >.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                // This is the final frame for a line going up and to the right:
                                // exact end point and no further redraw request.
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                // Y is done and X is still short of endX, so only X advances, by
                                // ratio when X is the longer axis.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 += ratio;
                                } else {
                                    animationEndXHouse0++;
                                }
                                invalidate();
                            }

                        } else {
                            // X is done and Y is still below... numerically above endY, so only Y
                            // moves, decreasing toward it.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 > endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0--;
                                } else {
                                    animationEndYHouse0 -= ratio;
                                }

                                invalidate();
                            } else {
                                // Both axes move, X increasing and Y decreasing. Example: start
                                // (100, 300) and end (200, 100) give width 100, height 200, ratio
                                // 2 and more false. Each frame then does X += 1 and Y -= 2, and
                                // the tip arrives after 100 steps.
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
                    // From here the end is to the left (endX smaller than startX), so X steps are
                    // subtractions.
                    if (startY <= endYHouse) {
                        //3rd quarter
                        if (animationEndYHouse0 == endYHouse || animationEndYHouse0 > endYHouse) {
                            // Moving left, X is done once it is equal to or less than endX. Y
                            // grows in this quarter, so it is done once equal to or greater than
                            // endY.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                // This is the final frame for a line going down and to the left.
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                // Y is done and X is still right of endX, so X moves left, by
                                // ratio when it is the longer axis.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 -= ratio;
                                } else {
                                    animationEndXHouse0--;
                                }
                                invalidate();
                            }
                        } else {
                            // X is done and Y is still short, so only Y moves, downward.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0++;
                                } else {
                                    animationEndYHouse0 += ratio;
                                }

                                invalidate();
                            } else {
                                // Both axes move, X left and Y down. Example: start (400, 100) and
                                // end (100, 160) give width 300, height 60 and ratio 5. Each frame
                                // does X -= 5 and Y += 1, and the tip arrives after 60 steps.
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
                            // Both coordinates decrease in this quarter, so each axis is done once
                            // it is equal to or less than its end value.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                // This is the final frame for a line going up and to the left:
                                // exact end point and no further invalidate().
                                canvas.drawLine(animationStartX, animationStartY, endXHouse, endYHouse, paints);
                            } else {
                                // Y is done and X is still right of endX, so only X moves left.
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndXHouse0 -= ratio;
                                } else {
                                    animationEndXHouse0--;
                                }
                                invalidate();
                            }
                        } else {
                            // X is done and Y is still greater than endY, so only Y moves upward.
                            if (animationEndXHouse0 == endXHouse || animationEndXHouse0 < endXHouse) {
                                canvas.drawLine(animationStartX, animationStartY, animationEndXHouse0, animationEndYHouse0, paints);
                                if (more) {
                                    animationEndYHouse0--;
                                } else {
                                    animationEndYHouse0 -= ratio;
                                }

                                invalidate();
                            } else {
                                // Both axes move up and to the left. Example: start (300, 300) and
                                // end (200, 100) give width 100, height 200 and ratio 2. Each
                                // frame does X -= 1 and Y -= 2, and after 100 steps the tip is at
                                // (200, 100), so the next call draws the final line.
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
                // Without this break, case 0 would fall into case 1 and also draw and advance
                // house 1 using house 0's points.
                break;
            // House 1 uses the same rules as house 0, applied to animationEndXHouse1 and
            // animationEndYHouse1. Its tip moves independently, so houses can be at different
            // stages in the same frame.
            case 1:
                // House 1 is treated as not started while its tip is exactly (0, 0), and the tip
                // is then placed on the start point.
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
                                // Example with a ratio that is not whole: start (50, 50) and end
                                // (250, 120) give width 200, height 70 and a ratio of about 2.857.
                                // After 70 steps Y is 120 and X is close to 250. If float rounding
                                // leaves X just below 250, one more X-only step takes it to about
                                // 252.9, and the next call snaps the drawn line to the exact end.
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
                // Each case must end in a break, or the next house would also be drawn and stepped
                // with this house's points.
                break;
            // House 2 uses the same rules on animationEndXHouse2 and animationEndYHouse2.
            case 2:
                // This is house 2's start marker: a tip of (0, 0) is moved onto the start point
                // before any quarter test.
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
                                // Example of a horizontal line: start (100, 200) and end (300,
                                // 200) give height 0, ratio 1 and more true. It falls in the 1st
                                // quarter with Y already done, so only this branch runs, taking
                                // 200 steps of 1 pixel.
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
            // House 3 uses the same rules on animationEndXHouse3 and animationEndYHouse3.
            case 3:
                // A house 3 tip of (0, 0) is moved to the start point.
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
                            // Example of an upward vertical line: start (150, 400) and end (150,
                            // 100) give width 0, ratio 1 and more false. It falls in the 2nd
                            // quarter with X equal to endX from the first frame, so only this
                            // branch runs, taking 300 steps of 1 pixel.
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
            // House 4 uses the same rules on animationEndXHouse4 and animationEndYHouse4.
            case 4:
                // While house 4's tip is (0, 0) it counts as not started and is placed on the
                // start point.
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
                                // Example with equal extents: start (100, 100) and end (200, 200)
                                // give ratio 1 and more false. X and Y each gain 1 per frame for
                                // 100 steps.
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
            // House 5 uses the same rules on animationEndXHouse5 and animationEndYHouse5.
            case 5:
                // A house 5 tip of (0, 0) is moved to the start point, so the first frame has zero
                // length.
                if (animationEndXHouse5 == 0 && animationEndYHouse5 == 0) {
                    animationEndXHouse5 = animationStartX;
                    animationEndYHouse5 = animationStartY;
                }
                //Determine quarter
                if (startX <= endXHouse) {
                    if (startY <= endYHouse) {
                        //1st quarter
                        if (animationEndYHouse5 == endYHouse || animationEndYHouse5 > endYHouse) {
                            // When start and end are the same point, for example (120, 80) both
                            // times, the first call lands here at once. It draws a zero-length
                            // line and never calls invalidate().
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
            // House 6 uses the same rules on animationEndXHouse6 and animationEndYHouse6.
            case 6:
                // A house 6 tip of (0, 0) is moved to the start point.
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
                                // Example of a leftward horizontal line: start (300, 50) and end
                                // (100, 50) fall in the 3rd quarter. Y is done from the first
                                // frame, so only this branch runs, moving X left 1 pixel per frame
                                // for 200 steps.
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
            // House 7 uses the same rules on animationEndXHouse7 and animationEndYHouse7.
            case 7:
                // A house 7 tip of (0, 0) is moved to the start point.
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
                                // Example of a downward vertical line: start (80, 100) and end
                                // (80, 300) fall in the 1st quarter with X already done. Only this
                                // branch runs, and with more false Y gains 1 per frame for 200
                                // steps.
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
            // House 8 uses the same rules on animationEndXHouse8 and animationEndYHouse8.
            case 8:
                // A house 8 tip of (0, 0) is moved to the start point.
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
                                // Example: start (300, 300) and end (100, 230) give width 200,
                                // height 70 and a ratio of about 2.857. X loses about 2.857 and Y
                                // loses 1 per frame, and the tip is near the end after 70 steps.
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
            // House 9 uses the same rules on animationEndXHouse9 and animationEndYHouse9.
            case 9:
                // A house 9 tip of (0, 0) is moved to the start point.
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
            // House 10 uses the same rules on animationEndXHouse10 and animationEndYHouse10.
            case 10:
                // A house 10 tip of (0, 0) is moved to the start point.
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
            // House 11 is the highest index any case handles; larger numbers fall through the
            // switch without drawing.
            case 11:
                // A house 11 tip of (0, 0) is moved to the start point.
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

}
