package app.res;

/**
 * Every field is a public static final int set from a literal, so it is a compile-time constant
 * that Java copies into each caller's bytecode. After changing a value here, recompile every class
 * that reads it, or the caller keeps the old number. Because they are constants, these fields can
 * also be used as case labels in a switch.
 */
public final class PrimaryResourceIds {
  /**
   * Each letter has two groups of nine fields: the bare name, then suffixes 0 to 7. Within a group
   * the values rise with the suffix. For example, primaryResIdA is 2131361923 and primaryResIdA0
   * is 2131362475.
   */
  public final static int primaryResIdA = 2131361923;

  public final static int primaryResIdA0 = 2131362475;

  public final static int primaryResIdA1 = 2131362907;

  public final static int primaryResIdA2 = 2131363112;

  public final static int primaryResIdA3 = 2131363277;

  public final static int primaryResIdA4 = 2131363791;

  public final static int primaryResIdA5 = 2131364074;

  public final static int primaryResIdA6 = 2131364890;

  public final static int primaryResIdA7 = 2131365282;

  /**
   * The Lower groups follow the same rising order as the upper-case groups, but their values
   * differ from them. For example, primaryResIdLowerA is 2131361878 and primaryResIdA is
   * 2131361923, so the two names are not interchangeable.
   */
  public final static int primaryResIdLowerA = 2131361878;

  public final static int primaryResIdLowerA0 = 2131362100;

  public final static int primaryResIdLowerA1 = 2131362559;

  public final static int primaryResIdLowerA2 = 2131362972;

  public final static int primaryResIdLowerA3 = 2131363176;

  public final static int primaryResIdLowerA4 = 2131363555;

  public final static int primaryResIdLowerA5 = 2131363949;

  public final static int primaryResIdLowerA6 = 2131364792;

  public final static int primaryResIdLowerA7 = 2131364979;

  /**
   * For one suffix, the values also rise from letter to letter. For example, primaryResIdA0 is
   * 2131362475, primaryResIdB0 is 2131362476 and primaryResIdC0 is 2131362477. Anything that sorts
   * these ids by value gets letter order within each suffix.
   */
  public final static int primaryResIdB = 2131361956;

  public final static int primaryResIdB0 = 2131362476;

  public final static int primaryResIdB1 = 2131362908;

  public final static int primaryResIdB2 = 2131363113;

  public final static int primaryResIdB3 = 2131363278;

  public final static int primaryResIdB4 = 2131363792;

  public final static int primaryResIdB5 = 2131364075;

  public final static int primaryResIdB6 = 2131364891;

  public final static int primaryResIdB7 = 2131365285;

  public final static int primaryResIdLowerB = 2131361879;

  public final static int primaryResIdLowerB0 = 2131362101;

  public final static int primaryResIdLowerB1 = 2131362560;

  public final static int primaryResIdLowerB2 = 2131362992;

  public final static int primaryResIdLowerB3 = 2131363177;

  public final static int primaryResIdLowerB4 = 2131363558;

  public final static int primaryResIdLowerB5 = 2131363950;

  public final static int primaryResIdLowerB6 = 2131364793;

  public final static int primaryResIdLowerB7 = 2131364980;

  public final static int primaryResIdC = 2131361991;

  public final static int primaryResIdC0 = 2131362477;

  public final static int primaryResIdC1 = 2131362909;

  public final static int primaryResIdC2 = 2131363118;

  public final static int primaryResIdC3 = 2131363308;

  public final static int primaryResIdC4 = 2131363793;

  public final static int primaryResIdC5 = 2131364076;

  public final static int primaryResIdC6 = 2131364892;

  public final static int primaryResIdC7 = 2131365286;

  public final static int primaryResIdLowerC = 2131361887;

  public final static int primaryResIdLowerC0 = 2131362103;

  public final static int primaryResIdLowerC1 = 2131362561;

  public final static int primaryResIdLowerC2 = 2131362994;

  public final static int primaryResIdLowerC3 = 2131363179;

  public final static int primaryResIdLowerC4 = 2131363559;

  public final static int primaryResIdLowerC5 = 2131363951;

  public final static int primaryResIdLowerC6 = 2131364794;

  public final static int primaryResIdLowerC7 = 2131364981;

  public final static int primaryResIdD = 2131361993;

  /**
   * The gap from C0 to D0 is 10 (2131362477 to 2131362487), not 1. Consecutive letters do not
   * always have consecutive values, so no code should compute one id by adding an offset to
   * another.
   */
  public final static int primaryResIdD0 = 2131362487;

  public final static int primaryResIdD1 = 2131362910;

  public final static int primaryResIdD2 = 2131363144;

  public final static int primaryResIdD3 = 2131363309;

  public final static int primaryResIdD4 = 2131363794;

  public final static int primaryResIdD5 = 2131364077;

  public final static int primaryResIdD6 = 2131364893;

  public final static int primaryResIdD7 = 2131365287;

  public final static int primaryResIdLowerD = 2131361888;

  public final static int primaryResIdLowerD0 = 2131362145;

  public final static int primaryResIdLowerD1 = 2131362562;

  public final static int primaryResIdLowerD2 = 2131363002;

  public final static int primaryResIdLowerD3 = 2131363195;

  public final static int primaryResIdLowerD4 = 2131363626;

  public final static int primaryResIdLowerD5 = 2131363955;

  public final static int primaryResIdLowerD6 = 2131364795;

  public final static int primaryResIdLowerD7 = 2131364982;

  public final static int primaryResIdE = 2131361994;

  public final static int primaryResIdE0 = 2131362488;

  public final static int primaryResIdE1 = 2131362911;

  public final static int primaryResIdE2 = 2131363145;

  public final static int primaryResIdE3 = 2131363357;

  public final static int primaryResIdE4 = 2131363795;

  public final static int primaryResIdE5 = 2131364080;

  public final static int primaryResIdE6 = 2131364894;

  public final static int primaryResIdE7 = 2131365289;

  public final static int primaryResIdLowerE = 2131361889;

  public final static int primaryResIdLowerE0 = 2131362146;

  public final static int primaryResIdLowerE1 = 2131362563;

  public final static int primaryResIdLowerE2 = 2131363003;

  public final static int primaryResIdLowerE3 = 2131363208;

  public final static int primaryResIdLowerE4 = 2131363633;

  public final static int primaryResIdLowerE5 = 2131363984;

  public final static int primaryResIdLowerE6 = 2131364796;

  public final static int primaryResIdLowerE7 = 2131364983;

  public final static int primaryResIdF = 2131361995;

  public final static int primaryResIdF0 = 2131362489;

  public final static int primaryResIdF1 = 2131362913;

  public final static int primaryResIdF2 = 2131363146;

  public final static int primaryResIdF3 = 2131363358;

  public final static int primaryResIdF4 = 2131363796;

  /**
   * F5 is 2131364681, while E5 is 2131364080. Ids for the same suffix can be far apart, which is
   * another reason to reference each field by name.
   */
  public final static int primaryResIdF5 = 2131364681;

  public final static int primaryResIdF6 = 2131364895;

  public final static int primaryResIdF7 = 2131365290;

  public final static int primaryResIdLowerF = 2131361890;

  public final static int primaryResIdLowerF0 = 2131362147;

  public final static int primaryResIdLowerF1 = 2131362564;

  public final static int primaryResIdLowerF2 = 2131363004;

  public final static int primaryResIdLowerF3 = 2131363214;

  public final static int primaryResIdLowerF4 = 2131363634;

  public final static int primaryResIdLowerF5 = 2131363985;

  public final static int primaryResIdLowerF6 = 2131364797;

  public final static int primaryResIdLowerF7 = 2131364984;

  public final static int primaryResIdG = 2131361996;

  public final static int primaryResIdG0 = 2131362490;

  public final static int primaryResIdG1 = 2131362916;

  public final static int primaryResIdG2 = 2131363147;

  public final static int primaryResIdG3 = 2131363359;

  public final static int primaryResIdG4 = 2131363797;

  public final static int primaryResIdG5 = 2131364691;

  public final static int primaryResIdG6 = 2131364896;

  public final static int primaryResIdG7 = 2131365292;

  public final static int primaryResIdLowerG = 2131361891;

  public final static int primaryResIdLowerG0 = 2131362148;

  public final static int primaryResIdLowerG1 = 2131362565;

  public final static int primaryResIdLowerG2 = 2131363005;

  public final static int primaryResIdLowerG3 = 2131363215;

  public final static int primaryResIdLowerG4 = 2131363635;

  public final static int primaryResIdLowerG5 = 2131363989;

  public final static int primaryResIdLowerG6 = 2131364798;

  public final static int primaryResIdLowerG7 = 2131364985;

  public final static int primaryResIdH = 2131361997;

  public final static int primaryResIdH0 = 2131362491;

  public final static int primaryResIdH1 = 2131362934;

  public final static int primaryResIdH2 = 2131363148;

  public final static int primaryResIdH3 = 2131363360;

  public final static int primaryResIdH4 = 2131363798;

  public final static int primaryResIdH5 = 2131364717;

  public final static int primaryResIdH6 = 2131364897;

  public final static int primaryResIdH7 = 2131365295;

  public final static int primaryResIdLowerH = 2131361892;

  public final static int primaryResIdLowerH0 = 2131362149;

  public final static int primaryResIdLowerH1 = 2131362566;

  public final static int primaryResIdLowerH2 = 2131363018;

  public final static int primaryResIdLowerH3 = 2131363216;

  public final static int primaryResIdLowerH4 = 2131363654;

  public final static int primaryResIdLowerH5 = 2131363990;

  public final static int primaryResIdLowerH6 = 2131364799;

  public final static int primaryResIdLowerH7 = 2131364986;

  public final static int primaryResIdI = 2131361998;

  public final static int primaryResIdI0 = 2131362492;

  public final static int primaryResIdI1 = 2131362935;

  public final static int primaryResIdI2 = 2131363149;

  public final static int primaryResIdI3 = 2131363408;

  public final static int primaryResIdI4 = 2131363799;

  public final static int primaryResIdI5 = 2131364718;

  public final static int primaryResIdI6 = 2131364898;

  public final static int primaryResIdI7 = 2131365296;

  public final static int primaryResIdLowerI = 2131361893;

  public final static int primaryResIdLowerI0 = 2131362151;

  public final static int primaryResIdLowerI1 = 2131362567;

  public final static int primaryResIdLowerI2 = 2131363036;

  public final static int primaryResIdLowerI3 = 2131363217;

  public final static int primaryResIdLowerI4 = 2131363729;

  public final static int primaryResIdLowerI5 = 2131363993;

  public final static int primaryResIdLowerI6 = 2131364800;

  public final static int primaryResIdLowerI7 = 2131364990;

  public final static int primaryResIdJ = 2131361999;

  public final static int primaryResIdJ0 = 2131362493;

  public final static int primaryResIdJ1 = 2131362942;

  public final static int primaryResIdJ2 = 2131363150;

  public final static int primaryResIdJ3 = 2131363417;

  public final static int primaryResIdJ4 = 2131363800;

  public final static int primaryResIdJ5 = 2131364729;

  public final static int primaryResIdJ6 = 2131364899;

  public final static int primaryResIdJ7 = 2131365298;

  public final static int primaryResIdLowerJ = 2131361896;

  public final static int primaryResIdLowerJ0 = 2131362163;

  public final static int primaryResIdLowerJ1 = 2131362568;

  public final static int primaryResIdLowerJ2 = 2131363037;

  public final static int primaryResIdLowerJ3 = 2131363220;

  public final static int primaryResIdLowerJ4 = 2131363730;

  public final static int primaryResIdLowerJ5 = 2131364000;

  public final static int primaryResIdLowerJ6 = 2131364801;

  public final static int primaryResIdLowerJ7 = 2131364992;

  public final static int primaryResIdK = 2131362001;

  public final static int primaryResIdK0 = 2131362494;

  public final static int primaryResIdK1 = 2131362943;

  public final static int primaryResIdK2 = 2131363151;

  public final static int primaryResIdK3 = 2131363418;

  public final static int primaryResIdK4 = 2131363801;

  public final static int primaryResIdK5 = 2131364731;

  public final static int primaryResIdK6 = 2131364900;

  public final static int primaryResIdK7 = 2131365302;

  public final static int primaryResIdLowerK = 2131361899;

  public final static int primaryResIdLowerK0 = 2131362173;

  public final static int primaryResIdLowerK1 = 2131362569;

  public final static int primaryResIdLowerK2 = 2131363039;

  public final static int primaryResIdLowerK3 = 2131363221;

  public final static int primaryResIdLowerK4 = 2131363731;

  public final static int primaryResIdLowerK5 = 2131364022;

  public final static int primaryResIdLowerK6 = 2131364802;

  public final static int primaryResIdLowerK7 = 2131365002;

  public final static int primaryResIdL = 2131362002;

  public final static int primaryResIdL0 = 2131362495;

  public final static int primaryResIdL1 = 2131362948;

  public final static int primaryResIdL2 = 2131363152;

  public final static int primaryResIdL3 = 2131363420;

  public final static int primaryResIdL4 = 2131363802;

  public final static int primaryResIdL5 = 2131364733;

  public final static int primaryResIdL6 = 2131364963;

  public final static int primaryResIdL7 = 2131365303;

  public final static int primaryResIdLowerL = 2131361900;

  public final static int primaryResIdLowerL0 = 2131362306;

  public final static int primaryResIdLowerL1 = 2131362570;

  public final static int primaryResIdLowerL2 = 2131363040;

  public final static int primaryResIdLowerL3 = 2131363237;

  public final static int primaryResIdLowerL4 = 2131363738;

  public final static int primaryResIdLowerL5 = 2131364023;

  public final static int primaryResIdLowerL6 = 2131364803;

  public final static int primaryResIdLowerL7 = 2131365017;

  public final static int primaryResIdM = 2131362014;

  public final static int primaryResIdM0 = 2131362496;

  public final static int primaryResIdM1 = 2131362949;

  public final static int primaryResIdM2 = 2131363153;

  public final static int primaryResIdM3 = 2131363423;

  public final static int primaryResIdM4 = 2131363803;

  public final static int primaryResIdM5 = 2131364735;

  public final static int primaryResIdM6 = 2131364964;

  public final static int primaryResIdM7 = 2131365304;

  public final static int primaryResIdLowerM = 2131361901;

  public final static int primaryResIdLowerM0 = 2131362405;

  public final static int primaryResIdLowerM1 = 2131362582;

  public final static int primaryResIdLowerM2 = 2131363055;

  public final static int primaryResIdLowerM3 = 2131363238;

  public final static int primaryResIdLowerM4 = 2131363739;

  public final static int primaryResIdLowerM5 = 2131364024;

  public final static int primaryResIdLowerM6 = 2131364804;

  public final static int primaryResIdLowerM7 = 2131365254;

  public final static int primaryResIdN = 2131362016;

  public final static int primaryResIdN0 = 2131362497;

  public final static int primaryResIdN1 = 2131362950;

  public final static int primaryResIdN2 = 2131363154;

  public final static int primaryResIdN3 = 2131363435;

  public final static int primaryResIdN4 = 2131363804;

  public final static int primaryResIdN5 = 2131364769;

  public final static int primaryResIdN6 = 2131364965;

  public final static int primaryResIdN7 = 2131365305;

  public final static int primaryResIdLowerN = 2131361902;

  public final static int primaryResIdLowerN0 = 2131362407;

  public final static int primaryResIdLowerN1 = 2131362597;

  public final static int primaryResIdLowerN2 = 2131363077;

  public final static int primaryResIdLowerN3 = 2131363239;

  public final static int primaryResIdLowerN4 = 2131363740;

  public final static int primaryResIdLowerN5 = 2131364025;

  public final static int primaryResIdLowerN6 = 2131364877;

  public final static int primaryResIdLowerN7 = 2131365256;

  public final static int primaryResIdO = 2131362055;

  public final static int primaryResIdO0 = 2131362498;

  public final static int primaryResIdO1 = 2131362951;

  public final static int primaryResIdO2 = 2131363155;

  public final static int primaryResIdO3 = 2131363437;

  public final static int primaryResIdO4 = 2131363805;

  public final static int primaryResIdO5 = 2131364780;

  public final static int primaryResIdO6 = 2131364966;

  public final static int primaryResIdO7 = 2131365312;

  public final static int primaryResIdLowerO = 2131361903;

  public final static int primaryResIdLowerO0 = 2131362429;

  public final static int primaryResIdLowerO1 = 2131362601;

  public final static int primaryResIdLowerO2 = 2131363092;

  public final static int primaryResIdLowerO3 = 2131363240;

  public final static int primaryResIdLowerO4 = 2131363756;

  public final static int primaryResIdLowerO5 = 2131364026;

  public final static int primaryResIdLowerO6 = 2131364878;

  public final static int primaryResIdLowerO7 = 2131365257;

  public final static int primaryResIdP = 2131362072;

  public final static int primaryResIdP0 = 2131362499;

  public final static int primaryResIdP1 = 2131362952;

  public final static int primaryResIdP2 = 2131363156;

  public final static int primaryResIdP3 = 2131363438;

  public final static int primaryResIdP4 = 2131363836;

  public final static int primaryResIdP5 = 2131364781;

  public final static int primaryResIdP6 = 2131364967;

  public final static int primaryResIdP7 = 2131365315;

  public final static int primaryResIdLowerP = 2131361904;

  public final static int primaryResIdLowerP0 = 2131362454;

  public final static int primaryResIdLowerP1 = 2131362603;

  public final static int primaryResIdLowerP2 = 2131363093;

  public final static int primaryResIdLowerP3 = 2131363241;

  public final static int primaryResIdLowerP4 = 2131363757;

  public final static int primaryResIdLowerP5 = 2131364027;

  public final static int primaryResIdLowerP6 = 2131364879;

  public final static int primaryResIdLowerP7 = 2131365267;

  public final static int primaryResIdQ = 2131362087;

  public final static int primaryResIdQ0 = 2131362500;

  public final static int primaryResIdQ1 = 2131362953;

  public final static int primaryResIdQ2 = 2131363157;

  public final static int primaryResIdQ3 = 2131363465;

  public final static int primaryResIdQ4 = 2131363848;

  public final static int primaryResIdQ5 = 2131364782;

  public final static int primaryResIdQ6 = 2131364968;

  public final static int primaryResIdQ7 = 2131365320;

  public final static int primaryResIdLowerQ = 2131361905;

  public final static int primaryResIdLowerQ0 = 2131362455;

  public final static int primaryResIdLowerQ1 = 2131362636;

  public final static int primaryResIdLowerQ2 = 2131363094;

  public final static int primaryResIdLowerQ3 = 2131363242;

  public final static int primaryResIdLowerQ4 = 2131363758;

  public final static int primaryResIdLowerQ5 = 2131364028;

  public final static int primaryResIdLowerQ6 = 2131364880;

  public final static int primaryResIdLowerQ7 = 2131365268;

  public final static int primaryResIdR = 2131362088;

  public final static int primaryResIdR0 = 2131362501;

  public final static int primaryResIdR1 = 2131362954;

  public final static int primaryResIdR2 = 2131363158;

  public final static int primaryResIdR3 = 2131363468;

  public final static int primaryResIdR4 = 2131363849;

  public final static int primaryResIdR5 = 2131364783;

  public final static int primaryResIdR6 = 2131364970;

  public final static int primaryResIdR7 = 2131365345;

  public final static int primaryResIdLowerR = 2131361906;

  public final static int primaryResIdLowerR0 = 2131362456;

  public final static int primaryResIdLowerR1 = 2131362637;

  public final static int primaryResIdLowerR2 = 2131363096;

  public final static int primaryResIdLowerR3 = 2131363245;

  public final static int primaryResIdLowerR4 = 2131363759;

  public final static int primaryResIdLowerR5 = 2131364029;

  public final static int primaryResIdLowerR6 = 2131364881;

  public final static int primaryResIdLowerR7 = 2131365269;

  public final static int primaryResIdS = 2131362089;

  public final static int primaryResIdS0 = 2131362517;

  public final static int primaryResIdS1 = 2131362955;

  public final static int primaryResIdS2 = 2131363159;

  public final static int primaryResIdS3 = 2131363479;

  public final static int primaryResIdS4 = 2131363866;

  public final static int primaryResIdS5 = 2131364784;

  public final static int primaryResIdS6 = 2131364971;

  public final static int primaryResIdS7 = 2131365346;

  public final static int primaryResIdLowerS = 2131361907;

  public final static int primaryResIdLowerS0 = 2131362457;

  public final static int primaryResIdLowerS1 = 2131362660;

  public final static int primaryResIdLowerS2 = 2131363097;

  public final static int primaryResIdLowerS3 = 2131363251;

  public final static int primaryResIdLowerS4 = 2131363760;

  public final static int primaryResIdLowerS5 = 2131364030;

  public final static int primaryResIdLowerS6 = 2131364882;

  public final static int primaryResIdLowerS7 = 2131365272;

  public final static int primaryResIdT = 2131362091;

  public final static int primaryResIdT0 = 2131362535;

  public final static int primaryResIdT1 = 2131362956;

  public final static int primaryResIdT2 = 2131363167;

  public final static int primaryResIdT3 = 2131363482;

  public final static int primaryResIdT4 = 2131363867;

  public final static int primaryResIdT5 = 2131364785;

  public final static int primaryResIdT6 = 2131364972;

  public final static int primaryResIdT7 = 2131365383;

  public final static int primaryResIdLowerT = 2131361909;

  public final static int primaryResIdLowerT0 = 2131362458;

  public final static int primaryResIdLowerT1 = 2131362662;

  public final static int primaryResIdLowerT2 = 2131363098;

  public final static int primaryResIdLowerT3 = 2131363253;

  public final static int primaryResIdLowerT4 = 2131363761;

  public final static int primaryResIdLowerT5 = 2131364031;

  public final static int primaryResIdLowerT6 = 2131364883;

  public final static int primaryResIdLowerT7 = 2131365273;

  public final static int primaryResIdU = 2131362092;

  public final static int primaryResIdU0 = 2131362540;

  public final static int primaryResIdU1 = 2131362957;

  public final static int primaryResIdU2 = 2131363168;

  public final static int primaryResIdU3 = 2131363483;

  public final static int primaryResIdU4 = 2131363868;

  public final static int primaryResIdU5 = 2131364786;

  public final static int primaryResIdU6 = 2131364973;

  public final static int primaryResIdU7 = 2131365384;

  public final static int primaryResIdLowerU = 2131361910;

  public final static int primaryResIdLowerU0 = 2131362463;

  public final static int primaryResIdLowerU1 = 2131362663;

  public final static int primaryResIdLowerU2 = 2131363099;

  public final static int primaryResIdLowerU3 = 2131363265;

  public final static int primaryResIdLowerU4 = 2131363762;

  public final static int primaryResIdLowerU5 = 2131364032;

  public final static int primaryResIdLowerU6 = 2131364884;

  public final static int primaryResIdLowerU7 = 2131365274;

  public final static int primaryResIdV = 2131362093;

  public final static int primaryResIdV0 = 2131362544;

  public final static int primaryResIdV1 = 2131362958;

  public final static int primaryResIdV2 = 2131363171;

  public final static int primaryResIdV3 = 2131363548;

  public final static int primaryResIdV4 = 2131363887;

  public final static int primaryResIdV5 = 2131364787;

  public final static int primaryResIdV6 = 2131364974;

  public final static int primaryResIdV7 = 2131365385;

  public final static int primaryResIdLowerV = 2131361911;

  public final static int primaryResIdLowerV0 = 2131362464;

  public final static int primaryResIdLowerV1 = 2131362670;

  public final static int primaryResIdLowerV2 = 2131363104;

  public final static int primaryResIdLowerV3 = 2131363266;

  public final static int primaryResIdLowerV4 = 2131363782;

  public final static int primaryResIdLowerV5 = 2131364039;

  public final static int primaryResIdLowerV6 = 2131364885;

  public final static int primaryResIdLowerV7 = 2131365276;

  public final static int primaryResIdW = 2131362094;

  public final static int primaryResIdW0 = 2131362545;

  public final static int primaryResIdW1 = 2131362959;

  public final static int primaryResIdW2 = 2131363172;

  public final static int primaryResIdW3 = 2131363551;

  public final static int primaryResIdW4 = 2131363888;

  public final static int primaryResIdW5 = 2131364788;

  public final static int primaryResIdW6 = 2131364975;

  public final static int primaryResIdW7 = 2131365414;

  public final static int primaryResIdLowerW = 2131361913;

  public final static int primaryResIdLowerW0 = 2131362465;

  public final static int primaryResIdLowerW1 = 2131362902;

  public final static int primaryResIdLowerW2 = 2131363105;

  public final static int primaryResIdLowerW3 = 2131363267;

  public final static int primaryResIdLowerW4 = 2131363783;

  public final static int primaryResIdLowerW5 = 2131364067;

  public final static int primaryResIdLowerW6 = 2131364886;

  public final static int primaryResIdLowerW7 = 2131365277;

  public final static int primaryResIdX = 2131362095;

  public final static int primaryResIdX0 = 2131362546;

  public final static int primaryResIdX1 = 2131362960;

  public final static int primaryResIdX2 = 2131363173;

  public final static int primaryResIdX3 = 2131363552;

  public final static int primaryResIdX4 = 2131363946;

  public final static int primaryResIdX5 = 2131364789;

  public final static int primaryResIdX6 = 2131364976;

  public final static int primaryResIdX7 = 2131365415;

  public final static int primaryResIdLowerX = 2131361916;

  public final static int primaryResIdLowerX0 = 2131362466;

  public final static int primaryResIdLowerX1 = 2131362903;

  public final static int primaryResIdLowerX2 = 2131363106;

  public final static int primaryResIdLowerX3 = 2131363268;

  public final static int primaryResIdLowerX4 = 2131363784;

  public final static int primaryResIdLowerX5 = 2131364071;

  public final static int primaryResIdLowerX6 = 2131364887;

  public final static int primaryResIdLowerX7 = 2131365278;

  /**
   * The upper-case Y group ends at primaryResIdY6, and no primaryResIdY7 is declared. Code that
   * names primaryResIdY7 will not compile.
   */
  public final static int primaryResIdY = 2131362098;

  public final static int primaryResIdY0 = 2131362547;

  public final static int primaryResIdY1 = 2131362961;

  public final static int primaryResIdY2 = 2131363174;

  public final static int primaryResIdY3 = 2131363553;

  public final static int primaryResIdY4 = 2131363947;

  public final static int primaryResIdY5 = 2131364790;

  /**
   * This is the last field in the upper-case Y group.
   */
  public final static int primaryResIdY6 = 2131364977;

  public final static int primaryResIdLowerY = 2131361920;

  public final static int primaryResIdLowerY0 = 2131362467;

  public final static int primaryResIdLowerY1 = 2131362904;

  public final static int primaryResIdLowerY2 = 2131363107;

  public final static int primaryResIdLowerY3 = 2131363269;

  public final static int primaryResIdLowerY4 = 2131363786;

  public final static int primaryResIdLowerY5 = 2131364072;

  public final static int primaryResIdLowerY6 = 2131364888;

  public final static int primaryResIdLowerY7 = 2131365280;

  /**
   * The upper-case Z group also ends at suffix 6, with no primaryResIdZ7. The lower-case Y and Z
   * groups do go up to 7.
   */
  public final static int primaryResIdZ = 2131362099;

  public final static int primaryResIdZ0 = 2131362548;

  public final static int primaryResIdZ1 = 2131362962;

  public final static int primaryResIdZ2 = 2131363175;

  public final static int primaryResIdZ3 = 2131363554;

  public final static int primaryResIdZ4 = 2131363948;

  public final static int primaryResIdZ5 = 2131364791;

  /**
   * This is the last field in the upper-case Z group. The lower-case Z group still has a 7 suffix.
   */
  public final static int primaryResIdZ6 = 2131364978;

  public final static int primaryResIdLowerZ = 2131361921;

  public final static int primaryResIdLowerZ0 = 2131362473;

  public final static int primaryResIdLowerZ1 = 2131362906;

  public final static int primaryResIdLowerZ2 = 2131363111;

  public final static int primaryResIdLowerZ3 = 2131363270;

  public final static int primaryResIdLowerZ4 = 2131363790;

  public final static int primaryResIdLowerZ5 = 2131364073;

  public final static int primaryResIdLowerZ6 = 2131364889;

  /**
   * This is the final field in the class. The lower-case groups all run from the bare name through
   * suffix 7.
   */
  public final static int primaryResIdLowerZ7 = 2131365281;
}
