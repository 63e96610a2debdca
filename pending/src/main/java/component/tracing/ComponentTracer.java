/*
 * Wraps each component from a registrar so that, when the component has a name, its factory's
 * create call runs between ThemeMapper.beginSection(name) and ThemeMapper.endSection(). Components
 * with a null name pass through unchanged, and the output list keeps the registrar's order.
 */
package component.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import components.Component;
import components.ComponentContainer;
import components.ComponentProcessor;

public class ComponentTracer implements ComponentProcessor {
    /**
     * The finally block ends the section even when the factory throws, so every beginSection call
     * is matched by an endSection call.
     */
    private static Object createTraced(String name, Component component, ComponentContainer container) {
        try {
            ThemeMapper.beginSection(name);
            return component.getFactory().create(container);
        } finally {
            ThemeMapper.endSection();
        }
    }

    // Named components get a factory that runs inside a traced section
    @Override
    public List wrapComponents(ComponentRegistrar registrar) {
        List<Component> components = registrar.getComponents();
        List<Component> wrapped = new ArrayList<>();
        for (Component component : components) {
            String name = component.getName();
            if (name != null) {
                // The unwrapped component is captured in its own variable because the lambda must
                // call the original factory. The loop variable is reassigned on the next line, so
                // the lambda cannot capture it.
                Component original = component;
                component = component.withFactory((container) -> {
                    return createTraced(name, original, container);
                });
            }

            wrapped.add(component);
        }

        return wrapped;
    }
}
