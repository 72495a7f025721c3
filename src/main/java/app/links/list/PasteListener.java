package app.links.list;

import android.content.ClipData;
import android.view.View;
import android.widget.EditText;

/**
 * Replaces the input with the clipboard's first item as text. With no clip or no text, the
 * exception is caught and the field keeps its text.
 */
public class PasteListener implements View.OnClickListener {
    public final EditText input;
    public final android.content.ClipboardManager clipboard;

    public PasteListener(LinkAdapter adapter, EditText input, android.content.ClipboardManager clipboard) {
        this.input = input;
        this.clipboard = clipboard;
    }

    @Override
    public void onClick(View v) {
        try {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            input.setText(item.getText().toString());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
