/*
 * Holds one shared set of match lists and derives views of them: matches later than the current
 * minute, one odds value when an outcome passes a threshold, dropdown options, and league/date
 * subsets. The option and filter methods read only allMatches, so callers fill it through
 * setAllMatches first. MatchListAdapter writes filteredMatches whenever it shows a new list. Each
 * derived method builds a new list or map and leaves the stored lists unchanged.
 */
package solmelio.ms.data;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import solmelio.ms.models.ModelOranIstatistikMs;

public class MatchDataStore {

    private Context context;

    // Singleton instance
    private static MatchDataStore instance = null;

    /**
     * Source list for getDateFilterOptions, getTournamentFilterOptions and filterMatches; it is
     * returned and replaced by reference.
     */
    private List<ModelOranIstatistikMs> allMatches = new ArrayList<>();
    /**
     * The list MatchListAdapter currently shows, set by its constructor and after each search.
     */
    private List<ModelOranIstatistikMs> filteredMatches = new ArrayList<>();
    private List<ModelOranIstatistikMs> pendingMatches = new ArrayList<>();
    private List<ModelOranIstatistikMs> finishedMatches = new ArrayList<>();

    // Display limit
    private int displayLimit = 5;


    private MatchDataStore(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance; later calls return that same instance and ignore the
     * context passed to them.
     */
    public static MatchDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new MatchDataStore(context);
        }

        return instance;
    }


    // Getters & setters
    public List<ModelOranIstatistikMs> getFilteredMatches() {
        return filteredMatches;
    }

    public void setFilteredMatches(List<ModelOranIstatistikMs> filteredMatches) {
        this.filteredMatches = filteredMatches;
    }

    public List<ModelOranIstatistikMs> getAllMatches() {
        return allMatches;
    }
    public void setAllMatches(List<ModelOranIstatistikMs> allMatches) {
        this.allMatches = allMatches;
    }

    // Get all upcoming matches
    public List<ModelOranIstatistikMs> getUpcomingMatches(final List<ModelOranIstatistikMs> matches) {
        return filterFutureMatches(matches);
    }

    /**
     * Builds the local time as a yyyyMMddHHmm number, zero-padding each part to two digits. It
     * keeps each match whose date without '-' followed by its time without ':' gives a larger
     * number, so a match at the current minute is excluded. The numeric comparison holds only
     * because both sides share that digit layout. If a date or time does not parse, the exception
     * ends the loop and only the matches kept before it are returned.
     */
    private List<ModelOranIstatistikMs> filterFutureMatches(final List<ModelOranIstatistikMs> matches) {
        List<ModelOranIstatistikMs> temps = new ArrayList<>();
        try {
            Calendar cl = Calendar.getInstance();
            String month;
            if (cl.get(Calendar.MONTH) + 1 < 10) {
                month = "0" + (cl.get(Calendar.MONTH) + 1);
            } else {
                month = (cl.get(Calendar.MONTH) + 1) + "";
            }
            if(month.length() > 2) {
                month = month.substring(1);
            }
            String day;
            if (cl.get(Calendar.DATE) < 10) {
                day = "0" + cl.get(Calendar.DATE);
            } else {
                day = cl.get(Calendar.DATE) + "";
            }
            String hour;
            if (cl.get(Calendar.HOUR_OF_DAY) < 10) {
                hour = "0" + cl.get(Calendar.HOUR_OF_DAY);
            } else {
                hour = cl.get(Calendar.HOUR_OF_DAY) + "";
            }
            String minutes;
            if (cl.get(Calendar.MINUTE) < 10) {
                minutes = "0" + cl.get(Calendar.MINUTE);
            } else {
                minutes = cl.get(Calendar.MINUTE) + "";
            }
            String time = cl.get(Calendar.YEAR) + month + day + hour + minutes;
            Long num1 = Long.parseLong(time);
            Log.d("date:", num1 + "");
            for (int i = 0; i < matches.size(); i++) {
                ModelOranIstatistikMs match = matches.get(i);
                Long num2 = Long.parseLong(match.getMatchDate().replace("-", "") + match.getMatchTime().replace(":", ""));
                if (num1 < num2) {
                    temps.add(match);
                }
            }
        } catch (Exception e) {
        }
        return temps;
    }

    public int getDisplayLimit() {
        return displayLimit;
    }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
    }


    // Returns the probability if the instance is significant, null otherwise
    public Double getSignificantOdds(ModelOranIstatistikMs match) {
        // The largest of the three results is chosen, with ties settled in the order ms1, ms0,
        // ms2. It is returned only if it is 76 or more and the integer after the first '/' in that
        // outcome's count is 2 or more. For example, ms1 80, ms0 12 and ms2 8 with ms1 count "5/3"
        // return 80.0. The same values with "5/1" return null, with no fallback to another
        // outcome. Any parse failure or missing '/' also gives null.
        try {
            Double ms1 = Double.parseDouble(match.getMs1Result().toString());
            Double ms0 = Double.parseDouble(match.getMs0Result().toString());
            Double ms2 = Double.parseDouble(match.getMs2Result().toString());
            if ((ms1 >= 76 || ms0 >= 76 || ms2 >= 76) && ms1 >= ms0 && ms1 >= ms2) {
                if(Integer.parseInt(match.getMs1Count().split("\\/")[1]) >= 2) {
                    return ms1;
                }
            } else if ((ms1 >= 76 || ms0 >= 76 || ms2 >= 76) && ms0 >= ms1 && ms0 >= ms2) {
                if(Integer.parseInt(match.getMs0Count().split("\\/")[1]) >= 2) {
                    return ms0;
                }
            } else if ((ms1 >= 76 || ms0 >= 76 || ms2 >= 76) && ms2 >= ms1 && ms2 >= ms0) {
                if(Integer.parseInt(match.getMs2Count().split("\\/")[1]) >= 2) {
                    return ms2;
                }
            }
        } catch (Exception ex) {}
        return null;
    }

    /**
     * Returns a leading entry ("Hepsi" for language "tr", otherwise "All") followed by each
     * distinct match date in first-seen order.
     */
    public ArrayList<String> getDateFilterOptions(final String language) {
        ArrayList<String> dates = new ArrayList<String>();
        if(language.equals("tr")) {
            dates.add("Hepsi");
        } else {
            dates.add("All");
        }
        for(ModelOranIstatistikMs match : allMatches) {
            if(!dates.contains(match.getMatchDate())) {
                dates.add(match.getMatchDate());
            }
        }
        return dates;
    }

    /**
     * Maps each distinct tournament short name to the id of its first match, after a leading
     * "Hepsi"/"All" entry mapped to -1. LinkedHashMap keeps that insertion order for the dropdown.
     */
    public LinkedHashMap<String,Integer> getTournamentFilterOptions(final String language) {
        LinkedHashMap<String,Integer> tournaments = new LinkedHashMap<String,Integer>();
        if(language.equals("tr")) {
            tournaments.put("Hepsi", -1);
        } else {
            tournaments.put("All", -1);
        }

        for(ModelOranIstatistikMs match : allMatches) {
            if(!tournaments.containsKey(match.getTournamentShortName())) {
                tournaments.put(match.getTournamentShortName(), match.getTournamentId());
            }
        }
        return tournaments;
    }


    /**
     * An empty league or date means that criterion is skipped; with both empty, the result is a
     * new list holding all of allMatches. Matching uses exact string equality. On an exception,
     * such as a null argument, the matches collected so far are returned.
     */
    public List<ModelOranIstatistikMs> filterMatches(final String league, final String date) {
        List<ModelOranIstatistikMs> temps = new ArrayList<>();
        try {
            if (!date.equals("")) {
                if (!league.equals("")) {
                    for (ModelOranIstatistikMs match : allMatches) {
                        if(match.getTournamentShortName().equals(league) && match.getMatchDate().equals(date)) {
                            temps.add(match);
                        }
                    }
                } else {
                    for (ModelOranIstatistikMs match : allMatches) {
                        if(match.getMatchDate().equals(date)) {
                            temps.add(match);
                        }
                    }
                }
            } else {
                if (!league.equals("")) {
                    for (ModelOranIstatistikMs match : allMatches) {
                        if(match.getTournamentShortName().equals(league)) {
                            temps.add(match);
                        }
                    }
                } else {
                    temps.addAll(allMatches);
                }
            }
        } catch (Exception ex) {}
        return temps;
    }
}
