package chat.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ColorIds;
import com.zoho.livechat.android.DrawableIds;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.utils.DownloadManager;
import com.zoho.livechat.android.utils.FileUtils;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.MediaFileManager;
import com.zoho.livechat.android.utils.PlaybackManager;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.io.File;
import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import core.UiUtils;

import listeners.ActionClickListener;

import network.ApiEndpoints;

import helpers.TimeFormatter;
import views.ViewBackgroundUtils;

/**
 * ViewHolder for displaying audio attachment messages in the chat list.
 *
 * <p>This ViewHolder renders an inline player for audio files.
 * It handles:
 * <ul>
 *   <li><b>Download management</b> - Download button, progress indicator, failed state</li>
 *   <li><b>Playback control</b> - Play/pause button, seek bar, duration display</li>
 *   <li><b>Completion detection</b> - Verifies the local file exists and is at least the attachment size before showing the player</li>
 *   <li><b>Message variants</b> - Both standalone audio messages and audio with comments</li>
 *   <li><b>Self/visitor theming</b> - Different colors for outgoing vs incoming messages</li>
 * </ul>
 *
 * @see PlaybackManager
 * @see DownloadManager
 */
public class AudioAttachmentViewHolder extends BaseMessageViewHolder {

    /** The audio message being displayed (null if not yet bound) */
    private Message currentMessage;

    /** The chat containing this message */
    private SalesIQChat currentChat;

    // UI Components
    /** Name label */
    private MobilistenTextView nameView;

    /** Container for the audio player */
    private LinearLayout bubbleLayout;

    /** Play/pause button */
    private ImageView playPauseIcon;

    /** Container that receives play and download taps */
    private RelativeLayout attachmentContainer;

    /** Container for download button */
    private RelativeLayout downloadContainer;

    /** Tap handler for the download container, installed again on each bind */
    private View.OnClickListener downloadClickListener;

    /** Container for play controls */
    private RelativeLayout playContainer;

    /** Upload/download progress indicator */
    private CircularProgressView progressView;

    /** Icon shown inside the download container */
    private ImageView downloadIcon;

    /** Playback position seek bar */
    private SeekBar seekBar;

    /** Duration or file size text */
    private TextView durationText;

    /** Layout for timestamp section */
    private ConstraintLayout timeLayout;

    /** Message timestamp text */
    private MobilistenTextView timeText;

    /** Delivery status indicator icon */
    public AppCompatImageView statusIcon;

    /**
     * Creates a new audio attachment ViewHolder.
     * Sets up all UI components and click listeners.
     *
     * @param itemView Root view from the layout inflater
     * @param containerLayout Container layout passed to the base holder
     * @param actionClickListener Callback for message actions
     * @param callback Invoked with false when a seek bar touch starts and true when it ends
     */
    public AudioAttachmentViewHolder(
            View itemView,
            ConstraintLayout containerLayout,
            ActionClickListener actionClickListener,
            Function1<Boolean, Unit> callback) {

        super(itemView, actionClickListener);
        setContainerLayout(containerLayout);
        setCallback(callback);

        // Find all UI components
        nameView = itemView.findViewById(ViewIds.NAME_VIEW);
        bubbleLayout = itemView.findViewById(ViewIds.BUBBLE_LAYOUT);
        playPauseIcon = itemView.findViewById(ViewIds.PLAY_PAUSE_ICON);
        attachmentContainer = itemView.findViewById(ViewIds.ATTACHMENT_CONTAINER);
        downloadContainer = itemView.findViewById(ViewIds.DOWNLOAD_CONTAINER);
        playContainer = itemView.findViewById(ViewIds.PLAY_CONTAINER);
        progressView = itemView.findViewById(ViewIds.PROGRESS_VIEW);
        downloadIcon = itemView.findViewById(ViewIds.DOWNLOAD_ICON);
        seekBar = itemView.findViewById(ViewIds.SEEK_BAR);
        durationText = itemView.findViewById(ViewIds.DURATION_TEXT);
        durationText.setTypeface(UiUtils.getSecondaryTypeface());
        timeLayout = itemView.findViewById(ViewIds.TIME_LAYOUT);
        timeText = itemView.findViewById(ViewIds.TIME_TEXT);
        timeText.setTypeface(UiUtils.getRegularTypeface());
        statusIcon = itemView.findViewById(ViewIds.STATUS_ICON);

        // Set up download button click listener
        downloadClickListener = view -> onDownloadClick(actionClickListener, view);
        downloadContainer.setOnClickListener(downloadClickListener);
    }

    private void showProgress() {
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        if (isSelf()) {
            downloadIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.DOWNLOAD_ICON, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_TEXT)));
        } else {
            downloadIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.DOWNLOAD_ICON, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_TEXT)));
        }
        if (!progressView.isIndeterminate()) {
            progressView.setIndeterminate(true);
        }
    }

    /**
     * Picks the tint for play, pause and download icons: outgoing versus incoming first, then the
     * comment or plain variant of that side.
     */
    private static int getColorResId(boolean isSelf, boolean hasComment) {
        return isSelf ? (hasComment ? ColorIds.OUTGOING_COMMENT : ColorIds.OUTGOING_TEXT) : (hasComment ? ColorIds.INCOMING_COMMENT : ColorIds.INCOMING_TEXT);
    }

    /**
     * Converts a millisecond count given as a decimal string into m:ss, e.g. "125000" gives 125
     * seconds, which becomes "2:05". Minutes are not capped, so "3723000" gives "62:03". A null
     * input returns null. A non-numeric string throws NumberFormatException from Long.valueOf.
     */
    private static String formatDuration(String ms) {
        String timeInMins = null;
        if (ms != null) {
            // Integer division drops the sub-second remainder, so 1999 ms shows as 0:01.
            long totalSeconds = Long.valueOf(ms) / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            // Pads the seconds to two digits so that 65 seconds reads "1:05" and not "1:5".
            timeInMins = minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
        }
        return timeInMins;
    }

    private Drawable getPlayDrawable(boolean isSelf, boolean hasComment) {
        return LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.PLAY_ICON, ResourceUtils.getAttributeColor(getViewContext(), getColorResId(isSelf, hasComment)));
    }

    private Drawable getPauseDrawable(boolean isSelf, boolean hasComment) {
        return LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.PAUSE_ICON, ResourceUtils.getAttributeColor(getViewContext(), getColorResId(isSelf, hasComment)));
    }

    /**
     * Builds the download endpoint with the screen name and visitor id in the path. The attachment
     * url and size are appended as given, and only the file name is URL-encoded. If anything
     * throws, the error is logged and whatever was built so far is returned, which is an empty
     * string if the base URL lookup failed.
     */
    private String buildDownloadUrl(SalesIQChat chat, Message.Attachment attachment) {
        String actionUrl = "";
        try {
            String baseUrl = ApiEndpoints.getBaseUrl();
            // %1$s and %2$s are positional format arguments, filled by the screen name and the
            // visitor id in that order.
            actionUrl = baseUrl + String.format("/visitor/v2/%1$s/conversations/%2$s/download", LiveChatUtil.getScreenName(), chat.getVisitorid());
            actionUrl = actionUrl + "?url=" + attachment.getUrl();
            actionUrl = actionUrl + "&file_size=" + attachment.getSize();
            actionUrl = actionUrl + "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        return actionUrl;
    }

    /**
     * On confirmation the holder rebinds the message handed back by the callback, so the view
     * reflects the state after the download was confirmed. A false result leaves the view
     * unchanged.
     */
    private kotlin.Unit onDownloadConfirmed(Boolean isConfirmed, Message message) {
        if (isConfirmed) {
            bindMessage(currentChat, message);
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads currentMessage and currentChat at tap time instead of capturing them at construction,
     * so a recycled holder acts on the message it is bound to now.
     */
    private void onDownloadClick(ActionClickListener actionClickListener, View view) {
        handleDownloadClick(currentChat, currentMessage, downloadIcon, actionClickListener,
                (isConfirmed, message) ->
                        onDownloadConfirmed(isConfirmed, message)
        );
    }

    /**
     * Runs from the playback manager's listener, which can fire after the row has scrolled away or
     * the activity has gone. The view is touched only while the activity is live and the holder
     * still has an adapter position.
     */
    private void onPlaybackProgress(Message message, int progress, boolean isPlaying) {
        // Assumes the item view's context is a ChatActivity; any other context makes this cast
        // throw ClassCastException.
        ChatActivity activity = (ChatActivity) itemView.getContext();
        if (activity != null && LiveChatUtil.isActivityLive(activity) && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            seekBar.setProgress(progress);
            // A position of 0 shows the full media duration text instead of "0:00".
            if (progress != 0) {
                durationText.setText(formatDuration(progress + ""));
            } else {
                durationText.setText(message.getExtras().getMediaDurationText());
            }
            if (isPlaying) {
                playPauseIcon.setImageDrawable(getPauseDrawable(isSelf(), message.getHasComment()));
            } else {
                playPauseIcon.setImageDrawable(getPlayDrawable(isSelf(), message.getHasComment()));
            }
        }
    }

    /**
     * Before changing this row's state, any other clip that is playing is released at its current
     * position. Its position is stored again so it can resume from the same point later.
     */
    private void onFilePlayClick(String downloadUrl, Message message, File file, View view) {
        String playingId = MediaFileManager.getPlayingId();
        if (playingId != null && !playingId.equals(downloadUrl)) {
            PlaybackManager.AudioPlayer audioFilePlayer = PlaybackManager.getPlayer(playingId);
            if (audioFilePlayer != null) {
                audioFilePlayer.release(PlaybackManager.getPosition(playingId), true);
                PlaybackManager.setPosition(playingId, PlaybackManager.getPosition(playingId));
            }
        }
        // The icon shows pause when the file is already marked downloaded, and play otherwise. The
        // -1 position passed in the first branch differs from the current seek progress passed in
        // the second.
        if (MediaFileManager.isDownloaded(downloadUrl)) {
            playPauseIcon.setImageDrawable(getPauseDrawable(isSelf(), message.getHasComment()));
            MediaFileManager.updateFileState(message.getId(), downloadUrl, Uri.fromFile(file), -1);
        } else {
            playPauseIcon.setImageDrawable(getPlayDrawable(isSelf(), message.getHasComment()));
            MediaFileManager.updateFileState(message.getId(), downloadUrl, Uri.fromFile(file), seekBar.getProgress());
        }
    }

    /**
     * Queues the download, keyed by chat and message id, under a file name derived from the
     * attachment name and the numeric message id. The view switches to the progress state before
     * the rebind.
     */
    private void startDownload(Message message, String downloadUrl, SalesIQChat chat, View view) {
        DownloadManager.getInstance().enqueue(message.getChatId(),
                message.getId(),
                downloadUrl,
                FileUtils.INSTANCE.getFileName(message.getAttachment().getFileName(), LiveChatUtil.getLong(message.getId())),
                message.getAttachment().getSize());
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);
        downloadIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.DOWNLOAD_ICON, Color.WHITE));
        progressView.setVisibility(View.VISIBLE);
        // The rebind sees isDownloading() and therefore shows the in-progress branch of
        // bindMessage.
        bindMessage(chat, message);
    }

    /**
     * Reports seek-bar drags to the host: false on press and true on release or cancel. It returns
     * false so the SeekBar still handles the touch itself.
     */
    private boolean onSeekTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getCallback().invoke(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getCallback().invoke(true);
        }
        return false;
    }

    /**
     * Consumes every touch so the seek bar cannot be dragged while no playable file is present.
     */
    private static boolean ignoreTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Failed state: the thumbnail and status are hidden, and the download slot shows the failed
     * icon with no progress spinner.
     */
    private void showFailed() {
        statusIcon.setVisibility(View.GONE);
        getThumbnailView().setVisibility(View.GONE);
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        downloadIcon.setImageResource(DrawableIds.FAILED_ICON);
    }

    /**
     * A new listener is installed on every call because holders are recycled. The last bind
     * decides whether seeking is allowed.
     */
    private void setSeekTouchEnabled(boolean isEnabled) {
        if (isEnabled) {
            seekBar.setOnTouchListener((view, event) -> onSeekTouch(view, event));
        } else {
            seekBar.setOnTouchListener((view, event) -> ignoreTouch(view, event));
        }
    }

    /**
     * Returns the timestamp TextView for this message.
     *
     * @return The MobilistenTextView showing the message timestamp
     */
    @Override
    public MobilistenTextView getTimeView() {
        return timeText;
    }

    /**
     * Updates the ViewHolder to display the given audio message.
     *
     * <p>This method handles the states of the audio player:
     * <ol>
     *   <li>Show appropriate download/play UI based on file state</li>
     *   <li>Set up seek bar and playback callbacks</li>
     *   <li>Apply appropriate colors for self/visitor and comment variants</li>
     *   <li>Handle failed and in-progress messages</li>
     * </ol>
     *
     * <p>File detection logic:
     * <ul>
     *   <li>File exists AND its size is at least the attachment size → Show player (downloaded state)</li>
     *   <li>File exists but is smaller → Show download (partial download)</li>
     *   <li>No file → Show download button</li>
     * </ul>
     *
     * @param chat The chat containing this message
     * @param message The audio message to display
     */
    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        // Stores the current message and chat right after the base bind, so the tap handlers and
        // updateUploadProgress use this binding.
        super.bindMessage(chat, message);
        this.currentMessage = message;
        this.currentChat = chat;
        downloadContainer.setOnClickListener(downloadClickListener);

        if (message.getAttachment() != null) {
            // Show/hide thumbnail based on who sent the message
            if (isSelf()) {
                getThumbnailView().setVisibility(View.GONE);
            } else {
                getThumbnailView().setVisibility(View.VISIBLE);
                bindStatus(message);
            }

            // Resets the bar before any branch runs, so a recycled holder does not show the
            // previous message's position.
            seekBar.setProgress(0);
            String downloadUrl = buildDownloadUrl(chat, message.getAttachment());
            String formattedTime = message.getFormattedClientTime();

            // Different layout for comments vs regular audio messages
            if (message.getHasComment()) {
                timeLayout.setVisibility(View.GONE);
                bubbleLayout.setPadding(getBubblePadding(), getBubblePadding(), getBubblePadding(), getBubblePadding());
                bindComment(message);

                // Apply comment-specific colors to audio player elements
                if (isSelf()) {
                    progressView.setColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_COMMENT));
                    downloadIcon.setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_COMMENT));
                    seekBar.getProgressDrawable().setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_COMMENT_PROGRESS), PorterDuff.Mode.SRC_IN);
                    attachmentContainer.setBackground(ResourceUtils.createShapeDrawable(1, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_COMMENT_BORDER)));
                    getTextView().setTextColor(ResourceUtils.getAttributeColor(getViewContext(), android.R.attr.textColorPrimary));
                    durationText.setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_COMMENT_DURATION));
                    seekBar.getThumb().setTint(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_COMMENT_THUMB));
                } else {
                    progressView.setColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT));
                    downloadIcon.setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT));
                    seekBar.getProgressDrawable().setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT_PROGRESS), PorterDuff.Mode.SRC_IN);
                    attachmentContainer.setBackground(ResourceUtils.createShapeDrawable(1, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT_BORDER)));
                    getTextView().setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT_NAME));
                    durationText.setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT_DURATION));
                    seekBar.getThumb().setTint(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_COMMENT_THUMB));
                }
                // Repeats the thumbnail visibility already set above for this message.
                if (isSelf()) {
                    getThumbnailView().setVisibility(View.GONE);
                } else {
                    getThumbnailView().setVisibility(View.VISIBLE);
                    bindStatus(message);
                }
                ViewBackgroundUtils.setBubbleBackground(bubbleLayout, null, getBubblePadding(), ResourceUtils.getAttributeColor(getViewContext(), ColorIds.COMMENT_BACKGROUND));
            } else {
                // Standalone audio message (no comment)
                bubbleLayout.setBackground(null);
                timeLayout.setVisibility(View.VISIBLE);
                ViewBackgroundUtils.clearBackground(getContentView());
                ViewBackgroundUtils.clearBackground(getThumbnailView());
                bubbleLayout.setPadding(getBubblePadding(), getBubblePadding(), getBubblePadding(), 0);
                timeText.setText(formattedTime);

                // Apply regular attachment colors
                if (isSelf()) {
                    progressView.setColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_TEXT));
                    downloadIcon.setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_TEXT));
                    seekBar.getProgressDrawable().setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_PROGRESS), PorterDuff.Mode.SRC_IN);
                    attachmentContainer.setBackground(ResourceUtils.createShapeDrawable(1, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_BORDER)));
                    timeText.setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_NAME));
                    durationText.setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_DURATION));
                    seekBar.getThumb().setTint(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_THUMB));
                } else {
                    progressView.setColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_TEXT));
                    downloadIcon.setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_TEXT));
                    seekBar.getProgressDrawable().setColorFilter(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_PROGRESS), PorterDuff.Mode.SRC_IN);
                    attachmentContainer.setBackground(ResourceUtils.createShapeDrawable(1, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_BORDER)));
                    timeText.setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_NAME));
                    durationText.setTextColor(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_DURATION));
                    seekBar.getThumb().setTint(ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_THUMB));
                }

                if (isSelf()) {
                    statusIcon.setVisibility(View.GONE);
                } else {
                    statusIcon.setVisibility(View.VISIBLE);
                    bindStatus(message);
                }
            }

            // State handling for audio player UI
            // State 1: Not sent and not read - show failed or progress UI
            if (message.getStatus() != Message.MessageStatus.Sent && !Boolean.TRUE.equals(message.isRead())) {
                durationText.setText(message.getExtras().getMediaDurationText());
                setSeekTouchEnabled(false);
                if (Message.MessageStatus.isFailed(message.getStatus())) {
                    showFailed();
                } else {
                    showProgress();
                }
            } else {
                // Sent or read - check local file state
                File localFile = null;
                if (message.getExtras() != null && message.getExtras().getLocalFilePath() != null) {
                    localFile = new File(message.getExtras().getLocalFilePath());
                }
                // A local file counts as complete only when its recorded size is at least the
                // attachment size. A smaller file is treated as partial and falls through to the
                // download branch.
                if (localFile != null && localFile.exists() && message.getAttachment() != null &&
                        message.getExtras().getLocalFileSize() >= message.getAttachment().getSize()) {
                    // State 2: File downloaded - show player UI
                    downloadContainer.setVisibility(View.GONE);
                    playContainer.setVisibility(View.VISIBLE);
                    setSeekTouchEnabled(true);
                    // This icon choice is the reverse of onFilePlayClick: play when the file is
                    // marked downloaded, pause otherwise.
                    if (MediaFileManager.isDownloaded(downloadUrl)) {
                        playPauseIcon.setImageDrawable(getPlayDrawable(isSelf(), message.getHasComment()));
                    } else {
                        playPauseIcon.setImageDrawable(getPauseDrawable(isSelf(), message.getHasComment()));
                    }

                    // The seek bar's maximum is the media duration converted to an int. A
                    // non-numeric duration throws here.
                    seekBar.setMax(Integer.parseInt(LiveChatUtil.getString(Long.valueOf(message.getExtras().getMediaDuration()))));
                    int currentPosition = PlaybackManager.getPosition(downloadUrl);
                    // Cleared before restoring, so a zero stored position still leaves the bar at
                    // the start.
                    seekBar.setProgress(0);
                    if (currentPosition != 0) {
                        seekBar.setProgress(currentPosition);
                        durationText.setText(formatDuration(currentPosition + ""));
                    } else {
                        durationText.setText(message.getExtras().getMediaDurationText());
                    }

                    // Set up playback position listener
                    PlaybackManager.addProgressListener(downloadUrl, (progress, isPlaying) ->
                            onPlaybackProgress(message, progress, isPlaying)
                    );

                    // A copy the lambdas below can capture, since localFile is reassigned above.
                    File finalLocalFile = localFile;
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar sB, int progress, boolean isTouched) {
                            // Only user drags move playback. Progress set by code, including
                            // onPlaybackProgress, does not loop back into setPosition.
                            if (isTouched) {
                                PlaybackManager.setPosition(downloadUrl, progress);
                                if (progress != 0) {
                                    durationText.setText(formatDuration(progress + ""));
                                } else {
                                    durationText.setText(message.getExtras().getMediaDurationText());
                                }
                                if (MediaFileManager.isDownloaded(downloadUrl)) {
                                    MediaFileManager.updateFileState(message.getId(), downloadUrl, Uri.fromFile(finalLocalFile), progress);
                                }
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar sB) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar sB) {
                        }
                    });
                    // Clears the download tap so the play controls are the only tap target once
                    // the file is present.
                    downloadContainer.setOnClickListener(null);
                    attachmentContainer.setOnClickListener(view -> onFilePlayClick(downloadUrl, message, finalLocalFile, view));
                } else {
                    // State 3: File not downloaded or incomplete - show download option
                    durationText.setText(TimeFormatter.formatFileSize(message.getAttachment().getSize()));
                    setSeekTouchEnabled(false);
                    if (DownloadManager.getInstance().isDownloading(message.getId())) {
                        // Download in progress - show progress indicator
                        downloadContainer.setVisibility(View.VISIBLE);
                        playContainer.setVisibility(View.GONE);
                        if (isSelf()) {
                            downloadIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.DOWNLOAD_ICON, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.OUTGOING_TEXT)));
                        } else if (message.getHasComment()) {
                            downloadIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.DOWNLOAD_ICON, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.ACCENT)));
                        } else {
                            downloadIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getViewContext(), DrawableIds.DOWNLOAD_ICON, ResourceUtils.getAttributeColor(getViewContext(), ColorIds.INCOMING_TEXT)));
                        }
                        progressView.setVisibility(View.VISIBLE);
                        if (!progressView.isIndeterminate()) {
                            progressView.setIndeterminate(true);
                        }
                        // Ignores taps while the download is running, so it cannot be queued
                        // twice.
                        attachmentContainer.setOnClickListener(null);
                    } else {
                        // Ready to download - show download button
                        downloadContainer.setVisibility(View.GONE);
                        playContainer.setVisibility(View.VISIBLE);
                        // The play container is reused to show a download glyph. The tap below
                        // starts the download rather than playback.
                        playPauseIcon.setImageDrawable(getDownloadDrawable(isSelf(), message.getHasComment()));
                        attachmentContainer.setOnClickListener(view ->
                                startDownload(message, downloadUrl, chat, view)
                        );
                    }
                }
            }
        }
    }

    /**
     * Updates the thumbnail and progress state for audio messages.
     *
     * <p>After the base update, a failed message shows the failed icon and an
     * uploading message shows the progress indicator.
     *
     * @param message The message being tracked
     * @param isSendingActive Flag passed on to the base implementation
     * @param statusImageView Not used; the status icon or null is passed on instead
     */
    @Override
    public void updateThumbnail(@NonNull Message message, boolean isSendingActive, ImageView statusImageView) {
        // Does nothing when the holder has no thumbnail.
        if (hasThumbnail()) {
            // Pass statusIcon when the item has no comment, null otherwise
            super.updateThumbnail(
                    message,
                    isSendingActive,
                    (getMessageItem().getComment() == null) ? statusIcon : null
            );
            if (Message.MessageStatus.isFailed(message.getStatus())) {
                showFailed();
            } else if (message.getStatus() == Message.MessageStatus.Uploading) {
                showProgress();
            }
        }
    }

    /**
     * Updates the upload/download progress indicator.
     *
     * <p>Switches the indicator from indeterminate to determinate mode on the first update.
     *
     * @param messageId The message being transferred
     * @param progress Progress value; negative values are ignored
     */
    public void updateUploadProgress(@NonNull String messageId, int progress) {
        // Reads currentMessage, so it must not be called before the first bind.
        boolean isUploading = (currentMessage.getStatus() == Message.MessageStatus.Uploading);
        boolean isDownloading = DownloadManager.getInstance().isDownloading(messageId);

        // The update applies only to the message currently bound, only while it is uploading or
        // downloading and still attached. Negative progress values are dropped.
        if ((isUploading || isDownloading)
                && currentMessage.getId().equals(messageId)
                && getAdapterPosition() != RecyclerView.NO_POSITION
                && progress > -1) {

            // The first real value stops the spinner animation and switches to a determinate arc.
            // Later updates only set progress.
            if (progressView.isIndeterminate()) {
                progressView.stopAnimation();
                progressView.setIndeterminate(false);
            }
            progressView.setProgress(progress);
        }
    }


    @Override
    public MobilistenTextView getNameView() {
        return nameView;
    }
}
