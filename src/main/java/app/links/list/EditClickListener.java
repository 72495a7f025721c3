/*
 * Opens the link editor for one saved link by reusing the add-link dialog layout with the add
 * button hidden, the save button shown and the update-date switch row revealed, all prefilled from
 * the adapter's list at the stored position. The save, cancel, switch and paste controls each get
 * their own listener. A one-element flag array is shared between the switch tint listener and the
 * save listener. Touching outside the dialog does not dismiss it.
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

import com.draverex.savelinks.R;

import app.model.SavedLink;

public class EditClickListener implements View.OnClickListener {
    public final LinkAdapter owner;
    public final int position;

    /**
     * The position is fixed when the row is bound, so a tap edits whatever link sits at that index
     * in the list at that moment.
     */
    public EditClickListener(final LinkAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = owner.activity;
        final LinkAdapter adapter = owner;

        Dialog alertBox = new Dialog(activity, R.style.dialogStyle);
        alertBox.setContentView(R.layout.addlinkdialog);
        // The transparent window background replaces the dialog's default frame, so only the
        // layout's own drawing shows.
        alertBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A final one-element array lets the tint listener and the save listener share one mutable
        // flag, starting at false.
        final boolean b[] = { false };

        final EditText title = (EditText) alertBox.findViewById((R.id.enterTitle));

        final EditText link = (EditText) alertBox.findViewById(R.id.enterUrl);
        (alertBox.findViewById(R.id.addBtn)).setVisibility(View.GONE);
        (alertBox.findViewById(R.id.saveBtn)).setVisibility(View.VISIBLE);
        final SavedLink data = adapter.links.get(position);
        title.setText(data.title);
        // The title is shown but locked, so only the URL can be changed in this dialog.
        title.setEnabled(false);
        link.setText(data.link);

        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        (alertBox.findViewById(R.id.cancelBtn)).setOnClickListener(new DismissDialogClickListener(adapter, alertBox));

        LinearLayout mainLayout = alertBox.findViewById(R.id.updateSwitchLayout);
        final Switch updateDate = alertBox.findViewById(R.id.updateDateSwitch);
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.setOnClickListener(new SwitchClickListener(adapter, updateDate));

        updateDate.setOnCheckedChangeListener(new AdapterSwitchTintListener(adapter, b, updateDate, activity));

        (alertBox.findViewById(R.id.saveBtn)).setOnClickListener(new EditLinkListener(adapter, title, link, activity, data, alertBox, b, position));

        final ImageView titlePaste = (ImageView) alertBox.findViewById(R.id.pasteBtn);
        final ImageView linkPaste = (ImageView) alertBox.findViewById(R.id.pasteBtnLink);

        titlePaste.setOnClickListener(new CreateNewLinkTipListener(adapter, activity));

        linkPaste.setOnClickListener(new PasteListener(adapter, link, clipboard));

        // The text watchers are added after the prefill, so setting the initial title and URL does
        // not trigger them.
        title.addTextChangedListener(new TitleClipboardWatcher(adapter, titlePaste, title, clipboard));

        link.addTextChangedListener(new LinkClipboardWatcher(adapter, linkPaste, link, clipboard));

        alertBox.setCanceledOnTouchOutside(false);
        alertBox.show();
    }
}
