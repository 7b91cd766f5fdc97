/*
 * Makes two text views act as a two-option switch. A tap on either side restyles both views and
 * tells the listener whether the second side is now selected. Because selected is null until the
 * first selection, the constructor's selectFirst call passes the same-side check. A locked
 * SelectionPolicy blocks every change, including that initial one. Taps on the side already
 * selected are ignored and do not notify the listener.
 */
package app.account2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysarex.R;

import app.date.FontLoader;

import selection.SelectionPolicy;

public class SegmentedToggle {

	private final Drawable activeBackground;
	private final Drawable inactiveBackground;
	private final int activeColor;
	private final int inactiveColor;

	private final SelectionPolicy selectionPolicy;
	private TextView firstView;
	private TextView secondView;
	/**
	 * false means the first view is selected and true means the second.
	 */
	private Boolean selected = null;
	private OnToggleListener listener;

	public static interface OnToggleListener{
		void onToggled(boolean isSecondSelected);
	}

	public SegmentedToggle(Context context, SelectionPolicy selectionPolicy, TextView firstView, TextView secondView, OnToggleListener listener){
		this.selectionPolicy = selectionPolicy;
		this.firstView = firstView;
		this.secondView = secondView;
		this.listener = listener;

		activeColor = ContextCompat.getColor(context, R.color.white);
		inactiveColor = ContextCompat.getColor(context, R.color.lightBlueGrey);

		activeBackground = ContextCompat.getDrawable(context, R.drawable.budget_selection_background);
		inactiveBackground = ContextCompat.getDrawable(context, R.drawable.white_background_radius);

		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", firstView);
		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", secondView);
		firstView.setOnClickListener(this::onFirstClicked);
		secondView.setOnClickListener(this::onSecondClicked);

		selectFirst();
	}

	private void selectFirst(){
		// Goes on only from the unset state or when the second side is selected, so repeat taps on
		// the first side do nothing.
		if( ! (selected == null || this.selected)){
			return;
		}
		if(selectionPolicy.isLocked()){
			return;
		}
		selected = false;
		secondView.setTextColor(inactiveColor);
		firstView.setTextColor(activeColor);
		secondView.setBackground(inactiveBackground);
		firstView.setBackground(activeBackground);

		listener.onToggled(selected);
	}

	private void selectSecond(){
		if( ! (selected == null || ! this.selected)){
			return;
		}

		if(selectionPolicy.isLocked()){
			return;
		}
		selected = true;
		secondView.setTextColor(activeColor);
		firstView.setTextColor(inactiveColor);
		secondView.setBackground(activeBackground);
		firstView.setBackground(inactiveBackground);

		listener.onToggled(selected);
	}

	private void onFirstClicked(View view) {
		selectFirst();
	}

	private void onSecondClicked(View view) {
		selectSecond();
	}

	/**
	 * Returns true when the second view is the selected one.
	 */
	public boolean isSelected(){
		return selected;
	}
}
