/*
 * Saves an edited title and URL from the edit dialog into the database and into both of the
 * adapter's lists. A click is accepted only when both fields are filled and the URL differs from
 * the stored one. A new URL that is not yet saved updates the row, replaces the item in links and
 * its entry in allLinks, closes the dialog and redraws that row. A URL that already exists instead
 * closes the dialog, sets the search mode to link and selects the third tab with that URL stored
 * for the search.
 */
package app.links.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.common.AppUtils;
import app.model.SavedLink;
import app.search.HomeFragment;
import app.storage.LinkDatabase;

import com.google.android.material.tabs.TabLayout;
import com.draverex.savelinks.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditLinkListener implements View.OnClickListener {
    public final LinkAdapter adapter;
    public final EditText urlInput;
    public final SavedLink original;
    public final boolean[] flags;
    public final Activity activity;
    public final Dialog dialog;
    public final EditText titleInput;
    public final int position;

    public EditLinkListener(
            LinkAdapter adapter, EditText titleInput, EditText urlInput,
                             Activity activity, SavedLink link,
                             Dialog dialog, boolean[] flagHolder, int itemPos) {
        this.adapter = adapter;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.activity = activity;
        this.original = link;
        this.dialog = dialog;
        this.flags = flagHolder;
        this.position = itemPos;
    }

    @Override
    public void onClick(View v) {

        // Despite the names, these are true when the field is empty.
        boolean titleFill = titleInput.getText().toString().isEmpty();
        boolean urlFill = urlInput.getText().toString().isEmpty();

        if (!titleFill && !urlFill) {

            // Only the URL is compared, so changing just the title is treated as unedited and
            // rejected with a toast.
            boolean unEditedLink = urlInput.getText().toString().equals(original.link);

            if (!unEditedLink) {
                // The duplicate check uses the adapter's database helper, while the update below
                // opens a separate LinkDatabase instance.
                boolean isExist = adapter.database.isLinkSaved(urlInput.getText().toString());
                if (!isExist) {

                    // Day/month/four-digit year, formatted with the device's default locale.
                    String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    LinkDatabase linkDatabase = new LinkDatabase(activity);
                    // The values saved are read from the dialog's enterTitle and enterUrl views,
                    // not from titleInput and urlInput.
                    EditText topic = dialog.findViewById(R.id.enterTitle);
                    EditText link = dialog.findViewById(R.id.enterUrl);

                    // flags[0] is passed to updateLink together with the new date and the row's
                    // _id; the list update below follows the same flag.
                    linkDatabase.updateLink(currentDate, topic.getText().toString(),link.getText().toString(),this.flags[0],original._id);

                    //Update list on operation success :)

                    if ( this.flags[0]) {

                            // When flags[0] is set, the entry takes today's date; otherwise it
                            // keeps the original date. The _id is reused so later edits target the
                            // same row.
                            this.adapter.links.set(position, new SavedLink(original._id, currentDate,
                                    topic.getText().toString(), link.getText().toString()));

                    }

                    else {
                        this.adapter.links.set(position, new SavedLink(original._id, original.date,
                                topic.getText().toString(), link.getText().toString()));
                    }
                    // the search runs over allLinks, so the edited entry replaces the original there too
                    this.adapter.allLinks.set(this.adapter.allLinks.indexOf(original), this.adapter.links.get(position));


                    this.dialog.dismiss();

                    // Redraws only the edited row; the count of 1 covers just position.
                    this.adapter.notifyItemRangeChanged(position, 1);
                }

                else {
                    AppUtils.showLongToast(activity,"Link Already Exist And Here It Is :)");
                    dialog.dismiss();
                    // commit writes synchronously, so SearchUsing already holds link before the
                    // search tab is shown; LinkFilter matches on URLs when this value contains
                    // link.
                    SharedPreferences.Editor editor = adapter.prefs.preferences.edit();
                    editor.putString("SearchUsing","link");
                    editor.commit();
                    HomeFragment.searchLink = urlInput.getText().toString();
                    TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
                    // Index 2 is the third tab. The typed URL is placed in the static
                    // HomeFragment.searchLink before the tab is selected.
                    TabLayout.Tab searchTab = tabLayout.getTabAt(2);
                    searchTab.select();
                }
            }

            else {
                AppUtils.showLongToast(activity,"Edit link first!");
            }
        }

        else {
            AppUtils.showShortToast(activity,"Fill the blank field first");
        }

    }


}
