/*
 * Keeps a field's side icon in step with the field's content. While the field is empty, the icon
 * is a paste button that fills the field from the clipboard. Once the field has text, the icon
 * becomes a clear button that empties it and restores the "link" hint. Only onTextChanged does any
 * work.
 */
package app.links.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draverex.savelinks.R;

public class LinkInputWatcher implements TextWatcher {

    public final EditText input;
    public final ClipboardManager clipboard;
    public final ImageView icon;

    public LinkInputWatcher(LinkAdapter2 linkAdapter2, ImageView icon, EditText input, ClipboardManager clipboard) {
        this.icon = icon;
        this.input = input;
        this.clipboard = clipboard;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() == 0) {

            icon.setImageResource(R.drawable.ic_paste);

            // A fresh listener is set on each text change, replacing the previous one, so the icon
            // has one action at a time.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The field is cleared before the clipboard is read, so an empty clipboard
                        // leaves the field empty and the failure is only printed.
                        input.setText("");

                        ClipData abc = clipboard.getPrimaryClip();
                        ClipData.Item item = abc.getItemAt(0);
                        CharSequence clip = item.getText();
                        String clpbrd = clip.toString();

                        input.setText(clpbrd);

                    }
                    catch (Exception e) { e.printStackTrace(); }
                }
            });

        } else {
            icon.setImageResource(R.drawable.ic_cancel);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing the text fires onTextChanged with length 0, which turns the icon
                    // back into the paste button.
                    input.setText("");
                    input.setHint("link");

                }
            });

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
