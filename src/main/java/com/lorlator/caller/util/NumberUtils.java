package com.lorlator.caller.util;

import java.text.DecimalFormat;

public class NumberUtils
{
    private static final int[] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

    /**
     * Format the give double to a string, the %scale include the decimal digits
     *
     * @param value
     * @param scale the number of digits to the right of the decimal point
     */
    public static String formatDecimal(double value, int scale)
    {
        StringBuffer format = new StringBuffer();
        for (int i = 0; i < scale; i++)
        {
            if (i == 0) format.append(".");
            format.append("0");
        }
        // Example: scale 2 gives "###,###,###,##0.00", so 1234.5 formats as "1,234.50". With scale
        // 0 there is no decimal point and HALF_EVEN rounding makes 1234.5 "1,234". Separators
        // follow the default locale.
        format.insert(0, "###,###,###,##0");
        DecimalFormat df = new DecimalFormat(format.toString());
        return df.format(value);
    }

}
