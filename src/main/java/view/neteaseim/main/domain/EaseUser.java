package view.neteaseim.main.domain;

/**
 * A contact of the logged-in user: his IM account (the user's server id), profile and the letter
 * the contact list sorts him under. Stored as JSON by UserDao.
 */
public class EaseUser {

    /**
     * Gson stores the fields by name, so renaming a field drops its value from contacts already
     * saved. The username is also UserDao's key.
     */
    private final String username;
    private String nick;
    private String avatar;
    /**
     * The letter the contact list sorts the contact under.
     */
    private String initialLetter;
    private String businessName;
    private String businessId;
    private String busiNessEngName;
    private int isMedia;
    private boolean isPublic;
    private int userType;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusiNessEngName(String busiNessEngName) {
        this.busiNessEngName = busiNessEngName;
    }

    public void setIsMedia(int isMedia) {
        this.isMedia = isMedia;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
