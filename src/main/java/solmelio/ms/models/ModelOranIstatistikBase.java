/*
 * Carries the match fields shared by the Alt/Ust, Ms and Kg Var/Yok records: team ids and names,
 * ordinary-time and half-time scores, date and time strings, and tournament data and ids. The
 * fields are private, so subclasses and their comparators reach the date and time only through
 * getMatchDate and getMatchTime. The static yuzde helper is the one place where result strings
 * become numbers, so every percentage comparator in the subclasses ranks values the same way.
 */
package solmelio.ms.models;

public class ModelOranIstatistikBase  {

    public int getHomeTeamId() {
        return HomeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        HomeTeamId = homeTeamId;
    }

    public int getAwayTeamId() {
        return AwayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        AwayTeamId = awayTeamId;
    }

    public String getHomeTeamName() {
        return HomeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        HomeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return AwayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        AwayTeamName = awayTeamName;
    }

    public String getMatchDate() {
        return MatchDate;
    }

    public void setMatchDate(String matchDate) {
        MatchDate = matchDate;
    }

    public String getMatchTime() {
        return MatchTime;
    }

    public void setMatchTime(String matchTime) {
        MatchTime = matchTime;
    }

    public int getTournamentId() {
        return TournamentId;
    }

    public void setTournamentId(int tournamentId) {
        TournamentId = tournamentId;
    }

    public int getMBS() {
        return MBS;
    }

    public void setMBS(int MBS) {
        this.MBS = MBS;
    }

    public String getTournamentShortName() {
        return TournamentShortName;
    }

    public void setTournamentShortName(String tournamentShortName) {
        TournamentShortName = tournamentShortName;
    }

    public int getMatchId() {
        return MatchId;
    }

    public void setMatchId(int matchId) {
        MatchId = matchId;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }


    private   int Code;
    private int HomeTeamId;
    private String HomeTeamName;

    /**
     * Scores are plain ints that default to 0, so an unset score cannot be told apart from a real
     * zero.
     */
    private int OrdinaryTimeHomeTeamScore;

    private int HalfTimeHomeTeamScore;
    private int AwayTeamId;
    private String AwayTeamName;

    private int OrdinaryTimeAwayTeamScore;

    private int HalfTimeAwayTeamScore;
    /**
     * Date and time stay as strings. Each subclass's orderByDateTime strips only dashes and colons
     * before parsing, so those are the only separators it tolerates.
     */
    private String MatchDate;
    private String MatchTime;
    private int TournamentId;
    private int MBS;
    private int MatchId;
    private String TournamentShortName;

    public int getOrdinaryTimeHomeTeamScore() {
        return OrdinaryTimeHomeTeamScore;
    }

    public void setOrdinaryTimeHomeTeamScore(int ordinaryTimeHomeTeamScore) {
        OrdinaryTimeHomeTeamScore = ordinaryTimeHomeTeamScore;
    }

    public int getHalfTimeHomeTeamScore() {
        return HalfTimeHomeTeamScore;
    }

    public void setHalfTimeHomeTeamScore(int halfTimeHomeTeamScore) {
        HalfTimeHomeTeamScore = halfTimeHomeTeamScore;
    }

    public int getOrdinaryTimeAwayTeamScore() {
        return OrdinaryTimeAwayTeamScore;
    }

    public void setOrdinaryTimeAwayTeamScore(int ordinaryTimeAwayTeamScore) {
        OrdinaryTimeAwayTeamScore = ordinaryTimeAwayTeamScore;
    }

    public int getHalfTimeAwayTeamScore() {
        return HalfTimeAwayTeamScore;
    }

    public void setHalfTimeAwayTeamScore(int halfTimeAwayTeamScore) {
        HalfTimeAwayTeamScore = halfTimeAwayTeamScore;
    }

    /**
     * A result percentage for the ratio comparators. A missing or non-numeric result counts as the
     * lowest, so such matches sort last and the comparators stay consistent.
     */
    protected static double yuzde(String result) {
        try {
            // parseDouble trims whitespace and accepts forms such as "1e2" and "NaN". A "NaN"
            // result yields NaN, which Double.compare ranks above every number, so the descending
            // comparators sort it first rather than last.
            return Double.parseDouble(result);
        }
        catch (Exception ex) {
            // Catching Exception covers both a NullPointerException for a null result and a
            // NumberFormatException for text.
            return Double.NEGATIVE_INFINITY;
        }
    }
}
