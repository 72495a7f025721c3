/*
 * Text watcher for the title field that swaps a single button between paste and clear. Each text
 * change reassigns the icon and the click listener. When the field is empty, a click pastes the
 * clipboard's first item. When it holds text, a click empties the field and restores the hint
 * title. The button's state before the first change is not set here.
 */
package app.links.list;

import android.content.ClipData;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draverex.savelinks.R;

public class TitleClipboardWatcher implements TextWatcher {
    public final EditText input;
    public final android.content.ClipboardManager clipboard;
    public final ImageView button;
    //Use cases: 1.Paste clipboard, 2.Clear

    public TitleClipboardWatcher(LinkAdapter adapter, ImageView button, EditText input, android.content.ClipboardManager clipboard) {
        this.button = button;
        this.input = input;
        this.clipboard = clipboard;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The check uses the length of the full text after the change, so every edit keeps the
        // button matched to the field.
        if (s.length() == 0) {
            this.button.setImageResource(R.drawable.ic_paste);
            //Setup paste from clipboard.
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing first means a failed paste, for example an empty clipboard or a
                        // non-text item, leaves the field empty; the exception is printed and
                        // swallowed.
                        input.setText("");
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // This setText fires onTextChanged with non-empty text, switching the
                        // button to clear.
                        input.setText(item.getText().toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        else {
            this.button.setImageResource(R.drawable.ic_cancel);
            //Setup empty field on cancel click.
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Clear input.
                    input.setText("");
                    // The earlier setText("") already fired onTextChanged with length 0, restoring
                    // the paste action.
                    input.setHint("title");
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
