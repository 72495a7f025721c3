/*
 * Lets the user pick one day and reloads the home list with only the links saved on that day. On
 * click it opens a dialog whose date picker is bounded by the oldest stored date and by the newest
 * stored date. The newest date comes from a max() query over AllLinks. Apply writes the picked day
 * into the shared calendar, queries AllLinks for that exact date string and hands the cursor to
 * LoadLinksTask. The all-time button reloads everything through fragment.loadLinks.
 */
package app.search;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;

import app.common.AppUtils;

import com.draverex.savelinks.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * Click listener for the home screen's date filter. The calendar it holds is shared with its
 * creator and keeps the last applied day.
 */
public class DateFilterListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Calendar calendar;

    @Override
    public void onClick(View v) {
        // When links is non-empty, the dialog always opens. When it is empty, getOldestDate must
        // return a string that is neither null nor empty, or the toast at the end is shown.
        if ((fragment.links.size() != 0 || fragment.linkDatabase.getOldestDate() != null) &&
                (fragment.links.size() != 0 || !fragment.linkDatabase.getOldestDate().equals(""))) {
            Dialog dialog2 = new Dialog(fragment.context, R.style.dialogStyle);
            dialog2.setContentView(R.layout.dpdialog);
            Objects.requireNonNull(dialog2.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DatePicker datePicker = dialog2.findViewById(R.id.datePicker);
            // This local calendar only computes the picker bounds. It shadows the field, which is
            // written only on apply.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(AppUtils.parseDate(fragment.linkDatabase.getOldestDate(), "dd/MM/yyyy"));
            datePicker.setMinDate(calendar.getTime().getTime());

            SQLiteDatabase db = fragment.linkDatabase.getReadableDatabase();
            // With a max() aggregate, SQLite takes the bare columns from the row that holds the
            // maximum, the "dd/MM/yyyy" text compared as yyyyMMdd. Column 1 is therefore that
            // row's date.
            Cursor cursor = db.rawQuery("select *, max(substr(date, 7, 4) || substr(date, 4, 2) || substr(date, 1, 2)) from AllLinks", new String[0]);
            String newestDate;
            if (cursor != null) {
                cursor.moveToFirst();
                newestDate = cursor.getString(1);
                db.close();
                cursor.close();
            } else {
                newestDate = "";
                db.close();
            }
            calendar.setTime(AppUtils.parseDate(newestDate, "dd/MM/yyyy"));
            datePicker.setMaxDate(calendar.getTime().getTime());
            dialog2.findViewById(R.id.applyDate).setOnClickListener(v1 -> {
                // Calendar and DatePicker both count months from zero, so the values copy across
                // with no offset.
                this.calendar.set(Calendar.YEAR, datePicker.getYear());
                this.calendar.set(Calendar.MONTH, datePicker.getMonth());
                this.calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                HomeFragment homeFragment = this.fragment;
                // The day is formatted as dd/MM/yyyy with the US locale so it can equal the stored
                // date text. The query below matches by string equality.
                String date = dateFormat.format(this.calendar.getTime());
                homeFragment.recyclerView.setVisibility(View.GONE);
                homeFragment.noDataCard.setVisibility(View.GONE);
                homeFragment.loadingBar.setVisibility(View.VISIBLE);
                // Starts from an empty list because LoadLinksTask appends each matched row to
                // fragment.links.
                homeFragment.links = new ArrayList<>();
                homeFragment.links.clear();
                SQLiteDatabase db1 = homeFragment.linkDatabase.getReadableDatabase();
                Cursor cursor1 = db1.rawQuery("SELECT * FROM AllLinks WHERE date =?", new String[]{date});
                if (cursor1 != null) {
                    // The task closes both db1 and cursor1 once it has read them, so they stay
                    // open here.
                    new LoadLinksTask(homeFragment, homeFragment.activity, cursor1, db1).execute();
                }
                dialog2.dismiss();
            });
            dialog2.findViewById(R.id.cancelBtn).setOnClickListener(v12 -> dialog2.dismiss());
            dialog2.findViewById(R.id.allTimeData).setOnClickListener(v13 -> {
                fragment.loadLinks();
                dialog2.dismiss();
            });
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
            return;
        }
        // Reached when there are no loaded links and no oldest date.
        AppUtils.showShortToast(fragment.context, "No Data Available To Filter");
    }

    public DateFilterListener(HomeFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }
}
