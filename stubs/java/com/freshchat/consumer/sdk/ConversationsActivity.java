// Stand-in for the Freshchat SDK's conversations screen, which Freshchat.showConversations opens:
// a plain activity; there is no chat service behind it.
package com.freshchat.consumer.sdk;

import androidx.appcompat.app.AppCompatActivity;

public class ConversationsActivity extends AppCompatActivity {
}
