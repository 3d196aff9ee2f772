/*
 * Defines sixteen named integer color codes, numbered consecutively from 1 to 16, for callers to
 * use in place of bare numbers; the class holds only these constants and no behavior.
 */
package com.jalrolix.report.docfile;

public class WordColor {
    /**
     * Numbering starts at 1, so zero matches none of these names.
     */
    public final static int BLACK = 1;
    public final static int BLUE = 2;
    public final static int TURQUOISE = 3;
    public final static int BRIGHT_GREEN = 4;
    public final static int PINK = 5;
    public final static int RED = 6;
    public final static int YELLOW = 7;
    public final static int WHITE = 8;
    public final static int DARK_BLUE = 9;
    public final static int TEAL = 10;
    public final static int GREEN = 11;
    public final static int VIOLET = 12;
    public final static int DARK_RED = 13;
    public final static int DARK_YELLOW = 14;
    public final static int GRAY = 15;
    public final static int LIGHT_GRAY = 16;
}
