package app.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers the screens share: messages, date parsing, the update check and the review flow.
 */
public class AppUtils {

    /** Shows the message as a long Toast. */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Shows the message as a short Toast. */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Parses text with the given pattern. Text that doesn't match is logged and gives null. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks for the update info and hands it to UpdateConfigListener, which stores "appconfig". */
    public static void checkForUpdate(Activity activity) {
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo()
                .addOnSuccessListener(new UpdateConfigListener(new AppPreferences(activity)));
    }

    /** Launches the review flow when a ReviewInfo was obtained. Its result is ignored. */
    public static void launchReviewFlow(Activity activity, ReviewInfo reviewInfo, ReviewManager reviewManager) {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new EmptyTaskListener());
        }
    }
}
