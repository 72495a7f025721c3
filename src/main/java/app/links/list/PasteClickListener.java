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
            // The field is cleared first, so an empty or missing clipboard leaves it blank instead
            // of keeping the old text.
            input.setText("");
            ClipData abc = clipboard.getPrimaryClip();
            ClipData.Item item = abc.getItemAt(0);
            CharSequence clip = item.getText();
            String clpbrd = clip.toString();

            input.setText(clpbrd);

        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
