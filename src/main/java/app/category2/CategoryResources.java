/*
 * Turns numeric category ids into Android resources for displaying categories. It covers a string
 * resource naming each category's icon glyph, a color and a drawable for the ids that open each
 * icon group, and one of five graph colors picked by a small integer. The three lookup tables are
 * static LongSparseArrays, filled when the class initializes and shared by every caller, so a put
 * on one of them changes what all later lookups see. getCategoryColor resolves a graph color
 * through getGraphColorRes and falls back to the income color when that fails. Two helpers read
 * values back out of styled text: iconIdOf takes the glyph's code point as hex, and toHexColor
 * pulls a color number out of the text's HTML.
 */
package app.category2;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;

import com.cysarex.R;

import app.util.ErrorReporter;

/**
 * Every member is static, so callers never need an instance.
 */
public class CategoryResources {

    /**
     * Converts a small integer into a color int by asking getGraphColorRes for the resource and
     * resolving it against the context's theme. Because categoryId is a primitive boxed on the way
     * in, the null branch of getGraphColorRes is never taken from here.
     */
    public static int getCategoryColor(@NonNull Context context, int categoryId) {
        try {
            return ContextCompat.getColor(context, getGraphColorRes(categoryId));
        } catch (Exception e) {
            // Any exception from the lookup is reported and replaced by the income color, so a bad
            // id or context does not propagate to the caller.
            ErrorReporter.INSTANCE.onError(e);
            return ContextCompat.getColor(context, R.color.category_income);
        }
    }

    /**
     * Picks one of five graph colors. Ids 1 to 4 each get their own resource; every other value,
     * such as 0, -1 or 7, falls to the default and gets graph color 5. Null gets the plain income
     * color rather than a graph color.
     */
    @ColorRes
    public static int getGraphColorRes(Integer i) {
        if (i == null) {
            return R.color.category_income;
        }
        // The null check has to come first, because switching on a null Integer unboxes it and
        // throws NullPointerException.
        switch (i ) {
            case 4:
                return R.color.category_income_graph_4;
            case 3:
                return  R.color.category_income_graph_3;
            case 2:
                return R.color.category_income_graph_2;
            case 1:
                return R.color.category_income_graph_1;
            default:
                return R.color.category_income_graph_5;
        }
    }

    /**
     * Icon glyph string resources keyed by category id, built with double-brace initialization: an
     * anonymous subclass whose instance initializer runs the puts below. get on an id with no
     * entry returns null, so callers must handle unknown ids. Each block opens with the id that
     * gets the block's shared glyph and then lists the ids that have a glyph of their own.
     */
    public static final LongSparseArray<Integer> categoryIcons = new LongSparseArray<Integer>() {{

        // Sixteen ids all resolve to this one income glyph.
        Integer iconIncome = R.string.icon_income;
        put(2L, iconIncome);
        put(3L, iconIncome);
        put(80L, iconIncome);
        put(230L, iconIncome);
        put(231L, iconIncome);
        put(232L, iconIncome);
        put(233L, iconIncome);
        put(271L, iconIncome);
        put(279L, iconIncome);
        put(282L, iconIncome);
        put(283L, iconIncome);
        put(289L, iconIncome);
        put(314L, iconIncome);
        put(327L, iconIncome);
        put(441893L, iconIncome);
        put(441894L, iconIncome);

        // Only 303 and 326 use the generic withdraw glyph; 78, 85 and 88 each get a specific one.
        Integer iconWithdraw = R.string.icon_withdraw;
        put(303L, iconWithdraw);
        put(78L, R.string.icon_withdraw_transfer); // Transfer
        put(85L, R.string.icon_withdraw_withdraw); // Withdraw
        put(88L, R.string.icon_withdraw_check); // Check
        put(326L, iconWithdraw);

        Integer iconTransport = R.string.icon_transport;
        put(165L, iconTransport); // transport
        put(84L, R.string.icon_transport_other); // Other
        put(87L, R.string.icon_transport_gasFuel); // Gas/Fuel
        put(196L, R.string.icon_transport_publicTransport); // Public transport
        put(197L, R.string.icon_transport_trainTicket); // Train ticket
        put(198L, R.string.icon_transport_planeTicket); // Plane ticket
        put(247L, R.string.icon_transport_carInsurance); // Car insurance
        put(251L, R.string.icon_transport_parking); // Parking
        put(264L, R.string.icon_transport_carRental); // Car rental
        put(288L, R.string.icon_transport_carMaintenance); // Car Maintenance
        put(309L, R.string.icon_transport_toll); // Toll

        Integer iconFood = R.string.icon_food;
        put(168L, iconFood); // Food
        put(83L, R.string.icon_food_restaurant); // Restaurant
        put(188L, R.string.icon_food_other); // Other
        put(260L, R.string.icon_food_fastFood); // Fast Food
        put(273L, R.string.icon_food_supermarket); // Supermarket
        put(313L, R.string.icon_food_coffee); // Coffee

        Integer iconSubscription = R.string.icon_subscription;
        put(171L, iconSubscription); // Subscription
        put(180L, R.string.icon_subscription_internet); // Internet
        put(219L, R.string.icon_subscription_cable); // Cable
        put(258L, R.string.icon_subscription_phone); // Phone
        put(277L, R.string.icon_subscription_mobile); // Mobile
        put(280L, R.string.icon_subscription_other); // Other

        Integer iconHobby = R.string.icon_hobby;
        put(170L, iconHobby); // Hobbies
        put(223L, R.string.icon_hobby_other); // Other
        put(224L, R.string.icon_hobby_pets); // Pets
        put(226L, R.string.icon_hobby_hobbies); // Hobbies
        put(227L, R.string.icon_hobby_bar); // Bar
        put(242L, R.string.icon_hobby_sport); // Sport
        put(244L, R.string.icon_hobby_arts); // Arts
        put(249L, R.string.icon_hobby_travel); // Travel
        put(263L, R.string.icon_hobby_hotel); // Hotel
        put(269L, R.string.icon_hobby_entertainment); // Entertainment
        put(310L, R.string.icon_hobby_winterSport); // Winter sport
        put(320L, R.string.icon_hobby_eatOut); // Eat Out

        Integer iconBank = R.string.icon_bank;
        put(164L, iconBank); // Bank
        put(79L, R.string.icon_bank_fees); // Bank fees
        // Ids 89 and 194 both resolve to the mortgage glyph through this shared local.
        Integer iconBank2 = R.string.icon_bank_mortgageRef; // Mortgage ref.
        put(89L, iconBank2);
        put(191L, R.string.icon_bank_monthDebit); // Monthly debit
        put(192L, R.string.icon_bank_savings); // Savings
        put(194L, iconBank2);
        put(195L, R.string.icon_bank_other); // Other
        put(306L, R.string.icon_bank_service); // Service
        put(756587L, R.string.icon_bank_incidents); // Incidents

        Integer iconHealth = R.string.icon_health;
        put(163L, iconHealth); // Health
        put(236L, R.string.icon_health_pharmacy); // Pharmacy
        put(245L, R.string.icon_health_insurance); // Health Insurance
        put(261L, R.string.icon_health_doctor); // Doctor
        put(268L, R.string.icon_health_other); // Other
        put(322L, R.string.icon_health_optician); // Optician
        put(325L, R.string.icon_health_dentist); // Dentist

        Integer iconShopping = R.string.icon_shopping;
        put(162L, iconShopping); // Shopping
        put(183L, R.string.icon_shopping_gift); // Gift
        put(184L, R.string.icon_shopping_highTech); // High tech
        put(186L, R.string.icon_shopping_other); // Other
        put(243L, R.string.icon_shopping_book); // Book
        put(262L, R.string.icon_shopping_sportGoods); // Sport goods
        put(272L, R.string.icon_shopping_clothes); // Clothes
        put(318L, R.string.icon_shopping_music); // Music
        put(319L, R.string.icon_shopping_movie); // Movie
        put(441888L, R.string.icon_shopping_licence); // Licence

        Integer iconMisc = R.string.icon_misc;
        put(160L, iconMisc); // Miscellaneous
        // Ids 1 and 276 both map to the misc "other" glyph rather than to the group glyph
        // icon_misc.
        put(1L, R.string.icon_misc_other); // Uncategorize
        put(276L, R.string.icon_misc_other); // Other
        put(278L, R.string.icon_misc_insurance); // Insurance
        put(294L, R.string.icon_misc_charity); // Charity
        put(308L, R.string.icon_misc_tobacco); // Tobacco
        put(324L, R.string.icon_misc_laundry); // Laundry

        Integer iconPro = R.string.icon_pro;
        put(166L, iconPro); // Professional expenses
        put(90L, R.string.icon_pro_other); // Other
        put(202L, R.string.icon_pro_advertisement); // Advertisement
        // Ids 203 and 274 share the office-service glyph.
        Integer iconPro2 = R.string.icon_pro_officeService;
        put(203L, iconPro2);
        put(204L, R.string.icon_pro_shipping); // Shipping
        put(205L, R.string.icon_pro_printing); // Printing
        put(265L, R.string.icon_pro_expense); // Professional Expense
        put(270L, R.string.icon_pro_onlineService); // Online Service
        put(274L, iconPro2); // Office service
        // Ids 441886 and 441899 share the legal-fees glyph.
        Integer iconPro3 = R.string.icon_pro_legalFees;
        put(441886L, iconPro3); // Legal Fees
        put(441889L, R.string.icon_pro_accounting); // Accounting
        put(441890L, R.string.icon_pro_salaries); // Salaries
        put(441891L, R.string.icon_pro_salaryExe);
        put(441892L, R.string.icon_pro_hiringFees); // Hiring Fees
        put(441895L, R.string.icon_pro_consulting); // Consulting
        put(441896L, R.string.icon_pro_outsourcing); // Outsourcing
        put(441897L, R.string.icon_pro_disabIns); // Disability Insurance
        put(441898L, R.string.icon_pro_trainingTax); // Training Tax
        put(441899L, iconPro3);
        put(441900L, R.string.icon_pro_marketing); // Marketing

        Integer iconTax = R.string.icon_tax;
        put(159L, iconTax); // Tax
        put(206L, R.string.icon_tax_other); // Other
        put(207L, R.string.icon_tax_fine); // Fine
        put(208L, R.string.icon_tax_incomesTax); // Incomes tax
        put(209L, R.string.icon_tax_propertyTax); // Property tax
        put(302L, R.string.icon_tax_taxes); // Taxes
        put(441988L, R.string.icon_tax_vat); // vat

        Integer iconChild = R.string.icon_child;
        put(167L, iconChild); // Child
        put(237L, R.string.icon_child_other); // Other
        put(238L, R.string.icon_child_tuition); // Tuition
        put(239L, R.string.icon_child_schoolSup); // School supply
        put(240L, R.string.icon_child_pension); // Pension
        put(241L, R.string.icon_child_studentHouse); // Student house
        put(259L, R.string.icon_child_studentLoan); // Student loan
        put(266L, R.string.icon_child_toys); // Toys
        put(267L, R.string.icon_child_babysitter); // Babysitter

        Integer iconHouse = R.string.icon_house;
        put(161L, iconHouse); // House
        put(216L, R.string.icon_house_rent); // Rent
        put(217L, R.string.icon_house_electricity); // Electricity
        put(218L, R.string.icon_house_gas); // Gas
        put(220L, R.string.icon_house_other); // Other
        put(221L, R.string.icon_house_improvement); // Improvement
        put(222L, R.string.icon_house_maintenance); // Maintenance
        put(246L, R.string.icon_house_insurance); // Home insurance
        put(293L, R.string.icon_house_water); // Water
        put(323L, R.string.icon_house_garden); // Garden
        put(328L, R.string.icon_house_fees); // House Fees

        Integer iconBeauty = R.string.icon_beauty;
        put(315L, iconBeauty); // Beauty
        put(235L, R.string.icon_beauty_hairDress); // Hairdressing
        put(248L, R.string.icon_beauty_cosmetics); // Cosmetics
        put(316L, R.string.icon_beauty_spa); // SPA
        put(317L, R.string.icon_beauty_other); // Other
        put(321L, R.string.icon_beauty_care); // Beauty care
    }};

    /**
     * Color resources for sixteen ids: 1, plus the id that opens each block in categoryIcons.
     * These are the same keys as categoryDrawables. get returns null for any other id, including
     * every id that has its own specific glyph.
     */
    public static final LongSparseArray<Integer> categoryColors = new LongSparseArray<Integer>() {{
        // Uncategorize (1) and Miscellaneous (160) share the misc color through this local.
        Integer c160 = R.color.category_misc;
        put(1L, c160); // Uncategorize
        put(2L, R.color.category_income); // Incoming
        put(303L, R.color.category_withdraw); // Withdraw
        put(165L, R.color.category_transport); // Transport
        put(168L, R.color.category_food); // Food
        put(171L, R.color.category_subscription); // Subscription
        put(170L, R.color.category_hobby); // Hobbies
        put(164L, R.color.category_bank); // Bank
        put(163L, R.color.category_health); // Health
        put(162L, R.color.category_shopping); // Shopping
        put(160L, c160); // Miscellaneous
        put(166L, R.color.category_pro); // Professional expenses
        put(159L, R.color.category_tax); // Tax
        put(167L, R.color.category_child); // Child
        put(161L, R.color.category_house); // House
        put(315L, R.color.category_beauty); // Beauty
    }};

    /**
     * Drawable resources for the same sixteen ids as categoryColors; ids outside that set return
     * null from get.
     */
    public static final LongSparseArray<Integer> categoryDrawables = new LongSparseArray<Integer>() {{
        put(1L, R.drawable.ic_cat_uncategorize); // Uncategorize
        put(2L, R.drawable.ic_cat_earning); // Incoming
        put(303L, R.drawable.ic_cat_retrait); // Withdraw
        put(165L, R.drawable.ic_cat_transport); // Transport
        put(168L, R.drawable.ic_cat_food); // Food
        put(171L, R.drawable.ic_cat_abonnements); // Subscriptions
        put(170L, R.drawable.ic_cat_loisirs); // Hobbies
        put(164L, R.drawable.ic_cat_bank); // Bank
        put(163L, R.drawable.ic_cat_sante); // Health
        put(162L, R.drawable.ic_cat_shopping); // Shopping
        put(160L, R.drawable.ic_cat_divers); // Miscellaneous
        put(166L, R.drawable.ic_cat_pro); // Professional expenses
        put(159L, R.drawable.ic_cat_impots_taxes); // Tax
        put(167L, R.drawable.ic_cat_scolarite); // Child
        put(161L, R.drawable.ic_cat_house); // House
        put(315L, R.drawable.ic_cat_esthetique); // Beauty
    }};

    /**
     * The hex code point of the icon glyph that the span text holds, the form a category's icon is
     * stored in (e.g. "e901").
     */
    @NonNull
    public static String iconIdOf(@NonNull Spanned s) {
        // codePointAt reads a surrogate pair as one code point, so glyphs above U+FFFF still give
        // their full value. toHexString yields lowercase hex with no leading zeros, and empty text
        // throws StringIndexOutOfBoundsException.
        return Integer.toHexString(s.toString().codePointAt(0));
    }

    /**
     * Recovers a color from styled text in three steps: it serializes the spans to HTML, strips
     * everything except digits, '-' and '?', and parses what remains as a single int.
     */
    @NonNull
    public static String toHexColor(@NonNull Spanned s) {
        String html = Html.toHtml(s);
        // Whatever remains must parse as one int. An empty result, a leftover '?' or a value
        // outside int range makes Integer.valueOf throw NumberFormatException, which reaches the
        // caller.
        String justRGB = html.replaceAll("[^-?0-9]+", ""); // keep only digits, '-' and '?'
        // The mask keeps the low 24 RGB bits and drops alpha and sign: -16711936 (0xFF00FF00)
        // becomes 0x00FF00 and prints as "FF00". %04X only pads up to four digits, so results run
        // from four to six uppercase hex digits.
        return String.format("%04X", Integer.valueOf(justRGB) & 0x00FFFFFF);
    }

}
