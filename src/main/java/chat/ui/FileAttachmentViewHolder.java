/*
 * Binds a file-attachment message to a chat row, showing its name, formatted size and extension in
 * incoming or outgoing colors chosen by isLeftAligned. For a sent message it compares the local
 * file with the attachment size and then does one of three things: offers to open the file through
 * the listener, shows indeterminate progress while FileDownloader reports a download, or offers a
 * click that builds the download URL, starts FileDownloader and rebinds. Unsent messages show
 * either the failed icon or the uploading spinner. updateUploadProgress turns the spinner into a
 * percentage for the message that is bound. bindMessage stores the chat that the download-button
 * callback later reads, so that button relies on a prior bind.
 */
package chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ColorIds;
import com.zoho.livechat.android.DrawableIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.utils.FileDownloader;
import com.zoho.livechat.android.utils.FileUtils;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.io.File;
import java.net.URLEncoder;

import kotlin.Unit;

import core.UiUtils;

import listeners.ActionClickListener;

import helpers.TimeFormatter;

/**
 * ViewHolder for displaying file attachment messages in the chat UI.
 *
 * <p>Shows the file name, size and extension. When the file is not stored locally a download
 * action is offered; once it is, clicking the message passes the file to the listener to be opened.
 * Upload progress and failures are shown on the same layout.</p>
 */
public class FileAttachmentViewHolder extends BaseMessageViewHolder {

    private TextView fileNameView;
    private TextView fileSizeView;
    private ConstraintLayout bubbleLayout;
    private ConstraintLayout headerLayout;
    private MobilistenTextView titleView;
    private ActionClickListener listener;
    private RelativeLayout downloadButton;
    private MobilistenTextView subtitleView;
    /**
     * Public and reused by the base status logic through setStatusIcon.
     */
    public AppCompatImageView statusIcon;
    private RelativeLayout filePreviewLayout;
    private CircularProgressView progressView;
    private ImageView avatarIcon;
    private ImageView fileIcon;
    private TextView extensionView;
    private View outlineView;

    private View actionView;

    /**
     * Set on every bindMessage and read by onDownloadClick, which gets no chat of its own.
     */
    private SalesIQChat currentChat;


    public FileAttachmentViewHolder(View itemView, ConstraintLayout layout, ActionClickListener listener) {
        super(itemView, listener);
        super.setMessageLayout(layout);
        // The bubble never shrinks below the base holder's minimum message width.
        layout.setMinWidth(getMessageMinWidth());

        this.listener = listener;
        headerLayout = itemView.findViewById(ViewIds.header_layout);
        bubbleLayout = itemView.findViewById(ViewIds.bubble_layout);
        titleView = itemView.findViewById(ViewIds.title_view);
        subtitleView = itemView.findViewById(ViewIds.subtitle_view);
        fileIcon = itemView.findViewById(ViewIds.file_icon);
        fileNameView = itemView.findViewById(ViewIds.file_name);
        fileNameView.setTypeface(UiUtils.getMediumTypeface());
        fileSizeView = itemView.findViewById(ViewIds.file_size);
        fileSizeView.setTypeface(UiUtils.getRegularTypeface());
        downloadButton = itemView.findViewById(ViewIds.download_button);
        filePreviewLayout = itemView.findViewById(ViewIds.file_preview_layout);
        avatarIcon = itemView.findViewById(ViewIds.download_icon);
        progressView = itemView.findViewById(ViewIds.progress_view);
        actionView = itemView.findViewById(ViewIds.action_view);
        actionView.setOnLongClickListener(getLongClickListener());
        extensionView = itemView.findViewById(ViewIds.extension_view);
        extensionView.setTypeface(UiUtils.getRegularTypeface());
        outlineView = itemView.findViewById(ViewIds.outline_view);
        statusIcon = itemView.findViewById(ViewIds.status_icon);
        // Left-aligned (incoming) rows never show the time/status strip on the header; outgoing
        // rows decide that per message in bindMessage.
        if (isLeftAligned()) {
            setBackgroundColorAttr(headerLayout, ColorIds.incoming_background);
            getTimeStatusLayout().setVisibility(View.GONE);
        } else setBackgroundColorAttr(headerLayout, ColorIds.outgoing_background);
        // The download button takes a different path from actionView: it goes through the base
        // attachment action, not startFileDownload.
        downloadButton.setOnClickListener((View v) -> onDownloadClick(listener, v));
    }

    @Override
    public MobilistenTextView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public MobilistenTextView getTitleView() {
        return titleView;
    }

    /**
     * Extracts the file extension for display, falling back to a default label if it can't be determined.
     */
    private String getFileExtension(Context context, String fileName) {
        String extension = null;
        try {
            // Takes the text after the last dot: "report.pdf" gives "pdf" and "a.tar.gz" gives
            // "gz". A dot at index 0, as in ".env", or no dot at all leaves the extension null,
            // and "file." gives an empty string. Both of these cases, and a null name (the
            // NullPointerException is caught and logged), fall back to the default label.
            if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
                extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        if (TextUtils.isEmpty(extension)) extension = context.getString(StringResources.default_file_extension);
        return extension;
    }


    /**
     * Binds the message and chat data to the view components and updates the UI states.
     *
     * @param chat The current chat session.
     * @param msg  The message containing file attachment details.
     */
    @Override
    public void bindMessage(final SalesIQChat chat, final Message msg) {
        super.bindMessage(chat, msg);
        // Kept for callbacks that fire after binding, such as onDownloadClick's rebind.
        this.currentChat = chat;
        final Message.Attachment attachment = msg.getAttachment();
        prepareLayout(msg);
        // With no attachment, only the base binding and prepareLayout apply and none of the file
        // views are touched.
        if (attachment != null) {
            fileNameView.setText(attachment.getFileName());
            fileSizeView.setText(TimeFormatter.formatFileSize(attachment.getSize()));
            extensionView.setText(getFileExtension(extensionView.getContext(), attachment.getFileName()));
            ConstraintLayout.LayoutParams bubblelp = (ConstraintLayout.LayoutParams) bubbleLayout.getLayoutParams();
            // A commented file hides the file bubble and shows the comment text instead; the
            // comment's side decides its text color and whether the time/status strip is bound.
            if (msg.getHasComment()) {
                bubbleLayout.setVisibility(View.GONE);
                bubblelp.topMargin = BaseMessageViewHolder.getCommentTopMargin();
                if (isLeftAligned()) getMessageTextView().setTextColor(ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimary));
                else {
                    getMessageTextView().setTextColor(ResourceUtils.resolveColor(getContext(), ColorIds.outgoing_comment_text));
                    getTimeStatusLayout().setVisibility(View.VISIBLE);
                    bindTimeStatus(msg);
                }
                statusIcon.setVisibility(View.GONE);
                getMessageTextLayout().setVisibility(View.VISIBLE);
                if (isLeftAligned()) getTimeStatusLayout().setVisibility(View.GONE);
                else {
                    getTimeStatusLayout().setVisibility(View.VISIBLE);
                    bindTimeStatus(msg);
                }
                // Messages without a replyTo get the base bubble corner radii; replies pass null.
                float[] value = null;
                if (msg.getReplyTo() == null)
                    value = BaseMessageViewHolder.getBubbleCornerRadii();
                views.ViewBackgroundUtils.setRoundedBackground(actionView, value, null, ResourceUtils.resolveColor(headerLayout.getContext(), ColorIds.comment_background));
            } else {
                // Holders are recycled, so every view and margin that the comment branch changed
                // is set back explicitly here.
                bubbleLayout.setVisibility(View.VISIBLE);
                if (isLeftAligned()) {
                    bubbleLayout.setBackgroundColor(ResourceUtils.resolveColor(bubbleLayout.getContext(), ColorIds.incoming_background));
                    actionView.setBackgroundColor(ResourceUtils.resolveColor(actionView.getContext(), ColorIds.incoming_background));
                } else {
                    bubbleLayout.setBackgroundColor(ResourceUtils.resolveColor(bubbleLayout.getContext(), ColorIds.outgoing_background));
                    actionView.setBackgroundColor(ResourceUtils.resolveColor(actionView.getContext(), ColorIds.outgoing_background));
                }
                // Clears a top margin that a previously bound commented message may have set.
                bubblelp.topMargin = 0;
                getTimeStatusLayout().setVisibility(View.GONE);
                getMessageTextLayout().setVisibility(View.GONE);

                if (isLeftAligned()) statusIcon.setVisibility(View.GONE);
                else {
                    statusIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(msg, false, statusIcon);
                }
            }
            // The LayoutParams object was changed in place, so it is set again to apply the new
            // margin.
            bubbleLayout.setLayoutParams(bubblelp);
            // Colors every file view per side; because this runs on every bind, a recycled holder
            // never keeps the other side's colors.
            if (isLeftAligned()) {
                titleView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.incoming_title_text));
                avatarIcon.setColorFilter(ResourceUtils.resolveColor(avatarIcon.getContext(), ColorIds.incoming_icon));
                fileNameView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.incoming_file_name_text));
                fileSizeView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.incoming_file_size_text));
                outlineView.setBackground(ResourceUtils.createBackground(1, ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.incoming_outline)));
                extensionView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.incoming_extension_text));
                filePreviewLayout.setBackground(ResourceUtils.createBackground(1, ResourceUtils.resolveColor(filePreviewLayout.getContext(), ColorIds.incoming_button_background)));
                downloadButton.setBackground(ResourceUtils.createBackground(1, ResourceUtils.resolveColor(downloadButton.getContext(), ColorIds.incoming_button_background)));
                progressView.setColor(ResourceUtils.resolveColor(progressView.getContext(), ColorIds.incoming_icon));
                fileIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), DrawableIds.file_icon, ResourceUtils.resolveColor(fileIcon.getContext(), ColorIds.incoming_icon)));
            } else {
                titleView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.outgoing_title_text));
                avatarIcon.setColorFilter(ResourceUtils.resolveColor(avatarIcon.getContext(), ColorIds.outgoing_icon));
                fileNameView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.outgoing_file_name_text));
                fileSizeView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.outgoing_file_size_text));
                outlineView.setBackground(ResourceUtils.createBackground(1, ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.outgoing_outline)));
                extensionView.setTextColor(ResourceUtils.resolveColor(fileNameView.getContext(), ColorIds.outgoing_extension_text));
                filePreviewLayout.setBackground(ResourceUtils.createBackground(1, ResourceUtils.resolveColor(filePreviewLayout.getContext(), ColorIds.outgoing_button_background)));
                downloadButton.setBackground(ResourceUtils.createBackground(1, ResourceUtils.resolveColor(downloadButton.getContext(), ColorIds.outgoing_button_background)));
                progressView.setColor(ResourceUtils.resolveColor(getContext(), ColorIds.outgoing_icon));
                fileIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), DrawableIds.file_icon, ResourceUtils.resolveColor(getContext(), ColorIds.outgoing_icon)));
            }
            // Only a sent message can be downloaded or opened; any other status shows upload
            // progress or failure.
            if (msg.getStatus() == Message.AccountStatus.Sent) {
                File file = msg.getExtras() != null && msg.getExtras().getLocalFilePath() != null
                        ? new File(msg.getExtras().getLocalFilePath())
                        : null;
                // Counts as downloaded only when the file exists and its recorded local size
                // covers the attachment. With an attachment of 2048 bytes and a local size of
                // 1024, the row still offers a download.
                boolean downloaded = file != null && file.exists() && msg.getExtras().getLocalFileSize() >= attachment.getSize();
                if (downloaded) {
                    downloadButton.setVisibility(View.GONE);
                    filePreviewLayout.setVisibility(View.VISIBLE);
                    actionView.setOnClickListener((View v) -> onOpenFileClick(file, v));
                } else {
                    // Built before the download check, but used only by the click in the
                    // not-downloading branch.
                    String fileUrl = buildDownloadUrl(chat, attachment);

                    downloadButton.setVisibility(View.VISIBLE);
                    filePreviewLayout.setVisibility(View.GONE);

                    // While FileDownloader is busy with this id, the row shows a spinner and has
                    // no click, so it cannot start a second download.
                    if (FileDownloader.getInstance().isDownloading(msg.getId())) {
                        avatarIcon.setImageResource(DrawableIds.progress_icon);
                        progressView.setVisibility(View.VISIBLE);
                        // Switches only when needed, so a rebind during a download does not set
                        // the same state again.
                        if (!progressView.isIndeterminate())
                            progressView.setIndeterminate(true);

                        actionView.setOnClickListener(null);

                    } else {
                        avatarIcon.setImageResource(DrawableIds.download_icon);
                        progressView.setVisibility(View.GONE);
                        actionView.setOnClickListener((View v) -> startFileDownload(msg, fileUrl, attachment, chat, v));
                    }
                }
            } else {
                // Before the message is sent, the download-button area shows upload status through
                // avatarIcon, and the row has no click.
                downloadButton.setVisibility(View.VISIBLE);
                filePreviewLayout.setVisibility(View.GONE);

                actionView.setOnClickListener(null);

                // Failed statuses show the failed icon; every other unsent status shows the
                // indeterminate spinner.
                if (Message.AccountStatus.isFailed(msg.getStatus()))
                    showFailedState();
                else
                    showUploadingState();
            }
        }
    }

    /**
     * Hides the file layout when the message has a comment and shows it otherwise.
     */
    @Override
    public void updateCommentVisibility(@NonNull final Message message) {
        super.updateCommentVisibility(message);
        // Keeps the file bubble's visibility in step with the comment flag, as bindMessage does.
        if (message.getHasComment()) {
            bubbleLayout.setVisibility(View.GONE);
        } else {
            bubbleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles actions when the download button for file attachment is clicked.
     *
     * @param listener The listener passed on to the attachment action.
     * @param view     The clicked view.
     */
    private void onDownloadClick(ActionClickListener listener, @NonNull final View view) {
        // The base action reports a possibly new message. It is always stored, but the row is
        // fully rebound only when isFilePreview is true. Unit.INSTANCE is returned because the
        // callback has a Kotlin function type.
        onAttachmentActionClick(currentChat, getMessage(), avatarIcon, listener, (isFilePreview, msg) -> {
            setMessage(msg);
            if (isFilePreview) {
                bindMessage(currentChat, msg);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Passes the downloaded file to the listener to be opened.
     *
     * @param file The file to be opened.
     * @param view The clicked view.
     */
    private void onOpenFileClick(final File file, @NonNull final View view) {
        // With no listener, a tap on a downloaded file does nothing.
        if (listener != null) {
            listener.openFile(file);
        }
    }

    /**
     * Builds the download URL for a given file attachment based on the chat and attachment details.
     *
     * @param chat       The chat session containing the visitor ID.
     * @param attachment The file attachment details including URL, file name, and size.
     * @return The download URL as a string.
     */
    private String buildDownloadUrl(SalesIQChat chat, Message.Attachment attachment) {
        String fileUrl = "";
        try {
            // Produces server + "/visitor/v2/<screen name>/conversations/<visitor
            // id>/download?url=…&file_size=…&file_name=…".
            fileUrl = network.ApiEndpoints.getServerUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download",
                    LiveChatUtil.getScreenName(), chat.getVisitorid());
            fileUrl = fileUrl + "?url=" + attachment.getUrl() + "&file_size=" + attachment.getSize();
            // Only the file name is URL-encoded, as UTF-8, so "my report.pdf" becomes
            // "my+report.pdf". If anything throws, the error is logged and the string built up to
            // that point is returned, which is "" when the first step fails.
            fileUrl = fileUrl + "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        return fileUrl;
    }

    /**
     * Starts the file download and rebinds the message to show its progress.
     */
    private void startFileDownload(Message msg, String fileUrl, Message.Attachment attachment, SalesIQChat chat, View view) {
        // The local name is derived from the attachment's file name and the message id as a long.
        final String fileName = FileUtils.INSTANCE.getFileName(attachment.getFileName(), LiveChatUtil.getLong(msg.getId()));
        FileDownloader.getInstance().download(msg.getChatId(), msg.getId(), fileUrl,
                fileName, attachment.getSize());
        avatarIcon.setImageResource(DrawableIds.progress_icon);
        // Rebinding makes the row read FileDownloader's state again and choose its icon, spinner
        // and click.
        bindMessage(chat, msg);
    }

    /**
     * Updates the UI for failed state of uploading attachment.
     */
    private void showFailedState() {
        // The failure is shown through avatarIcon, so the separate status icon is hidden to avoid
        // showing it twice.
        statusIcon.setVisibility(View.GONE);
        avatarIcon.setImageResource(DrawableIds.failed_icon);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Updates the UI for uploading state of attachment.
     */
    private void showUploadingState() {
        avatarIcon.setImageResource(DrawableIds.progress_icon);
        progressView.setVisibility(View.VISIBLE);
        filePreviewLayout.setVisibility(View.GONE);
        if (!progressView.isIndeterminate()) {
            progressView.setIndeterminate(true);
        }
    }

    /**
     * Updates the progress indicator of an upload or download.
     *
     * @param messageId The ID of the message being transferred.
     * @param progress  The progress percentage.
     */
    public void updateUploadProgress(@NonNull String messageId, int progress) {
        // A progress value is applied only when all of these hold: the message is uploading or
        // FileDownloader is downloading this id, the id matches the bound message (a recycled
        // holder may show another one), the holder is still in the adapter, and progress is at
        // least 0. A value of -1 is ignored and 0 is applied.
        boolean isDownloading = getMessage().getStatus() == Message.AccountStatus.Uploading ||
                FileDownloader.getInstance().isDownloading(messageId);
        if (isDownloading &&
                getMessage().getId().equals(messageId) &&
                getAdapterPosition() != RecyclerView.NO_POSITION &&
                progress > -1) {
            // The first real percentage resets the spinner's animation and makes it determinate;
            // later values only move the progress.
            if (progressView.isIndeterminate()) {
                progressView.resetAnimation();
                progressView.setIndeterminate(false);
            }
            progressView.setProgress(progress);
        }
    }

    /**
     * Updates the status icon based on the message status.
     */
    @Override
    public void setStatusIcon(@NonNull Message message, boolean isSendingInProgress, ImageView failedImage) {
        if (canShowStatus()) {
            // The status icon is handed to the base only when the bound message has no comment; a
            // commented message passes null. The status itself is read from the message argument.
            super.setStatusIcon(message, isSendingInProgress, getMessage().getComment() == null ? statusIcon : null);
            if (Message.AccountStatus.isFailed(message.getStatus())) {
                showFailedState();
            } else if (message.getStatus() == Message.AccountStatus.Uploading) {
                showUploadingState();
            }
        }
    }
}
