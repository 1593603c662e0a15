package analytics;

import android.os.Bundle;

import connector.AnalyticsBridge;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Forwards to an AnalyticsBridge that becomes available later. Until then, writes are dropped,
 * reads return empty defaults and listener registrations are queued.
 */
public class DeferredAnalyticsConnector implements AnalyticsBridge {

  /**
   * Holds the Deferred until the provider is ready, then the resolved AnalyticsBridge.
   * Readers tell them apart with instanceof, and volatile makes the swap visible across threads.
   */
  private volatile Object delegate;

  public DeferredAnalyticsConnector(Deferred<AnalyticsBridge> deferred) {
    this.delegate = deferred;

    deferred.whenAvailable(provider -> onProviderReady(provider));
  }

  private void onProviderReady(Provider<AnalyticsBridge> provider) {
    this.delegate = provider.get();
  }

  /**
   * Returns null while still deferred, so callers drop the call without error.
   */
  private AnalyticsBridge getDelegate() {
    Object d = delegate;
    if (d instanceof AnalyticsBridge) {
      return (AnalyticsBridge) d;
    }
    return null;
  }

  @Override
  public List<UserProperty> getConditionalProperties(String origin, String prefix) {
    return Collections.emptyList();
  }

  @Override
  public void setConditionalProperty(UserProperty conditionalUserProperty) {
    //no-op
  }

  @Override
  public void setProperty(String origin, String name, Object param) {
    AnalyticsBridge delegate = getDelegate();
    if (delegate != null) {
      delegate.setProperty(origin, name, param);
    }
  }

  @Override
  public ListenerHandle registerListener(String origin, Listener listener) {
    Object d = delegate;
    if (d instanceof AnalyticsBridge) {
      return ((AnalyticsBridge) d).registerListener(origin, listener);
    } else {
      // Not yet resolved, so d is still the Deferred and the cast holds. The handle registers
      // the listener itself once the bridge arrives.
      return new DeferredHandle(origin, listener, (Deferred<AnalyticsBridge>) d);
    }
  }

  @Override
  public void logEvent(String origin, String name, Bundle param) {
    AnalyticsBridge delegate = getDelegate();
    if (delegate != null) {
      delegate.logEvent(origin, name, param);
    }
  }

  @Override
  public int getMaxProperties(String origin) {
    return 0;
  }

  @Override
  public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {

  }

  private static class DeferredHandle implements ListenerHandle {

    private static final Object CLOSED = new Object();

    private volatile Object delegate;
    /**
     * Event names registered before the delegate became available.
     */
    private Set<String> pendingEvents = new HashSet<>();


    private DeferredHandle(String origin, Listener listener, Deferred<AnalyticsBridge> deferred) {
      deferred.whenAvailable(provider -> resolveDelegate(origin, listener, provider));
    }

    private void resolveDelegate(String origin, Listener listener, Provider<AnalyticsBridge> provider) {
      if (delegate == CLOSED){
        return;
      }

      AnalyticsBridge delegate = provider.get();

      ListenerHandle stub = delegate.registerListener(origin, listener);

      // The stub is published before the queue is drained, so later calls forward to it directly
      // instead of queueing.
      this.delegate = stub;

      synchronized (this) {
        if (!pendingEvents.isEmpty()) {
          stub.registerEventNames(pendingEvents);
          // The queue is replaced rather than cleared, so the set already handed to the stub is
          // not changed afterwards.
          pendingEvents = new HashSet<>();
        }
      }
    }

    @Override
    public void registerEventNames(Set<String> events) {
      Object d = delegate;
      if (d == CLOSED) return;

      if (d != null) {
        ((ListenerHandle) d).registerEventNames(events);
      } else {
        synchronized (this) {
          // The delegate may have been published, and the queue drained, since it was read above.
          if (delegate == null) {
            pendingEvents.addAll(events);
            return;
          }
        }
        registerEventNames(events);
      }
    }
  }
}
