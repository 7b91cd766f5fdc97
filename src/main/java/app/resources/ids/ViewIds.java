package app.resources.ids;

/**
 * Resource id constants.
 */
public final class ViewIds {

    /**
     * Every field here is a static final int, so callers copy the value in at compile time and any
     * change needs all users rebuilt.
     */
    public static final int viewA = 2131362157;
    public static final int viewA0 = 2131363116;
    public static final int viewA1 = 2131363631;
    public static final int viewA2 = 2131365323;

    /**
     * Within each letter group, the plain name holds the smallest value and the suffixes 0, 1 and
     * 2 rise from there. For example, viewB is 2131362168 and viewB2 is 2131365328.
     */
    public static final int viewB = 2131362168;
    public static final int viewB0 = 2131363117;
    public static final int viewB1 = 2131363655;
    public static final int viewB2 = 2131365328;

    public static final int viewC = 2131362169;
    public static final int viewC0 = 2131363118;
    public static final int viewC1 = 2131363660;
    public static final int viewC2 = 2131365332;

    public static final int viewD = 2131362170;
    public static final int viewD0 = 2131363123;
    public static final int viewD1 = 2131363662;
    public static final int viewD2 = 2131365334;

    public static final int viewE = 2131362174;
    public static final int viewE0 = 2131363164;
    public static final int viewE1 = 2131363839;
    public static final int viewE2 = 2131365335;

    public static final int viewF = 2131362175;
    public static final int viewF0 = 2131363165;
    public static final int viewF1 = 2131363855;
    public static final int viewF2 = 2131365336;

    public static final int viewG = 2131362176;
    public static final int viewG0 = 2131363168;
    public static final int viewG1 = 2131363913;
    public static final int viewG2 = 2131365337;

    public static final int viewH = 2131362181;
    public static final int viewH0 = 2131363197;
    public static final int viewH1 = 2131363916;
    public static final int viewH2 = 2131365338;

    public static final int viewI = 2131362188;
    public static final int viewI0 = 2131363199;
    public static final int viewI1 = 2131363994;
    public static final int viewI2 = 2131365339;

    /**
     * Across groups, each suffix also rises with the letter. For example, viewA0 is 2131363116,
     * viewB0 is 2131363117 and viewJ0 is 2131363203.
     */
    public static final int viewJ = 2131362275;
    public static final int viewJ0 = 2131363203;
    public static final int viewJ1 = 2131363995;
    public static final int viewJ2 = 2131365340;

    public static final int viewK = 2131362347;
    public static final int viewK0 = 2131363204;
    public static final int viewK1 = 2131363996;
    public static final int viewK2 = 2131365341;

    public static final int viewL = 2131362350;
    public static final int viewL0 = 2131363205;
    public static final int viewL1 = 2131363997;
    public static final int viewL2 = 2131365343;

    public static final int viewM = 2131362354;
    public static final int viewM0 = 2131363206;
    public static final int viewM1 = 2131363999;
    public static final int viewM2 = 2131365344;

    public static final int viewN = 2131362398;
    public static final int viewN0 = 2131363211;
    public static final int viewN1 = 2131364001;
    public static final int viewN2 = 2131365348;

    public static final int viewO = 2131362409;
    public static final int viewO0 = 2131363212;
    public static final int viewO1 = 2131364002;
    public static final int viewO2 = 2131365349;

    public static final int viewP = 2131362415;
    public static final int viewP0 = 2131363242;
    public static final int viewP1 = 2131364003;
    public static final int viewP2 = 2131365351;

    public static final int viewQ = 2131362432;
    public static final int viewQ0 = 2131363243;
    public static final int viewQ1 = 2131364004;
    public static final int viewQ2 = 2131365353;

    public static final int viewR = 2131362440;
    public static final int viewR0 = 2131363244;
    public static final int viewR1 = 2131364039;
    public static final int viewR2 = 2131365354;

    public static final int viewS = 2131362461;
    public static final int viewS0 = 2131363245;
    public static final int viewS1 = 2131364043;
    public static final int viewS2 = 2131365355;

    public static final int viewT = 2131362483;
    public static final int viewT0 = 2131363246;
    public static final int viewT1 = 2131364044;
    public static final int viewT2 = 2131365363;

    public static final int viewU = 2131362517;
    public static final int viewU0 = 2131363247;
    public static final int viewU1 = 2131364052;
    public static final int viewU2 = 2131365364;

    public static final int viewV = 2131362536;
    public static final int viewV0 = 2131363248;
    public static final int viewV1 = 2131364053;
    public static final int viewV2 = 2131365366;

    public static final int viewW = 2131362583;
    public static final int viewW0 = 2131363249;
    public static final int viewW1 = 2131364054;
    public static final int viewW2 = 2131365368;

    public static final int viewX = 2131362588;
    public static final int viewX0 = 2131363250;
    public static final int viewX1 = 2131364084;
    public static final int viewX2 = 2131365369;

    public static final int viewY = 2131362638;
    public static final int viewY0 = 2131363252;
    public static final int viewY1 = 2131364101;
    public static final int viewY2 = 2131365373;

    /**
     * The viewZ entries close the upper-case series. Their values must stay distinct from every
     * other field, because an id only names one thing if no other field shares it.
     */
    public static final int viewZ = 2131362639;
    public static final int viewZ0 = 2131363287;
    public static final int viewZ1 = 2131364730;
    public static final int viewZ2 = 2131365375;

    /**
     * The lower-case groups carry five fields, the plain name plus suffixes 0 to 3. Their plain
     * values sit below viewA, for example 2131361877 against 2131362157.
     */
    public static final int lowerViewA = 2131361877;
    public static final int lowerViewA0 = 2131362640;
    public static final int lowerViewA1 = 2131363302;
    public static final int lowerViewA2 = 2131364738;
    public static final int lowerViewA3 = 2131365376;

    public static final int lowerViewB = 2131361897;
    public static final int lowerViewB0 = 2131362641;
    public static final int lowerViewB1 = 2131363303;
    public static final int lowerViewB2 = 2131364739;
    public static final int lowerViewB3 = 2131365378;

    public static final int lowerViewC = 2131361925;
    public static final int lowerViewC0 = 2131362657;
    public static final int lowerViewC1 = 2131363312;
    public static final int lowerViewC2 = 2131364740;
    public static final int lowerViewC3 = 2131365379;

    public static final int lowerViewD = 2131361935;
    public static final int lowerViewD0 = 2131362658;
    public static final int lowerViewD1 = 2131363319;
    public static final int lowerViewD2 = 2131364741;
    public static final int lowerViewD3 = 2131365380;

    public static final int lowerViewE = 2131361992;
    public static final int lowerViewE0 = 2131362722;
    public static final int lowerViewE1 = 2131363327;
    public static final int lowerViewE2 = 2131364769;
    public static final int lowerViewE3 = 2131365396;

    public static final int lowerViewF = 2131362012;
    public static final int lowerViewF0 = 2131362723;
    public static final int lowerViewF1 = 2131363329;
    public static final int lowerViewF2 = 2131364845;
    public static final int lowerViewF3 = 2131365405;

    public static final int lowerViewG = 2131362016;
    public static final int lowerViewG0 = 2131362724;
    public static final int lowerViewG1 = 2131363332;
    public static final int lowerViewG2 = 2131364846;
    public static final int lowerViewG3 = 2131365406;

    public static final int lowerViewH = 2131362029;
    public static final int lowerViewH0 = 2131362725;
    public static final int lowerViewH1 = 2131363424;
    public static final int lowerViewH2 = 2131364853;
    public static final int lowerViewH3 = 2131365407;

    public static final int lowerViewI = 2131362035;
    public static final int lowerViewI0 = 2131362734;
    public static final int lowerViewI1 = 2131363433;
    public static final int lowerViewI2 = 2131364854;
    public static final int lowerViewI3 = 2131365426;

    public static final int lowerViewJ = 2131362037;
    public static final int lowerViewJ0 = 2131362780;
    public static final int lowerViewJ1 = 2131363482;
    public static final int lowerViewJ2 = 2131364855;
    public static final int lowerViewJ3 = 2131365440;

    public static final int lowerViewK = 2131362067;
    public static final int lowerViewK0 = 2131362874;
    public static final int lowerViewK1 = 2131363488;
    public static final int lowerViewK2 = 2131364859;
    public static final int lowerViewK3 = 2131365441;

    public static final int lowerViewL = 2131362068;
    public static final int lowerViewL0 = 2131362875;
    public static final int lowerViewL1 = 2131363490;
    public static final int lowerViewL2 = 2131364877;
    public static final int lowerViewL3 = 2131365442;

    public static final int lowerViewM = 2131362069;
    public static final int lowerViewM0 = 2131362877;
    public static final int lowerViewM1 = 2131363508;
    public static final int lowerViewM2 = 2131364962;
    public static final int lowerViewM3 = 2131365443;

    public static final int lowerViewN = 2131362070;
    public static final int lowerViewN0 = 2131362880;
    public static final int lowerViewN1 = 2131363509;
    public static final int lowerViewN2 = 2131364992;
    public static final int lowerViewN3 = 2131365444;

    public static final int lowerViewO = 2131362071;
    public static final int lowerViewO0 = 2131362930;
    public static final int lowerViewO1 = 2131363510;
    public static final int lowerViewO2 = 2131365003;
    public static final int lowerViewO3 = 2131365445;

    public static final int lowerViewP = 2131362083;
    public static final int lowerViewP0 = 2131362973;
    public static final int lowerViewP1 = 2131363511;
    public static final int lowerViewP2 = 2131365006;
    public static final int lowerViewP3 = 2131365446;

    public static final int lowerViewQ = 2131362110;
    public static final int lowerViewQ0 = 2131362974;
    public static final int lowerViewQ1 = 2131363512;
    public static final int lowerViewQ2 = 2131365017;
    public static final int lowerViewQ3 = 2131365447;

    public static final int lowerViewR = 2131362111;
    public static final int lowerViewR0 = 2131362975;
    public static final int lowerViewR1 = 2131363513;
    public static final int lowerViewR2 = 2131365047;
    public static final int lowerViewR3 = 2131365448;

    public static final int lowerViewS = 2131362124;
    public static final int lowerViewS0 = 2131362991;
    public static final int lowerViewS1 = 2131363514;
    public static final int lowerViewS2 = 2131365048;
    public static final int lowerViewS3 = 2131365449;

    public static final int lowerViewT = 2131362134;
    public static final int lowerViewT0 = 2131363000;
    public static final int lowerViewT1 = 2131363515;
    public static final int lowerViewT2 = 2131365049;
    public static final int lowerViewT3 = 2131365450;

    /**
     * From lowerViewU on, the groups hold only the plain name plus suffixes 0 to 2, so no
     * lowerViewU3 through lowerViewZ3 fields exist to refer to.
     */
    public static final int lowerViewU = 2131362135;
    public static final int lowerViewU0 = 2131363010;
    public static final int lowerViewU1 = 2131363516;
    public static final int lowerViewU2 = 2131365270;

    public static final int lowerViewV = 2131362136;
    public static final int lowerViewV0 = 2131363044;
    public static final int lowerViewV1 = 2131363517;
    public static final int lowerViewV2 = 2131365304;

    public static final int lowerViewW = 2131362137;
    public static final int lowerViewW0 = 2131363050;
    public static final int lowerViewW1 = 2131363518;
    public static final int lowerViewW2 = 2131365313;

    public static final int lowerViewX = 2131362152;
    public static final int lowerViewX0 = 2131363083;
    public static final int lowerViewX1 = 2131363519;
    public static final int lowerViewX2 = 2131365318;

    public static final int lowerViewY = 2131362153;
    public static final int lowerViewY0 = 2131363090;
    public static final int lowerViewY1 = 2131363537;
    public static final int lowerViewY2 = 2131365319;

    /**
     * lowerViewZ at 2131362155 still stays below viewA at 2131362157, which keeps the lower-case
     * plain names ahead of the upper-case ones.
     */
    public static final int lowerViewZ = 2131362155;
    public static final int lowerViewZ0 = 2131363115;
    public static final int lowerViewZ1 = 2131363615;
    public static final int lowerViewZ2 = 2131365321;

}
