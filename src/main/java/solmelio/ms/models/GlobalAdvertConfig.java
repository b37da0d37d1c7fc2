/*
 * Holds the server's advert period, which becomes the number of taps between ads.
 */
package solmelio.ms.models;

public class GlobalAdvertConfig {

    private int period;

    public int getPeriod() {
        return period;
    }
}
