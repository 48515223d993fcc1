/*
 * Holds shared color constants: fixed RGB colors for table categories, hue fractions, and fully
 * saturated, full-brightness colors built from those hues, plus background and foreground defaults
 * and random color factories. The glue, phase and overlap hues pair each positive role with the
 * hue half a turn away on the color wheel.
 */
package edu.bu.lite.periodictable;

import java.awt.Color;

public class ColorUtil
{
    static public final Color fossilbone=new Color(0xCCCC99);
    static public final Color slategrey=new Color(0x667A99);

    public static final Color boxColor=new Color(0x99ccff);

    /**
     * Hues are fractions of a full turn as Color.getHSBColor expects, in steps of one sixth, and
     * 0.16667 approximates 1/6.
     */
    static public final float HUE_RED=0.0f;
    static public final float HUE_YELLOW=0.16667f;
    static public final float HUE_GREEN=0.33333f;
    static public final float HUE_CYAN=0.5f;
    static public final float HUE_BLUE=0.66667f;
    static public final float HUE_MAGENTA=0.83333f;

    static public final float HUE_POS_GLUE=HUE_CYAN;
    static public final float HUE_NEG_GLUE=HUE_RED;
    static public final float HUE_POS_PHASE=HUE_GREEN;
    static public final float HUE_NEG_PHASE=HUE_MAGENTA;
    static public final float HUE_POS_OVERLAP=HUE_BLUE;
    static public final float HUE_NEG_OVERLAP=HUE_YELLOW;

    /**
     * Saturation and brightness of 1 give the purest color for each hue; for example HUE_POS_PHASE
     * 0.33333 yields RGB 0,255,0.
     */
    static public final Color posPhase=Color.getHSBColor(HUE_POS_PHASE,1f,1f);
    static public final Color negPhase=Color.getHSBColor(HUE_NEG_PHASE,1f,1f);
    static public final Color density=Color.white;

    static public final Color posGlue=Color.getHSBColor(HUE_POS_GLUE,1f,1f);
    static public final Color negGlue=Color.getHSBColor(HUE_NEG_GLUE,1f,1f);
    static public final Color posOverlap=Color.getHSBColor(HUE_POS_OVERLAP,1f,1f);
    static public final Color negOverlap=Color.getHSBColor(HUE_NEG_OVERLAP,1f,1f);


    /**
     * The int constructor reads 0xRRGGBB with alpha fixed at 255.
     */
    public static final Color alkaliColor = new Color(0xff6666);
    public static final Color alkalineColor = new Color(0xffff66);
    public static final Color transitionColor = new Color(0x999966);
    public static final Color lanthanideColor = new Color(0xff9933);
    public static final Color actinideColor = new Color(0xcc9966);

    public static final Color halogenColor = new Color(0x8f8fbd);

    public static final Color nobleColor = new Color(0x0066cc);
    public static final Color mainColor = new Color(0xc0d9d9);
    public static final Color metalloidColor = new Color(0x5f9f9f);

    /**
     * Unlike the other colors these two are not final, so any code may reassign them and later
     * readers see the new value.
     */
    static public Color background=fossilbone;
    static public Color foreground=Color.black;


    /**
     * Each channel is an independent Math.random() value in [0,1), which the float constructor
     * scales to 0-255; getRandom builds its color the same way.
     */
    static public final Color randomColor()
    {
        return new Color((float)Math.random(),(float)Math.random(),(float)Math.random());
    }  

    public static final Color getRandom()
    {
        return new Color((float)Math.random(),(float)Math.random(),(float)Math.random());
    }

}
