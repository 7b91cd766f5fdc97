/*
 * Formats money amounts as currency strings in the default locale, and turns typed amount text
 * into plain dot-decimal form. Choosing the currency goes through resolveCurrency, which uses the
 * settings' default code when the override is on or no code is given. buildCurrencyFormat then
 * applies that currency to the locale's currency format. The formatting paths report failures to
 * ErrorReporter and fall back to the default locale's own currency format instead of throwing.
 */
package app.data.result;

import androidx.annotation.NonNull;

import app.billing.CurrencySettings;
import app.util.ErrorReporter;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

@Deprecated
public class CurrencyFormatUtils {

    // Drops whitespace and grouping separators and turns the locale's decimal separator into '.'.
    @Deprecated
    public static String normalizeAmount(String amount) {
        // Example with a '.' decimal separator: "1,234.56" becomes "1,234#56", commas are stripped
        // to "1234#56", then '#' turns back into '.', giving "1234.56". With ',' as the separator,
        // "1.234,56" ends the same way. A '#' already in the input also becomes a '.'.
        try {
            String separator = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            // Picks the grouping character to strip, as a regex: a comma when the decimal
            // separator is a dot, otherwise an escaped dot, because an unescaped '.' would match
            // every character.
            String replace = ".".equals(separator) ? "," : "\\.";

            amount = amount
                    .replaceAll("\\s+", "")
                    .trim();
            // The decimal separator is parked as '#' first, so removing the grouping characters on
            // the next line cannot delete it.
            amount = amount.replace(separator, "#");
            amount = amount.replaceAll(replace, "");
            amount = amount.replace("#", ".");
            return amount;
        } catch (Exception e) {
            // A null amount throws on the first replaceAll; it is reported here and returned
            // unchanged as null.
            ErrorReporter.INSTANCE.onError(e);
        }
        return amount;
    }

    /**
     * Formats with the given format; on any exception it reports the error and formats with the
     * default locale's currency instance, so the caller still gets a string.
     */
    @Deprecated
    private static String formatSafely(NumberFormat format, double money) {
        try {
            return format.format(money);
        } catch (IllegalArgumentException e) {
            ErrorReporter.INSTANCE.onError(e);
            return NumberFormat.getCurrencyInstance().format(money);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return NumberFormat.getCurrencyInstance().format(money);
    }

    @Deprecated
    public static String formatCurrency(CurrencySettings settings, double money, String currencyCode) {

        // Currency resolution runs here, outside formatSafely's try, so an exception thrown by
        // resolveCurrency reaches the caller.
        NumberFormat format = buildCurrencyFormat(settings, currencyCode);

        return formatSafely(format, money);
    }

    @Deprecated
    public static String formatWithCurrencyCode(double amount, String currencyCode) {

        try {
            // An unknown code throws IllegalArgumentException and a null code throws
            // NullPointerException; both are reported, and the amount is formatted in the default
            // locale's own currency.
            Currency currency = Currency.getInstance(currencyCode);

            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(currency);

            return format.format(amount);
        } catch (IllegalArgumentException e) {
            ErrorReporter.INSTANCE.onError(e);
            return NumberFormat.getCurrencyInstance().format(amount);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return NumberFormat.getCurrencyInstance().format(amount);
    }

    @Deprecated
    private static Currency resolveCurrency(CurrencySettings settings, String currencyCode) {
        // The settings override wins over any passed code; a null or empty code also falls back to
        // the default code.
        if (settings.isOverrideCurrency() || currencyCode == null || currencyCode.isEmpty()) {
            currencyCode = settings.getDefaultCurrencyCode();
        }

        try {
            return Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException e) {
            // An unrecognized code is reported with the code in the message, then the default code
            // is used; if the default code is also rejected, that exception propagates.
            String message = "unknown currency code: " + currencyCode;
            ErrorReporter.INSTANCE.onError(new IllegalArgumentException(message));
            return Currency.getInstance(settings.getDefaultCurrencyCode());
        }
    }

    @Deprecated
    public static double getExchangeRate(CurrencySettings settings, String currencyCode) {
        Double rate = settings.getExchangeRates().get(currencyCode);
        // A currency with no stored rate gets 1, so its amounts pass through unconverted.
        if (rate == null) {
            return 1;
        }
        return rate;
    }

    @Deprecated
    @NonNull
    private static NumberFormat buildCurrencyFormat(CurrencySettings settings, String currencyCode) {
        Currency currency = resolveCurrency(settings, currencyCode);

        // The format keeps the default locale's symbols and layout; only its currency is replaced.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(currency);
        return format;
    }
}
