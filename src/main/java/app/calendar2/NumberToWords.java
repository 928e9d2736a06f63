/*
 * Spells out a whole number in English words with Indian grouping: hundreds, then Thousand, Lakh
 * (10^5) and Crore (10^7). Each group is built by recursing on the quotient and the remainder of a
 * power of ten.
 */
package app.calendar2;

public abstract class NumberToWords {


    public static final String[] UNDER_TWENTY_WORDS = {
            "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"
    };

    public static final String[] TENS_WORDS = {
            "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"
    };

    /**
     * Each branch joins the words for the quotient and the remainder. For example, 1234567 becomes
     * toWords(12) + " Lakh " + toWords(34567), which gives "Twelve Lakh Thirty Four Thousand Five
     * Hundred Sixty Seven".
     */
    public static String toWords(long number) {
        if (number < 0) {
            return "Minus " + toWords(-number);
        }
        if (number < 20) {
            return UNDER_TWENTY_WORDS[(int) number];
        }
        if (number < 100) {
            // A space is added only when the units digit is non-zero, so 45 gives "Forty Five" and
            // 40 gives "Forty".
            return TENS_WORDS[(int) (number / 10)] + ((number % 10 == 0) ? "" : " ") + UNDER_TWENTY_WORDS[(int) (number % 10)];
        }
        if (number < 1000) {
            return UNDER_TWENTY_WORDS[(int) (number / 100)] + " Hundred" + ((number % 100 == 0) ? "" : " ") + toWords(number % 100);
        }
        if (number < 100000) {
            return toWords(number / 1000) + " Thousand" + ((number % 1000 == 0) ? "" : " ") + toWords(number % 1000);
        }
        if (number < 10000000) {
            return toWords(number / 100000) + " Lakh" + ((number % 100000 == 0) ? "" : " ") + toWords(number % 100000);
        }
        if (number >= 10000000) {
            return toWords(number / 10000000) + " Crore" + ((number % 10000000 == 0) ? "" : " ") + toWords(number % 10000000);
        }
        if (number < 10000000000L) {
            return toWords(number / 1000000000) + " Hundred Crore" + ((number % 1000000000 == 0) ? "" : " ") + toWords(number % 1000000000);
        }
        // For very large numbers beyond 1000 Crore
        return toWords(number / 10000000000L) + " Thousand Crore" + ((number % 10000000000L == 0) ? "" : " ") + toWords(number % 10000000000L);
    }
}
