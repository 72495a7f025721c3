/*
 * Keeps the button beside the link field in step with its content: an empty field gets a paste
 * icon and paste action, a non-empty one a cancel icon that clears it. Each text change installs a
 * new click listener, replacing whatever the button had before.
 */
package app.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draverex.savelinks.R;

public class LinkTextWatcher implements TextWatcher {


    public final ImageView icon;
    public final EditText linkInput;
    public final ClipboardManager clipboard;


    public LinkTextWatcher(HomeFragment homeFragment, ImageView view, EditText enter_link_input, ClipboardManager clipboard) {
        this.icon = view;
        this.linkInput = enter_link_input;
        this.clipboard = clipboard;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Clearing first makes this watcher fire with empty text, then the pasted text fires it
        // again with content, so after a paste the button has become a clear button; clipboard
        // failures are printed and ignored.
        if (charSequence.length() == 0){
            icon.setImageResource(R.drawable.ic_paste);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        linkInput.setText("");
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        linkInput.setText(item.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // setText("") fires this method again with length 0, which puts the paste icon and
            // action back; the "link" hint then shows in the empty field.
            icon.setImageResource(R.drawable.ic_cancel);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkInput.setText("");
                    linkInput.setHint("link");
                }
            });

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
