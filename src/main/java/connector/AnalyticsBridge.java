/*
 * Analytics calls that DeferredAnalyticsConnector passes on: conditional user properties, plain
 * properties, listeners and events, each tied to an origin. registerListener returns a handle
 * through which the listener registers the event names it wants.
 */
package connector;

import android.os.Bundle;

import java.util.List;
import java.util.Set;

/**
 * Analytics calls that DeferredAnalyticsConnector forwards once the real bridge is available.
 */
public interface AnalyticsBridge {

    List<UserProperty> getConditionalProperties(String origin, String prefix);

    void setConditionalProperty(UserProperty conditionalUserProperty);

    void setProperty(String origin, String name, Object value);

    ListenerHandle registerListener(String origin, Listener listener);

    void logEvent(String origin, String name, Bundle params);

    /**
     * Returns how many conditional properties the given origin may hold.
     */
    int getMaxProperties(String origin);

    void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams);

    class UserProperty {
    }

    interface Listener {
    }

    interface ListenerHandle {
        void registerEventNames(Set<String> eventNames);
    }
}
