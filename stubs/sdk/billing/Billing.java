// Stand-in for the payment SDK (not a real one): every order answers unpaid, unless a test sets paid itself.
package billing;

import android.app.Activity;

public class Billing {
    public static boolean paid;

    public static void pay(Activity activity, String orderId, Callback callback) {
        callback.onResult(paid);
    }

    public interface Callback {
        void onResult(boolean paid);
    }
}
