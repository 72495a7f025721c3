/*
 * Opens the add-link dialog in edit mode for the LinkAdapter2 row at the position captured when
 * this listener was built. It fills both fields from the stored SavedLink and wires helper
 * listeners from this package: cancel, a date-update switch, save, two paste buttons and two text
 * watchers. The save listener gets the edited fields, the original link, its position and the
 * shared date flag, so it carries out the update; this method only builds and shows the dialog.
 */
package app.links.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.model.SavedLink;

import com.draverex.savelinks.R;

public class EditLinkClickListener implements View.OnClickListener {
    public final LinkAdapter2 fragment;
    public final int position;

    public EditLinkClickListener(LinkAdapter2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity context = fragment.activity;
        int pos = this.position;
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(R.layout.addlinkdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText name = dialog.findViewById(R.id.enterTitle);
        final EditText link = dialog.findViewById(R.id.enterUrl);
        // The layout is shared with adding a link, so edit mode hides the add button and shows
        // save instead.
        dialog.findViewById(R.id.addBtn).setVisibility(View.GONE);
        dialog.findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);
        // the title is fixed while editing, only the link can change
        final SavedLink s = fragment.links.get(pos);
        name.setText(s.title);
        name.setEnabled(false);
        link.setText(s.link);
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        dialog.findViewById(R.id.cancelBtn).setOnClickListener(new DismissListener(fragment, dialog));
        // A one-element array gives the switch listener and the save listener the same mutable
        // flag, starting false, so a change made through one is visible to the other.
        final boolean[] removeNoDate = {false};
        final LinearLayout changeDate = dialog.findViewById(R.id.updateSwitchLayout);
        final Switch changeDate2 = dialog.findViewById(R.id.updateDateSwitch);
        // The date-update row is made visible only here; its row-level click listener is handed
        // the switch itself.
        changeDate.setVisibility(View.VISIBLE);
        changeDate.setOnClickListener(new ToggleClickListener(fragment, changeDate2));
        changeDate2.setOnCheckedChangeListener(new SwitchTintListener(fragment, removeNoDate, changeDate2, context));
        dialog.findViewById(R.id.saveBtn).setOnClickListener(new EditSaveListener(fragment, name, link, context, s, dialog, removeNoDate, pos));
        ImageView pasteBtn = dialog.findViewById(R.id.pasteBtn);
        ImageView pasteLink = dialog.findViewById(R.id.pasteBtnLink);
        pasteBtn.setOnClickListener(new CreateNewLinkListener(fragment, context));
        pasteLink.setOnClickListener(new PasteClickListener(fragment, link, manager));
        name.addTextChangedListener(new PasteButtonWatcher(fragment, pasteBtn, name, manager));
        link.addTextChangedListener(new LinkInputWatcher(fragment, pasteLink, link, manager));
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
