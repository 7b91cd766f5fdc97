/*
 * Gathers integer resource ids as static fields that callers read by name. The first block gives
 * each field a fixed numeric literal and names it on a letter-and-digit grid. The second block
 * copies each value from the app's generated id table, com.cysarex.R.id, mostly under the same
 * name. There is no method, no instance state and no field that reads another field of this class.
 * Fields can therefore be used in any order, and the order in which they are declared has no
 * effect at run time.
 */
package app.res;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one. Any instance
 * carries no state, and every value is read statically through the class name.
 */
public final class PrimaryResourceIds {
  /**
   * A final static int set from a literal is a constant variable. Java copies its value into each
   * class that reads it at compile time. If a value here is changed, classes compiled against the
   * old value keep using it until they are recompiled too. These fields can also serve as switch
   * case labels. Each literal must fit in a signed int, whose maximum is 2147483647. A larger
   * literal is a compile error rather than a value that wraps around.
   */
  public final static int primaryResIdA = 2131361923;

  /**
   * A digit suffix only extends the name of the base field for the same letter. No code here turns
   * a letter or digit into a value, so each field must be referenced by its full name. Renaming
   * one field breaks every caller that uses that name, while the other fields in the grid stay the
   * same.
   */
  public final static int primaryResIdA0 = 2131362475;

  public final static int primaryResIdA1 = 2131362907;

  public final static int primaryResIdA2 = 2131363112;

  public final static int primaryResIdA3 = 2131363277;

  public final static int primaryResIdA4 = 2131363791;

  public final static int primaryResIdA5 = 2131364074;

  public final static int primaryResIdA6 = 2131364890;

  public final static int primaryResIdA7 = 2131365282;

  /**
   * The Lower-named fields are separate constants with their own literals. Nothing in this class
   * links one to its uppercase counterpart, so editing primaryResIdLowerA leaves primaryResIdA
   * unchanged, and the reverse is also true.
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

  public final static int primaryResIdY = 2131362098;

  public final static int primaryResIdY0 = 2131362547;

  public final static int primaryResIdY1 = 2131362961;

  public final static int primaryResIdY2 = 2131363174;

  public final static int primaryResIdY3 = 2131363553;

  public final static int primaryResIdY4 = 2131363947;

  public final static int primaryResIdY5 = 2131364790;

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

  public final static int primaryResIdZ = 2131362099;

  public final static int primaryResIdZ0 = 2131362548;

  public final static int primaryResIdZ1 = 2131362962;

  public final static int primaryResIdZ2 = 2131363175;

  public final static int primaryResIdZ3 = 2131363554;

  public final static int primaryResIdZ4 = 2131363948;

  public final static int primaryResIdZ5 = 2131364791;

  public final static int primaryResIdZ6 = 2131364978;

  public final static int primaryResIdLowerZ = 2131361921;

  public final static int primaryResIdLowerZ0 = 2131362473;

  public final static int primaryResIdLowerZ1 = 2131362906;

  public final static int primaryResIdLowerZ2 = 2131363111;

  public final static int primaryResIdLowerZ3 = 2131363270;

  public final static int primaryResIdLowerZ4 = 2131363790;

  public final static int primaryResIdLowerZ5 = 2131364073;

  public final static int primaryResIdLowerZ6 = 2131364889;

  public final static int primaryResIdLowerZ7 = 2131365281;

  /**
   * From here on, each field takes its value from a field of com.cysarex.R.id. If that source
   * field is itself a constant variable, this field is one too and is inlined into callers like
   * the literals above. Otherwise it is assigned when this class is initialized and cannot be used
   * as a switch case label. These fields are declared in alphabetical order, but nothing depends
   * on that order, so a new field can be placed anywhere.
   */
  public final static int actionButton = com.cysarex.R.id.actionButton;

  public final static int actionText = com.cysarex.R.id.actionText;

  public final static int agreeCheck = com.cysarex.R.id.agreeCheck;

  public final static int amount = com.cysarex.R.id.amount;

  public final static int animatedContent = com.cysarex.R.id.animatedContent;

  public final static int animation = com.cysarex.R.id.animation;

  public final static int appBar = com.cysarex.R.id.appBar;

  public final static int badge = com.cysarex.R.id.badge;

  public final static int barrier = com.cysarex.R.id.barrier;

  public final static int bodyLayout = com.cysarex.R.id.bodyLayout;

  public final static int bottomDivider = com.cysarex.R.id.bottomDivider;

  public final static int bottomGroup = com.cysarex.R.id.bottomGroup;

  public final static int bottomIcon = com.cysarex.R.id.bottomIcon;

  public final static int bottomImage = com.cysarex.R.id.bottomImage;

  public final static int bottomLayout = com.cysarex.R.id.bottomLayout;

  public final static int bottomProgress = com.cysarex.R.id.bottomProgress;

  public final static int bottomTitle = com.cysarex.R.id.bottomTitle;

  public final static int button = com.cysarex.R.id.button;

  public final static int caption = com.cysarex.R.id.caption;

  public final static int captionActionButton = com.cysarex.R.id.captionActionButton;

  public final static int captionContainer = com.cysarex.R.id.captionContainer;

  public final static int captionImage = com.cysarex.R.id.captionImage;

  public final static int captionText = com.cysarex.R.id.captionText;

  public final static int card = com.cysarex.R.id.card;

  public final static int cardActionButton = com.cysarex.R.id.cardActionButton;

  public final static int cardCaption = com.cysarex.R.id.cardCaption;

  public final static int cardContent = com.cysarex.R.id.cardContent;

  public final static int cardContentContainer = com.cysarex.R.id.cardContentContainer;

  public final static int cardContentLayout = com.cysarex.R.id.cardContentLayout;

  public final static int cardDivider = com.cysarex.R.id.cardDivider;

  public final static int cardFifthRow = com.cysarex.R.id.cardFifthRow;

  public final static int cardFirstRow = com.cysarex.R.id.cardFirstRow;

  public final static int cardFooter = com.cysarex.R.id.cardFooter;

  public final static int cardFourthRow = com.cysarex.R.id.cardFourthRow;

  public final static int cardIcon = com.cysarex.R.id.cardIcon;

  public final static int cardInner = com.cysarex.R.id.cardInner;

  public final static int cardInnerLayout = com.cysarex.R.id.cardInnerLayout;

  public final static int cardLabel = com.cysarex.R.id.cardLabel;

  public final static int cardLabelOne = com.cysarex.R.id.cardLabelOne;

  public final static int cardLabelThree = com.cysarex.R.id.cardLabelThree;

  public final static int cardLabelTwo = com.cysarex.R.id.cardLabelTwo;

  public final static int cardPrimaryButton = com.cysarex.R.id.cardPrimaryButton;

  public final static int cardRecyclerView = com.cysarex.R.id.cardRecyclerView;

  public final static int cardSecondRow = com.cysarex.R.id.cardSecondRow;

  public final static int cardSubtitle = com.cysarex.R.id.cardSubtitle;

  public final static int cardText1 = com.cysarex.R.id.cardText1;

  public final static int cardText2 = com.cysarex.R.id.cardText2;

  public final static int cardThirdRow = com.cysarex.R.id.cardThirdRow;

  public final static int cardTitle = com.cysarex.R.id.cardTitle;

  public final static int cardValueOne = com.cysarex.R.id.cardValueOne;

  public final static int cardValueTwo = com.cysarex.R.id.cardValueTwo;

  public final static int categorySpinner = com.cysarex.R.id.categorySpinner;

  public final static int checkBox = com.cysarex.R.id.checkBox;

  public final static int checkSubtitle = com.cysarex.R.id.checkSubtitle;

  public final static int checkTitle = com.cysarex.R.id.checkTitle;

  public final static int closeImage = com.cysarex.R.id.closeImage;

  public final static int collapsingHeaderActionButton = com.cysarex.R.id.collapsingHeaderActionButton;

  public final static int collapsingHeaderAnimation = com.cysarex.R.id.collapsingHeaderAnimation;

  public final static int collapsingHeaderBody = com.cysarex.R.id.collapsingHeaderBody;

  public final static int collapsingHeaderFooter = com.cysarex.R.id.collapsingHeaderFooter;

  public final static int collapsingHeaderProgress = com.cysarex.R.id.collapsingHeaderProgress;

  public final static int collapsingHeaderSubtitle = com.cysarex.R.id.collapsingHeaderSubtitle;

  public final static int collapsingHeaderTitle = com.cysarex.R.id.collapsingHeaderTitle;

  public final static int collapsingHeaderToolbar = com.cysarex.R.id.collapsingHeaderToolbar;

  public final static int collapsingToolbar = com.cysarex.R.id.collapsingToolbar;

  public final static int contentContainer = com.cysarex.R.id.contentContainer;

  public final static int contentGroup = com.cysarex.R.id.contentGroup;

  public final static int contentLayout = com.cysarex.R.id.contentLayout;

  public final static int counterText = com.cysarex.R.id.counterText;

  public final static int dateText = com.cysarex.R.id.dateText;

  public final static int detailInputLayout = com.cysarex.R.id.detailInputLayout;

  public final static int detailText = com.cysarex.R.id.detailText;

  public final static int divider = com.cysarex.R.id.divider;

  public final static int divider2 = com.cysarex.R.id.divider2;

  public final static int divider3 = com.cysarex.R.id.divider3;

  public final static int emptyGroup = com.cysarex.R.id.emptyGroup;

  public final static int emptyLayout = com.cysarex.R.id.emptyLayout;

  public final static int emptyStateActionButton = com.cysarex.R.id.emptyStateActionButton;

  public final static int emptyStateAnimation = com.cysarex.R.id.emptyStateAnimation;

  public final static int emptyStateFirstIcon = com.cysarex.R.id.emptyStateFirstIcon;

  public final static int emptyStateFirstLabel = com.cysarex.R.id.emptyStateFirstLabel;

  public final static int emptyStateLeadingIcon = com.cysarex.R.id.emptyStateLeadingIcon;

  public final static int emptyStateSecondIcon = com.cysarex.R.id.emptyStateSecondIcon;

  public final static int emptyStateSecondLabel = com.cysarex.R.id.emptyStateSecondLabel;

  public final static int emptyStateSubtitle = com.cysarex.R.id.emptyStateSubtitle;

  public final static int emptyStateThirdIcon = com.cysarex.R.id.emptyStateThirdIcon;

  public final static int emptyStateThirdLabel = com.cysarex.R.id.emptyStateThirdLabel;

  public final static int emptyStateTitle = com.cysarex.R.id.emptyStateTitle;

  public final static int emptyText = com.cysarex.R.id.emptyText;

  public final static int errorGroup = com.cysarex.R.id.errorGroup;

  public final static int errorMessageText = com.cysarex.R.id.errorMessageText;

  public final static int errorText = com.cysarex.R.id.errorText;

  public final static int extraText = com.cysarex.R.id.extraText;

  public final static int filterLayout = com.cysarex.R.id.filterLayout;

  public final static int firstInput = com.cysarex.R.id.firstInput;

  public final static int firstOptionButton = com.cysarex.R.id.firstOptionButton;

  /**
   * radioWoman further down reads the same R.id.firstRadio source, so both fields always hold
   * equal values. Any switch or comparison that tests both names against one id would see them
   * match together.
   */
  public final static int firstRadio = com.cysarex.R.id.firstRadio;

  public final static int firstRow = com.cysarex.R.id.firstRow;

  public final static int firstRowLayout = com.cysarex.R.id.firstRowLayout;

  public final static int footerContentLayout = com.cysarex.R.id.footerContentLayout;

  public final static int footerDivider = com.cysarex.R.id.footerDivider;

  public final static int footerGroup = com.cysarex.R.id.footerGroup;

  public final static int footerIcon = com.cysarex.R.id.footerIcon;

  public final static int footerImage = com.cysarex.R.id.footerImage;

  public final static int footerLayout = com.cysarex.R.id.footerLayout;

  public final static int footerNote = com.cysarex.R.id.footerNote;

  public final static int footerProgress = com.cysarex.R.id.footerProgress;

  public final static int footerText = com.cysarex.R.id.footerText;

  public final static int footerTitle = com.cysarex.R.id.footerTitle;

  public final static int formAppBar = com.cysarex.R.id.formAppBar;

  public final static int formAvatar = com.cysarex.R.id.formAvatar;

  public final static int formButton = com.cysarex.R.id.formButton;

  public final static int formDetailText = com.cysarex.R.id.formDetailText;

  public final static int formGroup = com.cysarex.R.id.formGroup;

  public final static int formHintText = com.cysarex.R.id.formHintText;

  public final static int formInputField = com.cysarex.R.id.formInputField;

  public final static int formNameText = com.cysarex.R.id.formNameText;

  /**
   * The step destinations sort as text, which puts 10 through 14 before 1. Each one is an
   * independent field, so this order does not affect the values or any step order a caller uses.
   */
  public final static int formStep10Destination = com.cysarex.R.id.formStep10Destination;

  public final static int formStep11Destination = com.cysarex.R.id.formStep11Destination;

  public final static int formStep12Destination = com.cysarex.R.id.formStep12Destination;

  public final static int formStep13Destination = com.cysarex.R.id.formStep13Destination;

  public final static int formStep14Destination = com.cysarex.R.id.formStep14Destination;

  public final static int formStep1Destination = com.cysarex.R.id.formStep1Destination;

  public final static int formStep2Destination = com.cysarex.R.id.formStep2Destination;

  public final static int formStep3Destination = com.cysarex.R.id.formStep3Destination;

  public final static int formStep4Destination = com.cysarex.R.id.formStep4Destination;

  public final static int formStep5Destination = com.cysarex.R.id.formStep5Destination;

  public final static int formStep6Destination = com.cysarex.R.id.formStep6Destination;

  public final static int formStep7Destination = com.cysarex.R.id.formStep7Destination;

  public final static int formStep8Destination = com.cysarex.R.id.formStep8Destination;

  public final static int formStep9Destination = com.cysarex.R.id.formStep9Destination;

  public final static int formTitleText = com.cysarex.R.id.formTitleText;

  public final static int formToolbar = com.cysarex.R.id.formToolbar;

  public final static int fourLabelRowHint = com.cysarex.R.id.fourLabelRowHint;

  public final static int fourLabelRowLabel = com.cysarex.R.id.fourLabelRowLabel;

  public final static int fourLabelRowNote = com.cysarex.R.id.fourLabelRowNote;

  public final static int fourLabelRowValue = com.cysarex.R.id.fourLabelRowValue;

  public final static int fourthRowLayout = com.cysarex.R.id.fourthRowLayout;

  public final static int group2 = com.cysarex.R.id.group2;

  public final static int group3 = com.cysarex.R.id.group3;

  public final static int group4 = com.cysarex.R.id.group4;

  public final static int group5 = com.cysarex.R.id.group5;

  public final static int groupExpressSelect = com.cysarex.R.id.groupExpressSelect;

  public final static int groupFooter = com.cysarex.R.id.groupFooter;

  public final static int groupStandardSelect = com.cysarex.R.id.groupStandardSelect;

  public final static int headerCard = com.cysarex.R.id.headerCard;

  public final static int headerDivider = com.cysarex.R.id.headerDivider;

  public final static int headerFirstLayout = com.cysarex.R.id.headerFirstLayout;

  public final static int headerGroup = com.cysarex.R.id.headerGroup;

  public final static int headerIcon = com.cysarex.R.id.headerIcon;

  public final static int headerImage = com.cysarex.R.id.headerImage;

  public final static int headerLayout = com.cysarex.R.id.headerLayout;

  public final static int headerPrimaryButton = com.cysarex.R.id.headerPrimaryButton;

  public final static int headerProgress = com.cysarex.R.id.headerProgress;

  public final static int headerSecondLayout = com.cysarex.R.id.headerSecondLayout;

  public final static int headerSecondaryButton = com.cysarex.R.id.headerSecondaryButton;

  public final static int headerSubtitle = com.cysarex.R.id.headerSubtitle;

  public final static int headerText1 = com.cysarex.R.id.headerText1;

  public final static int headerText2 = com.cysarex.R.id.headerText2;

  public final static int headerText3 = com.cysarex.R.id.headerText3;

  public final static int headerText4 = com.cysarex.R.id.headerText4;

  public final static int headerText5 = com.cysarex.R.id.headerText5;

  public final static int headerText6 = com.cysarex.R.id.headerText6;

  public final static int headerText7 = com.cysarex.R.id.headerText7;

  public final static int headerText8 = com.cysarex.R.id.headerText8;

  public final static int headerText9 = com.cysarex.R.id.headerText9;

  public final static int headerTitle = com.cysarex.R.id.headerTitle;

  public final static int headerToolbar = com.cysarex.R.id.headerToolbar;

  public final static int helperText = com.cysarex.R.id.helperText;

  public final static int heroImage = com.cysarex.R.id.heroImage;

  public final static int hintCounterText = com.cysarex.R.id.hintCounterText;

  public final static int hintText = com.cysarex.R.id.hintText;

  public final static int icon = com.cysarex.R.id.icon;

  public final static int iconRowDetail = com.cysarex.R.id.iconRowDetail;

  public final static int iconRowIcon = com.cysarex.R.id.iconRowIcon;

  public final static int iconRowLabel = com.cysarex.R.id.iconRowLabel;

  public final static int iconRowValue = com.cysarex.R.id.iconRowValue;

  public final static int image2 = com.cysarex.R.id.image2;

  public final static int image3 = com.cysarex.R.id.image3;

  public final static int imageFirst = com.cysarex.R.id.imageFirst;

  public final static int imageFourth = com.cysarex.R.id.imageFourth;

  public final static int imageSecond = com.cysarex.R.id.imageSecond;

  public final static int imageThird = com.cysarex.R.id.imageThird;

  public final static int indicatorTitleText = com.cysarex.R.id.indicatorTitleText;

  public final static int indicatorToolbar = com.cysarex.R.id.indicatorToolbar;

  public final static int input = com.cysarex.R.id.input;

  public final static int inputField = com.cysarex.R.id.inputField;

  public final static int inputFormFirstInput = com.cysarex.R.id.inputFormFirstInput;

  public final static int inputFormHelperText = com.cysarex.R.id.inputFormHelperText;

  public final static int inputFormSecondInput = com.cysarex.R.id.inputFormSecondInput;

  public final static int inputLayout = com.cysarex.R.id.inputLayout;

  public final static int itemList = com.cysarex.R.id.itemList;

  public final static int label = com.cysarex.R.id.label;

  public final static int layout3 = com.cysarex.R.id.layout3;

  public final static int layout4 = com.cysarex.R.id.layout4;

  public final static int leadingIcon = com.cysarex.R.id.leadingIcon;

  public final static int leftContainer = com.cysarex.R.id.leftContainer;

  public final static int leftIcon = com.cysarex.R.id.leftIcon;

  public final static int listAppBar = com.cysarex.R.id.listAppBar;

  public final static int listButton = com.cysarex.R.id.listButton;

  public final static int listCollapsingToolbar = com.cysarex.R.id.listCollapsingToolbar;

  public final static int listContainer = com.cysarex.R.id.listContainer;

  public final static int listGroup = com.cysarex.R.id.listGroup;

  public final static int listProgressBar = com.cysarex.R.id.listProgressBar;

  public final static int listRecyclerView = com.cysarex.R.id.listRecyclerView;

  public final static int listSpacer = com.cysarex.R.id.listSpacer;

  public final static int listTitle = com.cysarex.R.id.listTitle;

  public final static int listToolbar = com.cysarex.R.id.listToolbar;

  public final static int loadingAnchor = com.cysarex.R.id.loadingAnchor;

  public final static int loadingAnimation = com.cysarex.R.id.loadingAnimation;

  public final static int loadingBar = com.cysarex.R.id.loadingBar;

  public final static int loadingGroup = com.cysarex.R.id.loadingGroup;

  public final static int loadingProgressBar = com.cysarex.R.id.loadingProgressBar;

  public final static int loadingStateActionButton = com.cysarex.R.id.loadingStateActionButton;

  public final static int loadingStateDivider = com.cysarex.R.id.loadingStateDivider;

  public final static int loadingStateImage = com.cysarex.R.id.loadingStateImage;

  public final static int loadingStateMessage = com.cysarex.R.id.loadingStateMessage;

  public final static int loadingStateProgress = com.cysarex.R.id.loadingStateProgress;

  public final static int loadingStateTitle = com.cysarex.R.id.loadingStateTitle;

  public final static int logo = com.cysarex.R.id.logo;

  public final static int logoImage = com.cysarex.R.id.logoImage;

  public final static int lottieActionButton = com.cysarex.R.id.lottieActionButton;

  public final static int lottieAnimation = com.cysarex.R.id.lottieAnimation;

  public final static int lottieFooterText = com.cysarex.R.id.lottieFooterText;

  public final static int lottieHeaderAnimation = com.cysarex.R.id.lottieHeaderAnimation;

  public final static int lottieHeaderCaption = com.cysarex.R.id.lottieHeaderCaption;

  public final static int lottieHeaderSubtitle = com.cysarex.R.id.lottieHeaderSubtitle;

  public final static int lottieHeaderText = com.cysarex.R.id.lottieHeaderText;

  public final static int lottieHeaderTitle = com.cysarex.R.id.lottieHeaderTitle;

  public final static int lottieItemList = com.cysarex.R.id.lottieItemList;

  public final static int lottieSubtitleText = com.cysarex.R.id.lottieSubtitleText;

  public final static int menuCongrats = com.cysarex.R.id.menuCongrats;

  public final static int messageText = com.cysarex.R.id.messageText;

  public final static int noteText = com.cysarex.R.id.noteText;

  public final static int optionFooterTitle = com.cysarex.R.id.optionFooterTitle;

  public final static int optionGroup = com.cysarex.R.id.optionGroup;

  public final static int optionHintTitle = com.cysarex.R.id.optionHintTitle;

  public final static int optionOneButton = com.cysarex.R.id.optionOneButton;

  public final static int optionThreeButton = com.cysarex.R.id.optionThreeButton;

  public final static int optionTitle = com.cysarex.R.id.optionTitle;

  public final static int optionTwoButton = com.cysarex.R.id.optionTwoButton;

  public final static int optionTwoTitle = com.cysarex.R.id.optionTwoTitle;

  public final static int optionsGroup = com.cysarex.R.id.optionsGroup;

  public final static int optionsLabel = com.cysarex.R.id.optionsLabel;

  public final static int optionsLayout = com.cysarex.R.id.optionsLayout;

  public final static int pageDetailActionButton = com.cysarex.R.id.pageDetailActionButton;

  public final static int pageDetailAmount = com.cysarex.R.id.pageDetailAmount;

  public final static int pageDetailCategory = com.cysarex.R.id.pageDetailCategory;

  public final static int pageDetailContent = com.cysarex.R.id.pageDetailContent;

  public final static int pageDetailDate = com.cysarex.R.id.pageDetailDate;

  public final static int pageDetailDescription = com.cysarex.R.id.pageDetailDescription;

  public final static int pageDetailFifthLabel = com.cysarex.R.id.pageDetailFifthLabel;

  public final static int pageDetailFifthValue = com.cysarex.R.id.pageDetailFifthValue;

  public final static int pageDetailFirstLabel = com.cysarex.R.id.pageDetailFirstLabel;

  public final static int pageDetailFirstValue = com.cysarex.R.id.pageDetailFirstValue;

  public final static int pageDetailFooter = com.cysarex.R.id.pageDetailFooter;

  public final static int pageDetailFourthLabel = com.cysarex.R.id.pageDetailFourthLabel;

  public final static int pageDetailFourthValue = com.cysarex.R.id.pageDetailFourthValue;

  public final static int pageDetailReference = com.cysarex.R.id.pageDetailReference;

  public final static int pageDetailSecondLabel = com.cysarex.R.id.pageDetailSecondLabel;

  public final static int pageDetailSecondValue = com.cysarex.R.id.pageDetailSecondValue;

  public final static int pageDetailSeventhLabel = com.cysarex.R.id.pageDetailSeventhLabel;

  public final static int pageDetailSeventhValue = com.cysarex.R.id.pageDetailSeventhValue;

  public final static int pageDetailSixthLabel = com.cysarex.R.id.pageDetailSixthLabel;

  public final static int pageDetailSixthValue = com.cysarex.R.id.pageDetailSixthValue;

  public final static int pageDetailStatus = com.cysarex.R.id.pageDetailStatus;

  public final static int pageDetailSubtitle = com.cysarex.R.id.pageDetailSubtitle;

  public final static int pageDetailThirdLabel = com.cysarex.R.id.pageDetailThirdLabel;

  public final static int pageDetailThirdValue = com.cysarex.R.id.pageDetailThirdValue;

  public final static int pageDetailTitle = com.cysarex.R.id.pageDetailTitle;

  public final static int pairFirstText = com.cysarex.R.id.pairFirstText;

  public final static int pairSecondText = com.cysarex.R.id.pairSecondText;

  public final static int partialCompleted = com.cysarex.R.id.partialCompleted;

  public final static int primaryButton = com.cysarex.R.id.primaryButton;

  public final static int primaryText = com.cysarex.R.id.primaryText;

  public final static int progress = com.cysarex.R.id.progress;

  public final static int progressBar = com.cysarex.R.id.progressBar;

  public final static int progressBar2 = com.cysarex.R.id.progressBar2;

  public final static int progressBar3 = com.cysarex.R.id.progressBar3;

  public final static int progressIndicator = com.cysarex.R.id.progressIndicator;

  public final static int radioChoiceFirstOption = com.cysarex.R.id.radioChoiceFirstOption;

  public final static int radioChoiceGroup = com.cysarex.R.id.radioChoiceGroup;

  public final static int radioChoiceSecondOption = com.cysarex.R.id.radioChoiceSecondOption;

  public final static int radioGroup = com.cysarex.R.id.radioGroup;

  public final static int radioLabel = com.cysarex.R.id.radioLabel;

  /**
   * radioMan does not read an R field of its own name. It copies R.id.secondRadio, so radioMan and
   * secondRadio always hold the same id. Changing that R entry changes both fields.
   */
  public final static int radioMan = com.cysarex.R.id.secondRadio;

  /**
   * radioWoman copies R.id.firstRadio, so it always holds the same id as firstRadio above. Code
   * that branches on radioWoman also matches an id compared against firstRadio.
   */
  public final static int radioWoman = com.cysarex.R.id.firstRadio;

  public final static int recyclerView = com.cysarex.R.id.recyclerView;

  public final static int resultAnchor = com.cysarex.R.id.resultAnchor;

  public final static int retryText = com.cysarex.R.id.retryText;

  public final static int rightContainer = com.cysarex.R.id.rightContainer;

  public final static int rightIcon = com.cysarex.R.id.rightIcon;

  public final static int rowLabelText = com.cysarex.R.id.rowLabelText;

  public final static int rowSubtitle = com.cysarex.R.id.rowSubtitle;

  public final static int rowTitle = com.cysarex.R.id.rowTitle;

  public final static int saveButton = com.cysarex.R.id.saveButton;

  public final static int screenActionButton = com.cysarex.R.id.screenActionButton;

  public final static int screenAmount = com.cysarex.R.id.screenAmount;

  public final static int screenAnimation = com.cysarex.R.id.screenAnimation;

  public final static int screenBalance = com.cysarex.R.id.screenBalance;

  public final static int screenCaption = com.cysarex.R.id.screenCaption;

  public final static int screenCard = com.cysarex.R.id.screenCard;

  public final static int screenContentLayout = com.cysarex.R.id.screenContentLayout;

  public final static int screenFirstLabel = com.cysarex.R.id.screenFirstLabel;

  public final static int screenHeaderLayout = com.cysarex.R.id.screenHeaderLayout;

  public final static int screenImage = com.cysarex.R.id.screenImage;

  public final static int screenSecondLabel = com.cysarex.R.id.screenSecondLabel;

  public final static int screenSubtitle = com.cysarex.R.id.screenSubtitle;

  public final static int screenThirdLabel = com.cysarex.R.id.screenThirdLabel;

  public final static int screenTitle = com.cysarex.R.id.screenTitle;

  public final static int screenToolbar = com.cysarex.R.id.screenToolbar;

  public final static int scrollContainer = com.cysarex.R.id.scrollContainer;

  public final static int scrollContent = com.cysarex.R.id.scrollContent;

  public final static int scrollRowBar = com.cysarex.R.id.scrollRowBar;

  public final static int scrollRowDivider = com.cysarex.R.id.scrollRowDivider;

  public final static int scrollRowGroup = com.cysarex.R.id.scrollRowGroup;

  public final static int scrollRowIcon = com.cysarex.R.id.scrollRowIcon;

  public final static int scrollRowImage = com.cysarex.R.id.scrollRowImage;

  public final static int scrollRowLayout = com.cysarex.R.id.scrollRowLayout;

  public final static int scrollRowProgress = com.cysarex.R.id.scrollRowProgress;

  public final static int scrollRowTitle = com.cysarex.R.id.scrollRowTitle;

  public final static int scrollView = com.cysarex.R.id.scrollView;

  public final static int scrollableToolbarComposeView = com.cysarex.R.id.scrollableToolbarComposeView;

  public final static int scrollableToolbarCoordinator = com.cysarex.R.id.scrollableToolbarCoordinator;

  public final static int scrollableToolbarScrollView = com.cysarex.R.id.scrollableToolbarScrollView;

  public final static int scrollableToolbarSectionOne = com.cysarex.R.id.scrollableToolbarSectionOne;

  public final static int scrollableToolbarSectionThree = com.cysarex.R.id.scrollableToolbarSectionThree;

  public final static int scrollableToolbarSectionTwo = com.cysarex.R.id.scrollableToolbarSectionTwo;

  public final static int scrollableToolbarSubmitButton = com.cysarex.R.id.scrollableToolbarSubmitButton;

  public final static int scrollableToolbarToolbar = com.cysarex.R.id.scrollableToolbarToolbar;

  public final static int searchInput = com.cysarex.R.id.searchInput;

  public final static int secondInput = com.cysarex.R.id.secondInput;

  public final static int secondInputField = com.cysarex.R.id.secondInputField;

  public final static int secondOptionButton = com.cysarex.R.id.secondOptionButton;

  /**
   * This field shares its R.id.secondRadio source with radioMan, so the two always hold equal
   * values.
   */
  public final static int secondRadio = com.cysarex.R.id.secondRadio;

  public final static int secondRow = com.cysarex.R.id.secondRow;

  public final static int secondRowDivider = com.cysarex.R.id.secondRowDivider;

  public final static int secondRowGroup = com.cysarex.R.id.secondRowGroup;

  public final static int secondRowIcon = com.cysarex.R.id.secondRowIcon;

  public final static int secondRowLayout = com.cysarex.R.id.secondRowLayout;

  public final static int secondRowProgress = com.cysarex.R.id.secondRowProgress;

  public final static int secondRowTitle = com.cysarex.R.id.secondRowTitle;

  public final static int secondRowTrailingIcon = com.cysarex.R.id.secondRowTrailingIcon;

  public final static int secondaryButton = com.cysarex.R.id.secondaryButton;

  public final static int secondaryGroup = com.cysarex.R.id.secondaryGroup;

  public final static int secondaryLayout = com.cysarex.R.id.secondaryLayout;

  public final static int secondaryLogo = com.cysarex.R.id.secondaryLogo;

  public final static int secondaryRecyclerView = com.cysarex.R.id.secondaryRecyclerView;

  public final static int secondaryText = com.cysarex.R.id.secondaryText;

  public final static int secondaryTextInput = com.cysarex.R.id.secondaryTextInput;

  public final static int sectionFiveBadge = com.cysarex.R.id.sectionFiveBadge;

  public final static int sectionFiveContainer = com.cysarex.R.id.sectionFiveContainer;

  public final static int sectionFiveDivider = com.cysarex.R.id.sectionFiveDivider;

  public final static int sectionFiveGroup = com.cysarex.R.id.sectionFiveGroup;

  public final static int sectionFiveIcon = com.cysarex.R.id.sectionFiveIcon;

  public final static int sectionFivePanel = com.cysarex.R.id.sectionFivePanel;

  public final static int sectionFiveProgress = com.cysarex.R.id.sectionFiveProgress;

  public final static int sectionFiveTitle = com.cysarex.R.id.sectionFiveTitle;

  public final static int sectionFourBadge = com.cysarex.R.id.sectionFourBadge;

  public final static int sectionFourContainer = com.cysarex.R.id.sectionFourContainer;

  public final static int sectionFourDivider = com.cysarex.R.id.sectionFourDivider;

  public final static int sectionFourGroup = com.cysarex.R.id.sectionFourGroup;

  public final static int sectionFourIcon = com.cysarex.R.id.sectionFourIcon;

  public final static int sectionFourProgress = com.cysarex.R.id.sectionFourProgress;

  public final static int sectionFourTitle = com.cysarex.R.id.sectionFourTitle;

  public final static int sectionOneBadge = com.cysarex.R.id.sectionOneBadge;

  public final static int sectionOneContainer = com.cysarex.R.id.sectionOneContainer;

  public final static int sectionOneDivider = com.cysarex.R.id.sectionOneDivider;

  public final static int sectionOneGroup = com.cysarex.R.id.sectionOneGroup;

  public final static int sectionOneIcon = com.cysarex.R.id.sectionOneIcon;

  public final static int sectionOneProgress = com.cysarex.R.id.sectionOneProgress;

  public final static int sectionOneTitle = com.cysarex.R.id.sectionOneTitle;

  public final static int sectionThreeBadge = com.cysarex.R.id.sectionThreeBadge;

  public final static int sectionThreeContainer = com.cysarex.R.id.sectionThreeContainer;

  public final static int sectionThreeDivider = com.cysarex.R.id.sectionThreeDivider;

  public final static int sectionThreeGroup = com.cysarex.R.id.sectionThreeGroup;

  public final static int sectionThreeIcon = com.cysarex.R.id.sectionThreeIcon;

  public final static int sectionThreePanel = com.cysarex.R.id.sectionThreePanel;

  public final static int sectionThreeProgress = com.cysarex.R.id.sectionThreeProgress;

  public final static int sectionThreeTitle = com.cysarex.R.id.sectionThreeTitle;

  public final static int sectionTitle = com.cysarex.R.id.sectionTitle;

  public final static int sectionTwoBadge = com.cysarex.R.id.sectionTwoBadge;

  public final static int sectionTwoContainer = com.cysarex.R.id.sectionTwoContainer;

  public final static int sectionTwoDivider = com.cysarex.R.id.sectionTwoDivider;

  public final static int sectionTwoGroup = com.cysarex.R.id.sectionTwoGroup;

  public final static int sectionTwoIcon = com.cysarex.R.id.sectionTwoIcon;

  public final static int sectionTwoPanel = com.cysarex.R.id.sectionTwoPanel;

  public final static int sectionTwoProgress = com.cysarex.R.id.sectionTwoProgress;

  public final static int sectionTwoTitle = com.cysarex.R.id.sectionTwoTitle;

  public final static int shimmerPlaceholderFirst = com.cysarex.R.id.shimmerPlaceholderFirst;

  public final static int shimmerPlaceholderSecond = com.cysarex.R.id.shimmerPlaceholderSecond;

  public final static int singleInputField = com.cysarex.R.id.singleInputField;

  public final static int singleInputLayout = com.cysarex.R.id.singleInputLayout;

  public final static int sortLayout = com.cysarex.R.id.sortLayout;

  public final static int spacer = com.cysarex.R.id.spacer;

  public final static int spinnerLabelText = com.cysarex.R.id.spinnerLabelText;

  public final static int statusText = com.cysarex.R.id.statusText;

  public final static int submitButton = com.cysarex.R.id.submitButton;

  public final static int subtitle = com.cysarex.R.id.subtitle;

  public final static int subtitleText = com.cysarex.R.id.subtitleText;

  public final static int summaryCardAmount = com.cysarex.R.id.summaryCardAmount;

  public final static int summaryCardBody = com.cysarex.R.id.summaryCardBody;

  public final static int summaryCardFooter = com.cysarex.R.id.summaryCardFooter;

  public final static int summaryCardHeader = com.cysarex.R.id.summaryCardHeader;

  public final static int summaryCardSubtitle = com.cysarex.R.id.summaryCardSubtitle;

  public final static int summaryCardTitle = com.cysarex.R.id.summaryCardTitle;

  public final static int summaryText = com.cysarex.R.id.summaryText;

  public final static int tertiaryButton = com.cysarex.R.id.tertiaryButton;

  public final static int tertiaryText = com.cysarex.R.id.tertiaryText;

  public final static int text1 = com.cysarex.R.id.text1;

  public final static int text2 = com.cysarex.R.id.text2;

  public final static int text3 = com.cysarex.R.id.text3;

  public final static int text4 = com.cysarex.R.id.text4;

  public final static int text5 = com.cysarex.R.id.text5;

  public final static int text6 = com.cysarex.R.id.text6;

  public final static int text7 = com.cysarex.R.id.text7;

  public final static int text8 = com.cysarex.R.id.text8;

  public final static int text9 = com.cysarex.R.id.text9;

  public final static int textButton = com.cysarex.R.id.textButton;

  public final static int textFieldInput = com.cysarex.R.id.textFieldInput;

  public final static int textFieldLabel = com.cysarex.R.id.textFieldLabel;

  public final static int textInput = com.cysarex.R.id.textInput;

  public final static int textInputField = com.cysarex.R.id.textInputField;

  public final static int textInputFormFirst = com.cysarex.R.id.textInputFormFirst;

  public final static int textInputFormFourth = com.cysarex.R.id.textInputFormFourth;

  public final static int textInputFormSecond = com.cysarex.R.id.textInputFormSecond;

  public final static int textInputFormThird = com.cysarex.R.id.textInputFormThird;

  public final static int textInputLayout = com.cysarex.R.id.textInputLayout;

  public final static int thirdInput = com.cysarex.R.id.thirdInput;

  public final static int thirdOptionButton = com.cysarex.R.id.thirdOptionButton;

  public final static int thirdRow = com.cysarex.R.id.thirdRow;

  public final static int thirdRowLayout = com.cysarex.R.id.thirdRowLayout;

  public final static int title = com.cysarex.R.id.title;

  public final static int titleGroup = com.cysarex.R.id.titleGroup;

  public final static int titleText = com.cysarex.R.id.titleText;

  public final static int toolbar = com.cysarex.R.id.toolbar;

  public final static int toolbarDivider = com.cysarex.R.id.toolbarDivider;

  public final static int toolbarLayoutBody = com.cysarex.R.id.toolbarLayoutBody;

  public final static int toolbarLayoutBodyText = com.cysarex.R.id.toolbarLayoutBodyText;

  public final static int toolbarLayoutCaption = com.cysarex.R.id.toolbarLayoutCaption;

  public final static int toolbarLayoutError = com.cysarex.R.id.toolbarLayoutError;

  public final static int toolbarLayoutFooter = com.cysarex.R.id.toolbarLayoutFooter;

  public final static int toolbarLayoutHeader = com.cysarex.R.id.toolbarLayoutHeader;

  public final static int toolbarLayoutHint = com.cysarex.R.id.toolbarLayoutHint;

  public final static int toolbarLayoutLabel = com.cysarex.R.id.toolbarLayoutLabel;

  public final static int toolbarLayoutLogo = com.cysarex.R.id.toolbarLayoutLogo;

  public final static int toolbarLayoutPrimaryButton = com.cysarex.R.id.toolbarLayoutPrimaryButton;

  public final static int toolbarLayoutSecondaryButton = com.cysarex.R.id.toolbarLayoutSecondaryButton;

  public final static int toolbarLayoutSubtitle = com.cysarex.R.id.toolbarLayoutSubtitle;

  public final static int toolbarLayoutTitle = com.cysarex.R.id.toolbarLayoutTitle;

  public final static int toolbarLayoutToolbar = com.cysarex.R.id.toolbarLayoutToolbar;

  public final static int toolbarLayoutValue = com.cysarex.R.id.toolbarLayoutValue;

  public final static int toolbarScreenActionButton = com.cysarex.R.id.toolbarScreenActionButton;

  public final static int toolbarScreenAppBar = com.cysarex.R.id.toolbarScreenAppBar;

  public final static int toolbarScreenEmptyText = com.cysarex.R.id.toolbarScreenEmptyText;

  public final static int toolbarScreenFragmentContainer = com.cysarex.R.id.toolbarScreenFragmentContainer;

  public final static int toolbarScreenLoading = com.cysarex.R.id.toolbarScreenLoading;

  public final static int toolbarScreenPlaceholder = com.cysarex.R.id.toolbarScreenPlaceholder;

  public final static int toolbarScreenSecondaryProgress = com.cysarex.R.id.toolbarScreenSecondaryProgress;

  public final static int toolbarScreenTitle = com.cysarex.R.id.toolbarScreenTitle;

  public final static int toolbarScreenToolbar = com.cysarex.R.id.toolbarScreenToolbar;

  public final static int trailingIcon = com.cysarex.R.id.trailingIcon;

  public final static int tripleFirstText = com.cysarex.R.id.tripleFirstText;

  public final static int tripleSecondText = com.cysarex.R.id.tripleSecondText;

  public final static int tripleThirdText = com.cysarex.R.id.tripleThirdText;

  public final static int twoLineRowSeparator = com.cysarex.R.id.twoLineRowSeparator;

  public final static int twoLineRowSubtitle = com.cysarex.R.id.twoLineRowSubtitle;

  public final static int twoLineRowTitle = com.cysarex.R.id.twoLineRowTitle;
}
