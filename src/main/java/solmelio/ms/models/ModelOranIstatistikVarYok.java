/*
 * Holds the Kg Var and Kg Yok figures of one match, each as a value, a result and a count string,
 * extending the shared match data in ModelOranIstatistikBase. Its static comparators sort either
 * by date and time ascending or by one of the two result strings descending, parsing results with
 * the base yuzde. Like the other models, it stores strings as given and only parses them inside a
 * comparator.
 */
package solmelio.ms.models;

import java.util.Comparator;

public class ModelOranIstatistikVarYok extends ModelOranIstatistikBase {

    protected String KgVarCount;
    protected String KgYokCount;

    protected String KgVar;
    protected String KgYok;

    protected String KgVarResult;
    protected String KgYokResult;


    public String getKgVar() {
        return KgVar;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it, the
     * assignment would write the parameter to itself and leave the field null.
     */
    public void setKgVar(String KgVar) {
        this.KgVar = KgVar;
    }

    public String getKgYok() {
        return KgYok;
    }

    public void setKgYok(String KgYok) {
        this.KgYok = KgYok;
    }

    public String getKgVarResult() {
        return KgVarResult;
    }

    public void setKgVarResult(String KgVarResult) {
        this.KgVarResult = KgVarResult;
    }

    public String getKgYokResult() {
        return KgYokResult;
    }

    public void setKgYokResult(String KgYokResult) {
        this.KgYokResult = KgYokResult;
    }


    public static Comparator<ModelOranIstatistikVarYok> orderByDateTime = new Comparator<ModelOranIstatistikVarYok>() {
        @Override
        public int compare(ModelOranIstatistikVarYok item1, ModelOranIstatistikVarYok item2) {

            // Uses the same date-time key as the other models: separators are removed, date digits
            // come before time digits, and the result is parsed as a long. A null date or time, or
            // any character other than digits, dashes and colons, throws and stops the sort.
            Long time1 = Long.parseLong(item1.getMatchDate().replace("-", "") + item1.getMatchTime().replace(":", ""));
            Long time2 = Long.parseLong(item2.getMatchDate().replace("-", "") + item2.getMatchTime().replace(":", ""));

            return time1.compareTo(time2);
        }
    };

    public static Comparator<ModelOranIstatistikVarYok> yuzdeyeGoreVarFiltresi = new Comparator<ModelOranIstatistikVarYok>() {
        @Override
        public int compare(ModelOranIstatistikVarYok item1, ModelOranIstatistikVarYok item2) {
            double double1 = yuzde(item1.getKgVarResult());
            double double2 = yuzde(item2.getKgVarResult());
            // Descending: a higher KgVarResult sorts first, and a missing or non-numeric one sorts
            // last.
            return Double.compare(double2, double1);
        }
    };

    public static Comparator<ModelOranIstatistikVarYok> yuzdeyeGoreYokFiltresi = new Comparator<ModelOranIstatistikVarYok>() {
        @Override
        public int compare(ModelOranIstatistikVarYok item1, ModelOranIstatistikVarYok item2) {
            double double1 = yuzde(item1.getKgYokResult());
            double double2 = yuzde(item2.getKgYokResult());
            // The same descending order, applied to KgYokResult.
            return Double.compare(double2, double1);
        }
    };

    public String getKgVarCount() {
        return KgVarCount;
    }

    public void setKgVarCount(String kgVarCount) {
        KgVarCount = kgVarCount;
    }

    public String getKgYokCount() {
        return KgYokCount;
    }

    public void setKgYokCount(String kgYokCount) {
        KgYokCount = kgYokCount;
    }


}
