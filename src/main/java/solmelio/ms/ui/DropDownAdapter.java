/*
 * Spinner adapter over a list of strings, where mode picks the icon: mode 1 shows a calendar and
 * mode 2 a ball. The closed spinner uses row_spinner_title and shows the raw item. The open list
 * uses row_spinner and, in mode 1, replaces the item equal to today's date with the today string.
 */
package solmelio.ms.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import solmelio.ms.R;

public class DropDownAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private ArrayList<String> items;
    private int mode;

    public DropDownAdapter(Context context, ArrayList<String> items, int mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position.
        return i;
    }

    @Override
    public View getDropDownView(final int i, View view, ViewGroup viewGroup) {

        // Reuses a recycled row when given; otherwise inflates one without a parent.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_spinner, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.textView1);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        // Today's date as yyyy-MM-dd. It stays empty if formatting fails, so no item is marked
        // then.
        String tarih = "";
        try {
            Date now = new Date();
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            tarih = simpleDateFormat.format(now);
        } catch (Exception ex) {}

        // Mode 1 sets the text color in both branches because a recycled row may still be red from
        // an earlier today item. Modes other than 1 and 2 set neither icon nor text, leaving
        // whatever the row held.
        if(mode == 1) {
            imageView.setBackgroundResource(R.drawable.calendar);
            textView.setText(items.get(i));
            if(tarih.equals(items.get(i))) {
                textView.setText((this.context.getResources().getString(R.string.today)));
                textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        } else if(mode == 2) {
            imageView.setBackgroundResource(R.drawable.ball4);
            textView.setText(items.get(i));
        }
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_spinner_title, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.textView1);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView2);

        if(mode == 1) {
            imageView.setBackgroundResource(R.drawable.calendar);
        } else if(mode == 2) {
            imageView.setBackgroundResource(R.drawable.ball4);
        }

        // The closed view shows the raw item string, even for today's date.
        textView.setText(items.get(i));


        return view;
    }
}
