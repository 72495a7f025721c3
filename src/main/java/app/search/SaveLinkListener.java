/*
 * Saves a new link from the add-link dialog. It requires a title and a link. The row is stamped
 * with the current day in dd/MM/yyyy form, stored through a new LinkDatabase, the search list is
 * reloaded and the dialog is closed.
 */
package app.search;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.common.AppUtils;
import app.storage.LinkDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveLinkListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final EditText titleInput;
    public final EditText linkInput;
    public final Activity activity;
    public final Dialog dialog;

    public SaveLinkListener(SearchFragment fragment, EditText linkTitle, EditText linkUrl, Activity activity, Dialog dialog) {
        this.fragment = fragment;
        this.titleInput = linkTitle;
        this.linkInput = linkUrl;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Either field being empty stops the save with a toast, and the dialog stays open.
        if (titleInput.getText().toString().isEmpty() || linkInput.getText().toString().isEmpty()) {
            AppUtils.showShortToast(fragment.context, "Fill the blank field first");
            return;
        }

        // Uses the same dd/MM/yyyy pattern that DateFilterListener matches by string equality, but
        // here with the device's default locale.
        String date = (new SimpleDateFormat("dd/MM/yyyy")).format(new Date());

        new LinkDatabase(activity).insertLink(date, titleInput.getText().toString(), linkInput.getText().toString());
        // Reloads so the search adapter is rebuilt over a list that includes the new row.
        fragment.reloadLinks();
        dialog.dismiss();
    }
}
