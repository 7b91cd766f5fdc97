/*
 * Builds three string constants when the class is initialized, each from a fixed byte table
 * decoded as UTF-8. Each field runs its own anonymous Object whose toString fills an array one
 * byte per statement and then turns the array into a String. Each byte is the low eight bits of an
 * int constant after an unsigned right shift. The three initializers run once, in declaration
 * order, the first time the class is initialized. The anonymous instances are discarded once
 * toString returns, and nothing is recomputed later.
 */
package app.constants;

import java.nio.charset.Charset;

// Each string is assembled byte by byte from shifted integer constants.
public final class StringTable {

    /**
     * The anonymous object only hosts toString, which is called at once, so the field holds the
     * resulting String and not the object. The 32-byte table yields at most 32 characters, and
     * fewer if some bytes form multi-byte UTF-8 sequences.
     */
    public static final String firstText = new Object() {
        // Written only by the last array statement, whose assignment expression also supplies the
        // int that gets shifted; before that it holds the int default of zero.
        int seed;

        @Override
        public String toString() {

            // The size must equal the highest index written below plus one. A smaller array throws
            // ArrayIndexOutOfBoundsException during class initialization, which surfaces as
            // ExceptionInInitializerError. A larger one leaves trailing zero bytes that decode to
            // NUL characters.
            byte[] strBytes = new byte[32];

            // The >>> shift fills from the left with zeros regardless of sign, and the byte cast
            // keeps only the lowest eight bits. For a shift of 12, only bits 12 through 19 of the
            // constant reach the array, and the higher bits, including the sign bit, are dropped.
            strBytes[0] = (byte)(1558605696 >>> 12);
            strBytes[1] = (byte)(1349313158 >>> 10);
            strBytes[2] = (byte)(-5082169 >>> 15);
            strBytes[3] = (byte)(-1715757108 >>> 23);
            strBytes[4] = (byte)(-1266883551 >>> 10);
            strBytes[5] = (byte)(1510041313 >>> 5);
            strBytes[6] = (byte)(-932154160 >>> 17);
            strBytes[7] = (byte)(-1850092929 >>> 19);
            strBytes[8] = (byte)(840385613 >>> 23);
            strBytes[9] = (byte)(-1317540979 >>> 23);
            strBytes[10] = (byte)(1680575049 >>> 24);
            strBytes[11] = (byte)(-1790663900 >>> 3);
            strBytes[12] = (byte)(221349614 >>> 22);
            strBytes[13] = (byte)(1402567861 >>> 20);
            strBytes[14] = (byte)(-963077527 >>> 15);
            strBytes[15] = (byte)(-1903087420 >>> 1);
            strBytes[16] = (byte)(-332309332 >>> 15);
            strBytes[17] = (byte)(-372885910 >>> 13);
            strBytes[18] = (byte)(-2095518352 >>> 15);
            strBytes[19] = (byte)(965249506 >>> 24);
            strBytes[20] = (byte)(-1702575927 >>> 2);
            strBytes[21] = (byte)(-483091455 >>> 16);
            strBytes[22] = (byte)(23083037 >>> 8);
            strBytes[23] = (byte)(-400762110 >>> 15);
            strBytes[24] = (byte)(-1753534366 >>> 1);
            strBytes[25] = (byte)(381209392 >>> 10);
            strBytes[26] = (byte)(-1533386186 >>> 15);
            strBytes[27] = (byte)(864838022 >>> 14);
            strBytes[28] = (byte)(1298382923 >>> 16);
            strBytes[29] = (byte)(362945685 >>> 7);
            strBytes[30] = (byte)(-523625596 >>> 7);
            // An assignment expression evaluates to the assigned value, so this stores the
            // constant in seed and shifts that same value in one step.
            strBytes[31] = (byte)((seed = -1890003030) >>> 14);

            // Bytes that do not form valid UTF-8 become the U+FFFD replacement character and raise
            // no error. UTF-8 is one of the charsets every Java platform must support, so the
            // lookup by name finds it.
            return new String(strBytes, Charset.forName("UTF-8"));

        }

    }.toString();

    /**
     * Built the same way as firstText, but from a 64-byte table.
     */
    public static final String secondText = new Object() {
        int seed;

        @Override
        public String toString() {

            // Sixty-four slots, indices 0 through 63, each filled exactly once below.
            byte[] strBytes = new byte[64];

            // Each byte depends only on its own constant and shift amount, so one statement can be
            // edited or moved without affecting its neighbours.
            strBytes[0] = (byte)(-833486333 >>> 14);
            strBytes[1] = (byte)(647926831 >>> 14);
            strBytes[2] = (byte)(-1315613228 >>> 10);
            strBytes[3] = (byte)(-365267631 >>> 19);
            strBytes[4] = (byte)(2082239069 >>> 3);
            strBytes[5] = (byte)(708434403 >>> 23);
            strBytes[6] = (byte)(-1993723401 >>> 7);
            strBytes[7] = (byte)(-1867195263 >>> 10);
            strBytes[8] = (byte)(-459462004 >>> 10);
            strBytes[9] = (byte)(-675048008 >>> 6);
            strBytes[10] = (byte)(771822282 >>> 3);
            strBytes[11] = (byte)(1799710437 >>> 5);
            strBytes[12] = (byte)(1156079208 >>> 6);
            strBytes[13] = (byte)(-1125507685 >>> 23);
            strBytes[14] = (byte)(-462573849 >>> 1);
            strBytes[15] = (byte)(431788362 >>> 19);
            strBytes[16] = (byte)(-690171316 >>> 6);
            strBytes[17] = (byte)(696422236 >>> 9);
            strBytes[18] = (byte)(-818149733 >>> 4);
            strBytes[19] = (byte)(909433378 >>> 10);
            strBytes[20] = (byte)(-642720635 >>> 10);
            strBytes[21] = (byte)(45206863 >>> 5);
            strBytes[22] = (byte)(-718727258 >>> 18);
            strBytes[23] = (byte)(-1588512764 >>> 23);
            strBytes[24] = (byte)(1835203625 >>> 21);
            strBytes[25] = (byte)(928951661 >>> 14);
            strBytes[26] = (byte)(1715909046 >>> 24);
            strBytes[27] = (byte)(1203617577 >>> 10);
            strBytes[28] = (byte)(-751543642 >>> 3);
            strBytes[29] = (byte)(1391618128 >>> 9);
            strBytes[30] = (byte)(1286965588 >>> 10);
            strBytes[31] = (byte)(-1985362703 >>> 13);
            strBytes[32] = (byte)(627398222 >>> 10);
            strBytes[33] = (byte)(-2048615558 >>> 12);
            strBytes[34] = (byte)(1343919085 >>> 9);
            strBytes[35] = (byte)(1264313436 >>> 19);
            strBytes[36] = (byte)(-43841334 >>> 2);
            strBytes[37] = (byte)(1873429998 >>> 24);
            strBytes[38] = (byte)(937035330 >>> 4);
            strBytes[39] = (byte)(677157386 >>> 3);
            strBytes[40] = (byte)(1085718820 >>> 15);
            strBytes[41] = (byte)(-190697706 >>> 15);
            strBytes[42] = (byte)(569184984 >>> 10);
            strBytes[43] = (byte)(-2059975836 >>> 3);
            strBytes[44] = (byte)(1111957635 >>> 19);
            strBytes[45] = (byte)(-1463784900 >>> 8);
            strBytes[46] = (byte)(-2065865191 >>> 4);
            strBytes[47] = (byte)(-2086371928 >>> 15);
            strBytes[48] = (byte)(466494931 >>> 22);
            strBytes[49] = (byte)(-962549744 >>> 17);
            strBytes[50] = (byte)(-360745166 >>> 21);
            strBytes[51] = (byte)(614026248 >>> 17);
            strBytes[52] = (byte)(-1594806206 >>> 8);
            strBytes[53] = (byte)(-194279128 >>> 17);
            strBytes[54] = (byte)(-1306695117 >>> 3);
            strBytes[55] = (byte)(-2090832333 >>> 8);
            strBytes[56] = (byte)(31637957 >>> 11);
            strBytes[57] = (byte)(1910557307 >>> 5);
            strBytes[58] = (byte)(1821896370 >>> 5);
            strBytes[59] = (byte)(-2120610685 >>> 11);
            strBytes[60] = (byte)(1292077969 >>> 11);
            strBytes[61] = (byte)(-1016097568 >>> 1);
            strBytes[62] = (byte)(-1541463272 >>> 4);
            // Last index, 63; as in firstText, seed takes the constant and the shifted result
            // fills the slot.
            strBytes[63] = (byte)((seed = -1852002762) >>> 5);

            // Decoded with the same UTF-8 replacement behaviour as firstText, so malformed bytes
            // never make initialization fail.
            return new String(strBytes, Charset.forName("UTF-8"));

        }

    }.toString();

    /**
     * The third and longest constant, built the same way from a 72-byte table.
     */
    public static final String thirdText = new Object() {
        int seed;

        @Override
        public String toString() {

            // Seventy-two slots, indices 0 through 71.
            byte[] strBytes = new byte[72];

            strBytes[0] = (byte)(-1664884062 >>> 23);
            strBytes[1] = (byte)(543381671 >>> 12);
            strBytes[2] = (byte)(1186141778 >>> 12);
            strBytes[3] = (byte)(2068527150 >>> 8);
            strBytes[4] = (byte)(1956249655 >>> 15);
            strBytes[5] = (byte)(-1910961691 >>> 15);
            strBytes[6] = (byte)(-1172758331 >>> 2);
            strBytes[7] = (byte)(1919105265 >>> 12);
            strBytes[8] = (byte)(-1383718317 >>> 13);
            strBytes[9] = (byte)(626200357 >>> 12);
            strBytes[10] = (byte)(533099466 >>> 13);
            strBytes[11] = (byte)(430588073 >>> 23);
            strBytes[12] = (byte)(1094028158 >>> 6);
            strBytes[13] = (byte)(1426420950 >>> 8);
            strBytes[14] = (byte)(1516053063 >>> 14);
            strBytes[15] = (byte)(-518136988 >>> 3);
            // A shift of 24 leaves only the top eight bits of the constant, so the byte cast keeps
            // all of them.
            strBytes[16] = (byte)(1659225859 >>> 24);
            strBytes[17] = (byte)(-1043858585 >>> 3);
            strBytes[18] = (byte)(-2049652203 >>> 18);
            strBytes[19] = (byte)(1280508885 >>> 21);
            strBytes[20] = (byte)(53284336 >>> 19);
            strBytes[21] = (byte)(-1284436821 >>> 20);
            strBytes[22] = (byte)(1730319444 >>> 20);
            strBytes[23] = (byte)(-1769705263 >>> 9);
            strBytes[24] = (byte)(-976381160 >>> 10);
            strBytes[25] = (byte)(-126665956 >>> 7);
            strBytes[26] = (byte)(1460437290 >>> 13);
            strBytes[27] = (byte)(1241960916 >>> 9);
            strBytes[28] = (byte)(-841429036 >>> 9);
            strBytes[29] = (byte)(1009173141 >>> 9);
            strBytes[30] = (byte)(-1926390720 >>> 6);
            strBytes[31] = (byte)(-1733537670 >>> 13);
            strBytes[32] = (byte)(1287116093 >>> 22);
            strBytes[33] = (byte)(861358071 >>> 23);
            strBytes[34] = (byte)(-517361341 >>> 10);
            strBytes[35] = (byte)(136253890 >>> 2);
            strBytes[36] = (byte)(-1883348300 >>> 9);
            strBytes[37] = (byte)(-143902203 >>> 13);
            strBytes[38] = (byte)(-1688684444 >>> 22);
            strBytes[39] = (byte)(-186240034 >>> 13);
            strBytes[40] = (byte)(-2012354469 >>> 13);
            strBytes[41] = (byte)(160300648 >>> 19);
            strBytes[42] = (byte)(-1552700711 >>> 11);
            strBytes[43] = (byte)(233364876 >>> 6);
            strBytes[44] = (byte)(-374222950 >>> 15);
            strBytes[45] = (byte)(-1214815829 >>> 15);
            strBytes[46] = (byte)(662462810 >>> 8);
            strBytes[47] = (byte)(1882053567 >>> 24);
            strBytes[48] = (byte)(1728369562 >>> 20);
            strBytes[49] = (byte)(1253697983 >>> 15);
            strBytes[50] = (byte)(817557156 >>> 18);
            strBytes[51] = (byte)(1937468648 >>> 5);
            strBytes[52] = (byte)(354735869 >>> 4);
            strBytes[53] = (byte)(1911422585 >>> 13);
            strBytes[54] = (byte)(-319422470 >>> 21);
            strBytes[55] = (byte)(-1581624474 >>> 3);
            strBytes[56] = (byte)(-1539102108 >>> 11);
            strBytes[57] = (byte)(1727244815 >>> 11);
            strBytes[58] = (byte)(-1293472353 >>> 17);
            strBytes[59] = (byte)(-1329970390 >>> 3);
            strBytes[60] = (byte)(1462481111 >>> 20);
            strBytes[61] = (byte)(-1729570401 >>> 22);
            strBytes[62] = (byte)(-1743949987 >>> 8);
            strBytes[63] = (byte)(-527197253 >>> 6);
            strBytes[64] = (byte)(-1658827679 >>> 22);
            strBytes[65] = (byte)(-323230295 >>> 21);
            strBytes[66] = (byte)(-168761631 >>> 4);
            strBytes[67] = (byte)(1956031780 >>> 24);
            strBytes[68] = (byte)(2077383810 >>> 9);
            strBytes[69] = (byte)(-859428209 >>> 17);
            strBytes[70] = (byte)(1906467708 >>> 3);
            // Last index, 71, again routed through seed before the shift.
            strBytes[71] = (byte)((seed = 1119265689) >>> 15);

            // The result can be shorter than 72 characters if bytes combine into multi-byte
            // characters.
            return new String(strBytes, Charset.forName("UTF-8"));

        }

    }.toString();

}
