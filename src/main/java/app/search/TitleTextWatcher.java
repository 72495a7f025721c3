/*
 * Does for the title field what the link watcher does for the link field: on each change the
 * button beside the title becomes paste while the field is empty and clear while it has text, with
 * a new listener installed every time.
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

public class TitleTextWatcher implements TextWatcher {

    public final ImageView icon;
    public final EditText titleInput;
    public final ClipboardManager clipboard ;

    public TitleTextWatcher(HomeFragment homeFragment, ImageView btn_paste_title, EditText enter_title_input, ClipboardManager clipboard) {
        this.icon = btn_paste_title;
        this.titleInput = enter_title_input;
        this.clipboard = clipboard;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        // A paste on an empty field clears it and sets the first clip item's text; both setText
        // calls re-enter this method, so the button ends as clear. Clipboard failures are printed
        // and ignored.
        if (charSequence.length() == 0){
            icon.setImageResource(R.drawable.ic_paste);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        titleInput.setText("");
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        titleInput.setText(item.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            icon.setImageResource(R.drawable.ic_cancel);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptying the field re-enters this method with no text, restoring the paste
                    // icon and action; the "title" hint then shows.
                    titleInput.setText("");
                    titleInput.setHint("title");
                }
            });

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
