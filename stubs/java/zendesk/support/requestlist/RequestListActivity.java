// Stand-in for the Zendesk Support SDK's request list screen
// (zendesk.support.requestlist.RequestListActivity): a plain activity the app's localized subclass
// extends.
package zendesk.support.requestlist;

import androidx.appcompat.app.AppCompatActivity;

public class RequestListActivity extends AppCompatActivity {
}
