/*
 * Shows a chat message that links to a knowledge base article as a card with a type label, a
 * title, the author's avatar and name, and a time. The constructor finds and styles the views
 * once. bindMessage fills them from the message meta on each bind and sends taps on the bubble and
 * on the card container to onClick. loadAvatar shows a placeholder that matches the theme, and it
 * loads a remote image only when it gets an author id. onClick reads the resource id from the
 * message held by the base holder and asks the knowledge base to open it as an article, showing a
 * toast if that fails.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.GlideException;
import com.zoho.livechat.android.ColorIds;
import com.zoho.livechat.android.DrawableIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.MobilistenUtil;
import com.zoho.livechat.android.utils.ResourceUtils;
import com.zoho.salesiqembed.ZohoSalesIQ;

import compat.DrawableResources;

import core.UiUtils;

import listeners.ActionClickListener;
import listeners.InputResponseHandler;

import api.ApiEndpoints;
import images.ImageLoader;

import load.DataSource;
import request.RequestListener;
import target.Target;

/**
 * The holder is its own click listener, so one handler serves both the bubble and the container.
 */
public class ArticleMessageViewHolder extends BaseMessageViewHolder implements View.OnClickListener {
    private LinearLayout container;
    private View divider;
    private TextView typeLabel;
    private TextView titleLabel;
    private ImageView avatarImage;
    private TextView authorName;
    private TextView timeLabel;

    public ArticleMessageViewHolder(View itemView, ConstraintLayout parent, InputResponseHandler listener, ActionClickListener onClickListener) {
        super(itemView, onClickListener);
        setParentLayout(parent);
        setInputResponseHandler(listener);
        // The parent gets the base holder's message minimum width as its floor.
        parent.setMinWidth(getMessageMinWidth());
        container = itemView.findViewById(ViewIds.articleContainer);
        // Long presses on the card use the listener supplied by the base holder.
        container.setOnLongClickListener(getLongClickListener());
        divider = itemView.findViewById(ViewIds.articleDivider);
        // Rounds the card with the base holder's corner radius and fills it with the resolved card
        // background color.
        container.setBackground(ResourceUtils.createBackgroundDrawable(0, ResourceUtils.resolveColor(container.getContext(), ColorIds.cardBackgroundColor), getCornerRadius(), 0, -1));
        typeLabel = itemView.findViewById(ViewIds.articleType);
        typeLabel.setTextColor(ResourceUtils.resolveColor(typeLabel.getContext(), ColorIds.typeLabelColor));
        typeLabel.setTypeface(UiUtils.getTitleTypeface());
        titleLabel = itemView.findViewById(ViewIds.articleTitle);
        titleLabel.setTextColor(ResourceUtils.resolveColor(titleLabel.getContext(), android.R.attr.textColorPrimary));
        titleLabel.setTypeface(UiUtils.getTitleTypeface());
        avatarImage = itemView.findViewById(ViewIds.articleAuthorImage);
        authorName = itemView.findViewById(ViewIds.articleAuthorName);
        authorName.setTextColor(ResourceUtils.resolveColor(authorName.getContext(), android.R.attr.textColorSecondary));
        authorName.setTypeface(UiUtils.getBodyTypeface());
        timeLabel = itemView.findViewById(ViewIds.articleTime);
        timeLabel.setTextColor(ResourceUtils.resolveColor(timeLabel.getContext(), ColorIds.timeTextColor));
        timeLabel.setTypeface(UiUtils.getBodyTypeface());
    }

    private void loadAvatar(String url) {
        // Tints the avatar's background drawable in place with the card color, so any area behind
        // the image matches the card.
        avatarImage.getBackground().setColorFilter(ResourceUtils.resolveColor(avatarImage.getContext(), ColorIds.cardBackgroundColor), PorterDuff.Mode.SRC_ATOP);
        Drawable placeholder;
        // The theme mode is compared without regard to case, so "dark" and "DARK" both pick the
        // dark placeholder; any other value, including null, picks the light one.
        if ("DARK".equalsIgnoreCase(ResourceUtils.getThemeMode(avatarImage.getContext()))) {
            placeholder = DrawableResources.getDrawable(avatarImage.getContext(), DrawableIds.avatarPlaceholderDark);
        } else {
            placeholder = DrawableResources.getDrawable(avatarImage.getContext(), DrawableIds.avatarPlaceholderLight);
        }
        // The placeholder is set before any load, so a recycled holder does not keep showing the
        // previous author's avatar, and a null url leaves only the placeholder.
        avatarImage.setImageDrawable(placeholder);
        if (url != null) {
            // The url argument is an author id; getUserImageUrl builds the image address from it,
            // and the same placeholder goes to the loader too.
            ImageLoader.loadImage(avatarImage, ApiEndpoints.getUserImageUrl(url, false), null, true, true, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Fall back to the themed placeholder when the avatar cannot be loaded
                    avatarImage.setImageDrawable(placeholder);
                    // Returning true marks the failure as handled here, so the placeholder set on
                    // the line above is what stays visible.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets the loader put the loaded drawable into the view as
                    // usual.
                    return false;
                }
            }, null, placeholder, url);
        }
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        // Only one dimension of the divider's existing params changes: a reply gets a 2dp height
        // and any other message a 1dp width, e.g. 2dp is 6px at a density of 3.
        ConstraintLayout.LayoutParams cparams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
        if (message.getReplyTo() != null) {
            cparams.height = UiUtils.dpToPx(2f);
        } else {
            cparams.width = UiUtils.dpToPx(1f);
        }
        divider.setLayoutParams(cparams);
        // Without meta and a resource type nothing below runs, so the text views keep whatever an
        // earlier bind put in them.
        if (message.getMeta() != null && message.getMeta().getResourceType() != null) {
            // The last modifier takes priority over the creator; when neither is set, the author
            // name and avatar are left untouched.
            if (message.getMeta().getLastModifier() != null) {
                Message.User user = message.getMeta().getLastModifier();
                authorName.setText(user.getName());
                loadAvatar(LiveChatUtil.getString(user.getId()));
            } else if (message.getMeta().getCreator() != null) {
                Message.User user = message.getMeta().getCreator();
                authorName.setText(user.getName());
                loadAvatar(LiveChatUtil.getString(user.getId()));
            }
            String resourceType = message.getMeta().getResourceType();
            // Only the resource type "article", in any letter case, sets the type label; any other
            // type leaves its text as it was.
            if (resourceType != null && resourceType.equalsIgnoreCase("article")) {
                typeLabel.setText(typeLabel.getContext().getResources().getString(StringResources.articleLabel));
            }
            titleLabel.setText(message.getMeta().getResourceTitle());
            String time = message.getFormattedClientTime();
            timeLabel.setText(time);
        }
        // Both the bubble and the card container send taps to onClick, so a tap on either area
        // opens the article.
        getBubbleView().setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reads the message stored by the base bind; without meta or a resource id, a tap does
        // nothing.
        if (getMessage().getMeta() != null && getMessage().getMeta().getResourceId() != null) {
            ZohoSalesIQ.KnowledgeBase.open(
                    ZohoSalesIQ.ResourceType.Articles,
                    getMessage().getMeta().getResourceId(),
                    new OpenResourceListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            // Success needs no handling here, while a failure shows the
                            // resource-open-failed string as a toast, using the item view's
                            // context.
                            MobilistenUtil.showToast(itemView.getContext().getString(StringResources.resourceOpenFailed));
                        }
                    });
        }
    }
}
