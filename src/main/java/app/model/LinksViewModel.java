/*
 * Shares one observable link string across observers through a ViewModel.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LinksViewModel extends ViewModel {
    public MutableLiveData<String> selectedLink = new MutableLiveData<>();

}
