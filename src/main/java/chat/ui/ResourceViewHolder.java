/*
 * Binds one knowledge-base resource row: a theme-dependent icon, an HTML-unescaped title and a
 * view-count line, with taps passed to the Kotlin Function1 given at construction. bind is called
 * per item with its position; it sets padding, title and the click listener, then calls showStats.
 */
package chat.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.h_2;
import com.zoho.livechat.android.l_2;
import com.zoho.livechat.android.m_2;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.p_2;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import core.UiUtils;
import views.ViewBackgroundUtils;

public class ResourceViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout cardLayout;
    private MobilistenTextView titleView;
    private MobilistenTextView statsView;
    private ImageView iconView;

    private Function1<SalesIQResource,Unit> clickListener;

    public ResourceViewHolder(View itemView, Function1<SalesIQResource,Unit> listener) {
        super(itemView);

        this.clickListener = listener;
        cardLayout = (ConstraintLayout) itemView.findViewById(m_2.h0);

        // The card background gets color h_2.i, and both text views use the article typeface.
        ViewBackgroundUtils.applyColor(cardLayout, k0_2.e(cardLayout.getContext(), h_2.i));

        iconView = (ImageView) itemView.findViewById(m_2.e0);

        titleView = (MobilistenTextView) itemView.findViewById(m_2.f0);
        titleView.setTypeface(UiUtils.getArticleTypeface());

        statsView = (MobilistenTextView) itemView.findViewById(m_2.i0);
        statsView.setTypeface(UiUtils.getArticleTypeface());
    }

    private void onItemClicked(SalesIQResource.Data item, View view) {
        if (clickListener != null) clickListener.invoke(item);
    }

    public void bind(SalesIQResource.Data item, int position) {
        // When k0_2.j returns DARK in any case, the l_2.l icon is used, otherwise l_2.k; the
        // drawable is resolved against the view's theme.
        if ("DARK".equalsIgnoreCase(k0_2.j(iconView.getContext()))) {
            iconView.setImageDrawable(ResourcesCompat.getDrawable(iconView.getContext().getResources(), l_2.l, iconView.getContext().getTheme()));
        } else
            iconView.setImageDrawable(ResourcesCompat.getDrawable(iconView.getContext().getResources(),  l_2.k, iconView.getContext().getTheme()));
        int paddingTop;
        // The first row gets 16 dp of top padding and every other row 12 dp; the other three
        // paddings are kept.
        if (position == 0) paddingTop = UiUtils.dpToPx(16);
        else paddingTop = UiUtils.dpToPx(12);
        itemView.setPadding(itemView.getPaddingLeft(), paddingTop, itemView.getPaddingRight(), itemView.getPaddingBottom());
        titleView.setText(LiveChatUtil.unescapeHtml(item.getTitle()));

        showStats(item);
        // Set on every bind so the lambda holds the current item rather than a recycled row's
        // earlier one.
        itemView.setOnClickListener(view -> onItemClicked(item, view));
    }

    public void showStats(SalesIQResource.Data item) {
        // When stats are null the text is cleared, so a recycled row does not keep the previous
        // item's stats.
        String str = "";
        if (item.getStats() != null) {
            // The view count selects the string: more than 1 formats p_2.f, exactly 1 formats
            // p_2.g, and 0 or below uses the plain p_2.x2 text; for example, 5 views formats p_2.f
            // with 5.
            if (item.getStats().getViewed() > 1)
                str = String.format(statsView.getContext().getString(p_2.f), item.getStats().getViewed());
            else if (item.getStats().getViewed() == 1)
                str = String.format(statsView.getContext().getString(p_2.g), item.getStats().getViewed());
            else
                str = statsView.getContext().getString(p_2.x2);
        }
        statsView.setText(str);
    }
}
