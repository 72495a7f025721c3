/*
 * Switches a field's icon between paste and clear as its text changes. Empty text gives a paste
 * button that loads the clipboard's first item, and any text gives a clear button that empties the
 * field and restores the "title" hint. The other two TextWatcher methods do nothing.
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

public class PasteButtonWatcher implements TextWatcher {
    public final EditText input;
    public final ClipboardManager clipboard;
    public final ImageView icon;

    public PasteButtonWatcher(LinkAdapter2 linkAdapter2, ImageView icon, EditText input, ClipboardManager clipboard) {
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

            // The icon and its listener are replaced on every change, so exactly one action is
            // attached at a time.
            icon.setImageResource(R.drawable.ic_paste);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Clearing comes first, so if the clipboard has no clip or no text, the
                        // field is left empty and the exception is only printed.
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

                    // This setText runs onTextChanged again with empty text, which swaps in the
                    // paste button.
                    input.setText("");
                    input.setHint("title");

                }
            });

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
