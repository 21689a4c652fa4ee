/*
 * Groups integer constants written in hex, each named after its decimal value: 0x420 is 1056,
 * 0xa028 is 41000, and all four 32 entries are 0x20.
 */
package unnamed;

class SegmentLimits {
    static final int VALUE_5 = 0x0005;

    static final int VALUE_60 = 0x0003c;

    static final int VALUE_12 = 0x000000c;

    static final int VALUE_32_FIRST = 0x000000020;

    static final int VALUE_32_SECOND = 0x000000020;

    static final int VALUE_32_THIRD = 0x000000020;

    static final int VALUE_32_FOURTH = 0x000000020;

    static final int VALUE_64 = 0x000000040;

    static final int VALUE_1056 = 0x000000420;

    static final int VALUE_1088 = 0x000000440;

    static final int VALUE_41000 = 0x00000a028;
}
