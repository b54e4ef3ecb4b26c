/*
 * Holds a table of 15 integer values together with named index constants; each
 * CircularProgressBar_ constant gives the position of its entry within the CircularProgressBar
 * array.
 */
package e.c.a.a;

public final class a {
    /**
     * The index constants below address entries by position, so inserting or reordering elements
     * here shifts every index that follows.
     */
    public static final int[] CircularProgressBar = new int[]{2130968621,
            2130968633,
            2130968634,
            2130968817,
            2130968884,
            2130968885,
            2130968886,
            2130968917,
            2130968918,
            2130968920,
            2130968921,
            2130969032,
            2130969087,
            2130969088,
            2130969164};
    /**
     * Indexes run from 0 to 14 in declaration order, one per array element; for example
     * CircularProgressBar[CircularProgressBar_maximum] reads element 11.
     */
    public static final int CircularProgressBar_animateProgress = 0;
    public static final int CircularProgressBar_backgroundStrokeColor = 1;
    public static final int CircularProgressBar_backgroundStrokeWidth = 2;
    public static final int CircularProgressBar_drawBackgroundStroke = 3;
    public static final int CircularProgressBar_foregroundStrokeCap = 4;
    public static final int CircularProgressBar_foregroundStrokeColor = 5;
    public static final int CircularProgressBar_foregroundStrokeWidth = 6;
    public static final int CircularProgressBar_indeterminate = 7;
    public static final int CircularProgressBar_indeterminateMinimumAngle = 8;
    public static final int CircularProgressBar_indeterminateRotationAnimationDuration = 9;
    public static final int CircularProgressBar_indeterminateSweepAnimationDuration = 10;
    public static final int CircularProgressBar_maximum = 11;
    public static final int CircularProgressBar_progress = 12;
    public static final int CircularProgressBar_progressAnimationDuration = 13;
    public static final int CircularProgressBar_startAngle = 14;
}
