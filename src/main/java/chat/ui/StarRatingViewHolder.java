/*
 * Shows a message that asks for a star rating, with an optional display-card image and a time
 * label. For the last message of a chat in status 2, 5 or 6, bind shows as many of the ten star
 * slots as the input card's level. It sizes those slots to fit, colours them T and makes each
 * visible one clickable. showStars tags every slot with its rating, one to ten. A tap colours that
 * many stars S and the rest T, then 100 ms later sends the rating to the InputResponseHandler as
 * both message and display text.
 */
package chat.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.ColorIds;
import com.zoho.livechat.android.DrawableIds;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtils;

import chat.ui2.FormStateStore;

import images.ImageLoader;

import core.UiUtils;

import listeners.ActionClickListener;
import listeners.InputResponseHandler;

public class StarRatingViewHolder extends BaseMessageViewHolder implements View.OnClickListener {
    /**
     * Parallel arrays of the ten star slots: index i holds the slot whose rating is i + 1, so the
     * constructor's id lists must stay in matching order.
     */
    private RelativeLayout[] starContainers = new RelativeLayout[10];
    private ImageView[] starImages = new ImageView[10];
    private InputResponseHandler listener;
    private TextView ratingLabel;
    private LinearLayout starRow;
    private ActionClickListener callback;
    private ImageView cardImage;

    public StarRatingViewHolder(View itemView, ConstraintLayout container, InputResponseHandler listener, ActionClickListener callback) {
        super(itemView);
        setContainer(container);
        setActionListener(listener);
        this.listener = listener;
        this.callback = callback;
        cardImage=itemView.findViewById(ViewIds.P1);
        starRow = itemView.findViewById(ViewIds.S2);
        starContainers[0] = itemView.findViewById(ViewIds.y7);
        starContainers[1] = itemView.findViewById(ViewIds.A7);
        starContainers[2] = itemView.findViewById(ViewIds.C7);
        starContainers[3] = itemView.findViewById(ViewIds.E7);
        starContainers[4] = itemView.findViewById(ViewIds.G7);
        starContainers[5] = itemView.findViewById(ViewIds.I7);
        starContainers[6] = itemView.findViewById(ViewIds.K7);
        starContainers[7] = itemView.findViewById(ViewIds.M7);
        starContainers[8] = itemView.findViewById(ViewIds.O7);
        starContainers[9] = itemView.findViewById(ViewIds.x7);
        starImages[0] = itemView.findViewById(ViewIds.v7);
        starImages[1] = itemView.findViewById(ViewIds.z7);
        starImages[2] = itemView.findViewById(ViewIds.B7);
        starImages[3] = itemView.findViewById(ViewIds.D7);
        starImages[4] = itemView.findViewById(ViewIds.F7);
        starImages[5] = itemView.findViewById(ViewIds.H7);
        starImages[6] = itemView.findViewById(ViewIds.J7);
        starImages[7] = itemView.findViewById(ViewIds.L7);
        starImages[8] = itemView.findViewById(ViewIds.N7);
        starImages[9] = itemView.findViewById(ViewIds.w7);
        ratingLabel = itemView.findViewById(ViewIds.P7);
        ratingLabel.setTypeface(UiUtils.getPrimaryTypeface());
    }

    /**
     * Star size and margin shrink as the count grows. For example, 5 stars take 27 + 2 × 9 = 45 dp
     * each (225 dp in all), 7 stars take 23 + 2 × 6 = 35 dp (245 dp), and 8 stars take 22 + 2 × 6
     * = 34 dp (272 dp). Counts below 3 leave the layout params unchanged.
     */
    private void applyImageSizes(int stars ) {
        RelativeLayout.LayoutParams layoutParams;
        if (stars >= 3 && stars <= 5) {
            for(int i = 0; i < stars; ++i) {
                ImageView image = starImages[i];
                layoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(27F), UiUtils.dpToPx(27F));
                int margin = UiUtils.dpToPx(9F);
                layoutParams.setMargins(margin, margin, margin, margin);
                image.setLayoutParams(layoutParams);
            }
        } else if (stars == 6) {
            for(int i = 0; i < stars; ++i) {
                ImageView image = starImages[i];
                layoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(25F), UiUtils.dpToPx(25F));
                // Six stars take their margin from getSmallMargin.
                int margin = getSmallMargin();
                layoutParams.setMargins(margin, margin, margin, margin);
                image.setLayoutParams(layoutParams);
            }
        } else if (stars == 7) {
            for(int i = 0; i < stars; ++i) {
                ImageView image = starImages[i];
                layoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(23F), UiUtils.dpToPx(23F));
                int margin = UiUtils.dpToPx(6F);
                layoutParams.setMargins(margin, margin, margin, margin);
                image.setLayoutParams(layoutParams);
            }
        } else if (stars == 8) {
            for(int i = 0; i < stars; ++i) {
                ImageView image = starImages[i];
                layoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(22F), UiUtils.dpToPx(22F));
                int margin = UiUtils.dpToPx(6F);
                layoutParams.setMargins(margin, margin, margin, margin);
                image.setLayoutParams(layoutParams);
            }
        } else if (stars >= 9) {
            for(int i = 0; i < stars; ++i) {
                ImageView image = starImages[i];
                // Nine or more stars use getLargeSize with 3 dp margins.
                layoutParams = new RelativeLayout.LayoutParams(getLargeSize(), getLargeSize());
                int margin = UiUtils.dpToPx(3F);
                layoutParams.setMargins(margin, margin, margin, margin);
                image.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Runs on every bind, so slots shown by an earlier bind are hidden before the new count is
     * applied.
     */
    private void showStars(int count) {
        for(int i = 0; i < 10; ++i) {
            // The tag is the rating that onClick reads back, from 1 for the first slot up to 10
            // for the last.
            starContainers[i].setTag(i + 1);
            starContainers[i].setVisibility(View.GONE);
        }

        // Falls through so that the first `count` stars become visible; counts below 3 show none.
        switch(count) {
            // Example: a count of 4 enters at case 4 and falls through case 3, showing indices 3,
            // 2, 1 and 0. A count above 10 matches no case and also shows none.
            case 10:
                starContainers[9].setVisibility(View.VISIBLE);
            case 9:
                starContainers[8].setVisibility(View.VISIBLE);
            case 8:
                starContainers[7].setVisibility(View.VISIBLE);
            case 7:
                starContainers[6].setVisibility(View.VISIBLE);
            case 6:
                starContainers[5].setVisibility(View.VISIBLE);
            case 5:
                starContainers[4].setVisibility(View.VISIBLE);
            case 4:
                starContainers[3].setVisibility(View.VISIBLE);
            case 3:
                starContainers[2].setVisibility(View.VISIBLE);
                starContainers[1].setVisibility(View.VISIBLE);
                starContainers[0].setVisibility(View.VISIBLE);
            default:
        }
    }

    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        super.bind(chat, message);
        FormStateStore.bindContent(getContentView(), message.getContent(), message, isOutgoing(), !message.isLastMessage());
        // The time label is shown only when neither the card image nor the rating row is visible.
        boolean showTime = true;
        if (message.getMeta()!=null && message.getMeta().getDisplayCard()!=null && message.getMeta().getDisplayCard().getImage()!=null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(cardImage, message.getMeta().getDisplayCard().getImage(),10F);
            showTime = false;
        } else {
            cardImage.setVisibility(View.GONE);
        }
        cardImage.setOnClickListener(v -> {
            callback.onCardClick(message);
        });
        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            starRow.setVisibility(View.VISIBLE);
            // The level sets how many stars are shown, coloured and sized in the steps below.
            int stars = message.getMeta().getInputCard().getLevel();
            showStars(stars);

            // Every shown star starts in colour T, the same colour onClick gives to stars above
            // the chosen rating.
            for(int i = 0; i < stars; ++i) {
                starImages[i].setImageDrawable(LiveChatUtil.changeDrawableColor(itemView.getContext(), DrawableIds.o3, ResourceUtils.getColor(itemView.getContext(), ColorIds.T)));
            }

            applyImageSizes(stars);
            RelativeLayout[] containers = starContainers;
            int length = containers.length;

            // Only visible slots get this holder as click listener; hidden slots cannot be tapped
            // while GONE.
            for(int index = 0; index < length; ++index) {
                RelativeLayout container = containers[index];
                if (container.getVisibility() == View.VISIBLE) {
                    container.setOnClickListener(this);
                }
            }
            showTime = false;
        } else {
            starRow.setVisibility(View.GONE);
        }
        // ratingLabel serves as the time view; showTime is false when either the card image or the
        // star row is shown.
        bindTime(message, showTime, ratingLabel);
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; showStars gives every slot a tag.
        if (v.getTag() == null) {
            return;
        }

        // Example: tapping the third slot gives 3, so images 0 to 2 turn colour S and images 3 to
        // 9 turn T, hidden ones included.
        final int stars = LiveChatUtil.getInteger(v.getTag());
        int i;
        for(i = 0; i < stars; ++i) {
            starImages[i].setImageDrawable(LiveChatUtil.changeDrawableColor(itemView.getContext(), DrawableIds.o3, ResourceUtils.getColor(itemView.getContext(), ColorIds.S)));
        }

        // With 10 stars the second loop would run zero times, so skipping it changes nothing.
        if (stars != 10) {
            for(i = stars; i < 10; ++i) {
                starImages[i].setImageDrawable(LiveChatUtil.changeDrawableColor(itemView.getContext(), DrawableIds.o3, ResourceUtils.getColor(itemView.getContext(), ColorIds.T)));
            }
        }

        // Without a handler, a tap only recolours the stars. Otherwise the send waits 100 ms on a
        // Handler for the current thread's looper, and the rating goes out as both message and
        // display text.
        if (listener != null) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(String.valueOf(stars), Message.WidgetType.WidgetStarRating, String.valueOf(stars), null);
                }
            }, 100L);
        }

    }
}
