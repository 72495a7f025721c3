/*
 * Feeds a RecyclerView of saved links. Each row is inflated from one template, filled from the
 * list at its position, and wired with fresh listeners for edit, copy, open, share, expand and
 * long press. Rows at positions 1, 5, 9 and so on also get a banner ad, and the ad's listener
 * shows or hides that row's card. Selection is kept as a list of URLs: toggleSelection updates it,
 * and the bind step reads it back to restore the checkmark and dark overlay on recycled rows. The
 * selection count is pushed to a shared view model.
 */
package app.links.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.draverex.savelinks.R;

import app.common.AppPreferences;
import app.model.LinksViewModel;
import app.model.SavedLink;
import app.storage.LinkDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter2 extends RecyclerView.Adapter {

    public Activity activity;
    public LinkDatabase database;
    public AppPreferences settings;

    public boolean isEditing;

    public boolean enabled = false;
    /**
     * Selected rows are keyed by URL, so two rows with the same URL show the same selection state
     * when bound.
     */
    public List<String> selectedUrls = new ArrayList<>();

    public LinksViewModel viewModel;
    public ArrayList<SavedLink> links;
    /**
     * This field is static, so one flag is shared by every adapter instance. toggleSelection
     * switches it on at its first use.
     */
    public static boolean selectionActive = false;

    public class LinkViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView url;
        public TextView date;
        public ImageView checkBox;
        public FrameLayout mainFrame;
        public CardView card;
        public ImageView expandButton;

        public LinkViewHolder(View convertView) {
            super(convertView);
            name = convertView.findViewById(R.id.txtName);
            url = convertView.findViewById(R.id.txtUrl);
            checkBox = convertView.findViewById(R.id.checkBox);
            mainFrame = convertView.findViewById(R.id.mainframe);
            card = convertView.findViewById(R.id.sgCardView);
            date = convertView.findViewById(R.id.saveDate);
            expandButton = convertView.findViewById(R.id.expandBtn);
        }
    }

    public LinkAdapter2(ArrayList<SavedLink> list, Activity activity) {
        super();
        links = list;
        this.activity = activity;
        database = new LinkDatabase(activity);
        settings = new AppPreferences(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.savelinkstemplate, parent, false);
        // viewModel is assigned here, so toggleSelection needs at least one holder to have been
        // created first. The activity must be a ViewModelStoreOwner or this cast throws.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(LinksViewModel.class);
        return new LinkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LinkViewHolder holder = (LinkViewHolder) viewHolder;

        // every fourth item carries an ad card
        if (position % 4 == 1) {
            FrameLayout suggestionView = holder.itemView.findViewById(R.id.suggestionView);
            BaseAdView mAdView = new AdView(activity);

            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // The banner of an earlier bind is removed, so the slot holds one.
            suggestionView.removeAllViews();
            suggestionView.addView(mAdView);

            AdSize adSize = AdSize.BANNER;
            mAdView.setAdSize(adSize);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            mAdView.loadAd(adRequest);

            // The card keeps whatever visibility the recycled holder last had until the listener's
            // load or failure callback sets it.
            mAdView.setAdListener(new CardAdListener(this, holder));

        } else {
            // Rows without an ad hide the card, so a recycled holder that earlier showed a banner
            // does not keep showing it.
            holder.card.setVisibility(View.GONE);
        }

        SavedLink data = links.get(position);

        // Titles over 17 characters get the smaller size: an 18-character title is drawn at 19 and
        // a 17-character one at 27.
        if (data.title.length()>17) {
            holder.name.setTextSize(19);
        } else {
            holder.name.setTextSize(27);
        }



        holder.expandButton.setOnClickListener(new ExpandClickListener(this, holder, data));

        holder.name.setText(data.title);
        holder.url.setText(data.link);

        // Listeners are rebuilt on every bind, so each one captures the current data and position
        // rather than those of the row the holder last showed.
        holder.itemView.findViewById(R.id.edit_link).setOnClickListener(new EditLinkClickListener(this, position));

        holder.itemView.findViewById(R.id.copyBtn).setOnClickListener(new CopyLinkClickListener(this, holder, data));

        holder.itemView.findViewById(R.id.openBtn).setOnClickListener(new OpenLinkClickListener(this, holder, data));

        holder.itemView.findViewById(R.id.shareBtn).setOnClickListener(new ShareLinkClickListener(this, holder, data));

        holder.mainFrame.setOnClickListener(new ExpandLinkClickListener(this, holder, data));

        holder.mainFrame.setOnLongClickListener(new LinkLongClickListener(this, holder));

        // Holders are recycled, so the highlight is reset from selectedUrls on each bind instead
        // of being trusted from the view.
        if (selectedUrls.contains(data.link)) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.mainFrame.setForeground(new ColorDrawable(Color.parseColor("#7526272B")));
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.mainFrame.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (links == null ? 0 : links.size());
    }

    /**
     * Flips one row between selected and unselected, judging by whether its checkbox is currently
     * hidden, and mirrors the change in selectedUrls.
     */
    public static void toggleSelection(LinkAdapter2 adapter, LinkViewHolder holder){

        if (!selectionActive) {
            selectionActive = true;
        }

        // getAdapterPosition gives the holder's current index, so this reads the link the row is
        // showing now.
        String url = adapter.links.get(holder.getAdapterPosition()).link;

        if (holder.checkBox.getVisibility() == View.GONE) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.mainFrame.setForeground(new ColorDrawable(Color.parseColor("#7526272B")));

            adapter.selectedUrls.add(url);

        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.mainFrame.setForeground(new ColorDrawable(Color.TRANSPARENT));

            // remove(Object) drops only the first matching URL.
            adapter.selectedUrls.remove(url);
        }
        // Observers get the count as text, for example "3" after three rows are selected.
        adapter.viewModel.selectedLink.setValue(String.valueOf(adapter.selectedUrls.size()));

    }
}
