/*
 * A reminder phrase with its id, text in Spanish, English and Russian, and the time when it is due
 * again. A new instance gets a random UUID as its id and empty texts, so no getter returns null
 * until a setter stores null. timeStamp starts at 0, which lies before any current time. It is
 * changed with setTimeStamp or moved forward from now with setDelayMillis.
 */
package app.notification;

import java.util.UUID;

/**
 * Row of the `notificaciones` table: a reminder phrase in the three interface languages, shown
 * again once its time stamp has passed.
 */
public class NotificationPhrase {
    /**
     * A fresh random id for every instance; setId replaces it, for example with the id of an
     * existing row.
     */
    private String id = UUID.randomUUID().toString();
    private String spanish = "";
    private String english = "";
    private String russian = "";
    private long timeStamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getRussian() {
        return russian;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The phrase is due again delayMillis from now.
     */
    public void setDelayMillis(long delayMillis) {
        // Example: a delay of 3,600,000 gives a due time one hour after the call. A negative delay
        // gives a time that has already passed.
        this.timeStamp = System.currentTimeMillis() + delayMillis;
    }
}
