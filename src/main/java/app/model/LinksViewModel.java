package app.model;

import b.n.o;
import b.n.v;

/**
 * View model exposing one public String holder field, selectedLink.
 */
public class LinksViewModel extends v {
    public o<String> selectedLink = new o<>();

}
