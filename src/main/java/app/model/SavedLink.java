/*
 * Plain data holder for one saved-link row, holding its database id, date text, title and link,
 * with a readable string form for logging.
 */
package app.model;

public class SavedLink {
    public String date,title,link;
    public int _id;


    /**
     * Takes the id first, matching the table's column order of id, date, title, link.
     */
    public SavedLink(int _id, String date, String title, String link) {
        this.date = date;
        this.title = title;
        this.link = link;
        this._id = _id;
    }


    @Override
    public String toString() {
        return "SavedLinkData{" +
                "date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", _id=" + _id +
                '}';
    }
}
