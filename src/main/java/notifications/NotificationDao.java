/*
 * Stores reminder phrases and returns those whose stored time has been reached.
 */
package notifications;

import app.notification.NotificationPhrase;

import java.util.List;

public interface NotificationDao {

    void insert(NotificationPhrase phrase);

    /**
     * Phrases whose time stamp is not after now.
     */
    List<NotificationPhrase> findDue(long now);
}
