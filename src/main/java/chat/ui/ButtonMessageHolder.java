/*
 * Shows a chat message whose text is the fixed string p_2.O1, plus a single bottom-rounded button
 * that forwards taps to the ActionClickListener. The button appears only while the bound chat has
 * status 2.
 */
package chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.h_2;
import com.zoho.livechat.android.m_2;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.p_2;
import com.zoho.livechat.android.utils.k0_2;

import listeners.ActionClickListener;
import core.UiUtils;
import chat.ui2.FormStateStore;
import views.ViewBackgroundUtils;

public class ButtonMessageHolder extends BaseMessageViewHolder {
    private TextView button;
    private ActionClickListener listener;

    public ButtonMessageHolder(View itemView, ConstraintLayout adapterLayout, ActionClickListener listener) {
        super(itemView);
        setAdapterLayout(adapterLayout);
        this.listener = listener;

        button = (TextView) itemView.findViewById(m_2.J5);

        // The eight radii are x/y pairs: the first two corners stay square and the last two take
        // the button radius.
        float radius = getButtonCornerRadius();
        float[] radiusValues = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        ViewBackgroundUtils.applyCornerRadii(button, k0_2.e(button.getContext(), h_2.Q0), radiusValues);
        button.setTypeface(UiUtils.getDefaultTypeface());
    }

    /**
     * A null listener makes a tap do nothing instead of throwing.
     */
    private void onButtonClicked(View view) {
        if (listener != null) {
            listener.onButtonClick();
        }
    }

    @Override
    public void bind(SalesIQChat chat, Message msg) {
        super.bind(chat, msg);
        FormStateStore.setMessageText(getMessageTextView(), getContext().getString(p_2.O1), msg, getMessageStyle());
        // The button is only offered for chats in status 2
        if (chat != null && chat.getStatus() == 2) {
            button.setVisibility(View.VISIBLE);
            // The listener is set again on every bind while the button is shown; when hidden, the
            // view is GONE and gets no taps.
            button.setOnClickListener(this::onButtonClicked);
        } else button.setVisibility(View.GONE);
    }
}
