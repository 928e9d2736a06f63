/*
 * Holds fixed integer tables. Each attrsN array is an ordered set of int ids, and each
 * attrsNIndexK constant gives the position K of one entry inside that same attrsN, so other code
 * reads an entry as attrsN[attrsNIndexK]. The index constants are compile-time constants fixed at
 * their declarations. Almost every array is a blank final filled once by the static initializer
 * when the class is first initialized. Every array lists its ids in strictly ascending order with
 * no repeats, though one id can recur in several arrays at different positions. No method is
 * declared, and there is no state beyond these tables.
 */
package ui.res;

/* Attribute resource id sets (attrsN) and the positions of single attributes within them (attrsNIndexK). */
public abstract class StyleableIds {
    /**
     * Each attrsNIndexK constant holds exactly K, the number after Index in its name, and means
     * something only against attrsN. For example, attrs26[attrs26Index18] reads position 18 of
     * attrs26, which is 2130903194. These are static final ints set from literals, so the compiler
     * copies their values into every place that uses them. Such uses never trigger initialization
     * of this class. A changed value reaches other classes only once those classes are recompiled.
     */
    public static final int attrs26Index18 = 18;
    public static final int attrs31Index12 = 12;
    /**
     * attrs75 has two entries, so Index0 and Index1 cover all of it: attrs75[attrs75Index1] is
     * 2130903771. That same id sits at position 17 of attrs23, so an index constant must never be
     * paired with an array other than the one named in it.
     */
    public static final int attrs75Index0 = 0;
    public static final int attrs117Index9 = 9;
    public static final int attrs120Index18 = 18;
    public static final int attrs26Index19 = 19;
    public static final int attrs31Index13 = 13;
    public static final int attrs75Index1 = 1;
    public static final int attrs117Index10 = 10;
    public static final int attrs120Index19 = 19;
    public static final int attrs26Index20 = 20;
    public static final int attrs31Index14 = 14;
    /**
     * attrs97 holds the single id 2130903629, so its only valid index is 0. The same id is entry 1
     * of attrs30, reached there through attrs30Index1. Each array keeps its own numbering even
     * when ids overlap.
     */
    public static final int attrs97Index0 = 0;
    public static final int attrs117Index11 = 11;
    public static final int attrs120Index20 = 20;
    /**
     * attrs19 has seven entries, and attrs19Index0 through attrs19Index6 are all declared, so
     * every slot has a name. Worked example: attrs19[attrs19Index4] steps past 2130903105,
     * 2130903115, 2130903117 and 2130903450 and returns 2130903637.
     */
    public static final int attrs19Index0 = 0;
    public static final int attrs26Index21 = 21;
    public static final int attrs31Index15 = 15;
    public static final int attrs76Index0 = 0;
    public static final int attrs117Index12 = 12;
    public static final int attrs120Index21 = 21;
    public static final int attrs19Index1 = 1;
    public static final int attrs26Index22 = 22;
    public static final int attrs31Index16 = 16;
    public static final int attrs76Index1 = 1;
    public static final int attrs117Index13 = 13;
    public static final int attrs120Index22 = 22;
    public static final int attrs19Index2 = 2;
    public static final int attrs26Index23 = 23;
    public static final int attrs31Index17 = 17;
    public static final int attrs76Index2 = 2;
    public static final int attrs117Index14 = 14;
    public static final int attrs120Index23 = 23;
    public static final int attrs19Index3 = 3;
    public static final int attrs26Index24 = 24;
    public static final int attrs31Index18 = 18;
    public static final int attrs117Index15 = 15;
    public static final int attrs120Index24 = 24;
    public static final int attrs19Index4 = 4;
    public static final int attrs26Index25 = 25;
    public static final int attrs31Index19 = 19;
    /**
     * The constants are interleaved across many arrays instead of grouped by array. Each one is an
     * independent literal with no initialization order that matters, so regrouping or sorting
     * these declarations changes no value and no behaviour. Moving a constant into another class
     * would still change its qualified name for callers.
     */
    public static final int attrs77Index0 = 0;
    public static final int attrs101Index0 = 0;
    public static final int attrs117Index16 = 16;
    public static final int attrs120Index25 = 25;
    public static final int attrs19Index5 = 5;
    public static final int attrs26Index26 = 26;
    public static final int attrs77Index1 = 1;
    public static final int attrs117Index17 = 17;
    public static final int attrs120Index26 = 26;
    public static final int attrs19Index6 = 6;
    public static final int attrs26Index27 = 27;
    public static final int attrs32Index0 = 0;
    public static final int attrs77Index2 = 2;
    public static final int attrs102Index0 = 0;
    public static final int attrs117Index18 = 18;
    public static final int attrs120Index27 = 27;
    public static final int attrs26Index28 = 28;
    public static final int attrs32Index1 = 1;
    public static final int attrs117Index19 = 19;
    public static final int attrs120Index28 = 28;
    public static final int attrs26Index29 = 29;
    public static final int attrs117Index20 = 20;
    public static final int attrs120Index29 = 29;
    public static final int attrs26Index30 = 30;
    public static final int attrs79Index0 = 0;
    public static final int attrs104Index0 = 0;
    public static final int attrs117Index21 = 21;
    public static final int attrs120Index30 = 30;
    public static final int attrs26Index31 = 31;
    public static final int attrs79Index1 = 1;
    public static final int attrs104Index1 = 1;
    public static final int attrs117Index22 = 22;
    public static final int attrs120Index31 = 31;
    public static final int attrs23Index0 = 0;
    public static final int attrs26Index32 = 32;
    public static final int attrs79Index2 = 2;
    public static final int attrs104Index2 = 2;
    /**
     * attrs117Index23 shows that a position cannot be worked out from an id by subtraction.
     * attrs117 runs 2130903833 through 2130903855 for indices 0 to 22, then skips 2130903856, so
     * index 23 holds 2130903857 rather than the 2130903856 an offset rule would predict.
     */
    public static final int attrs117Index23 = 23;
    public static final int attrs120Index32 = 32;
    public static final int attrs23Index1 = 1;
    public static final int attrs26Index33 = 33;
    public static final int attrs104Index3 = 3;
    public static final int attrs117Index24 = 24;
    public static final int attrs120Index33 = 33;
    public static final int attrs23Index2 = 2;
    public static final int attrs26Index34 = 34;
    public static final int attrs104Index4 = 4;
    public static final int attrs117Index25 = 25;
    public static final int attrs120Index34 = 34;
    public static final int attrs23Index3 = 3;
    public static final int attrs26Index35 = 35;
    public static final int attrs67Index0 = 0;
    public static final int attrs104Index5 = 5;
    public static final int attrs120Index35 = 35;
    public static final int attrs23Index4 = 4;
    public static final int attrs26Index36 = 36;
    public static final int attrs104Index6 = 6;
    /**
     * attrs118 has 16 entries, six of them in the 1684xxxx range ahead of the 2130903xxx ids.
     * Worked examples: attrs118[attrs118Index12] is 2130903415, the first large id, and
     * attrs118[attrs118Index14] is 2130903864.
     */
    public static final int attrs118Index0 = 0;
    public static final int attrs120Index36 = 36;
    public static final int attrs23Index5 = 5;
    public static final int attrs26Index37 = 37;
    public static final int attrs68Index0 = 0;
    public static final int attrs104Index7 = 7;
    public static final int attrs118Index1 = 1;
    public static final int attrs120Index37 = 37;
    public static final int attrs23Index6 = 6;
    public static final int attrs26Index39 = 39;
    public static final int attrs68Index1 = 1;
    public static final int attrs104Index8 = 8;
    public static final int attrs118Index2 = 2;
    public static final int attrs120Index38 = 38;
    public static final int attrs23Index7 = 7;
    public static final int attrs26Index40 = 40;
    public static final int attrs68Index2 = 2;
    public static final int attrs104Index9 = 9;
    public static final int attrs118Index3 = 3;
    public static final int attrs120Index39 = 39;
    public static final int attrs23Index8 = 8;
    public static final int attrs26Index41 = 41;
    public static final int attrs68Index3 = 3;
    public static final int attrs118Index4 = 4;
    public static final int attrs120Index40 = 40;
    public static final int attrs23Index9 = 9;
    public static final int attrs44Index0 = 0;
    public static final int attrs68Index4 = 4;
    public static final int attrs118Index5 = 5;
    public static final int attrs120Index41 = 41;
    public static final int attrs23Index10 = 10;
    public static final int attrs27Index0 = 0;
    public static final int attrs44Index1 = 1;
    public static final int attrs68Index5 = 5;
    public static final int attrs118Index6 = 6;
    public static final int attrs120Index42 = 42;
    public static final int attrs23Index11 = 11;
    public static final int attrs27Index1 = 1;
    public static final int attrs68Index6 = 6;
    public static final int attrs118Index7 = 7;
    public static final int attrs120Index43 = 43;
    public static final int attrs23Index12 = 12;
    public static final int attrs27Index2 = 2;
    public static final int attrs45Index0 = 0;
    public static final int attrs68Index7 = 7;
    public static final int attrs108Index0 = 0;
    public static final int attrs118Index8 = 8;
    public static final int attrs120Index44 = 44;
    public static final int attrs23Index13 = 13;
    public static final int attrs27Index3 = 3;
    public static final int attrs45Index1 = 1;
    public static final int attrs68Index8 = 8;
    /**
     * attrs91 holds 23 entries. Its named positions run from Index0, which is 16842964, up to
     * Index20, which reads 2130903645. Positions 21 and 22 hold 2130903768 and 2130903771.
     */
    public static final int attrs91Index0 = 0;
    public static final int attrs108Index1 = 1;
    public static final int attrs118Index9 = 9;
    public static final int attrs120Index45 = 45;
    public static final int attrs23Index14 = 14;
    public static final int attrs27Index4 = 4;
    public static final int attrs45Index2 = 2;
    public static final int attrs68Index9 = 9;
    public static final int attrs91Index1 = 1;
    public static final int attrs108Index2 = 2;
    public static final int attrs118Index10 = 10;
    public static final int attrs120Index46 = 46;
    public static final int attrs23Index15 = 15;
    public static final int attrs27Index5 = 5;
    public static final int attrs45Index3 = 3;
    public static final int attrs68Index10 = 10;
    public static final int attrs91Index2 = 2;
    public static final int attrs108Index3 = 3;
    public static final int attrs118Index12 = 12;
    public static final int attrs120Index47 = 47;
    public static final int attrs23Index16 = 16;
    public static final int attrs27Index6 = 6;
    public static final int attrs45Index4 = 4;
    public static final int attrs68Index11 = 11;
    public static final int attrs91Index3 = 3;
    public static final int attrs108Index4 = 4;
    public static final int attrs118Index14 = 14;
    public static final int attrs120Index48 = 48;
    public static final int attrs45Index5 = 5;
    public static final int attrs68Index12 = 12;
    public static final int attrs91Index4 = 4;
    public static final int attrs108Index5 = 5;
    public static final int attrs120Index49 = 49;
    public static final int attrs45Index6 = 6;
    public static final int attrs68Index13 = 13;
    public static final int attrs91Index5 = 5;
    public static final int attrs108Index6 = 6;
    public static final int attrs119Index0 = 0;
    public static final int attrs120Index50 = 50;
    public static final int attrs29Index0 = 0;
    public static final int attrs45Index7 = 7;
    public static final int attrs68Index14 = 14;
    public static final int attrs91Index6 = 6;
    public static final int attrs108Index7 = 7;
    public static final int attrs120Index51 = 51;
    /**
     * attrs26Index0 reads 16842804. That id is also the first entry of attrs16, attrs17, attrs77,
     * attrs121 and attrs123, because each of those arrays is ascending and this is its smallest
     * member.
     */
    public static final int attrs26Index0 = 0;
    public static final int attrs29Index1 = 1;
    public static final int attrs45Index8 = 8;
    public static final int attrs68Index15 = 15;
    public static final int attrs91Index7 = 7;
    /**
     * attrs120 is the longest indexed table here, with 65 entries, and constants Index0 to Index64
     * address it. attrs120[attrs120Index0] is 16842766. attrs120[attrs120Index57] is 2130903802.
     * attrs120[attrs120Index64] is 2130903827, the last entry, so any index of 65 or more would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrs120Index0 = 0;
    public static final int attrs120Index52 = 52;
    public static final int attrs26Index1 = 1;
    public static final int attrs45Index9 = 9;
    public static final int attrs68Index16 = 16;
    public static final int attrs91Index8 = 8;
    public static final int attrs120Index1 = 1;
    public static final int attrs120Index53 = 53;
    public static final int attrs26Index2 = 2;
    public static final int attrs30Index0 = 0;
    public static final int attrs45Index10 = 10;
    public static final int attrs68Index19 = 19;
    public static final int attrs91Index9 = 9;
    public static final int attrs120Index2 = 2;
    public static final int attrs120Index54 = 54;
    /**
     * attrs11 has eight entries, and attrs11Index0 to attrs11Index7 name each of them.
     * attrs11[attrs11Index3] is 2130903346, an id that recurs widely: it is entry 1 of attrs21,
     * attrs43 and attrs89, entry 3 of attrs91, entry 4 of attrs45, entry 6 of attrs108 and entry 9
     * of attrs68.
     */
    public static final int attrs11Index0 = 0;
    public static final int attrs26Index3 = 3;
    public static final int attrs30Index1 = 1;
    public static final int attrs45Index11 = 11;
    public static final int attrs68Index20 = 20;
    public static final int attrs91Index10 = 10;
    public static final int attrs120Index3 = 3;
    public static final int attrs120Index57 = 57;
    public static final int attrs11Index1 = 1;
    public static final int attrs26Index4 = 4;
    public static final int attrs30Index2 = 2;
    public static final int attrs45Index12 = 12;
    public static final int attrs91Index11 = 11;
    public static final int attrs120Index4 = 4;
    public static final int attrs120Index58 = 58;
    public static final int attrs11Index2 = 2;
    public static final int attrs26Index5 = 5;
    public static final int attrs45Index15 = 15;
    /**
     * attrs69 is {2130903177, 2130903766, 2130903788}. attrs69[attrs69Index2] therefore returns
     * 2130903788, the same id that attrs27[attrs27Index6] returns as the last of attrs27's seven
     * entries.
     */
    public static final int attrs69Index0 = 0;
    public static final int attrs91Index12 = 12;
    public static final int attrs120Index5 = 5;
    public static final int attrs120Index59 = 59;
    public static final int attrs11Index3 = 3;
    public static final int attrs26Index6 = 6;
    public static final int attrs31Index0 = 0;
    public static final int attrs45Index16 = 16;
    public static final int attrs69Index1 = 1;
    public static final int attrs91Index13 = 13;
    public static final int attrs120Index6 = 6;
    public static final int attrs120Index60 = 60;
    public static final int attrs11Index4 = 4;
    public static final int attrs26Index7 = 7;
    public static final int attrs31Index1 = 1;
    public static final int attrs69Index2 = 2;
    public static final int attrs91Index14 = 14;
    public static final int attrs120Index7 = 7;
    public static final int attrs120Index61 = 61;
    public static final int attrs11Index5 = 5;
    public static final int attrs26Index8 = 8;
    public static final int attrs31Index2 = 2;
    public static final int attrs46Index0 = 0;
    public static final int attrs91Index15 = 15;
    public static final int attrs120Index8 = 8;
    public static final int attrs120Index62 = 62;
    public static final int attrs11Index6 = 6;
    public static final int attrs26Index9 = 9;
    public static final int attrs31Index3 = 3;
    public static final int attrs91Index16 = 16;
    /**
     * attrs117Index0 reads 2130903833, the smallest entry of attrs117. attrs117 has 26 entries, so
     * attrs117Index25 reads its last one, 2130903859.
     */
    public static final int attrs117Index0 = 0;
    public static final int attrs120Index9 = 9;
    public static final int attrs120Index63 = 63;
    public static final int attrs11Index7 = 7;
    public static final int attrs26Index10 = 10;
    public static final int attrs31Index4 = 4;
    public static final int attrs47Index0 = 0;
    public static final int attrs91Index17 = 17;
    public static final int attrs117Index1 = 1;
    public static final int attrs120Index10 = 10;
    public static final int attrs120Index64 = 64;
    public static final int attrs26Index11 = 11;
    public static final int attrs31Index5 = 5;
    public static final int attrs47Index1 = 1;
    public static final int attrs91Index18 = 18;
    public static final int attrs117Index2 = 2;
    public static final int attrs120Index11 = 11;
    public static final int attrs26Index12 = 12;
    public static final int attrs31Index6 = 6;
    public static final int attrs73Index0 = 0;
    public static final int attrs91Index19 = 19;
    public static final int attrs117Index3 = 3;
    public static final int attrs120Index12 = 12;
    /**
     * attrs121 is {16842804, 2130903356, 2130903357}, so attrs121Index2 selects 2130903357, the
     * last and largest entry.
     */
    public static final int attrs121Index0 = 0;
    public static final int attrs13Index0 = 0;
    public static final int attrs26Index13 = 13;
    public static final int attrs31Index7 = 7;
    public static final int attrs73Index1 = 1;
    public static final int attrs91Index20 = 20;
    public static final int attrs117Index4 = 4;
    public static final int attrs120Index13 = 13;
    public static final int attrs121Index1 = 1;
    public static final int attrs13Index1 = 1;
    public static final int attrs26Index14 = 14;
    public static final int attrs31Index8 = 8;
    public static final int attrs117Index5 = 5;
    public static final int attrs120Index14 = 14;
    public static final int attrs121Index2 = 2;
    public static final int attrs26Index15 = 15;
    public static final int attrs31Index9 = 9;
    /**
     * attrs50 is {16843017, 16843264, 2130903427}. attrs50Index0 to attrs50Index2 cover it, and
     * the third lookup returns 2130903427.
     */
    public static final int attrs50Index0 = 0;
    public static final int attrs74Index0 = 0;
    public static final int attrs117Index6 = 6;
    public static final int attrs120Index15 = 15;
    public static final int attrs26Index16 = 16;
    public static final int attrs31Index10 = 10;
    public static final int attrs50Index1 = 1;
    public static final int attrs74Index1 = 1;
    public static final int attrs117Index7 = 7;
    public static final int attrs120Index16 = 16;
    public static final int attrs26Index17 = 17;
    public static final int attrs31Index11 = 11;
    public static final int attrs50Index2 = 2;
    public static final int attrs117Index8 = 8;
    public static final int attrs120Index17 = 17;
    /**
     * attrs1 and the other arrays declared without an initializer are blank finals. Java requires
     * the static block to assign each of them exactly once, so leaving one out or assigning one
     * twice fails to compile. attrs1 ends up with 29 ids.
     */
    public static final int[] attrs1;
    /**
     * attrs2, attrs3 and attrs4 get values inline. Field initializers and the static block run in
     * textual order during class initialization, so these three are set before the block assigns
     * attrs1. 16842931 is also the first entry of attrs40 and attrs62, but those are separate
     * array objects.
     */
    public static final int[] attrs2 = {16842931};
    /**
     * The single id 16843071 also appears at attrs25[0], attrs35[11] and attrs120[attrs120Index3],
     * so the same value sits at different positions across tables.
     */
    public static final int[] attrs3 = {16843071};
    /**
     * attrs4 has length zero. Any indexed read throws ArrayIndexOutOfBoundsException, a loop over
     * it runs no iterations, and no attrs4IndexK constant is declared for it.
     */
    public static final int[] attrs4 = new int[0];
    public static final int[] attrs5;
    public static final int[] attrs6;
    public static final int[] attrs7;
    public static final int[] attrs8;
    public static final int[] attrs9;
    public static final int[] attrs10;
    public static final int[] attrs11;
    public static final int[] attrs12;
    public static final int[] attrs13;
    public static final int[] attrs14;
    public static final int[] attrs15;
    public static final int[] attrs16;
    public static final int[] attrs17;
    public static final int[] attrs18;
    public static final int[] attrs19;
    public static final int[] attrs20;
    public static final int[] attrs21;
    public static final int[] attrs22;
    public static final int[] attrs23;
    public static final int[] attrs24;
    public static final int[] attrs25;
    public static final int[] attrs26;
    public static final int[] attrs27;
    public static final int[] attrs28;
    public static final int[] attrs29;
    public static final int[] attrs30;
    public static final int[] attrs31;
    public static final int[] attrs32;
    public static final int[] attrs33;
    public static final int[] attrs34;
    public static final int[] attrs35;
    public static final int[] attrs36;
    public static final int[] attrs37;
    public static final int[] attrs38;
    public static final int[] attrs39;
    public static final int[] attrs40;
    public static final int[] attrs41;
    public static final int[] attrs42;
    public static final int[] attrs43;
    public static final int[] attrs44;
    public static final int[] attrs45;
    public static final int[] attrs46;
    public static final int[] attrs47;
    public static final int[] attrs48;
    public static final int[] attrs49;
    public static final int[] attrs50;
    public static final int[] attrs51;
    public static final int[] attrs52;
    public static final int[] attrs53;
    public static final int[] attrs54;
    public static final int[] attrs55;
    public static final int[] attrs56;
    public static final int[] attrs57;
    public static final int[] attrs58;
    public static final int[] attrs59;
    public static final int[] attrs60;
    public static final int[] attrs61;
    public static final int[] attrs62;
    public static final int[] attrs63;
    public static final int[] attrs64;
    public static final int[] attrs65;
    public static final int[] attrs66;
    public static final int[] attrs67;
    public static final int[] attrs68;
    public static final int[] attrs69;
    public static final int[] attrs70;
    public static final int[] attrs71;
    public static final int[] attrs72;
    public static final int[] attrs73;
    public static final int[] attrs74;
    public static final int[] attrs75;
    public static final int[] attrs76;
    public static final int[] attrs77;
    public static final int[] attrs78;
    public static final int[] attrs79;
    public static final int[] attrs80;
    public static final int[] attrs81;
    public static final int[] attrs82;
    public static final int[] attrs83;
    public static final int[] attrs84;
    public static final int[] attrs85;
    public static final int[] attrs86;
    public static final int[] attrs87;
    public static final int[] attrs88;
    public static final int[] attrs89;
    public static final int[] attrs90;
    public static final int[] attrs91;
    public static final int[] attrs92;
    public static final int[] attrs93;
    public static final int[] attrs94;
    public static final int[] attrs95;
    public static final int[] attrs96;
    public static final int[] attrs97;
    public static final int[] attrs98;
    public static final int[] attrs99;
    public static final int[] attrs100;
    public static final int[] attrs101;
    public static final int[] attrs102;
    public static final int[] attrs103;
    public static final int[] attrs104;
    public static final int[] attrs105;
    public static final int[] attrs106;
    public static final int[] attrs107;
    public static final int[] attrs108;
    public static final int[] attrs109;
    public static final int[] attrs110;
    public static final int[] attrs111;
    public static final int[] attrs112;
    public static final int[] attrs113;
    public static final int[] attrs114;
    public static final int[] attrs115;
    public static final int[] attrs116;
    public static final int[] attrs117;
    public static final int[] attrs118;
    public static final int[] attrs119;
    public static final int[] attrs120;
    public static final int[] attrs121;
    public static final int[] attrs122;
    public static final int[] attrs123;
    public static final int[] attrs124;
    public static final int[] attrs125;
    public static final int[] attrs126;
    public static final int[] attrs127;
    public static final int[] attrs128;
    public static final int[] attrs129;
    public static final int[] attrs130;

    static {
        // The static block runs once, on the first access that initializes the class, such as the
        // first read of any array field. Reading an index constant never triggers it. The final
        // modifier fixes only the reference, and every reader shares the same array object, so a
        // write to an element would change the table for all readers.
        attrs1 = new int[]{2130903104, 2130903111, 2130903112, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263,
                2130903264, 2130903302, 2130903318, 2130903319, 2130903346, 2130903435, 2130903442, 2130903448,
                2130903449, 2130903452, 2130903465, 2130903483, 2130903604, 2130903683, 2130903729, 2130903736,
                2130903737, 2130903820, 2130903824, 2130903914, 2130903926};
        // attrs5 holds six ids, and all but 2130903221 also occur in attrs1, at other positions.
        // For example, 2130903435 is attrs5[3] but attrs1[13].
        attrs5 = new int[]{2130903104, 2130903111, 2130903221, 2130903435, 2130903824, 2130903926};
        attrs6 = new int[]{2130903366, 2130903471};
        attrs7 = new int[]{16842994, 2130903160, 2130903161, 2130903593, 2130903594, 2130903679, 2130903784, 2130903786};
        attrs8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        attrs9 = new int[]{16842960, 16843161};
        attrs10 = new int[]{16843161, 16843849, 16843850, 16843851};
        attrs11 = new int[]{16842964, 16843919, 16844096, 2130903346, 2130903367, 2130903583, 2130903584, 2130903814};
        attrs12 = new int[]{2130903808, 2130903809, 2130903811, 2130903812};
        attrs13 = new int[]{2130903580, 2130903581};
        attrs14 = new int[]{16843033, 2130903799, 2130903912, 2130903913};
        attrs15 = new int[]{16843074, 2130903908, 2130903909, 2130903910};
        attrs16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        attrs17 = new int[]{16842804, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903330, 2130903331,
                2130903332, 2130903333, 2130903335, 2130903336, 2130903337, 2130903338, 2130903391, 2130903415,
                2130903424, 2130903507, 2130903586, 2130903864, 2130903892};
        // attrs18 has no index constants, so code that needs a position in it has to search.
        // Because the entries are strictly ascending, java.util.Arrays.binarySearch(attrs18, id)
        // returns the position of a present id and a negative value for an absent one, such as
        // 2130903053, which falls in the gap between 2130903052 and 2130903054.
        attrs18 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
                2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
                2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
                2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
                2130903074, 2130903078, 2130903079, 2130903080, 2130903081, 2130903097, 2130903136, 2130903153,
                2130903154, 2130903155, 2130903156, 2130903157, 2130903163, 2130903164, 2130903176, 2130903185,
                2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903242,
                2130903243, 2130903250, 2130903274, 2130903315, 2130903316, 2130903317, 2130903323, 2130903325,
                2130903340, 2130903341, 2130903343, 2130903344, 2130903345, 2130903448, 2130903463, 2130903589,
                2130903590, 2130903591, 2130903592, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599,
                2130903600, 2130903601, 2130903602, 2130903603, 2130903707, 2130903708, 2130903709, 2130903728,
                2130903730, 2130903741, 2130903743, 2130903744, 2130903745, 2130903762, 2130903763, 2130903764,
                2130903765, 2130903796, 2130903797, 2130903831, 2130903875, 2130903877, 2130903878, 2130903879,
                2130903881, 2130903882, 2130903883, 2130903884, 2130903887, 2130903888, 2130903928, 2130903929,
                2130903930, 2130903931, 2130903959, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972,
                2130903973, 2130903974, 2130903975, 2130903976, 2130903977};
        attrs19 = new int[]{2130903105, 2130903115, 2130903117, 2130903450, 2130903637, 2130903689, 2130903958};
        attrs20 = new int[]{16843065, 2130903440, 2130903466, 2130903648, 2130903774, 2130903776, 2130903938, 2130903941,
                2130903943};
        attrs21 = new int[]{2130903113, 2130903346, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903443,
                2130903700, 2130903702, 2130903703};
        attrs22 = new int[]{2130903478};
        // attrs23 holds 18 ids. attrs23[attrs23Index16] is 2130903768, the same id that
        // attrs75[attrs75Index0] returns, which shows why a position is only valid against its own
        // array.
        attrs23 = new int[]{16843039, 16843840, 2130903113, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130,
                2130903132, 2130903133, 2130903134, 2130903430, 2130903700, 2130903702, 2130903703, 2130903706,
                2130903768, 2130903771};
        attrs24 = new int[]{2130903084};
        attrs25 = new int[]{16843071, 16843072, 2130903167, 2130903168, 2130903169, 2130903171, 2130903172, 2130903173,
                2130903265, 2130903266, 2130903268, 2130903269, 2130903271};
        // attrs26 holds 42 ids. The first seven are in the 1684xxxx range, so
        // attrs26[attrs26Index7] is 2130903179, the first large id, and attrs26[attrs26Index41] is
        // the last entry, 2130903893.
        attrs26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903179, 2130903180,
                2130903183, 2130903184, 2130903186, 2130903187, 2130903188, 2130903190, 2130903191, 2130903192,
                2130903193, 2130903194, 2130903195, 2130903196, 2130903201, 2130903202, 2130903203, 2130903205,
                2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903358,
                2130903441, 2130903453, 2130903457, 2130903752, 2130903768, 2130903771, 2130903781, 2130903889,
                2130903893};
        attrs27 = new int[]{2130903178, 2130903197, 2130903198, 2130903199, 2130903766, 2130903787, 2130903788};
        attrs28 = new int[]{2130903467, 2130903469, 2130903470};
        attrs29 = new int[]{2130903210, 2130903213};
        attrs30 = new int[]{2130903211, 2130903629, 2130903767};
        // attrs31 holds 20 ids, indexed 0 to 19. attrs31[attrs31Index12] is 2130903641, and
        // attrs31[attrs31Index19] is the last entry, 2130903927.
        attrs31 = new int[]{2130903225, 2130903226, 2130903272, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373,
                2130903374, 2130903375, 2130903378, 2130903426, 2130903641, 2130903757, 2130903759, 2130903815,
                2130903914, 2130903916, 2130903917, 2130903927};
        attrs32 = new int[]{2130903516, 2130903517};
        attrs33 = new int[]{16843173, 16843551, 16844359, 2130903085, 2130903503};
        attrs34 = new int[]{16843015, 2130903158, 2130903165, 2130903166};
        attrs35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903088, 2130903119,
                2130903120, 2130903121, 2130903175, 2130903255, 2130903329, 2130903395, 2130903396, 2130903397,
                2130903398, 2130903399, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405,
                2130903406, 2130903407, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903518,
                2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526,
                2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534,
                2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
                2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550,
                2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558,
                2130903559, 2130903561, 2130903562, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570,
                2130903571, 2130903673, 2130903674, 2130903715, 2130903722, 2130903947, 2130903949, 2130903960};
        attrs36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
                16843071, 16843072, 16843699, 16843700, 16843840, 2130903119, 2130903120, 2130903121, 2130903175,
                2130903252, 2130903255, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400,
                2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903409,
                2130903410, 2130903411, 2130903412, 2130903413, 2130903509, 2130903518, 2130903519, 2130903520,
                2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528,
                2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536,
                2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544,
                2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552,
                2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903561,
                2130903562, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903578};
        attrs37 = new int[]{2130903257, 2130903726};
        attrs38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130903088, 2130903119, 2130903120, 2130903121, 2130903175, 2130903255, 2130903314, 2130903329,
                2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400, 2130903401, 2130903402,
                2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903409, 2130903410, 2130903411,
                2130903412, 2130903413, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523,
                2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531,
                2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539,
                2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547,
                2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555,
                2130903556, 2130903557, 2130903558, 2130903559, 2130903561, 2130903562, 2130903566, 2130903567,
                2130903568, 2130903569, 2130903570, 2130903571, 2130903673, 2130903674, 2130903715, 2130903722,
                2130903947, 2130903949};
        attrs39 = new int[]{2130903502, 2130903813};
        attrs40 = new int[]{16842931, 2130903513, 2130903514, 2130903515, 2130903560, 2130903572, 2130903573};
        attrs41 = new int[]{2130903096, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903303,
                2130903304};
        attrs42 = new int[]{2130903093, 2130903094, 2130903118, 2130903228, 2130903334, 2130903429, 2130903795, 2130903896};
        attrs43 = new int[]{2130903224, 2130903346, 2130903376, 2130903441, 2130903781, 2130903785};
        attrs44 = new int[]{2130903124, 2130903125};
        // attrs45 holds 17 ids. attrs45[attrs45Index15] is 2130903781, and attrs45[attrs45Index16]
        // is the last entry, 2130903955.
        attrs45 = new int[]{16842766, 2130903113, 2130903114, 2130903135, 2130903346, 2130903358, 2130903384, 2130903385,
                2130903441, 2130903451, 2130903639, 2130903735, 2130903752, 2130903768, 2130903771, 2130903781,
                2130903955};
        attrs46 = new int[]{2130903124};
        attrs47 = new int[]{2130903492, 2130903587};
        attrs48 = new int[]{2130903416, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903422};
        attrs49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903414, 2130903423, 2130903424, 2130903425,
                2130903954};
        attrs50 = new int[]{16843017, 16843264, 2130903427};
        attrs51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        attrs52 = new int[]{16843173, 16844052};
        attrs53 = new int[]{2130903087, 2130903152, 2130903273, 2130903293, 2130903698, 2130903753, 2130903754, 2130903755,
                2130903962};
        attrs54 = new int[]{2130903700, 2130903702, 2130903703, 2130903706};
        attrs55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130903295, 2130903428, 2130903673, 2130903675, 2130903947, 2130903949};
        attrs56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130903295, 2130903428, 2130903673, 2130903675, 2130903947, 2130903949, 2130903964,
                2130903965, 2130903966, 2130903967};
        attrs57 = new int[]{2130903295, 2130903329, 2130903428, 2130903500, 2130903675, 2130903715, 2130903717, 2130903718,
                2130903719, 2130903720, 2130903789, 2130903947};
        attrs58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130903295, 2130903428, 2130903673, 2130903675, 2130903947, 2130903949, 2130903963,
                2130903964, 2130903965, 2130903966};
        attrs59 = new int[]{2130903428, 2130903675, 2130903676, 2130903677, 2130903691, 2130903693, 2130903694, 2130903951,
                2130903952, 2130903953};
        attrs60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130903119, 2130903120, 2130903121, 2130903175, 2130903255, 2130903518, 2130903519, 2130903520,
                2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528,
                2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536,
                2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544,
                2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551, 2130903552, 2130903553,
                2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903561, 2130903562,
                2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903638, 2130903643,
                2130903647, 2130903651};
        attrs61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903319, 2130903324, 2130903644, 2130903780};
        attrs62 = new int[]{16842931, 16842996, 16842997, 16843137};
        attrs63 = new int[]{2130903464, 2130903468};
        attrs64 = new int[]{16843436, 16843437};
        attrs65 = new int[]{2130903106, 2130903107, 2130903108, 2130903109};
        attrs66 = new int[]{2130903606, 2130903607, 2130903608, 2130903609, 2130903610};
        attrs67 = new int[]{16843296};
        // attrs68 holds 21 ids. attrs68[attrs68Index8] is 2130903281, an id that attrs104 passes
        // over when it goes from 2130903280 to 2130903282. attrs68[attrs68Index20] is the last
        // entry, 2130903817.
        attrs68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903113, 2130903114, 2130903281,
                2130903346, 2130903452, 2130903454, 2130903455, 2130903456, 2130903458, 2130903459, 2130903752,
                2130903768, 2130903771, 2130903816, 2130903817};
        attrs69 = new int[]{2130903177, 2130903766, 2130903788};
        attrs70 = new int[]{16843277, 2130903305, 2130903306, 2130903307, 2130903308, 2130903688, 2130903742, 2130903978,
                2130903979, 2130903980};
        attrs71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903476, 2130903485, 2130903486, 2130903493,
                2130903494, 2130903498};
        attrs72 = new int[]{16843237, 2130903170, 2130903179, 2130903181, 2130903182, 2130903183, 2130903752, 2130903768,
                2130903771, 2130903810, 2130903816, 2130903817};
        // attrs73 and attrs74 have identical contents but are created by two separate array
        // expressions. attrs73 == attrs74 is therefore false while Arrays.equals(attrs73, attrs74)
        // is true. Both Index1 constants select 2130903956, which is also the only entry of
        // attrs115.
        attrs73 = new int[]{2130903165, 2130903956};
        attrs74 = new int[]{2130903165, 2130903956};
        attrs75 = new int[]{2130903768, 2130903771};
        attrs76 = new int[]{16843958, 16844159, 2130903586};
        attrs77 = new int[]{16842804, 16844159, 2130903586};
        attrs78 = new int[]{2130903212, 2130903501};
        attrs79 = new int[]{2130903682, 2130903821, 2130903915};
        attrs80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        attrs81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903086, 2130903258,
                2130903458, 2130903459, 2130903690, 2130903775, 2130903933};
        attrs82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903734, 2130903818};
        attrs83 = new int[]{2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657};
        attrs84 = new int[]{2130903088, 2130903329, 2130903672, 2130903674, 2130903715, 2130903947};
        attrs85 = new int[]{2130903692, 2130903695};
        attrs86 = new int[]{2130903091, 2130903294, 2130903509, 2130903658, 2130903673, 2130903782};
        attrs87 = new int[]{2130903309, 2130903510};
        attrs88 = new int[]{2130903861, 2130903862, 2130903863};
        attrs89 = new int[]{2130903113, 2130903346, 2130903475, 2130903480, 2130903481, 2130903484, 2130903496, 2130903497,
                2130903498, 2130903506, 2130903645};
        attrs90 = new int[]{2130903434, 2130903646};
        attrs91 = new int[]{16842964, 16842973, 16843039, 2130903346, 2130903434, 2130903475, 2130903477, 2130903479,
                2130903480, 2130903481, 2130903482, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489,
                2130903490, 2130903491, 2130903495, 2130903498, 2130903645, 2130903768, 2130903771};
        attrs92 = new int[]{2130903209, 2130903860};
        attrs93 = new int[]{2130903326, 2130903327, 2130903328, 2130903585, 2130903634, 2130903642, 2130903678, 2130903686,
                2130903696, 2130903934, 2130903935, 2130903936};
        attrs94 = new int[]{16843126, 16843465, 2130903697};
        attrs95 = new int[]{2130903807};
        attrs96 = new int[]{16842972, 16843551, 2130903549, 2130903673, 2130903960};
        attrs97 = new int[]{2130903629};
        attrs98 = new int[]{2130903649, 2130903957};
        attrs99 = new int[]{2130903699, 2130903705};
        attrs100 = new int[]{16842948, 16842987, 16842993, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390,
                2130903511, 2130903751, 2130903794, 2130903800};
        attrs101 = new int[]{2130903472};
        attrs102 = new int[]{2130903131};
        attrs103 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903214, 2130903251, 2130903310, 2130903431,
                2130903460, 2130903508, 2130903738, 2130903739, 2130903760, 2130903761, 2130903819, 2130903828,
                2130903961};
        // attrs104 holds ten ids in two consecutive runs, 2130903276 to 2130903280 and then
        // 2130903282 to 2130903286. attrs104[attrs104Index5] is 2130903282, not 2130903281, and
        // attrs104Index9 reads 2130903286.
        attrs104 = new int[]{2130903276, 2130903277, 2130903278, 2130903279, 2130903280, 2130903282, 2130903283, 2130903284,
                2130903285, 2130903286};
        attrs105 = new int[]{2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903768,
                2130903771, 2130903816, 2130903817};
        attrs106 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903432, 2130903433, 2130903504, 2130903505,
                2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903905, 2130903906, 2130903907,
                2130903911, 2130903938, 2130903939, 2130903940, 2130903942};
        attrs107 = new int[]{2130903791, 2130903792, 2130903793};
        attrs108 = new int[]{16843039, 2130903072, 2130903089, 2130903110, 2130903113, 2130903114, 2130903346, 2130903635};
        attrs109 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903729};
        attrs110 = new int[]{16842960, 2130903256};
        // attrs111 has the same six ids as attrs8, in the same order. They are still distinct
        // array objects, so a write to an element of one would not show in the other.
        attrs111 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        attrs112 = new int[]{16843161};
        attrs113 = new int[]{2130903311};
        attrs114 = new int[]{16843044, 16843045, 16843074, 2130903783, 2130903798, 2130903829, 2130903830, 2130903832,
                2130903902, 2130903903, 2130903904, 2130903937, 2130903944, 2130903945};
        attrs115 = new int[]{2130903956};
        attrs116 = new int[]{16842754, 16842994, 16843087};
        attrs117 = new int[]{2130903833, 2130903834, 2130903835, 2130903836, 2130903837, 2130903838, 2130903839, 2130903840,
                2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848,
                2130903849, 2130903850, 2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903857,
                2130903858, 2130903859};
        attrs118 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130903415, 2130903424, 2130903864, 2130903892};
        attrs119 = new int[]{2130903890};
        attrs120 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130903141, 2130903142, 2130903143, 2130903144,
                2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903287,
                2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903350, 2130903351, 2130903352,
                2130903353, 2130903354, 2130903355, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363,
                2130903364, 2130903365, 2130903368, 2130903436, 2130903437, 2130903438, 2130903439, 2130903444,
                2130903445, 2130903446, 2130903447, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714,
                2130903723, 2130903724, 2130903725, 2130903731, 2130903732, 2130903733, 2130903768, 2130903771,
                2130903802, 2130903803, 2130903804, 2130903805, 2130903806, 2130903825, 2130903826, 2130903827};
        attrs121 = new int[]{16842804, 2130903356, 2130903357};
        attrs122 = new int[]{16842927, 16843072, 2130903159, 2130903222, 2130903223, 2130903259, 2130903260, 2130903261,
                2130903262, 2130903263, 2130903264, 2130903604, 2130903605, 2130903636, 2130903645, 2130903680,
                2130903681, 2130903729, 2130903820, 2130903822, 2130903823, 2130903914, 2130903918, 2130903919,
                2130903920, 2130903921, 2130903922, 2130903923, 2130903924, 2130903925};
        attrs123 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903113};
        attrs124 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840};
        attrs125 = new int[]{16842960, 2130903103, 2130903253, 2130903254, 2130903342, 2130903510, 2130903670, 2130903715,
                2130903801, 2130903946, 2130903948};
        attrs126 = new int[]{2130903256, 2130903747, 2130903748, 2130903749, 2130903750};
        attrs127 = new int[]{16842752, 16842970, 2130903701, 2130903704, 2130903894};
        attrs128 = new int[]{16842964, 2130903113, 2130903114};
        attrs129 = new int[]{16842948};
        // This is the last assignment in the block. Once initialization completes, the class
        // initialization rules guarantee that every thread using the class afterwards sees all
        // arrays fully assigned, with no extra synchronization by readers.
        attrs130 = new int[]{16842960, 16842994, 16842995};
    }
}
