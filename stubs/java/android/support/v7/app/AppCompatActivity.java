// Stand-in for the support library's AppCompatActivity (not served by any reachable registry):
// the served support-v4 r7 FragmentActivity, with a framework action bar from the theme.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Has no getSupportActionBar or setSupportActionBar, unlike the library.
 */
public class AppCompatActivity extends FragmentActivity {
}
