/*
 * RecyclerView adapter that shows saved links as cards with edit, copy, open and share buttons,
 * plus multi-selection and filtering. links is the displayed list and allLinks the full set that
 * LinkFilter searches. links stays null, giving zero items, until the filter publishes results or
 * another class assigns it. Selection is tracked by URL in selectedLinks, flipped through the
 * static toggleSelection, and the count is pushed to the activity-scoped LinksViewModel. Rows at
 * position 1, 5, 9 and so on also start a SuggestionAdTask.
 */
package app.links.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppPreferences;
import app.model.LinksViewModel;
import app.model.SavedLink;
import app.storage.LinkDatabase;

import com.draverex.savelinks.R;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter implements Filterable {

    public AppPreferences prefs;
    public ArrayList<SavedLink> links;
    public ArrayList<SavedLink> allLinks;
    public Activity activity;
    public LinkDatabase database;
    public boolean selectMode;
    public List<String> selectedLinks = new ArrayList<>();
    public LinksViewModel viewModel;
    /**
     * Static, so it is shared by every adapter instance; this class only ever sets it to true.
     */
    public static boolean selectionUsed = false;
    public boolean searchActive = false;



    /**
     * allLinks keeps the caller's list object itself, so changes made through allLinks, such as an
     * edit, appear in the caller's list too.
     */
    public LinkAdapter(ArrayList<SavedLink> allLinks, Activity activity) {
        this.activity = activity;
        this.allLinks = allLinks;
        this.database = new LinkDatabase(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.savelinkstemplate,parent,false);
        // The activity must implement ViewModelStoreOwner or the cast throws. The provider returns
        // the same activity-scoped instance each time, and toggleSelection needs viewModel set
        // here before any row is tapped.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(LinksViewModel.class);
        return new ItemHolder(view);
    }

    @Override
    //Bind item content here
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        // position % 4 == 1 picks rows 1, 5, 9 and so on to start a SuggestionAdTask; every other
        // row hides the card, which also resets a recycled holder that showed one.
        if (position%4 == 1) {
            new SuggestionAdTask(LinkAdapter.this,activity,itemHolder).execute();

        }

        else {
            itemHolder.cardView.setVisibility(View.GONE);
        }



        // Titles longer than 17 characters get 19sp text and others 27sp; for example, an
        // 18-character title is drawn at 19sp.
        if (links.get(position).title.length() > 17) {
            itemHolder.titleView.setTextSize(19);
        }

        else {
            itemHolder.titleView.setTextSize(27);

        }


        itemHolder.titleView.setText(links.get(position).title);
        itemHolder.urlView.setText(links.get(position).link);
        final SavedLink link = links.get(position);


        // Listeners are created again on each bind so that they capture this row's position and
        // link.
        itemHolder.itemView.findViewById(R.id.edit_link).setOnClickListener(new EditClickListener(this,position));
        itemHolder.itemView.findViewById(R.id.copyBtn).setOnClickListener(new CopyClickListener(this,itemHolder,link));
        itemHolder.itemView.findViewById(R.id.openBtn).setOnClickListener(new OpenClickListener(this,itemHolder,link));
        itemHolder.itemView.findViewById(R.id.shareBtn).setOnClickListener(new ShareClickListener(this,itemHolder,link));





        // A tap and a long press on the main frame drive selection; the long-press listener also
        // receives the bound position.
        itemHolder.mainFrame.setOnClickListener(new SelectionClickListener(this,itemHolder));

        itemHolder.mainFrame.setOnLongClickListener(new SelectionLongClickListener(this,itemHolder,position));


        // Selection marks are rebuilt from selectedLinks by URL on each bind, because a recycled
        // holder still shows the checkbox and overlay of the row it held before.
        if (!selectedLinks.contains(link.link)) {
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.mainFrame.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }
        else {
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.mainFrame.setForeground(new ColorDrawable(Color.parseColor("#7526272B")));
        }

    }

    /**
     * Flips the selection of the holder's current row and publishes the new count.
     */
    public static void toggleSelection(LinkAdapter adapter,ItemHolder itemHolder) {

        if (!LinkAdapter.selectionUsed) {
            LinkAdapter.selectionUsed = true;
        }

        // Uses the holder's current adapter position; a holder no longer in the list reports -1,
        // which makes this lookup throw.
        String txtUrl = adapter.links.get(itemHolder.getAdapterPosition()).link;

        // The checkbox visibility is this row's selection state: GONE means unselected, so the row
        // becomes selected and its URL is added.
        if (itemHolder.checkBox.getVisibility() == View.GONE) {
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.mainFrame.setForeground(new ColorDrawable(Color.parseColor("#7526272B")));
            adapter.selectedLinks.add(txtUrl);
        }
        else{
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.mainFrame.setForeground(new ColorDrawable(Color.TRANSPARENT));
            // remove(Object) drops only the first matching URL.
            adapter.selectedLinks.remove(txtUrl);
        }

        // Publishes the count as text; for example, three selected rows send "3".
        adapter.viewModel.selectedLink.setValue(String.valueOf(adapter.selectedLinks.size()));

    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; the views are
     * looked up once here instead of on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView, urlView;
        public ImageView checkBox;
        public FrameLayout mainFrame;
        public CardView cardView;
        public ItemHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.txtName);
            this.urlView = itemView.findViewById(R.id.txtUrl);
            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.mainFrame = itemView.findViewById(R.id.mainframe);
            this.cardView = itemView.findViewById(R.id.sgCardView);

        }


    }

    @Override
    public int getItemCount() {
        if (this.links == null)
            return 0;
        else
            return this.links.size();
    }

    @Override
    public Filter getFilter() {
        // A new LinkFilter is created on each call; on publish it replaces links on this adapter.
        return new LinkFilter(this);
    }
}
