/*
 * Contract for objects that attach to a ServiceContainer and can detach again.
 */
package app.disposable;

import services.ServiceContainer;

public interface Attachable {

    void attach(ServiceContainer container);

    void detach();

    boolean isAttached();

}
