/*
 * Holds one match's Alt/Ust values, results and counts on top of the shared match data from
 * ModelOranIstatistikBase, and supplies static comparators for sorting lists of these records.
 * orderByDateTime sorts by kickoff, earliest first. The two percentage comparators sort by
 * UstResult or AltResult, highest first, reading each value through the base class's yuzde. All
 * values are stored as strings and are only parsed when a comparator runs, so nothing checks their
 * format when they are set.
 */
package solmelio.ms.models;

import java.util.Comparator;

public class ModelOranIstatistikAltUst extends ModelOranIstatistikBase {

    /**
     * Fields are protected, unlike the private ones in the Ms model, so subclasses can read and
     * write them directly.
     */
    protected String AltCount;
    protected String UstCount;

    protected String Ust;
    protected String Alt;

    protected String UstResult;
    protected String AltResult;


    public String getAlt() {
        return Alt;
    }

    public void setAlt(String alt) {
        Alt = alt;
    }

    public String getUst() {
        return Ust;
    }

    public void setUst(String ust) {
        Ust = ust;
    }

    public String getAltResult() {
        return AltResult;
    }

    public void setAltResult(String altResult) {
        AltResult = altResult;
    }

    public String getUstResult() {
        return UstResult;
    }

    public void setUstResult(String ustResult) {
        UstResult = ustResult;
    }

    public static Comparator<ModelOranIstatistikAltUst> orderByDateTime = new Comparator<ModelOranIstatistikAltUst>() {
        @Override
        public int compare(ModelOranIstatistikAltUst item1, ModelOranIstatistikAltUst item2) {

            // Dashes and colons are removed, then the date digits and time digits are joined into
            // one long. The date therefore decides the order and the time only breaks ties, which
            // holds only if every record uses the same fixed-width format. A null date or time
            // throws NullPointerException, and any other leftover character makes parseLong throw
            // NumberFormatException, which aborts the sort.
            Long time1 = Long.parseLong(item1.getMatchDate().replace("-", "") + item1.getMatchTime().replace(":", ""));
            Long time2 = Long.parseLong(item2.getMatchDate().replace("-", "") + item2.getMatchTime().replace(":", ""));

            return time1.compareTo(time2);
        }
    };

    public static Comparator<ModelOranIstatistikAltUst> yuzdeyeGoreUstFiltresi = new Comparator<ModelOranIstatistikAltUst>() {
        @Override
        public int compare(ModelOranIstatistikAltUst item1, ModelOranIstatistikAltUst item2) {
            double double1 = yuzde(item1.getUstResult());
            double double2 = yuzde(item2.getUstResult());
            // The arguments are swapped, so the order is descending: results "75" and "40" put the
            // 75 record first. A result such as "75%" does not parse, so it goes last together
            // with null ones.
            return Double.compare(double2, double1);
        }
    };

    public static Comparator<ModelOranIstatistikAltUst> yuzdeyeGoreAltFiltresi = new Comparator<ModelOranIstatistikAltUst>() {
        @Override
        public int compare(ModelOranIstatistikAltUst item1, ModelOranIstatistikAltUst item2) {
            double double1 = yuzde(item1.getAltResult());
            double double2 = yuzde(item2.getAltResult());
            return Double.compare(double2, double1);
        }
    };

    public String getAltCount() {
        return AltCount;
    }

    public void setAltCount(String altCount) {
        AltCount = altCount;
    }

    public String getUstCount() {
        return UstCount;
    }

    public void setUstCount(String ustCount) {
        UstCount = ustCount;
    }


}
