/*
 * Holds the Ms1, Ms0 and Ms2 figures of one match, each as a value, a result and a count string,
 * on top of the shared match data in ModelOranIstatistikBase. Static comparators order lists of
 * these records. orderByDateTime sorts by date, then time, earliest first. One comparator per
 * outcome ranks records by that outcome's result, highest first, using the base yuzde parse. Each
 * outcome's comparator reads only its own result field, so sorting by Ms1 ignores the Ms0 and Ms2
 * values.
 */
package solmelio.ms.models;

import java.util.Comparator;

public class ModelOranIstatistikMs extends ModelOranIstatistikBase {

    /**
     * Fields are private here, unlike the protected ones in the Alt/Ust and Kg Var/Yok models, so
     * even subclasses must go through the getters.
     */
    private String Ms1;
    private String Ms0;
    private String Ms2;

    private String Ms1Result;
    private String Ms0Result;
    private String Ms2Result;

    private String Ms1Count;
    private String Ms0Count;
    private String Ms2Count;



    public String getMs1() {
        return Ms1;
    }

    public void setMs1(String ms1) {
        this.Ms1 = ms1;
    }

    public String getMs0() {
        return Ms0;
    }

    public void setMs0(String ms0) {
        this.Ms0 = ms0;
    }

    public String getMs2() {
        return Ms2;
    }

    public void setMs2(String ms2) {
        this.Ms2 = ms2;
    }

    public String getMs1Count() {
        return Ms1Count;
    }

    public void setMs1Count(String ms1Count) {
        Ms1Count = ms1Count;
    }

    public String getMs0Count() {
        return Ms0Count;
    }

    public void setMs0Count(String ms0Count) {
        Ms0Count = ms0Count;
    }

    public String getMs2Count() {
        return Ms2Count;
    }

    public void setMs2Count(String ms2Count) {
        Ms2Count = ms2Count;
    }

    public String getMs1Result() {
        return Ms1Result;
    }

    public void setMs1Result(String ms1Result) {
        Ms1Result = ms1Result;
    }

    public String getMs0Result() {
        return Ms0Result;
    }

    public void setMs0Result(String ms0Result) {
        Ms0Result = ms0Result;
    }

    public String getMs2Result() {
        return Ms2Result;
    }

    public void setMs2Result(String ms2Result) {
        Ms2Result = ms2Result;
    }

    public static Comparator<ModelOranIstatistikMs> orderByDateTime = new Comparator<ModelOranIstatistikMs>() {
        @Override
        public int compare(ModelOranIstatistikMs item1, ModelOranIstatistikMs item2) {

            // Removing dashes and colons turns the date and time into one run of digits, date
            // digits first. Compared as longs, an earlier date always wins whatever the time,
            // provided every record uses the same fixed-width format.
            Long time1 = Long.parseLong(item1.getMatchDate().replace("-", "") + item1.getMatchTime().replace(":", ""));
            Long time2 = Long.parseLong(item2.getMatchDate().replace("-", "") + item2.getMatchTime().replace(":", ""));

            return time1.compareTo(time2);
        }
    };

    public static Comparator<ModelOranIstatistikMs> yuzdeyeGoreMs1Filtresi = new Comparator<ModelOranIstatistikMs>() {
        @Override
        public int compare(ModelOranIstatistikMs item1, ModelOranIstatistikMs item2) {
            double double1 = yuzde(item1.getMs1Result());
            double double2 = yuzde(item2.getMs1Result());
            // The swapped arguments make this descending: "60.5" ranks before "12". Null or
            // unparseable results map to negative infinity and end up last, comparing equal among
            // themselves.
            return Double.compare(double2, double1);
        }
    };

    public static Comparator<ModelOranIstatistikMs> yuzdeyeGoreMs0Filtresi = new Comparator<ModelOranIstatistikMs>() {
        @Override
        public int compare(ModelOranIstatistikMs item1, ModelOranIstatistikMs item2) {
            double double1 = yuzde(item1.getMs0Result());
            double double2 = yuzde(item2.getMs0Result());
            // The same descending rule, applied to Ms0Result only.
            return Double.compare(double2, double1);
        }
    };

    public static Comparator<ModelOranIstatistikMs> yuzdeyeGoreMs2Filtresi = new Comparator<ModelOranIstatistikMs>() {
        @Override
        public int compare(ModelOranIstatistikMs item1, ModelOranIstatistikMs item2) {
            double double1 = yuzde(item1.getMs2Result());
            double double2 = yuzde(item2.getMs2Result());
            // The same again for Ms2Result. Records with equal results keep their input order when
            // the caller's sort is stable, as List.sort and Collections.sort are.
            return Double.compare(double2, double1);
        }
    };
}
