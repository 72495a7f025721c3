/*
 * Each click shows a dialog pointing to the developer's store page: the checkout button opens that
 * page and then dismisses the dialog, while the later button only dismisses it.
 */
package app.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import app.common.AppUtils;

import com.draverex.savelinks.R;

public class MoreAppsListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public MoreAppsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fresh Dialog is built on every click.
        final Dialog  dialog = new Dialog(fragment.context ,R.style.dialogStyle);
        dialog.setContentView(R.layout.more_apps_dg);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.checkout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")));
                    // Dismiss comes after startActivity, so if the launch throws, the dialog stays
                    // open and the error message is toasted.
                    dialog.dismiss();
                }catch (Exception e) {
                    AppUtils.showShortToast(fragment.context , e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.laterbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touches outside do not cancel the dialog; the two buttons close it, and by Dialog's
        // default the back key still can too.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
