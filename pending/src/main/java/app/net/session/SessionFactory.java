package app.net.session;

import app.net.core.ModifierSurface;
import app.net.core.ServiceContainer;
import app.net.core.SellState;
import app.net.core.SessionConfig;
import app.net.core.SessionHandle;

/**
 * Creates a Session from the subject, the container, the config and the ModifierSurface that the
 * factory's invoke() returns, and starts the session only when periodic is true.
 */
public final class SessionFactory implements SellState {
    @Override
    public SessionHandle create(String taskName, boolean periodic, Object subject, ServiceContainer container, km.a_2 modifiersFactory, SessionConfig sessionConfig) {
        // The cast throws ClassCastException if invoke() returns any other type.
        Session session = new Session(subject, container, (ModifierSurface) modifiersFactory.invoke(), sessionConfig);
        if (periodic) {
            session.start();
        }
        return session;
    }
}
