/*
 * Shows match rows in a RecyclerView and blurs the details of any match that MatchDataStore gives
 * a significant odds value, unless PremiumStore reports premium. The adapter's list is stored in
 * MatchDataStore as filteredMatches at construction and after each search, so other code can read
 * the rows on screen. A search through getFilter scans MatchDataStore's allMatches, not the
 * current list, and publishes the hits as the new list. Taps on a row or its bottom area pass the
 * match and its adapter position to the listener from setClickListener.
 */
package solmelio.ms.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import solmelio.ms.R;
import solmelio.ms.data.MatchDataStore;
import solmelio.ms.data.PremiumStore;
import solmelio.ms.models.ModelOranIstatistikMs;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> implements Filterable {

    // Data
    private List<ModelOranIstatistikMs> matches;
    private Context context;

    // Click Listener
    private MatchClickListener clickListener;


    public MatchListAdapter(Context context, final List<ModelOranIstatistikMs> matches) {
        this.context = context;
        this.matches = matches;
        // Registers this list as the store's filtered list, so both refer to the same object from
        // the start.
        MatchDataStore.getInstance(context).setFilteredMatches(matches);
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        bindMatch(holder, position);
    }

    /**
     * Blurs the text with a radius of one third of the text size, so 42 px text gets a 14 px
     * radius. BlurMaskFilter is not drawn under hardware acceleration, so the view switches to a
     * software layer where that exists (Honeycomb and later). Any exception is ignored.
     */
    private void applyBlur(TextView textView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            float textSize = textView.getTextSize() / 3.0f;
            BlurMaskFilter filter = new BlurMaskFilter(textSize, BlurMaskFilter.Blur.NORMAL);
            textView.getPaint().setMaskFilter(filter);
        } catch (Exception ex) {}
    }

    /**
     * Only removes the mask filter; the software layer set by applyBlur stays on the view.
     */
    private void clearBlur(TextView textView) {
        try {
            textView.getPaint().setMaskFilter(null);
        } catch (Exception ex) {}
    }

    // Create view holder by inflating from XML
    public MatchViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_row, parent, false);
        return new MatchViewHolder(view);
    }

    // Bind data with the view holder
    public void bindMatch(MatchViewHolder holder, int position) {

        // Rows are recycled, so the branches below set or reset every style they may change: text
        // color, blur and visibility.
        ModelOranIstatistikMs match = matches.get(position);

        holder.homeTeamView.setText(match.getHomeTeamName());
        holder.awayTeamView.setText(match.getAwayTeamName());
        holder.codeView.setText(String.valueOf(match.getCode()));
        holder.timeView.setText(match.getMatchTime());
        holder.dateView.setText(match.getMatchDate());
        holder.leagueView.setText(match.getTournamentShortName());


        try {
            // Compares today's yyyy-MM-dd date with the raw match date string. A matching row
            // shows the today string in red; other rows are reset to black.
            Date now = new Date();
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            String date = simpleDateFormat.format(now);
            if(date.equals(match.getMatchDate())) {
                holder.dateView.setText((this.context.getResources().getString(R.string.today)));
                holder.dateView.setTextColor(Color.parseColor("#e61108"));
            } else {
                holder.dateView.setTextColor(Color.parseColor("#000000"));
            }
        } catch (Exception ex) {}

        try {
            // Null unless one outcome qualifies. PremiumStore reads its flag from preferences on
            // each bind.
            Double significantOdds = MatchDataStore.getInstance(context).getSignificantOdds(match);
            // For a non-premium user, a significant row gets all six texts blurred and shows the
            // value truncated by intValue after a percent sign, so 83.9 shows as "%83".
            if(significantOdds != null && !PremiumStore.getInstance(context).isPremium()) {
                applyBlur(holder.homeTeamView);
                applyBlur(holder.awayTeamView);
                applyBlur(holder.codeView);
                applyBlur(holder.timeView);
                applyBlur(holder.dateView);
                applyBlur(holder.leagueView);
                holder.oddsIconView.setVisibility(View.VISIBLE);
                holder.percentText.setVisibility(View.VISIBLE);
                holder.percentText.setText("%" + String.valueOf(significantOdds.intValue()));
            } else {
                // Rows with no significant value, or seen by a premium user, hide the percent and
                // indicators and lose any blur left from a previous binding.
                holder.oddsIconView.setVisibility(View.GONE);
                holder.oddsLabelView.setVisibility(View.GONE);
                holder.percentText.setVisibility(View.GONE);
                holder.percentText.setText("");
                clearBlur(holder.homeTeamView);
                clearBlur(holder.awayTeamView);
                clearBlur(holder.codeView);
                clearBlur(holder.timeView);
                clearBlur(holder.dateView);
                clearBlur(holder.leagueView);
            }
            // Runs after both branches. A premium user therefore still sees the label and icon for
            // a significant match, but no percent and no blur; a non-premium user sees all three.
            if(significantOdds != null) {
                holder.oddsLabelView.setVisibility(View.VISIBLE);
                holder.oddsIconView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {}

    }

    // Total number of rows
    @Override
    public int getItemCount() {
        // Counts the current list, which changes when a search result is published.
        return matches.size();
    }

    // View holder class
    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView homeTeamView, awayTeamView,codeView;
        private TextView timeView, dateView, leagueView,oddsLabelView;
        private TextView oddsIconView;
        private TextView percentText;
        private RelativeLayout bottomLayout;

        public MatchViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);

            homeTeamView = (TextView) view.findViewById(R.id.txt_home);
            awayTeamView = (TextView) view.findViewById(R.id.txt_away);
            codeView = (TextView) view.findViewById(R.id.txt_code);
            dateView = (TextView) view.findViewById(R.id.txt_date);
            timeView = (TextView) view.findViewById(R.id.txt_time);
            percentText = (TextView) view.findViewById(R.id.textView13);
            oddsLabelView = (TextView) view.findViewById(R.id.textView22);
            leagueView = (TextView) view.findViewById(R.id.txt_lig);
            oddsIconView = (TextView) view.findViewById(R.id.imageView8);
            bottomLayout = (RelativeLayout) view.findViewById(R.id.lyt_bottom);

            // The whole row and its bottom layout both report to the same onClick.
            bottomLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener != null) {
                // The match is looked up at tap time by the holder's current adapter position in
                // matches.
                clickListener.onMatchClick(matches.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any previous listener; with none set, taps do nothing.
     */
    public void setClickListener(MatchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MatchClickListener {
        void onMatchClick(ModelOranIstatistikMs match, int position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Upper-cases the query with the configuration locale so team names compare
                // case-insensitively. Time and date strings are checked against the upper-cased
                // query directly.
                String filterString = constraint.toString().toUpperCase(MatchListAdapter.this.context.getResources().getConfiguration().locale);
                // An empty constraint returns the current list as the result. The shown list is
                // replaced only in publishResults, on the UI thread.
                List<ModelOranIstatistikMs> found = matches;
                if(!filterString.isEmpty()) {
                    ArrayList<ModelOranIstatistikMs> list = new ArrayList<ModelOranIstatistikMs>();
                    // iterate over all the items in list
                    for(ModelOranIstatistikMs item: MatchDataStore.getInstance(MatchListAdapter.this.context).getAllMatches()) {
                        // check if item name contains searched text
                        try {
                            if (item.getHomeTeamName().toUpperCase(MatchListAdapter.this.context.getResources().getConfiguration().locale).contains(filterString) ||
                                    item.getAwayTeamName().toUpperCase(MatchListAdapter.this.context.getResources().getConfiguration().locale).contains(filterString) ||
                                    item.getMatchTime().contains(filterString) || item.getMatchDate().contains(filterString)) {
                                // add item to tempList
                                list.add(item);
                            } else {
                                // Reached only when no text field matched. The query is parsed as
                                // an integer and compared with the match code, so "123" finds code
                                // 123. A non-numeric query throws, and the catch skips just this
                                // item.
                                if (item.getCode() == Integer.parseInt(filterString)) {
                                    list.add(item);
                                }
                            }
                        } catch (Exception ex) {}
                    }
                    found = list;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread: it replaces the adapter's list, stores it in
                // MatchDataStore as the filtered list, and redraws all rows.
                matches = (ArrayList<ModelOranIstatistikMs>) results.values; // has the filtered values
                MatchDataStore.getInstance(context).setFilteredMatches(matches);
                notifyDataSetChanged();  // notifies the data with new filtered values
            }
        };
    }


}
