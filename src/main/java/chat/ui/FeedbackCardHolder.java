/*
 * Renders the feedback message of a chat, showing the rating given, a text response, or a
 * thank-you prompt with a button that opens the feedback dialog. bind draws only when the message
 * has no attachment, the feedback card has expired or a rating exists; otherwise it returns
 * without touching the views. Ratings 1 to 3 map to an icon that showRatingIcon displays over the
 * rounded, outlined background built by buildBackground.
 */
package chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.zoho.livechat.android.ColorIds;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtils;

import chat.ui2.FormStateStore;
import core.UiUtils;
import helpers.TimeFormatter;
import views.ViewBackgroundUtils;

import java.util.Arrays;

public class FeedbackCardHolder extends BaseMessageViewHolder {

    private TextView feedbackView;

    /**
     * The feedback button gets corner radii where the first four values are 0 and the last four
     * use the holder's cornerRadius().
     */
    public FeedbackCardHolder(View itemView, ConstraintLayout layout) {
        super(itemView);
        super.attachLayout(layout);
        feedbackView=itemView.findViewById(ViewIds.feedbackButton);
        feedbackView.setTypeface(UiUtils.typeface());
        float radius = cornerRadius();
        ViewBackgroundUtils.applyCorners(feedbackView,ResourceUtils.getColor(context(),ColorIds.feedbackButtonBackground), new float[]{0,0,0,0,radius,radius,radius,radius},null,true);
    }

    /**
     * All eight radii are 20dp, giving a rounded background for the rating icon, outlined with a
     * 0.67dp stroke in the card background colour.
     */
    private GradientDrawable buildBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float pixel = UiUtils.dp(20);
        float[] abc = new float[8];
        Arrays.fill(abc, pixel);
        gradientDrawable.setCornerRadii(abc);
        gradientDrawable.setColor(ResourceUtils.getColor(context,ColorIds.ratingIconBackground));
        gradientDrawable.setStroke(UiUtils.dp(.67f),ResourceUtils.getColor(context,ColorIds.cardBackground));
        return gradientDrawable;
    }

    private void onFeedbackClick(SalesIQChat currentChat, View view){
        LiveChatUtil.showFeedbackDialog(context(), currentChat);
    }

    @Override
    public void bind(SalesIQChat currentChat, Message message) {
        if(message.getAttachment()==null || message.getAttachment().isFeedbackCardExpired()==Boolean.TRUE || message.getAttachment().getRating()!=null){
            super.bind(currentChat, message);
            // The rating container is hidden at the start of every bind; only showRatingIcon makes
            // the icon itself visible again.
            ratingContainer().setVisibility(View.GONE);

            // A rating of 0 stands for no rating, both when there is no attachment and when the
            // attachment has no rating.
            int rating=0;
            int resId=0;
            String ratingMessage=null;

            if(message.getAttachment()!=null){
                if(message.getAttachment().getRating()!=null) {
                    rating = message.getAttachment().getRating();
                }
                ratingMessage=message.getAttachment().getRatingMessage();
            }

            feedbackView.setOnClickListener((v)->onFeedbackClick(currentChat,v));

            // Only ratings 1, 2 and 3 get an icon; any other nonzero value keeps resId at 0, so it
            // still gets a rating response but no icon.
            switch (rating){
                case 1:
                    resId= ResourceUtils.getResourceId(context(), ColorIds.ratingIcon1);
                    break;
                case 2:
                    resId= ResourceUtils.getResourceId(context(), ColorIds.ratingIcon2);
                    break;
                case 3:
                    resId= ResourceUtils.getResourceId(context(), ColorIds.ratingIcon3);
                    break;
                default:
                    break;
            }

            String feedbackResponse;

            // With a rating, the button is hidden. Without one, a non-empty rating message gives
            // the feedback response and hides the button, while no message gives the thanking
            // response and leaves the button visible so the dialog can be opened.
            if(rating!=0){
                feedbackResponse=LiveChatUtil.getRatingResponse(context(),rating);
                ratingIcon().setVisibility(View.GONE);
                // resId stays 0 when no icon resource was chosen, which skips the drawable lookup.
                if(resId > 0){
                    Drawable icon = ResourcesCompat.getDrawable(itemView.getResources(), resId, itemView.getContext().getTheme());
                    if (icon != null) {
                        showRatingIcon(icon);
                    }
                }
                feedbackView.setVisibility(View.GONE);
            } else {
                ratingIcon().setVisibility(View.GONE);
                if (ratingMessage != null && !ratingMessage.isEmpty()) {
                    feedbackResponse = LiveChatUtil.getFeedbackResponse(currentChat, context());
                    feedbackView.setVisibility(View.GONE);
                } else {
                    feedbackResponse = LiveChatUtil.getThankingResponse(currentChat,context());
                    feedbackView.setVisibility(View.VISIBLE);
                }
            }

            FormStateStore.bindFeedback(contentView(),feedbackResponse,message,isOutgoing());
            // Uses the attachment's feedback time when present; otherwise it falls back to the
            // message's formatted client time.
            if(message.getAttachment() != null && message.getAttachment().getFeedbackTime()!=null){
                headerTimeView().setText(TimeFormatter.format(message.getAttachment().getFeedbackTime()));
            }
            else{
                headerTimeView().setText(message.getFormattedClientTime());
            }
        }
    }

    /**
     * Sets the icon, makes it visible and gives the rating background a fresh drawable built for
     * the current context.
     */
    void showRatingIcon(Drawable drawable){
        ratingIcon().setImageDrawable(drawable);
        ratingIcon().setVisibility(View.VISIBLE);
        ViewCompat.setBackground(ratingBackgroundView(),buildBackground(context()));
    }
}
