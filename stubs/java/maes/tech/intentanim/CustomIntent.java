// Replacement for intentanim's CustomIntent (the library is not served here): only
// "left-to-right" is used, done with the framework's slide animations; other types do nothing.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {

    public static void customType(Context context, String animType) {
        if ("left-to-right".equals(animType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }
}
