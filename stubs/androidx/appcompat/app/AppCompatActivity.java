/* Stand-in for AndroidX (its repository is not reachable here): only the members this project calls. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
