/*
 * Pastes the clipboard's first item into a field on tap. The pasted text replaces whatever the
 * field held; it is not inserted at the cursor.
 */
package app.links.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

public class PasteClickListener implements View.OnClickListener {

    public final EditText input;
    public final ClipboardManager clipboard;

    public PasteClickListener(LinkAdapter2 linkAdapter2, EditText input, ClipboardManager clipboard) {
        this.input = input;
        this.clipboard = clipboard;
    }

    @Override
    public void onClick(View v) {
        try {
            // An empty or missing clipboard throws before setText, so the field keeps its text.
            ClipData abc = clipboard.getPrimaryClip();
            ClipData.Item item = abc.getItemAt(0);
            // An item without text also throws on the next line, and the field is left unchanged.
            CharSequence clip = item.getText();
            String clpbrd = clip.toString();

            input.setText(clpbrd);

        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
