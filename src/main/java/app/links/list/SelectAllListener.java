/*
 * Toggles select-all on a LinkAdapter2. If every row's URL is already selected, it clears the
 * selection and leaves editing mode. Otherwise it selects every URL in owner.links and enters
 * editing mode. Either way it then publishes the count and redraws all rows.
 */
package app.links.list;

import android.view.View;

public class SelectAllListener implements View.OnClickListener {

    public final LinkAdapter2 owner;

    public SelectAllListener(LinkAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Only the counts are compared; for example, 5 selected out of 5 rows clears everything,
        // while 4 out of 5 selects all five.
        if (owner.selectedUrls.size() == owner.links.size()) {
            owner.isEditing = false;
            owner.selectedUrls.clear();
        }

        else {
            owner.isEditing = true;
            try {
                // Clearing before adding keeps each URL once; if the loop throws, the error is
                // printed and the same rebuild runs again.
                owner.selectedUrls.clear();
                for (int i = 0; i < owner.links.size(); i++) {
                    owner.selectedUrls.add(owner.links.get(i).link);
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.selectedUrls.clear();
                for (int i = 0; i < owner.links.size(); i++) {
                    owner.selectedUrls.add(owner.links.get(i).link);
                }

            }
        }

        owner.viewModel.selectedLink.setValue(String.valueOf(owner.selectedUrls.size()));

        owner.notifyDataSetChanged();

    }
}
