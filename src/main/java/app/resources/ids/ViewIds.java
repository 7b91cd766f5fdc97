/*
 * Declares int view-id constants of two kinds: literal values in lettered series (view and
 * lowerView, each letter with numbered companions) and fields copied from the same-named entry of
 * the generated R.id class. No logic runs here; callers read the fields directly. The literals are
 * compile-time constants that javac inlines into every class that reads them, so an edited literal
 * reaches that class only when it is recompiled. The copied fields carry whatever R.id holds, and
 * they are inlined only if those R.id fields are constants themselves.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */
public final class ViewIds {

    /**
     * Each letter of the view series has four members: a base name and the suffixes 0, 1 and 2.
     * Within a letter the values rise with the suffix, as with viewA 2131362157, viewA0
     * 2131363116, viewA1 2131363631 and viewA2 2131365323. Each suffix also forms its own
     * ascending series from A to Z, so the four series occupy separate ranges and no two literals
     * in this class share a value.
     */
    public static final int viewA = 2131362157;
    public static final int viewA0 = 2131363116;
    public static final int viewA1 = 2131363631;
    public static final int viewA2 = 2131365323;

    /**
     * Moving from viewA 2131362157 to viewB 2131362168 is a step of 11, but the step between
     * letters is not fixed. No value can be derived from its letter or from a neighbour, so each
     * one must be copied exactly as written.
     */
    public static final int viewB = 2131362168;
    public static final int viewB0 = 2131363117;
    public static final int viewB1 = 2131363655;
    public static final int viewB2 = 2131365328;

    /**
     * viewB0 2131363117 and viewC0 2131363118 differ by one, yet viewC1 2131363660 sits 5 above
     * viewB1 2131363655. Consecutive values in one suffix series say nothing about the spacing in
     * another.
     */
    public static final int viewC = 2131362169;
    public static final int viewC0 = 2131363118;
    public static final int viewC1 = 2131363660;
    public static final int viewC2 = 2131365332;

    /**
     * Any new or changed literal must stay inside the range of its own suffix series, or it could
     * equal a value in another series. For the base series here, the range runs from viewA
     * 2131362157 to viewZ 2131362639.
     */
    public static final int viewD = 2131362170;
    public static final int viewD0 = 2131363123;
    public static final int viewD1 = 2131363662;
    public static final int viewD2 = 2131365334;

    /**
     * The 2 series runs almost without gaps from viewE2 2131365335 to viewK2 2131365341, where
     * each letter is one above the last. The gap returns at viewL2 2131365343.
     */
    public static final int viewE = 2131362174;
    public static final int viewE0 = 2131363164;
    public static final int viewE1 = 2131363839;
    public static final int viewE2 = 2131365335;

    /**
     * Because these are constant variables, they can serve as case labels in a switch on an int
     * id. Fields copied from R.id can serve that way only when the R.id field is a constant.
     */
    public static final int viewF = 2131362175;
    public static final int viewF0 = 2131363165;
    public static final int viewF1 = 2131363855;
    public static final int viewF2 = 2131365336;

    public static final int viewG = 2131362176;
    public static final int viewG0 = 2131363168;
    public static final int viewG1 = 2131363913;
    public static final int viewG2 = 2131365337;

    /**
     * viewH 2131362181 and viewI 2131362188 are 7 apart, yet viewH2 2131365338 and viewI2
     * 2131365339 are adjacent. Each suffix series has its own spacing.
     */
    public static final int viewH = 2131362181;
    public static final int viewH0 = 2131363197;
    public static final int viewH1 = 2131363916;
    public static final int viewH2 = 2131365338;

    public static final int viewI = 2131362188;
    public static final int viewI0 = 2131363199;
    public static final int viewI1 = 2131363994;
    public static final int viewI2 = 2131365339;

    /**
     * The base series jumps by 87 here, from viewI 2131362188 to viewJ 2131362275. Meanwhile
     * viewI1 2131363994 through viewL1 2131363997 rise one at a time.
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

    /**
     * viewM1 2131363999 skips 2131363998, which lies between viewL1 and viewM1 and belongs to no
     * field in this class.
     */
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

    /**
     * viewQ 2131362432 and viewR 2131362440 keep the base series ascending. The ordering of each
     * series is what keeps the ranges apart, so it must hold whenever a value is edited.
     */
    public static final int viewQ = 2131362432;
    public static final int viewQ0 = 2131363243;
    public static final int viewQ1 = 2131364004;
    public static final int viewQ2 = 2131365353;

    public static final int viewR = 2131362440;
    public static final int viewR0 = 2131363244;
    public static final int viewR1 = 2131364039;
    public static final int viewR2 = 2131365354;

    /**
     * viewS0 2131363245 follows a run that begins at viewP0 2131363242 and climbs by one per
     * letter up to viewX0 2131363250.
     */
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

    /**
     * viewV1 2131364053 and viewW1 2131364054 are adjacent, and viewX1 2131364084 then jumps by
     * 30.
     */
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

    /**
     * viewY 2131362638 and viewZ 2131362639 close the base series as adjacent values. The next
     * higher literal in the class is lowerViewA0 at 2131362640.
     */
    public static final int viewY = 2131362638;
    public static final int viewY0 = 2131363252;
    public static final int viewY1 = 2131364101;
    public static final int viewY2 = 2131365373;

    /**
     * The Z group holds the largest value of each view suffix series. viewZ0 2131363287 stays
     * below lowerViewA1 2131363302, and viewZ1 2131364730 stays below lowerViewA2 2131364738.
     */
    public static final int viewZ = 2131362639;
    public static final int viewZ0 = 2131363287;
    public static final int viewZ1 = 2131364730;
    /**
     * viewZ2 2131365375 is directly followed by lowerViewA3 at 2131365376, so the view 2 series
     * and the lowerView 3 series touch but never overlap.
     */
    public static final int viewZ2 = 2131365375;

    /**
     * The lowerView series work like the view series, but letters A to T have five members (base
     * and suffixes 0 to 3). The lowerView base series, from 2131361877 up to lowerViewZ
     * 2131362155, lies entirely below viewA 2131362157.
     */
    public static final int lowerViewA = 2131361877;
    /**
     * Reading the series in the order lowerView, view, lowerView0, view0, lowerView1, view1,
     * lowerView2, view2, lowerView3 gives values that only ever rise. lowerViewA0 2131362640 is
     * one above viewZ 2131362639, which shows how the ranges meet.
     */
    public static final int lowerViewA0 = 2131362640;
    /**
     * lowerViewA1 2131363302 is the smallest value in the lowerView 1 series and lies above viewZ0
     * 2131363287, the largest value of view 0.
     */
    public static final int lowerViewA1 = 2131363302;
    /**
     * lowerViewA2 2131364738 opens the lowerView 2 series just above viewZ1 2131364730. The series
     * ends at lowerViewZ2 2131365321, below viewA2 2131365323.
     */
    public static final int lowerViewA2 = 2131364738;
    /**
     * The suffix 3 series exists only for lowerView letters A to T. It spans lowerViewA3
     * 2131365376 to lowerViewT3 2131365450.
     */
    public static final int lowerViewA3 = 2131365376;

    /**
     * lowerViewB 2131361897 is 20 above lowerViewA, while lowerViewB0 2131362641 is only one above
     * lowerViewA0. As in the view series, spacing differs from one suffix series to the next.
     */
    public static final int lowerViewB = 2131361897;
    public static final int lowerViewB0 = 2131362641;
    public static final int lowerViewB1 = 2131363303;
    public static final int lowerViewB2 = 2131364739;
    public static final int lowerViewB3 = 2131365378;

    /**
     * lowerViewB3 2131365378 is followed by lowerViewC3 2131365379, and 2131365377 between
     * lowerViewA3 and lowerViewB3 belongs to no field here.
     */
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

    /**
     * lowerViewE 2131361992 lies 57 above lowerViewD 2131361935, the widest base-series step up to
     * this point.
     */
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

    /**
     * lowerViewF0 2131362723 through lowerViewH0 2131362725 rise by one per letter, while
     * lowerViewF2 2131364845 and lowerViewG2 2131364846 are also adjacent.
     */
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

    /**
     * lowerViewJ0 2131362780 jumps 46 above lowerViewI0 2131362734. The 0 series has no fixed step
     * to rely on.
     */
    public static final int lowerViewJ = 2131362037;
    public static final int lowerViewJ0 = 2131362780;
    public static final int lowerViewJ1 = 2131363482;
    public static final int lowerViewJ2 = 2131364855;
    public static final int lowerViewJ3 = 2131365440;

    /**
     * lowerViewK 2131362067 through lowerViewO 2131362071 form a run of five consecutive base
     * values, one per letter.
     */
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

    /**
     * lowerViewM2 2131364962 is 85 above lowerViewL2 2131364877, one of the larger steps in the
     * lowerView 2 series.
     */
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

    /**
     * lowerViewO3 2131365445 belongs to a run from lowerViewJ3 2131365440 to lowerViewT3
     * 2131365450 in which each letter is one above the last.
     */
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

    /**
     * lowerViewQ 2131362110 and lowerViewR 2131362111 are adjacent, and lowerViewQ0 2131362974 and
     * lowerViewR0 2131362975 are adjacent too.
     */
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

    /**
     * lowerViewN1 2131363509 through lowerViewX1 2131363519 rise by exactly one per letter, so
     * lowerViewS1 is 2131363514.
     */
    public static final int lowerViewS = 2131362124;
    public static final int lowerViewS0 = 2131362991;
    public static final int lowerViewS1 = 2131363514;
    public static final int lowerViewS2 = 2131365048;
    public static final int lowerViewS3 = 2131365449;

    public static final int lowerViewT = 2131362134;
    public static final int lowerViewT0 = 2131363000;
    public static final int lowerViewT1 = 2131363515;
    public static final int lowerViewT2 = 2131365049;
    /**
     * lowerViewT3 2131365450 is the largest literal in the class. It is 16118197 below
     * Integer.MAX_VALUE 2147483647, so every literal here fits in an int.
     */
    public static final int lowerViewT3 = 2131365450;

    /**
     * From U to Z the lowerView groups have four members, suffixes 0 to 2, and no lowerViewU3
     * through lowerViewZ3 exists. Code that iterates letters and expects a 3 member must stop at
     * T.
     */
    public static final int lowerViewU = 2131362135;
    public static final int lowerViewU0 = 2131363010;
    public static final int lowerViewU1 = 2131363516;
    public static final int lowerViewU2 = 2131365270;

    /**
     * lowerViewU 2131362135 through lowerViewW 2131362137 are consecutive, and lowerViewU2
     * 2131365270 to lowerViewV2 2131365304 jumps by 34.
     */
    public static final int lowerViewV = 2131362136;
    public static final int lowerViewV0 = 2131363044;
    public static final int lowerViewV1 = 2131363517;
    public static final int lowerViewV2 = 2131365304;

    public static final int lowerViewW = 2131362137;
    public static final int lowerViewW0 = 2131363050;
    public static final int lowerViewW1 = 2131363518;
    public static final int lowerViewW2 = 2131365313;

    /**
     * lowerViewX2 2131365318 and lowerViewY2 2131365319 are adjacent, just below lowerViewZ2
     * 2131365321.
     */
    public static final int lowerViewX = 2131362152;
    public static final int lowerViewX0 = 2131363083;
    public static final int lowerViewX1 = 2131363519;
    public static final int lowerViewX2 = 2131365318;

    public static final int lowerViewY = 2131362153;
    public static final int lowerViewY0 = 2131363090;
    public static final int lowerViewY1 = 2131363537;
    public static final int lowerViewY2 = 2131365319;

    /**
     * Each lowerViewZ member sits just below the matching member of viewA: lowerViewZ0 2131363115
     * against viewA0 2131363116, lowerViewZ1 2131363615 against viewA1 2131363631, and lowerViewZ2
     * 2131365321 against viewA2 2131365323.
     */
    public static final int lowerViewZ = 2131362155;
    public static final int lowerViewZ0 = 2131363115;
    public static final int lowerViewZ1 = 2131363615;
    public static final int lowerViewZ2 = 2131365321;

    /**
     * Each field from here to the end copies the R.id field of the same name. The value is set
     * when this class initializes, so it matches R.id only for the build both classes were
     * compiled against.
     */
    public static final int BOTTOM_CONTAINER = com.cysarex.R.id.BOTTOM_CONTAINER;
    /**
     * Names in capitals are separate fields from similar lower-case or camel-case names, because
     * Java names are case-sensitive. Equal values must not be assumed between them.
     */
    public static final int CONFUSED_BUTTON = com.cysarex.R.id.CONFUSED_BUTTON;
    public static final int FRAGMENT_CONTAINER = com.cysarex.R.id.FRAGMENT_CONTAINER;
    public static final int HELP_BUTTON = com.cysarex.R.id.HELP_BUTTON;
    public static final int IMAGE = com.cysarex.R.id.IMAGE;
    public static final int NOT_NOW_BUTTON = com.cysarex.R.id.NOT_NOW_BUTTON;
    public static final int PRIMARY_BUTTON = com.cysarex.R.id.PRIMARY_BUTTON;
    public static final int SUPPORT_BUTTON = com.cysarex.R.id.SUPPORT_BUTTON;
    public static final int TEXT = com.cysarex.R.id.TEXT;
    public static final int TOP_CONTAINER = com.cysarex.R.id.TOP_CONTAINER;
    public static final int UNHAPPY_BUTTON = com.cysarex.R.id.UNHAPPY_BUTTON;
    /**
     * actionButton and action_button, further down, copy two different R.id fields, and a lookup
     * must use the one that names the intended view.
     */
    public static final int actionButton = com.cysarex.R.id.actionButton;
    public static final int amount = com.cysarex.R.id.amount;
    public static final int amountText = com.cysarex.R.id.amountText;
    public static final int appBar = com.cysarex.R.id.appBar;
    public static final int appBarLayout = com.cysarex.R.id.appBarLayout;
    public static final int backButton = com.cysarex.R.id.backButton;
    public static final int badgeIcon = com.cysarex.R.id.badgeIcon;
    public static final int badgeText = com.cysarex.R.id.badgeText;
    public static final int bannerContent = com.cysarex.R.id.bannerContent;
    public static final int billAmount = com.cysarex.R.id.billAmount;
    public static final int billCardButton = com.cysarex.R.id.billCardButton;
    public static final int billCardImage = com.cysarex.R.id.billCardImage;
    public static final int billCardKonfetti = com.cysarex.R.id.billCardKonfetti;
    public static final int billCardStatus = com.cysarex.R.id.billCardStatus;
    public static final int billCardView = com.cysarex.R.id.billCardView;
    public static final int billDate = com.cysarex.R.id.billDate;
    public static final int billFootnote = com.cysarex.R.id.billFootnote;
    public static final int billLayout = com.cysarex.R.id.billLayout;
    public static final int billSubtitle = com.cysarex.R.id.billSubtitle;
    public static final int billTitle = com.cysarex.R.id.billTitle;
    public static final int bodySection = com.cysarex.R.id.bodySection;
    public static final int bottomBar = com.cysarex.R.id.bottomBar;
    public static final int bottomSheet = com.cysarex.R.id.bottomSheet;
    public static final int btnAction = com.cysarex.R.id.btnAction;
    public static final int btnDetails = com.cysarex.R.id.btnDetails;
    public static final int btnFavorite = com.cysarex.R.id.btnFavorite;
    public static final int btnGetRewards = com.cysarex.R.id.btnGetRewards;
    public static final int button = com.cysarex.R.id.button;
    public static final int buttonRow = com.cysarex.R.id.buttonRow;
    public static final int buttonTextsButton = com.cysarex.R.id.buttonTextsButton;
    public static final int buttonTextsFirst = com.cysarex.R.id.buttonTextsFirst;
    public static final int buttonTextsSecond = com.cysarex.R.id.buttonTextsSecond;
    public static final int buttonTextsThird = com.cysarex.R.id.buttonTextsThird;
    public static final int caption = com.cysarex.R.id.caption;
    public static final int card = com.cysarex.R.id.card;
    public static final int cardContent = com.cysarex.R.id.cardContent;
    public static final int cardIcon = com.cysarex.R.id.cardIcon;
    public static final int cardView = com.cysarex.R.id.cardView;
    public static final int cashbackAmountText = com.cysarex.R.id.cashbackAmountText;
    public static final int cashbackBodyText = com.cysarex.R.id.cashbackBodyText;
    public static final int cashbackCard = com.cysarex.R.id.cashbackCard;
    public static final int cashbackContent = com.cysarex.R.id.cashbackContent;
    public static final int cashbackDateText = com.cysarex.R.id.cashbackDateText;
    public static final int cashbackDetails = com.cysarex.R.id.cashbackDetails;
    public static final int cashbackFooterText = com.cysarex.R.id.cashbackFooterText;
    public static final int cashbackFootnoteText = com.cysarex.R.id.cashbackFootnoteText;
    public static final int cashbackIcon = com.cysarex.R.id.cashbackIcon;
    public static final int cashbackStatusText = com.cysarex.R.id.cashbackStatusText;
    public static final int cashbackSubtitleText = com.cysarex.R.id.cashbackSubtitleText;
    public static final int cashbackTitleText = com.cysarex.R.id.cashbackTitleText;
    public static final int categoryIcon = com.cysarex.R.id.categoryIcon;
    public static final int checkBox = com.cysarex.R.id.checkBox;
    public static final int close = com.cysarex.R.id.close;
    public static final int closeButton = com.cysarex.R.id.closeButton;
    public static final int codeInput = com.cysarex.R.id.codeInput;
    public static final int collapsingAppBar = com.cysarex.R.id.collapsingAppBar;
    public static final int collapsingToolbar = com.cysarex.R.id.collapsingToolbar;
    public static final int composeListComposeView = com.cysarex.R.id.composeListComposeView;
    public static final int composeListIncluded = com.cysarex.R.id.composeListIncluded;
    public static final int composeListRecycler = com.cysarex.R.id.composeListRecycler;
    public static final int composeListScroll = com.cysarex.R.id.composeListScroll;
    public static final int composeScreenButton = com.cysarex.R.id.composeScreenButton;
    public static final int composeScreenComposeView = com.cysarex.R.id.composeScreenComposeView;
    public static final int composeScreenContent = com.cysarex.R.id.composeScreenContent;
    public static final int composeScreenFooter = com.cysarex.R.id.composeScreenFooter;
    public static final int composeScreenFooterText = com.cysarex.R.id.composeScreenFooterText;
    public static final int composeScreenIcon = com.cysarex.R.id.composeScreenIcon;
    public static final int composeScreenList = com.cysarex.R.id.composeScreenList;
    public static final int composeScreenSubtitle = com.cysarex.R.id.composeScreenSubtitle;
    public static final int composeScreenTitle = com.cysarex.R.id.composeScreenTitle;
    public static final int composeView = com.cysarex.R.id.composeView;
    public static final int confirmButton = com.cysarex.R.id.confirmButton;
    public static final int confirmInput = com.cysarex.R.id.confirmInput;
    public static final int confirmLayout = com.cysarex.R.id.confirmLayout;
    /**
     * Short generic names such as container, layout, list and parent still copy a single specific
     * R.id field each. Renaming one here without changing R.id breaks the link between names.
     */
    public static final int container = com.cysarex.R.id.container;
    public static final int contentContainer = com.cysarex.R.id.contentContainer;
    public static final int contentGroup = com.cysarex.R.id.contentGroup;
    public static final int contentLayout = com.cysarex.R.id.contentLayout;
    public static final int continueButton = com.cysarex.R.id.continueButton;
    public static final int coordinatorLayout = com.cysarex.R.id.coordinatorLayout;
    public static final int counterText = com.cysarex.R.id.counterText;
    public static final int cv_category = com.cysarex.R.id.cv_category;
    public static final int dateText = com.cysarex.R.id.dateText;
    public static final int deleteConfirmation = com.cysarex.R.id.deleteConfirmation;
    public static final int descriptionText = com.cysarex.R.id.descriptionText;
    public static final int detailImage = com.cysarex.R.id.detailImage;
    public static final int detailSubtitle = com.cysarex.R.id.detailSubtitle;
    public static final int detailTitle = com.cysarex.R.id.detailTitle;
    public static final int detailsLayout = com.cysarex.R.id.detailsLayout;
    public static final int divider = com.cysarex.R.id.divider;
    public static final int emailInput = com.cysarex.R.id.emailInput;
    public static final int emailLayout = com.cysarex.R.id.emailLayout;
    public static final int emojiText = com.cysarex.R.id.emojiText;
    public static final int endIcon = com.cysarex.R.id.endIcon;
    public static final int epoxyList = com.cysarex.R.id.epoxyList;
    public static final int errorText = com.cysarex.R.id.errorText;
    public static final int filterButton1 = com.cysarex.R.id.filterButton1;
    public static final int filterButton2 = com.cysarex.R.id.filterButton2;
    public static final int filterButton3 = com.cysarex.R.id.filterButton3;
    public static final int filterButton4 = com.cysarex.R.id.filterButton4;
    public static final int footer = com.cysarex.R.id.footer;
    public static final int footerContainer = com.cysarex.R.id.footerContainer;
    public static final int formAmountInput = com.cysarex.R.id.formAmountInput;
    public static final int formAmountLayout = com.cysarex.R.id.formAmountLayout;
    public static final int formButton = com.cysarex.R.id.formButton;
    public static final int formCard = com.cysarex.R.id.formCard;
    public static final int formContainer = com.cysarex.R.id.formContainer;
    public static final int formContent = com.cysarex.R.id.formContent;
    public static final int formDateInput = com.cysarex.R.id.formDateInput;
    public static final int formDateLayout = com.cysarex.R.id.formDateLayout;
    public static final int formHeader = com.cysarex.R.id.formHeader;
    public static final int formLabel = com.cysarex.R.id.formLabel;
    public static final int formLayout = com.cysarex.R.id.formLayout;
    public static final int formLeadingIcon = com.cysarex.R.id.formLeadingIcon;
    public static final int formNoteInput = com.cysarex.R.id.formNoteInput;
    public static final int formNoteLayout = com.cysarex.R.id.formNoteLayout;
    public static final int formTitle = com.cysarex.R.id.formTitle;
    public static final int formTrailingIcon = com.cysarex.R.id.formTrailingIcon;
    /**
     * fragmentContainer and FRAGMENT_CONTAINER, above, are two separate fields copied from two
     * separate R.id entries.
     */
    public static final int fragmentContainer = com.cysarex.R.id.fragmentContainer;
    public static final int frequencyCounter = com.cysarex.R.id.frequencyCounter;
    public static final int group = com.cysarex.R.id.group;
    public static final int guideline = com.cysarex.R.id.guideline;
    public static final int guidelineAmountText = com.cysarex.R.id.guidelineAmountText;
    public static final int guidelineContainer = com.cysarex.R.id.guidelineContainer;
    public static final int guidelineFooterText = com.cysarex.R.id.guidelineFooterText;
    public static final int guidelineSubtitleText = com.cysarex.R.id.guidelineSubtitleText;
    public static final int guidelineTitleText = com.cysarex.R.id.guidelineTitleText;
    public static final int headerContentLayout = com.cysarex.R.id.headerContentLayout;
    public static final int headerImage = com.cysarex.R.id.headerImage;
    public static final int headerSection = com.cysarex.R.id.headerSection;
    public static final int headerSubtitle = com.cysarex.R.id.headerSubtitle;
    public static final int headerText = com.cysarex.R.id.headerText;
    public static final int headerTitle = com.cysarex.R.id.headerTitle;
    public static final int headerTitleText = com.cysarex.R.id.headerTitleText;
    public static final int hintText = com.cysarex.R.id.hintText;
    public static final int historyList = com.cysarex.R.id.historyList;
    public static final int ibanForm = com.cysarex.R.id.ibanForm;
    public static final int icMain = com.cysarex.R.id.icMain;
    public static final int icon = com.cysarex.R.id.icon;
    public static final int iconBoost = com.cysarex.R.id.iconBoost;
    public static final int iconCard = com.cysarex.R.id.iconCard;
    public static final int iconLabelText = com.cysarex.R.id.iconLabelText;
    public static final int iconView = com.cysarex.R.id.iconView;
    public static final int imExpand = com.cysarex.R.id.imExpand;
    public static final int imageLeft = com.cysarex.R.id.imageLeft;
    public static final int imageRight = com.cysarex.R.id.imageRight;
    public static final int imageView = com.cysarex.R.id.imageView;
    public static final int imgVendor = com.cysarex.R.id.imgVendor;
    public static final int img_arrow_up = com.cysarex.R.id.img_arrow_up;
    public static final int inputField = com.cysarex.R.id.inputField;
    public static final int itemCard = com.cysarex.R.id.itemCard;
    public static final int itemContentLayout = com.cysarex.R.id.itemContentLayout;
    public static final int itemIcon = com.cysarex.R.id.itemIcon;
    public static final int itemImage = com.cysarex.R.id.itemImage;
    public static final int itemTitle = com.cysarex.R.id.itemTitle;
    public static final int itemTitleText = com.cysarex.R.id.itemTitleText;
    public static final int itemValueText = com.cysarex.R.id.itemValueText;
    public static final int itemsList = com.cysarex.R.id.itemsList;
    public static final int ivRewardsExpireSoon = com.cysarex.R.id.ivRewardsExpireSoon;
    public static final int iv_campaign = com.cysarex.R.id.iv_campaign;
    public static final int iv_campaign_vendor = com.cysarex.R.id.iv_campaign_vendor;
    public static final int iv_category_icon = com.cysarex.R.id.iv_category_icon;
    public static final int label = com.cysarex.R.id.label;
    public static final int labelIcon = com.cysarex.R.id.labelIcon;
    public static final int labelText = com.cysarex.R.id.labelText;
    public static final int layout = com.cysarex.R.id.layout;
    public static final int layout_campaign_item = com.cysarex.R.id.layout_campaign_item;
    public static final int leftColumn = com.cysarex.R.id.leftColumn;
    public static final int linkButton = com.cysarex.R.id.linkButton;
    public static final int list = com.cysarex.R.id.list;
    public static final int ll_cashback_category = com.cysarex.R.id.ll_cashback_category;
    public static final int loadingIndicator = com.cysarex.R.id.loadingIndicator;
    public static final int loadingView = com.cysarex.R.id.loadingView;
    public static final int mainList = com.cysarex.R.id.mainList;
    public static final int materialToolbar = com.cysarex.R.id.materialToolbar;
    public static final int menuAction = com.cysarex.R.id.menuAction;
    public static final int menulessDestination = com.cysarex.R.id.menulessDestination;
    public static final int merchantAvailability = com.cysarex.R.id.merchantAvailability;
    public static final int nameText = com.cysarex.R.id.nameText;
    public static final int navHostFragment = com.cysarex.R.id.navHostFragment;
    public static final int nextButton = com.cysarex.R.id.nextButton;
    public static final int offerCard = com.cysarex.R.id.offerCard;
    public static final int otherMenulessDestination = com.cysarex.R.id.otherMenulessDestination;
    public static final int pagerCounterText = com.cysarex.R.id.pagerCounterText;
    public static final int pagerSubtitleText = com.cysarex.R.id.pagerSubtitleText;
    public static final int pagerTitleText = com.cysarex.R.id.pagerTitleText;
    public static final int parent = com.cysarex.R.id.parent;
    public static final int passwordInput = com.cysarex.R.id.passwordInput;
    public static final int passwordLayout = com.cysarex.R.id.passwordLayout;
    public static final int primaryButton = com.cysarex.R.id.primaryButton;
    public static final int primaryText = com.cysarex.R.id.primaryText;
    public static final int progressBar = com.cysarex.R.id.progressBar;
    public static final int recyclerStateButton = com.cysarex.R.id.recyclerStateButton;
    public static final int recyclerStateList = com.cysarex.R.id.recyclerStateList;
    /**
     * recyclerView, secondRecyclerView and the recyclerState fields each copy their own R.id
     * entry. None of them is derived from another.
     */
    public static final int recyclerView = com.cysarex.R.id.recyclerView;
    public static final int retryButton = com.cysarex.R.id.retryButton;
    public static final int rewardsMenuItem = com.cysarex.R.id.rewardsMenuItem;
    public static final int rewardsProgress = com.cysarex.R.id.rewardsProgress;
    public static final int rightColumn = com.cysarex.R.id.rightColumn;
    public static final int rootLayout = com.cysarex.R.id.rootLayout;
    public static final int row1 = com.cysarex.R.id.row1;
    public static final int row2 = com.cysarex.R.id.row2;
    public static final int row3 = com.cysarex.R.id.row3;
    public static final int rowFooter = com.cysarex.R.id.rowFooter;
    public static final int rowIcon = com.cysarex.R.id.rowIcon;
    public static final int rowLabel = com.cysarex.R.id.rowLabel;
    public static final int rowLabelText = com.cysarex.R.id.rowLabelText;
    public static final int rowLayout = com.cysarex.R.id.rowLayout;
    public static final int rowLogo = com.cysarex.R.id.rowLogo;
    public static final int rowSubtitle = com.cysarex.R.id.rowSubtitle;
    public static final int rowValue = com.cysarex.R.id.rowValue;
    public static final int rowValueText = com.cysarex.R.id.rowValueText;
    public static final int scrollContainer = com.cysarex.R.id.scrollContainer;
    public static final int searchAppBar = com.cysarex.R.id.searchAppBar;
    public static final int searchField = com.cysarex.R.id.searchField;
    public static final int searchToolbar = com.cysarex.R.id.searchToolbar;
    public static final int secondIconCard = com.cysarex.R.id.secondIconCard;
    public static final int secondIconView = com.cysarex.R.id.secondIconView;
    public static final int secondRecyclerView = com.cysarex.R.id.secondRecyclerView;
    public static final int secondaryButton = com.cysarex.R.id.secondaryButton;
    public static final int secondaryMerchantAvailability = com.cysarex.R.id.secondaryMerchantAvailability;
    public static final int secondaryText = com.cysarex.R.id.secondaryText;
    public static final int shimmer_view_container = com.cysarex.R.id.shimmer_view_container;
    public static final int slot = com.cysarex.R.id.slot;
    public static final int spinner = com.cysarex.R.id.spinner;
    public static final int statusSection = com.cysarex.R.id.statusSection;
    /**
     * statusText here and STATUS_TEXT in the second block copy different R.id fields.
     */
    public static final int statusText = com.cysarex.R.id.statusText;
    public static final int stepContainer = com.cysarex.R.id.stepContainer;
    public static final int stepper = com.cysarex.R.id.stepper;
    public static final int stub = com.cysarex.R.id.stub;
    /**
     * submitButton, SUBMIT_BUTTON and submit_button are three fields copied from three R.id
     * entries of those exact names.
     */
    public static final int submitButton = com.cysarex.R.id.submitButton;
    public static final int subtitle = com.cysarex.R.id.subtitle;
    public static final int subtitleText = com.cysarex.R.id.subtitleText;
    public static final int suggestBankButton = com.cysarex.R.id.suggestBankButton;
    public static final int suggestBankInput = com.cysarex.R.id.suggestBankInput;
    public static final int suggestBankRoot = com.cysarex.R.id.suggestBankRoot;
    public static final int suggestBankToolbar = com.cysarex.R.id.suggestBankToolbar;
    public static final int suggestionSuccessAnimation = com.cysarex.R.id.suggestionSuccessAnimation;
    public static final int suggestionSuccessButton = com.cysarex.R.id.suggestionSuccessButton;
    public static final int suggestionSuccessToolbar = com.cysarex.R.id.suggestionSuccessToolbar;
    public static final int tabLayout = com.cysarex.R.id.tabLayout;
    public static final int tabScroll = com.cysarex.R.id.tabScroll;
    public static final int termsCheckBox = com.cysarex.R.id.termsCheckBox;
    public static final int title = com.cysarex.R.id.title;
    public static final int titleText = com.cysarex.R.id.titleText;
    public static final int toolbar = com.cysarex.R.id.toolbar;
    public static final int tvCompletedRewards = com.cysarex.R.id.tvCompletedRewards;
    public static final int tvDiscount = com.cysarex.R.id.tvDiscount;
    public static final int tvGetRewardsLabel = com.cysarex.R.id.tvGetRewardsLabel;
    public static final int tvIban = com.cysarex.R.id.tvIban;
    public static final int tvLabel = com.cysarex.R.id.tvLabel;
    public static final int tvOldPercent = com.cysarex.R.id.tvOldPercent;
    public static final int tvPendingRewards = com.cysarex.R.id.tvPendingRewards;
    public static final int tvTitle = com.cysarex.R.id.tvTitle;
    public static final int tvVendor = com.cysarex.R.id.tvVendor;
    public static final int tv_campaign_expiration = com.cysarex.R.id.tv_campaign_expiration;
    public static final int tv_campaign_saving = com.cysarex.R.id.tv_campaign_saving;
    public static final int tv_category_name = com.cysarex.R.id.tv_category_name;
    public static final int tv_category_tag = com.cysarex.R.id.tv_category_tag;
    public static final int tv_vendor = com.cysarex.R.id.tv_vendor;
    public static final int twoTextContainer = com.cysarex.R.id.twoTextContainer;
    public static final int twoTextSubtitle = com.cysarex.R.id.twoTextSubtitle;
    public static final int twoTextTitle = com.cysarex.R.id.twoTextTitle;
    public static final int viewPager = com.cysarex.R.id.viewPager;
    public static final int viewStub = com.cysarex.R.id.viewStub;
    public static final int voucherValidity = com.cysarex.R.id.voucherValidity;
    public static final int withdrawalCongratsAction = com.cysarex.R.id.withdrawalCongratsAction;
    /**
     * These footer entries come after withdrawalCongratsAction, outside the name order of the
     * block above them. Field order has no effect in Java, so they can go anywhere in the class.
     */
    public static final int footerLogo = com.cysarex.R.id.footerLogo;
    public static final int footerMerchant = com.cysarex.R.id.footerMerchant;
    public static final int footerSubtitle = com.cysarex.R.id.footerSubtitle;
    public static final int footerValue = com.cysarex.R.id.footerValue;

    /**
     * A second block copied from R.id starts here, again ordered by name with capitals first.
     * Short names such as A7 or B1 are copied as they stand from the same-named R.id field.
     */
    public static final int A7 = com.cysarex.R.id.A7;
    public static final int ATTACHMENT_CONTAINER = com.cysarex.R.id.ATTACHMENT_CONTAINER;
    public static final int B1 = com.cysarex.R.id.B1;
    public static final int B7 = com.cysarex.R.id.B7;
    public static final int BUBBLE_LAYOUT = com.cysarex.R.id.BUBBLE_LAYOUT;
    public static final int C7 = com.cysarex.R.id.C7;
    public static final int D1 = com.cysarex.R.id.D1;
    public static final int D7 = com.cysarex.R.id.D7;
    public static final int DISPLAY_IMAGE = com.cysarex.R.id.DISPLAY_IMAGE;
    public static final int DOWNLOAD_CONTAINER = com.cysarex.R.id.DOWNLOAD_CONTAINER;
    public static final int DOWNLOAD_ICON = com.cysarex.R.id.DOWNLOAD_ICON;
    public static final int DURATION_TEXT = com.cysarex.R.id.DURATION_TEXT;
    public static final int E7 = com.cysarex.R.id.E7;
    public static final int ERROR_TEXT = com.cysarex.R.id.ERROR_TEXT;
    public static final int F7 = com.cysarex.R.id.F7;
    public static final int G7 = com.cysarex.R.id.G7;
    public static final int H7 = com.cysarex.R.id.H7;
    public static final int I7 = com.cysarex.R.id.I7;
    public static final int INPUT_CARD_CONTAINER = com.cysarex.R.id.INPUT_CARD_CONTAINER;
    public static final int INPUT_FIELD = com.cysarex.R.id.INPUT_FIELD;
    public static final int INPUT_LAYOUT = com.cysarex.R.id.INPUT_LAYOUT;
    /**
     * J5 and the lower-case j5, further down, copy two different R.id fields.
     */
    public static final int J5 = com.cysarex.R.id.J5;
    public static final int J7 = com.cysarex.R.id.J7;
    public static final int K7 = com.cysarex.R.id.K7;
    public static final int L7 = com.cysarex.R.id.L7;
    public static final int M7 = com.cysarex.R.id.M7;
    public static final int MESSAGE_ATTACH_GROUP = com.cysarex.R.id.MESSAGE_ATTACH_GROUP;
    public static final int MSG_ATTACH_BTM_LAYOUT = com.cysarex.R.id.MSG_ATTACH_BTM_LAYOUT;
    public static final int MSG_ATTACH_TIME = com.cysarex.R.id.MSG_ATTACH_TIME;
    public static final int MSG_ATTACH_VIDEO_BTM_ATTACH_ICON = com.cysarex.R.id.MSG_ATTACH_VIDEO_BTM_ATTACH_ICON;
    public static final int MSG_ATTACH_VIDEO_ICON = com.cysarex.R.id.MSG_ATTACH_VIDEO_ICON;
    public static final int MSG_ATTACH_VIDEO_LAYOUT = com.cysarex.R.id.MSG_ATTACH_VIDEO_LAYOUT;
    public static final int MSG_ATTACH_VIDEO_NEW_FILE_NAME = com.cysarex.R.id.MSG_ATTACH_VIDEO_NEW_FILE_NAME;
    public static final int MSG_ATTACH_VIDEO_NEW_SENT_BY = com.cysarex.R.id.MSG_ATTACH_VIDEO_NEW_SENT_BY;
    public static final int MSG_ATTACH_VIDEO_NEW_TIME = com.cysarex.R.id.MSG_ATTACH_VIDEO_NEW_TIME;
    public static final int MSG_ATTACH_VIDEO_REPLY = com.cysarex.R.id.MSG_ATTACH_VIDEO_REPLY;
    public static final int MSG_ATTACH_VIDEO_TIME = com.cysarex.R.id.MSG_ATTACH_VIDEO_TIME;
    public static final int MSG_ATTACH_VIDEO_TIME_LAYOUT = com.cysarex.R.id.MSG_ATTACH_VIDEO_TIME_LAYOUT;
    public static final int MSG_ATTACH_VIDEO_UI_LAYOUT = com.cysarex.R.id.MSG_ATTACH_VIDEO_UI_LAYOUT;
    public static final int N7 = com.cysarex.R.id.N7;
    public static final int NAME_VIEW = com.cysarex.R.id.NAME_VIEW;
    public static final int O7 = com.cysarex.R.id.O7;
    public static final int P1 = com.cysarex.R.id.P1;
    public static final int P7 = com.cysarex.R.id.P7;
    public static final int PLAY_CONTAINER = com.cysarex.R.id.PLAY_CONTAINER;
    public static final int PLAY_PAUSE_ICON = com.cysarex.R.id.PLAY_PAUSE_ICON;
    public static final int PROGRESS_VIEW = com.cysarex.R.id.PROGRESS_VIEW;
    public static final int S2 = com.cysarex.R.id.S2;
    public static final int SEEK_BAR = com.cysarex.R.id.SEEK_BAR;
    public static final int STATUS_ICON = com.cysarex.R.id.STATUS_ICON;
    /**
     * STATUS_TEXT, STATUS_ICON and status_icon each copy their own R.id field. Matching spelling
     * in another case does not make two ids equal.
     */
    public static final int STATUS_TEXT = com.cysarex.R.id.STATUS_TEXT;
    public static final int SUBMIT_BUTTON = com.cysarex.R.id.SUBMIT_BUTTON;
    public static final int TIME_LAYOUT = com.cysarex.R.id.TIME_LAYOUT;
    public static final int TIME_TEXT = com.cysarex.R.id.TIME_TEXT;
    public static final int Y1 = com.cysarex.R.id.Y1;
    public static final int a3 = com.cysarex.R.id.a3;
    /**
     * actionDivider, actionLabel and actionProgress each have an underscore counterpart below
     * (action_divider, action_label, action_progress), copied from separate R.id fields.
     */
    public static final int actionDivider = com.cysarex.R.id.actionDivider;
    public static final int actionLabel = com.cysarex.R.id.actionLabel;
    public static final int actionProgress = com.cysarex.R.id.actionProgress;
    public static final int action_button = com.cysarex.R.id.action_button;
    public static final int action_container = com.cysarex.R.id.action_container;
    public static final int action_divider = com.cysarex.R.id.action_divider;
    public static final int action_label = com.cysarex.R.id.action_label;
    public static final int action_progress = com.cysarex.R.id.action_progress;
    public static final int action_view = com.cysarex.R.id.action_view;
    public static final int actionsRecycler = com.cysarex.R.id.actionsRecycler;
    public static final int arrow_icon = com.cysarex.R.id.arrow_icon;
    public static final int articleAuthorImage = com.cysarex.R.id.articleAuthorImage;
    public static final int articleAuthorName = com.cysarex.R.id.articleAuthorName;
    public static final int articleContainer = com.cysarex.R.id.articleContainer;
    public static final int articleDivider = com.cysarex.R.id.articleDivider;
    public static final int articleTime = com.cysarex.R.id.articleTime;
    public static final int articleTitle = com.cysarex.R.id.articleTitle;
    public static final int articleType = com.cysarex.R.id.articleType;
    public static final int b2 = com.cysarex.R.id.b2;
    /**
     * bubble_layout and BUBBLE_LAYOUT, above, are two fields copied from two R.id entries.
     */
    public static final int bubble_layout = com.cysarex.R.id.bubble_layout;
    public static final int c2 = com.cysarex.R.id.c2;
    public static final int cardActionButton = com.cysarex.R.id.cardActionButton;
    public static final int cardActionGroup = com.cysarex.R.id.cardActionGroup;
    public static final int cardActionIcon = com.cysarex.R.id.cardActionIcon;
    public static final int cardActionLabel = com.cysarex.R.id.cardActionLabel;
    public static final int cardBubble = com.cysarex.R.id.cardBubble;
    public static final int cardContentLayout = com.cysarex.R.id.cardContentLayout;
    public static final int cardImage = com.cysarex.R.id.cardImage;
    public static final int cardSubtitle = com.cysarex.R.id.cardSubtitle;
    public static final int cardText = com.cysarex.R.id.cardText;
    public static final int cardTime = com.cysarex.R.id.cardTime;
    public static final int cardTitle = com.cysarex.R.id.cardTitle;
    public static final int card_actions = com.cysarex.R.id.card_actions;
    public static final int card_content = com.cysarex.R.id.card_content;
    public static final int card_image = com.cysarex.R.id.card_image;
    public static final int card_spacer = com.cysarex.R.id.card_spacer;
    public static final int card_subtitle = com.cysarex.R.id.card_subtitle;
    public static final int card_title = com.cysarex.R.id.card_title;
    public static final int cardsLayout = com.cysarex.R.id.cardsLayout;
    public static final int cardsRecycler = com.cysarex.R.id.cardsRecycler;
    public static final int cb_option = com.cysarex.R.id.cb_option;
    public static final int d2 = com.cysarex.R.id.d2;
    public static final int departmentIcon = com.cysarex.R.id.departmentIcon;
    public static final int departmentLayout = com.cysarex.R.id.departmentLayout;
    public static final int departmentName = com.cysarex.R.id.departmentName;
    public static final int displayCardContainer = com.cysarex.R.id.displayCardContainer;
    public static final int displayCardImage = com.cysarex.R.id.displayCardImage;
    public static final int download_button = com.cysarex.R.id.download_button;
    /**
     * download_icon and DOWNLOAD_ICON, above, copy separate R.id fields, as do progress_view and
     * PROGRESS_VIEW.
     */
    public static final int download_icon = com.cysarex.R.id.download_icon;
    public static final int dropdown_title = com.cysarex.R.id.dropdown_title;
    public static final int e2 = com.cysarex.R.id.e2;
    public static final int et_search = com.cysarex.R.id.et_search;
    public static final int extension_view = com.cysarex.R.id.extension_view;
    public static final int feedbackButton = com.cysarex.R.id.feedbackButton;
    public static final int file_icon = com.cysarex.R.id.file_icon;
    public static final int file_name = com.cysarex.R.id.file_name;
    public static final int file_preview_layout = com.cysarex.R.id.file_preview_layout;
    public static final int file_size = com.cysarex.R.id.file_size;
    public static final int fl_selected_chips = com.cysarex.R.id.fl_selected_chips;
    public static final int footerLayout = com.cysarex.R.id.footerLayout;
    public static final int footer_text = com.cysarex.R.id.footer_text;
    public static final int h8 = com.cysarex.R.id.h8;
    public static final int headerArrow = com.cysarex.R.id.headerArrow;
    public static final int headerToggle = com.cysarex.R.id.headerToggle;
    public static final int header_layout = com.cysarex.R.id.header_layout;
    public static final int imageCard = com.cysarex.R.id.imageCard;
    public static final int imageContainer = com.cysarex.R.id.imageContainer;
    public static final int infoMessageText = com.cysarex.R.id.infoMessageText;
    public static final int inputContainer = com.cysarex.R.id.inputContainer;
    public static final int inputErrorText = com.cysarex.R.id.inputErrorText;
    public static final int inputTimeText = com.cysarex.R.id.inputTimeText;
    public static final int iv_arrow_rl = com.cysarex.R.id.iv_arrow_rl;
    public static final int iv_chip_remove = com.cysarex.R.id.iv_chip_remove;
    public static final int iv_message_image = com.cysarex.R.id.iv_message_image;
    public static final int j5 = com.cysarex.R.id.j5;
    public static final int ll_chip = com.cysarex.R.id.ll_chip;
    public static final int ll_input_dropdown = com.cysarex.R.id.ll_input_dropdown;
    public static final int loadingBubble = com.cysarex.R.id.loadingBubble;
    public static final int loadingGradientEnd = com.cysarex.R.id.loadingGradientEnd;
    public static final int loadingGradientStart = com.cysarex.R.id.loadingGradientStart;
    public static final int loadingProgressBar = com.cysarex.R.id.loadingProgressBar;
    public static final int loadingRetryButton = com.cysarex.R.id.loadingRetryButton;
    public static final int media_container = com.cysarex.R.id.media_container;
    public static final int messageContainer = com.cysarex.R.id.messageContainer;
    public static final int message_container = com.cysarex.R.id.message_container;
    public static final int moderationIcon = com.cysarex.R.id.moderationIcon;
    public static final int options_container = com.cysarex.R.id.options_container;
    public static final int outline_view = com.cysarex.R.id.outline_view;
    public static final int pagerIndicator = com.cysarex.R.id.pagerIndicator;
    public static final int play_icon = com.cysarex.R.id.play_icon;
    public static final int progress_view = com.cysarex.R.id.progress_view;
    public static final int rangeSlider = com.cysarex.R.id.rangeSlider;
    public static final int rl_option_row = com.cysarex.R.id.rl_option_row;
    public static final int rl_root = com.cysarex.R.id.rl_root;
    public static final int rl_search = com.cysarex.R.id.rl_search;
    public static final int rv_options = com.cysarex.R.id.rv_options;
    public static final int sendButtonLayout = com.cysarex.R.id.sendButtonLayout;
    public static final int sendButtonText = com.cysarex.R.id.sendButtonText;
    public static final int singleSlider = com.cysarex.R.id.singleSlider;
    public static final int sliderEndLabel = com.cysarex.R.id.sliderEndLabel;
    public static final int sliderLayout = com.cysarex.R.id.sliderLayout;
    public static final int sliderStartLabel = com.cysarex.R.id.sliderStartLabel;
    public static final int sliderTimeText = com.cysarex.R.id.sliderTimeText;
    public static final int sliderValueLayout = com.cysarex.R.id.sliderValueLayout;
    public static final int sliderValueText = com.cysarex.R.id.sliderValueText;
    public static final int status_icon = com.cysarex.R.id.status_icon;
    public static final int submitIcon = com.cysarex.R.id.submitIcon;
    /**
     * submit_button is one of three submit-button fields in this class. Each one copies the R.id
     * entry that matches its own spelling.
     */
    public static final int submit_button = com.cysarex.R.id.submit_button;
    public static final int submit_label = com.cysarex.R.id.submit_label;
    public static final int subtitle_view = com.cysarex.R.id.subtitle_view;
    public static final int time_view = com.cysarex.R.id.time_view;
    public static final int title_view = com.cysarex.R.id.title_view;
    public static final int tv_cancel = com.cysarex.R.id.tv_cancel;
    public static final int tv_chip_label = com.cysarex.R.id.tv_chip_label;
    public static final int tv_confirm = com.cysarex.R.id.tv_confirm;
    public static final int tv_empty = com.cysarex.R.id.tv_empty;
    public static final int tv_option_label = com.cysarex.R.id.tv_option_label;
    public static final int tv_outside_message_time = com.cysarex.R.id.tv_outside_message_time;
    public static final int tv_placeholder_text = com.cysarex.R.id.tv_placeholder_text;
    public static final int typingDotOne = com.cysarex.R.id.typingDotOne;
    public static final int typingDotThree = com.cysarex.R.id.typingDotThree;
    public static final int typingDotTwo = com.cysarex.R.id.typingDotTwo;
    public static final int typingLabel = com.cysarex.R.id.typingLabel;
    public static final int user_container = com.cysarex.R.id.user_container;
    public static final int v7 = com.cysarex.R.id.v7;
    public static final int video_container = com.cysarex.R.id.video_container;
    public static final int w7 = com.cysarex.R.id.w7;
    public static final int x7 = com.cysarex.R.id.x7;
    public static final int y7 = com.cysarex.R.id.y7;
    public static final int z7 = com.cysarex.R.id.z7;
    /**
     * zoomableImage ends the second block. A new copied field only compiles if R.id declares a
     * field of the same name.
     */
    public static final int zoomableImage = com.cysarex.R.id.zoomableImage;
}
