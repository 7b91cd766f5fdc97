/*
 * Holds lookup data for styled attributes. Each int[] field styleableN is a fixed list of
 * attribute identifiers, and each int field styleableNIndexM is a position within styleableN, so a
 * reader fetches one entry as styleableN[styleableNIndexM]. The position fields are compile-time
 * literals; the arrays are built once, in the static initializer, when the class is first
 * initialized. Only the names tie a position to its array, so the pairing and the bound M <
 * styleableN.length are kept by hand. The class has no methods, and every field is public, static
 * and final.
 */
package app.resources;

/**
 * Attribute sets of styleable resources (styleableN) and the positions of single
 * attributes inside them (styleableNIndexM is position M in styleableN).
 */
public final class ResourceIds {
    /**
     * Each position constant here is a static final int set from a literal, which makes it a
     * compile-time constant. javac copies its value into every class that uses it, so reading it
     * does not initialize ResourceIds, and a changed value reaches callers only when they are
     * recompiled. In every constant shown, the value equals the number after Index in the name.
     * Here styleable24Index3 is 3 and selects styleable24[3], which holds 2130968665.
     */
    public static final int styleable24Index3 = 3;
    /**
     * The constants are not grouped by array: positions for different arrays are interleaved, and
     * their order has no effect because each is an independent literal. Traced: styleable30Index25
     * is 25. The initializer for styleable30 puts 9 values on its first line and 8 on each
     * following line, so index 25 is the first value of its fourth line, 2130968846.
     */
    public static final int styleable30Index25 = 25;
    /**
     * styleable36 has exactly two elements, so 1 is its last valid position;
     * styleable36[styleable36Index1] yields 2130969294. A value of 2 with this array would throw
     * ArrayIndexOutOfBoundsException at the read, not at compile time, because Java does not check
     * array bounds statically.
     */
    public static final int styleable36Index1 = 1;
    /**
     * styleable77 has 11 elements, at positions 0 to 10. styleable77Index9 reads 2130970414, and
     * styleable77Index10, two constants below, is the last valid position, holding 2130970415.
     */
    public static final int styleable77Index9 = 9;
    /**
     * styleable85 has seven elements. Position 4 holds 2130970346, the first of its last three
     * values. The positions declared for this array run up to styleable85Index6, which is its
     * final slot (2130970348).
     */
    public static final int styleable85Index4 = 4;
    /**
     * styleable119 has 30 elements, and its first five values are much smaller than the rest.
     * Position 16 is the last value on the second line of its initializer (9 values, then 8), so
     * this constant reads 2130970299.
     */
    public static final int styleable119Index16 = 16;
    /**
     * styleable130 has 27 elements, and this class declares a position constant for each of them,
     * Index0 through Index26. Counting 8 per initializer line, position 14 falls on the second
     * line and yields 2130970192.
     */
    public static final int styleable130Index14 = 14;
    /**
     * In styleable133 (74 elements), position 22 is reached after 9 values on the first
     * initializer line and 8 on each of the next two, so it is the sixth value of the third line,
     * 2130968973.
     */
    public static final int styleable133Index22 = 22;
    /**
     * styleable134 holds three values. Position 1 selects 2130969064; positions 0 and 2 are
     * declared at the end of this list and a few lines down.
     */
    public static final int styleable134Index1 = 1;
    public static final int styleable24Index4 = 4;
    public static final int styleable30Index26 = 26;
    public static final int styleable77Index10 = 10;
    public static final int styleable85Index5 = 5;
    public static final int styleable119Index17 = 17;
    public static final int styleable130Index15 = 15;
    public static final int styleable133Index23 = 23;
    public static final int styleable134Index2 = 2;
    public static final int styleable24Index5 = 5;
    public static final int styleable30Index27 = 27;
    public static final int styleable85Index6 = 6;
    public static final int styleable119Index18 = 18;
    public static final int styleable130Index16 = 16;
    public static final int styleable133Index24 = 24;
    public static final int styleable24Index6 = 6;
    public static final int styleable30Index28 = 28;
    /**
     * styleable78 has 10 elements, and constants Index0 through Index9 cover every one of them.
     * Its first four values (16843191 to 16843194) are also elements 1 to 4 of styleable75, but
     * the positions differ by one, so styleable78 constants must not be used with styleable75.
     */
    public static final int styleable78Index0 = 0;
    public static final int styleable119Index19 = 19;
    public static final int styleable130Index17 = 17;
    public static final int styleable133Index25 = 25;
    public static final int styleable24Index7 = 7;
    public static final int styleable30Index29 = 29;
    /**
     * styleable70 holds three values, covered by Index0, Index1 and Index2. Its last value,
     * 2130970351, is also the last element of styleable119 (position 29). An identifier's position
     * therefore depends on which array is read, and a constant from one array's family must only
     * index that array.
     */
    public static final int styleable70Index0 = 0;
    public static final int styleable78Index1 = 1;
    /**
     * styleable86 and styleable87 both have three elements and agree at positions 1 and 2
     * (16844159, 2130969381). They differ only at position 0, where styleable86 holds 16843958 and
     * styleable87 holds 16842804.
     */
    public static final int styleable86Index0 = 0;
    public static final int styleable119Index20 = 20;
    public static final int styleable130Index18 = 18;
    public static final int styleable133Index26 = 26;
    /**
     * styleable136 has nine elements, and positions Index0 to Index8 each have a constant. Index8
     * is its last slot and yields 2130969743.
     */
    public static final int styleable136Index0 = 0;
    public static final int styleable24Index8 = 8;
    public static final int styleable30Index30 = 30;
    public static final int styleable70Index1 = 1;
    public static final int styleable78Index2 = 2;
    public static final int styleable86Index1 = 1;
    public static final int styleable119Index21 = 21;
    public static final int styleable130Index19 = 19;
    public static final int styleable133Index27 = 27;
    public static final int styleable136Index1 = 1;
    /**
     * styleable20 has 27 elements, and its position constants run from Index0 to Index26. Position
     * 0 holds 2130968645, and Index26 yields the final value, 2130970382.
     */
    public static final int styleable20Index0 = 0;
    public static final int styleable24Index9 = 9;
    public static final int styleable30Index31 = 31;
    public static final int styleable70Index2 = 2;
    public static final int styleable78Index3 = 3;
    public static final int styleable86Index2 = 2;
    /**
     * styleable108 has a single element, 2130969464, so 0 is its only valid position. The same
     * value is also element 1 of styleable34, which shows again that one identifier can sit at
     * different positions in different arrays.
     */
    public static final int styleable108Index0 = 0;
    public static final int styleable119Index22 = 22;
    public static final int styleable130Index20 = 20;
    public static final int styleable133Index28 = 28;
    public static final int styleable136Index2 = 2;
    public static final int styleable20Index1 = 1;
    public static final int styleable24Index10 = 10;
    public static final int styleable30Index32 = 32;
    public static final int styleable78Index4 = 4;
    public static final int styleable119Index23 = 23;
    public static final int styleable130Index21 = 21;
    public static final int styleable133Index29 = 29;
    public static final int styleable136Index3 = 3;
    public static final int styleable20Index2 = 2;
    public static final int styleable24Index11 = 11;
    public static final int styleable30Index33 = 33;
    public static final int styleable78Index5 = 5;
    public static final int styleable87Index0 = 0;
    /**
     * styleable109 has two elements: 2130969504 at position 0 and 2130970380 at position 1, where
     * the next constant for this array points.
     */
    public static final int styleable109Index0 = 0;
    public static final int styleable119Index24 = 24;
    public static final int styleable130Index22 = 22;
    public static final int styleable133Index30 = 30;
    public static final int styleable136Index4 = 4;
    public static final int styleable20Index3 = 3;
    public static final int styleable24Index12 = 12;
    public static final int styleable30Index34 = 34;
    public static final int styleable78Index6 = 6;
    public static final int styleable87Index1 = 1;
    public static final int styleable109Index1 = 1;
    public static final int styleable119Index25 = 25;
    public static final int styleable130Index23 = 23;
    public static final int styleable133Index31 = 31;
    public static final int styleable136Index5 = 5;
    public static final int styleable20Index4 = 4;
    public static final int styleable24Index13 = 13;
    public static final int styleable30Index35 = 35;
    public static final int styleable78Index7 = 7;
    public static final int styleable87Index2 = 2;
    public static final int styleable119Index26 = 26;
    public static final int styleable130Index24 = 24;
    public static final int styleable133Index32 = 32;
    public static final int styleable136Index6 = 6;
    public static final int styleable20Index5 = 5;
    public static final int styleable24Index14 = 14;
    public static final int styleable30Index36 = 36;
    /**
     * styleable74 has seven elements. Its first two values are smaller, followed by 2130969040 and
     * then four consecutive identifiers, 2130969752 through 2130969755. Constants Index0 through
     * Index6 cover every slot.
     */
    public static final int styleable74Index0 = 0;
    public static final int styleable78Index8 = 8;
    public static final int styleable119Index27 = 27;
    public static final int styleable130Index25 = 25;
    public static final int styleable133Index33 = 33;
    public static final int styleable136Index7 = 7;
    public static final int styleable20Index6 = 6;
    public static final int styleable24Index15 = 15;
    public static final int styleable30Index37 = 37;
    public static final int styleable74Index1 = 1;
    public static final int styleable78Index9 = 9;
    /**
     * styleable111 has 12 elements. Position 0 holds 16842948, which is also the only element of
     * styleable142 and the first element of styleable39, styleable40, styleable42 and styleable67.
     */
    public static final int styleable111Index0 = 0;
    public static final int styleable119Index28 = 28;
    public static final int styleable130Index26 = 26;
    public static final int styleable133Index34 = 34;
    public static final int styleable136Index8 = 8;
    public static final int styleable20Index7 = 7;
    public static final int styleable24Index16 = 16;
    /**
     * Position 39 of styleable30 comes after 33 values on the first four initializer lines and 6
     * more on the fifth, so it yields 2130969744. Position 38 on that line holds 2130969709.
     */
    public static final int styleable30Index39 = 39;
    public static final int styleable74Index2 = 2;
    public static final int styleable89Index0 = 0;
    public static final int styleable119Index29 = 29;
    public static final int styleable133Index35 = 35;
    public static final int styleable20Index8 = 8;
    public static final int styleable24Index17 = 17;
    public static final int styleable30Index40 = 40;
    /**
     * styleable49 holds 2130968692 and 2130968693. styleable51 holds only 2130968692, so index 0
     * gives the same value in both arrays, while index 1 is valid only in styleable49.
     */
    public static final int styleable49Index0 = 0;
    public static final int styleable74Index3 = 3;
    /**
     * styleable79 has 13 elements. Position 0 holds 16843237, the value that sits at position 6 of
     * styleable30 and position 5 of styleable75. Shared values do not share positions.
     */
    public static final int styleable79Index0 = 0;
    public static final int styleable89Index1 = 1;
    /**
     * styleable131 has 16 elements: 12 smaller values followed by 2130969152, 2130969161,
     * 2130970213 and 2130970268. Those last four also appear in styleable18, at different
     * positions.
     */
    public static final int styleable131Index0 = 0;
    public static final int styleable133Index36 = 36;
    public static final int styleable20Index9 = 9;
    public static final int styleable24Index18 = 18;
    public static final int styleable30Index41 = 41;
    public static final int styleable49Index1 = 1;
    public static final int styleable74Index4 = 4;
    public static final int styleable79Index1 = 1;
    public static final int styleable89Index2 = 2;
    /**
     * styleable113 has exactly one element, 2130968699, so only position 0 is valid for it.
     */
    public static final int styleable113Index0 = 0;
    public static final int styleable131Index1 = 1;
    public static final int styleable133Index37 = 37;
    public static final int styleable20Index10 = 10;
    public static final int styleable24Index19 = 19;
    public static final int styleable74Index5 = 5;
    public static final int styleable79Index2 = 2;
    public static final int styleable89Index3 = 3;
    /**
     * styleable121 has ten elements, with 2130969701 and 2130969709 in its last two slots (8 and
     * 9). Constants Index0 through Index9 cover all of them.
     */
    public static final int styleable121Index0 = 0;
    public static final int styleable131Index2 = 2;
    public static final int styleable133Index38 = 38;
    public static final int styleable20Index11 = 11;
    public static final int styleable24Index20 = 20;
    /**
     * styleable50 has 17 elements (8, 8 and 1 per initializer line). Index0 yields 16842766;
     * Index13 yields 2130969701, Index15 yields 2130969744, and Index16 yields its final value,
     * 2130970376.
     */
    public static final int styleable50Index0 = 0;
    public static final int styleable74Index6 = 6;
    public static final int styleable79Index3 = 3;
    public static final int styleable89Index4 = 4;
    public static final int styleable121Index1 = 1;
    public static final int styleable131Index3 = 3;
    public static final int styleable133Index39 = 39;
    public static final int styleable20Index12 = 12;
    public static final int styleable24Index21 = 21;
    public static final int styleable50Index1 = 1;
    public static final int styleable79Index4 = 4;
    public static final int styleable121Index2 = 2;
    public static final int styleable131Index4 = 4;
    public static final int styleable133Index40 = 40;
    public static final int styleable20Index13 = 13;
    public static final int styleable24Index23 = 23;
    /**
     * styleable33 has two elements, 2130968842 and 2130968845, at positions 0 and 1.
     */
    public static final int styleable33Index0 = 0;
    public static final int styleable50Index2 = 2;
    /**
     * styleable75 has 22 elements: 9 on its first initializer line, 8 on the second, 5 on the
     * third. Index0 yields 16842964, and Index21, its last slot, yields 2130970328.
     */
    public static final int styleable75Index0 = 0;
    public static final int styleable79Index5 = 5;
    /**
     * styleable116 has ten elements, from 2130968957 to 2130968967. Each value is one above the
     * previous one except for a skip after 2130968961. Constants Index0 through Index9 cover every
     * slot.
     */
    public static final int styleable116Index0 = 0;
    public static final int styleable121Index3 = 3;
    public static final int styleable131Index5 = 5;
    public static final int styleable133Index41 = 41;
    public static final int styleable20Index14 = 14;
    public static final int styleable33Index1 = 1;
    public static final int styleable50Index3 = 3;
    public static final int styleable75Index1 = 1;
    public static final int styleable79Index6 = 6;
    public static final int styleable116Index1 = 1;
    public static final int styleable121Index4 = 4;
    public static final int styleable131Index6 = 6;
    public static final int styleable133Index42 = 42;
    public static final int styleable20Index15 = 15;
    public static final int styleable50Index4 = 4;
    public static final int styleable75Index2 = 2;
    public static final int styleable79Index7 = 7;
    public static final int styleable116Index2 = 2;
    public static final int styleable121Index5 = 5;
    public static final int styleable131Index7 = 7;
    public static final int styleable133Index43 = 43;
    public static final int styleable20Index16 = 16;
    /**
     * styleable34 has three elements. Position 1 holds 2130969464, the same value that is the only
     * element of styleable108.
     */
    public static final int styleable34Index0 = 0;
    public static final int styleable50Index5 = 5;
    public static final int styleable75Index3 = 3;
    /**
     * styleable79 has 13 elements (8, then 5). Position 11 is the fourth value of the second
     * initializer line, 2130970156, and position 12 is 2130970157. The same pair ends styleable75
     * at positions 19 and 20.
     */
    public static final int styleable79Index11 = 11;
    public static final int styleable116Index3 = 3;
    public static final int styleable121Index6 = 6;
    public static final int styleable131Index8 = 8;
    public static final int styleable133Index44 = 44;
    public static final int styleable20Index17 = 17;
    /**
     * styleable27 begins 16843071, 16843072, 2130968773, 2130968774, so position 3 yields
     * 2130968774. The array has 13 elements.
     */
    public static final int styleable27Index3 = 3;
    public static final int styleable34Index1 = 1;
    public static final int styleable50Index6 = 6;
    public static final int styleable75Index4 = 4;
    public static final int styleable79Index12 = 12;
    public static final int styleable116Index4 = 4;
    public static final int styleable121Index7 = 7;
    public static final int styleable131Index9 = 9;
    public static final int styleable133Index45 = 45;
    public static final int styleable20Index18 = 18;
    public static final int styleable34Index2 = 2;
    public static final int styleable50Index7 = 7;
    public static final int styleable75Index5 = 5;
    public static final int styleable116Index5 = 5;
    public static final int styleable121Index8 = 8;
    public static final int styleable131Index10 = 10;
    public static final int styleable133Index46 = 46;
    public static final int styleable20Index19 = 19;
    /**
     * styleable28 holds 11 values, from 2130968782 to 2130968792, each one above the previous one.
     * Position M therefore holds 2130968782 + M; for example, position 5 holds 2130968787.
     */
    public static final int styleable28Index0 = 0;
    public static final int styleable50Index8 = 8;
    public static final int styleable75Index6 = 6;
    /**
     * styleable80 has 11 elements. Position 0 holds 16843015, which is also position 0 of
     * styleable38, and the last value, 2130970378, is the only element of styleable128.
     */
    public static final int styleable80Index0 = 0;
    public static final int styleable116Index6 = 6;
    public static final int styleable121Index9 = 9;
    public static final int styleable131Index12 = 12;
    public static final int styleable133Index47 = 47;
    public static final int styleable20Index20 = 20;
    /**
     * styleable35 has 24 elements, 8 per initializer line. Constants reach Index23, its last slot,
     * which yields 2130970329.
     */
    public static final int styleable35Index0 = 0;
    public static final int styleable50Index9 = 9;
    public static final int styleable75Index7 = 7;
    public static final int styleable80Index1 = 1;
    public static final int styleable116Index7 = 7;
    public static final int styleable131Index14 = 14;
    public static final int styleable133Index48 = 48;
    public static final int styleable20Index21 = 21;
    public static final int styleable35Index1 = 1;
    public static final int styleable50Index10 = 10;
    public static final int styleable75Index8 = 8;
    public static final int styleable80Index2 = 2;
    public static final int styleable116Index8 = 8;
    public static final int styleable133Index49 = 49;
    public static final int styleable20Index22 = 22;
    /**
     * Position 0 of styleable30 holds 16842804. The same value opens styleable17, styleable18,
     * styleable87, styleable114, styleable115, styleable134 and styleable136, so Index0 constants
     * from those arrays happen to read the same value.
     */
    public static final int styleable30Index0 = 0;
    public static final int styleable35Index2 = 2;
    public static final int styleable50Index11 = 11;
    public static final int styleable75Index9 = 9;
    public static final int styleable80Index3 = 3;
    /**
     * styleable99 has five elements: three smaller values, then 2130969432 and 2130969701.
     * Constants Index0 to Index4 cover them all.
     */
    public static final int styleable99Index0 = 0;
    public static final int styleable116Index9 = 9;
    /**
     * styleable132 has one element, 2130970263, so position 0 is the only valid read.
     */
    public static final int styleable132Index0 = 0;
    public static final int styleable133Index50 = 50;
    public static final int styleable20Index23 = 23;
    public static final int styleable30Index1 = 1;
    public static final int styleable35Index3 = 3;
    public static final int styleable50Index12 = 12;
    public static final int styleable75Index10 = 10;
    public static final int styleable80Index4 = 4;
    public static final int styleable99Index1 = 1;
    public static final int styleable133Index51 = 51;
    public static final int styleable20Index24 = 24;
    public static final int styleable30Index3 = 3;
    public static final int styleable35Index4 = 4;
    public static final int styleable50Index15 = 15;
    public static final int styleable75Index11 = 11;
    public static final int styleable80Index6 = 6;
    public static final int styleable99Index2 = 2;
    /**
     * Position 0 of styleable133 holds 16842766, the same first value as styleable50, styleable76,
     * styleable90 and styleable119.
     */
    public static final int styleable133Index0 = 0;
    public static final int styleable133Index52 = 52;
    public static final int styleable20Index25 = 25;
    public static final int styleable30Index4 = 4;
    public static final int styleable35Index5 = 5;
    public static final int styleable50Index16 = 16;
    public static final int styleable75Index12 = 12;
    public static final int styleable80Index7 = 7;
    public static final int styleable99Index3 = 3;
    /**
     * styleable118 has eight elements, and its first five equal the first five of styleable24.
     * Position 2 yields 16843840 in both arrays, but from position 5 on the contents differ:
     * 2130968956 here, 2130968695 in styleable24.
     */
    public static final int styleable118Index2 = 2;
    public static final int styleable133Index1 = 1;
    public static final int styleable133Index53 = 53;
    public static final int styleable20Index26 = 26;
    public static final int styleable30Index5 = 5;
    public static final int styleable35Index6 = 6;
    public static final int styleable75Index13 = 13;
    public static final int styleable80Index8 = 8;
    public static final int styleable99Index4 = 4;
    public static final int styleable118Index3 = 3;
    public static final int styleable133Index2 = 2;
    public static final int styleable133Index54 = 54;
    public static final int styleable30Index6 = 6;
    public static final int styleable35Index7 = 7;
    /**
     * styleable51 holds a single value, 2130968692.
     */
    public static final int styleable51Index0 = 0;
    public static final int styleable75Index14 = 14;
    public static final int styleable80Index9 = 9;
    public static final int styleable118Index4 = 4;
    public static final int styleable133Index3 = 3;
    public static final int styleable133Index55 = 55;
    /**
     * styleable21 has ten elements. Position 1 holds 2130969183, and the last three values,
     * 2130970342, 2130970345 and 2130970352, sit at positions 7 to 9.
     */
    public static final int styleable21Index1 = 1;
    public static final int styleable30Index7 = 7;
    public static final int styleable35Index8 = 8;
    public static final int styleable75Index15 = 15;
    public static final int styleable80Index10 = 10;
    /**
     * styleable100 has 16 elements, two initializer lines of 8. Constants Index0 through Index15
     * address every slot; Index15 yields 2130969497.
     */
    public static final int styleable100Index0 = 0;
    public static final int styleable118Index5 = 5;
    /**
     * styleable129 has three elements, 16842754, 16842994 and 16843087, covered by Index0 to
     * Index2.
     */
    public static final int styleable129Index0 = 0;
    public static final int styleable133Index4 = 4;
    public static final int styleable133Index56 = 56;
    public static final int styleable21Index2 = 2;
    public static final int styleable30Index8 = 8;
    public static final int styleable35Index9 = 9;
    public static final int styleable75Index16 = 16;
    public static final int styleable100Index1 = 1;
    public static final int styleable118Index6 = 6;
    public static final int styleable129Index1 = 1;
    public static final int styleable133Index5 = 5;
    public static final int styleable133Index57 = 57;
    public static final int styleable21Index3 = 3;
    public static final int styleable30Index9 = 9;
    public static final int styleable35Index10 = 10;
    public static final int styleable75Index19 = 19;
    public static final int styleable100Index2 = 2;
    public static final int styleable129Index2 = 2;
    public static final int styleable133Index6 = 6;
    public static final int styleable133Index58 = 58;
    /**
     * styleable11 has nine elements (8, then 1). Index8 reaches the lone value on the second line,
     * 2130970154.
     */
    public static final int styleable11Index0 = 0;
    public static final int styleable21Index4 = 4;
    public static final int styleable30Index10 = 10;
    public static final int styleable35Index11 = 11;
    public static final int styleable75Index20 = 20;
    /**
     * styleable82 has five elements. Positions 0 to 3 hold 2130969013, 2130969018, 2130969019 and
     * 2130969021.
     */
    public static final int styleable82Index0 = 0;
    public static final int styleable100Index3 = 3;
    public static final int styleable119Index0 = 0;
    public static final int styleable133Index7 = 7;
    public static final int styleable133Index59 = 59;
    public static final int styleable11Index1 = 1;
    public static final int styleable21Index5 = 5;
    public static final int styleable30Index11 = 11;
    public static final int styleable35Index12 = 12;
    /**
     * styleable55 holds three values: 16843017, 16843264 and 2130969165.
     */
    public static final int styleable55Index0 = 0;
    public static final int styleable75Index21 = 21;
    public static final int styleable82Index1 = 1;
    public static final int styleable100Index4 = 4;
    public static final int styleable119Index2 = 2;
    /**
     * Position 0 of styleable130 holds 2130970178, the lowest value in that array.
     */
    public static final int styleable130Index0 = 0;
    public static final int styleable133Index8 = 8;
    public static final int styleable133Index60 = 60;
    public static final int styleable11Index2 = 2;
    public static final int styleable21Index6 = 6;
    public static final int styleable30Index12 = 12;
    public static final int styleable35Index13 = 13;
    public static final int styleable55Index1 = 1;
    public static final int styleable82Index2 = 2;
    public static final int styleable100Index5 = 5;
    public static final int styleable119Index3 = 3;
    public static final int styleable130Index1 = 1;
    public static final int styleable133Index9 = 9;
    public static final int styleable133Index61 = 61;
    public static final int styleable11Index3 = 3;
    public static final int styleable21Index7 = 7;
    public static final int styleable30Index13 = 13;
    public static final int styleable35Index14 = 14;
    public static final int styleable55Index2 = 2;
    /**
     * styleable76 has four elements, starting with 16842766. Its last two values, 2130969698 and
     * 2130969758, also appear in styleable31 at positions 4 and 6.
     */
    public static final int styleable76Index0 = 0;
    public static final int styleable82Index3 = 3;
    public static final int styleable100Index6 = 6;
    public static final int styleable119Index4 = 4;
    public static final int styleable130Index2 = 2;
    public static final int styleable133Index10 = 10;
    public static final int styleable133Index64 = 64;
    public static final int styleable11Index4 = 4;
    public static final int styleable21Index8 = 8;
    public static final int styleable30Index14 = 14;
    public static final int styleable35Index15 = 15;
    public static final int styleable76Index1 = 1;
    public static final int styleable100Index7 = 7;
    public static final int styleable119Index5 = 5;
    public static final int styleable130Index3 = 3;
    public static final int styleable133Index11 = 11;
    public static final int styleable133Index65 = 65;
    public static final int styleable11Index5 = 5;
    public static final int styleable21Index9 = 9;
    public static final int styleable30Index15 = 15;
    public static final int styleable35Index16 = 16;
    public static final int styleable76Index2 = 2;
    /**
     * styleable83 has two elements, 2130968763 and 2130970378.
     */
    public static final int styleable83Index0 = 0;
    public static final int styleable100Index8 = 8;
    public static final int styleable119Index6 = 6;
    public static final int styleable130Index4 = 4;
    public static final int styleable133Index12 = 12;
    public static final int styleable133Index66 = 66;
    public static final int styleable11Index6 = 6;
    public static final int styleable30Index16 = 16;
    public static final int styleable35Index17 = 17;
    public static final int styleable76Index3 = 3;
    public static final int styleable83Index1 = 1;
    public static final int styleable100Index9 = 9;
    public static final int styleable119Index7 = 7;
    public static final int styleable130Index5 = 5;
    public static final int styleable133Index13 = 13;
    public static final int styleable133Index67 = 67;
    public static final int styleable11Index7 = 7;
    public static final int styleable30Index17 = 17;
    public static final int styleable35Index18 = 18;
    public static final int styleable100Index10 = 10;
    public static final int styleable119Index8 = 8;
    public static final int styleable130Index6 = 6;
    public static final int styleable133Index14 = 14;
    public static final int styleable133Index68 = 68;
    public static final int styleable11Index8 = 8;
    /**
     * styleable23 has five elements: 16843072, 2130968929, 2130969241, 2130969701, 2130969709.
     */
    public static final int styleable23Index0 = 0;
    public static final int styleable30Index18 = 18;
    public static final int styleable35Index19 = 19;
    public static final int styleable77Index1 = 1;
    /**
     * styleable84 holds only 2130969701 and 2130969709, so Index0 yields 2130969701. The same
     * value sits at styleable24[21] and styleable30[37]. Three different constants name the same
     * identifier, and each is correct only for its own array.
     */
    public static final int styleable84Index0 = 0;
    public static final int styleable100Index11 = 11;
    public static final int styleable119Index9 = 9;
    public static final int styleable130Index7 = 7;
    public static final int styleable133Index15 = 15;
    public static final int styleable133Index69 = 69;
    public static final int styleable23Index1 = 1;
    public static final int styleable30Index19 = 19;
    public static final int styleable35Index20 = 20;
    public static final int styleable77Index2 = 2;
    public static final int styleable84Index1 = 1;
    public static final int styleable100Index12 = 12;
    public static final int styleable119Index10 = 10;
    public static final int styleable130Index8 = 8;
    public static final int styleable133Index16 = 16;
    public static final int styleable133Index70 = 70;
    public static final int styleable23Index2 = 2;
    public static final int styleable30Index20 = 20;
    public static final int styleable35Index21 = 21;
    public static final int styleable77Index3 = 3;
    public static final int styleable100Index13 = 13;
    public static final int styleable119Index11 = 11;
    public static final int styleable130Index9 = 9;
    public static final int styleable133Index17 = 17;
    public static final int styleable133Index71 = 71;
    /**
     * styleable13 holds three consecutive values, 2130969371 to 2130969373, addressed by Index0 to
     * Index2.
     */
    public static final int styleable13Index0 = 0;
    public static final int styleable30Index21 = 21;
    public static final int styleable35Index22 = 22;
    public static final int styleable77Index4 = 4;
    public static final int styleable85Index0 = 0;
    public static final int styleable100Index14 = 14;
    public static final int styleable119Index12 = 12;
    public static final int styleable130Index10 = 10;
    public static final int styleable133Index18 = 18;
    public static final int styleable133Index72 = 72;
    public static final int styleable13Index1 = 1;
    /**
     * Position 0 of styleable24 holds 16843039. Its 24 elements end with 2130969734 at position
     * 23.
     */
    public static final int styleable24Index0 = 0;
    public static final int styleable30Index22 = 22;
    public static final int styleable35Index23 = 23;
    public static final int styleable77Index5 = 5;
    public static final int styleable85Index1 = 1;
    public static final int styleable100Index15 = 15;
    public static final int styleable119Index13 = 13;
    public static final int styleable130Index11 = 11;
    public static final int styleable133Index19 = 19;
    public static final int styleable133Index73 = 73;
    public static final int styleable13Index2 = 2;
    public static final int styleable24Index1 = 1;
    public static final int styleable30Index23 = 23;
    public static final int styleable77Index7 = 7;
    public static final int styleable85Index2 = 2;
    public static final int styleable119Index14 = 14;
    public static final int styleable130Index12 = 12;
    public static final int styleable133Index20 = 20;
    public static final int styleable24Index2 = 2;
    public static final int styleable30Index24 = 24;
    /**
     * styleable36Index0 selects 2130969293, the first of the array's two values.
     */
    public static final int styleable36Index0 = 0;
    public static final int styleable77Index8 = 8;
    public static final int styleable85Index3 = 3;
    public static final int styleable119Index15 = 15;
    public static final int styleable130Index13 = 13;
    public static final int styleable133Index21 = 21;
    /**
     * styleable134Index0 selects 16842804, the last position constant declared before the array
     * fields.
     */
    public static final int styleable134Index0 = 0;
    /**
     * The array fields are blank finals. Each must be assigned exactly once, and that happens in
     * the static block below. final fixes only the reference: the elements stay writable and are
     * shared by every reader, so code that uses them reads them and leaves their contents as they
     * are.
     */
    public static final int[] styleable1;
    public static final int[] styleable2;
    public static final int[] styleable3;
    public static final int[] styleable4;
    public static final int[] styleable5;
    public static final int[] styleable6;
    public static final int[] styleable7;
    public static final int[] styleable8;
    public static final int[] styleable9;
    public static final int[] styleable10;
    public static final int[] styleable11;
    public static final int[] styleable12;
    public static final int[] styleable13;
    public static final int[] styleable14;
    public static final int[] styleable15;
    public static final int[] styleable16;
    public static final int[] styleable17;
    public static final int[] styleable18;
    public static final int[] styleable19;
    public static final int[] styleable20;
    public static final int[] styleable21;
    public static final int[] styleable22;
    public static final int[] styleable23;
    public static final int[] styleable24;
    public static final int[] styleable25;
    public static final int[] styleable26;
    public static final int[] styleable27;
    public static final int[] styleable28;
    public static final int[] styleable29;
    public static final int[] styleable30;
    public static final int[] styleable31;
    public static final int[] styleable32;
    public static final int[] styleable33;
    public static final int[] styleable34;
    public static final int[] styleable35;
    public static final int[] styleable36;
    public static final int[] styleable37;
    public static final int[] styleable38;
    public static final int[] styleable39;
    public static final int[] styleable40;
    public static final int[] styleable41;
    public static final int[] styleable42;
    public static final int[] styleable43;
    public static final int[] styleable44;
    public static final int[] styleable45;
    public static final int[] styleable46;
    public static final int[] styleable47;
    public static final int[] styleable48;
    public static final int[] styleable49;
    public static final int[] styleable50;
    public static final int[] styleable51;
    public static final int[] styleable52;
    public static final int[] styleable53;
    public static final int[] styleable54;
    public static final int[] styleable55;
    public static final int[] styleable56;
    public static final int[] styleable57;
    public static final int[] styleable58;
    public static final int[] styleable59;
    public static final int[] styleable60;
    public static final int[] styleable61;
    public static final int[] styleable62;
    public static final int[] styleable63;
    public static final int[] styleable64;
    public static final int[] styleable65;
    public static final int[] styleable66;
    public static final int[] styleable67;
    public static final int[] styleable68;
    public static final int[] styleable69;
    public static final int[] styleable70;
    public static final int[] styleable71;
    public static final int[] styleable72;
    public static final int[] styleable73;
    public static final int[] styleable74;
    public static final int[] styleable75;
    public static final int[] styleable76;
    public static final int[] styleable77;
    public static final int[] styleable78;
    public static final int[] styleable79;
    public static final int[] styleable80;
    public static final int[] styleable81;
    public static final int[] styleable82;
    public static final int[] styleable83;
    public static final int[] styleable84;
    public static final int[] styleable85;
    public static final int[] styleable86;
    public static final int[] styleable87;
    public static final int[] styleable88;
    public static final int[] styleable89;
    public static final int[] styleable90;
    public static final int[] styleable91;
    public static final int[] styleable92;
    public static final int[] styleable93;
    public static final int[] styleable94;
    public static final int[] styleable95;
    public static final int[] styleable96;
    public static final int[] styleable97;
    public static final int[] styleable98;
    public static final int[] styleable99;
    public static final int[] styleable100;
    public static final int[] styleable101;
    public static final int[] styleable102;
    public static final int[] styleable103;
    public static final int[] styleable104;
    public static final int[] styleable105;
    public static final int[] styleable106;
    public static final int[] styleable107;
    public static final int[] styleable108;
    public static final int[] styleable109;
    public static final int[] styleable110;
    public static final int[] styleable111;
    public static final int[] styleable112;
    public static final int[] styleable113;
    public static final int[] styleable114;
    public static final int[] styleable115;
    public static final int[] styleable116;
    public static final int[] styleable117;
    public static final int[] styleable118;
    public static final int[] styleable119;
    public static final int[] styleable120;
    public static final int[] styleable121;
    public static final int[] styleable122;
    public static final int[] styleable123;
    public static final int[] styleable124;
    public static final int[] styleable125;
    public static final int[] styleable126;
    public static final int[] styleable127;
    public static final int[] styleable128;
    public static final int[] styleable129;
    public static final int[] styleable130;
    public static final int[] styleable131;
    public static final int[] styleable132;
    public static final int[] styleable133;
    public static final int[] styleable134;
    public static final int[] styleable135;
    public static final int[] styleable136;
    public static final int[] styleable137;
    public static final int[] styleable138;
    public static final int[] styleable139;
    public static final int[] styleable140;
    public static final int[] styleable141;
    public static final int[] styleable142;
    public static final int[] styleable143;
    static {
        // The static block runs once, when the class is first initialized, for example on the
        // first read of an array field. The JVM's class initialization lock makes all these
        // assignments visible to any thread that later uses the class. styleable1 gets 29 values
        // (8, 8, 8 and 5 per line), in ascending order.
        styleable1 = new int[]{2130968656, 2130968663, 2130968664, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943,
                2130968944, 2130968986, 2130969011, 2130969012, 2130969049, 2130969177, 2130969186, 2130969193,
                2130969194, 2130969198, 2130969224, 2130969247, 2130969400, 2130969565, 2130969624, 2130969633,
                2130969634, 2130970164, 2130970168, 2130970313, 2130970327};
        // styleable2 has a single element, 16842931, which also opens styleable44 and styleable69.
        styleable2 = new int[]{16842931};
        styleable3 = new int[]{16843071};
        // styleable4 is an empty array, not null: its length is 0 and any index read throws
        // ArrayIndexOutOfBoundsException.
        styleable4 = new int[0];
        // styleable5 has six values. Its first two, 2130968656 and 2130968663, are also the first
        // two of styleable1.
        styleable5 = new int[]{2130968656, 2130968663, 2130968853, 2130969177, 2130970168, 2130970327};
        styleable6 = new int[]{2130969079, 2130969231};
        styleable7 = new int[]{16842994, 2130968756, 2130968759, 2130969388, 2130969389, 2130969560, 2130969748, 2130969756};
        // styleable8 and styleable124 hold the same six values in the same order, but each is its
        // own array object. == between them is false, while java.util.Arrays.equals returns true.
        styleable8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleable9 = new int[]{16842960, 16843161};
        // styleable10 starts with 16843161, which is also the last element of styleable9 and the
        // only element of styleable125.
        styleable10 = new int[]{16843161, 16843849, 16843850, 16843851};
        styleable11 = new int[]{16842964, 16843919, 16844096, 2130969049, 2130969080, 2130969377, 2130969378, 2130969379,
                2130970154};
        styleable12 = new int[]{2130970145, 2130970146, 2130970150, 2130970151};
        styleable13 = new int[]{2130969371, 2130969372, 2130969373};
        // Like styleable4, styleable14 is created with length 0.
        styleable14 = new int[0];
        styleable15 = new int[]{16843033, 2130970132, 2130970310, 2130970311};
        styleable16 = new int[]{16843074, 2130970304, 2130970305, 2130970306};
        styleable17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        styleable18 = new int[]{16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130969028, 2130969029,
                2130969030, 2130969031, 2130969033, 2130969034, 2130969035, 2130969036, 2130969053, 2130969114,
                2130969152, 2130969161, 2130969277, 2130969381, 2130970213, 2130970268};
        // styleable19 is one of the longest arrays here. It starts with two smaller values
        // followed by a long ascending run, so a position constant for it would have to be counted
        // across many initializer lines.
        styleable19 = new int[]{16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
                2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
                2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
                2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
                2130968611, 2130968612, 2130968618, 2130968621, 2130968622, 2130968623, 2130968624, 2130968647,
                2130968709, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968761, 2130968762,
                2130968799, 2130968810, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872,
                2130968873, 2130968898, 2130968900, 2130968922, 2130968954, 2130969008, 2130969009, 2130969010,
                2130969017, 2130969022, 2130969041, 2130969042, 2130969045, 2130969046, 2130969047, 2130969193,
                2130969211, 2130969384, 2130969385, 2130969386, 2130969387, 2130969390, 2130969391, 2130969392,
                2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969594, 2130969595,
                2130969596, 2130969623, 2130969625, 2130969654, 2130969656, 2130969657, 2130969658, 2130969691,
                2130969694, 2130969696, 2130969697, 2130970120, 2130970121, 2130970176, 2130970236, 2130970238,
                2130970239, 2130970240, 2130970242, 2130970243, 2130970244, 2130970245, 2130970256, 2130970257,
                2130970330, 2130970331, 2130970333, 2130970334, 2130970383, 2130970403, 2130970404, 2130970405,
                2130970406, 2130970407, 2130970408, 2130970409, 2130970410, 2130970411, 2130970412};
        styleable20 = new int[]{2130968645, 2130968657, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675,
                2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683,
                2130968684, 2130968685, 2130969195, 2130969196, 2130969276, 2130969486, 2130969493, 2130969573,
                2130969575, 2130970381, 2130970382};
        styleable21 = new int[]{16843065, 2130969183, 2130969225, 2130969230, 2130969503, 2130969735, 2130969738, 2130970342,
                2130970345, 2130970352};
        styleable22 = new int[]{2130968620, 2130968665, 2130969049, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102,
                2130969103, 2130969104, 2130969187, 2130969498, 2130969564, 2130969586, 2130969588, 2130969589,
                2130969668};
        styleable23 = new int[]{16843072, 2130968929, 2130969241, 2130969701, 2130969709};
        // styleable24 has 24 elements (8 per line). Position 21 is 2130969701 and position 22 is
        // 2130969709, matching the worked example at styleable24Index3 and at styleable84.
        styleable24 = new int[]{16843039, 16843040, 16843840, 2130968665, 2130968694, 2130968695, 2130968696, 2130968697,
                2130968698, 2130968700, 2130968701, 2130968702, 2130968703, 2130969168, 2130969433, 2130969434,
                2130969435, 2130969586, 2130969588, 2130969589, 2130969593, 2130969701, 2130969709, 2130969734};
        styleable25 = new int[]{2130968627};
        styleable26 = new int[]{2130969653, 2130969733};
        styleable27 = new int[]{16843071, 16843072, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968780,
                2130968945, 2130968946, 2130968948, 2130968949, 2130968951};
        styleable28 = new int[]{2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789,
                2130968790, 2130968791, 2130968792};
        styleable29 = new int[]{16843016, 2130968796, 2130968797, 2130968798};
        // styleable30 has 42 elements: 9 on the first line, then 8 per line, and 1 on the last.
        // That layout is what the traces for styleable30Index25 and styleable30Index39 count
        // against; its last valid position is 41.
        styleable30 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968802, 2130968803,
                2130968807, 2130968808, 2130968811, 2130968812, 2130968813, 2130968815, 2130968816, 2130968817,
                2130968818, 2130968819, 2130968820, 2130968821, 2130968826, 2130968827, 2130968828, 2130968830,
                2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130969066,
                2130969184, 2130969199, 2130969203, 2130969671, 2130969701, 2130969709, 2130969744, 2130970258,
                2130970273};
        styleable31 = new int[]{2130968801, 2130968822, 2130968823, 2130968824, 2130969698, 2130969757, 2130969758};
        styleable32 = new int[]{2130969226, 2130969228, 2130969229};
        styleable33 = new int[]{2130968842, 2130968845};
        styleable34 = new int[]{2130968843, 2130969464, 2130969699};
        styleable35 = new int[]{2130968857, 2130968858, 2130968859, 2130968952, 2130969082, 2130969083, 2130969084, 2130969085,
                2130969086, 2130969087, 2130969088, 2130969089, 2130969097, 2130969163, 2130969492, 2130969685,
                2130969687, 2130970155, 2130970313, 2130970315, 2130970316, 2130970323, 2130970326, 2130970329};
        styleable36 = new int[]{2130969293, 2130969294};
        styleable37 = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969272};
        styleable38 = new int[]{16843015, 2130968753, 2130968763, 2130968764};
        // styleable39, styleable40 and styleable42 are long arrays that share a run of consecutive
        // values from 2130969295 upward. Their leading parts differ, so the same identifier falls
        // at a different position in each of them.
        styleable39 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636,
                2130968689, 2130968690, 2130968691, 2130968795, 2130968934, 2130968935, 2130969027, 2130969132,
                2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
                2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969148, 2130969149,
                2130969150, 2130969173, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
                2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
                2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
                2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
                2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332,
                2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
                2130969342, 2130969343, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
                2130969353, 2130969357, 2130969376, 2130969554, 2130969555, 2130969603, 2130969610, 2130969616,
                2130969648, 2130969649, 2130969650, 2130970355, 2130970357, 2130970359, 2130970394};
        styleable40 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968689, 2130968690, 2130968691,
                2130968795, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968931, 2130968934,
                2130968935, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
                2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147,
                2130969148, 2130969149, 2130969150, 2130969173, 2130969285, 2130969295, 2130969296, 2130969297,
                2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
                2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
                2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
                2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
                2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
                2130969338, 2130969339, 2130969340, 2130969342, 2130969343, 2130969347, 2130969348, 2130969349,
                2130969350, 2130969351, 2130969352, 2130969353, 2130969357, 2130969369, 2130969376};
        styleable41 = new int[]{2130968937, 2130969615};
        styleable42 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968633, 2130968636, 2130968689, 2130968690, 2130968691, 2130968795, 2130968930, 2130968934,
                2130968935, 2130969006, 2130969027, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
                2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
                2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969173, 2130969295, 2130969296,
                2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
                2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
                2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
                2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
                2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969337, 2130969338,
                2130969339, 2130969340, 2130969342, 2130969343, 2130969347, 2130969348, 2130969349, 2130969350,
                2130969351, 2130969352, 2130969353, 2130969357, 2130969376, 2130969554, 2130969555, 2130969603,
                2130969610, 2130969616, 2130969650, 2130970357, 2130970359};
        styleable43 = new int[]{2130969271, 2130970153};
        styleable44 = new int[]{16842931, 2130969289, 2130969290, 2130969292, 2130969341, 2130969355, 2130969356};
        styleable45 = new int[]{2130968644, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968987,
                2130968988, 2130968989, 2130969500};
        styleable46 = new int[]{2130968642, 2130968643, 2130968688, 2130968865, 2130969032, 2130969167, 2130970119, 2130970285};
        styleable47 = new int[]{2130969049};
        styleable48 = new int[]{2130968856, 2130969049, 2130969090, 2130969091, 2130969184, 2130969744, 2130969749};
        // styleable49 and styleable51 share their first element, as the position constants above
        // show.
        styleable49 = new int[]{2130968692, 2130968693};
        styleable50 = new int[]{16842766, 2130968665, 2130968666, 2130968708, 2130969049, 2130969066, 2130969105, 2130969106,
                2130969184, 2130969197, 2130969489, 2130969631, 2130969671, 2130969701, 2130969709, 2130969744,
                2130970376};
        styleable51 = new int[]{2130968692};
        styleable52 = new int[]{2130969258, 2130969382};
        styleable53 = new int[]{2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159};
        styleable54 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969151, 2130969160, 2130969161, 2130969162,
                2130970364};
        styleable55 = new int[]{16843017, 16843264, 2130969165};
        // styleable56 holds 16842755, 16842960 and 16842961; styleable57 is the same without the
        // middle value, so its element at position 1 is 16842961, not 16842960.
        styleable56 = new int[]{16842755, 16842960, 16842961};
        styleable57 = new int[]{16842755, 16842961};
        styleable58 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        styleable59 = new int[]{16843173, 16844052};
        styleable60 = new int[]{2130968630, 2130968705, 2130968743, 2130968953, 2130968975, 2130969212, 2130969213, 2130969214,
                2130969215, 2130969584, 2130969673, 2130969674, 2130969682, 2130970396};
        styleable61 = new int[]{2130969433, 2130969434, 2130969435, 2130969586, 2130969588, 2130969589, 2130969591, 2130969593};
        styleable62 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968979, 2130969166, 2130969554, 2130969556, 2130970355, 2130970357,
                2130970359};
        styleable63 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968979, 2130969166, 2130969554, 2130969556, 2130970357, 2130970359, 2130970398,
                2130970399, 2130970400, 2130970401, 2130970402};
        styleable64 = new int[]{2130968979, 2130969027, 2130969166, 2130969268, 2130969556, 2130969603, 2130969605, 2130969606,
                2130969607, 2130969608, 2130970113, 2130970357};
        styleable65 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968979, 2130969166, 2130969554, 2130969556, 2130970357, 2130970359, 2130970397,
                2130970398, 2130970399, 2130970400, 2130970401};
        styleable66 = new int[]{2130969166, 2130969556, 2130969557, 2130969558, 2130969576, 2130969578, 2130969579, 2130970361,
                2130970362, 2130970363, 2130970391, 2130970392, 2130970393};
        styleable67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968689, 2130968690, 2130968691, 2130968795, 2130968934, 2130968935, 2130969173, 2130969295,
                2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
                2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
                2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
                2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
                2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
                2130969337, 2130969338, 2130969339, 2130969340, 2130969342, 2130969343, 2130969347, 2130969348,
                2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969357, 2130969376, 2130969488,
                2130969495, 2130969502, 2130969506};
        styleable68 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969012, 2130969020, 2130969496, 2130969742};
        styleable69 = new int[]{16842931, 16842996, 16842997, 16843137};
        styleable70 = new int[]{2130969223, 2130969227, 2130970351};
        styleable71 = new int[]{16843436, 16843437};
        styleable72 = new int[]{2130968658, 2130968659, 2130968660, 2130968661, 2130968665};
        styleable73 = new int[]{2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441};
        styleable74 = new int[]{16843296, 16843916, 2130969040, 2130969752, 2130969753, 2130969754, 2130969755};
        styleable75 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968962,
                2130969049, 2130969198, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969671,
                2130969701, 2130969709, 2130970156, 2130970157, 2130970328};
        styleable76 = new int[]{16842766, 2130968800, 2130969698, 2130969758};
        // styleable77 has 11 elements and ends with three consecutive values, 2130970413 to
        // 2130970415, at positions 8 to 10.
        styleable77 = new int[]{16843277, 2130968665, 2130968994, 2130968995, 2130968996, 2130968997, 2130969571, 2130969655,
                2130970413, 2130970414, 2130970415};
        styleable78 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969239, 2130969251, 2130969252, 2130969259,
                2130969260, 2130969265};
        styleable79 = new int[]{16843237, 2130968776, 2130968802, 2130968804, 2130968805, 2130968806, 2130968807, 2130969671,
                2130969701, 2130969709, 2130970147, 2130970156, 2130970157};
        styleable80 = new int[]{16843015, 2130968753, 2130968755, 2130968757, 2130968758, 2130968763, 2130968794, 2130968809,
                2130969068, 2130969075, 2130970378};
        styleable81 = new int[]{2130970148, 2130970149};
        styleable82 = new int[]{2130969013, 2130969018, 2130969019, 2130969021, 2130969278};
        styleable83 = new int[]{2130968763, 2130970378};
        // styleable84 is exactly the pair 2130969701 and 2130969709, a pair that also appears
        // inside many longer arrays in this block.
        styleable84 = new int[]{2130969701, 2130969709};
        styleable85 = new int[]{2130970289, 2130970290, 2130970291, 2130970292, 2130970346, 2130970347, 2130970348};
        // styleable86 and styleable87 differ only in their first value; see the position constants
        // for styleable86.
        styleable86 = new int[]{16843958, 16844159, 2130969381};
        styleable87 = new int[]{16842804, 16844159, 2130969381};
        styleable88 = new int[]{2130968665, 2130968844, 2130969270};
        styleable89 = new int[]{2130969401, 2130969403, 2130969564, 2130970165, 2130970314};
        styleable90 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        styleable91 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968629, 2130968938,
                2130969204, 2130969205, 2130969574, 2130969736, 2130970336};
        styleable92 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969630, 2130970158};
        styleable93 = new int[]{2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512};
        styleable94 = new int[]{2130968633, 2130968636, 2130969027, 2130969553, 2130969555, 2130969603, 2130969648, 2130969649,
                2130969650, 2130970357};
        styleable95 = new int[]{2130969577, 2130969580};
        styleable96 = new int[]{2130968639, 2130968976, 2130969285, 2130969514, 2130969554, 2130969746};
        styleable97 = new int[]{2130968998, 2130969286};
        styleable98 = new int[]{2130970209, 2130970210, 2130970211};
        styleable99 = new int[]{16843093, 16843097, 16843173, 2130969432, 2130969701};
        styleable100 = new int[]{2130968616, 2130968665, 2130969049, 2130969237, 2130969238, 2130969243, 2130969244, 2130969248,
                2130969249, 2130969250, 2130969262, 2130969263, 2130969264, 2130969265, 2130969275, 2130969497};
        styleable101 = new int[]{2130969176, 2130969246, 2130969499, 2130969586, 2130969591, 2130969593, 2130969701, 2130969709};
        styleable102 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968711, 2130969018, 2130969019, 2130969038,
                2130969049, 2130969176, 2130969238, 2130969240, 2130969242, 2130969243, 2130969244, 2130969245,
                2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
                2130969261, 2130969263, 2130969265, 2130969266, 2130969497, 2130969701, 2130969709, 2130970159,
                2130970160, 2130970161, 2130970162, 2130970337};
        styleable103 = new int[]{2130968841, 2130970207};
        styleable104 = new int[]{2130968646, 2130969024, 2130969025, 2130969026, 2130969380, 2130969483, 2130969494, 2130969559,
                2130969569, 2130969582, 2130969672, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131,
                2130970338, 2130970339, 2130970340};
        styleable105 = new int[]{16843126, 16843465, 2130969583};
        styleable106 = new int[]{2130970144};
        styleable107 = new int[]{16842972, 16843551, 2130969329, 2130969554, 2130970394};
        styleable108 = new int[]{2130969464};
        styleable109 = new int[]{2130969504, 2130970380};
        styleable110 = new int[]{2130969585, 2130969592};
        styleable111 = new int[]{16842948, 16842987, 16842993, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
                2130969287, 2130969670, 2130970118, 2130970133};
        styleable112 = new int[]{2130969232};
        styleable113 = new int[]{2130968699};
        styleable114 = new int[]{16842804, 16843087, 16843088, 2130968665, 2130968999, 2130969002, 2130969049, 2130969164,
                2130969185, 2130969564, 2130970156, 2130970157, 2130970312};
        styleable115 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968634, 2130968635,
                2130968648, 2130968655, 2130968665, 2130968846, 2130968928, 2130969001, 2130969169, 2130969176,
                2130969185, 2130969206, 2130969284, 2130969651, 2130969652, 2130969688, 2130969689, 2130969690,
                2130970163, 2130970172, 2130970377, 2130970395};
        styleable116 = new int[]{2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968963, 2130968964, 2130968965,
                2130968966, 2130968967};
        styleable117 = new int[]{2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130969701,
                2130969709, 2130970156, 2130970157};
        styleable118 = new int[]{16843039, 16843040, 16843840, 2130968665, 2130968694, 2130968956, 2130969701, 2130969709};
        // styleable119 has 30 elements (9, 8, 8 and 5 per line). The position constants reach
        // Index29, which yields 2130970351, the last element of styleable70 too.
        styleable119 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969174, 2130969175, 2130969273, 2130969274,
                2130969505, 2130970286, 2130970287, 2130970288, 2130970293, 2130970294, 2130970295, 2130970299,
                2130970300, 2130970301, 2130970302, 2130970303, 2130970307, 2130970308, 2130970309, 2130970342,
                2130970343, 2130970344, 2130970349, 2130970350, 2130970351};
        styleable120 = new int[]{2130970115, 2130970116, 2130970117};
        styleable121 = new int[]{16843039, 2130968614, 2130968637, 2130968662, 2130968665, 2130968666, 2130969049, 2130969484,
                2130969701, 2130969709};
        styleable122 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969624};
        styleable123 = new int[]{16842960, 2130968936};
        // styleable124 repeats the contents of styleable8 in a separate array object.
        styleable124 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleable125 = new int[]{16843161};
        styleable126 = new int[]{2130969003};
        styleable127 = new int[]{16843044, 16843045, 16843074, 2130969747, 2130970126, 2130970174, 2130970175, 2130970177,
                2130970296, 2130970297, 2130970298, 2130970341, 2130970353, 2130970354};
        styleable128 = new int[]{2130970378};
        styleable129 = new int[]{16842754, 16842994, 16843087};
        // styleable130 has 27 elements, as counted for styleable130Index14. Most neighbouring
        // values differ by one, with a few skipped values.
        styleable130 = new int[]{2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970185,
                2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970193,
                2130970194, 2130970195, 2130970196, 2130970197, 2130970198, 2130970199, 2130970201, 2130970202,
                2130970204, 2130970205, 2130970206};
        styleable131 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969152, 2130969161, 2130970213, 2130970268};
        styleable132 = new int[]{2130970263};
        // styleable133 has 74 elements (9, then 8 on each full line, and 1 at the end), so the
        // largest valid position is 73. styleable133Index73 yields 2130970171, and 2130969701 and
        // 2130969709 sit at positions 62 and 63.
        styleable133 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968716, 2130968717,
                2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725,
                2130968726, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968977,
                2130968978, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
                2130969063, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969076,
                2130969077, 2130969081, 2130969179, 2130969180, 2130969181, 2130969182, 2130969189, 2130969190,
                2130969191, 2130969192, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969612,
                2130969613, 2130969614, 2130969627, 2130969628, 2130969629, 2130969701, 2130969709, 2130970136,
                2130970137, 2130970138, 2130970139, 2130970140, 2130970141, 2130970142, 2130970169, 2130970170,
                2130970171};
        // styleable134 holds 16842804, 2130969064 and 2130969065, matching its three position
        // values 0, 1 and 2.
        styleable134 = new int[]{16842804, 2130969064, 2130969065};
        styleable135 = new int[]{16842927, 16843072, 2130968754, 2130968854, 2130968855, 2130968939, 2130968940, 2130968941,
                2130968942, 2130968943, 2130968944, 2130969400, 2130969402, 2130969485, 2130969497, 2130969562,
                2130969563, 2130969624, 2130970164, 2130970166, 2130970167, 2130970313, 2130970317, 2130970318,
                2130970319, 2130970320, 2130970321, 2130970322, 2130970324, 2130970325};
        styleable136 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665, 2130969743};
        styleable137 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130970355};
        styleable138 = new int[]{16842960, 2130968654, 2130968932, 2130968933, 2130969043, 2130969286, 2130969551, 2130969603,
                2130970134, 2130970356, 2130970358};
        styleable139 = new int[]{2130968936, 2130969664, 2130969665, 2130969666, 2130969667};
        styleable140 = new int[]{16842752, 16842970, 2130969587, 2130969590, 2130970284};
        styleable141 = new int[]{16842964, 2130968665, 2130968666};
        styleable142 = new int[]{16842948};
        // styleable143 is the last array assigned. Once the block finishes, every blank final
        // array field has its value, and class initialization completes.
        styleable143 = new int[]{16842960, 16842994, 16842995};
    }
}
