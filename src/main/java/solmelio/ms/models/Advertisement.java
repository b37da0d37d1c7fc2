/*
 * Read-only record of one advert entry from the server. It has no setters, so its fields are
 * filled by JSON parsing keyed on the field names. The int fields are flags: 1 shows the image,
 * text or button and 0 hides it.
 */
package solmelio.ms.models;

public class Advertisement {

    private int updateActive;
    private String updateVersion;
    private String url;
    private int imageVisibility;
    private String image;
    private int aciklamaVisibility;
    private String aciklama;
    private int btnVisibility;

    public int getUpdateActive() {
        return updateActive;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getUrl() {
        return url;
    }

    public int getImageVisibility() {
        return imageVisibility;
    }

    public String getImage() {
        return image;
    }

    public int getAciklamaVisibility() {
        return aciklamaVisibility;
    }

    public String getAciklama() {
        return aciklama;
    }

    public int getBtnVisibility() {
        return btnVisibility;
    }
}
