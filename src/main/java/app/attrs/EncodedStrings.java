/*
 * Builds five string constants from byte tables when the class is first initialized. Each field's
 * initializer creates an anonymous object, calls its toString once and keeps only the returned
 * String. Each byte comes from an unsigned right shift of an int literal, cut to its low eight
 * bits. The bytes are then decoded as UTF-8. Nothing outside each initializer is shared, so the
 * fields are independent and are filled in their textual order.
 */
package app.attrs;

import java.nio.charset.Charset;

public final class EncodedStrings {
    /**
     * The value comes from a method call, so it is not a compile-time constant and is not inlined
     * into callers. Any read runs this class's static initialization, which decodes all five
     * strings.
     */
    public static final String stringOne = (new Object() {
        // Set only while toString runs, by the assignment inside the last array element's
        // expression.
        int seed;

        // This is called once, directly in the field initializer. The returned String is the only
        // thing kept from the object.
        public String toString() {
            // The array length fixes the number of bytes decoded, not the character count. A
            // multi-byte UTF-8 sequence turns several bytes into one char.
            final byte[] decode = new byte[32];
            // The >>> operator fills with zeros from the left, so a negative literal gives a
            // non-negative int. The (byte) cast then keeps only the lowest eight bits of that
            // shifted value and drops the rest.
            decode[0] = (byte) (-1371815527 >>> 2);
            decode[1] = (byte) (-1514872317 >>> 10);
            decode[2] = (byte) (930400498 >>> 9);
            decode[3] = (byte) (870140226 >>> 24);
            decode[4] = (byte) (2020806023 >>> 17);
            decode[5] = (byte) (-1764462631 >>> 9);
            decode[6] = (byte) (657985180 >>> 16);
            decode[7] = (byte) (1332976540 >>> 7);
            decode[8] = (byte) (1154664628 >>> 9);
            decode[9] = (byte) (777398614 >>> 12);
            decode[10] = (byte) (-1075337658 >>> 4);
            decode[11] = (byte) (-306040304 >>> 7);
            decode[12] = (byte) (-1928071043 >>> 22);
            decode[13] = (byte) (351508626 >>> 12);
            decode[14] = (byte) (305246368 >>> 16);
            decode[15] = (byte) (-2070587222 >>> 6);
            decode[16] = (byte) (1624815410 >>> 14);
            decode[17] = (byte) (-295046773 >>> 3);
            decode[18] = (byte) (-1614505797 >>> 7);
            decode[19] = (byte) (1649996696 >>> 4);
            decode[20] = (byte) (1127099655 >>> 20);
            decode[21] = (byte) (873107266 >>> 24);
            decode[22] = (byte) (1016868686 >>> 15);
            decode[23] = (byte) (1939119694 >>> 20);
            decode[24] = (byte) (1128580244 >>> 10);
            decode[25] = (byte) (-2107335941 >>> 17);
            decode[26] = (byte) (-1925970094 >>> 16);
            decode[27] = (byte) (-1953978169 >>> 2);
            decode[28] = (byte) (-687458474 >>> 12);
            decode[29] = (byte) (-684117504 >>> 16);
            decode[30] = (byte) (916870007 >>> 4);
            // An assignment has the value that was assigned, so this byte comes from the same
            // literal shifted. Afterwards seed holds the unshifted literal.
            decode[31] = (byte) ((seed = -81818190) >>> 19);
            // Byte values above 127 become negative after the cast, and UTF-8 reads them as parts
            // of multi-byte sequences. The String constructor replaces any malformed sequence with
            // U+FFFD instead of throwing. Charset.forName is looked up on every call.
            return new String(decode, Charset.forName("UTF-8"));
        }
    }).toString();
    /**
     * Built the same way as stringOne, but from a 64-byte table.
     */
    public static final String stringTwo = (new Object() {
        int seed;

        public String toString() {
            // Indexes 0 through 63 are each written exactly once below, so no byte is left at its
            // default zero.
            final byte[] decode = new byte[64];
            decode[0] = (byte) (1784057900 >>> 9);
            decode[1] = (byte) (-2139439745 >>> 7);
            decode[2] = (byte) (-1790637363 >>> 22);
            decode[3] = (byte) (1092585466 >>> 18);
            decode[4] = (byte) (-592358822 >>> 3);
            decode[5] = (byte) (1960129319 >>> 14);
            decode[6] = (byte) (-865595924 >>> 21);
            decode[7] = (byte) (-7988289 >>> 7);
            decode[8] = (byte) (1926911881 >>> 11);
            decode[9] = (byte) (-1778558545 >>> 10);
            decode[10] = (byte) (-1714574132 >>> 7);
            decode[11] = (byte) (-1147416474 >>> 15);
            decode[12] = (byte) (-495364795 >>> 16);
            decode[13] = (byte) (-205484240 >>> 5);
            decode[14] = (byte) (1941590301 >>> 24);
            decode[15] = (byte) (29543023 >>> 1);
            decode[16] = (byte) (1382988414 >>> 22);
            decode[17] = (byte) (-396215226 >>> 11);
            decode[18] = (byte) (-127919287 >>> 3);
            decode[19] = (byte) (1752729296 >>> 5);
            decode[20] = (byte) (1297672302 >>> 1);
            decode[21] = (byte) (1789629266 >>> 24);
            decode[22] = (byte) (-727427203 >>> 20);
            decode[23] = (byte) (1411615157 >>> 20);
            decode[24] = (byte) (1102239515 >>> 9);
            decode[25] = (byte) (1293394491 >>> 12);
            decode[26] = (byte) (1502204956 >>> 22);
            decode[27] = (byte) (-1803282702 >>> 4);
            decode[28] = (byte) (-895942445 >>> 21);
            decode[29] = (byte) (-941621144 >>> 1);
            decode[30] = (byte) (962762828 >>> 16);
            decode[31] = (byte) (1512207793 >>> 11);
            decode[32] = (byte) (1556066644 >>> 2);
            decode[33] = (byte) (882038984 >>> 17);
            decode[34] = (byte) (-112596498 >>> 16);
            decode[35] = (byte) (140039939 >>> 9);
            decode[36] = (byte) (-402026088 >>> 11);
            decode[37] = (byte) (-1908390466 >>> 2);
            decode[38] = (byte) (-980296438 >>> 18);
            decode[39] = (byte) (1094196730 >>> 24);
            decode[40] = (byte) (1530293712 >>> 8);
            decode[41] = (byte) (1620714853 >>> 11);
            decode[42] = (byte) (572748873 >>> 23);
            decode[43] = (byte) (1819123613 >>> 13);
            decode[44] = (byte) (1218841735 >>> 24);
            decode[45] = (byte) (-1702470991 >>> 6);
            decode[46] = (byte) (-457027207 >>> 17);
            decode[47] = (byte) (1379081912 >>> 22);
            decode[48] = (byte) (-1598103732 >>> 9);
            decode[49] = (byte) (-1099590644 >>> 6);
            decode[50] = (byte) (-358681075 >>> 19);
            decode[51] = (byte) (1349839457 >>> 3);
            decode[52] = (byte) (-1884094062 >>> 12);
            decode[53] = (byte) (892758935 >>> 24);
            decode[54] = (byte) (-105213670 >>> 2);
            decode[55] = (byte) (583261076 >>> 6);
            decode[56] = (byte) (1084588595 >>> 12);
            decode[57] = (byte) (-90195977 >>> 19);
            decode[58] = (byte) (1724085596 >>> 8);
            decode[59] = (byte) (-15095776 >>> 5);
            decode[60] = (byte) (-643707350 >>> 5);
            decode[61] = (byte) (1448417504 >>> 1);
            decode[62] = (byte) (-1678324625 >>> 6);
            // As in stringOne, the last element also stores its literal in seed as it computes the
            // byte.
            decode[63] = (byte) ((seed = -1055633864) >>> 5);
            // Decoding uses the same UTF-8 rules and replacement behaviour as stringOne.
            return new String(decode, Charset.forName("UTF-8"));
        }
    }).toString();
    /**
     * Same scheme again, with a 22-byte table.
     */
    public static final String stringThree = (new Object() {
        int seed;

        public String toString() {
            // All 22 slots are assigned below, so every byte comes from a shifted literal.
            final byte[] decode = new byte[22];
            decode[0] = (byte) (1304760366 >>> 18);
            decode[1] = (byte) (1855732199 >>> 14);
            decode[2] = (byte) (-1607152469 >>> 5);
            decode[3] = (byte) (-755311250 >>> 9);
            decode[4] = (byte) (853998607 >>> 12);
            decode[5] = (byte) (1083841474 >>> 14);
            decode[6] = (byte) (-968638945 >>> 11);
            decode[7] = (byte) (-1352287367 >>> 16);
            decode[8] = (byte) (742284902 >>> 23);
            decode[9] = (byte) (1126745759 >>> 13);
            decode[10] = (byte) (373663073 >>> 20);
            decode[11] = (byte) (-852045384 >>> 12);
            decode[12] = (byte) (872588636 >>> 11);
            decode[13] = (byte) (471300100 >>> 8);
            decode[14] = (byte) (-452990180 >>> 5);
            decode[15] = (byte) (1207836164 >>> 24);
            decode[16] = (byte) (1314973759 >>> 9);
            decode[17] = (byte) (-49469635 >>> 13);
            decode[18] = (byte) (1075189282 >>> 6);
            decode[19] = (byte) (128139323 >>> 15);
            decode[20] = (byte) (227730946 >>> 22);
            // The final byte and the seed assignment come from the same expression.
            decode[21] = (byte) ((seed = -1553234984) >>> 20);
            return new String(decode, Charset.forName("UTF-8"));
        }
    }).toString();
    /**
     * Same scheme, with the shortest table, 12 bytes.
     */
    public static final String stringFour = (new Object() {
        int seed;

        public String toString() {
            // Each of the 12 slots is set once, from index 0 up to 11.
            final byte[] decode = new byte[12];
            decode[0] = (byte) (240806609 >>> 22);
            decode[1] = (byte) (445296933 >>> 23);
            decode[2] = (byte) (315105477 >>> 2);
            decode[3] = (byte) (965155807 >>> 13);
            decode[4] = (byte) (-2036611488 >>> 21);
            decode[5] = (byte) (2028627448 >>> 9);
            decode[6] = (byte) (417351103 >>> 23);
            decode[7] = (byte) (-1993743563 >>> 4);
            decode[8] = (byte) (-1118936525 >>> 9);
            decode[9] = (byte) (834784317 >>> 6);
            decode[10] = (byte) (1379106112 >>> 16);
            // Shifting by 13 puts bits 13 to 20 of the literal into the byte.
            decode[11] = (byte) ((seed = -1027179205) >>> 13);
            return new String(decode, Charset.forName("UTF-8"));
        }
    }).toString();
    /**
     * Same scheme, with a 32-byte table like stringOne but different literals.
     */
    public static final String stringFive = (new Object() {
        int seed;

        public String toString() {
            // Slots 0 to 31 are each set once below.
            final byte[] decode = new byte[32];
            decode[0] = (byte) (462482853 >>> 23);
            decode[1] = (byte) (1310427837 >>> 22);
            decode[2] = (byte) (-658998854 >>> 22);
            decode[3] = (byte) (865218601 >>> 24);
            decode[4] = (byte) (-1267539761 >>> 2);
            decode[5] = (byte) (-965402895 >>> 21);
            decode[6] = (byte) (-1154937054 >>> 19);
            decode[7] = (byte) (162310855 >>> 13);
            decode[8] = (byte) (1948968715 >>> 5);
            decode[9] = (byte) (644856254 >>> 20);
            decode[10] = (byte) (1877409048 >>> 13);
            decode[11] = (byte) (872204301 >>> 9);
            decode[12] = (byte) (-1164406007 >>> 14);
            decode[13] = (byte) (847552530 >>> 24);
            decode[14] = (byte) (1712393246 >>> 24);
            decode[15] = (byte) (929253530 >>> 12);
            decode[16] = (byte) (431202398 >>> 23);
            decode[17] = (byte) (954645343 >>> 13);
            decode[18] = (byte) (1586889138 >>> 3);
            decode[19] = (byte) (1215011281 >>> 17);
            decode[20] = (byte) (-1604193263 >>> 17);
            decode[21] = (byte) (107513041 >>> 2);
            decode[22] = (byte) (-2045191530 >>> 21);
            decode[23] = (byte) (1594674778 >>> 13);
            decode[24] = (byte) (1368625647 >>> 18);
            decode[25] = (byte) (-1181423559 >>> 18);
            decode[26] = (byte) (871040960 >>> 24);
            decode[27] = (byte) (1090709055 >>> 5);
            decode[28] = (byte) (-597270743 >>> 17);
            decode[29] = (byte) (848077757 >>> 23);
            decode[30] = (byte) (-1302060437 >>> 16);
            // The literal is positive here, so >>> gives the same result as >> would.
            decode[31] = (byte) ((seed = 711983440) >>> 17);
            // Decoding uses the same UTF-8 rules as the other four fields.
            return new String(decode, Charset.forName("UTF-8"));
        }
    }).toString();
}
