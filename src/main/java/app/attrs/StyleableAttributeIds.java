/*
 * Holds a fixed catalogue of int arrays, attrIdSet001 through attrIdSet181, as public static final
 * fields of one final class that has no methods. Nothing here reads, combines or sorts the arrays.
 * They are built once, in declaration order, when the class is first initialized, and reading any
 * one of these fields triggers that initialization because array fields are not compile-time
 * constants. Many values recur across arrays, and several arrays repeat another's contents
 * exactly, yet each initializer creates its own array object. The final modifier fixes each
 * field's reference, not its elements, so a write through a field is seen by every later reader of
 * that same field.
 */
package app.attrs;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but the class holds no instance state. Each member is reached statically, as in
 * StyleableAttributeIds.attrIdSet001.
 */
public final class StyleableAttributeIds {

    /**
     * Twenty-nine values in ascending order, each above 2130000000. It includes the consecutive
     * run 2130968811 to 2130968816, six values that attrIdSet173 also holds. These literals fit in
     * an int without a long suffix: the largest value anywhere in this class, 2130969632, leaves
     * 2147483647 − 2130969632 = 16514015 of headroom below Integer.MAX_VALUE.
     */
    public static final int[] attrIdSet001 = new int[] {
            2130968651,
            2130968659,
            2130968660,
            2130968811,
            2130968812,
            2130968813,
            2130968814,
            2130968815,
            2130968816,
            2130968854,
            2130968882,
            2130968883,
            2130968910,
            2130969011,
            2130969018,
            2130969024,
            2130969025,
            2130969028,
            2130969042,
            2130969062,
            2130969174,
            2130969258,
            2130969322,
            2130969345,
            2130969346,
            2130969459,
            2130969463,
            2130969561,
            2130969573,
    };

    /**
     * A single value, 16842931. The same value sits at index 0 of attrIdSet050 and attrIdSet087,
     * where larger entries follow it, so reading element 0 of any of the three yields it.
     */
    public static final int[] attrIdSet002 = new int[] {
            16842931,
    };

    /**
     * A single value, 16843071, which also appears inside attrIdSet033, attrIdSet045,
     * attrIdSet046, attrIdSet048, attrIdSet171 and attrIdSet174. This is a separate array object,
     * so a write to its element leaves those arrays untouched.
     */
    public static final int[] attrIdSet003 = new int[] {
            16843071,
    };

    /**
     * Empty, with length 0. A for-each loop over it runs zero times, and an indexed read such as
     * attrIdSet004[0] throws ArrayIndexOutOfBoundsException. attrIdSet018, attrIdSet079,
     * attrIdSet080 and attrIdSet081 are empty in the same way. Each is still a distinct object, so
     * comparing any two of them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] attrIdSet004 = new int[] {
    };

    /**
     * Six values. Five of them (2130968651, 2130968659, 2130969011, 2130969463, 2130969573) also
     * occur in attrIdSet001 in the same relative order. The sixth, 2130968773, sits between
     * 2130968659 and 2130969011 at index 2, so the shared values after it are one position later
     * here than a plain subset would place them.
     */
    public static final int[] attrIdSet005 = new int[] {
            2130968651,
            2130968659,
            2130968773,
            2130969011,
            2130969463,
            2130969573,
    };

    public static final int[] attrIdSet006 = new int[] {
            2130968937,
            2130969048,
    };

    public static final int[] attrIdSet007 = new int[] {
            2130968613,
            2130968615,
    };

    /**
     * Five values. The first, 16842755, is also the only value of attrIdSet052 and attrIdSet071
     * and opens attrIdSet069, attrIdSet070 and attrIdSet118. The second, 2130968576, is also
     * second in attrIdSet119.
     */
    public static final int[] attrIdSet008 = new int[] {
            16842755,
            2130968576,
            2130968857,
            2130968858,
            2130969507,
    };

    public static final int[] attrIdSet009 = new int[] {
            2130968634,
    };

    /**
     * Three consecutive values, 2130968619 to 2130968621, so index i holds 2130968619 + i for i
     * from 0 to 2.
     */
    public static final int[] attrIdSet010 = new int[] {
            2130968619,
            2130968620,
            2130968621,
    };

    /**
     * Eight values: 16842994 first, then seven larger ones. 16842994 also appears in attrIdSet133,
     * attrIdSet134, attrIdSet135, attrIdSet147, attrIdSet167 and attrIdSet181.
     */
    public static final int[] attrIdSet011 = new int[] {
            16842994,
            2130968706,
            2130968707,
            2130969163,
            2130969164,
            2130969253,
            2130969416,
            2130969419,
    };

    /**
     * Six values that match attrIdSet160 element for element. The two fields refer to different
     * arrays, so comparing them with == gives false, and java.util.Arrays.equals is needed to see
     * that they match.
     */
    public static final int[] attrIdSet012 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };

    /**
     * Two values. 16843161 is shared with attrIdSet014, where it comes first, and with
     * attrIdSet161, which holds it alone. 16842960 recurs in many other arrays, including
     * attrIdSet069 and attrIdSet181.
     */
    public static final int[] attrIdSet013 = new int[] {
            16842960,
            16843161,
    };

    /**
     * Four values: 16843161 followed by the consecutive run 16843849 to 16843851. Index 1
     * therefore holds 16843849 and index 3 holds 16843851.
     */
    public static final int[] attrIdSet014 = new int[] {
            16843161,
            16843849,
            16843850,
            16843851,
    };

    /**
     * Eight values: three below 17000000 (16842964, 16843919, 16844096) followed by five above
     * 2130000000. 2130968910 is among the larger ones; it recurs in many arrays here.
     */
    public static final int[] attrIdSet015 = new int[] {
            16842964,
            16843919,
            16844096,
            2130968910,
            2130968938,
            2130969153,
            2130969154,
            2130969453,
    };

    /**
     * Four values from 2130969447 to 2130969451 with 2130969449 left out, so position and offset
     * do not line up. Index 2 holds 2130969450, not 2130969449. The skipped value does appear in
     * attrIdSet099.
     */
    public static final int[] attrIdSet016 = new int[] {
            2130969447,
            2130969448,
            2130969450,
            2130969451,
    };

    /**
     * Two consecutive values, 2130969151 and 2130969152.
     */
    public static final int[] attrIdSet017 = new int[] {
            2130969151,
            2130969152,
    };

    /**
     * Empty, like attrIdSet004. Code that reads element 0 without first checking length would
     * throw here.
     */
    public static final int[] attrIdSet018 = new int[] {
    };

    /**
     * Four values: 16843033, then 2130969437, 2130969559 and 2130969560. The last two are
     * consecutive.
     */
    public static final int[] attrIdSet019 = new int[] {
            16843033,
            2130969437,
            2130969559,
            2130969560,
    };

    /**
     * Four values: 16843074, then the consecutive run 2130969555 to 2130969557. 16843074 also
     * appears in attrIdSet163.
     */
    public static final int[] attrIdSet020 = new int[] {
            16843074,
            2130969555,
            2130969556,
            2130969557,
    };

    /**
     * Seven values: 16842804, the run 16843117 to 16843120, and the pair 16843666 and 16843667.
     * 16842804 also opens attrIdSet022, attrIdSet036, attrIdSet104, attrIdSet172 and attrIdSet174.
     */
    public static final int[] attrIdSet021 = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };

    /**
     * Twenty-two values, 16842804 first. It contains the run 2130968645 to 2130968649 and the run
     * 2130968891 to 2130968899 with 2130968895 left out. Its last four values, 2130968988,
     * 2130968997, 2130969511 and 2130969539, are also the last four of attrIdSet169.
     */
    public static final int[] attrIdSet022 = new int[] {
            16842804,
            2130968645,
            2130968646,
            2130968647,
            2130968648,
            2130968649,
            2130968891,
            2130968892,
            2130968893,
            2130968894,
            2130968896,
            2130968897,
            2130968898,
            2130968899,
            2130968913,
            2130968966,
            2130968988,
            2130968997,
            2130969086,
            2130969156,
            2130969511,
            2130969539,
    };

    /**
     * The largest array here, with 127 entries: two values below 17000000, then 125 above
     * 2130000000, in ascending order. It opens with the run 2130968577 to 2130968609 with
     * 2130968590 left out; attrIdSet108 holds that value. So index 2 holds 2130968577, index 14
     * holds 2130968589, and index 15 jumps to 2130968591. It ends with the ten consecutive values
     * 2130969620 to 2130969629.
     */
    public static final int[] attrIdSet023 = new int[] {
            16842839,
            16842926,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968614,
            2130968623,
            2130968624,
            2130968625,
            2130968626,
            2130968644,
            2130968682,
            2130968699,
            2130968700,
            2130968701,
            2130968702,
            2130968703,
            2130968709,
            2130968710,
            2130968727,
            2130968736,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130968785,
            2130968786,
            2130968787,
            2130968794,
            2130968795,
            2130968802,
            2130968826,
            2130968873,
            2130968878,
            2130968879,
            2130968884,
            2130968886,
            2130968902,
            2130968903,
            2130968906,
            2130968907,
            2130968909,
            2130969024,
            2130969040,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969291,
            2130969292,
            2130969293,
            2130969321,
            2130969323,
            2130969351,
            2130969353,
            2130969354,
            2130969355,
            2130969390,
            2130969395,
            2130969397,
            2130969398,
            2130969430,
            2130969431,
            2130969475,
            2130969522,
            2130969524,
            2130969525,
            2130969526,
            2130969528,
            2130969529,
            2130969530,
            2130969531,
            2130969534,
            2130969535,
            2130969575,
            2130969576,
            2130969577,
            2130969578,
            2130969610,
            2130969620,
            2130969621,
            2130969622,
            2130969623,
            2130969624,
            2130969625,
            2130969626,
            2130969627,
            2130969628,
            2130969629,
    };

    /**
     * Two values, 16843534 and 2130969397. The second also appears in attrIdSet023.
     */
    public static final int[] attrIdSet024 = new int[] {
            16843534,
            2130969397,
    };

    /**
     * Seven values, each above 2130000000. The largest, 2130969608, is one above 2130969607, which
     * is the second entry of attrIdSet141.
     */
    public static final int[] attrIdSet025 = new int[] {
            2130968652,
            2130968663,
            2130968665,
            2130969026,
            2130969207,
            2130969266,
            2130969608,
    };

    /**
     * Nine values: 16843065, then eight larger ones. 2130969585 is shared with attrIdSet152. Here
     * 2130969588 and 2130969590 follow it.
     */
    public static final int[] attrIdSet026 = new int[] {
            16843065,
            2130969016,
            2130969043,
            2130969220,
            2130969408,
            2130969410,
            2130969585,
            2130969588,
            2130969590,
    };

    /**
     * Eleven values, including the run 2130968949 to 2130968953. It ends with 2130969284,
     * 2130969286 and 2130969287, the first three values of attrIdSet076. attrIdSet029 holds the
     * same three values.
     */
    public static final int[] attrIdSet027 = new int[] {
            2130968661,
            2130968910,
            2130968949,
            2130968950,
            2130968951,
            2130968952,
            2130968953,
            2130969019,
            2130969284,
            2130969286,
            2130969287,
    };

    /**
     * A single value, 2130969057. No other array shown here contains it.
     */
    public static final int[] attrIdSet028 = new int[] {
            2130969057,
    };

    /**
     * Eighteen values: 16843039 and 16843840, then sixteen larger ones. These include the run
     * 2130968672 to 2130968680 with 2130968677 left out; attrIdSet145 holds that value alone.
     * After 2130969003 come the four values of attrIdSet076, followed by the pair 2130969401 and
     * 2130969404.
     */
    public static final int[] attrIdSet029 = new int[] {
            16843039,
            16843840,
            2130968661,
            2130968672,
            2130968673,
            2130968674,
            2130968675,
            2130968676,
            2130968678,
            2130968679,
            2130968680,
            2130969003,
            2130969284,
            2130969286,
            2130969287,
            2130969290,
            2130969401,
            2130969404,
    };

    public static final int[] attrIdSet030 = new int[] {
            2130968630,
    };

    /**
     * Two values. 2130969417 appears nowhere else here, while 2130968713 sits next to values used
     * in attrIdSet044.
     */
    public static final int[] attrIdSet031 = new int[] {
            2130968713,
            2130969417,
    };

    public static final int[] attrIdSet032 = new int[] {
            2130969350,
            2130969406,
    };

    /**
     * Thirteen values: 16843071 and 16843072, then eleven larger ones. Its tail 2130968817,
     * 2130968818, 2130968820, 2130968821 and 2130968823 skips 2130968819 and 2130968822.
     * attrIdSet149 holds the full run 2130968817 to 2130968823.
     */
    public static final int[] attrIdSet033 = new int[] {
            16843071,
            16843072,
            2130968714,
            2130968715,
            2130968716,
            2130968718,
            2130968719,
            2130968720,
            2130968817,
            2130968818,
            2130968820,
            2130968821,
            2130968823,
    };

    /**
     * Six values. attrIdSet165 and attrIdSet166 each contain all six, and each adds 16843627,
     * 16843628, 2130969477 and 2130969478 to reach ten.
     */
    public static final int[] attrIdSet034 = new int[] {
            16843247,
            16843248,
            16843249,
            2130968881,
            2130969469,
            2130969470,
    };

    /**
     * Four values: 16843016, then the consecutive run 2130968724 to 2130968726.
     */
    public static final int[] attrIdSet035 = new int[] {
            16843016,
            2130968724,
            2130968725,
            2130968726,
    };

    /**
     * Forty-two values: seven below 17000000, then 35 larger ones. 16842804 comes first, shared
     * with attrIdSet021 and others. Near its end is the pair 2130969401 and 2130969404, which
     * attrIdSet102 holds alone.
     */
    public static final int[] attrIdSet036 = new int[] {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968730,
            2130968731,
            2130968734,
            2130968735,
            2130968737,
            2130968738,
            2130968739,
            2130968741,
            2130968742,
            2130968743,
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130968752,
            2130968753,
            2130968754,
            2130968756,
            2130968766,
            2130968767,
            2130968768,
            2130968769,
            2130968770,
            2130968771,
            2130968772,
            2130968925,
            2130969017,
            2130969029,
            2130969034,
            2130969365,
            2130969401,
            2130969404,
            2130969412,
            2130969536,
            2130969540,
    };

    /**
     * Seven values. Its last two, 2130969399 and 2130969422, are also the last two of
     * attrIdSet096, whose first value 2130968728 is one below this array's first, 2130968729.
     */
    public static final int[] attrIdSet037 = new int[] {
            2130968729,
            2130968748,
            2130968749,
            2130968750,
            2130969399,
            2130969420,
            2130969422,
    };

    public static final int[] attrIdSet038 = new int[] {
            2130969044,
            2130969046,
            2130969047,
    };

    public static final int[] attrIdSet039 = new int[] {
            2130968762,
            2130968765,
    };

    public static final int[] attrIdSet040 = new int[] {
            2130968763,
            2130969199,
            2130969400,
    };

    /**
     * Eighteen values, including the seven consecutive values 2130968940 to 2130968946. It ends
     * with 2130969561, 2130969563, 2130969564 and 2130969574. attrIdSet001 and attrIdSet173 also
     * hold 2130969561.
     */
    public static final int[] attrIdSet041 = new int[] {
            2130968777,
            2130968778,
            2130968824,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130968944,
            2130968945,
            2130968946,
            2130969210,
            2130969385,
            2130969387,
            2130969454,
            2130969561,
            2130969563,
            2130969564,
            2130969574,
    };

    public static final int[] attrIdSet042 = new int[] {
            2130969095,
            2130969096,
    };

    /**
     * Five values: three below 17000000, then 2130968631 and 2130969082. 16843173 also opens
     * attrIdSet074, and 16843551 opens attrIdSet077 and attrIdSet078.
     */
    public static final int[] attrIdSet043 = new int[] {
            16843173,
            16843551,
            16844359,
            2130968631,
            2130969082,
    };

    /**
     * Four values: 16843015, 2130968704, 2130968711 and 2130968712. 2130968711 is also the first
     * value of attrIdSet100 and attrIdSet101.
     */
    public static final int[] attrIdSet044 = new int[] {
            16843015,
            2130968704,
            2130968711,
            2130968712,
    };

    /**
     * 109 entries: 27 below 17000000, then 82 above 2130000000. Among the larger ones is the run
     * 2130969097 to 2130969147 with 2130969139 left out, which gives 50 values. With 27 small
     * values and 25 earlier large ones, 2130969097 sits at index 52, 2130969138 at index 93, and
     * 2130969140 at index 94.
     */
    public static final int[] attrIdSet045 = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968635,
            2130968667,
            2130968668,
            2130968669,
            2130968722,
            2130968807,
            2130968890,
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969247,
            2130969248,
            2130969299,
            2130969307,
            2130969594,
            2130969596,
            2130969611,
    };

    /**
     * Ninety entries: 14 below 17000000 and 76 above. It shares with attrIdSet045 the run
     * 2130968968 to 2130968986 with 2130968981 left out, and the 50-value run from 2130969097
     * without 2130969139. Here 2130969097 sits at index 39 (14 + 25). It adds the small run
     * 16842965 to 16842969, which attrIdSet045 lacks.
     */
    public static final int[] attrIdSet046 = new int[] {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843840,
            2130968667,
            2130968668,
            2130968669,
            2130968722,
            2130968804,
            2130968807,
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130969089,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969150,
    };

    /**
     * Two values, 2130968809 and 2130969314. Neither appears in any other array here.
     */
    public static final int[] attrIdSet047 = new int[] {
            2130968809,
            2130969314,
    };

    /**
     * 111 entries. Compared with attrIdSet045, it adds 16843189, 16843190 and 2130968871 and lacks
     * 2130969611, so 109 + 3 − 1 = 111. The two extra small values shift the 2130969097 run by
     * two: 2130969097 now sits at index 55 instead of 52.
     */
    public static final int[] attrIdSet048 = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968635,
            2130968667,
            2130968668,
            2130968669,
            2130968722,
            2130968807,
            2130968871,
            2130968890,
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969247,
            2130969248,
            2130969299,
            2130969307,
            2130969594,
            2130969596,
    };

    /**
     * Two values. 2130969452 is one above 2130969451, the last value of attrIdSet016.
     */
    public static final int[] attrIdSet049 = new int[] {
            2130969081,
            2130969452,
    };

    /**
     * Seven values, starting with 16842931, the lone value of attrIdSet002. It holds 2130969139,
     * the one value missing from the 2130969097 to 2130969147 runs in attrIdSet045, attrIdSet046,
     * attrIdSet048 and attrIdSet085. It also holds 2130969148 and 2130969149, just past the end of
     * those runs.
     */
    public static final int[] attrIdSet050 = new int[] {
            16842931,
            2130969092,
            2130969093,
            2130969094,
            2130969139,
            2130969148,
            2130969149,
    };

    /**
     * Nine values: 2130968643, then the run 2130968848 to 2130968856 with 2130968854 left out.
     * attrIdSet001 holds that skipped value.
     */
    public static final int[] attrIdSet051 = new int[] {
            2130968643,
            2130968848,
            2130968849,
            2130968850,
            2130968851,
            2130968852,
            2130968853,
            2130968855,
            2130968856,
    };

    public static final int[] attrIdSet052 = new int[] {
            16842755,
    };

    /**
     * Twelve values, beginning with the six consecutive values 16843250 to 16843255. Index i holds
     * 16843250 + i for i from 0 to 5.
     */
    public static final int[] attrIdSet053 = new int[] {
            16843250,
            16843251,
            16843252,
            16843253,
            16843254,
            16843255,
            2130968874,
            2130968875,
            2130968876,
            2130968880,
            2130969261,
            2130969324,
    };

    /**
     * Eight values, each above 2130000000, scattered with no consecutive run longer than two
     * (2130968641 and 2130968642).
     */
    public static final int[] attrIdSet054 = new int[] {
            2130968641,
            2130968642,
            2130968666,
            2130968780,
            2130968895,
            2130969002,
            2130969429,
            2130969543,
    };

    /**
     * A single value, 2130968910, which also appears in attrIdSet001, attrIdSet015, attrIdSet027,
     * attrIdSet063, attrIdSet095 and attrIdSet154, among others.
     */
    public static final int[] attrIdSet055 = new int[] {
            2130968910,
    };

    /**
     * A single value, 2130969231. attrIdSet057 holds the same single value as a separate object,
     * and attrIdSet058 and attrIdSet059 each include it too.
     */
    public static final int[] attrIdSet056 = new int[] {
            2130969231,
    };

    public static final int[] attrIdSet057 = new int[] {
            2130969231,
    };

    /**
     * Two values: 2130969231, the lone value of attrIdSet056 and attrIdSet057, followed by
     * 2130969347.
     */
    public static final int[] attrIdSet058 = new int[] {
            2130969231,
            2130969347,
    };

    /**
     * Three values. 2130969231 comes last here, after the consecutive pair 2130969006 and
     * 2130969007, so its index is 2 rather than the 0 it has in attrIdSet056 through attrIdSet058.
     */
    public static final int[] attrIdSet059 = new int[] {
            2130969006,
            2130969007,
            2130969231,
    };

    /**
     * A single value, 2130969606. It is also the last value of attrIdSet090.
     */
    public static final int[] attrIdSet060 = new int[] {
            2130969606,
    };

    public static final int[] attrIdSet061 = new int[] {
            2130968776,
            2130968910,
            2130968947,
            2130969017,
            2130969412,
            2130969418,
    };

    /**
     * Two consecutive values, 2130968670 and 2130968671. attrIdSet064 holds the first of them
     * alone.
     */
    public static final int[] attrIdSet062 = new int[] {
            2130968670,
            2130968671,
    };

    /**
     * Seventeen values: 16842766, then sixteen larger ones. It shares 2130968910, 2130969017,
     * 2130969365, 2130969401, 2130969404 and 2130969412 with attrIdSet036 and attrIdSet061, in the
     * same relative order.
     */
    public static final int[] attrIdSet063 = new int[] {
            16842766,
            2130968661,
            2130968662,
            2130968681,
            2130968910,
            2130968925,
            2130968954,
            2130968955,
            2130969017,
            2130969027,
            2130969209,
            2130969340,
            2130969365,
            2130969401,
            2130969404,
            2130969412,
            2130969604,
    };

    public static final int[] attrIdSet064 = new int[] {
            2130968670,
    };

    public static final int[] attrIdSet065 = new int[] {
            2130969071,
            2130969157,
    };

    /**
     * Seven consecutive values, 2130968989 to 2130968995, so index i holds 2130968989 + i.
     */
    public static final int[] attrIdSet066 = new int[] {
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
    };

    /**
     * Ten values: five below 17000000, then five larger ones. 2130968997 here is also in
     * attrIdSet022 and attrIdSet169.
     */
    public static final int[] attrIdSet067 = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968987,
            2130968996,
            2130968997,
            2130968998,
            2130969601,
    };

    public static final int[] attrIdSet068 = new int[] {
            16843017,
            16843264,
            2130968999,
    };

    /**
     * Three values: 16842755, 16842960 and 16842961. attrIdSet070 drops the middle value, and
     * attrIdSet071 keeps only the first, so each of those is a subset of the one before it.
     */
    public static final int[] attrIdSet069 = new int[] {
            16842755,
            16842960,
            16842961,
    };

    public static final int[] attrIdSet070 = new int[] {
            16842755,
            16842961,
    };

    public static final int[] attrIdSet071 = new int[] {
            16842755,
    };

    /**
     * Twenty-nine values. attrIdSet151 holds the same values from index 1 onward, but where this
     * array has 2130968617 at index 0, attrIdSet151 has 2130968616 and 2130968618. That gives it
     * 29 − 1 + 2 = 30 entries and shifts every later value's index by one.
     */
    public static final int[] attrIdSet072 = new int[] {
            2130968617,
            2130968653,
            2130968956,
            2130968957,
            2130968958,
            2130969282,
            2130969309,
            2130969310,
            2130969339,
            2130969342,
            2130969343,
            2130969344,
            2130969362,
            2130969363,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969609,
    };

    /**
     * Twelve values, each below 17000000. The last four, 16844048 to 16844051, are consecutive.
     */
    public static final int[] attrIdSet073 = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };

    /**
     * Two values. 16843173 also opens attrIdSet043.
     */
    public static final int[] attrIdSet074 = new int[] {
            16843173,
            16844052,
    };

    /**
     * Nine values, each above 2130000000. 2130969366 and 2130969372 here fall inside the gaps of
     * attrIdSet072's run from 2130969362 to 2130969381.
     */
    public static final int[] attrIdSet075 = new int[] {
            2130968633,
            2130968698,
            2130968825,
            2130968845,
            2130969281,
            2130969366,
            2130969372,
            2130969383,
            2130969613,
    };

    /**
     * Four values: 2130969284, 2130969286, 2130969287 and 2130969290. attrIdSet029 holds the same
     * four in the same order.
     */
    public static final int[] attrIdSet076 = new int[] {
            2130969284,
            2130969286,
            2130969287,
            2130969290,
    };

    /**
     * Eighteen values: the full run 16843551 to 16843560, then 16843770 and 16843840, then six
     * larger ones.
     */
    public static final int[] attrIdSet077 = new int[] {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968847,
            2130969001,
            2130969247,
            2130969249,
            2130969594,
            2130969596,
    };

    /**
     * Twenty values. It drops 16843552 and 16843553 from attrIdSet077's first eighteen and ends
     * with 2130969615 to 2130969618, giving 16 + 4 = 20.
     */
    public static final int[] attrIdSet078 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968847,
            2130969001,
            2130969247,
            2130969249,
            2130969594,
            2130969596,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
    };

    /**
     * Empty, like attrIdSet004.
     */
    public static final int[] attrIdSet079 = new int[] {
    };

    /**
     * Empty, like attrIdSet004.
     */
    public static final int[] attrIdSet080 = new int[] {
    };

    /**
     * Empty, like attrIdSet004.
     */
    public static final int[] attrIdSet081 = new int[] {
    };

    /**
     * Twelve values, each above 2130000000, including the run 2130969301 to 2130969304.
     */
    public static final int[] attrIdSet082 = new int[] {
            2130968847,
            2130968890,
            2130969001,
            2130969079,
            2130969249,
            2130969299,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969423,
            2130969594,
    };

    /**
     * Twenty values. Its first sixteen match attrIdSet078. Its last four are 2130969614 to
     * 2130969617, one lower at each position than attrIdSet078's 2130969615 to 2130969618.
     */
    public static final int[] attrIdSet083 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968847,
            2130969001,
            2130969247,
            2130969249,
            2130969594,
            2130969596,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
    };

    /**
     * Ten values, each above 2130000000. It ends with the run 2130969598 to 2130969600.
     */
    public static final int[] attrIdSet084 = new int[] {
            2130969001,
            2130969249,
            2130969250,
            2130969251,
            2130969272,
            2130969274,
            2130969275,
            2130969598,
            2130969599,
            2130969600,
    };

    /**
     * Sixty-seven entries: nine below 17000000, then 58 larger ones. Its 2130969097 to 2130969147
     * run lacks both 2130969128 and 2130969139, which leaves 49 values. 2130969097 is at index 14
     * and 2130969127 at index 44, and index 45 jumps to 2130969129. attrIdSet139 holds 2130969128.
     */
    public static final int[] attrIdSet085 = new int[] {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968667,
            2130968668,
            2130968669,
            2130968722,
            2130968807,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969208,
            2130969213,
            2130969219,
            2130969224,
    };

    /**
     * Nine values: five below 17000000, including the run 16843046 to 16843048, then four larger
     * ones.
     */
    public static final int[] attrIdSet086 = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968883,
            2130968885,
            2130969214,
            2130969411,
    };

    /**
     * Four values, each below 17000000, starting with 16842931, the lone value of attrIdSet002.
     */
    public static final int[] attrIdSet087 = new int[] {
            16842931,
            16842996,
            16842997,
            16843137,
    };

    public static final int[] attrIdSet088 = new int[] {
            2130969041,
            2130969045,
    };

    public static final int[] attrIdSet089 = new int[] {
            16843436,
            16843437,
    };

    /**
     * Five values. The first four match attrIdSet116 exactly, and the fifth is 2130969606, the
     * lone value of attrIdSet060.
     */
    public static final int[] attrIdSet090 = new int[] {
            16842930,
            16843256,
            2130968927,
            2130968928,
            2130969606,
    };

    public static final int[] attrIdSet091 = new int[] {
            2130968757,
            2130969038,
            2130969039,
    };

    public static final int[] attrIdSet092 = new int[] {
            2130968654,
            2130968655,
            2130968656,
            2130968657,
    };

    /**
     * Five consecutive values, 2130969176 to 2130969180.
     */
    public static final int[] attrIdSet093 = new int[] {
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
    };

    public static final int[] attrIdSet094 = new int[] {
            16843296,
    };

    /**
     * Twenty-one values: six below 17000000, including the run 16843191 to 16843194 that
     * attrIdSet098 also opens with, then fifteen larger ones. 2130968833 here is the value left
     * out of attrIdSet148's run.
     */
    public static final int[] attrIdSet095 = new int[] {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968661,
            2130968662,
            2130968833,
            2130968910,
            2130969028,
            2130969030,
            2130969031,
            2130969032,
            2130969035,
            2130969036,
            2130969365,
            2130969401,
            2130969404,
            2130969455,
            2130969456,
    };

    public static final int[] attrIdSet096 = new int[] {
            2130968728,
            2130969399,
            2130969422,
    };

    /**
     * Ten values. It ends with 2130969630, 2130969631 and 2130969632, the largest values in this
     * class.
     */
    public static final int[] attrIdSet097 = new int[] {
            16843277,
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130969264,
            2130969352,
            2130969630,
            2130969631,
            2130969632,
    };

    /**
     * Ten values: the run 16843191 to 16843194, then six larger ones. 2130969064 and 2130969065
     * are shared with attrIdSet126.
     */
    public static final int[] attrIdSet098 = new int[] {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969055,
            2130969064,
            2130969065,
            2130969072,
            2130969073,
            2130969077,
    };

    /**
     * Twelve values. 2130969449 here is the value that attrIdSet016 skips.
     */
    public static final int[] attrIdSet099 = new int[] {
            16843237,
            2130968717,
            2130968730,
            2130968732,
            2130968733,
            2130968734,
            2130969365,
            2130969401,
            2130969404,
            2130969449,
            2130969455,
            2130969456,
    };

    /**
     * Two values, 2130968711 and 2130969605. attrIdSet101 holds the same two in a separate array,
     * and attrIdSet164 holds 2130969605 alone.
     */
    public static final int[] attrIdSet100 = new int[] {
            2130968711,
            2130969605,
    };

    /**
     * Same contents as attrIdSet100, but a distinct object, so == between the two fields gives
     * false.
     */
    public static final int[] attrIdSet101 = new int[] {
            2130968711,
            2130969605,
    };

    /**
     * Two values, 2130969401 and 2130969404. The same pair appears together in many larger arrays
     * here, such as attrIdSet029 and attrIdSet171.
     */
    public static final int[] attrIdSet102 = new int[] {
            2130969401,
            2130969404,
    };

    /**
     * Three values. It differs from attrIdSet104 only at index 0: this one has 16843958 where that
     * one has 16842804.
     */
    public static final int[] attrIdSet103 = new int[] {
            16843958,
            16844159,
            2130969156,
    };

    public static final int[] attrIdSet104 = new int[] {
            16842804,
            16844159,
            2130969156,
    };

    public static final int[] attrIdSet105 = new int[] {
            2130968764,
            2130969080,
    };

    public static final int[] attrIdSet106 = new int[] {
            2130969257,
            2130969460,
            2130969562,
    };

    /**
     * Six values, each below 17000000. attrIdSet108 contains the first five, but it has 16843233
     * instead of 16843232.
     */
    public static final int[] attrIdSet107 = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
    };

    /**
     * Twenty-three values: thirteen below 17000000, then ten larger ones. 2130968590 here is the
     * value left out of attrIdSet023's opening run.
     */
    public static final int[] attrIdSet108 = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968590,
            2130968610,
            2130968612,
            2130968632,
            2130968810,
            2130969035,
            2130969036,
            2130969271,
            2130969409,
            2130969580,
    };

    /**
     * Nine values: 16842926, the six consecutive values 16843052 to 16843057, and two larger ones.
     */
    public static final int[] attrIdSet109 = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969338,
            2130969457,
    };

    /**
     * Six consecutive values, 2130969225 to 2130969230, so index i holds 2130969225 + i.
     */
    public static final int[] attrIdSet110 = new int[] {
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969230,
    };

    public static final int[] attrIdSet111 = new int[] {
            2130968635,
            2130968890,
            2130969246,
            2130969248,
            2130969299,
            2130969594,
    };

    public static final int[] attrIdSet112 = new int[] {
            2130969273,
            2130969276,
    };

    /**
     * Six values, each above 2130000000. 2130969089 and 2130969247 also appear in attrIdSet046 and
     * attrIdSet045 respectively.
     */
    public static final int[] attrIdSet113 = new int[] {
            2130968638,
            2130968846,
            2130969089,
            2130969232,
            2130969247,
            2130969413,
    };

    public static final int[] attrIdSet114 = new int[] {
            2130968863,
            2130969090,
    };

    public static final int[] attrIdSet115 = new int[] {
            2130969508,
            2130969509,
            2130969510,
    };

    public static final int[] attrIdSet116 = new int[] {
            16842930,
            16843256,
            2130968927,
            2130968928,
    };

    /**
     * Eleven values, including the run 2130969315 to 2130969319.
     */
    public static final int[] attrIdSet117 = new int[] {
            16842960,
            2130968872,
            2130968926,
            2130968936,
            2130969087,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969361,
    };

    public static final int[] attrIdSet118 = new int[] {
            16842755,
            16843245,
            2130968640,
            2130969265,
    };

    public static final int[] attrIdSet119 = new int[] {
            16844014,
            2130968576,
            2130969217,
            2130969603,
    };

    public static final int[] attrIdSet120 = new int[] {
            2130969440,
    };

    public static final int[] attrIdSet121 = new int[] {
            2130969254,
    };

    public static final int[] attrIdSet122 = new int[] {
            2130968864,
    };

    public static final int[] attrIdSet123 = new int[] {
            2130969005,
    };

    /**
     * Eleven values. It shares 2130968910, 2130969054, 2130969059, 2130969060, 2130969077 and
     * 2130969215 with attrIdSet126, in the same relative order.
     */
    public static final int[] attrIdSet124 = new int[] {
            2130968661,
            2130968910,
            2130969054,
            2130969059,
            2130969060,
            2130969063,
            2130969075,
            2130969076,
            2130969077,
            2130969085,
            2130969215,
    };

    public static final int[] attrIdSet125 = new int[] {
            2130969010,
            2130969216,
    };

    /**
     * Twenty-three values: three below 17000000, then twenty larger ones. These include the run
     * 2130969064 to 2130969070, and the array ends with the pair 2130969401 and 2130969404.
     */
    public static final int[] attrIdSet126 = new int[] {
            16842964,
            16842973,
            16843039,
            2130968910,
            2130969010,
            2130969054,
            2130969056,
            2130969058,
            2130969059,
            2130969060,
            2130969061,
            2130969064,
            2130969065,
            2130969066,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969074,
            2130969077,
            2130969215,
            2130969401,
            2130969404,
    };

    public static final int[] attrIdSet127 = new int[] {
            16842753,
            16842960,
            2130969382,
    };

    public static final int[] attrIdSet128 = new int[] {
            2130969211,
            2130969223,
    };

    public static final int[] attrIdSet129 = new int[] {
            2130968761,
            2130969506,
    };

    public static final int[] attrIdSet130 = new int[] {
            2130968887,
            2130968888,
            2130968889,
            2130969155,
            2130969204,
            2130969212,
            2130969252,
            2130969262,
            2130969277,
            2130969581,
            2130969582,
            2130969583,
    };

    public static final int[] attrIdSet131 = new int[] {
            16843126,
            16843465,
            2130969280,
    };

    public static final int[] attrIdSet132 = new int[] {
            2130969446,
    };

    /**
     * Thirty-six values: sixteen below 17000000, then twenty larger ones. These include the run
     * 16843240 to 16843246.
     */
    public static final int[] attrIdSet133 = new int[] {
            16842754,
            16842765,
            16842766,
            16842994,
            16843233,
            16843238,
            16843240,
            16843241,
            16843242,
            16843243,
            16843244,
            16843245,
            16843246,
            16843491,
            16844124,
            16844129,
            2130968627,
            2130968629,
            2130968867,
            2130968870,
            2130968914,
            2130968916,
            2130969000,
            2130969028,
            2130969033,
            2130969053,
            2130969078,
            2130969088,
            2130969278,
            2130969306,
            2130969396,
            2130969407,
            2130969421,
            2130969468,
            2130969561,
            2130969619,
    };

    /**
     * Four values, matching attrIdSet135 element for element. The two are still separate arrays,
     * so a write to one is not visible through the other.
     */
    public static final int[] attrIdSet134 = new int[] {
            16842994,
            16843049,
            16843050,
            2130968628,
    };

    public static final int[] attrIdSet135 = new int[] {
            16842994,
            16843049,
            16843050,
            2130968628,
    };

    public static final int[] attrIdSet136 = new int[] {
            16843239,
            2130969049,
            2130969279,
    };

    public static final int[] attrIdSet137 = new int[] {
            16843039,
            16843040,
            2130969208,
            2130969213,
    };

    /**
     * Seventeen values, including the ten consecutive values 2130969325 to 2130969334.
     */
    public static final int[] attrIdSet138 = new int[] {
            2130968723,
            2130968877,
            2130968904,
            2130968908,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969333,
            2130969334,
            2130969394,
            2130969473,
            2130969474,
    };

    /**
     * Five values. 2130969128 here is the value that attrIdSet085's run skips.
     */
    public static final int[] attrIdSet139 = new int[] {
            16842972,
            16843551,
            2130969128,
            2130969247,
            2130969611,
    };

    public static final int[] attrIdSet140 = new int[] {
            2130969199,
    };

    public static final int[] attrIdSet141 = new int[] {
            2130969221,
            2130969607,
    };

    public static final int[] attrIdSet142 = new int[] {
            2130969283,
            2130969289,
    };

    public static final int[] attrIdSet143 = new int[] {
            16842948,
            16842987,
            16842993,
            2130968959,
            2130968960,
            2130968961,
            2130968962,
            2130968963,
            2130969091,
            2130969364,
            2130969428,
            2130969438,
    };

    public static final int[] attrIdSet144 = new int[] {
            2130969050,
    };

    public static final int[] attrIdSet145 = new int[] {
            2130968677,
    };

    /**
     * Seventeen values: four below 17000000, then thirteen larger ones, including the pairs
     * 2130969348 and 2130969349, and 2130969388 and 2130969389.
     */
    public static final int[] attrIdSet146 = new int[] {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968766,
            2130968803,
            2130968865,
            2130969004,
            2130969037,
            2130969088,
            2130969348,
            2130969349,
            2130969388,
            2130969389,
            2130969458,
            2130969467,
            2130969612,
    };

    public static final int[] attrIdSet147 = new int[] {
            16842994,
            16843062,
            2130968622,
            2130969218,
            2130969393,
            2130969414,
            2130969602,
    };

    /**
     * Ten values from 2130968828 to 2130968838 with 2130968833 left out. Index 4 holds 2130968832
     * and index 5 holds 2130968834. attrIdSet095 holds the skipped value.
     */
    public static final int[] attrIdSet148 = new int[] {
            2130968828,
            2130968829,
            2130968830,
            2130968831,
            2130968832,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
    };

    /**
     * Eleven values: the full run 2130968817 to 2130968823, then 2130969401, 2130969404,
     * 2130969455 and 2130969456.
     */
    public static final int[] attrIdSet149 = new int[] {
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130969401,
            2130969404,
            2130969455,
            2130969456,
    };

    public static final int[] attrIdSet150 = new int[] {
            2130968708,
            2130968798,
            2130969384,
    };

    /**
     * Thirty values. This is attrIdSet072 with its first value, 2130968617, replaced by 2130968616
     * and 2130968618.
     */
    public static final int[] attrIdSet151 = new int[] {
            2130968616,
            2130968618,
            2130968653,
            2130968956,
            2130968957,
            2130968958,
            2130969282,
            2130969309,
            2130969310,
            2130969339,
            2130969342,
            2130969343,
            2130969344,
            2130969362,
            2130969363,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969609,
    };

    /**
     * Twenty-two values: five below 17000000, then seventeen larger ones. These include the run
     * 2130969544 to 2130969548 and 2130969585, which attrIdSet026 also holds.
     */
    public static final int[] attrIdSet152 = new int[] {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969008,
            2130969009,
            2130969083,
            2130969084,
            2130969544,
            2130969545,
            2130969546,
            2130969547,
            2130969548,
            2130969552,
            2130969553,
            2130969554,
            2130969558,
            2130969585,
            2130969586,
            2130969587,
            2130969589,
    };

    public static final int[] attrIdSet153 = new int[] {
            2130969425,
            2130969426,
            2130969427,
    };

    public static final int[] attrIdSet154 = new int[] {
            16843039,
            2130968611,
            2130968636,
            2130968658,
            2130968661,
            2130968662,
            2130968910,
            2130969205,
    };

    public static final int[] attrIdSet155 = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969322,
    };

    public static final int[] attrIdSet156 = new int[] {
            2130969341,
            2130969391,
            2130969392,
    };

    /**
     * Seven values. The last four, 2130969432 to 2130969435, are also the last four of
     * attrIdSet158.
     */
    public static final int[] attrIdSet157 = new int[] {
            2130968760,
            2130968964,
            2130968965,
            2130969432,
            2130969433,
            2130969434,
            2130969435,
    };

    public static final int[] attrIdSet158 = new int[] {
            2130969308,
            2130969432,
            2130969433,
            2130969434,
            2130969435,
    };

    public static final int[] attrIdSet159 = new int[] {
            16842960,
            2130968808,
    };

    /**
     * Same six values as attrIdSet012, in a separate array.
     */
    public static final int[] attrIdSet160 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };

    public static final int[] attrIdSet161 = new int[] {
            16843161,
    };

    public static final int[] attrIdSet162 = new int[] {
            2130968866,
    };

    /**
     * Fourteen values: three below 17000000, then eleven larger ones. The first two, 16843044 and
     * 16843045, are consecutive.
     */
    public static final int[] attrIdSet163 = new int[] {
            16843044,
            16843045,
            16843074,
            2130969415,
            2130969436,
            2130969471,
            2130969472,
            2130969476,
            2130969549,
            2130969550,
            2130969551,
            2130969584,
            2130969591,
            2130969592,
    };

    public static final int[] attrIdSet164 = new int[] {
            2130969605,
    };

    /**
     * Ten values. attrIdSet166 holds the same contents, and attrIdSet034 holds six of them.
     */
    public static final int[] attrIdSet165 = new int[] {
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968881,
            2130969469,
            2130969470,
            2130969477,
            2130969478,
    };

    /**
     * Same ten values as attrIdSet165, in a separate array.
     */
    public static final int[] attrIdSet166 = new int[] {
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968881,
            2130969469,
            2130969470,
            2130969477,
            2130969478,
    };

    public static final int[] attrIdSet167 = new int[] {
            16842754,
            16842994,
            16843087,
    };

    /**
     * Twenty-six values from 2130969479 to 2130969505 with 2130969502 left out. Index 22 holds
     * 2130969501 and index 23 holds 2130969503.
     */
    public static final int[] attrIdSet168 = new int[] {
            2130969479,
            2130969480,
            2130969481,
            2130969482,
            2130969483,
            2130969484,
            2130969485,
            2130969486,
            2130969487,
            2130969488,
            2130969489,
            2130969490,
            2130969491,
            2130969492,
            2130969493,
            2130969494,
            2130969495,
            2130969496,
            2130969497,
            2130969498,
            2130969499,
            2130969500,
            2130969501,
            2130969503,
            2130969504,
            2130969505,
    };

    /**
     * Sixteen values: twelve below 17000000, then the four larger values that also close
     * attrIdSet022.
     */
    public static final int[] attrIdSet169 = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968988,
            2130968997,
            2130969511,
            2130969539,
    };

    public static final int[] attrIdSet170 = new int[] {
            2130969537,
    };

    /**
     * Sixty-five values: five below 17000000, then sixty larger ones. These include the eleven
     * consecutive values 2130968687 to 2130968697 and, near the end, the pair 2130969401 and
     * 2130969404.
     */
    public static final int[] attrIdSet171 = new int[] {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968843,
            2130968844,
            2130968917,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922,
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968933,
            2130968934,
            2130968935,
            2130968939,
            2130969012,
            2130969013,
            2130969014,
            2130969015,
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969311,
            2130969312,
            2130969313,
            2130969335,
            2130969336,
            2130969337,
            2130969401,
            2130969404,
            2130969441,
            2130969442,
            2130969443,
            2130969444,
            2130969445,
            2130969464,
            2130969465,
            2130969466,
    };

    public static final int[] attrIdSet172 = new int[] {
            16842804,
            2130968923,
            2130968924,
    };

    /**
     * Thirty values. It shares the run 2130968811 to 2130968816 with attrIdSet001 and ends with
     * the eight consecutive values 2130969565 to 2130969572.
     */
    public static final int[] attrIdSet173 = new int[] {
            16842927,
            16843072,
            2130968705,
            2130968774,
            2130968775,
            2130968811,
            2130968812,
            2130968813,
            2130968814,
            2130968815,
            2130968816,
            2130969174,
            2130969175,
            2130969206,
            2130969215,
            2130969255,
            2130969256,
            2130969322,
            2130969459,
            2130969461,
            2130969462,
            2130969561,
            2130969565,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969570,
            2130969571,
            2130969572,
    };

    /**
     * Seven values: six below 17000000, then 2130968661. That value also appears in attrIdSet027,
     * attrIdSet029, attrIdSet063 and others.
     */
    public static final int[] attrIdSet174 = new int[] {
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968661,
    };

    /**
     * Eleven values: the run 16843552 to 16843560, then 16843770 and 16843840. attrIdSet077 holds
     * this same sequence after its first value.
     */
    public static final int[] attrIdSet175 = new int[] {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
    };

    /**
     * Eleven values: 16842960, then ten larger ones, including 2130969090, which attrIdSet114 also
     * holds.
     */
    public static final int[] attrIdSet176 = new int[] {
            16842960,
            2130968650,
            2130968805,
            2130968806,
            2130968905,
            2130969090,
            2130969244,
            2130969299,
            2130969439,
            2130969593,
            2130969595,
    };

    public static final int[] attrIdSet177 = new int[] {
            2130968808,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
    };

    /**
     * Five values. 2130969285 and 2130969288 here fill two of the gaps between the values of
     * attrIdSet076.
     */
    public static final int[] attrIdSet178 = new int[] {
            16842752,
            16842970,
            2130969285,
            2130969288,
            2130969541,
    };

    public static final int[] attrIdSet179 = new int[] {
            16842964,
            2130968661,
            2130968662,
    };

    public static final int[] attrIdSet180 = new int[] {
            16842948,
    };

    /**
     * The last array declared: three values, 16842960, 16842994 and 16842995. It is built last
     * during class initialization, after every array above it.
     */
    public static final int[] attrIdSet181 = new int[] {
            16842960,
            16842994,
            16842995,
    };
}
