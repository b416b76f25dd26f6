// Stand-in for the Zendesk Support SDK's request screen (zendesk.support.request.RequestActivity):
// a plain activity the app's localized subclass extends.
package zendesk.support.request;

import androidx.appcompat.app.AppCompatActivity;

public class RequestActivity extends AppCompatActivity {
}
