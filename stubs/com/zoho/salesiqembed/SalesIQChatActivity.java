// Stand-in for Zoho SalesIQ's live-chat SDK (Mobilisten, not served here): its chat screen, which lists the visitor's
// messages and sends what the visitor types.
package com.zoho.salesiqembed;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SalesIQChatActivity extends Activity {

    private ArrayAdapter<String> messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Chat");
        title.setTextSize(20);
        screen.addView(title);
        ListView list = new ListView(this);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ZohoSalesIQ.conversation());
        list.setAdapter(messages);
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setHint("Type a message");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        screen.addView(bar);
        setContentView(screen);
        ZohoSalesIQ.readAll();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        // The real chat screen delivers the message to the support desk; here it is only appended
        // to the in-memory list this adapter wraps, and then the list redraws.
        ZohoSalesIQ.conversation().add(text);
        messages.notifyDataSetChanged();
        input.setText("");
    }
}
