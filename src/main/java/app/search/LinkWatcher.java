/*
 * Swaps the role of the icon beside the link field as its text changes. While the field is empty,
 * the icon shows a paste image and fills the field from the clipboard. While the field has text,
 * the icon shows a cancel image and clears the field. A new click listener is set on every text
 * change.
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

public class LinkWatcher implements TextWatcher {
    public final EditText linkInput;
    public final ImageView icon;
    public final ClipboardManager clipboard;

    public LinkWatcher(SearchFragment fragment, ImageView pasteLink, EditText linkUrl, ClipboardManager clipboard) {
        this.icon = pasteLink;
        this.linkInput = linkUrl;
        this.clipboard = clipboard;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, from any cause including the clear action below, puts the icon back into
        // paste mode.
        if (s.length() == 0) {
            icon.setImageResource(R.drawable.ic_paste);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    try {
                        // The field is cleared first, so if the clipboard read throws, it is left
                        // empty and in paste mode.
                        linkInput.setText("");
                        // The exception is caught and printed when there is no primary clip or the
                        // item has no text.
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        linkInput.setText(item.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        icon.setImageResource(R.drawable.ic_cancel);
        icon.setOnClickListener(v -> {
            // Setting empty text calls onTextChanged again, which switches the icon back to paste.
            linkInput.setText("");
            linkInput.setHint("link");
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
