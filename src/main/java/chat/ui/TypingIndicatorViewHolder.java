/*
 * Shows a typing indicator of three dots that bounce one after another. The constructor gives all
 * three dots a single shared oval drawable, and in theme variant 1 only it fills a text label.
 * bindMessage builds a new looping animator on each bind, first stopping any running one through
 * resetDots. The loop continues because the set restarts itself from its end callback unless a
 * cancel was seen.
 */
package chat.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

public class TypingIndicatorViewHolder extends BaseMessageViewHolder{
    private View dotOne, dotTwo, dotThree;
    private AnimatorSet bounceAnimator;
    private TextView label;

    public TypingIndicatorViewHolder(View itemView, ViewGroup maxLayout) {
        super(itemView);
        setParentLayout(maxLayout);
        dotOne = itemView.findViewById(ViewIds.typingDotOne);
        dotTwo = itemView.findViewById(ViewIds.typingDotTwo);
        dotThree = itemView.findViewById(ViewIds.typingDotThree);
        // A single drawable instance in the tertiary text color is set on all three dots.
        GradientDrawable dotBackground = ResourceUtils.createShapeDrawable(GradientDrawable.OVAL, ResourceUtils.resolveColor(dotOne.getContext(), android.R.attr.textColorTertiary));
        dotOne.setBackground(dotBackground);
        dotTwo.setBackground(dotBackground);
        dotThree.setBackground(dotBackground);
        // The label is looked up only in variant 1; in other variants the field stays null.
        if (ResourceUtils.getThemeVariant(dotOne.getContext()) == 1) {
            label = itemView.findViewById(ViewIds.typingLabel);
            String message = getContext().getResources().getString(StringResources.typingText);
            // Upper-cases only the first character, e.g. "typing" becomes "Typing", and leaves the
            // rest of the string unchanged.
            label.setText(message.substring(0, 1).toUpperCase() + message.substring(1));
        }
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        // The old loop must stop before the field is replaced: its end callback restarts whatever
        // bounceAnimator refers to, so a live old set would keep restarting the new one.
        if (bounceAnimator != null && bounceAnimator.isRunning()) {
            resetDots();
        }

        // Each dot grows to 1.6 times its size and shrinks back, on both axes.
        ObjectAnimator dotOneScaleX = ObjectAnimator.ofFloat(dotOne, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator dotOneScaleY = ObjectAnimator.ofFloat(dotOne, "scaleY", 1f, 1.6f, 1f);
        AnimatorSet animSetXY1 = new AnimatorSet();
        animSetXY1.playTogether(dotOneScaleX, dotOneScaleY);

        ObjectAnimator dotTwoScaleX = ObjectAnimator.ofFloat(dotTwo, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator dotTwoScaleY = ObjectAnimator.ofFloat(dotTwo, "scaleY", 1f, 1.6f, 1f);
        AnimatorSet animSetXY2 = new AnimatorSet();
        animSetXY2.playTogether(dotTwoScaleX, dotTwoScaleY);
        // Start delays of 0, 250 and 500 ms stagger the dots; with the 500 ms duration below, one
        // pass takes about 1000 ms, and the third dot peaks near 500 + 250 = 750 ms.
        animSetXY2.setStartDelay(250);

        ObjectAnimator dotThreeScaleX = ObjectAnimator.ofFloat(dotThree, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator dotThreeScaleY = ObjectAnimator.ofFloat(dotThree, "scaleY", 1f, 1.6f, 1f);
        AnimatorSet animSetXY3 = new AnimatorSet();
        animSetXY3.playTogether(dotThreeScaleX, dotThreeScaleY);
        animSetXY3.setStartDelay(500);

        bounceAnimator = new AnimatorSet();
        bounceAnimator.playTogether(animSetXY1, animSetXY2, animSetXY3);
        bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // setDuration on the set applies 500 ms to every child animation and replaces their own
        // durations.
        bounceAnimator.setDuration(500);

        bounceAnimator.addListener(new Animator.AnimatorListener() {
            // The flag is reset at each start, so a cancel stops only the run it interrupted.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Loop the bounce for as long as the indicator is shown; a cancel (resetDots) also
                // ends the set, and stops the loop
                if (!cancelled) {
                    bounceAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationCancel before onAnimationEnd, so the flag is already
                // set when the end handler checks it.
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        bounceAnimator.start();
    }

    /**
     * bindMessage must have created the animator first; the scales are reset after the cancel
     * because a cancel leaves the dots at whatever size they had reached.
     */
    public void resetDots() {
        bounceAnimator.cancel();
        dotOne.setScaleX(1);
        dotOne.setScaleY(1);
        dotTwo.setScaleX(1);
        dotTwo.setScaleY(1);
        dotThree.setScaleX(1);
        dotThree.setScaleY(1);
    }
}
