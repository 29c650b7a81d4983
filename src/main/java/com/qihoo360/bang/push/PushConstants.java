/*
 * Named integer codes, the values one to five plus 1000, 1001 and 1999, with no logic of their
 * own.
 */
package com.qihoo360.bang.push;

public class PushConstants {

    public final static int CODE_ONE = 1;
    public final static int CODE_TWO = 2;
    public final static int CODE_THREE = 3;
    public final static int CODE_FOUR = 4;
    public final static int CODE_FIVE = 5;

    public final static int CODE_BASE_1000 = 1000;
    public final static int CODE_BASE_1001 = 1001;
    public final static int CODE_BASE_1999 = 1999;

}
