/*
 * A constants holder in which each field carries one R.layout id, to be passed to a LayoutInflater
 * or setContentView wherever a layout is inflated. Most field names are the camel-case form of the
 * layout file name, but some add or change words. The R path on each line, not the field name,
 * tells which file is inflated, so searching the layout folder for a field name can find nothing.
 */
package app.res;

/**
 * Layout resource ids, under the names that the bindings and views inflate them by.
 */
public final class LayoutRes {

    /**
     * The constructor is private so that no instance is made, and the class only offers its static
     * ids.
     */
    private LayoutRes() {
    }

    /**
     * Field and file differ here: animated_empty_state gets a Layout suffix, as lottie_header,
     * second_input, text_field and toolbar_screen do further down.
     */
    public static final int animatedEmptyStateLayout = com.cysarex.R.layout.animated_empty_state;
    /**
     * The bk_ names keep the snake-case file name unchanged.
     */
    public static final int bk_dropdown = com.cysarex.R.layout.bk_dropdown;
    public static final int bk_dropdown_variation = com.cysarex.R.layout.bk_dropdown_variation;
    public static final int bk_item_on_boarding = com.cysarex.R.layout.bk_item_on_boarding;
    public static final int bk_search_input = com.cysarex.R.layout.bk_search_input;
    public static final int cardLayout = com.cysarex.R.layout.card_layout;
    public static final int checkBoxItem = com.cysarex.R.layout.check_box_item;
    public static final int collapsingHeader = com.cysarex.R.layout.collapsing_header;
    public static final int collapsingToolbarList = com.cysarex.R.layout.collapsing_toolbar_list;
    public static final int compositeRow = com.cysarex.R.layout.composite_row;
    public static final int coordinatorScreen = com.cysarex.R.layout.coordinator_screen;
    public static final int countryPicker = com.cysarex.R.layout.country_picker;
    public static final int detailInput = com.cysarex.R.layout.detail_input;
    public static final int dropdownItem = com.cysarex.R.layout.dropdown_item;
    public static final int formRow = com.cysarex.R.layout.form_row;
    public static final int formToolbar = com.cysarex.R.layout.form_toolbar;
    public static final int headerDetail = com.cysarex.R.layout.header_detail;
    public static final int input = com.cysarex.R.layout.input;
    public static final int itemCheck = com.cysarex.R.layout.item_check;
    /**
     * loadingState and loadingState2 point to two separate files, loading_state and
     * loading_state2, and the same holds for toolbarLayout and toolbarLayout2.
     */
    public static final int loadingState = com.cysarex.R.layout.loading_state;
    public static final int loadingState2 = com.cysarex.R.layout.loading_state2;
    public static final int lottieHeaderLayout = com.cysarex.R.layout.lottie_header;
    public static final int lottieList = com.cysarex.R.layout.lottie_list;
    public static final int pageDetail = com.cysarex.R.layout.page_detail;
    public static final int partialCompletedCard = com.cysarex.R.layout.partial_completed_card;
    public static final int paymentStepItem = com.cysarex.R.layout.payment_step_item;
    public static final int progressToolbar = com.cysarex.R.layout.progress_toolbar;
    public static final int radioChoice = com.cysarex.R.layout.radio_choice;
    public static final int radioGroup = com.cysarex.R.layout.radio_group;
    public static final int recyclerCard = com.cysarex.R.layout.recycler_card;
    public static final int recyclerToolbar = com.cysarex.R.layout.recycler_toolbar;
    /**
     * screenLayout, screenWithToolbar and toolbarScreenLayout are three separate files:
     * screen_layout, screen_with_toolbar and toolbar_screen.
     */
    public static final int screenLayout = com.cysarex.R.layout.screen_layout;
    public static final int screenWithToolbar = com.cysarex.R.layout.screen_with_toolbar;
    public static final int scrollableToolbar = com.cysarex.R.layout.scrollable_toolbar;
    public static final int secondInputLayout = com.cysarex.R.layout.second_input;
    public static final int secondaryTextInput = com.cysarex.R.layout.secondary_text_input;
    public static final int segmentedControl = com.cysarex.R.layout.segmented_control;
    public static final int settingsList = com.cysarex.R.layout.settings_list;
    public static final int singleInput = com.cysarex.R.layout.single_input;
    public static final int smallButton = com.cysarex.R.layout.small_button;
    public static final int spinnerField = com.cysarex.R.layout.spinner_field;
    public static final int stepper = com.cysarex.R.layout.stepper;
    public static final int summaryCard = com.cysarex.R.layout.summary_card;
    public static final int textFieldLayout = com.cysarex.R.layout.text_field;
    /**
     * The numbered text input layouts are text_input and text_input2, 3, 4, 5 and 7. All but
     * text_input4 have a field of the matching name, and text_input4 is reached through
     * textInputBinding4 further down.
     */
    public static final int textInput = com.cysarex.R.layout.text_input;
    public static final int textInput2 = com.cysarex.R.layout.text_input2;
    public static final int textInput3 = com.cysarex.R.layout.text_input3;
    public static final int textInput5 = com.cysarex.R.layout.text_input5;
    public static final int textInput7 = com.cysarex.R.layout.text_input7;
    /**
     * The field is named textInputBinding4, although the id is the plain layout
     * R.layout.text_input4.
     */
    public static final int textInputBinding4 = com.cysarex.R.layout.text_input4;
    public static final int textInputForm = com.cysarex.R.layout.text_input_form;
    public static final int textInputs = com.cysarex.R.layout.text_inputs;
    public static final int threeInput = com.cysarex.R.layout.three_input;
    public static final int toolbarForm = com.cysarex.R.layout.toolbar_form;
    public static final int toolbarLayout = com.cysarex.R.layout.toolbar_layout;
    public static final int toolbarLayout2 = com.cysarex.R.layout.toolbar_layout2;
    public static final int toolbarScreenLayout = com.cysarex.R.layout.toolbar_screen;
    public static final int twoInput = com.cysarex.R.layout.two_input;
    public static final int twoInputForm = com.cysarex.R.layout.two_input_form;
    public static final int twoLineRow = com.cysarex.R.layout.two_line_row;
    /**
     * bannerCard and bottomSheet come after the alphabetical run, and field order has no effect on
     * the ids.
     */
    public static final int bannerCard = com.cysarex.R.layout.banner_card;
    public static final int bottomSheet = com.cysarex.R.layout.bottom_sheet;
}
