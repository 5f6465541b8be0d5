/*
 * A LitePal-backed record of one noise-monitoring session. It holds the start and end times, the
 * max, min and average levels, and a text description. The levels are kept as strings;
 * DecibelsFragment writes them as whole numbers such as "52". setDescribe returns this so calls
 * can be chained, while the other setters return nothing.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class DBmodel extends LitePalSupport {
    private String averageVoice;
    private String describe;
    private String endTime;
    private int id;
    private String maxVoice;
    private String minVoice;
    /**
     * Stored as "HH:mm:ss" text with no date, as DecibelsFragment formats it.
     */
    private String startTime;

    public int getId() {
        return this.id;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getMaxVoice() {
        return this.maxVoice;
    }

    public String getMinVoice() {
        return this.minVoice;
    }

    public String getAverageVoice() {
        return this.averageVoice;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxVoice(String maxVoice) {
        this.maxVoice = maxVoice;
    }

    public void setMinVoice(String minVoice) {
        this.minVoice = minVoice;
    }

    public void setAverageVoice(String averageVoice) {
        this.averageVoice = averageVoice;
    }

    public DBmodel setDescribe(String describe) {
        this.describe = describe;
        return this;
    }
}
