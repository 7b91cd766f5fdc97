package app.account2;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysarex.R;

import app.date.FontLoader;

/**
 * An extension of Dialog class with field to have a generic Dialog with :
 * - (optional) a cross button
 * - 2 others buttons
 * - content
 *
 * BankDialog constructor needs context
 * After construction, if needed :
 * - setLeftButton to set left button formatting
 * - setRightButton to set right button text and formatting
 * - setContentText to set the content of the dialog
 */
public class BankDialog extends Dialog {

	private final Context context;

	public BankDialog(Context context){
		super(context, R.style.DialogLayout);
		this.context = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before the content view is set, so these two calls
		// keep this order.
		this.setContentView(R.layout.dialog_layout);
	}

	/**
	 * Set both cross and left button
     */
	public void setLeftButton(View.OnClickListener listener){
		Button leftButton = (Button) findViewById(R.id.dialog_layout_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.cancel);
		leftButton.setOnClickListener(listener);
		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", leftButton);

		TextView cancelButton = (TextView) findViewById(R.id.dialog_layout_close);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(listener);
		// The cross uses a separate icon font instead of the text font.
		FontLoader.applyFont("fonts/Bankin-font.ttf", cancelButton);
	}

	public void setRightButton(String text, View.OnClickListener listener){
		Button rightButton = (Button) findViewById(R.id.dialog_layout_right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
		rightButton.setOnClickListener(listener);
		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", rightButton);
	}

	/**
	 * Adds a new TextView on every call, so calling this twice shows both texts.
	 */
	public void setContentText(String text){
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.dialog_layout_content);

		TextView textView = new TextView(context);

		// The size is read in pixels and applied with COMPLEX_UNIT_PX, so the dimension is not
		// scaled a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.standard_text_size));
		textView.setTextColor(ContextCompat.getColor(context, R.color.charcoalGrey));
		FontLoader.applyFont("fonts/Inter-Regular.ttf", textView);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side padding on the left, top and right, with a quarter of it at the bottom.
		layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.list_padding_side),
				context.getResources().getDimensionPixelOffset(R.dimen.list_padding_side),
				context.getResources().getDimensionPixelOffset(R.dimen.list_padding_side),
				context.getResources().getDimensionPixelOffset(R.dimen.list_padding_side_quarter));
		textView.setLayoutParams(layoutParams);
		textView.setText(text);
		layout.addView(textView);
	}
}
